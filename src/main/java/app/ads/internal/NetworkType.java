/*
 * Holds string constants identifying ad networks, each decoded once by StringDecoder.decode at
 * class load and fixed afterwards.
 */
package app.ads.internal;

import cipher.StringDecoder;

public class NetworkType {
    public static final String FENRERIA = StringDecoder.decode(new byte[]{}, "");
    public static final String CASHCAT = StringDecoder.decode(new byte[]{}, "");
    public static final String FLATADS = StringDecoder.decode(new byte[]{}, "");
    public static final String OKSPIN = StringDecoder.decode(new byte[]{}, "");
    public static final String ROULAX = StringDecoder.decode(new byte[]{}, "");

}
