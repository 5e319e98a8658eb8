/*
 * Holds one message name constant, decoded once when the class initializes.
 */
package app.protocol;

import strings.StringDecoder;

public class EchoMessageNames {

    public static final String c2sEcho;
    
    static {
        c2sEcho = StringDecoder.decode(new byte[]{}, "");
    }
}
