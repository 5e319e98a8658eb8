/*
 * Wraps the platform Vibrator for one-shot, pattern and waveform vibrations. It uses
 * VibrationEffect on API 26 and later, and the older vibrate overloads below that. The Vibrator is
 * fetched once from the application context and cached in a static field shared by all methods.
 * Most entry points swallow failures, so a missing vibrator or bad input leads to no vibration
 * rather than an exception. The JSON variant prints its parse errors.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VibratorUtil {
    /**
     * Cached after the first non-null lookup; a null result is fetched again on the next call.
     */
    private static Vibrator vibrator;

    private static Vibrator getVibrator(Context context) {
        if (vibrator == null) {
            // Uses the application context, so the static cache does not hold on to a caller's
            // Activity.
            vibrator = (Vibrator) context.getApplicationContext().getSystemService(b9.a.a(new byte[]{}, ""));
        }
        return vibrator;
    }

    public static void cancelVibration(Context context) {
        try {
            getVibrator(context).cancel();
        } catch (Exception ignored) {
        }
    }

    public static void vibrate(Context context, long ms) {
        vibrate(context, ms, -1);
    }

    public static void vibrate(Context context, long ms, int amplitude) {
        try {
            Vibrator vibrator = getVibrator(context);
            if (vibrator != null && vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // -1 is mapped to DEFAULT_AMPLITUDE, and any other value is passed straight to
                    // createOneShot.
                    vibrator.vibrate(VibrationEffect.createOneShot(ms, amplitude == -1 ? VibrationEffect.DEFAULT_AMPLITUDE : amplitude));
                } else {
                    vibrator.vibrate(ms);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * A repeat of -1 plays the pattern once; any other value is the index the pattern loops back
     * to.
     */
    public static void vibratePattern(Context context, long[] pattern) {
        vibratePattern(context, pattern, -1);
    }

    public static void vibratePatternJson(Context context, String jsonString, int repeat) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // Reads one array from the parsed object under a fixed key. Each element is parsed
            // through its string form, so 100 and "100" both become 100L, while 1.5 throws
            // NumberFormatException and nothing vibrates.
            JSONArray jsonArray = jsonObject.getJSONArray(b9.a.a(new byte[]{65, 4, 71, 76, 81, 17, 95}, ""));
            long[] pattern = new long[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                pattern[i] = Long.parseLong(jsonArray.get(i).toString());
            }
            vibratePattern(context, pattern, repeat);
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Widens the ints to longs. A null or empty pattern is ignored without vibrating.
     */
    public static void vibratePattern(Context context, int[] pattern, int repeat) {
        if (pattern != null && pattern.length > 0) {
            long[] patternLong = new long[pattern.length];
            for (int i = 0; i < pattern.length; i++) {
                patternLong[i] = pattern[i];
            }
            vibratePattern(context, patternLong, repeat);
        }
    }

    public static void vibratePattern(Context context, long[] pattern, int repeat) {
        try {
            Vibrator vibrator = getVibrator(context);
            if (vibrator != null && vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat));
                } else {
                    vibrator.vibrate(pattern, repeat);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * On API 26 and later, timings and amplitudes are paired by index.
     */
    public static void vibrateWaveform(Context context, long[] pattern, int[] amplitudes, int repeat) {
        try {
            Vibrator vibrator = getVibrator(context);
            if (vibrator != null && vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createWaveform(pattern, amplitudes, repeat == -1 ? -1 : repeat));
                } else {
                    // Below API 26 the amplitudes are dropped and only the timings play.
                    vibrator.vibrate(pattern, repeat);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
