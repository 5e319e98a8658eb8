/*
 * Holds parameter-name strings as constants. Each one is decoded once, when the class is
 * initialized, and all five are read-only afterwards.
 */
package util2;

import codec.StringDecoder;

/**
 * Adjust 参数名
 */
public class AdjustKeys {
    /**
     * Being static final fields computed by a call, these are not compile-time constants, so they
     * are not inlined into callers.
     */
    public static final String NO_ORGANIC_NETWORK_KEY = StringDecoder.decode(new byte[]{},  "");
    public static final String NETWORK_KEY = StringDecoder.decode(new byte[]{},  "");
    public static final String ATTRIBUTION_TIME_KEY = StringDecoder.decode(new byte[]{},  "");
    public static final String RD_TYPE_KEY = StringDecoder.decode(new byte[]{}, 
            "");
    public static final String OAID_KEY = StringDecoder.decode(new byte[]{},  "");
}
