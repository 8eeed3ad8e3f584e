/*
 * Validates the inputs for a video link and turns them into a link string. type selects either the
 * channel pair channelId/feedId with a cover, or the single tencentUrl. Each field has a companion
 * check that returns an error message or null, and the input screen reuses these one field at a
 * time. channelIds parses a channel link back into its two ids.
 */
package com.selmetia.uploader.activity

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class VideoLinkDraft(
    val type: Int,
    val channelId: String,
    val feedId: String,
    val tencentUrl: String,
    val cover: String?,
) {

    /**
     * Returns null when valid.
     */
    fun error(): String? {
        // Checks run in order and the first failure wins, so a blank or null cover is reported
        // only after both ids pass. Any type other than CHANNEL is checked as tencentUrl.
        return if (type == CHANNEL) {
            channelError(channelId) ?: feedError(feedId) ?: run {
                if (cover.isNullOrBlank()) {
                    "封面不能为空"
                } else {
                    null
                }
            }
        } else {
            tencentError(tencentUrl)
        }
    }

    fun url(): String {
        return if (type == CHANNEL) {
            "http://channels.uploader.example?finder-user-name=${channelId}&feed-id=${feedId}"
        } else {
            normalizeTencent(tencentUrl)
        }
    }

    companion object {

        const val TENCENT = 2
        const val CHANNEL = 3

        private fun normalizeTencent(url: String): String {
            // Adds https only when the input starts with the bare host and a slash. Other
            // scheme-less input stays as it is and then fails to parse.
            return if (url.startsWith("v.qq.com/")) "https://$url" else url
        }

        /**
         * Returns null when valid.
         */
        fun channelError(value: String): String? {
            return when {
                value.isEmpty() -> "视频号ID不能为空"
                // "sph" alone fails because at least one character must follow the prefix.
                !value.startsWith("sph") || value.length < 4 -> "请输入正确的视频号ID"
                else -> null
            }
        }

        /**
         * Returns null when valid.
         */
        fun feedError(value: String): String? {
            return when {
                value.isEmpty() -> "视频ID不能为空"
                !value.startsWith("export") -> "请输入正确的视频ID"
                else -> null
            }
        }

        /**
         * Returns null when valid.
         */
        fun tencentError(value: String): String? {
            if (value.isEmpty()) {
                return "腾讯视频外链不能为空"
            }
            val url = normalizeTencent(value).toHttpUrlOrNull()
            // The whole encodedPath must match tencentPath. For example, /x/page/abc.html passes,
            // but /x/abc.html fails because a directory must sit between /x/ and the file.
            return if (url == null || url.host != "v.qq.com" || !tencentPath.matches(url.encodedPath)) {
                "格式错误，正确格式如\nhttps://v.qq.com/x/*/***.html"
            } else {
                null
            }
        }

        fun channelIds(url: String): Pair<String, String>? {
            val query = when {
                url.startsWith("http://channels.uploader.example?finder-user-name=") ->
                    url.removePrefix("http://channels.uploader.example?finder-user-name=")
                url.startsWith("https://channels.uploader.example?finder-user-name=") ->
                    url.removePrefix("https://channels.uploader.example?finder-user-name=")
                else -> return null
            }
            if (!query.contains("&feed-id=")) {
                return null
            }
            // Splits at the first "&feed-id=", so the query "sphA&feed-id=export/1" gives ("sphA",
            // "export/1").
            return Pair(query.substringBefore("&feed-id="), query.substringAfter("&feed-id="))
        }

        private val tencentPath = """/x/(?:[^/]+/)+[^/]+\.html""".toRegex()
    }
}
