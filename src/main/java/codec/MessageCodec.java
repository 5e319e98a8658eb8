/*
 * Encodes and decodes the message layer carried inside data frames. build and parse mirror each
 * other, and a response carries an id but no route. The alias bit decides whether the route field
 * is a two-byte numeric code or a length-prefixed name.
 */
package codec;

import com.appsflyer.newgame.pomelo.exception.PomeloException;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * The body of a data frame: a flag byte (message type << 1 | route-alias bit), the request id as a
 * base-128 varint (request and response), the route (request, notify and push: a 2-byte alias code,
 * or a length byte and UTF-8 text), then the body. Types: 0 request, 1 notify, 2 response, 3 push.
 */
public final class MessageCodec {
    private static final int REQUEST = 0;
    private static final int RESPONSE = 2;
    private static final int PUSH = 3;

    private MessageCodec() {
    }

    public static byte[] build(int reqId, int type, int aliasFlag, String route, byte[] body) throws PomeloException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Expects type in 0..3 and aliasFlag 0 or 1 so that each fits its bits; for example,
        // notify (1) with an alias gives 1<<1|1 = 3.
        out.write(type << 1 | aliasFlag);
        if (type == REQUEST || type == RESPONSE) {
            int id = reqId;
            // Writes the id as a base-128 varint, low seven bits first, with the high bit set on
            // every byte but the last. For example, 300 writes 0xAC then 0x02, and id 0 still
            // writes one 0x00 byte because of the do-while.
            do {
                int b = id & 0x7f;
                id >>>= 7;
                out.write(id != 0 ? b | 0x80 : b);
            } while (id != 0);
        }
        if (type != RESPONSE) {
            if (aliasFlag != 0) {
                // With the alias bit set, the route must be the decimal alias code; a non-number
                // throws NumberFormatException, not PomeloException.
                int code = Integer.parseInt(route);
                // write keeps only the low 8 bits of each int, so these two calls give big-endian
                // bytes for codes 0..65535.
                out.write(code >> 8);
                out.write(code);
            } else {
                byte[] name = PacketCodec.toBytes(route);
                // The single length byte limits names to 255 UTF-8 bytes, which can be fewer
                // characters.
                if (name.length > 255) {
                    throw new PomeloException("route too long: " + route);
                }
                out.write(name.length);
                out.write(name, 0, name.length);
            }
        }
        // A null body adds nothing, so the message then ends right after the route.
        if (body != null) {
            out.write(body, 0, body.length);
        }
        return out.toByteArray();
    }

    public static Message parse(byte[] data) throws PomeloException {
        if (data.length == 0) {
            throw new PomeloException("empty message");
        }
        int flag = data[0] & 0xff;
        // Three bits are read for the type, so values 4 to 7 can appear and are rejected below;
        // the alias bit is the lowest bit.
        int type = flag >> 1 & 0x07;
        int alias = flag & 1;
        if (type > PUSH) {
            throw new PomeloException("unknown message type " + type);
        }
        int at = 1;
        int id = 0;
        if (type == REQUEST || type == RESPONSE) {
            int b;
            int shift = 0;
            do {
                // A shift above 28 means a sixth byte, more than a 32-bit id can hold. Running out
                // of data also throws, while a byte without its high bit ends the loop.
                if (at >= data.length || shift > 28) {
                    throw new PomeloException("cut request id");
                }
                b = data[at++] & 0xff;
                // For example, bytes 0xAC 0x02 give 44 | 2<<7 = 300.
                id |= (b & 0x7f) << shift;
                shift += 7;
            } while ((b & 0x80) != 0);
        }
        String route = null;
        if (type != RESPONSE) {
            // An alias route is always 2 bytes; otherwise a length byte is read, and -1 marks a
            // message that ends before that byte.
            int length = alias != 0 ? 2 : at < data.length ? data[at++] & 0xff : -1;
            if (length < 0 || at + length > data.length) {
                throw new PomeloException("cut route");
            }
            // The alias code becomes its decimal string, which build turns back into a number with
            // Integer.parseInt; for example, bytes 0x01 0x02 give "258".
            route = alias != 0 ? String.valueOf((data[at] & 0xff) << 8 | data[at + 1] & 0xff)
                    : PacketCodec.toText(Arrays.copyOfRange(data, at, at + length));
            at += length;
        }
        // Whatever follows the route, possibly nothing, is the body; in a response, the body
        // starts right after the id.
        return new Message(type, id, alias, route, Arrays.copyOfRange(data, at, data.length));
    }

    /**
     * Type, id, alias bit and body are fixed at parse time, while route and payload can be set
     * later; payload starts as null.
     */
    public static class Message {
        private final int type;
        private final int requestId;
        private final int aliasMode;
        private final byte[] body;
        private String route;
        private JSONObject payload;

        Message(int type, int requestId, int aliasMode, String route, byte[] body) {
            this.type = type;
            this.requestId = requestId;
            this.aliasMode = aliasMode;
            this.route = route;
            this.body = body;
        }

        /**
         * Returns the same value as getRoute.
         */
        public String getName() {
            return route;
        }

        /**
         * For example, a push on route "258" gives "3/0/258", and a response with id 7 gives
         * "2/7/null".
         */
        public String getHeader() {
            return type + "/" + requestId + "/" + route;
        }

        public int getRequestId() {
            return requestId;
        }

        public int getMessageType() {
            return type;
        }

        public int getAliasMode() {
            return aliasMode;
        }

        public String getRoute() {
            return route;
        }

        public void setRoute(String route) {
            this.route = route;
        }

        public byte[] getBody() {
            return body;
        }

        public JSONObject getPayload() {
            return payload;
        }

        public void setPayload(JSONObject payload) {
            this.payload = payload;
        }
    }
}
