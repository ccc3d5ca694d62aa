// Stand-in for DLNA-Cast's DeviceControl (not served by the registry): only the members the app calls. Each action
// goes to the stand-in's in-process renderer; results come back on the main looper.
package com.android.cast.dlna.dmc.control

import com.android.cast.dlna.dmc.InProcessRenderer
import org.fourthline.cling.support.model.PositionInfo

class DeviceControl internal constructor(private val renderer: InProcessRenderer) {

    private fun action(callback: ServiceActionCallback<Unit>?, run: () -> String?) {
        renderer.handler.post {
            val error = run()
            if (error == null) callback?.onSuccess(Unit) else callback?.onFailure(error)
        }
    }

    fun setAVTransportURI(uri: String, title: String, callback: ServiceActionCallback<Unit>? = null) {
        renderer.probeDuration(uri) { duration ->
            val error = renderer.setAVTransportURI(uri, title, duration)
            if (error == null) callback?.onSuccess(Unit) else callback?.onFailure(error)
        }
    }

    fun play(callback: ServiceActionCallback<Unit>? = null) = action(callback) { renderer.play() }

    fun pause(callback: ServiceActionCallback<Unit>? = null) = action(callback) { renderer.pause() }

    fun stop(callback: ServiceActionCallback<Unit>? = null) = action(callback) { renderer.stop() }

    fun seek(millSeconds: Long, callback: ServiceActionCallback<Unit>? = null) =
        action(callback) { renderer.seek(millSeconds) }

    fun getPositionInfo(callback: ServiceActionCallback<PositionInfo>) {
        renderer.handler.post { callback.onSuccess(renderer.positionInfo()) }
    }

    fun getVolume(callback: ServiceActionCallback<Int>) {
        renderer.handler.post { callback.onSuccess(renderer.volume) }
    }

    fun setVolume(volume: Int, callback: ServiceActionCallback<Unit>? = null) =
        action(callback) {
            renderer.volume = volume
            null
        }
}
