/*
 * Runs one-time application startup through a single eagerly created instance. It turns off
 * logging and initialises AppHub in every process, then continues only in the main process. There
 * it sets up WebView storage, activity tracking, configuration, analytics and the JSON report
 * writer. It then checks the package name or channel against the configured ad value, and checks
 * BuildSwitches.isRooted(). Each failed check logs, shows a long toast and schedules the process
 * to exit. Login events are still reported afterwards, because a scheduled exit does not return
 * from init.
 */
package app.startup;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.appsflyer.AppHub;
import com.appsflyer.AppLog;
import com.appsflyer.BuildSwitches;
import com.appsflyer.ReportJsonWriter;

import app.config.ConfigManager;
import app.launcher.AnalyticsFacade;
import app.util.AppHelper;
import app.util.AppInfo;
import app.util.LogConfig;
import codec.StringDecoder;

public class AppStartup {

    private static String TAG = "";

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * Created in a static initializer, so getInstance never returns null and needs no locking.
     */
    private final static AppStartup instance;

    static {
        instance = new AppStartup();
    }

    private AppStartup() {
    }

    public static AppStartup getInstance() {
        return AppStartup.instance;
    }

    public void init(Application application) {
        LogConfig.setEnabled(false);
        AppLog.setEnabled(false);
        AppHub.init(application);
        // Secondary processes stop after AppHub.init and skip configuration, analytics and both
        // exit checks.
        if (!AppHelper.isMainProcess(application)) {
            return;
        }
        // Application.getProcessName needs API 28. A process whose name differs from the package
        // name gets its own WebView data directory suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            String packageName = application.getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        AppHub.startActivityTracking(application);
        // Configuration must be initialised here before getAd is read below.
        ConfigManager.getInstance().init();
        AnalyticsFacade.getInstance().init(application);
        ReportJsonWriter.init(application, AppInfo.isDebuggable(application));

        String packageNameOrChannel = AppInfo.getPackageNameOrChannel(application);
        String ad = ConfigManager.getInstance().getAd();
        if (!TextUtils.equals(packageNameOrChannel, ad)) {
            String m = StringDecoder.decode(new byte[]{}, "") + packageNameOrChannel
                    + StringDecoder.decode(new byte[]{}, "")
                    + ConfigManager.getInstance().getAd();
            Log.e(TAG, m);
            Toast.makeText(application, m, Toast.LENGTH_LONG).show();
            // The five-second delay gives the toast time to show before System.exit(1) ends the
            // process. Startup carries on in the meantime.
            AppHub.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(1);
                }
            }, 5000);
        }
        if (BuildSwitches.isRooted()) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            Toast.makeText(application, StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_LONG).show();
            AppHub.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(1);
                }
            }, 5000);
        }
        AnalyticsFacade.getInstance().reportLoginEvents();
    }
}
