package org.cocos2dx.javascript;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/** Hands out the ad SDK's manager. */
public class TTAdManagerHolder {
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
