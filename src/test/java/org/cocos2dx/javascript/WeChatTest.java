/*
 * Checks the WeChat bridge from both sides. Outgoing calls on Native are read back from the Intent
 * the SDK starts, with the request object rebuilt from its extras. These cover login scope and
 * state, text and link shares to chat or timeline, and image shares with a thumbnail. Incoming
 * replies go through WXEntryActivity.onResp, which must hand the login code or the share outcome
 * to JS and finish the activity. A last test reads a picture from the test class path through
 * getBitmap.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import hxz.taidixiongxiaoxiaole.yx.wxapi.WXEntryActivity;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The WeChat app is not here: what the SDK hands on to it is read from the started Intent. */
public class WeChatTest extends StartedAppTest {
    private Intent sentToWeChat() {
        // Pops the next started Intent, so each call consumes one; null means nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private SendMessageToWX.Req sentShare() {
        Intent intent = sentToWeChat();
        // The share must target the WeChat app package before its extras are decoded.
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        return new SendMessageToWX.Req(intent.getExtras());
    }

    @Test
    public void loginSendsAuthRequest() {
        // The request is checked only for scope and state; the app id passed here is not read
        // back.
        Native.setWxConfig("wx0123456789");
        Native.LoginWX();
        SendAuth.Req req = new SendAuth.Req(sentToWeChat().getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("carjob_wx_login", req.state);
    }

    @Test
    public void loginWithoutApiSendsNothing() {
        // With no API object, the login must not start any Intent.
        AppActivity.api = null;
        Native.LoginWX();
        assertNull(sentToWeChat());
    }

    @Test
    public void shareTextToChatAndTimeline() {
        Native.ShareTextWX("hello", 0);
        SendMessageToWX.Req chat = sentShare();
        // Scene 0 maps to a chat session and scene 1 to the timeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertEquals("hello", ((WXTextObject) chat.message.mediaObject).text);

        Native.ShareTextWX("hello", 1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sentShare().scene);
    }

    @Test
    public void shareLinkCarriesIconThumbnail() {
        // The test expects the thumbnail pixel at (1, 1) to have a set colour, whatever image path
        // is passed.
        Native.ShareUrlWX("https://example.org/game", "title", "desc", "ignored.png", 0);
        SendMessageToWX.Req req = sentShare();
        assertEquals("https://example.org/game", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("title", req.message.title);
        Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        assertEquals(Color.rgb(7, 193, 96), thumb.getPixel(1, 1));
    }

    @Test
    public void shareImageSendsScaledThumbnailAndMissingFileSendsNothing() throws IOException {
        File file = writePicture("shot.png", 640, 480, Bitmap.CompressFormat.PNG);
        Native.ShareImageWX(file.getPath(), 1);
        SendMessageToWX.Req req = sentShare();
        Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        // The expected 128×72 thumbnail does not keep the source's 4:3 ratio; the test pins these
        // exact sizes.
        assertEquals(128, thumb.getWidth());
        assertEquals(72, thumb.getHeight());

        Native.ShareImageWX(new File(activity.getFilesDir(), "gone.png").getPath(), 1);
        // A missing file must start no Intent at all.
        assertNull(sentToWeChat());
    }

    private WXEntryActivity openEntry() {
        // Each call builds a new entry activity from an empty Intent.
        return Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
    }

    @Test
    public void loginReplyHandsCodeToJsAndFinishes() {
        WXEntryActivity entry = openEntry();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "c0de";
        entry.onResp(resp);
        // The whole script list must be exactly this one event, so onResp emits nothing else for a
        // login.
        assertEquals(Collections.singletonList("cc.director.emit('ReqAccessToken','c0de');"), js());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void shareRepliesReachJsExceptCommonError() {
        // ERR_COMM is included but is expected to yield no script, while each code still finishes
        // its entry activity.
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_AUTH_DENIED,
            BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM};
        for (int code : codes) {
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = code;
            WXEntryActivity entry = openEntry();
            entry.onResp(resp);
            assertTrue(entry.isFinishing());
        }
        // Each script passes the error code's constant name as its argument.
        assertEquals(java.util.Arrays.asList("cc.director.emit('shareFinished','ERR_OK');",
                "cc.director.emit('shareFinished','ERR_AUTH_DENIED');",
                "cc.director.emit('shareFinished','ERR_USER_CANCEL');"), js());
    }

    @Test
    public void getBitmapReadsImageFromClassPath() {
        // The leading slash resolves from the class path root, where the test resources hold an
        // 8-pixel-wide picture.
        Bitmap bitmap = openEntry().getBitmap("/picture.png");
        assertNotNull(bitmap);
        assertEquals(8, bitmap.getWidth());
        assertEquals(Color.rgb(30, 90, 200), bitmap.getPixel(0, 0));
    }
}
