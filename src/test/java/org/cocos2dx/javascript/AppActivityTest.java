/*
 * Checks what a fresh start leaves behind: the static activity reference, the WeChat registration
 * broadcast, the status bar colour and top padding of the content view, and one ad inside the
 * splash container. It also checks that resuming hands clipboard text to JS as an onClipboardTxt
 * event.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import hxz.xingyunpaopao.yx.R;

import org.junit.Test;

public class AppActivityTest extends StartedAppTest {
    @Test
    public void startRegistersWeChatShowsSplashAndForwardsResume() {
        assertSame(activity, AppActivity.mainActivity);
        assertEquals("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER",
                shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getAction());
        assertEquals(Color.parseColor("#241e2c"), activity.getWindow().getStatusBarColor());
        assertTrue(activity.findViewById(android.R.id.content).getPaddingTop() > 0);
        ViewGroup container = activity.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "room 42"));
        // Pausing and resuming makes the app read the clipboard again; only the last script handed
        // to the engine is checked.
        controller.pause().resume();
        assertEquals("cc.director.emit('onClipboardTxt','room 42');", js().get(js().size() - 1));
    }
}
