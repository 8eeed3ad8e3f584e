/*
 * Shows a bottom-anchored sheet that lists strings, marks the entry equal to the chosen string,
 * and reports a tapped entry to a listener before closing. Callers fill it through the chainable
 * setters, usually before showing it. The items are kept in mStrings and handed to a new adapter
 * in onStart, so entries set earlier still appear once the dialog starts. Tapping an entry or the
 * cancel view closes the sheet with dismissAllowingStateLoss.
 */
package com.selmetia.uploader.common.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.selmetia.uploader.R
import com.selmetia.uploader.base.BaseDialogFragment
import com.selmetia.uploader.base.BaseSingleAdapter
import com.selmetia.uploader.databinding.DialogCommonListBinding
import com.selmetia.uploader.databinding.ItemListDialogBinding

class CommonListDialog : BaseDialogFragment<DialogCommonListBinding>(
    DialogCommonListBinding::inflate
) {

    private val mStrings = ArrayList<String>()
    /**
     * bindData compares this by value, so the empty default matches only an empty item, and every
     * duplicate of the chosen string is highlighted.
     */
    private var mSelectedString = ""
    private var mListener: Listener? = null
    private var mDialogAdapter: DialogAdapter? = null

    fun setStringItem(items: ArrayList<String>): CommonListDialog {
        mStrings.clear()
        mStrings.addAll(items)
        // Before onStart the adapter is still null, so this call is skipped. The new items reach
        // the view only when onStart passes mStrings to the adapter.
        mDialogAdapter?.notifyDataSetChanged()
        return this
    }

    fun setSelectedItem(string: String): CommonListDialog {
        mSelectedString = string
        return this
    }

    fun setOnItemOnClickListener(listener: Listener): CommonListDialog {
        mListener = listener
        return this
    }


    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.attributes.apply {
                gravity = Gravity.BOTTOM

            }
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }


        binding.tvListDialogCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.rvListDialog.layoutManager = LinearLayoutManager(requireContext())
        mDialogAdapter = DialogAdapter(requireContext())
        binding.rvListDialog.adapter = mDialogAdapter
        mDialogAdapter?.setData(mStrings)
    }

    interface Listener {
        fun onItemClick(item: String, position: Int)
    }


    inner class DialogAdapter(context: Context) :
        BaseSingleAdapter<String, ItemListDialogBinding>(
            context,
            ItemListDialogBinding::inflate
        ) {


        override fun bindData(
            binding: ItemListDialogBinding,
            data: String,
            position: Int
        ) {
            binding.tvListDialogItem.text = data
            // Highlight the currently selected entry
            if (data == mSelectedString) {
                binding.tvListDialogItem.setTextColor(context.getColor(R.color.colorPrimary))
            } else {
                binding.tvListDialogItem.setTextColor(context.getColor(R.color.color_333))
            }
            binding.root.setOnClickListener {
                // A listener, if set, gets the tapped text and its adapter position before the
                // dialog closes; with no listener, a tap only closes the sheet.
                mListener?.onItemClick(data, position)
                dismissAllowingStateLoss()
            }


        }
    }
}
