package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the system image picker or the camera for a result. The image that comes back is saved in
 * the app's files and its path handed to JS: 'onPhotoPath' with the path and act for a picked
 * photo, 'onCameraPath' with the path for a camera shot. A cancelled result hands nothing on.
 */
public class ImagePicker {
    static final int REQUEST_PHOTO = 301;
    static final int REQUEST_CAMERA = 302;
    private static final String TAG = "ImagePicker";
    private static final ImagePicker INSTANCE = new ImagePicker();
    private int act;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public static void openPhoto(int act) {
        INSTANCE.act = act;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        AppActivity.mainActivity.startActivityForResult(intent, REQUEST_PHOTO);
    }

    /** The camera hands its thumbnail back in the result's "data" extra. */
    public static void openCamera() {
        AppActivity.mainActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PHOTO) {
            try (InputStream in = AppActivity.mainActivity.getContentResolver().openInputStream(data.getData())) {
                saveAndEmit(BitmapFactory.decodeStream(in), "onPhotoPath", "," + act);
            } catch (IOException e) {
                Log.e(TAG, "photo not read", e);
            }
        } else if (requestCode == REQUEST_CAMERA) {
            saveAndEmit((Bitmap) data.getParcelableExtra("data"), "onCameraPath", "");
        }
    }

    private static void saveAndEmit(Bitmap bmp, String event, String moreArgs) {
        if (bmp == null) {
            return;
        }
        File file = new File(AppActivity.mainActivity.getFilesDir(), event + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(TAG, "image not saved", e);
            return;
        }
        Native.evalString("cc.director.emit('" + event + "','" + file.getAbsolutePath() + "'" + moreArgs + ");");
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
