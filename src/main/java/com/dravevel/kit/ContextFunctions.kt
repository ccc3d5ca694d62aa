/*
 * Top-level shortcuts that forward toast and clipboard calls to ContextKit with
 * MainActivity.context, so callers need no Context. JvmName keeps the extension overloads from
 * clashing with the same-named functions on the JVM.
 */
@file:JvmName("ContextKitKt")

package com.dravevel.kit

import com.dravevel.MainActivity

fun showToast(message: String) = ContextKit.showToast(MainActivity.context, message)

fun showToast(
    @androidx.annotation.StringRes message: Int,
): Unit = showToast(MainActivity.context.getString(message))

fun copyToClipboard(text: String) = ContextKit.copyToClipboard(MainActivity.context, text)

@JvmName("showToastOf")
fun String.showToast() = showToast(this)

@JvmName("showToastResOf")
fun Int.showToast() = showToast(this)

@JvmName("copyToClipboardOf")
fun String.copyToClipboard() = copyToClipboard(this)
