package com.dravevel.vosk;

import android.content.Context;

import com.dravevel.stt.SttEngine;

import org.vosk.Model;
import org.vosk.Recognizer;
import org.vosk.android.RecognitionListener;
import org.vosk.android.SpeechService;
import org.vosk.android.StorageService;

/**
 * Implements the engine with a model loaded once, then reused by every later initialize and start
 * call.
 */
public final class VoskSttEngine implements SttEngine, RecognitionListener {
    /**
     * Sample rate in Hz, for both the recognizer and the speech service in start.
     */
    private static final float SAMPLE_RATE = 16000.0F;
    private Model model;
    private SpeechService speechService;
    private RecognitionCallback recognitionCallback;

    public VoskSttEngine() {
    }

    // Invoked by the StorageService.unpack callback once the model has been loaded.
    public static void handleModelReady(VoskSttEngine engine, InitializationCallback callback, Model model) {
        engine.onModelLoaded(callback, model);
    }

    @Override
    public void initialize(Context context, final InitializationCallback callback) {
        // A loaded model is reused, so repeat calls report ready at once without reloading.
        if (this.model != null) {
            callback.onReady();
        } else {
            Context appContext = context.getApplicationContext();
            // Loading runs off the calling thread; StorageService reports on the main thread. The
            // model is the assets folder "model" (with its "uuid" file), copied to filesDir/model.
            StorageService.unpack(appContext, "model", "model",
                    model -> handleModelReady(this, callback, model), callback::onError);
        }

    }

    @Override
    public void start(RecognitionCallback callback) {
        // Stored before any check so that results from the recognizer thread reach the newest
        // caller.
        this.recognitionCallback = callback;

        try {
            if (this.model == null) {
                throw new IllegalStateException("STT is not initialized");
            }

            // The SpeechService is created only on the first start and kept for later sessions.
            if (this.speechService == null) {
                this.speechService = new SpeechService(new Recognizer(this.model, SAMPLE_RATE), SAMPLE_RATE);
            } else {
                this.speechService.stop();
            }

            this.speechService.startListening(this);

            callback.onStarted();
        } catch (Throwable error) {
            callback.onStartError(error);
        }

    }

    @Override
    public void stop() {
        // Does nothing when never started or already stopped; the SpeechService is kept for reuse.
        if (this.speechService != null) {
            this.speechService.stop();
        }

    }

    @Override
    public void onResult(String result) {
    }

    @Override
    public void onFinalResult(String result) {
        // Copied to a local so that one value is both checked and called.
        RecognitionCallback current = this.recognitionCallback;
        if (current != null) {
            current.onFinalResult(result);
        }

    }

    @Override
    public void onPartialResult(String result) {
    }

    @Override
    public void onTimeout() {
        RecognitionCallback current = this.recognitionCallback;
        if (current != null) {
            current.onTimeout();
        }

    }

    @Override
    public void onError(Exception error) {
        RecognitionCallback current = this.recognitionCallback;
        if (current != null) {
            current.onRecognitionError(error);
        }

    }

    /**
     * The model is set before onReady so that a start made from the callback finds it.
     */
    private void onModelLoaded(InitializationCallback callback, Model model) {
        this.model = model;
        callback.onReady();
    }
}
