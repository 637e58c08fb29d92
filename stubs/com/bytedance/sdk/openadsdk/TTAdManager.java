/*
 * Stand-in for the Pangle ad SDK (the ad service is not here): only the members the app calls.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
