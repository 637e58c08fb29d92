package org.cocos2dx.javascript;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Each test starts from the app's start: AppActivity built and resumed, as the launcher does. */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedAppTest {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void startApp() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    /** A picture of one colour, written as a file in the app's files. */
    protected File writePicture(String name, int width, int height, Bitmap.CompressFormat format) throws IOException {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        File file = new File(activity.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(format, 100, out);
        }
        return file;
    }

    /** The scripts the app has handed to the engine so far. */
    protected static List<String> js() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        return scripts;
    }
}
