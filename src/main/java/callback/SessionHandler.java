/*
 * Callback run when a session ends; it takes no arguments.
 */
package callback;

public interface SessionHandler {
    void onClose();
}
