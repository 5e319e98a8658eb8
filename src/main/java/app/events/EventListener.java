/*
 * Callback that EventBus invokes with the event and the object passed to publish.
 */
package app.events;

public interface EventListener {
    void onEvent(Event event, Object data);
}
