/*
 * Binds one upload queue entry per row: a thumbnail, the file name, the size in megabytes, and
 * either a progress bar or an error tip, depending on status. Status -1 marks a failed or paused
 * entry. For such an entry the swipe menu is enabled and a tap passes its queue index to
 * retryCall. The remove button passes the same index to removeTask. When the list is empty, the
 * empty view collapses to zero height.
 */
package com.selmetia.uploader.adapter

import android.content.Context
import android.view.View

import com.bumptech.glide.Glide
import com.selmetia.uploader.R
import com.selmetia.uploader.base.BaseSingleAdapter
import com.selmetia.uploader.common.Callback
import com.selmetia.uploader.common.bean.UploadListBean
import com.selmetia.uploader.databinding.ItemUploadListBinding

class UploadListAdapter(
    context: Context,
    private val retryCall: Callback<Int>? = null,
    val removeTask: (Int) -> Unit = {}
) : BaseSingleAdapter<UploadListBean, ItemUploadListBinding>(context, ItemUploadListBinding::inflate) {

    override fun bindData(binding: ItemUploadListBinding, data: UploadListBean, position: Int) {

        Glide.with(context).load(data.thumbnail).into(binding.ivThumbnail)

        binding.tvFilename.text = data.file_name
        // Converts bytes to megabytes with two decimals, so 3145728 bytes gives 3.00 M.
        binding.tvFileSize.text = "${"%.2f".format(data.file_size / 1024f / 1024f)} M"
        // process is a fraction, and any value of 1.0 or more counts as finished.
        val finished = data.uploadInfo.process >= 1.0

        binding.tvSubAlbum.text = if (finished) "上传完毕" else data.uploadInfo.subAlbumInfo.name
        binding.tvSubAlbum.setTextColor(context.getColor(if (finished) R.color.colorPrimary else R.color.color_AAA))

        if (data.uploadInfo.status == -1) {
            binding.swipeMenu.setSwipeEnable(true)
            binding.pbUploadProgress.visibility = View.GONE
            binding.tvErrorTips.visibility = View.VISIBLE
            // Only the two listed messages produce tip text, and any other error leaves the tip
            // blank.
            binding.tvErrorTips.text = when (data.uploadInfo.errorMsg) {
                "上传次数不足" -> "上传次数不足"

                "暂停上传" -> "已暂停，点击重试"

                else -> ""
            }
        } else {
            binding.swipeMenu.setSwipeEnable(false)
            binding.pbUploadProgress.visibility = View.VISIBLE
            // Converts the fraction to a percent and truncates it, so 0.456 gives 45.
            binding.pbUploadProgress.progress = (data.uploadInfo.process * 100).toInt()
            binding.tvErrorTips.visibility = View.GONE
            binding.tvErrorTips.text = ""
        }

        binding.contentView.setOnClickListener {
            // Taps on entries that have not failed or paused do nothing.
            if(data.uploadInfo.status == -1){
                retryCall?.onCall(data.uploadInfo.queueIndex)
            }

        }

        binding.tvRemoveTask.setOnClickListener {
            removeTask(data.uploadInfo.queueIndex)
        }
    }

    override fun bindEmpty(itemView: View) {
        //数据为空时，不显示
        itemView.layoutParams = itemView.layoutParams.apply {
            height = 0
        }
        itemView.visibility = View.GONE
    }
}
