package com.dravevel.data.dto

import kotlinx.serialization.Serializable

/**
 * download 的参数：type 为 FILE 时存入下载目录，否则存入图片目录
 */
@Serializable
data class InjectDownloadDTO(
    val name: String,
    val url: String,
    val type: String = "",
)
