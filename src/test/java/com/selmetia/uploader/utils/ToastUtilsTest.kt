/*
 * Checks under Robolectric that the success and warn helpers show a custom view with
 * Gravity.CENTER, a y offset of dp2px(-80f) and the message in android.R.id.message. A plain show
 * sets only the toast's text.
 */
package com.selmetia.uploader.utils

import android.view.Gravity
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** ToastUtils' styles, carried by the Toaster: the success and warn toasts are centred, 80 dp up. */
@RunWith(RobolectricTestRunner::class)
class ToastUtilsTest {

    @Test
    fun styledToastsShowTheirLayoutCentredAndPlainOnesDont() {
        for (show in listOf(ToastUtils::showSuccess, ToastUtils::showWarn)) {
            show("已保存")
            val toast = ShadowToast.getLatestToast()
            assertEquals(Gravity.CENTER, toast.gravity)
            assertEquals(SizeUtils.dp2px(-80f), toast.yOffset)
            assertEquals("已保存", toast.view!!.findViewById<TextView>(android.R.id.message).text.toString())
        }
        ToastUtils.show("请输入手机号")
        // A plain toast has no custom view, so only its text can be read.
        assertNull(ShadowToast.getLatestToast().view)
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
    }
}
