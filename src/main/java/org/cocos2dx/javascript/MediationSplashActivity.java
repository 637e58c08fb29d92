/*
 * Shows a splash ad through the CSJ ad SDK. init records the host AppActivity and its splash
 * container, then loadAD requests an ad for a fixed code id with a 3500 ms timeout. A successful
 * render hands the ad to showSplashAd, which places its view in the container. All state is
 * static, so the container and activity from the latest init or onCreate are the ones used.
 * Closing the ad empties the container and finishes the stored activity, while a failed load or
 * render is only logged and leaves the container untouched.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import hxz.xingyunpaopao.yx.R;

public class MediationSplashActivity extends Activity {
    public static final String TAG = "TTSplash";
    /**
     * Set by init, then used both as the ad loader's context and as the activity finished when the
     * ad closes.
     */
    public static AppActivity activity;
    private static TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    private static CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;
    /**
     * The view group that receives the splash view. onCreate and init each overwrite it.
     */
    private static FrameLayout mSplashContainer;                //开屏广告容器
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
      mSplashContainer = findViewById(R.id.splash_container);
        Log.d(TAG, "onCreate");
        Log.d(TAG, "onCreate");
    }

    /**
     * context must be an AppActivity whose layout holds R.id.splash_container. This replaces any
     * container set in onCreate and starts loading at once.
     */
    public static void init( Context context ) {
        activity = (AppActivity)context;
        mSplashContainer = activity.findViewById(R.id.splash_container);
        loadAD();
    }
    /**
     * Relies on init having set activity first. Only onSplashRenderSuccess leads on to display;
     * onSplashLoadSuccess just logs and waits for the render callback.
     */
    public static void loadAD(){
        //创建TTAdNative对象,用于调用广告请求接口
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(activity);
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")
                .setImageAcceptedSize(750, 1624)  //开屏广告图片的宽高，单位px
                .build();
        //请求广告,调用开屏广告异步请求接口,并设置超时时间
        adNativeLoader.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "onSplashRenderSuccess");
                showSplashAd(csjSplashAd);
            }
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "onSplashLoadSuccess");
            }
            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.d(TAG, "onSplashLoadFail");
                Log.d(TAG, csjAdError.toString());
            }
            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.d(TAG, "onSplashRenderFail");
                Log.d(TAG, csjAdError.toString());
            }
        }, 3500); //超时时间，单位ms
    }
    /**
     * The listener is attached before the view is placed, so the close event can clear the
     * container. addView throws IllegalStateException if the view still has a parent, so
     * removeFromParent runs first, and removeAllViews drops any earlier ad view.
     */
    public static void showSplashAd(CSJSplashAd csjSplashAd) {
        csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "onSplashAdShow");
            }
            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "onSplashAdClick");
            }

            // Runs for every close reason i. It finishes the stored AppActivity, not this splash
            // activity instance.
            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                Log.d(TAG, "onSplashAdClose");
                clearSplashContainer();
                activity.finish();
            }
        });
        //获取SplashView
        View view = csjSplashAd.getSplashView();
        UIUtils.removeFromParent(view);
        //把SplashView 添加到ViewGroup中
        mSplashContainer.removeAllViews();
        mSplashContainer.addView(view);
    }
    private static void clearSplashContainer(){
        Log.d(TAG, "移除？？");
        mSplashContainer.removeAllViews();
        Log.d(TAG, "移除？？");
    }
}
