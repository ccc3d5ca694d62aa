package com.dravevel.share

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import com.dravevel.AppHarness
import com.dravevel.MainActivity
import com.dravevel.compatibility.BuildingConfig
import com.dravevel.model.WebViewViewModel
import com.dravevel.view.webview.AppWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShareTest {

    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = AppHarness.browser()
    }

    private fun clipboard() =
        (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text?.toString()

    /** The root views of all windows, the activity's first; the bottom sheet composes in a window of its own. */
    private fun roots(): List<View> = WindowManagerGlobal.getInstance().let { wm -> wm.viewRootNames.map { wm.getRootView(it) } }

    /** Clicks the tab bar's share button, its only clickable node (an icon without text). */
    private fun clickShareButton() {
        // single() fails if another clickable node appears, which is why the test hides the nav
        // bar's back button.
        AppHarness.semanticsNodes(activity.window.decorView).single { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        AppHarness.idle()
    }

    @Test
    fun tabBarShareButtonOpensTheSheetAndCopyLinkCopiesThePageUrl() {
        AppHarness.callNative("showNavBar", "true")
        // Hidden so the share button stays the only clickable node.
        AppHarness.callNative("showNavBarBackBtn", "false")
        AppHarness.callNative("showNavBarShareBtn", "true")
        AppWebView.webView.loadUrl("https://portal.example/h5/news/7")
        AppHarness.idle()
        // One root means only the activity's window: no sheet is open yet.
        assertEquals(1, roots().size)
        clickShareButton()
        val sheet = roots().last()
        // three items, each with its icon-font glyph, and a cancel button
        assertEquals(listOf("\ue700", "微信好友", "\ue84b", "朋友圈", "\ue767", "复制链接", "取消"), AppHarness.texts(sheet))
        AppHarness.click(sheet, "复制链接")
        assertEquals("https://portal.example/h5/news/7", clipboard())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        // a successful action closes the sheet
        assertFalse(WebViewViewModel.data.showShareDialog.value)
        // Closing the sheet removes its window again.
        assertEquals(1, roots().size)
        // opened again, the cancel button closes it
        clickShareButton()
        AppHarness.click(roots().last(), "取消")
        assertFalse(WebViewViewModel.data.showShareDialog.value)
        assertEquals(1, roots().size)
    }

    @Test
    fun shareMethodAnswersAsEachChannelDoes() {
        val web = shadowOf(AppWebView.webView)
        val before = web.lastEvaluatedJavascript
        // COPY_LINK copies the page's own URL (not the url given) and gives no answer
        AppHarness.callNative("share", """{"title":"t","url":"https://other.example/","channel":"COPY_LINK"}""")
        // No page was loaded in this test, so the page's URL is the app's start page.
        assertEquals(BuildingConfig.APP_PAGE_URL, clipboard())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        // Same instance means nothing has been evaluated since.
        assertSame(before, web.lastEvaluatedJavascript)
        // a WeChat channel goes to WechatService.doShare, which fails here (no app id, no WeChat app): answer false
        AppHarness.callNative("share", """{"title":"t","url":"https://portal.example/h5/","channel":"WECHAT_FRIEND"}""", "cb2")
        val deadline = System.currentTimeMillis() + 5000
        // The answer arrives later from another thread; poll for up to 5 s.
        while (web.lastEvaluatedJavascript === before && System.currentTimeMillis() < deadline) AppHarness.idle()
        assertEquals("window.nativeCallbacks['cb2']('false')", web.lastEvaluatedJavascript)
    }

    @Test
    fun shareWithoutAShareServiceOrValidJsonIsOnlyLogged() {
        val web = shadowOf(AppWebView.webView)
        val before = web.lastEvaluatedJavascript
        // AMAP names a service that cannot share, NONE names no service, and broken JSON is not decoded
        for (params in listOf("""{"channel":"AMAP_X"}""", """{"channel":"NONE"}""", "{")) {
            AppHarness.callNative("share", params)
        }
        assertSame(before, web.lastEvaluatedJavascript)
        // Nothing is answered and nothing is shown either.
        assertEquals(0, ShadowToast.shownToastCount())
    }
}
