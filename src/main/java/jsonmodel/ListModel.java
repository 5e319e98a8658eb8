/*
 * A plain response model holding only a numeric code and a message.
 */
package jsonmodel;

public class ListModel {
    public int code;
    public String message;
}
