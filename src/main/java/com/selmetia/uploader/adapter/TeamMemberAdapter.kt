/*
 * Lists teammates with avatar, name, job and a check icon. Tapping a row flips that teammate's
 * isChecked flag, and getCheckedList reads those flags back.
 */
package com.selmetia.uploader.adapter

import android.content.Context

import com.selmetia.uploader.R
import com.selmetia.uploader.api.User
import com.selmetia.uploader.base.BaseSingleAdapter
import com.selmetia.uploader.databinding.ItemTeamMemberBinding

class TeamMemberAdapter(
    context: Context
) : BaseSingleAdapter<User.Teammate, ItemTeamMemberBinding>(
    context,
    ItemTeamMemberBinding::inflate
) {

    override fun bindData(binding: ItemTeamMemberBinding, data: User.Teammate, position: Int) {
        binding.let {
            it.ivAvatar.avatar(data.avatar_url, data.name)
            it.tvName.text = data.name
            it.tvJob.text = data.job
            it.ivCheckStatus.setImageResource(
                if(data.isChecked) R.drawable.icon_check_primary else R.drawable.icon_uncheck_24dp
            )

            it.root.setOnClickListener {
                // The flag is stored on the Teammate object itself, so the selection survives
                // rebinds and is what getCheckedList filters on.
                data.isChecked = !data.isChecked
                // Only this row's state changed, so only this row is redrawn.
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Returns the checked teammates in adapter order, or an empty list when none is checked.
     */
    fun getCheckedList() = mDatas.filter {
        it.isChecked
    }

}
