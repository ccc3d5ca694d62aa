/*
 * Repeats a runnable on the main thread: start queues a message, and each delivery runs the task
 * and then queues the next one after duration milliseconds.
 */
package com.dravevel.service.dlna

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * Runs the given runnable on the main looper repeatedly, every [duration] ms.
 */
class CircleMessageHandler(
        private val duration: Long,
        private val runnable: Runnable
) : Handler(Looper.getMainLooper()) {
    companion object {
        private const val MSG: Int = 101
    }

    override fun handleMessage(msg: Message) {
        runnable.run()
        sendEmptyMessageDelayed(MSG, duration)
    }

    fun start(delay: Long = 0L) {
        // Clears any pending message first, so calling start again keeps a single loop instead of
        // two.
        stop()
        sendEmptyMessageDelayed(MSG, delay)
    }

    fun stop() {
        removeMessages(MSG)
    }
}
