/*
 * Loads a splash ad through the ad SDK and shows it inside the activity's own frame layout. init
 * must run first: it stores the activity, creates the ad loader, inflates the splash layout into
 * the activity and starts a load. loadSplashAd builds an AdSlot and registers a listener. On
 * success the SDK's view is put into the container and made visible, while error, timeout, skip
 * and countdown end all call hideSpashAd. All state is static and shared, so a later init replaces
 * what an earlier one set.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import hxz.xingyunpaopao.yx.R;

public class TTSpashAd {

    /**
     * Set only by init; every other method dereferences it, so init must come first.
     */
    public static AppActivity activity;
    public static final String TAG = "cocos日志";
    /**
     * The ad view is swapped into this container, and its visibility switches between VISIBLE and
     * GONE.
     */
    private static FrameLayout mSplashContainer;


    public static void init(Context context){

        // The cast throws ClassCastException if the context is not an AppActivity.
        activity = (AppActivity) context;

        // Must exist before the loadSplashAd call below, which uses it directly.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);

        View view_splash = LayoutInflater.from(activity).inflate(R.layout.activity_splash, null);
        mSplashContainer = view_splash.findViewById(R.id.splash_container);
        // Kept on the activity so that hideSpashAd can remove the whole inflated layout through
        // removeSplashView.
        activity.splashView = view_splash;
        activity.mFrameLayout.addView(view_splash);

        showToast("开屏广告"+mSplashContainer);
        showToast("开屏activity"+activity);


        loadSplashAd();

    }
    /**
     * While false the else branch runs, so the slot carries only the image size and no template
     * view size.
     */
    private static boolean mIsExpress = false; //是否请求模板广告
    private static TTAdNative mTTAdNative;
    /**
     * Milliseconds passed to the SDK as the load limit; going past it fires onTimeout instead of
     * onSplashAdLoad.
     */
    private static final int AD_TIME_OUT = 3000;



    public static void loadSplashAd() {


        //此处的宽高为sdk服务端的自动渲染宽高，可根据自己需求灵活设置,单位为dp
        AdSlot adSlot = null;
        // Template ads need an expected view size in dp, taken here from the screen so the ad
        // fills it.
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp,请传入实际需要的大小，
            //比如：广告下方拼接logo、适配刘海屏等，需要考虑实际广告大小
            float expressViewWidth = UIUtils.getScreenWidthDp(activity);
            float expressViewHeight = UIUtils.getHeight(activity);

            showToast("expressViewHeight"+expressViewWidth);
            showToast("expressViewHeight"+expressViewHeight);

            adSlot = new AdSlot.Builder()
                    .setCodeId("103054309")
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .build();
        } else {
            float expressViewWidth = UIUtils.getScreenWidthDp(activity);
            float expressViewHeight = UIUtils.getHeight(activity);

            // The cast truncates toward zero, e.g. 392.7 dp becomes 392.
            int expressViewWidth_1 = (int) expressViewWidth;
            int expressViewHeight_1 = (int) expressViewHeight;

            showToast("expressViewHeight"+expressViewWidth_1);
            showToast("expressViewHeight"+expressViewHeight_1);

            adSlot = new AdSlot.Builder()
                    .setCodeId("103054309")
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }
        // Every callback except a successful load with a usable view ends in hideSpashAd, so the
        // game is never left behind an empty splash.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {

                showToast(String.valueOf(message));
                hideSpashAd();
            }

            @Override
            public void onTimeout() {

                showToast("开屏广告加载超时");
                hideSpashAd();

            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                showToast( "开屏广告请求成功");

                // A null ad is treated like an error and closes the splash.
                if (ad == null) {
                    hideSpashAd();
                    return;
                }
                //获取SplashView

                View ad_view = ad.getSplashView();

                // Both are needed: the container comes from init and the view from the SDK.
                // Clearing the container first leaves only one ad view in it if a load repeats.
                if (ad_view!=null && mSplashContainer!=null){
                    System.out.println("创建");
                    showSpashAd();
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(ad_view);
                }else {
                    System.out.println("没有创建");
                    hideSpashAd();
                }



                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onAdSkip() {
                        showToast("开屏广告跳过");

                        hideSpashAd();
                    }

                    @Override
                    public void onAdTimeOver() {
                        showToast("开屏广告倒计时结束");
                        hideSpashAd();

                    }
                });
                //   主要用于下载类广告。
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }



            }
        }, AD_TIME_OUT);
    }

    public static void showSpashAd(){
        // The visibility change is posted to the UI thread because views may only be changed
        // there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSplashContainer.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Every end path (error, timeout, no ad view, skip, countdown end) comes here. Only the visibility change
     * is posted to the UI thread.
     */
    public static void hideSpashAd(){
        activity.removeSplashView();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSplashContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Writes the tag and text to standard output only; no toast is shown.
     */
    private static void showToast(String string) {
        System.out.println(TAG+string);
    }

    /**
     * Reloads into the container created by init, so init must have run. The load is started from
     * the UI thread.
     */
    public static void openSplash(){

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadSplashAd();
            }
        });
    }
}
