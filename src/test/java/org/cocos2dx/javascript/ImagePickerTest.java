/*
 * Drives the photo and camera flows through Native's entry points and fakes the other app's answer
 * with Robolectric's receiveResult. Without the storage grant, a request with code 202 is raised
 * and no picker starts. With the grant, the picker or camera Intent starts, and the returned image
 * is expected to be saved and its path handed to JS. savedImage parses the last script for the
 * path and decodes the file, so each test checks by the image's size that the picture survived.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class ImagePickerTest extends StartedAppTest {
    /** Robolectric's stand-in for the system permission dialog. */
    private static final String PERMISSION_CONTROLLER = "org.robolectric.permissioncontroller";

    private void grantStorage() {
        // Granting before the open call makes the flow skip the permission request and start the
        // picker at once.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** The saved image named by the last script, which must be the given event. */
    private Bitmap savedImage(String event, String moreArgs) {
        // The path group excludes quotes, and moreArgs is pasted in as regex text, so ",3" must
        // match literally after the path.
        Matcher matcher = Pattern.compile("cc\\.director\\.emit\\('" + event + "','([^']+)'" + moreArgs + "\\);")
                .matcher(js().get(js().size() - 1));
        assertTrue(js().toString(), matcher.matches());
        return BitmapFactory.decodeFile(matcher.group(1));
    }

    @Test
    public void photoAndCameraAskForStorageFirst() {
        Native.openPhoto(3);
        assertEquals(202, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The next started activity belongs to the permission controller, which shows that the
        // dialog came before any picker.
        assertEquals(PERMISSION_CONTROLLER, shadowOf(activity).getNextStartedActivity().getPackage());
        Native.openCamera();
        // openCamera starts nothing either while storage is not granted.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pickedPhotoIsSavedAndHandedToJsWithAct() throws IOException {
        grantStorage();
        Native.openPhoto(3);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());

        File file = writePicture("gallery.png", 40, 30, Bitmap.CompressFormat.PNG);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // 40 is the width written into gallery.png, so a match shows the same picture was decoded,
        // saved and named in onPhotoPath with act 3.
        assertEquals(40, savedImage("onPhotoPath", ",3").getWidth());
    }

    @Test
    public void cameraShotIsSavedAndHandedToJs() {
        grantStorage();
        Native.openCamera();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        Bitmap thumbnail = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        // Height 12 traces back to the 16×12 thumbnail put in the result's "data" extra.
        assertEquals(12, savedImage("onCameraPath", "").getHeight());
    }

    @Test
    public void cancelledResultHandsNothingOn() {
        grantStorage();
        Native.openCamera();
        int before = js().size();
        // RESULT_CANCELED with null data must leave the script count as it was.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(before, js().size());
    }
}
