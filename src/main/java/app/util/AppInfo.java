/*
 * Static helpers that read facts about the installed app and the platform: the APK's zip comment,
 * the package info and version, the debuggable flag, the OS release and the default language.
 * Methods that need the package manager or the install path take a Context. The version getters
 * build on getPackageInfo, which returns null when the package lookup throws.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.config.ConfigManager;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipFile;

public class AppInfo {
    public static String getApkComment(Context context) {
        File apkPath = new File(context.getPackageCodePath());
        try {
            // Below KITKAT, or when opening the APK throws an IOException, the zip is never read
            // and control falls through to the fallback return. An archive with no comment yields
            // whatever ZipFile.getComment returns for that case.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try (ZipFile zipFile = new ZipFile(apkPath)) {
                    return zipFile.getComment();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b9.a.a(new byte[]{}, "");
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    public static String getPackageNameOrChannel(Context context) {
        if (com.appsflyer.BuildSwitches.isChannelBuild(context)) {
            return ConfigManager.getInstance().getAd();
        } else {
            return context.getPackageName();
        }
    }

    public static int getVersionCode(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The long code is turned into a string and parsed back as an int, so a code above
            // Integer.MAX_VALUE throws NumberFormatException rather than being truncated; for
            // example 42 returns 42, while 2147483648 throws.
            return Integer.parseInt(String.valueOf(getPackageInfo(context).getLongVersionCode()));
        } else {
            return Integer.parseInt(String.valueOf(getPackageInfo(context).versionCode));
        }
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static boolean isDebuggable(Context c) {
        // FLAG_DEBUGGABLE is a single bit, so any nonzero result of the mask means the debuggable
        // attribute is set.
        return 0 != (c.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
