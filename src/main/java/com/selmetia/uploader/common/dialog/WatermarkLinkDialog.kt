/*
 * Shows a link in a transparent-backed dialog that is 82% of the screen wide. Confirming copies
 * the link to the system clipboard, shows a toast and closes the dialog. The link arrives only
 * through the bundle built by newInstance.
 */
package com.selmetia.uploader.common.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.selmetia.uploader.base.BaseDialogFragment
import com.selmetia.uploader.databinding.DialogWatermarkLinkBinding
import com.selmetia.uploader.utils.ToastUtils

class WatermarkLinkDialog :
    BaseDialogFragment<DialogWatermarkLinkBinding>(DialogWatermarkLinkBinding::inflate) {

    companion object {
        private const val ARG_LINK = "arg_link"
        fun newInstance(link: String) = WatermarkLinkDialog().apply {
            arguments = Bundle().apply { putString(ARG_LINK, link) }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The width truncates toward zero, so a 1080 px screen gives 885 px (1080 × 0.82 =
            // 885.6).
            setLayout((ScreenUtils.getScreenWidth() * 0.82f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // A missing argument falls back through orEmpty, so both the label and the copied text
        // become an empty string rather than null.
        val link = arguments?.getString(ARG_LINK).orEmpty()
        binding.tvLink.text = link
        binding.tvConfirm.setOnClickListener {
            val cm = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // "watermark_link" is only the clip's label; the clip's text is the link itself.
            cm.setPrimaryClip(ClipData.newPlainText("watermark_link", link))
            ToastUtils.show("复制成功")
            dismiss()
        }
    }
}
