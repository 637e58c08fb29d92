/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not here). It shows an empty
 * FrameLayout where the engine would put its GL view, and has no GL thread: runOnGLThread runs the
 * task on the calling thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private static Context sContext;
    public FrameLayout mFrameLayout;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }

    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
