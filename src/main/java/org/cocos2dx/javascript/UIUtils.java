/*
 * Small static helpers that give the screen size in dp and detach a view from its parent.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class UIUtils {
    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels divided by density: 1080 px at density 3.0 gives 360 dp.
        return metrics.widthPixels / metrics.density;
    }

    /** The screen height in dp. */
    public static float getHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels / metrics.density;
    }

    public static void removeFromParent(View view) {
        // Does nothing when the view has no parent or its parent is not a ViewGroup, so calling it
        // on a detached view has no effect.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
