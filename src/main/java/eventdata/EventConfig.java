/*
 * A plain model with public fields. Its events carry a numeric id and raw json text, where
 * EventRecord has a string id and an encoded form.
 */
package eventdata;

import java.util.List;

/** A batch of scheduled events pushed by the game server. */
public class EventConfig {
    public List<Event> events;

    public static class Event {
        public String name;
        public long expiry;
        public long id;
        public String category;
        public int value;
        public String json;
    }
}
