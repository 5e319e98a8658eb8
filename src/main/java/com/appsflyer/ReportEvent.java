/*
 * A plain mutable record of one server-reported event, public fields only, used wherever a
 * ServerEvent is expected.
 */
package com.appsflyer;

/** An event the server reported, handed to the game; {@code encoded} is its JSON in Base64. */
public class ReportEvent extends ServerEvent {
    public long expiry;
    public String id;
    public int value;
    public String name;
    public String encoded;
}
