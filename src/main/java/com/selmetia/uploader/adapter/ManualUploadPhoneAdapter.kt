/*
 * Shows local pictures as list rows with an upload-status label, and turns taps on that label, or
 * on the upload button of a full-screen preview, into upload actions. bindData sets the label's
 * color and text, wires the label and cover clicks, and reloads the cover and file name unless the
 * bind is a progress-only payload update. upload() is the only place the adapter changes status,
 * moving 0 to 1. It hands a not-uploaded picture to onClickPicture, or a failed picture's queue
 * index to retryCall. Later states are only read from each LocalPictureBean's uploadInfo.
 */
package com.selmetia.uploader.adapter

import android.content.Context
import android.widget.TextView
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.selmetia.uploader.R
import com.selmetia.uploader.activity.ManualUploadPreviewActivity
import com.selmetia.uploader.base.BaseSingleAdapter
import com.selmetia.uploader.common.Callback
import com.selmetia.uploader.common.bean.LocalPictureBean
import com.selmetia.uploader.databinding.ItemManualUploadPhotoBinding
import com.selmetia.uploader.utils.ToastUtils

// Upload status codes: -1 failed, 0 not uploaded, 1 queued, 2 uploading, 3 uploaded
class ManualUploadPhoneAdapter(context: Context, private val onClickPicture: Callback<LocalPictureBean>, private val retryCall: Callback<Int>? = null) : BaseSingleAdapter<LocalPictureBean, ItemManualUploadPhotoBinding>(context, ItemManualUploadPhotoBinding::inflate) {

    /**
     * Too-long pictures are refused with a toast before the status is checked, so neither callback
     * fires for them. Status 0 is set to 1 and the label is changed at once, so a second tap falls
     * into the empty branch instead of queuing the picture twice. Queued, uploading and uploaded
     * pictures ignore taps.
     */
    internal fun upload(
        binding: ItemManualUploadPhotoBinding,
        data: LocalPictureBean
    ) {
        if (data.tooLong()) {
            ToastUtils.show("图片过长，无法上传！")
            return
        }
        when (data.uploadInfo.status) {
            -1 -> {
                // retryCall is optional, so without it a tap on a failed picture does nothing.
                retryCall?.onCall(data.uploadInfo.queueIndex)
            }
            0 -> {
                data.uploadInfo.status = 1
                binding.tvUpload.text = "准备上传"
                binding.tvUpload.setTextColor(0xFFAAAAAA.toInt())
                onClickPicture.onCall(data)
            }
            else -> {

            }
        }
    }

    /**
     * process is a fraction that is truncated by toInt: 0.42 shows 42% and 0.999 shows 99%. Status
     * codes outside -1..3 give an empty label.
     */
    internal fun getUploadStatusText(
        data: LocalPictureBean
    ): String {
        return when (data.uploadInfo.status) {
            -1 -> "上传失败"
            0 -> "上传"
            1 -> "准备上传"
            2 -> {
                "正在上传 ${(data.uploadInfo.process * 100).toInt()}%"
            }
            3 -> "已上传"
            else -> ""
        }
    }

    override fun bindData(
        binding: ItemManualUploadPhotoBinding,
        data: LocalPictureBean,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A too-long picture overrides the status in both color and text, whatever its upload
        // state.
        binding.tvUpload.setTextColor(
            if (data.tooLong()) 0xFFAAAAAA.toInt() else when (data.uploadInfo.status) {
                -1 -> 0xFFF47175.toInt()
                0 -> 0xFF2DB7F5.toInt()
                else -> 0xFFAAAAAA.toInt()
            }
        )
        binding.tvUpload.text = if (data.tooLong()) {
            "图片过长"
        } else {
            getUploadStatusText(data)
        }
        // Listeners are set before the payload check, so even progress-only binds leave them
        // holding this row's current binding and data.
        binding.tvUpload.setOnClickListener {
            upload(binding, data)
        }
        binding.ivCover.setOnClickListener {
            // The preview fills its views from this row's data once, when shown. Its upload button
            // runs the same upload() against this row's binding, so the row label changes too.
            ManualUploadPreviewActivity.start(
                context,
                object : ManualUploadPreviewActivity.Parcel {
                    override fun onShow(
                        showProgress: (Boolean) -> Unit,
                        imageView: PhotoView,
                        titleView: TextView,
                        uploadTextView: TextView
                    ) {
                        showProgress(true)
                        Glide.with(context)
                            .load(data.uri)
                            .placeholder(R.drawable.img_default_placeholder)
                            .into(imageView)
                        titleView.text = data.fileName
                        uploadTextView.text = getUploadStatusText(data)
                        showProgress(false)
                    }

                    override fun onUploadClick() {
                        upload(binding, data)
                    }
                }
            )
        }
        // A progress-only update keeps the cover and file name as they are
        if (payloads.isNotEmpty() && payloads[0] == "PAYLOAD_PROCESS") {
            return
        }
        // Reached on full binds, where payloads is empty or its first entry is something other
        // than the progress marker.
        Glide.with(context)
            .load(data.uri)
            .placeholder(R.drawable.img_default_placeholder)
            .into(binding.ivCover)
        binding.tvFileName.text = data.fileName
    }
}
