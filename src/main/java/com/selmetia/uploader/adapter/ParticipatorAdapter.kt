/*
 * Lists team accounts as checkable rows for picking participants, and keeps the creator's account
 * from being unchecked once it is checked. Row clicks flip each TeamAccountInfo.isChecked
 * directly, and getCheckedItem reads the flags back. The nested ClassifyDecoration reserves space
 * and draws a group title above the first row of each group. It gets group ids and names from the
 * DecorationOptions passed to setOptions. Without options, only position 0 counts as a group
 * start, and its title is empty.
 */
package com.selmetia.uploader.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.selmetia.uploader.api.LiveWork
import com.selmetia.uploader.base.BaseSingleAdapter
import com.selmetia.uploader.databinding.ItemWorkParticipatorBinding
import com.selmetia.uploader.utils.ToastUtils

class ParticipatorAdapter(
    context: Context,
    private val creatorId: Int
) :
    BaseSingleAdapter<LiveWork.TeamAccountInfo, ItemWorkParticipatorBinding>(
        context,
        ItemWorkParticipatorBinding::inflate
    ) {
    override fun bindData(
        binding: ItemWorkParticipatorBinding,
        data: LiveWork.TeamAccountInfo,
        position: Int
    ) {
        binding.ivAvatar.avatar(data.avatar_url, data.nick_name, data.color)
        binding.tvName.text = data.nick_name
        // A role-less non-main account gets a null subtitle, which leaves the text empty.
        binding.tvSubTitle.text = if (data.is_main == 1) {
            "主账号"
        } else {
            data.tb_team_role?.name
        }
        binding.ivCheckStatus.visibility = if (data.isChecked) View.VISIBLE else View.GONE
        // The toggle changes the model and the icon directly, without notifying the adapter, so no
        // rebind is needed to show it.
        binding.root.setOnClickListener {
            // The creator cannot be unchecked
            if (data.id == creatorId && data.isChecked) {
                ToastUtils.show("创建者无法取消")
                return@setOnClickListener
            }
            data.isChecked = !data.isChecked
            binding.ivCheckStatus.visibility = if (data.isChecked) View.VISIBLE else View.GONE
        }
    }

    /**
     * Returns null after a toast instead of an empty list, so callers must treat null as "nothing
     * chosen".
     */
    fun getCheckedItem(): List<LiveWork.TeamAccountInfo>? {
        val list = mDatas.filter { it.isChecked }
        if (list.isEmpty()) {
            ToastUtils.show("至少选择一位参与者")
            return null
        }
        return list
    }

    class ClassifyDecoration() : RecyclerView.ItemDecoration() {
        private var mOptions: DecorationOptions? = null
        private val mPaint: Paint
        private val mTextSize: Float
        private val mPaddingHorizontal: Int
        private val mPaddingVertical: Int

        init {
            mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            mTextSize = SizeUtils.sp2px(12f).toFloat()
            mPaddingHorizontal = SizeUtils.dp2px(15f)
            mPaddingVertical = SizeUtils.dp2px(10f)
        }

        fun setOptions(options: DecorationOptions) {
            this.mOptions = options
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            mPaint.color = 0xFF999999.toInt()
            mPaint.textSize = mTextSize
            val left = parent.paddingStart + mPaddingHorizontal
            // Only attached children are visited, so titles are drawn just for group starts on
            // screen. Each baseline sits mPaddingVertical above the row's top, inside the gap
            // reserved by getItemOffsets.
            for (i in 0..<parent.childCount) {
                val view = parent.getChildAt(i)
                val adapterPosition = parent.getChildAdapterPosition(view)
                if (adapterPosition != RecyclerView.NO_POSITION && isFirstInGroup(adapterPosition)) {
                    val bottom = view.top.toFloat()
                    c.drawText(mOptions?.getGroupName(adapterPosition)?:"", left.toFloat(), bottom - mPaddingVertical, mPaint)
                }
            }
        }

        override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
            if (isFirstInGroup(itemPosition)) {
                // The gap is the text size plus twice the vertical padding. If sp2px(12) gives 36
                // and dp2px(10) gives 30, top is 36 + 60 = 96 px.
                outRect.top = (mTextSize + (mPaddingVertical shl 1)).toInt()
            } else {
                outRect.top = 0
            }
        }

        /**
         * A row starts a group when its group id differs from the row before it. With no options
         * both sides are null and compare equal.
         */
        private fun isFirstInGroup(index: Int): Boolean {
            return if (index == 0) {
                true
            } else mOptions?.getGroupId(index) != mOptions?.getGroupId(index - 1)
        }

    }

    interface DecorationOptions {
        fun getGroupName(index: Int): String?
        fun getGroupId(index: Int): Int
    }
}
