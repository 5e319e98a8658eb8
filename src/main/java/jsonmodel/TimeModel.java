/*
 * A plain response model of code and message, plus a payload typed Object that the caller has to
 * cast.
 */
package jsonmodel;

public class TimeModel {
    public int code;
    public String message;
    public Object payload;
}
