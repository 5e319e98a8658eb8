package com.appsflyer;

/** A scheduled event as the analytics listener receives it; {@link EventRecord} is the one it is given. */
public class ScheduledEvent {
}
