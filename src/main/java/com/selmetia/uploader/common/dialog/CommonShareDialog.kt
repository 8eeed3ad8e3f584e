/*
 * Shows a bottom-anchored sheet of share targets and forwards the tapped one to a
 * ShareDialogListener, closing itself after each tap or after cancel. onStart makes the window
 * transparent, pins it to the bottom and stretches it to full width, while the click wiring
 * happens in onViewCreated once the view exists. The setters return nothing, so they cannot be
 * chained. The share listener is read only at tap time, but the show hook must be set before the
 * view is created to be called.
 */
package com.selmetia.uploader.common.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.selmetia.uploader.base.BaseDialogFragment
import com.selmetia.uploader.databinding.DialogCommonShareBinding

class CommonShareDialog : BaseDialogFragment<DialogCommonShareBinding>(
    DialogCommonShareBinding::inflate
) {

    private var mListener: ShareDialogListener? = null
    private var mShowListener: ShowListener? = null


    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.attributes.apply {
                gravity = Gravity.BOTTOM

            }
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvShareCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Runs once per view creation with the inflated root, so a caller can adjust the layout; a
        // ShowListener set after this point is not called for the current view.
        mShowListener?.onCreatedView(view)
        // Each target calls its listener method first and then dismisses; with a null listener,
        // every tap is a plain close.
        binding.llShareWx.setOnClickListener {
            mListener?.onWxClicked()
            dismissAllowingStateLoss()
        }
        binding.llShareWxCircle.setOnClickListener {
            mListener?.onWxCircleClicked()
            dismissAllowingStateLoss()
        }
        binding.llShareQrcode.setOnClickListener {
            mListener?.onQRCodeClicked()
            dismissAllowingStateLoss()
        }
        binding.llShareScreen.setOnClickListener {
            mListener?.onScreenClicked()
            dismissAllowingStateLoss()
        }
        binding.llShareH5.setOnClickListener {
            mListener?.onH5Clicked()
            dismissAllowingStateLoss()
        }


    }


    interface ShareDialogListener {
        fun onWxClicked()
        fun onWxCircleClicked()
        fun onScreenClicked()
        fun onQRCodeClicked()
        fun onH5Clicked()
    }

    interface ShowListener {
        fun onCreatedView(itemView: View)
    }

    fun setShareListener(listener: ShareDialogListener) {
        this@CommonShareDialog.mListener = listener
    }

    fun setOnShowListener(showListener: ShowListener) {
        this@CommonShareDialog.mShowListener = showListener
    }
}
