/*
 * Holds the names the client matches RPC messages against: handler names for requests, prefixes
 * that mark server pushes and responses, and the names of update notifications. Every field is a
 * static final String decoded once, when the class is first initialized, so all readers share the
 * same values. Being compile-time fields of a plain class, they need no instance and cannot be
 * reassigned at runtime.
 */
package app.rpc;

import util.StringDecoder;

// 客户端需要处理的message的名称
public class MessageNames {
    // handler类的消息处理名称
    public static final String connTestHandler = StringDecoder.decode(new byte[]{}, "");
    /**
     * Each handler name is decoded independently of the others, so changing one leaves the rest
     * untouched.
     */
    public static final String connLoginHandler = StringDecoder.decode(new byte[]{}, "");
    public static final String goodsListHandler = StringDecoder.decode(new byte[]{}, "");
    public static final String exchangeOrderHandler = StringDecoder.decode(new byte[]{}, "");
    public static final String exchangeListHandler = StringDecoder.decode(new byte[]{}, "");
    public static final String iapOrderHandler = StringDecoder.decode(new byte[]{}, "");
    public static final String iapCallbackHandler = StringDecoder.decode(new byte[]{}, "");
    public static final String iapNotifyAckHandler = StringDecoder.decode(new byte[]{}, "");
    public static final String subscribeOrderHandler = StringDecoder.decode(new byte[]{}, "");
    public static final String subscribeCallbackHandler = StringDecoder.decode(new byte[]{}, "");
    // 后台主动通知客户端的消息通知前缀
    public static final String notifyPrefix = StringDecoder.decode(new byte[]{}, "");
    // 消息的响应结果
    public static final String responsePrefix = StringDecoder.decode(new byte[]{}, "");
    // 通知
    public static final String notifyUpdateUserInfo = StringDecoder.decode(new byte[]{}, "");
    /**
     * These update notifications are decoded the same way as notifyUpdateUserInfo and are compared
     * by string value, not by identity.
     */
    public static final String notifyUpdateUserExchange = StringDecoder.decode(new byte[]{}, "");
    public static final String notifyUpdateUserIap = StringDecoder.decode(new byte[]{}, "");
    public static final String notifyUpdateUserSubscribe = StringDecoder.decode(new byte[]{}, "");
}
