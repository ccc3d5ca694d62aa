/*
 * Wraps the AMap location SDK as the location adapter chosen by the key "AMAP". Construction
 * records privacy consent, creates one client on the main activity context and stores the instance
 * in the companion. doSingleLocation asks for fine-location permission, swaps in a listener that
 * hands coordinates or an error to the caller, sets a one-shot option, then restarts the client.
 */
package com.dravevel.service.api

import android.Manifest
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.dravevel.MainActivity
import com.dravevel.compatibility.Logger
import com.dravevel.kit.PermissionsKit
import com.dravevel.service.api.model.LocationApi
import java.util.concurrent.CountDownLatch

class AMapService : LocationApi {
    companion object {
        private const val TAG = "AMap"

        /**
         * Holds the most recently built instance, set in init; reading it before any construction
         * throws UninitializedPropertyAccessException.
         */
        lateinit var client: AMapService
        var timer: CountDownLatch? = null
    }

    private val locationClient: AMapLocationClient
    private var listener: AMapLocationListener? = null

    init {
        client = this
        // Runs before the client is created; a failure is only logged and construction still goes
        // on.
        try {
            AMapLocationClient.updatePrivacyShow(MainActivity.context, true, true)
            AMapLocationClient.updatePrivacyAgree(MainActivity.context, true)
        } catch (error: Throwable) {
            Logger.e(TAG, "初始化失败：${error.message}", error)
        }
        locationClient = AMapLocationClient(MainActivity.context)
        locationClient.setReGeoLocationCallback { location ->
            Logger.i(TAG, location.toStr())
        }
        Logger.i(TAG, "AMapService Initialization completed")
    }

    /**
     * Exact, case-sensitive match, so "amap" is rejected.
     */
    override fun test(condition: String): Boolean = condition == "AMAP"

    /**
     * 单次定位,先申请 ACCESS_FINE_LOCATION 权限
     */
    @Throws(InterruptedException::class)
    override fun doSingleLocation(callback: (latitude: String, longitude: String, error: Throwable?) -> Unit) {
        PermissionsKit.request(Manifest.permission.ACCESS_FINE_LOCATION)
        // The SDK keeps every listener set on the client, so the previous one is removed and only
        // the latest caller's callback receives later results.
        listener?.let { locationClient.unRegisterLocationListener(it) }
        locationClient.setLocationListener(AMapLocationListener { location ->
            if (location != null && location.errorCode == 0) {
                callback(location.latitude.toString(), location.longitude.toString(), null)
            } else {
                callback("", "", RuntimeException(location?.errorInfo))
            }
        }.also { listener = it })
        // Asks for a single fix without address lookup.
        locationClient.setLocationOption(AMapLocationClientOption().apply {
            isOnceLocation = true
            isOnceLocationLatest = true
            isNeedAddress = false
        })
        // Stopping first restarts any run already in progress with the new listener and option.
        locationClient.stopLocation()
        locationClient.startLocation() // 开始定位
    }
}
