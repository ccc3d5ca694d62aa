package com.dravevel.config

import com.dravevel.compatibility.Logger

/**
 * 全局未捕获异常：先写入日志，再交给原来的处理器
 */
class ExceptionCaptureConfig : Thread.UncaughtExceptionHandler {

    /**
     * Taken at construction, so create this before installing it as the default handler.
     */
    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(t: Thread, e: Throwable) {
        Logger.e("ExceptionCapture", "uncaught exception in thread ${t.name}", e)
        previous?.uncaughtException(t, e)
    }
}
