/*
 * Defines the contract for SDK bridges hosted by an activity. A subclass is set up through init
 * with a context, gets the GL surface view through setGLSurfaceView, and then receives each
 * activity lifecycle callback under the same name. getContext hands a Context back to callers. All
 * members are abstract, so a subclass must supply every callback, even ones it ignores.
 */
package org.cocos2dx.javascript.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * The base of the app's SDK bridges: the host activity calls init once, then forwards each of its
 * lifecycle calls.
 */
public abstract class SDKClass {
    public abstract Context getContext();

    public abstract void init(Context context);

    public abstract void setGLSurfaceView(GLSurfaceView glSurfaceView);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onNewIntent(Intent intent);

    public abstract void onRestart();

    public abstract void onStop();

    public abstract void onBackPressed();

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onRestoreInstanceState(Bundle savedInstanceState);

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void onStart();
}
