/*
 * Holds one immutable set of build settings. Its defaults, such as appId -1 and empty strings, are
 * what BuildingConfig exposes before initialize is called.
 */
package com.dravevel.compatibility

data class AndroidBuildingConfigState(
    val debug: Boolean = false,
    val applicationId: String = "com.dravevel",
    val buildType: String = "release",
    val versionCode: Int = 0,
    val versionName: String = "",
    val appId: Int = -1,
    val appInjectName: String = "\$app",
    val appPageUrl: String = "",
    val appSignSha256: String = "",
    val wechatAppId: String = "",
    val wechatAppSecret: String = "",
)
