/*
 * Binds category tiles for a grid in which an item with id -1 is the "add" tile and every other
 * item shows a name, a cover and a palette background. One mEditable flag, changed through
 * setEditable, switches all tiles between browse mode and edit mode. In browse mode a tap reports
 * the id and name to callback. In edit mode a mask, an edit icon and the work count appear, and a
 * tap opens CategoryEditorActivity.
 */
package com.selmetia.uploader.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import com.bumptech.glide.Glide
import com.selmetia.uploader.activity.CategoryEditorActivity
import com.selmetia.uploader.api.LiveWork
import com.selmetia.uploader.base.BaseSingleAdapter
import com.selmetia.uploader.databinding.ItemCategoriesManagerBinding

class CategoriesManagerAdapter(context: Context, val callback: (Int, String) -> Unit) :
    BaseSingleAdapter<LiveWork.CategoryInfo, ItemCategoriesManagerBinding>(context, ItemCategoriesManagerBinding::inflate) {

    private var mEditable = false
    /**
     * Eleven colors, indices 0 to 10, chosen per category by id below.
     */
    private val COLORS = arrayOf(
        "#C1CBD7", "#AFB0B2", "#939391", "#BFBFBF", "#E0E5DF", "#B5C4B1",
        "#8696A7", "#9CA8B8", "#96A48B", "#C5B8A5", "#DFD7D7"
    )


    override fun bindData(binding: ItemCategoriesManagerBinding, data: LiveWork.CategoryInfo, position: Int) {
        // Each branch sets both containers' visibility because a recycled view may arrive set up
        // as the other kind of tile.
        if (data.id == -1) {
            binding.flCategoryAdd.visibility = View.VISIBLE
            binding.flCategoryItem.visibility = View.GONE
            binding.flCategoryAdd.setOnClickListener {
                CategoryEditorActivity.start(context, null)
            }
            return
        }

        binding.flCategoryAdd.visibility = View.GONE
        binding.flCategoryItem.visibility = View.VISIBLE
        binding.vMask.visibility = if (mEditable) View.VISIBLE else View.GONE
        binding.ivIconEdit.visibility = if (mEditable) View.VISIBLE else View.GONE
        binding.tvCategoryNumber.visibility = if (mEditable) View.VISIBLE else View.GONE
        binding.tvCategoryNumber.text = data.work_count.toString()
        binding.tvCategoryName.text = data.name
        // The cover is drawn faint so the palette color behind it shows through.
        binding.ivCover.alpha = 0.2f
        Glide.with(context).load(data.cover_url).into(binding.ivCover)
        binding.flCategoryItem.setBackgroundColor(
            Color.parseColor(
                COLORS[if (data.id > 10) data.id % 10 else data.id]
            )
        )
        binding.flCategoryItem.setOnClickListener {
            if (mEditable) {
                CategoryEditorActivity.start(context, data)
            } else {
                callback(data.id, data.name)
            }
        }

    }

    fun setEditable(enable: Boolean) {
        // Rebinds every row, since each tile's mask, icon and count depend on this flag.
        mEditable = enable
        notifyDataSetChanged()
    }

}
