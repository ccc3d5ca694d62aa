package com.dravevel.social

import com.dravevel.AppHarness
import com.dravevel.inject.AndroidJsHandler
import com.dravevel.view.webview.AppWebView
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/** The page's side of the bridge for handlers that answer later, from other threads. */
object Page {

    /** Calls the bridge as the page does, then waits for the answer to [id]; returns every answer evaluated meanwhile. */
    fun ask(method: String, params: String, id: String, step: () -> Unit = {}): List<String> {
        (shadowOf(AppWebView.webView).getJavascriptInterface("\$app") as AndroidJsHandler).callNative(method, params, id)
        // The handler may answer on another thread, so the answer is awaited rather than read at
        // once.
        return awaitAnswer(id, step)
    }

    /**
     * Runs the main looper task by task with the clock moving on, calling [step] each round, until the page gets an
     * answer to [id] (60 s at most); returns every answer evaluated meanwhile, in order.
     */
    fun awaitAnswer(id: String, step: () -> Unit = {}): List<String> {
        val scripts = mutableListOf<String>()
        val end = System.currentTimeMillis() + 60_000
        // Stops at the first answer to id, or after 60 s of wall clock.
        while (System.currentTimeMillis() < end && scripts.none { it.startsWith(answerTo(id)) }) {
            step()
            scripts += AppHarness.evaluatedScripts()
            // 100 ms of simulated time per round lets the handlers' timeouts run out while only 20
            // ms of real time pass.
            ShadowSystemClock.advanceBy(Duration.ofMillis(100))
            // Gives the handlers' own threads time to post.
            Thread.sleep(20)
        }
        return scripts
    }

    /** The script that answers [id] with [value]. */
    fun answer(id: String, value: String) = answerTo(id) + "'$value')"

    /** How every answer to [id] begins. */
    fun answerTo(id: String) = "window.nativeCallbacks['$id']("
}
