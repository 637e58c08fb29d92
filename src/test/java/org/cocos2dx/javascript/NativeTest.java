/*
 * Checks Native's static bridge calls inside the started app: clipboard text and its JS escaping,
 * orientation codes, saving a picture to the album with and without storage permission, and
 * opening a URL. A save is proven by the file's first bytes becoming a PNG signature and by a
 * media-scanner broadcast for that file. The nested shadow lets Robolectric decode a file source,
 * so the save path can decode the picture it is given.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class NativeTest extends StartedAppTest {
    /**
     * Robolectric's ImageDecoder reads no file (a device's does), and MediaStore.insertImage reads
     * the saved file with it: this hands the file's bytes on to the byte-array decoder instead.
     */
    @Implements(className = "android.graphics.ImageDecoder$FileSource")
    public static class ShadowFileSource {
        @RealObject
        private Object source;

        @Implementation
        protected ImageDecoder createImageDecoder(boolean preferAnimation) throws IOException {
            // Reads the private mFile field of the real FileSource, then calls the hidden
            // createImageDecoder of a byte-array source with the same preferAnimation flag.
            File file = ReflectionHelpers.getField(source, "mFile");
            return ReflectionHelpers.callInstanceMethod(ImageDecoder.createSource(Files.readAllBytes(file.toPath())),
                    "createImageDecoder", ClassParameter.from(boolean.class, preferAnimation));
        }
    }

    @Test
    public void clipboardTextRoundTripsAndIsEscapedForJs() {
        // Returns 1 on success; the text holds a backslash and a quote so that escaping can be
        // checked.
        assertEquals(1, Native.setTextToClipboard("a\\b'c"));
        assertEquals("a\\b'c", Native.getTextFromClipboard());
        // In the emitted script the backslash is doubled and the quote gets a backslash before it,
        // so the text stays inside one JS string literal.
        assertEquals("cc.director.emit('onClipboardTxt','a\\\\b\\'c');", js().get(js().size() - 1));
    }

    @Test
    public void orientationZeroIsLandscapeOneIsPortraitAndOtherValuesChangeNothing() {
        Native.setOrientation("0");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        Native.setOrientation("1");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // Any value other than "0" and "1" leaves the previous orientation in place, here
        // portrait.
        Native.setOrientation("2");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    private void assertSavedAsPngAndScanned(File file) throws IOException {
        byte[] head = new byte[4];
        System.arraycopy(Files.readAllBytes(file.toPath()), 0, head, 0, 4);
        // 0x89 followed by "PNG" is the PNG signature; the picture was written as JPEG, so this
        // shows it was re-encoded.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, head);
        // Index 1 is used because the WeChat registration at start sent broadcast 0.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());
    }

    @Test
    @Config(shadows = ShadowFileSource.class)
    public void saveToAlbumAsksForStorageFirstThenSaves() throws IOException {
        File file = writePicture("texture.png", 32, 32, Bitmap.CompressFormat.JPEG);
        long jpegLength = file.length();
        Native.saveToAlbum(file.getPath());
        assertEquals(202, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The unchanged length shows nothing was written while permission was missing.
        assertEquals(jpegLength, file.length());

        shadowOf(activity.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // The same call after the grant now re-encodes the file in place.
        Native.saveToAlbum(file.getPath());
        assertSavedAsPngAndScanned(file);
    }

    @Test
    @Config(shadows = ShadowFileSource.class)
    public void saveTextureToLocalSavesWithoutPermission() throws IOException {
        File file = writePicture("texture.png", 32, 32, Bitmap.CompressFormat.JPEG);
        Native.saveTextureToLocal(file.getPath());
        assertSavedAsPngAndScanned(file);
    }

    @Test
    public void toWebViewOpensUrl() {
        // The URL should arrive as the data of an ACTION_VIEW Intent.
        Native.toWebView("https://example.org/help");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.org/help"), intent.getData());
    }
}
