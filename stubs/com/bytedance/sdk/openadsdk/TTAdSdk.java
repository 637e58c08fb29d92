/*
 * Stand-in for the Pangle ad SDK (the ad service is not here): only the members the app calls.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
