/*
 * Shows one download-progress notification with a Cancel action, later replaces it with an install
 * notification, and routes taps on either action back to the caller through stored callbacks. The
 * constructor asks for the notification permission where the platform needs it, creates the
 * channel and registers a receiver for the two custom actions, so unregisterReceiver should be
 * called once the instance is no longer used. showDownloadNotification stores the cancel callback
 * and clears the cancel flag. updateDownloadNotification reposts progress until that flag is set.
 * All notifications share one ID, so each post replaces the one shown.
 */
package com.dravevel.service

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import com.dravevel.MainActivity
import com.dravevel.R
import com.dravevel.compatibility.BuildingConfig
import com.dravevel.data.Constant
import com.dravevel.kit.PermissionsKit
import com.dravevel.kit.showToast
import java.math.BigDecimal
import java.math.RoundingMode
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

/**
 * 下载通知服务
 * @property cancelCallback 取消回调
 */
class NoticeService {
    companion object {
        /**
         * Channel used by every notification posted here. Creating it again with the same ID
         * updates its name and description and does not add a second channel.
         */
        private const val CHANNEL_ID = "download_channel"
        /**
         * One ID for every notification, so the progress, install and cancel calls all act on the
         * same entry.
         */
        private const val NOTIFICATION_ID = 1
        /**
         * Prefixing the application ID keeps these actions apart from other apps' broadcasts. The
         * receiver compares against these exact strings.
         */
        private val ACTION_CANCEL = "${BuildingConfig.APPLICATION_ID}.ACTION_CANCEL"
        private val ACTION_INSTALL = "${BuildingConfig.APPLICATION_ID}.ACTION_INSTALL"
    }

    @Volatile
    private var isCancel = false
    /**
     * Replaced on each show call. The receiver runs whichever callback was stored last, or nothing
     * if none was stored yet.
     */
    private var cancelCallback: (() -> Unit)? = null
    private var installCallback: (() -> Unit)? = null
    /**
     * Limiting the intent to this package keeps the cancel broadcast from being delivered to other
     * apps.
     */
    private val cancelIntent = Intent(ACTION_CANCEL).apply {
        setPackage(MainActivity.context.packageName)
    }
    /**
     * First used by createNotificationChannel during init. Like every member here it reads
     * MainActivity.context, which must therefore be set before an instance is built.
     */
    private val notificationManager by lazy {
        MainActivity.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    /**
     * Built once and shared by the first and the progress notifications. FLAG_UPDATE_CURRENT
     * reuses the PendingIntent for request code 0, and FLAG_IMMUTABLE stops other apps from
     * changing its intent.
     */
    private val cancelBroadcast: PendingIntent by lazy {
        PendingIntent.getBroadcast(
            MainActivity.context,
            0,
            cancelIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
    /**
     * Handles the notification action buttons. Any other action is ignored.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_CANCEL -> {
                    // Removes the notification, lets the caller stop the download, and then sets
                    // isCancel so that later updateDownloadNotification calls return without
                    // posting.
                    notificationManager.cancel(NOTIFICATION_ID)
                    cancelCallback?.invoke()
                    isCancel = true
                    showToast(R.string.tips_cancel_upgrade)
                    Log.d("NoticeKit", "Cancel action received")
                }
                // The install notification stays posted. Only the stored callback runs.
                ACTION_INSTALL -> {
                    installCallback?.invoke()
                    Log.d("NoticeKit", "Install action received")
                }
            }
        }
    }

    init {
        // From Android 13 (TIRAMISU) onward, posting notifications needs a runtime permission.
        // Earlier versions grant it at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionsKit.request(Manifest.permission.POST_NOTIFICATIONS)
        }
        createNotificationChannel()
        val filter = IntentFilter().apply {
            addAction(ACTION_CANCEL)
            addAction(ACTION_INSTALL)
        }
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app, which fits the
        // package-scoped intents that the actions send.
        ContextCompat.registerReceiver(
            MainActivity.context,
            broadcastReceiver,
            filter,
            Context.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Create the notification channel used for download notifications.
     */
    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID,
            MainActivity.context.resources.getString(R.string.tips_downloading_title),
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            // The string resource holds a %num% placeholder. It is filled with 0% here because the
            // channel description does not change.
            description = MainActivity.context.resources.getString(R.string.tips_downloading).replace("%num%", "0%")
        }
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Indicate the progress in the notification bar when downloading data
     */
    fun showDownloadNotification(cancelCallback: () -> Unit) {
        this.cancelCallback = cancelCallback
        // Clears a previous cancel so that updateDownloadNotification posts again for the new
        // download.
        isCancel = false
        // 构建通知
        val builder = NotificationCompat.Builder(MainActivity.context, CHANNEL_ID).apply {
            setContentTitle(MainActivity.context.resources.getString(R.string.tips_downloading_title))
            setContentText(
                MainActivity.context.resources.getString(R.string.tips_downloading).replace("%num%", "0%")
            )
            setSmallIcon(android.R.drawable.ic_menu_upload)
            setOngoing(true)
            // A determinate bar with maximum 100, starting at 0, on the same scale as the rounded
            // percentage used in updates.
            setProgress(100, 0, false)
            addAction(
                NotificationCompat.Action(
                    android.R.drawable.ic_delete,
                    MainActivity.context.resources.getString(R.string.button_cancel),
                    cancelBroadcast
                )
            )
        }
        // 显示通知
        // Shares one ID with the install and progress notifications, so each replaces the previous
        // one.
        notificationManager.notify(NOTIFICATION_ID, builder.build())
    }

    /**
     * Show installation notices after data download
     */
    fun showInstallNotification(installCallback: () -> Unit) {
        this.installCallback = installCallback
        val intent = Intent(ACTION_INSTALL).apply {
            setPackage(MainActivity.context.packageName)
        }
        // Request code 1 and a separate action keep this PendingIntent apart from the cancel one.
        // The same intent serves both a tap on the notification body and the Install button.
        val pendingIntent = PendingIntent.getBroadcast(
            MainActivity.context,
            1,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // 构建通知
        val builder = NotificationCompat.Builder(MainActivity.context, CHANNEL_ID).apply {
            setContentTitle(MainActivity.context.resources.getString(R.string.tips_downloading_complete))
            setContentText(MainActivity.context.resources.getString(R.string.tips_do_install_title))
            setSmallIcon(android.R.drawable.ic_menu_upload)
            // Not ongoing, so the user can swipe it away once the download is done.
            setOngoing(false)
            setContentIntent(pendingIntent)
            addAction(
                NotificationCompat.Action(
                    android.R.drawable.ic_menu_upload,
                    MainActivity.context.resources.getString(R.string.tips_do_install),
                    pendingIntent
                )
            )
        }
        // 显示通知
        notificationManager.notify(NOTIFICATION_ID, builder.build())
    }

    /**
     * Unregister the receiver for notification actions
     */
    fun unregisterReceiver() {
        // Call only once per instance. Unregistering a receiver that is no longer registered, such
        // as on a second call, throws IllegalArgumentException.
        MainActivity.context.unregisterReceiver(broadcastReceiver)
    }

    /**
     * Update notification progress
     * @param progress Update progress value
     */
    fun updateDownloadNotification(progress: BigDecimal) {
        // Skips posting after the user has cancelled, so progress reported later does not bring
        // the notification back.
        if (!isCancel) {
            // 构建通知
            val builder = NotificationCompat.Builder(MainActivity.context, CHANNEL_ID).apply {
                setContentTitle(MainActivity.context.resources.getString(R.string.tips_downloading_title))
                setContentText(
                    MainActivity.context.resources.getString(R.string.tips_downloading).replace("%num%", "$progress%")
                )
                setSmallIcon(android.R.drawable.ic_menu_upload)
                setOngoing(true)
                // The text shows the exact value, but the bar needs an Int. For example, 42.5
                // rounds HALF_UP to 43 and 42.4 to 42. intValueExact works because scale 0 leaves
                // no fraction, but it throws ArithmeticException beyond the Int range.
                val percent = progress.setScale(0, RoundingMode.HALF_UP).intValueExact()
                setProgress(100, percent, false)
                addAction(
                    NotificationCompat.Action(
                        android.R.drawable.ic_delete,
                        MainActivity.context.resources.getString(R.string.button_cancel),
                        cancelBroadcast
                    )
                )
            }
            // 显示通知
            notificationManager.notify(NOTIFICATION_ID, builder.build())
            // At or above Constant.hundred, the notification just posted is removed at once,
            // clearing the ID for showInstallNotification.
            if (progress >= Constant.hundred) {
                notificationManager.cancel(NOTIFICATION_ID)
            }
        }
    }
}
