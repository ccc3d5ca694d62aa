// Part of the DLNA-Cast stand-in (the library is not served by the registry): the renderer that the stand-in
// DLNACastManager reports and controls. It keeps AVTransport and RenderingControl state in this process: the
// media URI and title, the transport state, a position clock that advances while playing, and the volume. The
// duration is read from the media itself with MediaMetadataRetriever (0 when it cannot be read). All state is
// changed on the main looper.
package com.android.cast.dlna.dmc

import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.android.cast.dlna.dmc.control.OnDeviceControlListener
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.meta.DeviceDetails
import org.fourthline.cling.model.meta.RemoteDeviceIdentity
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.model.types.UDAServiceId
import org.fourthline.cling.support.model.PositionInfo
import org.fourthline.cling.support.model.TransportState

internal class InProcessRenderer {
    val device = Device<RemoteDeviceIdentity, Device<*, *, *>, Service>(
        RemoteDeviceIdentity(InetAddress.getLoopbackAddress()),
        DeviceDetails(null, "${Build.MODEL} Renderer"),
        listOf(Service(UDAServiceId("AVTransport")), Service(UDAServiceId("RenderingControl")))
    )

    val handler = Handler(Looper.getMainLooper())
    private val probePool = Executors.newSingleThreadExecutor()
    private val subscribers = CopyOnWriteArrayList<OnDeviceControlListener>()

    private var uri: String? = null
    private var title: String? = null
    private var state = TransportState.NO_MEDIA_PRESENT
    private var durationMs = 0L
    private var positionMs = 0L
    private var startedAt = 0L

    var volume = 50
        set(value) {
            field = value.coerceIn(0, 100)
        }

    private val endOfTrack = Runnable {
        positionMs = 0L
        changeState(TransportState.STOPPED)
    }

    fun subscribe(listener: OnDeviceControlListener) = subscribers.addIfAbsent(listener)

    fun unsubscribe(listener: OnDeviceControlListener) = subscribers.remove(listener)

    /** Reads the duration off the main thread, then hands it to [then] on the main looper. */
    fun probeDuration(uri: String, then: (Long) -> Unit) {
        probePool.execute {
            val duration = runCatching {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(uri, HashMap<String, String>())
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
                } finally {
                    runCatching { retriever.release() }
                }
            }.getOrDefault(0L)
            handler.post { then(duration) }
        }
    }

    private fun elapsedMs(): Long {
        val elapsed = if (state == TransportState.PLAYING) {
            positionMs + SystemClock.uptimeMillis() - startedAt
        } else {
            positionMs
        }
        return if (durationMs > 0) minOf(elapsed, durationMs) else elapsed
    }

    private fun changeState(newState: TransportState) {
        if (state == newState) return
        state = newState
        subscribers.forEach { it.onAvTransportStateChanged(newState) }
    }

    private fun scheduleEnd() {
        handler.removeCallbacks(endOfTrack)
        if (state == TransportState.PLAYING && durationMs > 0) {
            handler.postDelayed(endOfTrack, durationMs - elapsedMs())
        }
    }

    // Each action returns null on success, or the UPnP error text.

    fun setAVTransportURI(uri: String, title: String, durationMs: Long): String? {
        handler.removeCallbacks(endOfTrack)
        this.uri = uri
        this.title = title
        this.durationMs = durationMs
        positionMs = 0L
        changeState(TransportState.STOPPED)
        return null
    }

    fun play(): String? {
        if (uri == null) return "No media present"
        if (state != TransportState.PLAYING) {
            startedAt = SystemClock.uptimeMillis()
            changeState(TransportState.PLAYING)
            scheduleEnd()
        }
        return null
    }

    fun pause(): String? {
        if (state != TransportState.PLAYING) return "Transition not available"
        positionMs = elapsedMs()
        handler.removeCallbacks(endOfTrack)
        changeState(TransportState.PAUSED_PLAYBACK)
        return null
    }

    fun stop(): String? {
        if (uri == null) return "No media present"
        handler.removeCallbacks(endOfTrack)
        positionMs = 0L
        changeState(TransportState.STOPPED)
        return null
    }

    fun seek(millSeconds: Long): String? {
        if (uri == null) return "No media present"
        val target = millSeconds.coerceAtLeast(0L)
        positionMs = if (durationMs > 0) minOf(target, durationMs) else target
        startedAt = SystemClock.uptimeMillis()
        scheduleEnd()
        return null
    }

    fun positionInfo() = PositionInfo(durationMs / 1000, elapsedMs() / 1000)
}
