/*
 * Shows a failure dialog with a close button and a button that opens CommonWebViewActivity on a
 * URL from LinkUtils.getFaqUrl, and runs the caller's runnable whenever it is dismissed. The
 * window is transparent and 80% of the screen wide, so a 1080-pixel screen gives 864 pixels. Both
 * buttons close the dialog, and closing runs the runnable through onDismiss.
 */
package com.selmetia.uploader.common.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.selmetia.uploader.base.BaseDialogFragment
import com.selmetia.uploader.databinding.DialogConnectingFailureBinding
import com.selmetia.uploader.utils.LinkUtils
import com.selmetia.uploader.web.CommonWebViewActivity

class ConnectingFailureDialog(val runnable: Runnable) : BaseDialogFragment<DialogConnectingFailureBinding>(
    DialogConnectingFailureBinding::inflate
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
            setLayout(
                (ScreenUtils.getScreenWidth() * 0.8f).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        binding.tvPositive.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.tvSolution.setOnClickListener {

            CommonWebViewActivity.start(requireActivity(), LinkUtils.getFaqUrl("50/573"))
            dismissAllowingStateLoss()
        }
    }


    override fun onDismiss(dialog: DialogInterface) {
        // This runs before the base class handles the dismissal, on every dismissal, including the
        // immediate close of a copy restored after recreation, where it is the empty Runnable.
        runnable.run()
        super.onDismiss(dialog)
    }
}
