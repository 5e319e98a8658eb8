/*
 * Message name constants, split into names prefixed s2c and names prefixed c2s. Each one is a
 * static final String whose value comes from StringDecoder.decode, so none is a compile-time
 * constant. Other code can therefore compare against them only at run time, for example with
 * equals, and cannot use them as switch case labels.
 */
package app.protocol;

import strings.StringDecoder;

public class ProtocolMessages {
    public static final String s2cEcho;
    public static final String s2cRegLogin;
    public static final String s2cInfo;
    public static final String s2cHeartbeat;
    public static final String s2cVerifyToken;
    public static final String s2cIapVerifyToken;
    public static final String s2cConsumeIapItem;

    /**
     * This group pairs several c2s names with matching s2c names, such as CreateOrder, GetOrder
     * and GetPMaxConfig, alongside two s2c names with no c2s partner.
     */
    public static final String c2sCreateOrder;
    public static final String s2cCreateOrder;
    public static final String c2sGetOrder;
    public static final String s2cGetOrder;
    public static final String s2cPushGiftCardInfo;
    public static final String c2sGetPMaxConfig;
    public static final String s2cGetPMaxConfig;
    public static final String s2cUpdateOrderState;

    static {
        s2cEcho = StringDecoder.decode(new byte[]{}, "");
        s2cRegLogin = StringDecoder.decode(new byte[]{}, "");
        s2cInfo = StringDecoder.decode(new byte[]{}, "");
        s2cHeartbeat = StringDecoder.decode(new byte[]{}, "");
        s2cVerifyToken = StringDecoder.decode(new byte[]{}, "");
        s2cIapVerifyToken = StringDecoder.decode(new byte[]{}, "");
        s2cConsumeIapItem = StringDecoder.decode(new byte[]{}, "");
        c2sCreateOrder = StringDecoder.decode(new byte[]{}, "");
        s2cCreateOrder = StringDecoder.decode(new byte[]{}, "");
        c2sGetOrder = StringDecoder.decode(new byte[]{}, "");
        s2cGetOrder = StringDecoder.decode(new byte[]{}, "");
        s2cPushGiftCardInfo = StringDecoder.decode(new byte[]{}, "");
        c2sGetPMaxConfig = StringDecoder.decode(new byte[]{}, "");
        s2cGetPMaxConfig = StringDecoder.decode(new byte[]{}, "");
        s2cUpdateOrderState = StringDecoder.decode(new byte[]{}, "");
    }
}
