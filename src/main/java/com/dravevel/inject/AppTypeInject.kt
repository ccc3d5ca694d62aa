/*
 * Bridge handler "appType" that replies at once with the build's APP_TYPE and ignores params.
 */
package com.dravevel.inject

import com.dravevel.compatibility.BuildingConfig

class AppTypeInject : JsInjectHandler {

    override fun methodName(): String {
        return "appType"
    }

    override fun handle(params: String, callback: (res: String) -> Unit) {
        callback(BuildingConfig.APP_TYPE)
    }
}
