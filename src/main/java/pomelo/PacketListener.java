package pomelo;

import payload.EventPayload;

public interface PacketListener {
    void onPacket(EventPayload eventPayload);
}
