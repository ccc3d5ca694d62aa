package com.dravevel.hzcloud.shanxi.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dravevel.compatibility.BuildingConfig
import com.dravevel.service.api.WechatService
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信回调页：把登录、分享的结果广播给 WechatService 的接收器后关闭。
 * The broadcast is limited to this package because the receiver is registered not exported.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, BuildingConfig.WECHAT_APP_ID, false)
        // An intent that is not a WeChat reply gets no onResp, so the page closes here instead.
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored so getIntent returns the newest reply as well.
        setIntent(intent)
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        val intent = Intent(WechatService.WECHAT_RECEIVER_ACTION)
            .setPackage(packageName)
            .putExtra(WechatService.WECHAT_AUTH_ERROR_CODE, resp.errCode)
        // Any other reply type is still broadcast, with the error code and no action type.
        when (resp) {
            // 微信登录
            is SendAuth.Resp -> intent
                .putExtra(WechatService.WECHAT_RECEIVER_ACTION_TYPE, 1)
                .putExtra(WechatService.WECHAT_AUTH_RECEIVER_CODE, resp.code)
                .putExtra(WechatService.WECHAT_AUTH_RECEIVER_LANG, resp.lang)
            // 微信分享
            is SendMessageToWX.Resp -> intent
                .putExtra(WechatService.WECHAT_RECEIVER_ACTION_TYPE, 2)
                .putExtra(WechatService.WECHAT_SHARE_RECEIVER_STATUS, resp.errCode == BaseResp.ErrCode.ERR_OK)
        }
        sendBroadcast(intent)
        // The page closes after every reply, whatever its type.
        finish()
    }
}
