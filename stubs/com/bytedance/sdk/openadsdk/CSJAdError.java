/*
 * Stand-in for the Pangle ad SDK (the ad service is not here): only the members the app calls.
 */
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final int code;
    private final String msg;

    CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "CSJAdError{code=" + code + ", msg=" + msg + "}";
    }
}
