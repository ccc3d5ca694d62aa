package com.dravevel.stt

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import com.dravevel.AppHarness
import com.dravevel.MainActivity
import com.dravevel.inject.STTInject
import com.dravevel.view.webview.AppWebView
import com.dravevel.vosk.VoskSttEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.vosk.Model
import java.util.Collections

/**
 * The `stt` bridge method. The served vosk jar carries x86-64 native libraries only, so nothing here loads a model
 * (`new Model(path)` in StorageService.unpack), builds a Recognizer (VoskSttEngine.start) or feeds audio to it
 * (SpeechService): those parts need the native library.
 */
@RunWith(RobolectricTestRunner::class)
class SttTest {

    private lateinit var activity: MainActivity
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The answer to init when no engine could be set up.
     */
    private val failed = """{"errorMsg":"当前APP不支持该功能，请更新后再试吧"}"""
    /**
     * The answer to any operation before init has succeeded.
     */
    private val notReady = """{"errorMsg":"Please call the init method first"}"""

    @Before
    fun start() {
        activity = AppHarness.browser()
    }

    private fun answer(value: String, id: String) = "window.nativeCallbacks['$id']('$value')"

    /** Runs the main looper until [get] gives a value, at most 10 s. */
    private fun <T> waitFor(get: () -> T?): T? {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            get()?.let { return it }
            AppHarness.idle()
            Thread.sleep(20)
        }
        return null
    }

    private fun bridgeAnswer(method: String, params: String, id: String): String? {
        AppHarness.callNative(method, params, id)
        // Takes the last evaluated script only once it answers this id; null after 10 s.
        return waitFor { shadowOf(AppWebView.webView).lastEvaluatedJavascript?.takeIf { it.contains("['$id']") } }
    }

    private fun engineMetaData(className: String?) {
        // Changes the installed package's meta-data in place, so the next init reads the new
        // engine name.
        val metaData = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
        // null removes the key, leaving no engine named.
        if (className == null) metaData.remove("com.dravevel.stt.ENGINE") else metaData.putString("com.dravevel.stt.ENGINE", className)
    }

    @Test
    fun initAnswersThroughTheVoskEngineNamedByTheMetaData() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // the page: $app.stt('init'); the app ships no model in assets/model, so VoskSttEngine's model load fails
        assertEquals(answer(failed, "i1"), bridgeAnswer("stt", "init", "i1"))
        // single(): exactly one vosk log line for one failed init.
        val log = ShadowLog.getLogsForTag("vosk").single()
        assertTrue(log.msg, log.msg.startsWith("Failed to initialize speech recognition: model/uuid\njava.io.FileNotFoundException"))
    }

    @Test
    fun startStopAndUnknownOperationsAreRejectedBeforeInit() {
        for ((i, op) in listOf("start", "stop", "pause").withIndex()) {
            assertEquals(answer(notReady, "c$i"), bridgeAnswer("stt", op, "c$i"))
        }
    }

    @Test
    fun initFailsWithoutAnEngineAndWithoutThePermission() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val answers = Collections.synchronizedList(mutableListOf<String>())
        engineMetaData(null)
        // No engine named: init fails.
        STTInject().handle("init") { answers += it }
        // A class that is not an SttEngine: init fails with a ClassCastException in the log.
        engineMetaData(Object::class.java.name)
        STTInject().handle("init") { answers += it }
        assertEquals(listOf(failed, failed), answers.toList())
        assertTrue(ShadowLog.getLogsForTag("vosk").any { it.msg.contains("ClassCastException") })

        // denied: the request blocks the bridge thread until the user answers
        answers.clear()
        engineMetaData(VoskSttEngine::class.java.name)
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        // On a thread of its own, because init blocks until the permission is answered.
        Thread { STTInject().handle("init") { answers += it } }.start()
        // Waits until the activity has asked for the permission.
        val request = waitFor { shadowOf(activity).lastRequestedPermission }!!
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        // The denial unblocks the waiting init.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("""{"errorMsg":"请授予App录音权限后再试吧"}""", waitFor { answers.firstOrNull() })
        // the engine was never initialized: no model load was tried
        assertTrue(ShadowLog.getLogsForTag("vosk").none { it.msg.contains("model/uuid") })
    }

    @Test
    fun onceReadyStartAndStopGoToTheEngineAndOtherOperationsAreIllegal() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        engineMetaData(ReadyEngine::class.java.name)
        val stt = STTInject()
        val answers = mutableListOf<String>()
        stt.handle("init") { answers += "init $it" }
        stt.handle("start") { answers += "start $it" }
        // ReadyEngine only keeps the callback, so the test reports the start itself.
        ReadyEngine.session!!.onStarted()
        stt.handle("pause") { answers += "pause $it" }
        // A second init after ready counts as illegal.
        stt.handle("init") { answers += "init $it" }
        // the final result comes after stop and answers the stop request
        stt.handle("stop") { answers += "stop $it" }
        ReadyEngine.session!!.onFinalResult("""{"text":"你好"}""")
        stt.handle("start") { answers += "start $it" }
        stt.handle("stop") { answers += "stop $it" }
        // A null final result is answered as empty text.
        ReadyEngine.session!!.onFinalResult(null)
        assertEquals(listOf(
            """init {"errorMsg":null}""",
            """start {"errorMsg":null}""",
            """pause {"errorMsg":"Illegal operation: pause"}""",
            """init {"errorMsg":"Illegal operation: init"}""",
            """stop {"text":"你好"}""",
            """stop {"text":""}""",
        ), answers)
        // Only the two stops reached the engine; illegal operations never did.
        assertEquals(2, ReadyEngine.stops)
    }

    @Test
    fun voskEngineLogicWithoutTheNativeLibrary() {
        val engine = VoskSttEngine()
        val events = mutableListOf<String>()
        // start before a model is loaded fails at once; later recognizer events still reach the newest session
        engine.start(Session(events))
        engine.stop()
        engine.onFinalResult("""{"text":"a"}""")
        engine.onTimeout()
        engine.onError(java.io.IOException("mic"))
        assertEquals(listOf("startError STT is not initialized", """final {"text":"a"}""", "timeout", "error mic"), events)

        // a loaded model (here one without a native handle) is reused: initialize answers ready at once
        events.clear()
        // A Model with no native handle is enough to mark the model loaded.
        VoskSttEngine.handleModelReady(engine, Init(events), Model())
        engine.initialize(activity, Init(events))
        // The first ready comes from handleModelReady, the second from initialize reusing the
        // loaded model.
        assertEquals(listOf("ready", "ready"), events)
    }

    private class Init(val events: MutableList<String>) : SttEngine.InitializationCallback {
        override fun onReady() { events += "ready" }
        override fun onError(error: Throwable) { events += "initError ${error.message}" }
    }

    private class Session(val events: MutableList<String>) : SttEngine.RecognitionCallback {
        override fun onStarted() { events += "started" }
        override fun onStartError(error: Throwable) { events += "startError ${error.message}" }
        override fun onFinalResult(result: String?) { events += "final $result" }
        override fun onTimeout() { events += "timeout" }
        override fun onRecognitionError(error: Throwable) { events += "error ${error.message}" }
    }
}

/** An engine that is ready at once; the test drives its recognition session. */
class ReadyEngine : SttEngine {
    override fun initialize(context: Context, callback: SttEngine.InitializationCallback) = callback.onReady()
    /**
     * Only keeps the callback; it never calls onStarted itself.
     */
    override fun start(callback: SttEngine.RecognitionCallback) { session = callback }
    override fun stop() { stops++ }

    companion object {
        /**
         * Static, because STTInject builds the engine from its class name and the test never holds
         * the instance.
         */
        var session: SttEngine.RecognitionCallback? = null
        var stops = 0
    }
}
