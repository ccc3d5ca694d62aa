/*
 * Maps each bridge method name to its handler, so a handler can be looked up by the name a call
 * carries.
 */
package com.dravevel.inject

/**
 * associateBy keeps only the last handler when two share a name.
 */
val injectFunc =
    listOf(
        InitInject(),
        LogPrintInject(),
        AppTypeInject(),
        TopPaddingInject(),
        AppVersionInject(),
        CheckAppVersionInject(),
        ShowNavBarInject(),
        ShowNavBarBackBtnInject(),
        ShowNavBarShareBtnInject(),
        SetPageTitleInject(),
        SetNavBarBgColorInject(),
        PlayMediaInject(),
        DownloadInject(),
        WechatLoginInject(),
        ShareInject(),
        LocationInject(), // 定位
        STTInject(), // 语音识别
    ).associateBy { it.methodName() }
