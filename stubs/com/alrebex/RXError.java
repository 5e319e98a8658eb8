// Stands in for the RX ad SDK's error (com.alrebex.RXError): the message of a failed ad load.
package com.alrebex;

public class RXError {
    private final String msg;

    public RXError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
