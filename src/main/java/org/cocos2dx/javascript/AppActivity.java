/*
 * Serves as the app's entry activity on top of the Cocos2dx activity. onCreate publishes the
 * instance in mainActivity, creates and registers the WeChat API object in api, then has Native
 * and the splash ad set themselves up. Other code reaches the activity and the API through these
 * two static fields. Each later lifecycle callback runs the base handling and then passes the same
 * arguments to the one Native instance. The back key is the exception, where Native is called
 * first.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import hxz.taidixiongxiaoxiaole.yx.wxapi.WXEntryActivity;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: registers the WeChat API, starts Native, shows the splash ad and forwards
 * each lifecycle call to Native.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Set in each onCreate, so it points at the newest instance; ImagePicker and the tests read
     * it.
     */
    public static AppActivity mainActivity;
    /**
     * Created and registered with the app id in onCreate; a test sets it to null to check that
     * login then sends nothing.
     */
    public static IWXAPI api;
    /** The splash layout that TTSpashAd puts in the frame layout. */
    public View splashView;
    private final Native sdk = new Native();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = this;
        // Registration sends a broadcast, and the startup test expects it to be the app's first
        // broadcast.
        api = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID, false);
        api.registerApp(WXEntryActivity.APP_ID);
        // Native and the splash ad are set up only after mainActivity and api hold this instance,
        // so both fields are already set if their setup reads them.
        sdk.init(this);
        TTSpashAd.init(this);
    }

    public void removeSplashView() {
        // Detaches the splash layout from the engine's frame layout; the splash tests treat a
        // splash whose parent is no longer mFrameLayout as gone.
        mFrameLayout.removeView(splashView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdk.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdk.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdk.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Native sees the back key before the default handling, which may finish the activity.
        sdk.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sdk.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        sdk.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        sdk.onSaveInstanceState(outState);
    }
}
