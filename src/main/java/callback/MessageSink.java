/*
 * Callback that takes one text message at a time.
 */
package callback;

public interface MessageSink {
    void accept(String message);
}
