/*
 * Holds a route as name and its JSON text as data, both public and mutable.
 */
package packets;

/**
 * A game-server reply or push: its route and its JSON text.
 */
public class EventPayload {
    public String name;
    public String data;

    public EventPayload(String name, String data) {
        this.name = name;
        this.data = data;
    }
}
