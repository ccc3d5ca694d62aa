/*
 * Fills BuildingConfig with this build's fixed settings when the process starts, so later reads
 * see these values instead of the defaults.
 */
package com.dravevel.androidApp

import android.app.Application
import com.dravevel.compatibility.AndroidBuildingConfigState
import com.dravevel.compatibility.BuildingConfig

class DraveVelApplication : Application(){
    override fun onCreate() {
        super.onCreate()
        // Of these values only appId comes from BuildConfig; all the others are literals. The
        // escaped "\$app" yields the literal text $app rather than a Kotlin string template.
        BuildingConfig.initialize(
            AndroidBuildingConfigState(
                debug = false,
                applicationId = "com.dravevel.hzcloud.shanxi",
                buildType = "release",
                versionCode = 19,
                versionName = "1.1.8",
                appId = BuildConfig.APP_ID,
                appInjectName  = "\$app",
                appPageUrl = "https://portal.example/h5/",
                appSignSha256  = "80:15:84:7C:51:E7:24:D8:B7:8E:E9:D2:BD:6E:6B:62:D9:A8:EB:F2:83:E1:23:5B:E2:DF:90:D8:9B:75:F6:4F",
                wechatAppId = "",
                wechatAppSecret = "",
            )
        )
    }
}
