/*
 * Holds eleven public string constants, each produced once by the shared decoder while the class
 * initializes and fixed from then on.
 */
package app.ads;

public class AdEventNames {
    /**
     * Static final fields, so all eleven decode calls run in order the first time the class is
     * touched; an exception in any of them fails class initialization.
     */
    public static final String bannerEvent = Strings.StringDecoder.decode(new byte[]{}, "");
    public static final String nativeEvent = Strings.StringDecoder.decode(new byte[]{}, "");
    public static final String interstitialEvent = Strings.StringDecoder.decode(new byte[]{}, "");
    public static final String videoEvent = Strings.StringDecoder.decode(new byte[]{}, "");
    public static final String appOpenEvent = Strings.StringDecoder.decode(new byte[]{}, "");
    public static final String requestEvent = Strings.StringDecoder.decode(new byte[]{}, "");
    public static final String impressionEvent = Strings.StringDecoder.decode(new byte[]{}, "");
    public static final String clickEvent = Strings.StringDecoder.decode(new byte[]{}, "");
    public static final String revenueEvent = Strings.StringDecoder.decode(new byte[]{}, "");
    public static final String rewardedEvent = Strings.StringDecoder.decode(new byte[]{}, "");
    public static final String closeEvent = Strings.StringDecoder.decode(new byte[]{}, "");
}
