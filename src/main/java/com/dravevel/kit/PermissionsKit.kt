/*
 * Requests runtime permissions and blocks the calling thread until the activity reports the
 * result. request stores a CountDownLatch under a new request code, asks on the UI thread, then
 * waits. The activity must forward its callback to onRequestPermissionsResult, which records
 * whether every grant succeeded and releases the latch. Both map entries are removed after the
 * result is read.
 */
package com.dravevel.kit

import android.content.pm.PackageManager
import com.dravevel.MainActivity
import java.util.concurrent.CountDownLatch
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionsKit {
  private var requestCodeCounter = 0
  private val latchMap = mutableMapOf<Int, CountDownLatch>()
  private val resultMap = mutableMapOf<Int, Boolean>()

  fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // Codes with no waiting latch are ignored.
    synchronized(this) { latchMap[requestCode] }?.also { latch ->
      val result = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
      synchronized(this) { resultMap[requestCode] = result }
      latch.countDown()
    }
  }

  /**
   * Returns true when every permission is already held. At the first one that is missing, it
   * requests the whole array and returns that single outcome.
   */
  fun request(vararg permissions: String): Boolean {
    for (permission in permissions) {
      if (ContextCompat.checkSelfPermission(MainActivity.context, permission) != PackageManager.PERMISSION_GRANTED) {
        val requestCode = requestCodeCounter++
        val latch = CountDownLatch(1)
        synchronized(this) { latchMap[requestCode] = latch }
        MainActivity.context.runOnUiThread {
          ActivityCompat.requestPermissions(MainActivity.context, permissions, requestCode)
        }
        latch.await()
        // A missing result counts as denied.
        val result = synchronized(this) { resultMap[requestCode] } ?: false
        synchronized(this) {
          latchMap.remove(requestCode)
          resultMap.remove(requestCode)
        }
        return result
      }
    }
    return true
  }
}
