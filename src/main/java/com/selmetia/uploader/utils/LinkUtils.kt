/*
 * Builds web URLs and an app page path for albums, articles, FAQ and inner pages. Only inner pages
 * pass through parse, which reads Session.token at call time and appends it.
 */
package com.selmetia.uploader.utils

import com.selmetia.uploader.common.Session

object LinkUtils {

    fun getLiveUrl(workId: Int): String =
        "https://customer.photoshare.example/plaza/work/$workId"

    fun getLivePlayUrl(workId: Int): String =
        "https://customer.photoshare.example/plaza/work/play/$workId"

    fun getLivePath(workId: Int): String =
        "pages/live/details?workId=$workId"

    fun getArticle(articleId: Int): String =
        "https://customer.photoshare.example/post/?article_id=$articleId"

    fun getFaqUrl(path: String): String =
        "https://faq.photoshare.example/$path/"

    fun getInnerWebUrl(path: String): String =
        parse("https://inner.photoshare.example/$path")

    // Appends the session token as a query parameter
    fun parse(url: String): String = if (url.contains("?"))
        url + "&token=${Session.token}"
    else url + "?token=${Session.token}"
}
