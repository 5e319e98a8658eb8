/*
 * A plain model in which a push either lists items or carries a status with data.item. Fields
 * missing from the input stay null or zero. Entry.id is typed Object, so readers have to cast it.
 */
package eventdata;

import java.util.List;

/** The game server's event push: its items, or a status with the acknowledged item. */
public class EventResponse {
    public List<Item> items;
    public int status;
    public Data data;

    public static class Item {
        public int kind;
        public long id;
        public long expiry;
        public int value;
        public String name;
        public String json;
    }

    public static class Data {
        public Entry item;
    }

    public static class Entry {
        /** A JSON object: the acknowledged record's keys. */
        public Object id;
    }
}
