/*
 * Holds decoded product identifiers and key strings, plus a check that compares the app's package
 * name against two decoded names.
 */
package app.billing;

import android.content.Context;
import android.text.TextUtils;

import strings.StringDecoder;

public final class BillingConstants {
    public static final String skuInApp = StringDecoder.decode(new byte[]{}, "");
    public static final String skuSubs = StringDecoder.decode(new byte[]{}, "");

    public static final String licenseKeyA = StringDecoder.decode(new byte[]{}, "");
    public static final String licenseKeyB = StringDecoder.decode(new byte[]{}, "");

    /**
     * Returns true when the package name equals either decoded value; TextUtils.equals also treats
     * two nulls as equal.
     */
    public static boolean isPlayStoreInstall(Context context) {
        return TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), context.getPackageName()) ||
                TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), context.getPackageName());
    }
}
