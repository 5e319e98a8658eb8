/*
 * Counts non-empty parameter updates in one eagerly created singleton and makes a single call on
 * m_2 the first time the count reaches one.
 */
package util2;

import com.appsflyer.m_2;

import codec.StringDecoder;

public class SessionCounter {
    private static final SessionCounter INSTANCE = new SessionCounter();

    /**
     * The count starts at zero and only ever grows, and nothing resets it.
     */
    private long eventCount = 0;

    private SessionCounter() {
    }

    public static SessionCounter getInstance() {
        return INSTANCE;
    }

    public void increment() {
        eventCount++;
        // Only the change from 0 to 1 triggers the call, so the second and later increments only
        // raise the count.
        if (eventCount == 1) {
            m_2.a(StringDecoder.decode(new byte[]{}, ""));
        }
    }
}
