/*
 * Shows a full-screen picker of dialing-code areas and passes the chosen one to a callback. The
 * area list is parsed from a bundled JSON asset off the main thread, sorted, and given to an
 * adapter that is already attached, so rows appear once loading finishes. Tapping a row reports
 * its code and closes the picker.
 */
package com.selmetia.uploader.fragment

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.selmetia.uploader.base.BaseFullScreenFragment
import com.selmetia.uploader.base.BaseSingleAdapter
import com.selmetia.uploader.databinding.FragmentAreaSelectorBinding
import com.selmetia.uploader.databinding.ItemAreaBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AreaSelectorFragment(val onSelected: (String) -> Unit = {}) : BaseFullScreenFragment<FragmentAreaSelectorBinding>(FragmentAreaSelectorBinding::inflate) {

    companion object {

        fun start(fragmentManager: FragmentManager, onSelected: (String) -> Unit) {
            AreaSelectorFragment(onSelected).show(fragmentManager, "")
        }
    }

    data class Area(val name: String, val code: String, val pinyin: String)

    override fun initView() {
        binding.rvArea.layoutManager = LinearLayoutManager(requireContext())
        val adapter = object : BaseSingleAdapter<Area, ItemAreaBinding>(
            requireContext(),
            ItemAreaBinding::inflate
        ) {
            override fun bindData(binding: ItemAreaBinding, data: Area, position: Int) {
                binding.tvAreaName.text = data.name
                binding.tvAreaCode.text = "+${data.code}"
                binding.root.setOnClickListener {
                    // The callback receives the displayed text, so an area with code 86 yields
                    // "+86", not the bare code.
                    onSelected(binding.tvAreaCode.text.toString())
                    dismiss()
                }
            }
        }

        val assets = requireContext().assets
        /**
         * Running in the view's lifecycle scope cancels the load if the view is destroyed first.
         */
        viewLifecycleOwner.lifecycleScope.launch {
            // Areas sorted by the first letter of their pinyin; null if the asset can't be read
            val list = withContext(Dispatchers.IO) {
                runCatching {
                    assets.open("country_zh.json").bufferedReader().use {
                        // Only the first uppercase pinyin letter is the key, and sortedBy is
                        // stable, so areas sharing a letter keep their JSON order; an empty pinyin
                        // throws, which runCatching turns into null.
                        Gson().fromJson(it, Array<Area>::class.java).sortedBy { area -> area.pinyin.uppercase()[0] }
                    }
                }.getOrNull()
            }
            // On a failed read setData is never called and no error is shown.
            if (list != null) {
                adapter.setData(list)
            }
        }

        binding.rvArea.adapter = adapter
    }
}
