/*
 * Shows a full-width welcome sheet at the bottom of the screen whose HTML body ends with a bullet
 * chosen by TeamConfig.teamEnable. Tapping the body calls PBUtils.openMarket. The don't-remind
 * button stores HOME_SHOW_REMIND as false and then closes the sheet, while continue only closes
 * it. Both close paths use dismissAllowingStateLoss, so they do not throw if the host state has
 * already been saved.
 */
package com.selmetia.uploader.common.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.Gravity
import android.view.ViewGroup
import com.selmetia.uploader.base.BaseDialogFragment
import com.selmetia.uploader.common.TeamConfig
import com.selmetia.uploader.databinding.DialogWelcomeBinding
import com.selmetia.uploader.utils.PBUtils
import com.selmetia.uploader.utils.SPUtil

class WelcomeDialog : BaseDialogFragment<DialogWelcomeBinding>(DialogWelcomeBinding::inflate) {

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = it.attributes
            // This mutates the window's live attributes object; the setLayout call that follows
            // applies the pending gravity change to the window together with the new size.
            params?.gravity = Gravity.BOTTOM
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Only the final bullet of the body depends on this flag; the rest of the text is fixed.
        val code = if (TeamConfig.teamEnable) "在拾光盒子APP中体验档期、官网设置等其他功能" else "在拾光盒子APP中设置子账号"

        // The single-argument fromHtml turns each <br/> into a line break and the font tag into a
        // colored span for the app name.
        binding.tvContent.text = Html.fromHtml(
            "欢迎使用拾光云摄影。本软件为拾光盒子APP的子应用，部分功能和拾光盒子APP通用。<br/><br/>" +
                "<br/>为提供完整服务，建议您进行如下操作：<br/>" +
                "· 下载 <font color='#70D0CF'>拾光盒子APP</font><br/>" +
                "· $code"
        )

        binding.tvDontRemind.setOnClickListener {
            SPUtil.put("HOME_SHOW_REMIND", false)
            dismissAllowingStateLoss()
        }

        // The whole body text is the tap target, not just the colored app name.
        binding.tvContent.setOnClickListener {
            PBUtils.openMarket(activity)
        }

        binding.tvContinue.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }
}
