/*
 * Static helpers over one prefs store, app-private files and Android intents. A string saved with
 * saveEncryptedString must be read with getPrefString under the same key, because the cipher is
 * given that key as its name; prefs of other types are stored as they are. Encryption and
 * decryption both fall back to their input on any failure, so a read can return stored text
 * unchanged and the caller cannot tell the two cases apart. The intent helpers log a missing
 * handler instead of throwing.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import crypto.AeadCipher;
import util2.PrefsUtil;

/**
 * The app's shared helpers: prefs (kept by util2.PrefsUtil), encrypted prefs values and private files (AEAD
 * through crypto.AeadCipher, keyed to their name; a value that cannot be encrypted is kept as it is, and one
 * that does not decrypt is read as it is), processes, packages, links, the percent gate and JSON maps.
 */
public final class AppHelper {
    private static final String TAG = "AppHelper";
    /**
     * One shared generator; Random is thread-safe, so concurrent isAllowed calls need no lock.
     */
    private static final Random random = new Random();

    private AppHelper() {
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        String value = PrefsUtil.getString(context, key, defaultValue);
        // Empty values and values equal to the default are returned as they are, without touching
        // the cipher; any other value is decrypted under the key, and one that fails to decrypt
        // comes back unchanged. For example, default "" with nothing stored returns "".
        return TextUtils.isEmpty(value) || value.equals(defaultValue) ? value : decrypt(context, key, value);
    }

    public static void saveEncryptedString(Context context, String key, String value) {
        // Encrypts under the same key name that getPrefString decrypts with; when encryption
        // fails, the plain value is stored.
        PrefsUtil.setString(context, key, encrypt(context, key, value));
    }

    /**
     * Unlike the string pair, the long, int, boolean and float helpers store plain values.
     */
    public static long getPrefLong(Context context, String key, long defaultValue) {
        return PrefsUtil.getLong(context, key, defaultValue);
    }

    public static void setPrefLong(Context context, String key, long value) {
        PrefsUtil.setLong(context, key, value);
    }

    public static int getPrefInt(Context context, String key, int defaultValue) {
        return PrefsUtil.getInt(context, key, defaultValue);
    }

    public static void setPrefInt(Context context, String key, int value) {
        PrefsUtil.setInt(context, key, value);
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return PrefsUtil.getBoolean(context, key, defaultValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        PrefsUtil.setBoolean(context, key, value);
    }

    public static float getPrefFloat(Context context, String key, float defaultValue) {
        return PrefsUtil.getFloat(context, key, defaultValue);
    }

    public static void setPrefFloat(Context context, String key, float value) {
        PrefsUtil.setFloat(context, key, value);
    }

    public static boolean isDebuggable(Context context) {
        return AppInfo.isDebuggable(context);
    }

    private static String encrypt(Context context, String name, String value) {
        try {
            return AeadCipher.getInstance(context).encrypt(value, name);
        } catch (Exception | LinkageError e) {
            Log.w(TAG, "kept unencrypted: " + e);
            return value;
        }
    }

    private static String decrypt(Context context, String name, String value) {
        try {
            return AeadCipher.getInstance(context).decrypt(value, name);
        } catch (Exception | LinkageError e) {
            return value;
        }
    }

    /** Writes an app-private file, encrypted when asked. */
    public static void writeInternalFile(Context context, String name, String content, boolean encrypted) {
        // MODE_PRIVATE replaces the file's content on each write. A name containing a path
        // separator throws IllegalArgumentException; that failure and IO errors are logged and
        // dropped, so the caller sees no error.
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            // The cipher is given the file name, so the file must be read with the same name and
            // the same encrypted flag it was written with.
            out.write((encrypted ? encrypt(context, name, content) : content).getBytes(StandardCharsets.UTF_8));
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "not written: " + name + ": " + e);
        }
    }

    /** Reads an app-private file, decrypting when asked; "" when there is none. */
    public static String readInternalFile(Context context, String name, boolean encrypted) {
        // A missing file throws FileNotFoundException, which is an IOException, so it lands in the
        // catch and yields "".
        try (FileInputStream in = context.openFileInput(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in chunks of up to 4096 bytes until read returns -1 at the end of the file.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decodes only after all the bytes are in, so a multi-byte character split across two
            // chunks is not garbled.
            String text = out.toString("UTF-8");
            return encrypted ? decrypt(context, name, text) : text;
        } catch (IOException | IllegalArgumentException e) {
            return "";
        }
    }

    /** Whether this is the app's main process: its name is the package name. */
    public static boolean isMainProcess(Context context) {
        // Stays null when no running process matches this pid, and the result is then false.
        String processName = null;
        // Application.getProcessName exists only from Android P; older versions scan the running
        // processes for this pid instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        } else {
            ActivityManager manager = context.getSystemService(ActivityManager.class);
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            for (int i = 0; processes != null && i < processes.size(); i++) {
                if (processes.get(i).pid == Process.myPid()) {
                    processName = processes.get(i).processName;
                }
            }
        }
        // Called on the package name, so a null processName gives false instead of throwing; for
        // example, a process named "pkg:remote" in package "pkg" is not the main process.
        return context.getPackageName().equals(processName);
    }

    /** Collapses each run of white space to one space, and trims. */
    public static String normalizeSpaces(String text) {
        // Trims first so no space is left at either end, and null becomes ""; for example, "
        // a\t\n b " gives "a b".
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }

    /** The type name of the active network ("WIFI", "MOBILE"...), "" when there is none. */
    public static String getNetworkName(Context context) {
        // The manager and the active network can each be null, for instance when the device is
        // offline, so both are checked before the type name is read.
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    /** The JSON object's members as strings, less empty names and null values; null for empty or bad JSON. */
    public static Map<String, String> parseJsonToMap(String json) {
        // Empty input returns null, just as bad JSON does; "{}" returns an empty map.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Members that are JSON null are left out, and numbers and booleans become their
                // string form through getString; for example, {"a":1,"b":null,"":"x"} gives {a=1}.
                if (!TextUtils.isEmpty(key) && !object.isNull(key)) {
                    map.put(key, object.getString(key));
                }
            }
            return map;
        } catch (Exception e) {
            Log.w(TAG, "not a JSON object: " + e);
            return null;
        }
    }

    /** The percent gate: true for about {@code percent} calls in 100 (always at 100 and over, never at 0 and under). */
    public static boolean isAllowed(float percent) {
        // nextFloat is in [0,1), so the draw is in [0,100); for example, percent 25 passes when
        // the draw is below 25, about one call in four.
        return random.nextFloat() * 100f < percent;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null or empty name returns false without asking the PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flag 0 asks for no extra details, because only whether the lookup succeeds matters
            // here.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Launches the installed app, handing it the token; opens its store page when it is not installed. */
    public static void openTargetApp(Activity activity, String packageName, String token) {
        // Null when the package is not installed or has no launcher activity; both cases go to the
        // store page, with the token as its referrer.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            openStorePage(activity, packageName, token);
            return;
        }
        // The receiving app must read this exact extra key, "token".
        intent.putExtra("token", token);
        start(activity, intent);
    }

    /** Opens the package's store page, the channel as its referrer. */
    public static void openStorePage(Activity activity, String packageName, String channel) {
        String referrer = TextUtils.isEmpty(channel) ? "" : "&referrer=" + Uri.encode(channel);
        openLink(activity, "market://details?id=" + packageName + referrer);
    }

    public static void openLink(Activity activity, String url) {
        // There is no fallback: when no app handles the link, start logs it and the call does
        // nothing.
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens the deep link, or the fallback link when no app takes it. */
    public static void openDeepLink(Activity activity, String url, String fallbackUrl) {
        // The fallback is tried only when start found no handler and a fallback was given; if the
        // fallback also fails, that is only logged.
        if (!start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url))) && !TextUtils.isEmpty(fallbackUrl)) {
            openLink(activity, fallbackUrl);
        }
    }

    /**
     * Only ActivityNotFoundException is caught; any other exception from startActivity still
     * propagates.
     */
    private static boolean start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "nothing opens " + intent);
            return false;
        }
    }
}
