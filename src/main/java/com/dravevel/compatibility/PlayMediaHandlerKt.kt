package com.dravevel.compatibility

/**
 * 播放视频
 */
fun getPlayMediaHandler(params: String): PlayMediaHandler = PlayMediaHandlerImpl(params)
