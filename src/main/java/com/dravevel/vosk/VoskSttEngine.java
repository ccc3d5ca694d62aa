package com.dravevel.vosk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dravevel.stt.SttEngine;
import com.sun.jna.Pointer;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.vosk.LibVosk;
import org.vosk.Model;

import unnamed.AudioCapture;
import unnamed.ModelLoader;
import unnamed.ModelReadyCallback;
import unnamed.RecognitionListener;
import unnamed.Recognizer;
import unnamed.RecognizerThread;
import unnamed.Scheduler;

/**
 * Implements the engine with a model loaded once, then reused by every later initialize and start
 * call.
 */
public final class VoskSttEngine implements SttEngine, RecognitionListener {
    /**
     * Sample rate in Hz; the recognizer in start passes the same 16000 literal.
     */
    private static final float SAMPLE_RATE = 16000.0F;
    private Model model;
    private AudioCapture speechService;
    private RecognitionCallback recognitionCallback;

    public VoskSttEngine() {
    }

    // Invoked by ModelReadyCallback once the model has been loaded.
    public static void notifyModelReady(VoskSttEngine engine, InitializationCallback callback, Model model) {
        engine.onModelLoaded(callback, model);
    }

    @Override
    public void initialize(Context context, final InitializationCallback callback) {
        // A loaded model is reused, so repeat calls report ready at once without reloading.
        if (this.model != null) {
            callback.onReady();
        } else {
            Context appContext = context.getApplicationContext();
            ModelReadyCallback initListener = new ModelReadyCallback(this, callback);
            Scheduler errorListener = new Scheduler(callback);
            // Loading runs off the calling thread; the main-looper handler is handed to
            // ModelLoader for the callbacks.
            Executor executor = Executors.newSingleThreadExecutor();
            Handler uiThreadHandler = new Handler(Looper.getMainLooper());
            executor.execute((Runnable)(new ModelLoader(appContext, uiThreadHandler, initListener, errorListener)));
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

            // The AudioCapture is created only on the first start and kept for later sessions.
            if (this.speechService == null) {
                Pointer recognizer = LibVosk.vosk_recognizer_new(this.model, 16000.0F);
                Recognizer voskRecognizer = new Recognizer(recognizer);
                if (recognizer == null) {
                    throw new IOException("Failed to create a recognizer");
                }

                this.speechService = new AudioCapture(voskRecognizer);
            } else if (this.speechService.callback != null) {
                this.speechService.callback.interrupt();

                try {
                    this.speechService.callback.join();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag, because the exception clears it.
                    Thread.currentThread().interrupt();
                }

                this.speechService.callback = null;
            }

            if (this.speechService.callback == null) {
                Thread recognizerThread = new RecognizerThread(this.speechService, this);
                this.speechService.callback = recognizerThread;
                recognizerThread.start();
            }

            callback.onStarted();
        } catch (Throwable error) {
            callback.onStartError(error);
        }

    }

    @Override
    public void stop() {
        // Does nothing when never started or already stopped; the AudioCapture is kept for reuse.
        if (this.speechService != null && this.speechService.callback != null) {
            this.speechService.callback.interrupt();

            try {
                this.speechService.callback.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }

            this.speechService.callback = null;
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
