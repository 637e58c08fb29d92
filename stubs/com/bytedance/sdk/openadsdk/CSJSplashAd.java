/*
 * Stand-in for the Pangle ad SDK (the ad service is not here): only the members the app calls.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class CSJSplashAd extends SplashAd {
    static final int CLOSE_SKIP = 1;
    static final int CLOSE_COUNTDOWN_OVER = 2;
    private SplashAdListener listener;

    CSJSplashAd(Context context) {
        super(context);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    void onEnd(boolean skipped) {
        if (listener != null) {
            listener.onSplashAdClose(this, skipped ? CLOSE_SKIP : CLOSE_COUNTDOWN_OVER);
        }
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
