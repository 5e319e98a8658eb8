// Stand-in for lifecycle-process's ProcessLifecycleOwner (an AAR): the process is started while one of the app's activities is, and stopped when the last one stops.
package androidx.lifecycle;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ProcessLifecycleOwner implements LifecycleOwner {
    private static final ProcessLifecycleOwner INSTANCE = new ProcessLifecycleOwner();
    private final ProcessLifecycle lifecycle = new ProcessLifecycle();
    private Application application;
    private int started;

    private ProcessLifecycleOwner() {
    }

    /**
     * Callbacks are registered only on the first get() for an application, so earlier-started
     * activities are uncounted, unlike the library, which attaches at process start.
     */
    public static ProcessLifecycleOwner get() {
        INSTANCE.attach(ActivityThread.currentApplication());
        return INSTANCE;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    private void attach(Application app) {
        if (app == null || app == application) {
            return;
        }
        application = app;
        started = 0;
        lifecycle.state = Lifecycle.State.CREATED;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityStarted(Activity activity) {
                if (started++ == 0) {
                    lifecycle.dispatch(Lifecycle.Event.ON_START);
                }
            }

            // ON_STOP fires as soon as the last activity stops. The library waits a short delay
            // first and also sends ON_RESUME and ON_PAUSE, which this stub never does.
            public void onActivityStopped(Activity activity) {
                if (started > 0 && --started == 0) {
                    lifecycle.dispatch(Lifecycle.Event.ON_STOP);
                }
            }

            public void onActivityCreated(Activity activity, Bundle state) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private final class ProcessLifecycle extends Lifecycle {
        private final Map<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<>();
        State state = State.CREATED;

        @Override
        public void addObserver(LifecycleObserver observer) {
            if (observers.containsKey(observer)) {
                return;
            }
            LifecycleEventObserver eventObserver = Lifecycling.lifecycleEventObserver(observer);
            observers.put(observer, eventObserver);
            eventObserver.onStateChanged(ProcessLifecycleOwner.this, Event.ON_CREATE);
            if (state == State.STARTED) {
                eventObserver.onStateChanged(ProcessLifecycleOwner.this, Event.ON_START);
            }
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }

        void dispatch(Event event) {
            state = event.getTargetState();
            for (LifecycleEventObserver observer : new ArrayList<>(observers.values())) {
                observer.onStateChanged(ProcessLifecycleOwner.this, event);
            }
        }
    }
}
