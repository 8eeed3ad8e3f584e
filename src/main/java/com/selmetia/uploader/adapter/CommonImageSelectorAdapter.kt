/*
 * Binds local pictures into square grid cells loaded with Glide and passes a tapped picture's Uri
 * to onItemClick unless the file is over the size limit.
 */
package com.selmetia.uploader.adapter

import android.content.Context
import android.net.Uri
import com.bumptech.glide.Glide
import com.selmetia.uploader.base.BaseSingleAdapter
import com.selmetia.uploader.common.bean.LocalPictureBean
import com.selmetia.uploader.databinding.ItemCommonImageSelectorBinding
import com.selmetia.uploader.utils.ToastUtils

class CommonImageSelectorAdapter(context: Context, val onItemClick: (uri: Uri) -> Unit) :
    BaseSingleAdapter<LocalPictureBean, ItemCommonImageSelectorBinding>(context, ItemCommonImageSelectorBinding::inflate) {


    override fun bindData(binding: ItemCommonImageSelectorBinding, data: LocalPictureBean, position: Int) {

        binding.root.run {
            // Copies the cell's layout width into its height and reassigns layoutParams so the
            // view lays out again as a square.
            layoutParams.run {
                height = width
            }
            layoutParams = layoutParams
        }

        Glide.with(context)
            .load(data.uri)
            .into(binding.root)

        binding.root.setOnClickListener {
            // An oversized picture only shows a toast, and onItemClick is not called.
            if (data.fileSize > 20971520L) { // 20M
                ToastUtils.show("这张图片太大了！换一张吧~")
                return@setOnClickListener
            }
            onItemClick(data.uri)
        }

    }

}
