/*
 * Callback that receives one event payload at a time from its caller.
 */
package pomelo;

import packets.EventPayload;

public interface PacketListener {
    void onPacket(EventPayload eventPayload);
}
