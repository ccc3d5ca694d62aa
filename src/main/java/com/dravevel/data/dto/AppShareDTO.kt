package com.dravevel.data.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * 分享参数：页面调用 share 时传入，分享菜单中的每一项也是一个 AppShareDTO
 */
@Serializable
class AppShareDTO {
    var title: String = ""
    var image: String? = null
    var url: String = ""
    // WECHAT_FRIEND、WECHAT_ZONE、WECHAT_COLLECTION、COPY_LINK
    var channel: String = ""
    var imageType: String = ""
    var desc: String? = null
    var openid: String? = null

    /**
     * Not serialized; a menu item's click handler exists only in memory.
     */
    @Transient
    var action: (() -> Unit)? = null

    // 分享出去的网页地址
    val formatUrl: String
        get() = url
}
