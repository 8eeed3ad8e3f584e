/*
 * Shows cooperators as a checkable list whose checked state lives on each item's isChecked, so
 * selections survive view recycling. getCheckedList then collects the checked items in list order.
 */
package com.selmetia.uploader.adapter

import android.content.Context
import android.graphics.Color
import com.selmetia.uploader.activity.CooperatorEditActivity
import com.selmetia.uploader.api.Cooperator
import com.selmetia.uploader.base.BaseSingleAdapter
import com.selmetia.uploader.databinding.ItemCooperatorUsedDetailBinding

class CooperatorUsedAdapter(context: Context) : BaseSingleAdapter<Cooperator.CooperatorInfo, ItemCooperatorUsedDetailBinding>(context, ItemCooperatorUsedDetailBinding::inflate) {

    override fun bindData(binding: ItemCooperatorUsedDetailBinding, data: Cooperator.CooperatorInfo, position: Int) {
        binding.ivCooperatorLogo.avatar(data.logo_url, data.name)
        binding.tvCooperatorName.text = data.name
        binding.tvCooperatorPhone.text = data.phone
        binding.root.setBackgroundColor(if (data.isChecked) 0xfff2ffff.toInt() else Color.WHITE)

        // The old listener is removed before the state is restored; otherwise setting isChecked on
        // a recycled row would write into the item it was previously bound to.
        binding.cbCooperatorChecked.setOnCheckedChangeListener(null)
        binding.cbCooperatorChecked.isChecked = data.isChecked

        // A tap on the row only flips the checkbox, and the checkbox listener then updates the
        // tint and the item.
        binding.root.setOnClickListener {
            binding.cbCooperatorChecked.isChecked = !binding.cbCooperatorChecked.isChecked
        }

        binding.cbCooperatorChecked.setOnCheckedChangeListener { _, isChecked ->
            binding.root.setBackgroundColor(if (isChecked) 0xfff2ffff.toInt() else Color.WHITE)
            data.isChecked = isChecked
        }

        binding.tvEditor.setOnClickListener {
            CooperatorEditActivity.start(context, -1, data)
        }
    }

    fun getCheckedList(): List<Cooperator.CooperatorInfo> = ArrayList<Cooperator.CooperatorInfo>().apply {
        mDatas.filter {
            it.isChecked
        }.forEach {
            add(it)
        }
    }
}
