// Stand-in for Google Mobile Ads' error.
package com.google.android.gms.ads;

/**
 * Carries no code, message or domain here, unlike Google Mobile Ads' AdError.
 */
public class AdError {
}
