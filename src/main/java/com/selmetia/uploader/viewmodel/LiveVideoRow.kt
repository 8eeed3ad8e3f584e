package com.selmetia.uploader.viewmodel

/**
 * 视频行数据。
 * @property key 行标识
 * @property type 展示类型
 * @property playUrl 播放 URL
 * @property coverUrl 封面 URL；可为 null
 * @property transcoding 是否处于转码中
 */
data class LiveVideoRow(
    val key: Long,
    val type: Int,
    val url: String,
    val playUrl: String,
    val coverUrl: String?,
    val transcoding: Boolean
)
