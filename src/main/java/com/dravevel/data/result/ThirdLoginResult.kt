/*
 * Holds a third-party login service's JSON reply, decoded with kotlinx.serialization; keys without
 * a matching field are skipped, and SerialName maps differently spelled keys onto fields. Each
 * field is mutable and has a default, so a missing key leaves that default in place.
 */
package com.dravevel.data.result

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonIgnoreUnknownKeys

@OptIn(ExperimentalSerializationApi::class)
@JsonIgnoreUnknownKeys
@Serializable
class ThirdLoginResult {
    @SerialName("errcode")
    var errCode = 0

    @SerialName("errmsg")
    var errMsg: String ? = null
    var code: String ? = null

    @SerialName("access_token")
    var accessToken: String ? = null
    @SerialName("expires_in")
    var expiresIn: Long ? = null  // 时长，单位秒
    @SerialName("refresh_token")
    var refreshToken: String ? = null
    @SerialName("openid")
    var openId: String ? = null  // 用户的 openId
    var scope: String ? = null  // snsapi_userinfo

    @SerialName("unionid")
    var unionId: String ? = null  // bind the user with openId
    @SerialName("nickname")
    var nickName: String ? = null
    var sex: Int ? = null
    var province: String ? = null
    var city: String ? = null
    var country: String ? = null
    @SerialName("headimgurl")
    var headImgUrl: String ? = null

    companion object {
        /**
         * Builds a result that carries only the given error code, leaving every other field at its
         * default.
         */
        fun failed( errCode: Int ) = ThirdLoginResult().apply { this.errCode = errCode }
    }
}
