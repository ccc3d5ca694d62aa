package com.dravevel.version

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.dravevel.AppHarness
import com.dravevel.MainActivity
import com.dravevel.R
import com.dravevel.kit.ContextKit
import com.dravevel.kit.HttpKit
import com.dravevel.model.WebViewViewModel
import com.dravevel.stubs.versionservice.VersionService
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNotificationManager
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files
import kotlin.random.Random

/** Keeps every notification posted, in order: the progress one at 100 is removed as soon as it is posted. */
@Implements(NotificationManager::class)
class RecordingNotificationManager : ShadowNotificationManager() {
    companion object {
        /**
         * Synchronized because notifications may be posted off the test thread while the test
         * reads the list.
         */
        val posted: MutableList<Notification> = java.util.Collections.synchronizedList(mutableListOf())
    }

    @Implementation
    override fun notify(id: Int, notification: Notification) {
        // Recorded before super, so a notification the shadow later drops or replaces stays
        // listed.
        posted += notification
        super.notify(id, notification)
    }
}

/**
 * The version check as MainActivity's collector runs it (ContextKit.checkAppVersion on the activity's scope), against
 * the stand-in version service on loopback.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingNotificationManager::class])
class VersionCheckTest {

    private lateinit var activity: MainActivity
    private var service: VersionService? = null
    /**
     * The JVM-wide trust store properties that serve() overwrites, restored in stop() so later
     * tests in the same JVM don't inherit them.
     */
    private val saved = listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword").associateWith { System.getProperty(it) }
    /**
     * JUnit builds a new instance per test, so each test gets its own 200,000 random bytes,
     * compared byte for byte after download.
     */
    private val apk: File = Files.createTempDirectory("apk").resolve("app-release.apk").toFile().apply { writeBytes(Random.nextBytes(200_000)) }

    @Before
    fun start() {
        // The list lives in a companion object and so outlives each test.
        RecordingNotificationManager.posted.clear()
        // FileProvider keeps the roots of the first app data folder it saw, and each test has its own
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Granted up front so the download's notifications can be posted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        activity = AppHarness.browser()
    }

    @After
    fun stop() {
        service?.stop()
        apk.parentFile!!.deleteRecursively()
        // A null value means the property was unset before; System.setProperty would throw on
        // null, so it is cleared instead.
        saved.forEach { (k, v) -> if (v == null) System.clearProperty(k) else System.setProperty(k, v) }
    }

    private fun serve(version: String, info: String? = "修复了若干问题", bytesPerSecond: Int = 0) {
        // Stops the previous service so calling serve() in a loop leaves only one running.
        service?.stop()
        service = VersionService(0, version, info, apk.toPath(), bytesPerSecond).apply { start() }
        HttpKit.versionServiceUrl = service!!.url()
        System.setProperty("javax.net.ssl.trustStore", VersionService.trustStore().toString())
        System.setProperty("javax.net.ssl.trustStorePassword", VersionService.TRUST_STORE_PASSWORD)
    }

    /**
     * Idles the main looper each round so work posted from background threads runs; fails with
     * "timed out" after the given seconds (default 20).
     */
    private fun waitFor(seconds: Long = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < end) {
            AppHarness.idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    /** What the collector does for the status now set; returns the dialog it opened, if any. */
    private fun check(): AlertDialog? {
        // The dialog already on top, so that a stale one is not taken for this check's.
        val before = ShadowDialog.getLatestDialog()
        activity.launch { ContextKit.checkAppVersion(activity) }
        // Relies on every outcome, failure included, setting the status back to -1; otherwise this
        // times out.
        waitFor { WebViewViewModel.data.checkVersionStatus.value == -1 }
        AppHarness.idle()
        return (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it !== before && it.isShowing }
    }

    private fun AlertDialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun AlertDialog.press(button: Int) {
        getButton(button).performClick()
        AppHarness.idle()
    }

    private val notifications get() = shadowOf(activity.getSystemService(NotificationManager::class.java))
    /**
     * The name carries the served version, so tests reading this file must serve "1.2.0".
     */
    private val cached get() = File(activity.cacheDir, "DraveVel_1.2.0.apk")

    private fun assertInstallIntent(started: org.robolectric.shadows.ShadowActivity.IntentForResult) {
        assertEquals(2, started.requestCode)
        assertEquals(Intent.ACTION_VIEW, started.intent.action)
        assertEquals("application/vnd.android.package-archive", started.intent.type)
        assertEquals("content://com.dravevel.hzcloud.shanxi.fileProvider/cache/DraveVel_1.2.0.apk", started.intent.data.toString())
        assertTrue(started.intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // the URI opens the downloaded file
        assertTrue(apk.readBytes().contentEquals(activity.contentResolver.openInputStream(started.intent.data!!)!!.readBytes()))
    }

    @Test
    fun pageCheckOffersTheNewVersionThenDownloadsWithProgressAndInstalls() {
        // A newline and quotes must reach the dialog unchanged.
        serve("1.2.0", info = "新版本：\n修复了\"若干\"问题")
        // Installs allowed, so no unknown-sources prompt comes between download and installer.
        shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
        // With the status at -1 the page's call starts a check: it answers 'true' to cb1 and sets
        // the status to 1.
        WebViewViewModel.data.checkVersionStatus.value = -1
        assertEquals("window.nativeCallbacks['cb1']('true')", AppHarness.callNative("checkAppVersion", ""))
        assertEquals(1, WebViewViewModel.data.checkVersionStatus.value)
        val dialog = check()!!
        assertEquals(activity.getString(R.string.tips_upgrade_title), dialog.text(androidx.appcompat.R.id.alertTitle))
        assertEquals("新版本：\n修复了\"若干\"问题", dialog.text(android.R.id.message))
        assertEquals(activity.getString(R.string.button_confirm_upgrade), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        assertEquals(activity.getString(R.string.button_cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())

        dialog.press(DialogInterface.BUTTON_POSITIVE)
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        assertTrue(apk.readBytes().contentEquals(cached.readBytes()))
        // The last one posted is the install notification (see below).
        val progress = RecordingNotificationManager.posted.dropLast(1)
        // Only the first text is fixed; how many intermediate steps appear depends on timing.
        assertEquals(listOf("已下载 0%"), progress.take(1).map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() })
        assertEquals(activity.getString(R.string.button_cancel), progress.first().actions.single().title.toString())
        assertEquals(100, progress.last().extras.getInt(Notification.EXTRA_PROGRESS))
        assertEquals("已下载 100.00%", progress.last().extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertTrue(progress.all { it.flags and Notification.FLAG_ONGOING_EVENT != 0 && it.channelId == "download_channel" })
        // the install notification replaces the progress one
        val install = notifications.getNotification(1)
        assertEquals(RecordingNotificationManager.posted.last(), install)
        assertEquals(activity.getString(R.string.tips_downloading_complete), install.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(activity.getString(R.string.tips_do_install), install.actions.single().title.toString())
        assertInstallIntent(shadowOf(activity).nextStartedActivityForResult)

        // the notification's install action starts the installer again
        install.actions.single().actionIntent.send()
        AppHarness.idle()
        assertInstallIntent(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun cancelInTheNotificationStopsTheDownload() {
        // At 100,000 bytes per second the 200,000-byte file takes about 2 s, leaving time to press
        // cancel.
        serve("1.2.0", bytesPerSecond = 100_000)
        shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
        WebViewViewModel.data.checkVersionStatus.value = 1
        check()!!.press(DialogInterface.BUTTON_POSITIVE)
        // Two posts mean the download is under way.
        waitFor { RecordingNotificationManager.posted.size >= 2 }
        notifications.getNotification(1).actions.single().actionIntent.send()
        AppHarness.idle()
        assertEquals(activity.getString(R.string.tips_cancel_upgrade), ShadowToast.getTextOfLatestToast())
        // longer than the whole download takes at this pace
        Thread.sleep(3000)
        AppHarness.idle()
        assertTrue(notifications.allNotifications.isEmpty())
        assertFalse(cached.exists())
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun installAsksForTheUnknownSourcesPermissionFirst() {
        serve("1.2.0")
        // Status 2 is silent: an equal version gives neither dialog nor toast, while the page's
        // call (status 1) toasts.
        WebViewViewModel.data.checkVersionStatus.value = 2
        check()!!.press(DialogInterface.BUTTON_POSITIVE)
        // Polled because the prompt appears only after the background download ends.
        waitFor { (ShadowDialog.getLatestDialog() as AlertDialog).let { it.isShowing && it.findViewById<TextView>(android.R.id.message)!!.text.toString() == activity.getString(R.string.tips_install_message) } }
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.button_confirm_install), ask.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        ask.press(DialogInterface.BUTTON_POSITIVE)
        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.action)
        assertEquals("package:com.dravevel.hzcloud.shanxi", settings.data.toString())
        // back from the settings with the permission given, the install goes on
        shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null)
        AppHarness.idle()
        assertInstallIntent(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun theSameVersionIsAlreadyTheLatestAndOnlyThePageIsToldSo() {
        serve("1.1.8")
        WebViewViewModel.data.checkVersionStatus.value = 2
        assertNull(check())
        assertNull(ShadowToast.getTextOfLatestToast())
        AppHarness.callNative("checkAppVersion", "")
        assertNull(check())
        assertEquals(activity.getString(R.string.tips_already_upgrade), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun versionsCompareByTheirNumberedParts() {
        // Parts compare as numbers against 1.1.8: 10 > 8 makes 1.1.10 newer; "1.1" is older than
        // 1.1.8; a leading "v" is ignored.
        for ((version, newer) in listOf("1.1.10" to true, "1.0.20" to false, "1.2" to true, "1.1" to false, "1.1.8.1" to true, "v1.2.0" to true)) {
            serve(version, info = null)
            WebViewViewModel.data.checkVersionStatus.value = 1
            // Cleared so each round reads only its own toast.
            ShadowToast.reset()
            val dialog = check()
            assertEquals(version, newer, dialog != null)
            // without AppUpdateInfo the message names the version
            dialog?.let { assertEquals("发现新版本 v${version.removePrefix("v")}，是否立即升级？", it.text(android.R.id.message)) }
            dialog?.press(DialogInterface.BUTTON_NEGATIVE)
            assertEquals(version, if (newer) null else activity.getString(R.string.tips_already_upgrade), ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun aFailedCheckEndsSoThePageCanAskAgain() {
        serve("1.2.0")
        // A wrong path makes the check fail.
        HttpKit.versionServiceUrl = service!!.url().replace("Services.aspx", "Missing.aspx")
        WebViewViewModel.data.checkVersionStatus.value = 1
        assertNull(check())
        HttpKit.versionServiceUrl = service!!.url()
        AppHarness.callNative("checkAppVersion", "")
        assertTrue(check() != null)
    }
}
