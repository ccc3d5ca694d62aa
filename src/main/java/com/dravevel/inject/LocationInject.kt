/*
 * Bridge handler "location" that asks the AMAP adapter for a single fix. It answers with a JSON
 * string of latitude, longitude and errorMsg, and on failure the coordinates are null and errorMsg
 * holds the message.
 */
package com.dravevel.inject

import com.dravevel.compatibility.Logger
import com.dravevel.service.api.AMapService
import com.dravevel.service.api.ApiService

class LocationInject : JsInjectHandler {

    override fun methodName(): String {
        return "location"
    }

    override fun handle(params: String, callback: (res: String) -> Unit) {
        try {
            // If the adapter is not an AMapService, the cast throws here and the catch below
            // reports it like a location error.
            val service = ApiService.getAdapter("AMAP") as AMapService
            service.doSingleLocation { latitude, longitude, error ->
                if (error != null) {
                    // The location callback runs later, outside the try below, so it answers the
                    // failure itself.
                    Logger.e("WebViewInject", "定位失败：${error.message}", error)
                    callback("{\"latitude\":null,\"longitude\":null,\"errorMsg\":\"${error.message}\"}")
                    return@doSingleLocation
                }
                // The coordinates are inserted unquoted, for example
                // {"latitude":31.2,"longitude":121.5,"errorMsg":null}.
                callback.invoke("{\"latitude\":$latitude,\"longitude\":$longitude,\"errorMsg\":null}")
            }
        } catch (e: Throwable) {
            Logger.e("WebViewInject", "定位失败：${e.message}", e)
            callback("{\"latitude\":null,\"longitude\":null,\"errorMsg\":\"${e.message}\"}")
        }
    }
}
