package com.dravevel.compatibility

import android.content.pm.PackageManager
import com.dravevel.MainActivity

/**
 * Exposes the build settings as read-only properties. Each getter reads the current state when it
 * is accessed, so values change right after initialize swaps the state. Before that, they return
 * the AndroidBuildingConfigState defaults.
 */
object BuildingConfig {

    /**
     * Asks the package manager for the label of APPLICATION_ID. Any failure, including a label
     * that is not a String and so fails the cast, falls back to "sampleapp".
     */
    private fun loadAppName(): String =
        runCatching {
            MainActivity.context.packageManager.run {
                val info = getApplicationInfo(APP_CONFIG.applicationId, PackageManager.GET_META_DATA)
                info.loadLabel(this) as String
            }
        }.getOrNull() ?: "sampleapp"

    private val APP_CONFIG: AndroidBuildingConfigState

    get() = state
    val debug: Boolean
        get() = APP_CONFIG.debug

    val APPLICATION_ID: String
        get() = APP_CONFIG.applicationId
    val BUILD_TYPE: String
        get() = APP_CONFIG.buildType
    val VERSION_CODE: Int
        get() = APP_CONFIG.versionCode
    val VERSION_NAME: String
        get() = APP_CONFIG.versionName
    /**
     * The name is computed once, on first access. A fallback taken then, for example when it is
     * read before initialize or before MainActivity.context is usable, stays cached.
     */
    val APP_NAME: String by lazy { loadAppName() }
    val APP_ID: Int
        get() = APP_CONFIG.appId
    /**
     * This is a constant and is the only property not taken from state.
     */
    val APP_TYPE: String = "Android"
    val APP_INJECT_NAME: String
        get() = APP_CONFIG.appInjectName
    val APP_PAGE_URL: String
        get() = APP_CONFIG.appPageUrl
    val APP_SIGN_SHA256: String
        get() = APP_CONFIG.appSignSha256
    val WECHAT_APP_ID: String
        get() = APP_CONFIG.wechatAppId
    val WECHAT_APP_SECRET: String
        get() = APP_CONFIG.wechatAppSecret

    private var state = AndroidBuildingConfigState()

    fun initialize(config: AndroidBuildingConfigState) {
        this.state = config
    }
}
