// Stands in for the OkSpin SDK's error (com.spin.ok.gp.utils.Error).
package com.spin.ok.gp.utils;

public class Error {
    private final String msg;

    public Error(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
