package com.dravevel.compatibility

/**
 * 播放视频
 */
actual fun getPlayMediaHandler(url: String): PlayMediaHandler = PlayMediaHandlerImpl(url)
