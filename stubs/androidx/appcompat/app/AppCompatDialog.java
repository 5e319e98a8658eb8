// Stands in for androidx.appcompat's AppCompatDialog (an AAR): the platform Dialog.
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;

public class AppCompatDialog extends Dialog {
    /**
     * No AppCompat delegate or theme is set up here, unlike the library's dialog.
     */
    public AppCompatDialog(Context context) {
        super(context);
    }
}
