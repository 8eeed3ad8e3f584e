/*
 * Shows each sub-album as a text tag with its name and image count, and highlights the tag at the
 * selected position; a click reports the tag and moves the selection to it.
 */
package com.selmetia.uploader.adapter

import android.content.Context

import com.selmetia.uploader.R
import com.selmetia.uploader.api.SubAlbum
import com.selmetia.uploader.base.BaseSingleAdapter
import com.selmetia.uploader.databinding.ItemSubAlbumTagBinding

class SubAlbumTagAdapter(
    context: Context,
    val onTagClicked: (SubAlbum.SubAlbumInfo) -> Unit
) : BaseSingleAdapter<SubAlbum.SubAlbumInfo, ItemSubAlbumTagBinding>(
    context,
    ItemSubAlbumTagBinding::inflate
) {

    /**
     * Starts at 0, so the first tag is highlighted before any click.
     */
    private var mSelectedPosition = 0

    override fun bindData(binding: ItemSubAlbumTagBinding, data: SubAlbum.SubAlbumInfo, position: Int) {
        binding.root.let {
            it.text = "${data.name}(${data.image_count})"
            it.setTextColor(it.context.getColor(if(position == mSelectedPosition) R.color.colorPrimary else R.color.color_AAA))
            it.setOnClickListener {
                onTagClicked(data)
                mSelectedPosition = position
                // Rebinds every row so that the previously selected tag is also redrawn in grey.
                notifyDataSetChanged()
            }
        }
    }

}
