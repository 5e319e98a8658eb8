/*
 * Callback for an event given as an integer type and message text.
 */
package callback;

public interface EventListener {
    void onEvent(int type, String message);
}
