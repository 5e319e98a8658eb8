// Stands in for LayaAir's Java-to-JS bridge (layaair.game.browser.ExportJavaFunction): keeps the calls it would pass to the game's JS.
package layaair.game.browser;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExportJavaFunction {
    /** Every callback sent, as the JS target, the method name and the value. */
    public static final List<List<Object>> calls = new ArrayList<>();

    public static void CallBackToJS(Object target, String method, Object value) {
        // Records and logs the call instead of running the JS callback, unlike LayaAir.
        calls.add(Arrays.asList(target, method, value));
        Log.i("ExportJavaFunction", method + " " + value);
    }
}
