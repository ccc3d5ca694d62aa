/*
 * Implements WeChat login and share through the WeChat open SDK, and also acts as the broadcast
 * receiver that takes the SDK results back. doLogin and doShare each call init first. init creates
 * and registers the SDK handle once and registers this object for WECHAT_RECEIVER_ACTION once.
 * Each method then stores the caller's callback and sends a request to the WeChat app. Results
 * that come back as a broadcast are routed by their type extra to onLoginReceive or
 * onShareReceive, which invoke the stored callback. A successful login is then completed by two
 * HTTP calls, token then profile, run in scope.
 */
package com.dravevel.service.api

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import com.dravevel.MainActivity
import com.dravevel.R
import com.dravevel.compatibility.BuildingConfig
import com.dravevel.compatibility.Logger
import com.dravevel.compatibility.Paths
import com.dravevel.data.dto.AppShareDTO
import com.dravevel.data.result.ThirdLoginResult
import com.dravevel.kit.ContextKit
import com.dravevel.kit.HttpKit
import com.dravevel.kit.StringKit
import com.dravevel.service.HttpService
import com.dravevel.service.api.model.LoginApi
import com.dravevel.service.api.model.ShareApi
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.ByteArrayOutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * Only one callback of each kind is held, so a second doLogin or doShare made before the first
 * result arrives replaces the earlier callback.
 */
class WechatService : BroadcastReceiver(), LoginApi, ShareApi {
    /**
     * Guards init so repeated logins or shares register the receiver only once.
     */
    private var isReceiverRegistered: Boolean = false

    /**
     * Coroutines here run on the main dispatcher. This covers the suspend HTTP calls in
     * onLoginReceive and the whole body of doShare, including the thumbnail download.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * Created by init on the first login or share; because it is lateinit, reading it before init
     * has run would throw.
     */
    private lateinit var api: IWXAPI

    /**
     * Base client for the two OAuth requests made by getAccessToken and getUserInfo.
     */
    var http = HttpService("https://api.weixin.qq.com")
    /**
     * Set by doLogin and read by onLoginReceive when the login broadcast arrives. It is not
     * cleared after use.
     */
    private var doLoginCallback: ((ThirdLoginResult, Throwable?) -> Unit)? = null

    /**
     * Set by doShare and read by onShareReceive; like the login callback, it stays set after use.
     */
    private var doShareCallback: ((Boolean, Throwable?) -> Unit)? = null

    /**
     * Encodes the bitmap as PNG into memory. With needRecycle the bitmap is recycled right after
     * compress, so the caller must not touch it afterwards. The byte array is taken before closing
     * the stream.
     */
    private fun Bitmap.bmpToByteArray(needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            recycle()
        }
        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            Log.e("FileKit", "bmpToByteArray output close failed: ${e.message}", e)
        }
        return result
    }

    /**
     * Exchanges the authorization code from the login broadcast for an access token and openId. It
     * returns only on HTTP 200 with a blank errMsg and both accessToken and openId present. Every
     * other case logs and throws through error(), which onLoginReceive catches.
     */
    private suspend fun getAccessToken(code: String): ThirdLoginResult {
        val response = http.get {
            api = "/sns/oauth2/access_token"
            query = mutableMapOf(
                "appid" to BuildingConfig.WECHAT_APP_ID,
                "secret" to BuildingConfig.WECHAT_APP_SECRET,
                "code" to code,
                "grant_type" to "authorization_code"
            )
        }
        if (response.code == 200) {
            val result = Json.decodeFromString(ThirdLoginResult.serializer(), response.data)
            // A 200 response can still carry an error body, so the decoded fields decide success;
            // e.g. a 200 body with errMsg set and no token fails here.
            if (result.errMsg.isNullOrBlank() && !result.accessToken.isNullOrBlank() && !result.openId.isNullOrBlank()) {
                return result
            }
            Logger.e("Wechat login", "微信登录失败，code: ${result.errCode}， errorMsg: ${result.errMsg}")
            // When errMsg is blank but the token or openId is missing, the thrown message falls
            // back to "unknown error".
            error(StringKit.ifNullOrBlank(result.errMsg) { "unknown error" })
        }
        Logger.e("Wechat login", "微信登录请求失败: ${response.msg}")
        error("微信登录失败，请稍候再试")
    }

    /**
     * Fetches the profile using the token and openId from getAccessToken; lang comes from the
     * broadcast and may be null. Unlike getAccessToken, a 200 body with a blank errMsg is returned
     * without checking any other field.
     */
    private suspend fun getUserInfo(accessToken: String, openId: String, lang: String?): ThirdLoginResult {
        val response = http.get {
            api = "/sns/userinfo"
            query = mutableMapOf(
                "access_token" to accessToken,
                "openid" to openId,
                "lang" to lang
            )
        }
        if (response.code == 200) {
            val result = Json.decodeFromString(ThirdLoginResult.serializer(), response.data)
            if (!result.errMsg.isNullOrBlank()) {
                Logger.e("Wechat login", "微信登录-获取用户信息失败，code: ${result.errCode}， errorMsg: ${result.errMsg}")
                error(StringKit.ifNullOrBlank(result.errMsg) { "unknown error" })
            }
            return result
        }
        Logger.e("Wechat login", "微信登录-获取用户信息失败: ${response.msg}")
        error("微信登录失败，请稍候再试")
    }

    /**
     * Must run before api is used. A blank app id or secret throws here, and doLogin and doShare
     * catch that and report it to their callback. The receiver is registered on the application
     * context as not exported, so broadcasts from other apps don't reach onReceive.
     */
    private fun init(activity: Activity) {
        if (BuildingConfig.WECHAT_APP_ID.isBlank() || BuildingConfig.WECHAT_APP_SECRET.isBlank()) {
            Logger.e("WechatService", "wechat appId or appSecret can not be null")
            error("wechat appId or appSecret can not be null")
        }

        if (!::api.isInitialized) {
            api = WXAPIFactory.createWXAPI(activity, BuildingConfig.WECHAT_APP_ID, true)
            api.registerApp(BuildingConfig.WECHAT_APP_ID)
        }

        if (!isReceiverRegistered) {
            ContextCompat.registerReceiver(
                activity.applicationContext,
                this,
                IntentFilter(WECHAT_RECEIVER_ACTION),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
            isReceiverRegistered = true
        }
    }

    private fun onLoginReceive(intent: Intent) {
        // -2 is only the default for a missing extra, and since it isn't 0, a missing extra counts
        // as failure.
        val errorCode = intent.getIntExtra(WECHAT_AUTH_ERROR_CODE, -2)
        val code = intent.getStringExtra(WECHAT_AUTH_RECEIVER_CODE)
        val lang = intent.getStringExtra(WECHAT_AUTH_RECEIVER_LANG)
        // 授权成功
        if (errorCode == 0 && !code.isNullOrBlank()) {
            // getAccessToken already required accessToken and openId to be non-blank, so the !!
            // below hold. A failure in either request lands in the catch, and the callback gets
            // the user-info result, not the token result.
            scope.launch {
                try {
                    // 获取令牌
                    val accessTokenResult = getAccessToken(code)
                    // 获取用户信息
                    val resultData = getUserInfo(accessTokenResult.accessToken!!, accessTokenResult.openId!!, lang)
                    doLoginCallback?.invoke(resultData, null)
                } catch (e: Throwable) {
                    Logger.e("WechatService", StringKit.ifNullOrBlank(e.message) { "null" }, e)
                    // errorCode is always 0 here, because this branch runs only when it was 0, so
                    // the failure is marked by the non-null Throwable.
                    doLoginCallback?.invoke(ThirdLoginResult.failed(errorCode), e)
                }
            }
        } else {
            // Reached when errorCode isn't 0 or the code is missing; e.g. errorCode 0 with a blank
            // code still fails, and the message ends with "true".
            val errorMessage = "wechat login failed: errorCode=$errorCode, code is null or blank: ${code.isNullOrBlank()}"
            Logger.e("WechatService", errorMessage)
            doLoginCallback?.invoke(ThirdLoginResult.failed(errorCode), RuntimeException(errorMessage))
        }
    }

    /**
     * The status extra, false when missing, alone decides success; errorCode only feeds the
     * message text. With no stored share callback, the broadcast is dropped.
     */
    private fun onShareReceive(intent: Intent) {
        val errorCode = intent.getIntExtra(WECHAT_AUTH_ERROR_CODE, -2)
        val status = intent.getBooleanExtra(WECHAT_SHARE_RECEIVER_STATUS, false)
        doShareCallback?.let {
            val errorMessage = "wechat share failed: errorCode expects to get 0, but actually got $errorCode"
            Logger.e("WechatService", errorMessage)
            it.invoke(status, if (!status) RuntimeException(errorMessage) else null)
        }
    }

    /**
     * Runs on the caller's thread: it initialises, checks that the WeChat app is installed, then
     * sends a snsapi_userinfo auth request. Only setup failures reach the callback from here; the
     * real login outcome arrives later through onLoginReceive.
     */
    override fun doLogin(callback: (ThirdLoginResult, Throwable?) -> Unit) {
        try {
            // MainActivity.context serves as the Activity for init, string resources and the
            // toast.
            MainActivity.context.run {
                init(this)
                // The callback is stored before the install check, so a later broadcast could
                // still reach it even though this call fails.
                doLoginCallback = callback

                if (!api.isWXAppInstalled) {
                    val tips = getString(R.string.tips_wechat_login_failed)
                    // Posts the toast to the UI thread so it can be shown even when doLogin is
                    // called from another thread.
                    runOnUiThread {
                        if (BuildingConfig.debug) {
                            Log.i("Toast", tips)
                        }
                        ContextKit.showToast(this, tips)
                    }
                    // Throwing lands in the catch below, which reports errCode -1 to the callback.
                    throw RuntimeException(tips)
                }

                // 请求用户信息
                val authReq = SendAuth.Req().apply {
                    // 应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
                    scope = "snsapi_userinfo"
                    // 用于保持请求和回调的状态，授权请求后原样带回给第三方。
                    // 该参数可用于防止csrf攻击（跨站请求伪造攻击），建议第三方带上该参数，可设置为简单的随机数加session进行校验
                    state = StringKit.securityTimestamp
                }

                // 用于向微信发起请求需要用户确认的操作，例如登录、支付、发送朋友圈等
                api.sendReq(authReq)
            }
        } catch (e: Throwable) {
            callback(
                ThirdLoginResult().apply {
                    errCode = -1
                    errMsg = e.message
                },
                e
            )
        }
    }

    /**
     * Everything runs in one coroutine in scope. Any exception, whether from init, the download,
     * decoding or an unaccepted channel, ends in callback(false, e). A successful send is reported
     * later by onShareReceive.
     */
    override fun doShare(dto: AppShareDTO, callback: (Boolean, Throwable?) -> Unit) {
        scope.launch {
            try {
                MainActivity.context.run {
                    init(this)
                    doShareCallback = callback

                    // 初始化一个WXWebpageObject，填写url
                    val webpage = WXWebpageObject().apply {
                        webpageUrl = dto.formatUrl
                    }

                    // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
                    val message = WXMediaMessage(webpage).apply {
                        // 填写标题
                        title = dto.title
                        // 填写描述
                        description = dto.desc

                        // Uses a remote image only when dto.image is non-blank and contains
                        // "http". A null, blank or other value falls back to the app's own icon.
                        val thumb =
                            dto.image?.run {
                                if (!isBlank() && contains("http")) {
                                    // The downloaded file is decoded, scaled to a square of
                                    // WECHAT_THUMB_SIZE and deleted. Scaling ignores aspect ratio,
                                    // so e.g. a 600x300 image becomes 120x120.
                                    HttpKit.download("${Paths.cachesDirectory}/share", this).let { dest ->
                                        BitmapFactory.decodeFile(dest.absolutePath).let { bitmap ->
                                            Bitmap.createScaledBitmap(bitmap, WECHAT_THUMB_SIZE, WECHAT_THUMB_SIZE, true).also { scaled ->
                                                // 尺寸相同时返回的是原图，不能回收
                                                if (scaled !== bitmap) {
                                                    bitmap.recycle()
                                                }
                                                dest.delete()
                                            }
                                        }
                                    }
                                } else {
                                    packageManager.run {
                                        val appInfo = getApplicationInfo(packageName, 0)
                                        getApplicationIcon(appInfo).toBitmap()
                                    }
                                }
                            } ?: run {
                                packageManager.run {
                                    val appInfo = getApplicationInfo(packageName, 0)
                                    getApplicationIcon(appInfo).toBitmap()
                                }
                            }

                        // 缩图
                        thumbData = thumb.bmpToByteArray(true)
                    }

                    val req = SendMessageToWX.Req().apply {
                        transaction = StringKit.securityTimestamp
                        this.message = message
                        // The channel picks the WeChat scene, and every accepted channel first
                        // requires WeChat to be installed. WECHAT_ZONE also needs wxAppSupportAPI
                        // of at least TIMELINE_SUPPORTED_SDK_INT. Any other channel throws, so no
                        // request is sent.
                        scene = when (dto.channel) {
                            "WECHAT_FRIEND" -> {
                                if (api.isWXAppInstalled) {
                                    SendMessageToWX.Req.WXSceneSession
                                } else {
                                    throw RuntimeException(getString(R.string.tips_wechat_login_failed))
                                }

                            }
                            "WECHAT_ZONE" -> {
                                if (api.isWXAppInstalled) {
                                    // 支持做群分享时的微信版本号
                                    if (api.wxAppSupportAPI < Build.TIMELINE_SUPPORTED_SDK_INT) {
                                        throw RuntimeException(getString(R.string.tips_wechat_share_version_low))
                                    } else {
                                        SendMessageToWX.Req.WXSceneTimeline
                                    }
                                } else {
                                    throw RuntimeException(getString(R.string.tips_wechat_login_failed))
                                }

                            }
                            "WECHAT_COLLECTION" -> {
                                if (api.isWXAppInstalled) {
                                    SendMessageToWX.Req.WXSceneFavorite
                                } else {
                                    throw RuntimeException(getString(R.string.tips_wechat_login_failed))
                                }

                            }
                            else -> throw RuntimeException("${getString(R.string.tips_wechat_share_version_low)}${dto.channel}")
                        }
                        userOpenId = dto.openid
                    }

                    // Only the send happens here; the share result comes back as a broadcast
                    // handled by onShareReceive.
                    api.sendReq(req)
                }
            } catch (e: Throwable) {
                callback(false, e)
            }
        }
    }

    /**
     * Matches only the exact, case-sensitive string WECHAT.
     */
    override fun test(condition: String): Boolean {
        return condition == "WECHAT"
    }

    /**
     * Type 1 goes to login handling and 2 to share handling. Any other value, including the
     * default 0 for a missing extra, is ignored.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.getIntExtra(WECHAT_RECEIVER_ACTION_TYPE, 0)) {
            // 微信登录
            1 -> onLoginReceive(intent)
            // 微信分享
            2 -> onShareReceive(intent)
        }
    }

    /**
     * Intent action and extra keys read by this receiver; the sender of the result broadcasts must
     * use the same strings.
     */
    companion object {
        const val WECHAT_AUTH_ERROR_CODE = "wechat_auth_error_code"
        const val WECHAT_AUTH_RECEIVER_CODE = "wechat_auth_receiver_code"
        const val WECHAT_AUTH_RECEIVER_LANG = "wechat_auth_receiver_lang"
        const val WECHAT_RECEIVER_ACTION = "wechat_receiver_action"
        const val WECHAT_RECEIVER_ACTION_TYPE = "wechat_receiver_action_type"
        const val WECHAT_SHARE_RECEIVER_STATUS = "wechat_share_receiver_status"

        /**
         * Edge length in pixels of the square share thumbnail made in doShare.
         */
        const val WECHAT_THUMB_SIZE = 120
    }
}
