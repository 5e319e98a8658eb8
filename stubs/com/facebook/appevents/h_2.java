// Stand-in for the Facebook app-events logger behind the obfuscated name h_2: keeps and logs the events it is given.
package com.facebook.appevents;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class h_2 {
    /** Every event logged, as its name and its parameters. */
    public final List<Object[]> events = new ArrayList<>();

    public void logEvent(String name, Bundle params) {
        events.add(new Object[]{name, params});
        Log.i("h_2", name + " " + params);
    }
}
