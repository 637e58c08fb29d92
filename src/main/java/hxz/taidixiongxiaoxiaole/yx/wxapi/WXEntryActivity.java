/*
 * Connects the game's script to the WeChat Open SDK for login and sharing. Static methods build
 * login and share requests and send them through AppActivity.api. WeChat later launches this
 * activity to deliver the reply, and onCreate or onNewIntent hands that intent to an IWXAPI, which
 * calls back onReq or onResp. onResp turns the result into a cc.director.emit event that
 * evalString queues on the Cocos GL thread, then finishes the activity. setWxConfig has to run
 * before onCreate, because onCreate builds its own IWXAPI from whatever APP_ID holds at that
 * moment.
 */
package hxz.taidixiongxiaoxiaole.yx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.ImagePicker;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public  static String Tag = "WXEntryActivity";

    /**
     * Created and used only in onCreate to handle the launching intent. The request senders and
     * onNewIntent use AppActivity.api instead.
     */
    private static IWXAPI api ;

    /**
     * Read once by onCreate when it creates api. setWxConfig replaces it, but the new value does
     * not reach an api that already exists.
     */
    public static String APP_ID="YOUR_WX_APP_ID";

    /**
     * Holds the most recently created instance, assigned in onCreate.
     */
    public static WXEntryActivity app=null;
    /**
     * Builds an IWXAPI from the current APP_ID, registers it, and passes the launching intent to
     * handleIntent. handleIntent parses the intent and calls onReq or onResp on this object, so a
     * reply is dispatched during onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app=this;
        Log.e(Tag,"解决微信问题...MicroMsg.SDK.WXApiImplV10: handleIntent fail, ex = println needs a message.");
         api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.registerApp(APP_ID);
        api.handleIntent(getIntent(), this);
    }

    public static void init() {

    }
    /**
     * Class.getResourceAsStream resolves path against this class's package unless the path starts
     * with '/'.
     */
    public  Bitmap getBitmap(String path) {
        return BitmapFactory.decodeStream(getClass().getResourceAsStream(path));
    }
    /**
     * Runs when a reply reaches an instance that is already running. setIntent keeps getIntent in
     * step with the new intent, and the reply is routed through AppActivity.api rather than the
     * field set in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // 必须调用此句话
        AppActivity.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        android.util.Log.d(Tag, "-------->>public void onReq(BaseReq req) !!!!!!!"+req.getType());
        // Requests started by WeChat itself are only logged, so no event reaches script.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                android.util.Log.d(Tag, "onReq:COMMAND_SHOWMESSAGE_FROM_WX");
                break;
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                android.util.Log.d(Tag, "onReq:COMMAND_GETMESSAGE_FROM_WX");
                break;
            default:
                break;
        }
    }

    /**
     * Maps errCode to a script event. ERR_AUTH_DENIED and ERR_USER_CANCEL emit 'shareFinished'
     * with their name whatever the request type, and ERR_COMM, ERR_SENT_FAILED and ERR_UNSUPPORT
     * emit nothing. finish() follows the switch, so every reply closes the activity, including
     * codes with no case.
     */
    @Override
    public void onResp(BaseResp resp) {

        android.util.Log.d(Tag, "------------->>>>errCode:" + resp.errCode);
        android.util.Log.d(Tag, "------------->>>>transaction:" + resp.getType());
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                evalString("cc.director.emit('shareFinished','ERR_AUTH_DENIED');");
                break;
            case BaseResp.ErrCode.ERR_COMM:
                break;
            case BaseResp.ErrCode.ERR_OK:
                // A login reply is cast to SendAuth.Resp, and a share reply emits 'shareFinished'.
                // Any other type with ERR_OK emits nothing.
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    // 认证返回
                    SendAuth.Resp newResp = (SendAuth.Resp) resp;
                    String code = newResp.code;
                    android.util.Log.d(Tag, "code" + code);

                    // The auth code goes to script unescaped inside single quotes. For code abc
                    // the evaluated text is cc.director.emit('ReqAccessToken','abc');.
                    evalString("cc.director.emit('ReqAccessToken','" + code + "');");
                } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    // 分享回调
                    evalString("cc.director.emit('shareFinished','ERR_OK');");
                }
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                evalString("cc.director.emit('shareFinished','ERR_USER_CANCEL');");
                break;
        }
        finish();
    }

    /**
     * Cocos2dxActivity.getContext() is cast, so it has to return a Cocos2dxActivity at call time.
     */
    private static Cocos2dxActivity getCtx() {
        return (Cocos2dxActivity) Cocos2dxActivity.getContext();
    }

    /**
     * Script has to run on the GL thread that owns the JS engine, so the string is posted there
     * with runOnGLThread. It runs after this method returns, not during it.
     */
    public static void evalString(final String value) {
        getCtx().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(value);
            }
        });
    }
    /**
     * Appends the current epoch milliseconds to type. For example, "text" at 12345 ms gives
     * "text12345", and a null type gives "12345". Two calls with the same type in the same
     * millisecond produce the same transaction id.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    /* 接口列表 */
    public static void setWxConfig(String app_id) {
        // Changes only the static field and leaves AppActivity.api alone, so the new id applies
        // from the next onCreate.
        APP_ID=app_id;
        android.util.Log.d("setWxConfig","appid:"+app_id);
    }
    /**
     * Sends a SendAuth request with scope snsapi_userinfo and a fixed state string. The reply
     * arrives later through onResp as a 'ReqAccessToken' event. If AppActivity.api is null nothing
     * is sent and no event follows, yet both log lines still print.
     */
    public static void LoginWX() {
        init();

        android.util.Log.d("LoginWX","LoginWX!!!!");
        if(AppActivity.api!=null) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "carjob_wx_login";
            AppActivity.api.sendReq(req);
        }
        android.util.Log.d("LoginWX","reqLogin!!!!");

    }

    /**
     * nType 1 posts to the timeline and 0 to a chat session; any other value leaves req.scene at
     * the SDK default. The result comes back later in onResp as 'shareFinished'. The closing log
     * prints even when api is null and nothing was sent.
     */
    public static void ShareTextWX(String text,int nType) {
        init();
        if(AppActivity.api!=null){
            WXTextObject textObj = new WXTextObject();
            textObj.text = text;

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            // 发送文本类型的消息时，title字段不起作用
            msg.description = text;
            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("text");
            req.message = msg;
            // 调用api接口，发送数据到微信
            if(nType==1){
                req.scene= SendMessageToWX.Req.WXSceneTimeline;
            }else if(nType==0) {
                req.scene= SendMessageToWX.Req.WXSceneSession;
            }
            AppActivity.api.sendReq(req);

        }
        android.util.Log.d("ShareTextWX","reqShareTxt Ok:"+text);

    }

    /**
     * Uses the same nType scene rule as ShareTextWX. bmp may be null, and only a non-null bmp
     * becomes the thumbnail through setThumbImage.
     */
    public static void ShareUrlWX(String url, String title, String desc,Bitmap bmp,int nType) {
        init();
        if(AppActivity.api!=null){
            WXWebpageObject webpageObj = new WXWebpageObject();
            webpageObj.webpageUrl = url;

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = webpageObj;

            if(bmp!=null){
                msg.setThumbImage(bmp);
            }
            msg.title = title;
            msg.description = desc;
            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // 调用api接口，发送数据到微信
            if(nType==1){
                req.scene= SendMessageToWX.Req.WXSceneTimeline;
            }else if(nType==0) {
                req.scene= SendMessageToWX.Req.WXSceneSession;
            }
            AppActivity.api.sendReq(req);
        }
        android.util.Log.d("ShareUrlWX","reqShareUrl Ok:"+url);

    }

    /**
     * Returns without sending when the file is missing. Otherwise the full bitmap goes into
     * WXImageObject and a 128x72 scaled copy becomes thumbData. The scene follows the same nType
     * rule as the other share methods.
     */
    public static void ShareImageWX(String ImgPath,int nType) {
        init();
        if(AppActivity.api!=null){
            File file = new File(ImgPath);
            if (!file.exists()) {

                android.util.Log.d("ShareImageWX", "reqShare file not exists:"+ImgPath);
                return;
            }
            Bitmap bmp = BitmapFactory.decodeFile(ImgPath);
            WXImageObject imgObj = new WXImageObject(bmp);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 128, 72, true);
            // Recycling comes after both WXImageObject(bmp) and createScaledBitmap have read bmp.
            // Moving it earlier would hand them a recycled bitmap.
            bmp.recycle();
            msg.thumbData = ImagePicker.bmpToByteArray(thumbBmp,true);

            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            // 调用api接口，发送数据到微信
            if(nType==1){
                req.scene= SendMessageToWX.Req.WXSceneTimeline;
            }else if(nType==0) {
                req.scene= SendMessageToWX.Req.WXSceneSession;
            }
            AppActivity.api.sendReq(req);
        }
        android.util.Log.d("ShareImageWX","reqShare Ok:"+ImgPath);
    }
}
