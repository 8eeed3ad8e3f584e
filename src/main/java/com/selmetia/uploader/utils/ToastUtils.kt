/*
 * Shows toasts through the Toaster library and passes each message to LogUtils.log. show uses the
 * default short toast. showSuccess and showWarn use their own layouts through InfoStyle, which
 * centres the toast and shifts it 80 dp up.
 */
package com.selmetia.uploader.utils

import android.view.Gravity
import com.blankj.utilcode.util.SizeUtils
import com.hjq.toast.ToastParams
import com.hjq.toast.Toaster
import com.hjq.toast.style.CustomToastStyle
import com.selmetia.uploader.R

object ToastUtils {

    @JvmStatic
    fun show(msg: CharSequence) {
        Toaster.showShort(msg)
        LogUtils.log(msg.toString())
    }

    @JvmStatic
    fun showSuccess(msg: String) {
        LogUtils.log(msg)
        val show = ToastParams().also {
            it.text = msg
            it.style = InfoStyle(R.layout.toast_layout_success)
        }
        Toaster.show(show)
    }

    @JvmStatic
    fun showWarn(msg: String) {
        LogUtils.log(msg)
        val show = ToastParams().also {
            it.text = msg
            it.style = InfoStyle(R.layout.toast_layout_warn)
        }
        Toaster.show(show)
    }


    @JvmStatic
    fun debugShow(msg: String) {
        // Unlike the other methods, this one does not call LogUtils.
        Toaster.debugShow(msg)
    }

    class InfoStyle(layoutId: Int) : CustomToastStyle(layoutId) {
        override fun getYOffset(): Int {
            // Converted to pixels for the screen density, e.g. -80 dp is -240 px at density 3.
            return SizeUtils.dp2px(-80f)
        }

        override fun getGravity(): Int {
            return Gravity.CENTER
        }
    }

}
