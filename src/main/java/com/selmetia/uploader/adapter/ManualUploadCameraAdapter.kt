/*
 * Binds manual-upload photo rows whose label follows uploadInfo.status: -1 failed, 0 not started,
 * 1 queued, 2 uploading, 3 done. Taps on the label or on the preview screen's upload button both
 * go through upload. Tapping the cover opens ManualUploadPreviewActivity, which loads the original
 * image, title and status through a Parcel callback. A "PAYLOAD_PROCESS" payload refreshes only
 * the label and listeners and skips the thumbnail reload.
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
import com.selmetia.uploader.common.bean.CameraImageBean
import com.selmetia.uploader.databinding.ItemManualUploadPhotoBinding
import com.selmetia.uploader.utils.ToastUtils

class ManualUploadCameraAdapter(
  context: Context,
  private val onClickPicture: Callback<CameraImageBean>,
  private val retryCall: Callback<Int>? = null,
  private val loadOriginalPicture: (CameraImageBean, PhotoView, (Boolean) -> Unit) -> Unit,
) :
  BaseSingleAdapter<CameraImageBean, ItemManualUploadPhotoBinding>(
    context,
    ItemManualUploadPhotoBinding::inflate
  ) {

  /**
   * Too-long images are rejected before any status check. Status -1 retries through retryCall by
   * queue index, and status 0 moves to 1 before onClickPicture runs. Statuses 1, 2 and 3 fall
   * through, so repeated taps on a queued item do nothing.
   */
  private fun upload(binding: ItemManualUploadPhotoBinding, data: CameraImageBean) {
    if (data.tooLong()) {
      ToastUtils.show("图片过长，无法上传！")
      return
    }
    when (data.uploadInfo.status) {
      -1 -> retryCall?.onCall(data.uploadInfo.queueIndex)
      0 -> {
        data.uploadInfo.status = 1
        binding.tvUpload.text = "准备上传"
        binding.tvUpload.setTextColor(0xFFAAAAAA.toInt())
        onClickPicture.onCall(data)
      }

      else -> {}
    }
  }

  private fun getUploadStatusText(data: CameraImageBean): String {
    return when (data.uploadInfo.status) {
      -1 -> "上传失败"
      3 -> "已上传"
      // process is scaled and truncated, so 0.374 shows "正在上传 37%". The doubled percent sign
      // prints a literal percent.
      2 -> String.format(
        "正在上传 %d%%", (data.uploadInfo.process * 100).toInt()
      )

      1 -> "准备上传"
      0 -> "上传"
      else -> ""
    }
  }

  override fun bindData(
    binding: ItemManualUploadPhotoBinding,
    data: CameraImageBean,
    position: Int,
    payloads: MutableList<Any>
  ) {
    // Too-long images are grey whatever their status. Otherwise red marks failure, blue marks a
    // pending upload and grey covers the rest.
    binding.tvUpload.setTextColor(
      if (data.tooLong())
        0xFFAAAAAA.toInt()
      else
        when (data.uploadInfo.status) {
          -1 -> 0xFFF47175.toInt()
          0 -> 0xFF2DB7F5.toInt()
          else -> 0xFFAAAAAA.toInt()
        }
    )
    binding.tvUpload.text = if (data.tooLong()) "图片过长" else getUploadStatusText(data)
    binding.tvUpload.setOnClickListener {
      upload(binding, data)
    }
    binding.ivCover.setOnClickListener {
      ManualUploadPreviewActivity.start(context = context,
        parcel = object : ManualUploadPreviewActivity.Parcel {
          override fun onShow(
            showProgress: (Boolean) -> Unit,
            imageView: PhotoView,
            titleView: TextView,
            uploadTextView: TextView
          ) {
            loadOriginalPicture.invoke(data, imageView, showProgress)
            titleView.text = data.fileName
            uploadTextView.text = getUploadStatusText(data)
          }

          override fun onUploadClick() {
            upload(binding, data)
          }
        }
      )
    }
    // For a progress-only update, the thumbnail and file name are left as they are, which avoids
    // reloading the image on every progress tick.
    if (payloads.isNotEmpty() && payloads[0] == "PAYLOAD_PROCESS") return
    Glide.with(context)
      .load(data.thumbnail)
      .placeholder(R.drawable.img_default_placeholder)
      .into(binding.ivCover)
    binding.tvFileName.text = data.fileName
  }

}
