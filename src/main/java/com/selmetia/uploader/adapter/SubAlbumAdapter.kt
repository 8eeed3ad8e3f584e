/*
 * Shows sub-albums as a reorderable list with up, down and delete buttons on each row. The arrows
 * swap an item with its neighbor in mDatas and rebind every row, so each row's arrow states and
 * click positions are worked out again. getSortInfo reports each id with its current index as the
 * order. A delete is only reported through Listener, and this adapter does not remove the item
 * itself.
 */
package com.selmetia.uploader.adapter

import android.content.Context
import com.selmetia.uploader.R
import com.selmetia.uploader.api.SubAlbum
import com.selmetia.uploader.base.BaseSingleAdapter
import com.selmetia.uploader.databinding.ItemSubAlbumBinding

class SubAlbumAdapter(context: Context, val listener: Listener) :
    BaseSingleAdapter<SubAlbum.SubAlbumInfo, ItemSubAlbumBinding>(
        context,
        ItemSubAlbumBinding::inflate
    ) {

    override fun bindData(
        binding: ItemSubAlbumBinding,
        data: SubAlbum.SubAlbumInfo,
        position: Int
    ) {
        binding.tvNameSubAlbum.text = data.name
        binding.ivUpSubAlbum.also {
            // The first row cannot move up and the last cannot move down, so the swaps never index
            // past the ends.
            it.isEnabled = position != 0
            it.setImageResource(
                if (position == 0) {
                    R.drawable.icon_arrow_up_disenable
                } else {
                    R.drawable.icon_arrow_up_enable
                }
            )

            // Swap with the previous item
            it.setOnClickListener {
                // position is captured at bind time, so notifyDataSetChanged must follow each swap
                // to rebind every handler with its new index.
                val temp = mDatas[position]
                mDatas[position] = mDatas[position - 1]
                mDatas[position - 1] = temp
                notifyDataSetChanged()
            }
        }
        binding.ivDownSubAlbum.also {
            it.isEnabled = position != mDatas.size - 1
            it.setImageResource(
                if (position == mDatas.size - 1) {
                    R.drawable.icon_arrow_down_disenable
                } else {
                    R.drawable.icon_arrow_down_enable
                }
            )

            // Swap with the next item
            it.setOnClickListener {
                val temp = mDatas[position]
                mDatas[position] = mDatas[position + 1]
                mDatas[position + 1] = temp
                notifyDataSetChanged()
            }
        }
        binding.ivDelSubAlbum.setOnClickListener {
            listener.onItemDeleted(data.id)
        }
    }

    fun getSortInfo(): ArrayList<SubAlbumSort> {
        val temp = arrayListOf<SubAlbumSort>()
        // The sequence is the list index. Moving B (id 3) above A (id 7) gives [(3, 0), (7, 1)].
        mDatas.forEachIndexed { index, data ->
            temp.add(SubAlbumSort(data.id, index))
        }
        return temp
    }

    interface Listener {
        fun onItemDeleted(itemId: Int)
    }

    data class SubAlbumSort(val id: Int, val sequence: Int)
}
