/*
 * Checks that EventBus delivers a published event once to each listener subscribed under that key,
 * even when the listener was subscribed twice, and never to listeners of other keys.
 */
package app.events;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class EventBusTest {
    @Test
    public void publishReachesEachListenerOfTheKeyOnce() {
        List<Object> got = new ArrayList<>();
        EventListener listener = (event, data) -> got.add(event + ":" + data);
        EventBus.getInstance().subscribe(listener, Event.TIMER);
        EventBus.getInstance().subscribe(listener, Event.TIMER);
        EventBus.getInstance().publish(Event.TIMER, 1);
        // START has no subscriber, so this publish adds nothing to got.
        EventBus.getInstance().publish(Event.START, 2);
        assertEquals(Arrays.asList("TIMER:1"), got);
    }
}
