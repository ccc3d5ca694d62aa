package com.dravevel.compatibility

import android.util.Log
import com.dravevel.MainActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日志：输出到 logcat，并追加到 cacheDir/log_yyyyMMdd（MainActivity.initializationLogger 清理 3 天前的文件）
 */
object Logger {

    fun d(tag: String, msg: String) = write(Log.DEBUG, tag, msg, null)

    fun i(tag: String, msg: String) = write(Log.INFO, tag, msg, null)

    fun w(tag: String, msg: String) = write(Log.WARN, tag, msg, null)

    fun e(tag: String, msg: String, t: Throwable? = null) = write(Log.ERROR, tag, msg, t)

    private fun write(priority: Int, tag: String, msg: String, t: Throwable?) {
        Log.println(priority, tag, if (t == null) msg else msg + "\n" + Log.getStackTraceString(t))
        // A failure writing the file is dropped; logcat already has the line.
        runCatching {
            val now = Date()
            // One file per day: log_ followed by yyyyMMdd.
            val file = File(MainActivity.context.cacheDir, "log_" + SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(now))
            val time = SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINA).format(now)
            // The letter is "VDIWE"[priority - VERBOSE]: DEBUG 3 - VERBOSE 2 = 1, giving D.
            file.appendText("$time ${"VDIWE"[priority - Log.VERBOSE]}/$tag: $msg${t?.let { "\n" + Log.getStackTraceString(it) } ?: ""}\n")
        }
    }
}
