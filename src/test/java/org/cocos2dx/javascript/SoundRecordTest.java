/*
 * Checks the recording bridge. startSoundRecord returns 0 and asks for RECORD_AUDIO when that
 * permission is not granted, and it returns 1 and records once granted. The second test feeds a
 * shadow microphone with a known byte and records briefly. It then checks the WAV header fields
 * against the file length and checks that every data byte is that byte.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAudioRecord;

public class SoundRecordTest extends StartedAppTest {
    @Test
    public void recordingAsksForMicrophoneFirst() {
        assertEquals(0, Native.startSoundRecord());
        assertArrayEquals(new String[] {"android.permission.RECORD_AUDIO"},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void recordingGivesWavFileWhoseHeaderMatchesItsData() throws Exception {
        // The microphone serves the byte 7, a few milliseconds of it at a time.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, (byte) 7);
                try {
                    // Sleeping makes each read take time, so the 50 ms wait collects a few chunks
                    // instead of the loop spinning.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Reporting the full size means each chunk is written whole.
                return sizeInBytes;
            }
        });
        shadowOf(activity.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        assertEquals(1, Native.startSoundRecord());
        Thread.sleep(50);
        byte[] wav = Files.readAllBytes(Paths.get(Native.stopSoundRecord()));

        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4, StandardCharsets.US_ASCII));
        // RIFF size must be the file length minus 8, and the data size at offset 40 must be the
        // length minus the 44 header bytes. Both prove that stop rewrote the placeholder sizes.
        assertEquals(wav.length - 8, header.getInt(4));
        assertEquals("WAVEfmt ", new String(wav, 8, 8, StandardCharsets.US_ASCII));
        // Offset 22 holds the channel count, 1, and offset 34 holds the bits per sample, 16.
        assertEquals(1, header.getShort(22));
        assertEquals(16, header.getShort(34));
        assertEquals("data", new String(wav, 36, 4, StandardCharsets.US_ASCII));
        assertEquals(wav.length - 44, header.getInt(40));
        byte[] samples = Arrays.copyOfRange(wav, 44, wav.length);
        byte[] sevens = new byte[samples.length];
        Arrays.fill(sevens, (byte) 7);
        // Guards against an empty recording, where the all-sevens comparison would pass with
        // nothing in it.
        assertEquals(true, samples.length > 0);
        assertArrayEquals(sevens, samples);
    }
}
