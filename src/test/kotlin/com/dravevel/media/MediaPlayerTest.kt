package com.dravevel.media

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.dravevel.AppHarness
import com.dravevel.R
import com.dravevel.activity.MediaPlayerActivity
import com.dravevel.model.DLNAViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.shuyu.gsyvideoplayer.GSYVideoManager
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class MediaPlayerTest {

    private val url = "https://media.example/news.mp4"
    private val params = """{"type":"video","title":"Evening news","coverUrl":"","url":"$url"}"""
    private val renderer = "${Build.MODEL} Renderer"

    /** playMedia through the bridge, then the screen the launcher asked for. */
    private fun openPlayer(json: String = params): MediaPlayerActivity {
        val main = AppHarness.browser()
        // The bridge answers the page's callback cb1 with 'true' before the player screen is built
        // from the intent it started.
        assertEquals("window.nativeCallbacks['cb1']('true')", AppHarness.callNative("playMedia", json))
        val intent = shadowOf(main).nextStartedActivity
        // setup() runs create, start and resume, so playback has begun before the test looks.
        return Robolectric.buildActivity(MediaPlayerActivity::class.java, intent).setup().get()
    }

    private fun <T : View> MediaPlayerActivity.view(id: Int): T = findViewById(id)

    private fun advance(ms: Long) = ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS)

    /** Runs the main looper until [done], while the app's own threads (DLNA service, duration probe) work. */
    private fun waitFor(done: () -> Boolean) {
        // Wall clock, not looper time: the DLNA service and the duration probe run on threads of
        // their own, and 10 s bounds the wait.
        val end = System.currentTimeMillis() + 10000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
            // idle() runs only what is due now; the sleep gives the other threads time to post
            // their results.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Opens the device picker from the player's cast button and waits for the renderer to be listed. */
    private fun openPicker(activity: MediaPlayerActivity): LinearLayout {
        activity.view<View>(R.id.dlna_btn).performClick()
        val popup = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(popup.isShowing)
        val items = popup.findViewById<LinearLayout>(R.id.dlna_device_items_container)!!
        waitFor { items.childCount > 0 }
        return items
    }

    /** Picks the renderer and waits until it plays and the first position is shown. */
    private fun castTo(activity: MediaPlayerActivity) {
        val item = openPicker(activity).getChildAt(0)
        assertEquals("$renderer - 127.0.0.1", item.findViewById<TextView>(R.id.device_name).text)
        item.performClick()
        // The placeholder stays until the renderer reports its first position.
        waitFor { activity.view<TextView>(R.id.dlna_play_progress_text).text != "--:--/--:--" }
    }

    @OptIn(ExperimentalEncodingApi::class)
    @Test
    fun playMediaOpensThePlayerWithTheParams() {
        val main = AppHarness.browser()
        assertEquals("window.nativeCallbacks['cb1']('true')", AppHarness.callNative("playMedia", params))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(MediaPlayerActivity::class.java.name, intent.component!!.className)
        // The extra carries the params Base64-encoded; decoded, they must equal the JSON given to
        // the bridge.
        assertEquals(params, Base64.decode(intent.getStringExtra(MediaPlayerActivity.PARAMS_DTO)!!).decodeToString())

        val activity = Robolectric.buildActivity(MediaPlayerActivity::class.java, intent).setup().get()
        assertEquals("Evening news", activity.view<TextView>(R.id.title).text)
        assertTrue(GSYVideoManager.instance().isPlaying)
        val from = GSYVideoManager.instance().currentPosition
        advance(3000)
        // The paused looper clock drives the player, so 3000 ms of looper time moves the position
        // by exactly 3000 ms.
        assertEquals(from + 3000, GSYVideoManager.instance().currentPosition)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun badParamsToastAndFinish() {
        val illegal = RuntimeEnvironment.getApplication().getString(R.string.tips_error_illegal_media_url)
        // params that are not JSON still open the screen, which cannot read them
        val notJson = openPlayer("news.mp4")
        assertEquals(illegal, ShadowToast.getTextOfLatestToast())
        assertTrue(notJson.isFinishing)
        ShadowToast.reset()
        // no params at all
        val none = Robolectric.buildActivity(MediaPlayerActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MediaPlayerActivity::class.java)).setup().get()
        assertEquals(illegal, ShadowToast.getTextOfLatestToast())
        assertTrue(none.isFinishing)
    }

    @Test
    fun castGoesThroughConnectPlayPositionAndDisconnect() {
        // Registers a 20000 ms duration for the player's url with no headers, so the remote
        // control reads 00:20; the key must match the url openPlayer uses.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(url, HashMap()),
            MediaMetadataRetriever.METADATA_KEY_DURATION, "20000")
        val activity = openPlayer()
        // Five seconds of local play, so the cast starts at 00:05.
        advance(5000)
        castTo(activity)
        // connected: the local player is paused and hidden, the remote one carries on from the local position
        assertEquals("连接成功: $renderer", ShadowToast.getTextOfLatestToast())
        assertFalse(GSYVideoManager.instance().isPlaying)
        assertEquals(View.GONE, activity.view<View>(R.id.video_player).visibility)
        assertEquals(View.VISIBLE, activity.view<View>(R.id.dlna_control_box).visibility)
        advance(3000)
        // 5 s local plus 3 s remote is 8 s of 20 s, so the seek bar is at 8/20 = 40.
        assertEquals("00:08/00:20", activity.view<TextView>(R.id.dlna_play_progress_text).text)
        assertEquals(40, activity.view<SeekBar>(R.id.dlna_play_progress_seekbar).progress)

        // leaving the cast: local play resumes where the remote one was, with one notice
        val toasts = ShadowToast.shownToastCount()
        activity.view<View>(R.id.dlna_stop_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Counted from just before the stop click, so a second notice would fail here.
        assertEquals(1, ShadowToast.shownToastCount() - toasts)
        assertEquals("连接断开: $renderer", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, activity.view<View>(R.id.video_player).visibility)
        assertEquals(View.GONE, activity.view<View>(R.id.dlna_control_box).visibility)
        assertTrue(GSYVideoManager.instance().isPlaying)
        // Local play resumes at the 8 s the remote had reached.
        assertEquals(8000L, GSYVideoManager.instance().currentPosition)
        // Disconnecting also empties the device list.
        assertTrue(DLNAViewModel.data.devices.value.isEmpty())
    }

    @Test
    fun remoteControlsAndBackKey() {
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(url, HashMap()),
            MediaMetadataRetriever.METADATA_KEY_DURATION, "20000")
        val activity = openPlayer()
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // back closes an open picker first: nothing picked, so the DLNA service is closed and local play resumes
        openPicker(activity)
        assertFalse(GSYVideoManager.instance().isPlaying)
        // true means the key was consumed; the screen stays.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(GSYVideoManager.instance().isPlaying)
        assertTrue(DLNAViewModel.data.devices.value.isEmpty())
        assertFalse(activity.isFinishing)

        castTo(activity)
        val text = activity.view<TextView>(R.id.dlna_play_progress_text)
        val seekBar = activity.view<SeekBar>(R.id.dlna_play_progress_seekbar)
        // pause holds the remote position; the button then plays again
        val pause = activity.view<TextView>(R.id.dlna_pause_btn)
        pause.performClick()
        advance(3000)
        // This cast began at 00:00 and was paused at once, so 3 s of looper time leave it at
        // 00:00.
        assertEquals("00:00/00:20", text.text)
        // The button shows one glyph while paused and another while playing.
        assertEquals("\ue855", pause.text.toString())
        // a seek to half way asks the remote for 10 s and plays on
        seekBar.progress = 50
        // Setting progress alone does not seek; the seek happens when tracking stops, as when the
        // user lets go.
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        advance(2000)
        assertEquals("\ue6ec", pause.text.toString())

        // back leaves the cast (local play goes on from the remote position), not the screen; the next back does
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.view<View>(R.id.video_player).visibility)
        // The 10 s seek plus 2 s of play gives 12000 ms.
        assertEquals(12000L, GSYVideoManager.instance().currentPosition)
        assertFalse(activity.isFinishing)
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        // With no picker and no cast left, back finishes the screen.
        assertTrue(activity.isFinishing)
    }
}
