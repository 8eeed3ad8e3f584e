/*
 * Turns HTML into styled text whose links call a supplied callback instead of opening the URL.
 * parse converts the markup into a mutable copy. It then replaces each URLSpan with a
 * ClickableSpan over the same range that passes the URL to the callback and paints the link with
 * the given color and underline setting.
 */
package com.selmetia.uploader.utils

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

object HtmlUtils {

    fun parse(
        htmlText: String,
        linkAction: (String) -> Unit = {},
        linkColor: Int = 0xff70d0cf.toInt(),
        useUnderline: Boolean = false
    ): CharSequence {
        val originalHtml: Spanned = Html.fromHtml(htmlText)
        val clickableHtmlBuilder = SpannableStringBuilder(originalHtml)
        val urls = clickableHtmlBuilder.getSpans(0, originalHtml.length, URLSpan::class.java)

        urls.forEach { urlSpan ->
            setLinkClickable(clickableHtmlBuilder, urlSpan, linkAction, linkColor, useUnderline)
        }

        return clickableHtmlBuilder
    }

    private fun setLinkClickable(
        clickableHtmlBuilder: SpannableStringBuilder,
        urlSpan: URLSpan,
        linkAction: (String) -> Unit,
        linkColor: Int,
        useUnderline: Boolean
    ) {
        val spanStart = clickableHtmlBuilder.getSpanStart(urlSpan)
        val spanEnd = clickableHtmlBuilder.getSpanEnd(urlSpan)
        // Reusing the original flags keeps the new span's behaviour at its edges the same when
        // text is inserted there.
        val spanFlags = clickableHtmlBuilder.getSpanFlags(urlSpan)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                DebugUtil.d("HtmlUtils#setLinkClickable @ ${urlSpan.url}")
                linkAction.invoke(urlSpan.url)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = linkColor
                ds.isUnderlineText = useUnderline
            }
        }
        // Start, end and flags are read before removal, because they can no longer be looked up
        // once the span is gone.
        clickableHtmlBuilder.removeSpan(urlSpan)
        clickableHtmlBuilder.setSpan(clickableSpan, spanStart, spanEnd, spanFlags)
    }
}
