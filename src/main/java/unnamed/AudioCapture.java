/*
 * Prepares 16 kHz microphone capture for a Vosk Recognizer and keeps the recognizer, the recorder,
 * a main-looper Handler and the chunk size together. The constructor fails fast with IOException
 * when the recorder cannot start.
 */
package unnamed;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import org.vosk.Recognizer;

// The constructor of vosk-android's SpeechService under another name; the app uses
// org.vosk.android.SpeechService (stubs/), which also does the listening.
public final class AudioCapture {
    public final Recognizer listener;
    public final AudioRecord recorder;
    public final Handler handler;
    public final int bufferSize;
    public Thread callback;

    public AudioCapture(Recognizer audioListener) throws IOException {
        this.handler = new Handler(Looper.getMainLooper());
        this.listener = audioListener;
        // 0.1 s of 16000 Hz audio times 2 gives 3200.0, which rounds to a bufferSize of 3200.
        float bufferDuration = (0.1f * 16000.0f) * 2;
        int bufferSize = Math.round(bufferDuration);
        this.bufferSize = bufferSize;
        // The arguments are VOICE_RECOGNITION source, 16000 Hz, mono input and 16-bit PCM, with a
        // buffer of double the chunk size, 6400 bytes.
        this.recorder = new AudioRecord(6, 16000, 16, 2, bufferSize * 2);
        // State 0 is STATE_UNINITIALIZED. The recorder is released before throwing so its native
        // resources are not held.
        if (recorder.getState() == 0) {
            recorder.release();
            throw new IOException("Failed to initialize recorder. Microphone might be already in use.");
        }
    }
}
