package com.dravevel.social

import android.os.Bundle
import com.dravevel.AppHarness
import com.dravevel.R
import com.dravevel.compatibility.AndroidBuildingConfigState
import com.dravevel.compatibility.BuildingConfig
import com.dravevel.data.result.ThirdLoginResult
import com.dravevel.hzcloud.shanxi.wxapi.WXEntryActivity
import com.dravevel.service.HttpService
import com.dravevel.service.api.ApiService
import com.dravevel.service.api.WechatService
import com.sun.net.httpserver.HttpServer
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The WeChat SDK's classes are Java 7 class files without stack maps, which the JVM's verifier rejects; Robolectric
 * rewrites the classes it instruments with their frames, so the SDK is instrumented here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.tencent.mm.opensdk"])
class WechatTest {


    private val shareParams = """{"title":"活动","url":"https://portal.example/h5/#/a","channel":"WECHAT_FRIEND","desc":"d"}"""

    @Test
    fun loginAndShareAnswerThePageWithoutWechatConfigured() {
        AppHarness.browser()
        // Without an app id and secret, login fails with errcode -1 and this message.
        val notConfigured = """{"errcode":-1,"errmsg":"wechat appId or appSecret can not be null"}"""
        assertEquals(Page.answer("login", notConfigured), Page.ask("wechatLogin", "", "login").last())
        assertEquals(Page.answer("share", "false"), Page.ask("share", shareParams, "share").last())
    }

    @Test
    fun wechatRepliesReachWechatServiceThroughWXEntryActivity() {
        val activity = AppHarness.browser()
        // With an id and secret set, the service gets past its configuration check; both are
        // expected in the token request below.
        BuildingConfig.initialize(AndroidBuildingConfigState(applicationId = activity.packageName, versionName = "1.1.8",
            wechatAppId = "wx5e1f0c", wechatAppSecret = "s3cr3t"))
        val asked = CopyOnWriteArrayList<String>()
        // Port 0 lets the system pick a free port, which is read back when the service is pointed
        // here.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            // Answers every /sns/ path: the token path gives a token, or an error for code BAD;
            // any other path gives the user's info.
            createContext("/sns/") { exchange ->
                val uri = exchange.requestURI.also { asked += "${it.path}?${it.rawQuery}" }
                val body = when {
                    uri.path != "/sns/oauth2/access_token" ->
                        """{"openid":"o6_bmj","nickname":"小明","sex":1,"province":"Shanxi","city":"Taiyuan","country":"CN","headimgurl":"https://img.example/0","privilege":[],"unionid":"u9"}"""
                    uri.rawQuery.contains("code=BAD") -> """{"errcode":40029,"errmsg":"invalid code"}"""
                    else -> """{"access_token":"AT-1","expires_in":7200,"refresh_token":"RT-1","openid":"o6_bmj","scope":"snsapi_userinfo"}"""
                }.toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
                // The body length is known in advance, so it is sent as the content length.
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            val wechat = ApiService.getAdapter("WECHAT") as WechatService
            wechat.http = HttpService("http://127.0.0.1:${server.address.port}")
            val notInstalled = activity.getString(R.string.tips_wechat_login_failed)

            // WeChat is not installed: both answer their failure, then WeChat's share reply answers the share
            assertEquals(Page.answer("share", "false"), Page.ask("share", shareParams, "share").last())
            assertEquals(Page.answer("login", """{"errcode":-1,"errmsg":"$notInstalled"}"""), Page.ask("wechatLogin", "", "login").last())
            wechatReplies(SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK })
            // Waits on the same id without a new call: the reply, not a second request, answers
            // it.
            assertEquals(Page.answer("share", "true"), Page.awaitAnswer("share").last())

            // the page's login was answered already, so a login of the test's own takes the code's result
            val results = CopyOnWriteArrayList<Pair<ThirdLoginResult, Throwable?>>()
            wechat.doLogin { result, error -> results += result to error }
            // Not installed, doLogin reports the error at once, before any reply.
            assertEquals(notInstalled, results.single().second!!.message)
            fun reply(errCode: Int, code: String?): Pair<ThirdLoginResult, Throwable?> {
                // Remembers the count, so the next result is the one this reply produced.
                val before = results.size
                wechatReplies(SendAuth.Resp().apply { this.errCode = errCode; this.code = code; lang = "zh_CN" })
                val end = System.currentTimeMillis() + 30_000
                // The token and user requests run off the main thread; wait up to 30 s of wall
                // clock.
                while (results.size == before && System.currentTimeMillis() < end) { AppHarness.idle(); Thread.sleep(20) }
                return results.last()
            }

            val (user, error) = reply(BaseResp.ErrCode.ERR_OK, "C0DE")
            assertNull(error)
            // The token exchange comes first; the user request uses its access_token and openid.
            assertEquals(listOf("/sns/oauth2/access_token?appid=wx5e1f0c&secret=s3cr3t&code=C0DE&grant_type=authorization_code",
                "/sns/userinfo?access_token=AT-1&openid=o6_bmj&lang=zh_CN"), asked)
            assertEquals(listOf("o6_bmj", "小明", "u9", "https://img.example/0", "Taiyuan"),
                listOf(user.openId, user.nickName, user.unionId, user.headImgUrl, user.city))

            // a code WeChat's token endpoint refuses, and a login the user denied (no request at all)
            assertEquals("invalid code", reply(BaseResp.ErrCode.ERR_OK, "BAD").second!!.message)
            val denied = reply(BaseResp.ErrCode.ERR_AUTH_DENIED, null)
            assertEquals(BaseResp.ErrCode.ERR_AUTH_DENIED, denied.first.errCode)
            assertTrue(denied.second!!.message!!.contains("errorCode=-4"))
            // Two requests from the accepted code, one from BAD, and none from the denied login.
            assertEquals(3, asked.size)
        } finally {
            // stop(0) closes at once, without waiting for open exchanges.
            server.stop(0)
        }
    }

    /** WeChat answers the app as it does on a device: through the SDK's message channel into WXEntryActivity. */
    private fun wechatReplies(resp: BaseResp) {
        val app = RuntimeEnvironment.getApplication()
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXEntryActivity::class.java.name
            // The response writes its fields into the bundle, as the SDK does for a real reply.
            bundle = Bundle().also(resp::toBundle)
            content = "weixin://sendresp?appid=${BuildingConfig.WECHAT_APP_ID}"
        })
        // The channel started an intent; the SDK's message token is put on it before the entry
        // activity reads it.
        val intent = shadowOf(app).nextStartedActivity.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
        // The entry activity hands the reply on and finishes during create.
        assertTrue(Robolectric.buildActivity(WXEntryActivity::class.java, intent).create().get().isFinishing)
    }
}
