/*
 * Routes published events to listeners registered per event key, through one lazily created shared
 * instance. subscribe adds a listener to that event's list at most once. publish copies the list
 * under the lock and calls each listener outside it, so a listener may subscribe during delivery
 * without disturbing the running loop.
 */
package app.events;

import androidx.collection.ArrayMap;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EventBus {
    private static EventBus instance;

    final Map<Event, List<EventListener>> listeners = new ArrayMap<>();

    protected EventBus() {
    }

    /**
     * Creates the instance on the first call and returns that same one on later calls.
     */
    public static EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public void subscribe(EventListener eventListener, Event event) {
        synchronized (this.listeners) {
            List<EventListener> list;
            if (this.listeners.containsKey(event)) {
                list = this.listeners.get(event);
            } else {
                list = new LinkedList<>();
                this.listeners.put(event, list);
            }
            // Duplicate subscriptions are ignored, so a listener receives each published event
            // once.
            if (!list.contains(eventListener)) {
                list.add(eventListener);
            }
        }
    }

    public void clear() {
        // Does nothing; registered listeners are kept.
    }

    public void publish(Event event, Object obj) {
        List<EventListener> list;
        synchronized (this.listeners) {
            List<EventListener> list2 = this.listeners.get(event);
            if (list2 != null) {
                list = new LinkedList<>(list2);
            } else {
                list = null;
            }
        }
        if (list != null) {
            for (EventListener listener : list) {
                listener.onEvent(event, obj);
            }
        }
    }
}
