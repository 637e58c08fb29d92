/*
 * Stand-in for the Cocos2d-x engine's JS bridge (the JS engine is not here): each script handed to
 * it is written to the Android log under the tag "Cocos2dxJS", so a run shows what JS received.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJS";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
