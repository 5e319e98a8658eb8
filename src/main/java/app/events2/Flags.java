/*
 * Holds one global debug switch, which stays off until some code sets it.
 */
package app.events2;

public class Flags {
    public static boolean debugEnabled = false;

}
