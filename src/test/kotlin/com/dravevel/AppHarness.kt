package com.dravevel

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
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
        // Set first, because app code such as Logger reads the context through
        // MainActivity.context.
        MainActivity.context = activity
        // what ComponentActivity.onCreate does before the app's code: restore the saved state registry
        val field = androidx.activity.ComponentActivity::class.java.declaredFields
            .first { it.type == androidx.savedstate.SavedStateRegistryController::class.java }
        field.isAccessible = true
        (field.get(activity) as androidx.savedstate.SavedStateRegistryController).performRestore(null)
        (activity.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        return activity
    }

    /** MainActivity with its Compose screen and WebView, as initializationBrowser builds them. */
    fun browser(): MainActivity {
        val activity = mainActivity()
        // Private in MainActivity, so it is reached by reflection.
        MainActivity::class.java.getDeclaredMethod("initializationBrowser").apply { isAccessible = true }.invoke(activity)
        (activity.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.RESUMED
        // visible() attaches the window so Compose lays out and draws.
        controller.visible()
        idle()
        return activity
    }

    /**
     * Moves the looper clock 100 ms, so posted work and short delays run.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))

    /** Calls the bridge as the page does and returns the answer script the WebView evaluated. */
    fun callNative(method: String, params: String, callbackId: String = "cb1"): String? {
        val web = AppWebView.webView
        shadowOf(web).getJavascriptInterface("\$app").let { it as com.dravevel.inject.AndroidJsHandler }
            .callNative(method, params, callbackId)
        idle()
        // If the call evaluates nothing, this is still the script from before.
        return shadowOf(web).lastEvaluatedJavascript
    }

    /** Runs the main looper one task at a time and returns each script the WebView evaluated, in order. */
    fun evaluatedScripts(): List<String> {
        val web = shadowOf(AppWebView.webView)
        val scripts = mutableListOf<String>()
        var last = web.lastEvaluatedJavascript
        val looper = shadowOf(Looper.getMainLooper())
        while (!looper.isIdle) {
            looper.runOneTask()
            val now = web.lastEvaluatedJavascript
            // Compared by identity, so a new script with the same text still counts.
            if (now != null && now !== last) scripts += now
            last = now
        }
        return scripts
    }

    /** The Compose semantics nodes under a view (the activity's window or a dialog's). */
    fun semanticsNodes(root: View): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(v: View) {
            // Without merging, a text inside a button is a node of its own.
            if (v is ViewRootForTest) out += v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun texts(root: View): List<String> =
        semanticsNodes(root).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Clicks the nearest clickable node that holds the text. */
    fun click(root: View, text: String) {
        // first throws if no node holds the text.
        var node: SemanticsNode? = semanticsNodes(root).first { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }
        // Climbs to the nearest ancestor with a click action; if none has one, node!! fails.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}
