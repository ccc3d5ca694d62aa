/*
 * Provides Activity helpers for dialogs, toasts, the clipboard, storage and install permissions,
 * and an in-app update flow. Helpers that touch the UI first check isMainThread and, off the main
 * thread, re-post themselves through runOnUiThread. checkAppVersion asks HttpKit for the latest
 * release and compares it with the installed versionName through compareVersion. If the release is
 * newer, it asks the user through confirm, downloads the APK on Dispatchers.IO and stores it in
 * apkFile. It then calls doInstallApk, which needs the install-unknown-apps permission and
 * otherwise routes the user to settings through applyInstallationPermission. Most paths end by
 * setting checkVersionStatus to -1, and a status of -1 on entry skips the check.
 */
package com.dravevel.kit

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.widget.Toast

import androidx.core.content.FileProvider

import com.dravevel.MainActivity
import com.dravevel.R
import com.dravevel.compatibility.BuildingConfig
import com.dravevel.compatibility.Logger
import com.dravevel.data.Constant
import com.dravevel.model.WebViewViewModel
import com.dravevel.service.NoticeService

import java.io.File
import java.io.IOException
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode

import androidx.appcompat.app.AlertDialog
import io.ktor.client.content.ProgressListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonPrimitive

object ContextKit {
    var apkFilePath: String? = null
    private lateinit var noticeService: NoticeService

    /**
     * Off the main thread this re-invokes itself on the UI thread with the same arguments and
     * returns. The negative button is added whatever hasCancel is, because hasCancel only controls
     * whether back or an outside touch dismisses the dialog.
     */
    fun Activity.confirm(
        message: String,
        title: String? = null,
        hasCancel: Boolean = false,
        confirmText: String = getString(R.string.button_confirm),
        cancelText: String = getString(R.string.button_cancel),
        onCancel: () -> Unit = {},
        onConfirm: () -> Unit = {},
    ) {
        if (!isMainThread()) {
            runOnUiThread {
                confirm(message, title, hasCancel, confirmText, cancelText, onCancel, onConfirm)
            }
            return
        }
        val builder = AlertDialog.Builder(this)
        // A blank title or message is left out so the dialog shows no empty header or body.
        if (!title.isNullOrBlank()) {
            builder.setTitle(title)
        }
        if (message.isNotBlank()) {
            builder.setMessage(message)
        }
        builder.setCancelable(hasCancel)
        builder.setPositiveButton(confirmText, DialogInterface.OnClickListener { _, _ ->
            val t = runCatching { onConfirm() }.exceptionOrNull()
            if (t != null) {
                Logger.w(
                    "ContextKit.confirm",
                    "do not throw in onConfirm function. message: ${
                        with(StringKit) { t.message.ifNullOrBlank { "null" } }
                    }",
                )
            }
        })
        builder.setNegativeButton(cancelText, DialogInterface.OnClickListener { _, _ ->
            val t = runCatching { onCancel() }.exceptionOrNull()
            if (t != null) {
                Logger.w(
                    "ContextKit.confirm",
                    "do not throw in onCancel function. message: ${
                        with(StringKit) { t.message.ifNullOrBlank { "null" } }
                    }",
                )
            }
        })
        builder.create().show()
    }

    /**
     * Has no main-thread check and puts the text on the clipboard under the label "str".
     */
    fun Activity.copyToClipboard(str: String) {
        val clipboard =
            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("str", str)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * In debug builds the toast text is also logged, so messages stay traceable when the toast
     * vanishes.
     */
    fun Activity.showToast(message: String) {
        if (!isMainThread()) {
            runOnUiThread {
                showToast(message)
            }
            return
        }
        if (BuildingConfig.debug) {
            Logger.i("Toast", message)
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun Activity.showToast(resId: Int) {
        showToast(getString(resId))
    }

    /**
     * The plain function and the extension compile to the same JVM signature (Activity, String),
     * so each wrapper needs its own JvmName to avoid a clash and to be callable from Java.
     */
    @JvmName("showToastText")
    fun showToast(activity: Activity, message: String) = activity.showToast(message)

    @JvmName("showToastRes")
    fun showToast(activity: Activity, resId: Int) = activity.showToast(resId)

    @JvmName("copyToClipboardOf")
    fun copyToClipboard(activity: Activity, str: String) = activity.copyToClipboard(str)

    @JvmName("requestStoragePermissionOf")
    fun requestStoragePermission(activity: Activity) = activity.requestStoragePermission()

    @JvmName("doInstallApkOf")
    fun doInstallApk(activity: Activity) = activity.doInstallApk()

    @JvmName("checkAppVersionOf")
    suspend fun checkAppVersion(activity: MainActivity) = activity.checkAppVersion()

    /**
     * Holds the running download so the download notification's cancel action can stop it.
     */
    private var downloadJob: Job? = null

    /**
     * Last download percentage, written from the IO progress callback; it is volatile so other
     * threads read the newest value.
     */
    @Volatile
    private var loadingNum = BigDecimal("0.1")

    private fun onLoadingFinish() {
        loadingNum = BigDecimal("100")
    }

    /**
     * Opens the system "install unknown apps" page for this package through MainActivity.context's
     * result launcher, so the outcome comes back to that launcher's callback.
     */
    private fun Activity.applyInstallationPermission() {
        if (!isMainThread()) {
            runOnUiThread {
                applyInstallationPermission()
            }
            return
        }
        val uri = Uri.fromParts("package", packageName, null)
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        MainActivity.context.applyInstallationPermissionCallback.launch(
            intent
        )
    }

    /**
     * On Android 11 and later without all-files access, this opens the settings page with request
     * code 1 and returns false, and the grant arrives later through the activity result. Below
     * Android 11, or when access is already granted, it returns true at once.
     */
    fun Activity.requestStoragePermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                val intent =
                    Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                val uri = Uri.fromParts("package", packageName, null)
                intent.setData(uri)
                startActivityForResult(intent, 1)
                return false
            }
        }
        return true
    }

    var apkFile: File? = null

    /**
     * A thread with no Looper gets null from myLooper, so it counts as not the main thread.
     */
    fun isMainThread(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }

    /**
     * The permission check runs before the main-thread hop, which is safe because confirm hops to
     * the UI thread by itself. onConfirm checks again because the user may have granted the
     * permission while the dialog was open.
     */
    fun Activity.doInstallApk() {
        if (!packageManager.canRequestPackageInstalls()) {
            confirm(
                message = getString(R.string.tips_install_message),
                title = getString(R.string.tips),
                confirmText = getString(R.string.button_confirm_install),
                cancelText = getString(R.string.button_cancel),
                onCancel = {},
                onConfirm = {
                    if (packageManager.canRequestPackageInstalls()) {
                        doInstallApk()
                    } else {
                        applyInstallationPermission()
                    }
                }
            )
            return
        }
        if (!isMainThread()) {
            runOnUiThread {
                doInstallApk()
            }
            return
        }
        val file = apkFile
        // Needs apkFile to be set by a finished download, otherwise the method throws.
        if (file != null && file.exists() && !file.isDirectory) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) // 读取
            // The FileProvider authority packageName + ".fileProvider" must match the provider
            // declared in the manifest, and the read grant lets the installer open the content
            // URI.
            intent.setDataAndType(
                FileProvider.getUriForFile(this, packageName + ".fileProvider", file),
                "application/vnd.android.package-archive",
            )
            if (BuildingConfig.debug) {
                Logger.i("Initialization", "开始安装：${file.absolutePath}")
            }
            startActivityForResult(intent, 2)
            return
        }
        throw RuntimeException("install failed: file not exists")
    }

    /**
     * A status of 1 makes the "already upgraded" toast appear when no newer version is found.
     */
    suspend fun MainActivity.checkAppVersion() {
        if (WebViewViewModel.data.checkVersionStatus.value == -1) {
            return
        }
        try {
            // An APP_ID of -1 skips the network query and ends the check.
            if (BuildingConfig.APP_ID == -1) {
                if (WebViewViewModel.data.checkVersionStatus.value == 1) {
                    showToast(R.string.tips_already_upgrade)
                }
                WebViewViewModel.data.checkVersionStatus.value = -1
                return
            }
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            // A null versionName becomes "0", which compareVersion reads as 0.0.0.
            val vName = packageInfo.versionName ?: "0"
            val lastVersion = HttpKit.getLastVersion(vName)
            // A missing or JSON-null DownPath returns without resetting checkVersionStatus. A
            // non-primitive value makes jsonPrimitive throw, which lands in the outer catch.
            val downloadPath = lastVersion["DownPath"]?.let { it.jsonPrimitive }?.let {
                if (it is JsonNull) {
                    null
                } else {
                    it.content
                }
            }?.let {
                // the update is always downloaded over https
                it.replace("http://", "https://")
            } ?: return
            val versionInfo = lastVersion["AppUpdateInfo"]?.let { it.jsonPrimitive }?.let {
                if (it is JsonNull) null else it.content
            }
            // A missing VersionCode becomes "", which compares as 0.0.0 with no fourth segment, so
            // it never counts as newer.
            val versionCode = lastVersion["VersionCode"]?.let { it.jsonPrimitive }?.let {
                if (it is JsonNull) null else it.content
            } ?: ""
            if (compareVersion(vName, versionCode)) {
                // Fills %version% and adds a "v" unless one is present, so "1.4.0" is shown as
                // "v1.4.0".
                val msg = if (versionInfo.isNullOrBlank()) {
                    getString(R.string.tips_upgrade_message).replace(
                        "%version%",
                        (if (versionCode.contains("v")) "" else "v") + versionCode
                    )
                } else {
                    versionInfo
                }
                confirm(
                    msg,
                    title = getString(R.string.tips_upgrade_title),
                    confirmText = getString(R.string.button_confirm_upgrade),
                    cancelText = getString(R.string.button_cancel),
                    onConfirm = {
                        downloadJob = this@checkAppVersion.launch(Dispatchers.IO) {
                            try {
                                val activity = this@checkAppVersion
                                // versionCode comes from the server. The canonical-path check
                                // rejects values such as "../x" that would resolve outside
                                // cacheDir, because the prefix must be cacheDir plus a separator.
                                val path = activity.cacheDir.toString() + "/" +
                                        activity.getString(R.string.app_name) + "_" +
                                        versionCode + ".apk"
                                val cacheRoot = activity.cacheDir.canonicalFile
                                if (!File(path).canonicalPath.startsWith(cacheRoot.path + File.separator)) {
                                    throw IOException("download path is outside the cache directory: $path")
                                }
                                // A new NoticeService is made for each download, and its cancel
                                // action cancels downloadJob.
                                val noticeServices = NoticeService()
                                noticeServices.showDownloadNotification {
                                    downloadJob?.cancel(null)
                                }
                                val down = HttpKit.download(
                                    path,
                                    downloadPath,
                                    object : ProgressListener {
                                        // Progress is bytesSentTotal times Constant.hundred
                                        // divided by contentLength, rounded up to two decimals;
                                        // with a factor of 100, 1 of 3 bytes gives 33.34. An
                                        // unknown length skips the update.
                                        override suspend fun onProgress(bytesSentTotal: Long, contentLength: Long?) {
                                            if (contentLength == null) return
                                            loadingNum = BigDecimal(bytesSentTotal).multiply(Constant.hundred)
                                                .divide(BigDecimal(contentLength), 2, RoundingMode.UP)
                                            noticeServices.updateDownloadNotification(loadingNum)
                                        }
                                    },
                                )
                                // apkFile must be set before doInstallApk, which reads it. The
                                // install notification lets the user start the install again
                                // later.
                                apkFile = down
                                noticeServices.showInstallNotification {
                                    activity.doInstallApk()
                                }
                                activity.doInstallApk()
                            } catch (t: Throwable) {
                                // Catching Throwable also catches the CancellationException raised
                                // when the notification cancels the job, so cancellation is logged
                                // here too.
                                Log.e("Initialization", "check app version failed: ${t.message}", t)
                            }
                        }
                    },
                )
            } else {
                if (WebViewViewModel.data.checkVersionStatus.value == 1) {
                    showToast(R.string.tips_already_upgrade)
                }
                WebViewViewModel.data.checkVersionStatus.value = -1
                return
            }
        } catch (t: Throwable) {
            Log.e("Initialization", "check app version failed: ${t.message}", t)
        }
        // Reached once the dialog is shown, because the dialog does not block, or after an
        // exception.
        WebViewViewModel.data.checkVersionStatus.value = -1
    }

    /**
     * A numeric segment beats a non-numeric one, two numbers compare as BigInteger and two
     * non-numbers compare lexicographically. For example, now "5" and last "beta" gives true, now
     * "rc1" and last "7" gives false, and now "9" and last "10" gives true.
     */
    private fun compareFourthSegments(now: String, last: String): Boolean {
        val nowIsNumber = """\d+""".toRegex().matches(now)
        val lastIsNumber = """\d+""".toRegex().matches(last)
        if (nowIsNumber || lastIsNumber) {
            if (!lastIsNumber) {
                return true
            }
            if (!nowIsNumber) {
                return false
            }
            return BigInteger(last).compareTo(BigInteger(now)) > 0
        }
        return last.compareTo(now) > 0
    }

    /**
     * Returns true when newVersion is newer than oldVersion. Each of the first three segments
     * drops leading non-digits, and an unparsable or missing segment counts as 0. So "v1.2.3"
     * against "1.2.10" is true, and "3-beta" reads as 0.
     */
    private fun compareVersion(oldVersion: String, newVersion: String): Boolean {
        val nowParts = oldVersion.split(".").toTypedArray()
        val lastParts = newVersion.split(".").toTypedArray()
        val len = 3
        for (i in 0 until len) {
            val nowNum = nowParts.getOrNull(i)?.trimStart { !it.isDigit() }?.toIntOrNull() ?: 0
            val lastNum = lastParts.getOrNull(i)?.trimStart { !it.isDigit() }?.toIntOrNull() ?: 0
            if (lastNum > nowNum) {
                return true
            }
            if (lastNum < nowNum) {
                return false
            }
        }

        val nowHasFourth = nowParts.size > len
        val lastHasFourth = lastParts.size > len
        if (nowHasFourth && lastHasFourth) {
            return compareFourthSegments(nowParts[len], lastParts[len])
        }
        if (!lastHasFourth) {
            return false
        }
        return true
    }
}
