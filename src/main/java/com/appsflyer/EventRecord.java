/*
 * A plain mutable record of one scheduled event, with public fields and no behavior, used wherever
 * a ScheduledEvent is expected.
 */
package com.appsflyer;

/** A scheduled event handed to the game; {@code encoded} is its JSON in Base64. */
public class EventRecord extends ScheduledEvent {
    public String name;
    public long expiry;
    public String id;
    public String category;
    public int value;
    public String encoded;
}
