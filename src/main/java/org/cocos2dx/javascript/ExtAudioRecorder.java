/*
 * Captures mono 16-bit microphone audio at 44100 Hz into a WAV file through static calls:
 * getInstanse builds a recorder and stores it, recordChat starts writing to a path, and stopRecord
 * ends the recording and returns that path. Starting writes a 44-byte header with zero sizes, and
 * a background thread appends each chunk read from AudioRecord while counting its bytes. Stopping
 * clears the volatile flag, waits for that thread, releases the AudioRecord and rewrites the
 * header with the counted size. getInstanse must run before recordChat and stopRecord. Because
 * stop releases the AudioRecord, each recording needs a fresh getInstanse.
 */
package org.cocos2dx.javascript;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Records the microphone into a WAV file: uncompressed 16-bit PCM, mono, 44100 Hz. The header is
 * written first with empty sizes and completed when the recording stops.
 */
public class ExtAudioRecorder {
    private static final String TAG = "ExtAudioRecorder";
    private static final int SAMPLE_RATE = 44100;
    private static final short CHANNELS = 1;
    private static final short BITS_PER_SAMPLE = 16;
    private static final int HEADER_SIZE = 44;
    /**
     * The last recorder that getInstanse built; every static call acts on it.
     */
    private static ExtAudioRecorder instance;

    private final AudioRecord audioRecord;
    private final byte[] buffer;
    private String filePath;
    private RandomAccessFile file;
    /**
     * Bytes of PCM written after the header; only the reader thread adds to it, and stop reads it
     * after join.
     */
    private int payloadSize;
    private Thread reader;
    /**
     * Volatile so that the reader loop sees the false written by stop and ends.
     */
    private volatile boolean recording;

    private ExtAudioRecorder() {
        // Each loop reads a chunk of the minimum buffer size, while AudioRecord's own buffer is
        // twice that.
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        buffer = new byte[bufferSize];
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
    }

    /** Only the uncompressed recorder is offered; the callers ask for it with false. */
    public static ExtAudioRecorder getInstanse(boolean recordingCompressed) {
        // Each call builds a new recorder and replaces the stored one; the argument is not read.
        instance = new ExtAudioRecorder();
        return instance;
    }

    public static void recordChat(String dir, String fileName) {
        instance.start(dir + fileName);
    }

    /** Returns the WAV file's path, or "" when nothing is being recorded. */
    public static String stopRecord() {
        // Also covers a stopRecord call before any recording or a second call in a row: the second
        // call finds recording false and returns the empty string.
        if (instance == null || !instance.recording) {
            return "";
        }
        return instance.stop();
    }

    private void start(String path) {
        try {
            filePath = path;
            file = new RandomAccessFile(path, "rw");
            // Truncates an older file at the same path so no stale bytes remain past the new data.
            file.setLength(0);
            // Placeholder header with RIFF size 36 and data size 0; stop overwrites it in place.
            file.write(header(0));
            payloadSize = 0;
            audioRecord.startRecording();
            // Set before the thread starts so its loop does not exit at once.
            recording = true;
            reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    readAudio();
                }
            });
            reader.start();
        } catch (IOException e) {
            Log.e(TAG, "recording not started", e);
        }
    }

    private void readAudio() {
        try {
            while (recording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                // read can return 0 or a negative error code; only positive counts are written and
                // counted.
                if (read > 0) {
                    file.write(buffer, 0, read);
                    payloadSize += read;
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "recording not written", e);
        }
    }

    private String stop() {
        recording = false;
        try {
            // join makes the last chunk and payloadSize final before the header is rewritten.
            reader.join();
            audioRecord.stop();
            audioRecord.release();
            file.seek(0);
            // Example: one second of audio is 88200 bytes, so the header holds data size 88200 and
            // RIFF size 88236.
            file.write(header(payloadSize));
            file.close();
        } catch (IOException | InterruptedException e) {
            Log.e(TAG, "recording not completed", e);
        }
        // The path is returned whether or not the steps above succeeded.
        return filePath;
    }

    private static byte[] header(int dataSize) {
        ByteBuffer header = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        // RIFF size counts everything after its own 8 bytes, which is 36 header bytes plus data.
        // The fmt fields are chunk size 16, format 1 for PCM, 1 channel, byte rate 44100 × 1 × 16
        // / 8 = 88200, and block align 2.
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(HEADER_SIZE - 8 + dataSize)
                .put("WAVE".getBytes(StandardCharsets.US_ASCII))
                .put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
                .putShort(CHANNELS).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * CHANNELS * BITS_PER_SAMPLE / 8)
                .putShort((short) (CHANNELS * BITS_PER_SAMPLE / 8)).putShort(BITS_PER_SAMPLE)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataSize);
        return header.array();
    }
}
