/*
 * Binds live-work log entries into rows showing title, date, state and repository text, and
 * reports row taps to the listener by work id.
 */
package com.selmetia.uploader.adapter

import android.content.Context
import android.graphics.Color
import com.selmetia.uploader.api.User
import com.selmetia.uploader.base.BaseSingleAdapter
import com.selmetia.uploader.databinding.ItemFreeLiveLogBinding
import com.selmetia.uploader.utils.Dates

class LiveLogAdapter(context: Context, val listener: Listener) : BaseSingleAdapter<User.LiveWorkLog, ItemFreeLiveLogBinding>(context, ItemFreeLiveLogBinding::inflate) {

    override fun bindData(binding: ItemFreeLiveLogBinding, data: User.LiveWorkLog, position: Int) {
        binding.tvName.text = data.title
        // Entries with overload_num 4 get grey title text, and all others use #333333.
        binding.tvName.setTextColor(Color.parseColor(if (data.overload_num == 4) "#AAAAAA" else "#333333"))
        binding.tvDate.text = Dates.parse("yyyy年MM月dd日", data.createdAt)
        binding.tvState.text = data.text
        binding.tvRepository.text = data.image_text
        // Only the work id is passed on, so the listener must look up anything else it needs.
        binding.root.setOnClickListener { listener.onItemClicked(data.work_id) }
    }

    interface Listener {
        fun onItemClicked(workId: Int)
    }
}
