package com.dravevel.model

import unnamed.CellState
import unnamed.CellUtils
import unnamed.TaskBase

/**
 * ## WebView页面局部ViewModel
 */
class WebViewViewModel private constructor() : TaskBase() {
    companion object {
        /**
         * The single shared instance; the private constructor keeps every page on the same state
         * cells.
         */
        val data = WebViewViewModel()
    }
    /** 页面加载状态 **/
    val isLoading: CellState<Boolean> = CellUtils.create(false)
    /** 显示底部标签栏 **/
    val showTabBar: CellState<Boolean> = CellUtils.create(false)
    /** 显示返回按钮 **/
    val showBackBtn: CellState<Boolean> = CellUtils.create(false)
    /** 显示分享按钮 **/
    val showShareBtn: CellState<Boolean> = CellUtils.create(false)
    /** 显示分享弹窗 **/
    val showShareDialog: CellState<Boolean> = CellUtils.create(false)
    /** 页面顶部paddingTop值 **/
    val topPadding: CellState<Int> = CellUtils.create(0)
    /** 检测版本状态 **/
    val checkVersionStatus: CellState<Int> = CellUtils.create(2)
    /** 底部标签栏背景颜色 **/
    val tabBarBgColor: CellState<String> = CellUtils.create("")
    /** 标题栏名 **/
    val pageTitle: CellState<String> = CellUtils.create("")
}
