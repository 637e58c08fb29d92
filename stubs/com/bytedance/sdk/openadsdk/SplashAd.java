/*
 * Stand-in for the Pangle ad SDK (the ad service is not here): only the members the app calls.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A splash ad's placeholder view: a click on it skips the ad, and the countdown posted to the main
 * looper ends it. Either ends it once.
 */
abstract class SplashAd {
    static final long COUNTDOWN_MS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView view;
    private boolean ended;

    SplashAd(Context context) {
        view = new TextView(context);
        view.setText("AD - tap to skip");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(200, 60, 40));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end(true);
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                end(false);
            }
        }, COUNTDOWN_MS);
    }

    public View getSplashView() {
        return view;
    }

    private void end(boolean skipped) {
        if (ended) {
            return;
        }
        ended = true;
        handler.removeCallbacksAndMessages(null);
        onEnd(skipped);
    }

    abstract void onEnd(boolean skipped);
}
