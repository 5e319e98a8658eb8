// Stand-in for the sign-in SDK's crash guard: an object that threw is marked crashing and skipped from then on.
package crashguard;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import android.util.Log;

public final class CrashGuard {
    private static final Set<Object> crashing = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private CrashGuard() {
    }

    public static boolean isObjectCrashing(Object o) {
        return crashing.contains(o);
    }

    public static void handleThrowable(Throwable t, Object o) {
        crashing.add(o);
        Log.w("CrashGuard", t);
    }
}
