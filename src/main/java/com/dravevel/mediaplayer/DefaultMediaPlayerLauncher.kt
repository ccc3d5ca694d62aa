package com.dravevel.mediaplayer

import android.content.Context
import android.content.Intent
import com.dravevel.activity.MediaPlayerActivity
import com.dravevel.mediaplayer.api.MediaPlayerLauncher
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

/**
 * 由 meta-data com.dravevel.mediaplayer.LAUNCHER 指定的播放器启动器。
 * url 实际为 playMedia 的 JSON 参数，以 Base64 形式交给 MediaPlayerActivity。
 */
class DefaultMediaPlayerLauncher : MediaPlayerLauncher {
    @OptIn(ExperimentalEncodingApi::class)
    override fun play(context: Context, url: String): Boolean {
        // Base64 carries the JSON text as one plain string extra.
        val intent = Intent(context, MediaPlayerActivity::class.java)
            .putExtra(MediaPlayerActivity.PARAMS_DTO, Base64.encode(url.encodeToByteArray()))
        context.startActivity(intent)
        // Always true: the play is taken as handled once the activity is started.
        return true
    }
}
