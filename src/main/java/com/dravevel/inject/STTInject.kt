/*
 * Bridges the page's "stt" calls to a speech-to-text engine whose class is named in the app's
 * manifest meta-data and built by reflection. The page must send "init" first, which loads and
 * caches the engine, requests microphone permission and initializes it. "start" and "stop" are
 * accepted only after the engine reports ready. All replies go through one pending callback that
 * is cleared after use.
 */
package com.dravevel.inject

import android.Manifest
import android.content.pm.PackageManager
import com.dravevel.MainActivity
import com.dravevel.compatibility.Logger
import com.dravevel.kit.PermissionsKit
import com.dravevel.stt.SttEngine

class STTInject : JsInjectHandler {

    /**
     * Only the latest page call's callback is held; a new call replaces any older one still
     * waiting.
     */
    private var callback: ((String) -> Unit)? = null
    private var engine: SttEngine? = null

    /**
     * Delivers one reply and clears the callback, so engine events that arrive with no new page
     * call are dropped.
     */
    private fun callBackHandler(message: String) {
        callback?.invoke(message)
        callback = null
    }

    private fun init() {
        // Reuses the cached engine, or else loads one and caches it; if neither yields an engine,
        // the failure reply is sent and init stops here.
        val engine = this.engine ?: loadEngine()?.also { this.engine = it } ?: run {
            initFailed(IllegalStateException("No STT implementation is installed"))
            return
        }
        if (!PermissionsKit.request(Manifest.permission.RECORD_AUDIO)) {
            callBackHandler("""{"errorMsg":"请授予App录音权限后再试吧"}""")
            return
        }
        engine.initialize(
            MainActivity.context,
            object : SttEngine.InitializationCallback {
                override fun onReady() {
                    // From here on handle() routes "start" and "stop"; nothing in this class sets
                    // the flag back to false.
                    isReady = true
                    callBackHandler("""{"errorMsg":null}""")
                }

                override fun onError(error: Throwable) {
                    this@STTInject.initFailed(error)
                }
            },
        )
    }

    private var isReady = false
    private fun initFailed(error: Throwable) {
        Logger.e("vosk", "Failed to initialize speech recognition: ${error.message}", error)
        callBackHandler("""{"errorMsg":"当前APP不支持该功能，请更新后再试吧"}""")
    }

    private fun loadEngine(): SttEngine? {
        return runCatching {
            val context = MainActivity.context
            // Gives null without logging when the meta-data or the key is absent; a missing class,
            // no no-argument constructor or a non-SttEngine type is logged and also gives null.
            val engineClassName = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA,
            ).metaData?.getString(STT_ENGINE_META_DATA_KEY)
            engineClassName?.let { Class.forName(it).getDeclaredConstructor().newInstance() as SttEngine }
        }.onFailure {
            Logger.e("vosk", "Failed to load the STT implementation: ${it.message}", it)
        }.getOrNull()
    }

    private fun start() {
        val engine = engine ?: run {
            initFailed(IllegalStateException("STT is not initialized"))
            return
        }
        engine.start(
            object : SttEngine.RecognitionCallback {
                override fun onStarted() {
                    callBackHandler("""{"errorMsg":null}""")
                }

                override fun onStartError(error: Throwable) {
                    callBackHandler("""{"errorMsg":"获取麦克风失败"}""")
                }

                override fun onFinalResult(hypothesis: String?) {
                    // A null hypothesis is replaced with a JSON object whose text is empty.
                    callBackHandler(hypothesis ?: """{"text":""}""")
                }

                override fun onRecognitionError(error: Throwable) {
                    callBackHandler("""{"errorMsg":"语音识别失败啦，请用标准普通话再试试吧~"}""")
                }

                override fun onTimeout() {
                    callBackHandler("""{"errorMsg":"语音识别失败，请稍后再试"}""")
                }
            },
        )
    }

    private fun stop() {
        // Sends no reply itself, so the stop call's callback is answered by the engine's next
        // event, such as the final result.
        engine?.stop()
    }

    override fun canHandle(methodName: String): Boolean {
        return super.canHandle(methodName)
    }

    override fun handle(params: String, callback: (String) -> Unit) {
        this.callback = callback
        // Before ready only "init" is valid, and after ready only "start" and "stop" are, so a
        // repeated "init" gets the illegal-operation error.
        if (isReady) {
            when (params) {
                "start" -> start()
                "stop" -> stop()
                else -> callBackHandler("""{"errorMsg":"Illegal operation: $params"}""")
            }
        } else {
            when (params) {
                "init" -> init()
                else -> {
                    callBackHandler("""{"errorMsg":"Please call the init method first"}""")
                }
            }
        }
    }

    override fun methodName(): String {
        return "stt"
    }

    private companion object {
        const val STT_ENGINE_META_DATA_KEY = "com.dravevel.stt.ENGINE"
    }
}
