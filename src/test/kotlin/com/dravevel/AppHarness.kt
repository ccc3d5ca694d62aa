package com.dravevel

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.dravevel.view.webview.AppWebView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the app as the launcher does, but behind the signature check: MainActivity is built and attached and its
 * lifecycle moved on, and the start code that follows the check (initializationBrowser) runs as the app runs it.
 * onCreate itself is never called, because the check ends the process there.
 */
object AppHarness {

    lateinit var controller: ActivityController<MainActivity>

    fun launcherIntent(): Intent =
        RuntimeEnvironment.getApplication().packageManager.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().packageName)!!

    fun mainActivity(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java, launcherIntent())
        val activity = controller.get()
        MainActivity.context = activity
        (activity.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.RESUMED
        return activity
    }

    /** MainActivity with its Compose screen and WebView, as initializationBrowser builds them. */
    fun browser(): MainActivity {
        val activity = mainActivity()
        MainActivity::class.java.getDeclaredMethod("initializationBrowser").apply { isAccessible = true }.invoke(activity)
        controller.visible()
        idle()
        return activity
    }

    fun idle() = ShadowLooper.idleMainLooper()

    /** Calls the bridge as the page does and returns the answer script the WebView evaluated. */
    fun callNative(method: String, params: String, callbackId: String = "cb1"): String? {
        val web = AppWebView.webView
        shadowOf(web).getJavascriptInterface("\$app").let { it as com.dravevel.inject.AndroidJsHandler }
            .callNative(method, params, callbackId)
        idle()
        return shadowOf(web).lastEvaluatedJavascript
    }
}
