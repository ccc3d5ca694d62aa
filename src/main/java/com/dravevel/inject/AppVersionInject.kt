/*
 * Bridge handler "getAppVersion" that replies synchronously with the build VERSION_NAME and
 * ignores any params.
 */
package com.dravevel.inject

import com.dravevel.compatibility.BuildingConfig

class AppVersionInject : JsInjectHandler {

    override fun methodName(): String {
        return "getAppVersion"
    }

    override fun handle(params: String, callback: (res: String) -> Unit) {
        callback(BuildingConfig.VERSION_NAME)
    }
}
