package com.selmetia.uploader.common.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.selmetia.uploader.base.BaseDialogFragment
import com.selmetia.uploader.databinding.DialogConnectingSuccessBinding
import com.selmetia.uploader.utils.SPUtil

class ConnectingSuccessDialog(val runnable: Runnable) : BaseDialogFragment<DialogConnectingSuccessBinding>(
    DialogConnectingSuccessBinding::inflate
) {

    // The fragment manager restores a shown dialog through this constructor, without the runnable,
    // so the restored copy closes at once.
    constructor() : this(Runnable {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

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
     * The runnable runs on any dismissal, before the base class handles it, but not when the dialog
     * goes down with its screen after the screen's state is saved, as in a rotation.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (!isStateSaved) runnable.run()
        super.onDismiss(dialog)
    }
}
