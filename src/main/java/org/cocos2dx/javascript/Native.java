/*
 * Exposes Android features to the game's script through static methods. It forwards WeChat login
 * and sharing to WXEntryActivity, opens the photo picker or camera, saves images to the gallery,
 * reads and writes the clipboard, sets orientation, records audio and opens URLs. init stores the
 * context and pads the content view below the status bar. onResume pushes clipboard text to script
 * as 'onClipboardTxt', and onActivityResult hands results to ImagePicker. Most methods reach the
 * activity through AppActivity.mainActivity, so that field and the stored context must both be set
 * before calls arrive.
 */
package org.cocos2dx.javascript;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import hxz.taidixiongxiaoxiaole.yx.wxapi.WXEntryActivity;
import hxz.xingyunpaopao.yx.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class Native extends SDKClass {
    /**
     * Set by init. getContext returns it, and openPhoto, openCamera, ShareUrlWX and
     * onConfigurationChanged read it, so these need init to have run.
     */
    private static Context mainActive =null;
    /**
     * openPhoto, openCamera and saveToAlbum request both permissions together, with request code
     * 202.
     */
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static String[] PERMISSION_AUDIO = {"android.permission.RECORD_AUDIO"};
    /**
     * Request code for the audio permission request; the storage requests use 202 instead.
     */
    private final static int GET_RECODE_AUDIO = 1;

    @Override
    public Context getContext() {
        return mainActive;
    }

    /**
     * initWindows reads AppActivity.mainActivity rather than the context argument, so that field
     * must already be set when init runs.
     */
    @Override
    public void init(Context context) {
        mainActive=context;
        initWindows();
    }

    @Override
    public void setGLSurfaceView(GLSurfaceView glSurfaceView) {
    }

    /**
     * Each resume rereads the clipboard, so script gets an 'onClipboardTxt' event every time the
     * app returns while text is on the clipboard.
     */
    @Override
    public void onResume() {
        getTextFromClipboard();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Every result is forwarded to ImagePicker without any requestCode filtering here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ImagePicker.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Only logs the orientation, read from mainActive's current resources rather than from
     * newConfig.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mainActive.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("------LANDSCAPE = ", String.valueOf(Configuration.ORIENTATION_LANDSCAPE));
        }else if (mainActive.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("------LANDSCAPE = ", String.valueOf(Configuration.ORIENTATION_PORTRAIT));
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onStart() {
        
    }
 /******************************接口**************************/
    /*登录*/
    public static void setWxConfig(String app_id) {
        WXEntryActivity.setWxConfig(app_id);
    }

    public static void LoginWX() {
        WXEntryActivity.LoginWX();
    }


    /**
     *分享文字
     */
    public static void ShareTextWX(String text,int nType) {
       WXEntryActivity.ShareTextWX(text,  nType);
    }

    /**
     *分享Url
     */
    public static void ShareUrlWX(String url,String title,String desc,String image,int nType) {
        // The thumbnail always comes from the bundled sharelinkicon drawable.
        Bitmap thumb = BitmapFactory.decodeResource(mainActive.getResources(), R.drawable.sharelinkicon);
        WXEntryActivity.ShareUrlWX(url, title, desc, thumb, nType);
    }

    /**
     *分享图片
     */
    public static void ShareImageWX(String ImgPath,int nType) {
        WXEntryActivity.ShareImageWX(ImgPath, nType);
    }



    /**
     * Above API 21, if WRITE_EXTERNAL_STORAGE is not granted, it requests both storage permissions
     * and returns without opening anything. The caller has to call again after the grant. At API
     * 21 and below it opens the picker directly and passes act through unchanged.
     */
    public static void openPhoto(int act) {
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
            int permission = ActivityCompat.checkSelfPermission(mainActive, "android.permission.WRITE_EXTERNAL_STORAGE");
            if ( permission  != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions( AppActivity.mainActivity, PERMISSIONS_STORAGE,202);
            } else {
                ImagePicker.openPhoto(act);
            }
        }else{
            ImagePicker.openPhoto(act);
        }
    }

    /**
     * Uses the same gate as openPhoto, keyed on WRITE_EXTERNAL_STORAGE.
     */
    public static void openCamera() {
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
            int permission = ActivityCompat.checkSelfPermission(mainActive, "android.permission.WRITE_EXTERNAL_STORAGE");
            if ( permission  != PackageManager.PERMISSION_GRANTED) {
                Log.d("openCamera","---33333333333333333333333333333-->>>>");
                ActivityCompat.requestPermissions( AppActivity.mainActivity, PERMISSIONS_STORAGE,202);
            } else {
                Log.d("openCamera","---11111111-->>>>");
                ImagePicker.openCamera();
            }
        }else{
            Log.d("openCamera","---2222222222222-->>>>");
            ImagePicker.openCamera();
        }
    }


    private static Cocos2dxActivity getCtx() {
        return (Cocos2dxActivity)Cocos2dxActivity.getContext();
    }

    /**
     * Unlike WXEntryActivity.evalString, this posts to AppActivity.mainActivity's GL thread, so it
     * needs that field set.
     */
    public static void evalString(final String value) {
        AppActivity.mainActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(value);
            }
        });
    }

    /**
     * Returns 1 after putting typestr on the clipboard as plain text labelled "text", or 0 when no
     * clipboard service is available.
     */
    public static int setTextToClipboard(String typestr) {

        ClipboardManager clipboard = (ClipboardManager) AppActivity.mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);

        if (clipboard != null) {

            ClipData data = ClipData.newPlainText("text", typestr);
            clipboard.setPrimaryClip(data);
            Log.d("setTextToClipboard","---1111111111111111111-->>>>");

            return 1;

        }
        Log.d("setTextToClipboard","---000000000000000000000-->>>>");

        return 0;
    }
    public static String getTextFromClipboard() {
        String textback = "";
        ClipboardManager clipboard = (ClipboardManager) AppActivity.mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            if(clipboard.hasPrimaryClip()){
                // Only the first item of the primary clip is read.
                ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                CharSequence clipText = item.getText();
                // 非文本内容（如图片、链接）没有文字
                if (clipText != null) {
                    textback = clipText.toString();
                    Log.d("setOrientation","--->>getTextFromClipboard>>---->>>>"+textback);
                    // 转义后再拼进JS字符串字面量
                    String escaped = textback.replace("\\", "\\\\").replace("'", "\\'")
                            .replace("\n", "\\n").replace("\r", "\\r");
                    // Backslashes are doubled before quotes and line breaks are escaped, so the
                    // backslashes those steps add are not doubled again. For example, it's
                    // followed by a line break and ok becomes 'it\'s\nok' in the script.
                    evalString("cc.director.emit('onClipboardTxt','"+escaped+"');");
                }
            }
        }
        // Returns "" when there is no clipboard service, no primary clip, or no text in its first
        // item.
        return textback;
    }


    /**
     * "0" requests landscape and "1" portrait, and any other string changes nothing. A null
     * typestr throws NullPointerException at equals.
     */
    public static void setOrientation(String  typestr) {

        Log.d("---------SetOrientation",typestr);

        if (typestr.equals("0")) {
            AppActivity.mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.d("---------SetOrientation","0");
        } else if (typestr.equals("1")) {
            AppActivity.mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.d("---------SetOrientation","1");
        }
    }




    public static int startSoundRecord() {
        // Without permission this requests RECORD_AUDIO with code GET_RECODE_AUDIO and returns 0,
        // and recording only starts on a later call after the grant.
        if (ActivityCompat.checkSelfPermission(AppActivity.mainActivity, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(AppActivity.mainActivity,PERMISSION_AUDIO, GET_RECODE_AUDIO);
        } else {
            // Every recording is given the same path, soundRecord.wav at the root of external
            // storage.
            String SoundFilePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            Log.d("startSoundRecord",SoundFilePath);
            ExtAudioRecorder.getInstanse(false);
            ExtAudioRecorder.recordChat(SoundFilePath+"/",
                    "soundRecord.wav");
            return 1;
        }

        return 0;
    }

    /**
     * Pairs with startSoundRecord; the returned string comes straight from
     * ExtAudioRecorder.stopRecord.
     */
    public static String    stopSoundRecord() {
        return ExtAudioRecorder.stopRecord();
    }



    /**
     * Looks up the platform status_bar_height dimension by name and returns it in pixels. If the
     * lookup yields id 0, getDimensionPixelSize throws Resources.NotFoundException.
     */
    private static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * From LOLLIPOP on, the window draws its own bar background in #241e2c. setPadding pushes
     * content below the bar and replaces any padding the content view had on all four sides. On
     * KITKAT the bar is only made translucent, without padding, and below KITKAT nothing changes.
     */
    private  void initWindows() {

        Window window =  AppActivity.mainActivity.getWindow();
        int color = Color.parseColor("#241e2c");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            ViewGroup mContentView = window.getDecorView().findViewById(android.R.id.content);
            mContentView.setPadding(0, getStatusBarHeight( AppActivity.mainActivity), 0, 0);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }



    /**
     *
     * @param pngPath 直接保存相册
     */
    public static void saveToAlbum(String pngPath){
        Log.d("图片地址",pngPath);

        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
            int permission = ActivityCompat.checkSelfPermission(AppActivity.mainActivity, "android.permission.WRITE_EXTERNAL_STORAGE");
            if ( permission  != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions( AppActivity.mainActivity, PERMISSIONS_STORAGE,202);
                return;
            }
        }


        Bitmap bmp = BitmapFactory.decodeFile(pngPath);
        String fileName = "textureName";

        File file = new File(pngPath);
        // Write errors are only logged, and the MediaStore insert and the scan still run
        // afterwards.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            Log.d("保存成功",pngPath);

        } catch (FileNotFoundException e) {
            Log.d("保存错误1",e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            Log.d("保存错误2",e.toString());
            e.printStackTrace();
        }
        try {
            // The image is also added to MediaStore with the title "textureName", and then a scan
            // broadcast is sent for the file's Uri.
            MediaStore.Images.Media.insertImage(AppActivity.mainActivity.getApplicationContext().getContentResolver(),
                    file.getAbsolutePath(),fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.d("保存错误3",e.toString());
        }
        // The scan broadcast is sent even when the insert threw.
        AppActivity.mainActivity.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(file)));
    }
    /**
     * Hands kUrl to whichever app handles its scheme through ACTION_VIEW. startActivity throws
     * ActivityNotFoundException if no app does.
     */
    public static void toWebView(String kUrl) {
        Log.d("showWebView",kUrl);
        Uri uri = Uri.parse(kUrl);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        AppActivity.mainActivity.startActivity(it);
    }
    /**
     * @param pngPath 直接保存相册
     */
    public static void saveTextureToLocal(String pngPath) {
        Log.d("js路径",pngPath);
        Bitmap bmp = BitmapFactory.decodeFile(pngPath);
        String fileName = "qrcode";

        File file = new File(pngPath);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            Log.d("0000000000000",pngPath);

        } catch (FileNotFoundException e) {
            Log.d("111111111111",e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            Log.d("2222222222",e.toString());
            e.printStackTrace();
        }
        try {
            MediaStore.Images.Media.insertImage(AppActivity.getContext().getApplicationContext().getContentResolver(),
                    file.getAbsolutePath(),fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        AppActivity.getContext().getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(file)));
    }
}
