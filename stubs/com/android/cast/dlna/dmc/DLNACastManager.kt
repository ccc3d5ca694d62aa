// Stand-in for DLNA-Cast's DLNACastManager (not served by the registry): only the members the app calls. No UPnP
// stack runs: the "cast service" is a bound flag, and search() reports the stand-in's own in-process renderer.
// Callbacks are delivered on the main looper.
package com.android.cast.dlna.dmc

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.cast.dlna.dmc.control.DeviceControl
import com.android.cast.dlna.dmc.control.OnDeviceControlListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.fourthline.cling.model.meta.Device

object DLNACastManager {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val registryListeners = CopyOnWriteArrayList<OnDeviceRegistryListener>()
    private val connections = ConcurrentHashMap<Device<*, *, *>, OnDeviceControlListener>()
    private val renderer by lazy { InProcessRenderer() }

    @Volatile
    private var bound = false

    /**
     * Ignores the context and binds no service, unlike DLNA-Cast, which binds its cast service.
     */
    fun bindCastService(context: Context) {
        bound = true
    }

    fun unbindCastService(context: Context) {
        bound = false
    }

    fun registerDeviceListener(listener: OnDeviceRegistryListener) {
        registryListeners.addIfAbsent(listener)
    }

    fun unregisterListener(listener: Any) {
        registryListeners.remove(listener)
    }

    fun search() {
        if (!bound) return
        val device = renderer.device
        mainHandler.post { registryListeners.forEach { it.onDeviceAdded(device) } }
    }

    /** Every device this stand-in reports is its in-process renderer, so the control always goes there. */
    fun connectDevice(device: Device<*, *, *>, listener: OnDeviceControlListener): DeviceControl {
        connections.put(device, listener)?.let { renderer.unsubscribe(it) }
        renderer.subscribe(listener)
        mainHandler.post { listener.onConnected(device) }
        return DeviceControl(renderer)
    }

    /** Releases the control: its listener hears nothing more, not even onDisconnected. */
    fun disconnectDevice(device: Device<*, *, *>) {
        val listener = connections.remove(device) ?: return
        renderer.unsubscribe(listener)
    }
}
