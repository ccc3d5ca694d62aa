package com.dravevel.compatibility

/**
 * 播放视频
 */
fun getPlayMediaHandler(url: String): PlayMediaHandler = PlayMediaHandlerImpl(url)
