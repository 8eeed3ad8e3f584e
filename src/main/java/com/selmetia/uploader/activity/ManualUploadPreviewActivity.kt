/*
 * Shows a full-screen image preview whose content comes from a Parcel passed in through
 * DataIntent. start posts the parcel, onDataReceived stores it, and initView hands it the views
 * and a progress toggle so the parcel fills them in itself. Tapping the upload label runs the
 * parcel's upload callback and closes the screen; tapping the root only closes it.
 */
package com.selmetia.uploader.activity

import android.content.Context
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.github.chrisbanes.photoview.PhotoView
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.base.DataIntent
import com.selmetia.uploader.databinding.ActivityManualUploadPreviewBinding

class ManualUploadPreviewActivity :
    BaseActivity<ActivityManualUploadPreviewBinding>(ActivityManualUploadPreviewBinding::inflate), DataIntent.Listener {

    /**
     * The caller implements these; onShow gets the views to fill and a function that swaps the
     * progress view and the image.
     */
    interface Parcel {
        fun onShow(
            showProgress: (Boolean) -> Unit,
            imageView: PhotoView,
            titleView: TextView,
            uploadTextView: TextView
        )

        fun onUploadClick()
    }

    override fun initView() {
        super.initView()
        BarUtils.setStatusBarLightMode(window, false)
        // If no parcel has been stored, no content is shown and no click listeners are attached.
        val parcel = this.parcel ?: return
        parcel.onShow(
            showProgress = ::showProgress,
            imageView = binding.pvContent,
            titleView = binding.tvImageName,
            uploadTextView = binding.tvUpload
        )
        binding.tvUpload.setOnClickListener {
            // The early return above means parcel was non-null when this listener was attached.
            this.parcel!!.onUploadClick()
            finish()
        }
        binding.root.setOnClickListener {
            finish()
        }
    }

    /**
     * Exactly one of the progress view and the image is visible: true shows progress and hides the
     * image, false does the reverse.
     */
    private fun showProgress(show: Boolean) {
        if (show) {
            binding.progressView.visibility = View.VISIBLE
            binding.pvContent.visibility = View.GONE
        } else {
            binding.progressView.visibility = View.GONE
            binding.pvContent.visibility = View.VISIBLE
        }
    }

    private var parcel: Parcel? = null

    override fun onDataReceived(data: Any?) {
        parcel = data as Parcel
    }

    companion object {
        @JvmStatic
        fun start(context: Context, parcel: Parcel) {
            context.startActivity(DataIntent.post(context, ManualUploadPreviewActivity::class.java, parcel))
        }
    }
}
