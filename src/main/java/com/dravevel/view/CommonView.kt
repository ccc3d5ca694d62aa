/*
 * Draws a top bar whose back and share buttons, title, background colour and top inset are all
 * read from state flows in WebViewViewModel.data, plus a bottom sheet of share targets. Tapping
 * share only sets showShareDialog to true; ShareMenu, composed right after the bar, observes that
 * flag and shows the sheet. Dismissing the sheet, tapping cancel, or an item action that finishes
 * without throwing sets the flag back to false. The share list is rebuilt whenever the flag
 * changes, so each opening reads the current WebViewRouter url and pageTitle.
 */
package com.dravevel.view

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.dravevel.compatibility.Logger
import com.dravevel.data.dto.AppShareDTO
import com.dravevel.kit.StringKit
import com.dravevel.kit.copyToClipboard
import com.dravevel.kit.showToast
import com.dravevel.model.WebViewViewModel
import com.dravevel.service.api.ApiService
import com.dravevel.service.api.WechatService
import org.jetbrains.compose.resources.Font
import webapp.composeapp.generated.resources.Res
import webapp.composeapp.generated.resources.icon_font

/**
 * @desc 通用的UI组件实现
 **/
object CommonView {

    /**
     * 顶部标题栏
     */
    @Composable
    fun AppTabBar(
        modifier: Modifier = Modifier
    ) {
        // Each collectAsState subscription recomposes the bar when its flow emits, so the page can
        // toggle buttons or change the title while it is shown.
        val showBackBtn by WebViewViewModel.data.showBackBtn.collectAsState()
        val showShareBtn by WebViewViewModel.data.showShareBtn.collectAsState()
        val topPadding by WebViewViewModel.data.topPadding.collectAsState()
        // 顶部留白以像素给出，换算为 dp
        val topPaddingDp = with(LocalDensity.current) { topPadding.toDp() }
        val pageTitle by WebViewViewModel.data.pageTitle.collectAsState()
        val tabBarBgColor by WebViewViewModel.data.tabBarBgColor.collectAsState()
        // 页面给出的背景色（如 #3366cc），空白或无法解析时不绘制背景
        val bgColor = runCatching { Color(android.graphics.Color.parseColor(tabBarBgColor)) }.getOrDefault(Color.Unspecified)
        // Modifier order matters: the background is drawn before the top padding, so the colour
        // also fills the inset, and height(48.dp) applies inside the padding, so the total height
        // is inset plus 48dp (e.g. 72px at density 3 gives 24dp, so the bar is 72dp tall).
        ConstraintLayout(
            modifier = modifier.background(bgColor).padding(top = topPaddingDp).height(48.dp).fillMaxWidth()
        ) {
            // The back and share refs are constrained only when their buttons are composed; the
            // title ignores them.
            val (backRef, titleRef, shareRef) = createRefs()
            if (showBackBtn) {
                // The dispatcher is read during composition because a CompositionLocal cannot be
                // read inside the onClick lambda; with no owner it is null and the click does
                // nothing.
                val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
                IconButton(
                    onClick = { backDispatcher?.onBackPressed() },
                    modifier = Modifier.constrainAs(backRef) {
                        start.linkTo(parent.start)
                        centerVerticallyTo(parent)
                    }
                ) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            }
            Text(
                text = pageTitle,
                modifier = Modifier.constrainAs(titleRef) {
                    // Centred on the whole bar rather than between the buttons, so the title stays
                    // in the same place whether or not either button is shown.
                    centerTo(parent)
                },
                color = Color(0xFF333333),
                fontSize = 16.sp
            )
            if (showShareBtn) {
                // This button does not open anything itself; it only flips the shared flag that
                // ShareMenu reacts to.
                IconButton(
                    onClick = { WebViewViewModel.data.showShareDialog.value = true },
                    modifier = Modifier.constrainAs(shareRef) {
                        end.linkTo(parent.end)
                        centerVerticallyTo(parent)
                    }
                ) {
                    Icon(Icons.Filled.Share, contentDescription = null)
                }
            }
        }
        // Composed as a sibling of the bar so the sheet is available wherever AppTabBar is used,
        // without callers adding it.
        ShareMenu()
    }

    /**
     *  选择分享的元项
     */
    @Composable
    fun ShareItem(
        dto: AppShareDTO,
        onClick: () -> Unit
    ) {
        // clickable comes after padding, so the 8dp margin around each item is outside the touch
        // area.
        Column(
            modifier = Modifier.wrapContentSize().padding(8.dp).clickable { onClick() },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only icon-font items get the round icon box; any other imageType shows just the
            // spacer and title.
            if (dto.imageType == "ICON_FONT") {
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(24.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    // A null image yields an empty glyph, leaving the circle blank but keeping the
                    // layout.
                    Text(
                        text = dto.image?.let { StringKit.parseIconFont(it) } ?: "",
                        fontSize = 22.sp,
                        fontFamily = getIconFont()
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = dto.title,
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFF333333),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * 分享菜单
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ShareMenu() {
        val showShareDialog by WebViewViewModel.data.showShareDialog.collectAsState()
        // Keyed on the flag, so a fresh list is built on every open and close; this discards
        // titles and images overwritten by earlier actions and picks up the current url. It sits
        // before the early return so the remember call is always made.
        val shareActions = remember(showShareDialog) { buildShareActions() }
        // While the flag is false nothing is composed, which also drops the sheet state.
        if (!showShareDialog) return
        ModalBottomSheet(
            onDismissRequest = { WebViewViewModel.data.showShareDialog.value = false },
            modifier = Modifier.padding(bottom = 0.dp),
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
            containerColor = Color(0xFFFFFFFF),
            dragHandle = { BottomSheetDefaults.DragHandle() }
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(16.dp)
                        .horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    shareActions.forEach { dto ->
                        ShareItem(dto) {
                            // The action and the close are wrapped together: if the action throws,
                            // the flag stays true, the sheet stays open and the error is only
                            // logged.
                            runCatching {
                                dto.action?.invoke()
                                WebViewViewModel.data.showShareDialog.value = false
                            }.onFailure {
                                Logger.e("shareMenu", "click action failed: ${it.message}", it)
                            }
                        }
                    }
                }
                // height(56.dp) comes before the padding, so the visible button is 40dp tall (56
                // minus 16 bottom) and 48dp narrower than the sheet.
                Button(
                    onClick = { WebViewViewModel.data.showShareDialog.value = false },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .padding(start = 24.dp, top = 0.dp, end = 24.dp, bottom = 16.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.White,
                        contentColor = Color(0xFF333333)
                    )
                ) {
                    Text(text = "取消")
                }
            }
        }
    }

    /**
     * 构建分享列表
     */
    private fun buildShareActions(): List<AppShareDTO> {
        // Builds three DTOs whose actions capture their own DTO through apply, so assignments to
        // title and image inside an action change that DTO before it is handed to doShare.
        return listOf(
            AppShareDTO().apply {
                title = "微信好友"
                image = "&#xe700;"
                // Inside run the receiver is the page title string, so title resolves to the DTO;
                // a blank page title falls back to the fixed invitation text. image is cleared
                // before sharing. A failing adapter lookup or cast lands in onFailure and shows
                // the exception message, or a fixed text when it is blank; errors reported through
                // the doShare callback are only logged.
                action = {
                    WebViewRouter.pageTitle.run {
                        title = if (isBlank()) "你的好友邀请下载App" else this
                    }
                    image = null
                    runCatching {
                        (ApiService.getAdapter("WECHAT") as WechatService).doShare(this@apply) { _, e ->
                            e?.let { Logger.e("WebViewInject", "微信分享失败：${it.message}", e) }
                        }
                    }.onFailure {
                        val message = it.message
                        if (!message.isNullOrBlank()) {
                            message.showToast()
                        } else {
                            "微信分享失败".showToast()
                        }
                    }
                }
                // Read when the list is built, which, given the remember key, is the url at the
                // moment the sheet opened.
                url = WebViewRouter.url
                channel = "WECHAT_FRIEND"
                imageType = "ICON_FONT"
            },
            AppShareDTO().apply {
                title = "朋友圈"
                image = "&#xe84b;"
                url = WebViewRouter.url
                channel = "WECHAT_ZONE"
                imageType = "ICON_FONT"
                // Same flow as the friend item; it differs only in its title, icon, and channel.
                action = {
                    WebViewRouter.pageTitle.run {
                        title = if (isBlank()) "你的好友邀请下载App" else this
                    }
                    image = null
                    runCatching {
                        (ApiService.getAdapter("WECHAT") as WechatService).doShare(this@apply) { _, e ->
                            e?.let { Logger.e("WebViewInject", "微信分享失败：${it.message}", e) }
                        }
                    }.onFailure {
                        val message = it.message
                        if (!message.isNullOrBlank()) {
                            message.showToast()
                        } else {
                            "微信分享失败".showToast()
                        }
                    }
                }
            },
            AppShareDTO().apply {
                title = "复制链接"
                image = "&#xe767;"
                channel = "COPY_LINK"
                imageType = "ICON_FONT"
                // This item sets no url on the DTO and reads WebViewRouter.url at the moment of
                // the tap.
                action = {
                    WebViewRouter.url.copyToClipboard()
                    "复制成功".showToast()
                }
            }
        )
    }


    /**
     * 图标字体
     */
    @Composable
    fun getIconFont(): FontFamily {
        // Font from compose resources is itself composable, which is why this helper must be
        // called from composition; a new FontFamily is created on each call.
        return FontFamily(Font(Res.font.icon_font))
    }
}
