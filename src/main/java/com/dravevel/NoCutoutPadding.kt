package com.dravevel

import androidx.compose.ui.Modifier

/**
 * Android P 及以上：刘海区域不做内边距，顶部安全高度由 topPadding 交给标题栏和页面处理
 */
fun Modifier.noCutoutPadding(): Modifier = this
