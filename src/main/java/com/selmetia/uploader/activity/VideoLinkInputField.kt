/*
 * Lists the fields that VideoLinkInputActivity can edit. Each carries its screen title, input
 * hint, tips text and an optional diagram drawable. The enum name is the key passed in the "field"
 * extra, and diagram defaults to 0, which means no image.
 */
package com.selmetia.uploader.activity

import androidx.annotation.DrawableRes
import com.selmetia.uploader.R

enum class VideoLinkInputField(
    val title: String,
    val hint: String,
    val tips: String,
    @DrawableRes val diagram: Int = 0,
) {
    CHANNEL_ID(
        "视频号ID",
        "输入视频号ID，以“sph”开头",
        "Tips: 见示意图。打开视频号助手（channels.weixin.qq.com/），使用微信扫码登录，在首页查看视频号ID。",
        R.drawable.image_video_account_id
    ),
    FEED_ID(
        "视频ID",
        "输入上一行视频号下的视频ID，例如“export/***”",
        "Tips: 见示意图。打开视频号助手（channels.weixin.qq.com/），使用微信扫码登录，选择视频-分享-复制详细视频ID。",
        R.drawable.image_video_account_id2
    ),
    TENCENT_URL(
        "腾讯视频外链",
        "输入腾讯视频地址，例如: https://v.qq.com/x/page/***.html",
        "Tips: 请打开腾讯视频创作号，登录您的账号-选择已上传视频，鼠标右键，点击“复制视频页面地址”。",
    )
}
