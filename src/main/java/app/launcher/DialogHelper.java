/*
 * Shows an update alert over the activity that ActivityTracker reports as current, and opens the
 * update target when the positive button is pressed. The singleton keeps the dialogs it created
 * and a dismissed flag, so repeated calls never stack a second alert while one is showing. With
 * forceUpdate, both the neutral button and a cancel end the process through System.exit(0).
 */
package app.launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDialog;

import com.appsflyer.AppHub;

import lifecycle.ActivityTracker;
import strings.StringDecoder;
import app.util.AppHelper;
import app.util.AppInfo;

public class DialogHelper {

    private static final DialogHelper INSTANCE = new DialogHelper();

    /**
     * Kept so the next showAlert can check isShowing() and refuse to open a second alert.
     */
    private Dialog dialog = null;
    /**
     * Set only by a cancel without forceUpdate, and never reset. After that, every later showAlert
     * returns at once for the life of the process.
     */
    private boolean dismissed = false;
    private AppCompatDialog appCompatDialog = null;


    private DialogHelper() {
    }


    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Chooses a target in order: the given package, then the download URL as an intent, then the
     * app's own package or channel. Failures, such as no activity handling the intent, are caught
     * and printed.
     */
    private void openTarget(Activity activity, String packageName, String downloadUrl) {
        try {
            if (!TextUtils.isEmpty(packageName)) {
                AppHelper.openTargetApp(activity, packageName, AnalyticsFacade.getInstance().getUserId());
            } else {
                if (!TextUtils.isEmpty(downloadUrl)) {
                    activity.startActivity(new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(downloadUrl)));
                } else {
                    AppHelper.openTargetApp(activity, AppInfo.getPackageNameOrChannel(AppHub.getApplication()), AnalyticsFacade.getInstance().getUserId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAlert(final String title, final boolean forceUpdate, final String packageName, final String downloadUrl) {

        // Skips the alert when the tracker reports no active activity.
        if (!ActivityTracker.getInstance().active) {
            return;
        }

        if (dismissed) {
            return;
        }

        // A null or empty title is replaced by a fixed default message.
        String finalTitle = TextUtils.isEmpty(title) ? StringDecoder.decode(new byte[]{}, "") : title;

        final Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        // A destroyed activity cannot host a dialog window, so the call returns quietly.
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        if (activity instanceof Activity) {
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            if (appCompatDialog != null && appCompatDialog.isShowing()) {
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(finalTitle);
            builder.setPositiveButton(StringDecoder.decode(new byte[]{}, ""), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    // Opens the target without exiting, even with forceUpdate. The alert closes
                    // after the click as usual.
                    openTarget(activity, packageName, downloadUrl);
                }
            });
            builder.setNeutralButton(StringDecoder.decode(new byte[]{}, ""), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    // Without forceUpdate, this button only closes the alert. dismissed stays
                    // false, so a later call can show the alert again.
                    if (forceUpdate) {
                        System.exit(0);
                    }
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // A cancel, such as the back key or a tap outside, either ends the process or
                    // suppresses every future alert.
                    if (forceUpdate) {
                        System.exit(0);
                    } else {
                        dismissed = true;
                    }
                }
            });

            // Stored before show() so the isShowing() guard on the next call can see it.
            dialog = builder.create();
            dialog.show();
        } else {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            builder.setMessage(finalTitle);
            builder.setPositiveButton(StringDecoder.decode(new byte[]{}, ""), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    openTarget(activity, packageName, downloadUrl);
                }
            });
            builder.setNeutralButton(StringDecoder.decode(new byte[]{}, ""), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    if (forceUpdate) {
                        System.exit(0);
                    }
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (forceUpdate) {
                        System.exit(0);
                    } else {
                        dismissed = true;
                    }
                }
            });

            appCompatDialog = builder.create();
            appCompatDialog.show();
        }
    }
}
