/*
 * Keeps the shared DLNA device map in step with discovery events, storing only devices that offer
 * an AVTransport service. Each device is keyed by a display name built from its friendly name and
 * host. Every change goes through setDevicesMap, which edits the current map in place and then
 * posts it back so observers are notified.
 */
package com.dravevel.service.dlna

import com.android.cast.dlna.dmc.OnDeviceRegistryListener
import com.dravevel.compatibility.Logger
import com.dravevel.model.DLNAViewModel
import java.util.TreeMap
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.meta.RemoteDeviceIdentity
import org.fourthline.cling.model.types.UDAServiceId

class UpnpEventHandler : OnDeviceRegistryListener {

    private fun buildDeviceName(device: Device<*, *, *>): String {
        val name = device.details.friendlyName
        val host = device.details.baseURL?.let {
            var ret = it.toString()
            ret = ret.replace("http://", "")
            // ${ip}:${port}/${path}
            ret = ret.substringBefore(":")
            return@let ret
        }
        val identity = device.identity
        // Uses the local address the device was found on only when the URL gave no host and the
        // device is remote.
        val address = if (host.isNullOrBlank() && identity is RemoteDeviceIdentity) {
            identity.discoveredOnLocalAddress.hostAddress
        } else {
            host
        } ?: "未知IP"
        return "$name - $address"
    }

    private fun setDevicesMap(handler: (devices: TreeMap<String, Device<*, *, *>>) -> Unit) {
        val devices = DLNAViewModel.data.devices.value
        handler(devices)
        // Posts the same map instance that was just edited; postValue hands the update to
        // observers on the main thread.
        DLNAViewModel.data.devices.postValue(devices)
    }

    fun beforeShutdown() {
        Logger.i(
            DLNAService.DLNA_TAG,
            "DLNA Server has been shutdown, the registry has devices: " +
                    "${DLNAViewModel.data.devices.value.keys.joinToString(", ")}}"
        )
        setDevicesMap {
            it.clear()
        }
    }

    override fun onDeviceAdded(device: Device<*, *, *>) {
        Logger.i(DLNAService.DLNA_TAG, "Remote device available: " + device.displayString)
        val renderer = device.findService(UDAServiceId("AVTransport"))
        if (renderer != null) {
            setDevicesMap {
                it[buildDeviceName(device)] = device
            }
        }
    }

    override fun onDeviceRemoved(device: Device<*, *, *>) {
        Logger.e(DLNAService.DLNA_TAG, "Remote device removed: " + device.displayString)
        // The key is rebuilt from the device, so removal only matches if it produces the same name
        // as when the device was added.
        if (DLNAViewModel.data.devices.value.containsKey(buildDeviceName(device))) {
            setDevicesMap {
                it.remove(buildDeviceName(device))
            }
        }
    }
}
