/*
 * Ties the DLNA cast manager to this object's lifetime: the constructor binds the cast service,
 * registers the device listener and starts a search, and close undoes these steps in reverse
 * order.
 */
package com.dravevel.service.dlna

import android.content.Context
import com.android.cast.dlna.dmc.DLNACastManager
import com.dravevel.compatibility.Logger

class DLNAService(
    private val context: Context
) : AutoCloseable {

    companion object {
        const val DLNA_TAG = "DLNAService"
    }

    private val handler: UpnpEventHandler

    init {
        Logger.i(DLNA_TAG, "start servers")
        handler = UpnpEventHandler()
        DLNACastManager.bindCastService(context)
        DLNACastManager.registerDeviceListener(handler)
        reSearch()
    }

    override fun close() {
        // Empties the shared device map before the listener is detached, so devices from this
        // session are not left listed.
        handler.beforeShutdown()
        DLNACastManager.unregisterListener(handler)
        DLNACastManager.unbindCastService(context)
    }

    fun reSearch() {
        Logger.i(DLNA_TAG, "reSearch devices")
        DLNACastManager.search()
    }

}
