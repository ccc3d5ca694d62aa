// Stand-in for vosk-android's org.vosk.android.RecognitionListener (vosk-android is not served by the
// registry): only the members the app calls. SpeechService calls them on the main thread.
package org.vosk.android;

public interface RecognitionListener {
    /** A hypothesis of the utterance still being spoken (Vosk JSON, {"partial":...}). */
    void onPartialResult(String hypothesis);

    /** The result of an utterance that ended while listening goes on (Vosk JSON, {"text":...}). */
    void onResult(String hypothesis);

    /** The result of what was left when listening stopped (Vosk JSON, {"text":...}). */
    void onFinalResult(String hypothesis);

    void onError(Exception exception);

    void onTimeout();
}
