/*
 * Wraps message bytes in the outer transport frame and unwraps them, and sets UTF-8 as the text
 * encoding that the message codec and RouteCipher share.
 */
package codec;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The game server's frames: a type byte, a 3-byte big-endian body length, then the body.
 * Types: 1 handshake, 2 handshake ack, 3 heartbeat, 4 data, 5 kick.
 */
public final class PacketCodec {
    private static final int HEADER = 4;

    private PacketCodec() {
    }

    public static byte[] buildPacket(int type, byte[] body) {
        // A null body gives a header-only frame with length 0.
        int length = body == null ? 0 : body.length;
        byte[] packet = new byte[HEADER + length];
        packet[0] = (byte) type;
        // Only the low 24 bits of the length are written, so bodies are limited to 16777215 bytes;
        // for example, 300 bytes gives 0x00 0x01 0x2C.
        packet[1] = (byte) (length >> 16);
        packet[2] = (byte) (length >> 8);
        packet[3] = (byte) length;
        if (length > 0) {
            System.arraycopy(body, 0, packet, HEADER, length);
        }
        return packet;
    }

    // A short frame yields what it holds: the message decoder rejects a cut message.
    public static Frame parseFrame(byte[] packet) {
        // An empty packet gives type 0 and an empty payload instead of throwing.
        int type = packet.length > 0 ? packet[0] & 0xff : 0;
        int length = packet.length >= HEADER ? (packet[1] & 0xff) << 16 | (packet[2] & 0xff) << 8 | packet[3] & 0xff : 0;
        int start = Math.min(HEADER, packet.length);
        // Bytes past the declared length are dropped; for example, header 04 00 00 02 followed by
        // three bytes keeps only the first two.
        return new Frame(type, Arrays.copyOfRange(packet, start, Math.min(packet.length, start + length)));
    }

    public static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static String toText(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static class Frame {
        private final int type;
        private final byte[] payload;

        Frame(int type, byte[] payload) {
            this.type = type;
            this.payload = payload;
        }

        public int getType() {
            return type;
        }

        public byte[] getPayload() {
            return payload;
        }
    }
}
