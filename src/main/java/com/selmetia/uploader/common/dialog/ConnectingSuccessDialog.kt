package com.selmetia.uploader.common.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.selmetia.uploader.base.BaseDialogFragment
import com.selmetia.uploader.databinding.DialogConnectingSuccessBinding
import com.selmetia.uploader.utils.SPUtil

class ConnectingSuccessDialog(val runnable: Runnable) : BaseDialogFragment<DialogConnectingSuccessBinding>(
    DialogConnectingSuccessBinding::inflate
) {


    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Same sizing as the failure dialog: 80% of the screen width, e.g. 864 px on a 1080 px
            // screen.
            setLayout(
                (ScreenUtils.getScreenWidth() * 0.8f).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        binding.tvPositive.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Written on every toggle, so unchecking stores false again. The value is kept however the
        // dialog is closed.
        binding.cbDontRemind.setOnCheckedChangeListener { _, isChecked ->
            SPUtil.put("DONT_SHOW_CONNECTING_TIPS", isChecked)
        }
    }


    /**
     * The runnable runs on any dismissal, before the base class handles it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        runnable.run()
        super.onDismiss(dialog)
    }
}
