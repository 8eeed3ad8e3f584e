/*
 * Generic RecyclerView adapter for a single row layout that shows one placeholder row while its
 * list is empty. The item count and view type both derive from mDatas: an empty list gives one
 * typeEmpty row, otherwise there is one typeNormal row per item. Subclasses override bindData to
 * fill rows, and the payload overload falls back to the plain one. updateData diffs the old and
 * new lists with a BaseDiffComparator. setData, addData and move change mDatas and send the
 * matching notifications.
 */
package com.selmetia.uploader.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding
import com.selmetia.uploader.R

abstract class BaseSingleAdapter<T, VB : ViewBinding>(
    val context: Context,
    private val inflater: (LayoutInflater, ViewGroup, Boolean) -> VB
) :
    RecyclerView.Adapter<BaseSingleAdapter.ViewHolder<VB>>() {
    /**
     * Public and mutable. Editing it directly skips the notify calls that the methods below make.
     */
    var mDatas = ArrayList<T>()
    private val typeEmpty = 1
    private val typeNormal = 2


    /**
     * binding is null only for the placeholder row, which is inflated from a plain layout id.
     */
    class ViewHolder<VB : ViewBinding>(view: View, val binding: VB? = null) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<VB> {
        if (viewType == typeEmpty) {
            val view = LayoutInflater.from(context).inflate(getEmptyLayoutId(), parent, false)
            return ViewHolder(view)
        }
        val binding = inflater.invoke(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding.root, binding)
    }

    override fun getItemViewType(position: Int): Int {
        if (mDatas.isEmpty())
            return typeEmpty
        return typeNormal
    }

    override fun getItemCount(): Int {
        if (mDatas.isEmpty())
            // The extra row is the placeholder. An empty list still reports 1, and that row's type
            // is typeEmpty, so it never reads mDatas.
            return 1
        return mDatas.size
    }

    override fun onBindViewHolder(holder: ViewHolder<VB>, position: Int) {
        if (getItemViewType(position) == typeNormal)
            // The !! holds because typeNormal holders are always built with a binding in
            // onCreateViewHolder.
            bindData(holder.binding!!, mDatas[position], position)
        else
            bindEmpty(holder.itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder<VB>, position: Int, payloads: MutableList<Any>) {
        if (getItemViewType(position) == typeNormal)
            bindData(holder.binding!!, mDatas[position], position, payloads)
        else
            bindEmpty(holder.itemView)
    }


    open fun bindData(binding: VB, data: T, position: Int) {
    }

    open fun bindData(binding: VB, data: T, position: Int, payloads: MutableList<Any>) {
        bindData(binding, data, position)

    }

    /**
     * 获取空布局自定义这个
     */
    open fun getEmptyLayoutId(): Int = R.layout.item_common_empty

    @CallSuper
    open fun bindEmpty(itemView: View) {
        itemView.layoutParams.apply {
            // In a staggered grid, the placeholder spans every column instead of one.
            if (this is StaggeredGridLayoutManager.LayoutParams)
                isFullSpan = true
        }
        itemView.findViewById<ImageView>(R.id.iv_common_empty).setImageResource(R.drawable.icon_empty_common)
        itemView.findViewById<TextView>(R.id.tv_common_empty).text = "暂无数据"
    }

    fun updateData(datas: List<T>, comparator: BaseDiffComparator<T>) {
        // When either list is empty, the placeholder row appears or disappears, and a diff between
        // item lists cannot describe that. So the whole set is reloaded instead.
        if (mDatas.isEmpty() || datas.isEmpty()) {
            setData(datas)
            return
        }
        // Example: old [a, b] and new [a, c, b], with a and b matched by the comparator, give a
        // single insert at position 1.
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return comparator.areItemsTheSame(mDatas[oldItemPosition], datas[newItemPosition])
            }

            override fun getOldListSize(): Int {
                return mDatas.size
            }

            override fun getNewListSize(): Int {
                return datas.size
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return comparator.areContentsTheSame(mDatas[oldItemPosition], datas[newItemPosition])
            }
        })
        result.dispatchUpdatesTo(this)
        // mDatas is swapped to the new items right after the updates are dispatched, so later
        // binds read the new list.
        mDatas.clear()
        mDatas.addAll(datas)
    }

    fun setData(datas: List<T>) {
        mDatas.clear()
        mDatas.addAll(datas)
        notifyDataSetChanged()
    }

    fun addData(datas: List<T>) {
        val wasEmpty = mDatas.isEmpty()
        mDatas.addAll(datas)
        // Going from empty to non-empty must remove the placeholder row, so a full refresh is used
        // instead of a range insert.
        if (wasEmpty) {
            notifyDataSetChanged()
            return
        }
        // Example: with 3 items and 2 added, the size becomes 5, so the range starts at 5 - 2 = 3
        // and covers 2 rows.
        notifyItemRangeInserted(mDatas.size - datas.size, datas.size)
    }

    fun move(from: Int, to: Int) {
        // removeAt shifts later items left before add inserts at to. For example, [a, b, c] with
        // move(0, 2) becomes [b, c, a], which matches notifyItemMoved(0, 2).
        mDatas.add(to, mDatas.removeAt(from))
        notifyItemMoved(from, to)
    }


}
