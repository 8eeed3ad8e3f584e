/*
 * Shows a loading box that cannot be cancelled by the user, sized to 60% of the screen width, with
 * a message and a cancel button that is the only control closing it. The text can be given before
 * showing, where it is kept in mCustomText and applied in onStart, or changed later through
 * setLoadingText.
 */
package com.selmetia.uploader.common.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.ScreenUtils
import com.selmetia.uploader.R
import com.selmetia.uploader.base.BaseDialogFragment
import com.selmetia.uploader.databinding.DialogLoadingBinding

class LoadingDialog : BaseDialogFragment<DialogLoadingBinding>(
    DialogLoadingBinding::inflate
), View.OnClickListener {

    /**
     * Default message. showWithCustomText overwrites it before show so that onStart picks up the
     * new text.
     */
    var mCustomText = "请稍候..."

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Width is 60% of the screen width, truncated to an integer: a 1080 px screen gives
            // 648 px.
            it.setLayout((ScreenUtils.getScreenWidth() * 0.6f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Back presses and taps outside the box no longer close it; only the cancel button does.
        isCancelable = false
        binding.tvLoadingCancel.setOnClickListener(this)
        setLoadingText(mCustomText)
    }

    /**
     * 创建并展示dialog 并传入 需要显示的文字
     */
    fun showWithCustomText(fm: FragmentManager, text: String) {
        mCustomText = text
        show(fm, "")
    }

    /**
     * 修改展示的文字
     */
    fun setLoadingText(text: String) {
        // The assignment is posted to the text view's queue, so it runs on the main thread after
        // pending work rather than immediately.
        binding.tvLoadingText.post {
            binding.tvLoadingText.text = text
        }
    }

    override fun onClick(p0: View) {
        when (p0.id) {
            R.id.tv_loading_cancel -> {
                dismissAllowingStateLoss()
            }
        }
    }
}
