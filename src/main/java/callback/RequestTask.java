/*
 * A single-method interface, so a lambda that takes a decoded MessageCodec.Message can implement
 * it.
 */
package callback;

import codec.MessageCodec;

/**
 * Receives a game-server reply (by request id) or push (by route).
 */
public interface RequestTask {
    void onResult(MessageCodec.Message message);
}
