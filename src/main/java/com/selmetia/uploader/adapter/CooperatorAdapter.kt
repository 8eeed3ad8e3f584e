/*
 * Lists a work's cooperators in two modes: browse, where tapping a row opens the editor, and sort,
 * where rows show delete and drag handles and can be reordered by long-press drag. The mSortMode
 * flag is read both when binding and by the touch callback, so setSortMode rebinds every row.
 * attachDragHelper must be called with the host list before dragging can work. getSequence then
 * reports the order the data list currently has.
 */
package com.selmetia.uploader.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.uploader.activity.CooperatorEditActivity
import com.selmetia.uploader.api.Cooperator
import com.selmetia.uploader.base.BaseSingleAdapter
import com.selmetia.uploader.databinding.ItemCooperatorDetailBinding

class CooperatorAdapter(
    context: Context,
    val workId: Int,
    val block: (Cooperator.CooperatorInfo) -> Unit
) : BaseSingleAdapter<Cooperator.CooperatorInfo, ItemCooperatorDetailBinding>(context, ItemCooperatorDetailBinding::inflate) {

    /**
     * Vertical drag is offered only while sort mode is on, and swiping is never allowed, so
     * onSwiped stays empty.
     */
    private val mTouchCallback = object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            val dragFlags = if (mSortMode) {
                ItemTouchHelper.UP or ItemTouchHelper.DOWN
            } else {
                0
            }
            val swipeFlags = 0
            return makeMovementFlags(dragFlags, swipeFlags)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Each drag step reports the two rows' current positions and hands the reorder to
            // move.
            val fromPos = viewHolder.adapterPosition
            val toPos = target.adapterPosition
            move(fromPos, toPos)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        override fun isLongPressDragEnabled() = true
        override fun isItemViewSwipeEnabled() = false
    }

    private var mSortMode = false

    override fun bindData(binding: ItemCooperatorDetailBinding, data: Cooperator.CooperatorInfo, position: Int) {
        binding.ivCooperatorLogo.avatar(data.logo_url, data.name)
        binding.tvCooperatorName.text = data.name
        binding.tvCooperatorPhone.text = data.phone

        // Dropping the listener in sort mode keeps taps from opening the editor while rows are
        // being rearranged.
        binding.root.setOnClickListener(if (mSortMode) null else View.OnClickListener {
            CooperatorEditActivity.start(context, workId, data)
        })

        binding.ivDelete.visibility = if (mSortMode) View.VISIBLE else View.GONE
        binding.ivDrag.visibility = if (mSortMode) View.VISIBLE else View.GONE
        binding.tvShowStatus.visibility = if (mSortMode) View.GONE else View.VISIBLE

        // Deletion is handed to the owner's block with this row's item; the adapter does not
        // remove it itself.
        binding.ivDelete.setOnClickListener {
            block(data)
        }
    }

    fun attachDragHelper(rv: RecyclerView) {
        ItemTouchHelper(mTouchCallback).attachToRecyclerView(rv)
    }

    fun setSortMode(isSortMode: Boolean) {
        mSortMode = isSortMode
        notifyDataSetChanged()
    }

    /**
     * Positions are 1-based in list order: items with ids 7, 3 and 9 give (1, 7), (2, 3) and (3,
     * 9).
     */
    fun getSequence(): List<Cooperator.CooperatorSequence> = ArrayList<Cooperator.CooperatorSequence>().apply {
        for (pos in 0 until mDatas.size) {
            add(Cooperator.CooperatorSequence(pos + 1, mDatas[pos].id))
        }
    }
}
