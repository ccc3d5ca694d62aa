/*
 * Contract for a speech-to-text engine: initialize with a Context, wait for onReady, then start
 * sessions that report through RecognitionCallback until stop.
 */
package com.dravevel.stt;

import android.content.Context;

public interface SttEngine {
    String IMPLEMENTATION_METADATA_NAME = "com.dravevel.stt.ENGINE";

    void initialize(Context context, InitializationCallback callback);

    /**
     * In VoskSttEngine, starting before initialization completes calls onStartError instead of
     * throwing.
     */
    void start(RecognitionCallback callback);

    void stop();

    public interface InitializationCallback {
        void onReady();

        void onError(Throwable error);
    }

    public interface RecognitionCallback {
        void onStarted();

        void onStartError(Throwable error);

        void onFinalResult(String result);

        void onTimeout();

        void onRecognitionError(Throwable error);
    }
}
