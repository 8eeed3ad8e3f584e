/*
 * Shows the user-agreement and privacy consent box. Its two links open articles in a web view, and
 * its accept and refuse buttons run the caller's callbacks and then close the dialog. Text and
 * listeners are bound in onStart, where the HTML body is parsed with a link handler and made
 * clickable through LinkMovementMethod.
 */
package com.selmetia.uploader.common.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.ScreenUtils
import com.selmetia.uploader.R
import com.selmetia.uploader.base.BaseDialogFragment
import com.selmetia.uploader.databinding.DialogPolicyAugmentBinding
import com.selmetia.uploader.utils.HtmlUtils
import com.selmetia.uploader.utils.LinkUtils
import com.selmetia.uploader.web.CommonWebViewActivity

/**
 * The constructor with callbacks is private, so new instances come only from create, which shows
 * the dialog at once. The no-argument constructor is used by the system when it restores the dialog.
 */
class PolicyAugmentDialog private constructor(val accept: () -> Unit, val refuse: () -> Unit) :
    View.OnClickListener, BaseDialogFragment<DialogPolicyAugmentBinding>(
        DialogPolicyAugmentBinding::inflate
    ) {

    constructor() : this({}, {})

    companion object {
        fun create(fragmentManager: FragmentManager, accept: () -> Unit, refuse: () -> Unit) {
            PolicyAugmentDialog(accept, refuse).show(fragmentManager, "")
        }
    }

    /**
     * HTML with two bold anchors. Their href values, policy and augment, are what the link handler
     * in onStart matches on.
     */
    val content =
        "请你务必审慎阅读、充分理解\"用户协议\"和\"隐私政策\"各条款，包括但不限于：" +
                "为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等" +
                "个人信息。你可以在\"设置\"中查看、变更、删除个人信息并管理你的授权" +
                "你可阅读<b><a href='policy'>《用户协议》</a></b>和" +
                "<b><a href='augment'>《隐私政策》</a></b>了解详细信息。如你同意，请点击" +
                "\"同意\"开始接受我们的服务。"

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Width is 75% of the screen width, truncated to an integer: a 1080 px screen gives
            // 810 px.
            it.setLayout((ScreenUtils.getScreenWidth() * 0.75f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        binding.tvRefuse.setOnClickListener(this)
        binding.tvAccept.setOnClickListener(this)
        binding.tvPolicyContent.text = HtmlUtils.parse(content, {
            // The handler receives a link string. The first matching contains test wins, and a
            // string with neither value opens nothing.
            when {
                it.contains("policy") -> {
                    CommonWebViewActivity.start(requireContext(), LinkUtils.getArticle(260))
                }
                it.contains("augment") -> {
                    CommonWebViewActivity.start(requireContext(), LinkUtils.getArticle(261))
                }
            }
        })
        // Without this movement method the link spans would not react to taps.
        binding.tvPolicyContent.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_accept -> {
                accept.invoke()
            }
            R.id.tv_refuse -> {
                refuse.invoke()
            }
        }
        // Dismissal comes after either callback, so the callback runs while the dialog is still
        // attached. A restored instance has empty callbacks, so tapping it only closes it.
        dismissAllowingStateLoss()
    }
}
