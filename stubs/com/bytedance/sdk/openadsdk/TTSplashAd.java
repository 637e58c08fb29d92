/*
 * Stand-in for the Pangle ad SDK (the ad service is not here): only the members the app calls.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd extends SplashAd {
    /** A browser ad; 4 would be a download ad. */
    private static final int INTERACTION_TYPE_BROWSER = 2;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        super(context);
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    @Override
    void onEnd(boolean skipped) {
        if (listener == null) {
            return;
        }
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
