/*
 * Keeps the last published net-opt flag and the listeners waiting for it. publish stores the flag
 * and calls every listener registered so far. addListener calls a newcomer at once with the stored
 * flag, so each listener gets the flag whichever of the two calls comes first.
 */
package ad;

import com.appsflyer.netopt.netopt.listener.NetOptListener;

import java.util.ArrayList;
import java.util.List;

/** The listeners of the net-opt result; one that comes after the result gets it at once. */
public final class NetOptListenerRegistry {
    private static final NetOptListenerRegistry INSTANCE = new NetOptListenerRegistry();
    private final List<NetOptListener> listeners = new ArrayList<>();
    /**
     * Null until the first publish; a listener added before then waits for publish.
     */
    private Boolean result;

    private NetOptListenerRegistry() {
    }

    public static NetOptListenerRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(NetOptListener listener) {
        listeners.add(listener);
        if (result != null) {
            listener.onResult(result);
        }
    }

    public void publish(boolean enableAddDexResource) {
        List<NetOptListener> current;
        synchronized (this) {
            result = enableAddDexResource;
            // The copy lets listeners run outside the lock. One added during the loop is not in
            // the copy, but addListener already gives it the new flag, so it hears it once.
            current = new ArrayList<>(listeners);
        }
        for (NetOptListener listener : current) {
            listener.onResult(enableAddDexResource);
        }
    }
}
