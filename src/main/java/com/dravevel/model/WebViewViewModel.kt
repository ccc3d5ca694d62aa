/*
 * Holds the UI state of a WebView page as mutable state flows that screens can both collect and
 * write. The constructor is private, so callers reach the state through the one instance created
 * in the companion.
 */
package com.dravevel.model

import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.ViewModel

/**
 * ## WebView页面局部ViewModel
 */
class WebViewViewModel private constructor() : ViewModel() {
    companion object {
        /**
         * Created once when the companion loads, so every reader and writer shares the same flows.
         */
        val data = WebViewViewModel()
    }
    /** 页面加载状态 **/
    val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /** 显示底部标签栏 **/
    val showTabBar: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /** 显示返回按钮 **/
    val showBackBtn: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /** 显示分享按钮 **/
    val showShareBtn: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /** 显示分享弹窗 **/
    val showShareDialog: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /** 页面顶部paddingTop值 **/
    val topPadding: MutableStateFlow<Int> = MutableStateFlow(0)
    /** 检测版本状态 **/
    val checkVersionStatus: MutableStateFlow<Int> = MutableStateFlow(2)
    /** 底部标签栏背景颜色 **/
    val tabBarBgColor: MutableStateFlow<String> = MutableStateFlow("")
    /** 标题栏名 **/
    val pageTitle: MutableStateFlow<String> = MutableStateFlow("")
}
