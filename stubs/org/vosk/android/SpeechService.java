// Stand-in for vosk-android's org.vosk.android.SpeechService (vosk-android is not served by the
// registry): only the members the app calls. It records 16-bit mono PCM from the microphone on a
// thread of its own, feeds it to the org.vosk.Recognizer of the served desktop vosk jar and posts
// the results to the listener on the main looper.
package org.vosk.android;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import org.vosk.Recognizer;

public class SpeechService {
    /** Length of one read from the recorder, in seconds. */
    private static final float BUFFER_SECONDS = 0.2f;

    private final Recognizer recognizer;
    /**
     * This stub never releases the recorder after setup, while vosk-android releases it in
     * shutdown.
     */
    private final AudioRecord recorder;
    private final int bufferSize;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecognizerThread recognizerThread;

    /**
     * @param sampleRate must be the rate the recognizer was created with
     * @throws IOException when the microphone can't be opened (e.g. it is in use)
     */
    public SpeechService(Recognizer recognizer, float sampleRate) throws IOException {
        this.recognizer = recognizer;
        this.bufferSize = Math.round(sampleRate * BUFFER_SECONDS);
        this.recorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, (int) sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
        if (recorder.getState() == AudioRecord.STATE_UNINITIALIZED) {
            recorder.release();
            throw new IOException("Failed to initialize recorder. Microphone might be already in use.");
        }
    }

    /**
     * Starts listening; results go to the listener until stop. Returns false and does nothing when
     * listening is already running.
     */
    public boolean startListening(RecognitionListener listener) {
        if (recognizerThread != null) {
            return false;
        }
        recognizerThread = new RecognizerThread(listener);
        recognizerThread.start();
        return true;
    }

    /**
     * Stops listening and waits for the recording thread to end; the listener then gets
     * onFinalResult with what was left. Returns false when not listening.
     */
    public boolean stop() {
        if (recognizerThread == null) {
            return false;
        }
        recognizerThread.interrupt();
        try {
            recognizerThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        recognizerThread = null;
        return true;
    }

    private final class RecognizerThread extends Thread {
        private final RecognitionListener listener;

        RecognizerThread(RecognitionListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            recorder.startRecording();
            if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                recorder.stop();
                IOException error = new IOException("Failed to start recording. Microphone might be already in use.");
                mainHandler.post(() -> listener.onError(error));
                return;
            }
            short[] buffer = new short[bufferSize];
            while (!isInterrupted()) {
                int read = recorder.read(buffer, 0, buffer.length);
                if (read < 0) {
                    recorder.stop();
                    IOException error = new IOException("Error reading audio: " + read);
                    mainHandler.post(() -> listener.onError(error));
                    return;
                }
                if (recognizer.acceptWaveForm(buffer, read)) {
                    String result = recognizer.getResult();
                    mainHandler.post(() -> listener.onResult(result));
                } else {
                    String partial = recognizer.getPartialResult();
                    mainHandler.post(() -> listener.onPartialResult(partial));
                }
            }
            // onTimeout is never posted here, since startListening has no timeout form.
            // vosk-android posts onTimeout instead of onFinalResult when a set timeout runs out.
            recorder.stop();
            String finalResult = recognizer.getFinalResult();
            mainHandler.post(() -> listener.onFinalResult(finalResult));
        }
    }
}
