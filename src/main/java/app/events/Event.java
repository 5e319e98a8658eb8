/*
 * Names the topics that publishers and subscribers share on EventBus.
 */
package app.events;

/**
 * The keys published on {@link EventBus}.
 */
public enum Event {
    START,
    RESPONSE,
    STATE,
    TIMER,
    EVENT_FOREGROUND,
    EVENT_BACKGROUND,
    EVENT_CONSENT_STATE
}
