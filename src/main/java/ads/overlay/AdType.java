/*
 * Nine public string constants, each decoded once when the class is initialized and then shared
 * unchanged by code that compares type strings against them.
 */
package ads.overlay;

import strings.StringDecoder;

public class AdType {
    public static final String impressionType = StringDecoder.decode(new byte[]{}, "");
    public static final String clickType = StringDecoder.decode(new byte[]{}, "");
    public static final String rewardedType = StringDecoder.decode(new byte[]{}, "");
    public static final String rewardedClickType = StringDecoder.decode(new byte[]{}, "");
    public static final String noneType = StringDecoder.decode(new byte[]{}, "");
    public static final String storeType = StringDecoder.decode(new byte[]{}, "");
    public static final String urlType = StringDecoder.decode(new byte[]{}, "");
    public static final String boxType = StringDecoder.decode(new byte[]{}, "");
    public static final String appluckType = StringDecoder.decode(new byte[]{}, "");
}
