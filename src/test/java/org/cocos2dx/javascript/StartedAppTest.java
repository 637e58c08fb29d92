package org.cocos2dx.javascript;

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

    /** The scripts the app has handed to the engine so far. */
    protected static List<String> js() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        return scripts;
    }
}
