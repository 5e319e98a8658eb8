/*
 * Gathers device, network and install details: model and maker strings, screen size, network type
 * and reachability, the Android ID and tracking IDs, a root check, and a hash of the signing
 * certificate. Several methods take the application from com.appsflyer.AppHub.getApplication
 * instead of a passed Context, so that application has to be available before they run. A private
 * digest and toHex pair turns strings into lowercase hex hashes. getUniqueSuffix uses that hash to
 * derive one character and caches it through AppHelper preferences. Many lookups catch exceptions
 * and return -1, false, null or a fallback string instead of throwing.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.adjust.sdk.Adjust;
import com.ut.device.UTDevice;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {
    /**
     * Lowercase hex alphabet indexed by nibble value. toHex reads from it, and isShortHexByte
     * checks characters against it, so uppercase A to F are rejected there.
     */
    protected static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Starts the command array as a new process and collects every stdout line. It returns null
     * only when the process cannot be started, and returns a partial list if reading fails midway.
     */
    private static ArrayList<String> runCommandLines(String[] commands) {
        Process process;
        BufferedReader read;
        ArrayList<String> list = new ArrayList<>();
        try {
            process = Runtime.getRuntime().exec(commands);
        } catch (Exception e) {
            return null;
        }
        new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        read = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String res = "";
        try {
            while ((res = read.readLine()) != null) {
                list.add(res);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The process is destroyed only after stdout reaches end of stream or a read fails, so the
        // list holds every line printed up to that point.
        process.destroy();
        return list;
    }

    public static String getDeviceModel() {
        return AppHelper.normalizeSpaces(Build.MODEL);
    }

    /**
     * Returns the ConnectivityManager type constant of the active network. -1 stands for either a
     * missing manager or no active network.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(b9.a.a(new byte[]{}, ""));
        if (connectivityManager == null) {
            return -1;
        }

        NetworkInfo localNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (localNetworkInfo == null) {
            return -1;
        }

        return localNetworkInfo.getType();
    }

    public static String getSecureAndroidId(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), b9.a.a(new byte[]{}, ""));
            // A null or empty ID from Settings is swapped for the fallback string and is not
            // returned as is.
            return TextUtils.isEmpty(androidId) ? b9.a.a(new byte[]{}, "") : androidId;
        } catch (Exception e) {
            return b9.a.a(new byte[]{}, "");
        }
    }

    public static String getScreenResolution(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(b9.a.a(new byte[]{}, ""));
        // getRealMetrics reports the full physical display, including system decorations, not just
        // the app window. For example, a width of 1080 and a height of 2400 give 1080, then the
        // separator, then 2400.
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        return screenWidth + b9.a.a(new byte[]{}, "") + screenHeight;
    }

    /**
     * Both IDs go into a fresh HashMap under two keys. A null Adjust ID is stored as a null value,
     * and any exception returns null instead of a map.
     */
    public static Map<String, String> getTrackingIds() {
        try {
            String adjustAdId = Adjust.getAdid();
            String androidId = getAndroidIdRaw();

            Map<String, String> map = new HashMap<>();
            map.put(b9.a.a(new byte[]{}, ""), adjustAdId);
            map.put(b9.a.a(new byte[]{}, ""), androidId);
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getUtdid() {
        return UTDevice.getUtdid(com.appsflyer.AppHub.getApplication());
    }

    /**
     * Runs three checks in order and stops at the first hit: a substring of Build.TAGS, then the
     * existence of any path in the list, then whether a command prints at least one line.
     */
    public static boolean isRooted() {
        if (Build.TAGS != null && Build.TAGS.contains(b9.a.a(new byte[]{}, ""))) {
            return true;
        }

        String[] files = {
                b9.a.a(new byte[]{}, ""),
                b9.a.a(new byte[]{}, ""),
                b9.a.a(new byte[]{}, ""),
                b9.a.a(new byte[]{}, ""),
                b9.a.a(new byte[]{}, ""),
                b9.a.a(new byte[]{}, ""),
                b9.a.a(new byte[]{}, ""),
                b9.a.a(new byte[]{}, ""),
                b9.a.a(new byte[]{}, ""),
                b9.a.a(new byte[]{}, "")
        };
        try {
            for (String path : files) {
                File f = new File(path);
                if (f.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A command that cannot be launched gives null, which counts as not rooted. Any stdout
        // line at all counts as rooted.
        ArrayList<String> commandLines = runCommandLines(new String[]{b9.a.a(new byte[]{}, ""), b9.a.a(new byte[]{}, "")});
        return commandLines != null && commandLines.size() > 0;
    }

    public static String getManufacturer() {
        return AppHelper.normalizeSpaces(Build.MANUFACTURER);
    }

    public static String getNetworkName(Context context) {
        return AppHelper.getNetworkName(context);
    }

    /**
     * getBytes uses the platform default charset, so non-ASCII input hashes according to that
     * charset.
     */
    public static String hashString(String str) {
        byte[] bytes = str.getBytes();
        return hashBytes(bytes);
    }

    public static String hashBytes(byte[] bytes) {
        return toHex(digest(bytes));
    }

    public static String getStoredId() {
        return AppHelper.getPrefString(com.appsflyer.AppHub.getApplication(), b9.a.a(new byte[]{}, ""), "");
    }

    /**
     * Same digest as hashString, but returns the raw bytes instead of hex.
     */
    private static byte[] hashToBytes(String str) {
        return digest(str.getBytes());
    }

    /**
     * Same lookup as getSecureAndroidId, but it reads through the AppHub application's
     * ContentResolver, so it needs no caller Context.
     */
    public static String getAndroidIdRaw() {
        try {
            String androidId = Settings.Secure.getString(com.appsflyer.AppHub.getApplication().getContentResolver(), b9.a.a(new byte[]{}, ""));
            if (TextUtils.isEmpty(androidId)) {
                return b9.a.a(new byte[]{}, "");
            } else {
                return androidId;
            }
        } catch (Exception e) {
            return b9.a.a(new byte[]{}, "");
        }
    }

    /**
     * Each byte becomes two characters, high nibble first. The unsigned shift plus the mask keeps
     * negative bytes in range: byte -1 (0xFF) gives "ff", and 0x0A gives "0a".
     */
    private static String toHex(byte[] bytes) {
        char[] digits = HEX_DIGITS;
        char[] buf = new char[bytes.length * 2];
        int c = 0;
        for (byte b : bytes) {
            buf[c++] = digits[(b >>> 4) & 0x0F];
            buf[c++] = digits[b & 0x0F];
        }
        return new String(buf);
    }

    /**
     * The suffix is read from preferences first and derived only when absent. Once stored, it
     * stays fixed even if the Android ID later changes.
     */
    public static String getUniqueSuffix() {
        String lastChar = AppHelper.getPrefString(com.appsflyer.AppHub.getApplication(), b9.a.a(new byte[]{}, ""), "");
        if (TextUtils.isEmpty(lastChar)) {
            String hash = hashString(getAndroidIdRaw());
            if (TextUtils.isEmpty(hash)) {
                return "";
            }
            // Takes the last hex character of the hash, already lowercase from HEX_DIGITS, so the
            // result is one of 16 values; a hash ending in "3c" gives "c".
            lastChar = hash.substring(hash.length() - 1).toLowerCase();
            // Caches the character so later calls skip the hashing step.
            AppHelper.saveEncryptedString(com.appsflyer.AppHub.getApplication(), b9.a.a(new byte[]{}, ""), lastChar);
        }
        return lastChar;
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(b9.a.a(new byte[]{}, ""));
            if (cm == null) {
                return false;
            }
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork == null) {
                return false;
            }
            if (!activeNetwork.isAvailable()) {
                return false;
            }

            // Android 5.0+ (SDK 21): Proper multi-network query
            if (Build.VERSION.SDK_INT >= 21) {
                // Returns true for any connected network that passes the type check, even one
                // other than the active network tested above. Networks whose info is null are
                // skipped.
                for (Network network : cm.getAllNetworks()) {
                    NetworkInfo networkInfo = cm.getNetworkInfo(network);
                    // type 17 is a VPN, which does not count as a connection
                    if (networkInfo != null && (networkInfo.getType() != 17) && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            } else {
                // Legacy code for Android < 5.0
                @SuppressWarnings("deprecation")
                NetworkInfo[] allNetworkInfo = cm.getAllNetworkInfo();
                if (allNetworkInfo == null) {
                    return false;
                }
                for (NetworkInfo info : allNetworkInfo) {
                    if (info.isConnected()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no network qualifies or when an exception is caught, so any failure reads
        // as offline.
        return false;
    }

    /**
     * Debuggable builds return an empty string before any package lookup. The chain then parses
     * the first signature as a certificate, digests its encoding and Base64-encodes the digest.
     * Inner catches only log and leave a null behind; a null package info, factory or certificate
     * then throws at the next step, which the outer catch turns into an empty string. A failed
     * digest or encoding step returns null.
     */
    public static String getSignatureHash() {
        if (AppInfo.isDebuggable(com.appsflyer.AppHub.getApplication())) {
            return "";
        }
        try {
            Context context = com.appsflyer.AppHub.getApplication();
            if (context == null) {
                return "";
            }

            PackageManager packageManager = context.getPackageManager();

            String packageName = context.getPackageName();
            PackageInfo packageInfo = null;

            try {
                packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Only the first signer is read; any further signatures are ignored.
            byte[] cert = packageInfo.signatures[0].toByteArray();
            ByteArrayInputStream input = new ByteArrayInputStream(cert);
            CertificateFactory cf = null;

            try {
                cf = CertificateFactory.getInstance(b9.a.a(new byte[]{}, ""));
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            X509Certificate c = null;
            try {
                c = (X509Certificate) cf.generateCertificate(input);
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            String hexString = null;
            try {
                byte[] publicKey = MessageDigest.getInstance(b9.a.a(new byte[]{}, "")).digest(c.getEncoded());
                // Despite its name, hexString holds a Base64 (NO_WRAP) digest of the whole encoded
                // certificate, not hex.
                hexString = Base64.encodeToString(publicKey, Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
            } catch (CertificateEncodingException e) {
                e.printStackTrace();
            }

            return hexString;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * If the algorithm is unavailable, the input itself is returned unhashed, so hashString then
     * yields the hex of the raw bytes.
     */
    private static byte[] digest(byte[] data) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(b9.a.a(new byte[]{}, ""));
            messageDigest.update(data);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return data;
        }
    }

    /**
     * Accepts null or empty strings, and strings of one or two lowercase hex characters. For
     * example, "7f" returns true, while "7F" and "abc" return false.
     */
    public static boolean isShortHexByte(String s) {
        if (TextUtils.isEmpty(s)) {
            return true;
        } else if (s.length() > 2) {
            return false;
        }
        final String hexString = String.valueOf(HEX_DIGITS);

        for (int i = 0; i < s.length(); i++) {
            if (!hexString.contains(String.valueOf(s.charAt(i)))) {
                return false;
            }
        }

        return true;
    }
}
