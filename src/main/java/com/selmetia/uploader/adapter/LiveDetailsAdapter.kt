/*
 * Binds a work's live images as thumbnails with cover, top, hidden and original-or-trimmed tags,
 * and supports a multiple-selection mode. Selected image ids are kept in mSelectedImages rather
 * than on the items, so each bind restores the checkbox from that list, and the list is cleared
 * when selection mode ends. Outside selection mode a tap opens the preview screen. Its callbacks
 * rebind the row, remove the deleted image or ask the owner to refresh.
 */
package com.selmetia.uploader.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.selmetia.uploader.R
import com.selmetia.uploader.activity.LiveImagePreviewActivity
import com.selmetia.uploader.api.LiveWork
import com.selmetia.uploader.base.BaseSingleAdapter
import com.selmetia.uploader.common.Callback
import com.selmetia.uploader.databinding.ItemLiveDetailsBinding
import com.selmetia.uploader.utils.ShareElementSettingUtil

class LiveDetailsAdapter(
    context: Context,
    private val checkStatusCall: Callback<Boolean>,
    private val refreshEvent: Runnable
) : BaseSingleAdapter<LiveWork.LiveImageInfo, ItemLiveDetailsBinding>(context, ItemLiveDetailsBinding::inflate) {
    var mIsMultipleMode = false
    var mSelectedImages = ArrayList<Int>()

    override fun bindData(binding: ItemLiveDetailsBinding, data: LiveWork.LiveImageInfo, position: Int) {
        // Items with show_type 1 use original_url for the thumbnail, and every other value uses
        // url.
        val url = if (data.show_type == 1) {
            data.original_url
        } else {
            data.url
        }
        Glide.with(context).asBitmap()
            .load("$url-rectw400")
            .placeholder(R.drawable.img_default_placeholder)
            .dontTransform()
            .into(binding.ivLiveImage)

        binding.tvCoverStatus.visibility = if (data.is_work_cover == 1) View.VISIBLE else View.GONE
        binding.tvLiveImageName.text = data.file_name

        binding.cbLiveImageChecked.visibility = if (mIsMultipleMode) View.VISIBLE else View.GONE
        binding.cbLiveImageChecked.apply {
            // Detaching the listener first stops the restored state from firing into the previous
            // item's id when the view is recycled.
            setOnCheckedChangeListener(null)
            isChecked = mSelectedImages.contains(data.id)
            setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    mSelectedImages.add(data.id)
                } else {
                    mSelectedImages.remove(data.id)
                }
                // The owner is told that the selection changed, and the value passed is true for
                // both check and uncheck.
                checkStatusCall.onCall(true)
            }
        }

        // 是否置顶
        binding.tvTopStatus.visibility = if (data.is_top == 1) View.VISIBLE else View.GONE

        // 是否隐藏
        if (data.is_visible == 1) {
            binding.tvVisibleStatus.visibility = View.GONE
            // 是否是补图或原图
            when (data.is_makeup) {
                1 -> {
                    binding.ivAiHandlingStatus.visibility = View.VISIBLE
                    binding.tvOriginalTag.visibility = View.GONE
                    binding.tvTrimTag.visibility = View.VISIBLE
                }
                2 -> {
                    binding.ivAiHandlingStatus.visibility = View.GONE
                    binding.tvOriginalTag.visibility = if (data.show_type == 1) View.VISIBLE else View.GONE
                    binding.tvTrimTag.visibility = if (data.show_type == 2) View.VISIBLE else View.GONE
                }
                0 -> {
                    binding.ivAiHandlingStatus.visibility = View.GONE
                    binding.tvOriginalTag.visibility = if (data.show_type == 1) View.VISIBLE else View.GONE
                    binding.tvTrimTag.visibility = if (data.show_type == 2) View.VISIBLE else View.GONE
                }
            }
        } else {
            // Hidden images show only the hidden tag, whatever their makeup value or show type.
            binding.tvVisibleStatus.visibility = View.VISIBLE
            binding.ivAiHandlingStatus.visibility = View.GONE
            binding.tvOriginalTag.visibility = View.GONE
            binding.tvTrimTag.visibility = View.GONE
        }

        // 图片单击事件
        binding.root.setOnClickListener {
            // In selection mode a tap toggles the checkbox, and its listener then updates
            // mSelectedImages.
            if (mIsMultipleMode) {
                binding.cbLiveImageChecked.isChecked = !binding.cbLiveImageChecked.isChecked
            } else if (context is Activity) {
                val host = context as Activity
                // callback rebinds this same row with the returned info. deleteEvent
                // finds the item by its id instead of the captured position, since rows may
                // have shifted, and been reloaded with other states, since binding.
                val previewInfo = LiveImagePreviewActivity.PreviewInfo(data.work_id, data.id,
                    callback = { info ->
                        bindData(binding, info!!, position)
                    },
                    deleteEvent = {
                        val index = mDatas.indexOfFirst { it.id == data.id }
                        if (index >= 0) {
                            mDatas.removeAt(index)
                            notifyItemRemoved(index)
                        }
                    },
                    refreshEvent = { refreshEvent.run() })
                LiveImagePreviewActivity.start(context, previewInfo, ShareElementSettingUtil.setLauncherView(host, binding.ivLiveImage, "live_src"))
            }
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so later selection changes show up in it.
     */
    fun getSelectedImageIds(): ArrayList<Int> = mSelectedImages

    /**
     * Leaving selection mode drops all selections, and every row is rebound to show or hide its
     * checkbox.
     */
    fun setMultipleMode(isMultiple: Boolean) {
        mIsMultipleMode = isMultiple
        if (!isMultiple) {
            mSelectedImages.clear()
        }
        notifyDataSetChanged()
    }
}
