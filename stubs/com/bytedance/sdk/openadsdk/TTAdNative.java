/*
 * Stand-in for the Pangle ad SDK (the ad service is not here): only the members the app calls.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * A load needs the network: online, it answers on the main looper with a placeholder splash ad;
 * offline, with a network error. The answer comes at once, so the timeout never passes.
 */
public class TTAdNative {
    static final int ERROR_NETWORK = -8;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isOnline()) {
                    listener.onSplashAdLoad(new TTSplashAd(context));
                } else {
                    listener.onError(ERROR_NETWORK, "network unavailable");
                }
            }
        });
    }

    public void loadSplashAd(AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isOnline()) {
                    listener.onSplashLoadFail(new CSJAdError(ERROR_NETWORK, "network unavailable"));
                    return;
                }
                CSJSplashAd ad = new CSJSplashAd(context);
                listener.onSplashLoadSuccess(ad);
                listener.onSplashRenderSuccess(ad);
            }
        });
    }

    private boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }
}
