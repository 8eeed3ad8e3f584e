/*
 * Shows a dialog where the user picks one sub-album, and passes the chosen one to the callback. In
 * onStart, the window is set to three quarters of the screen width, and one radio button is added
 * for each album. Each button's id is its album's index, so the checked id indexes straight back
 * into the list.
 */
package com.selmetia.uploader.common.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.selmetia.uploader.api.SubAlbum
import com.selmetia.uploader.base.BaseDialogFragment
import com.selmetia.uploader.common.Callback
import com.selmetia.uploader.databinding.DialogAlbumSelectorBinding
import com.selmetia.uploader.utils.ToastUtils

class AlbumSelectorDialog(
    private val albums: List<SubAlbum.SubAlbumInfo> ,
    private val callBack: Callback<SubAlbum.SubAlbumInfo> ,
) : BaseDialogFragment<DialogAlbumSelectorBinding>(DialogAlbumSelectorBinding::inflate) {

    // The fragment manager restores a shown dialog through this constructor, without the albums and
    // the callback, so the restored copy closes at once.
    constructor() : this(emptyList(), Callback<SubAlbum.SubAlbumInfo> {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val width = (ScreenUtils.getScreenWidth() * 0.75f).toInt()
            val height = ViewGroup.LayoutParams.WRAP_CONTENT

            it.setLayout(width , height)
        }
        val size = albums.size
        // The loop starts from the current child count, so a repeated onStart adds only the
        // missing buttons. For example, with 3 albums and 3 buttons already present, the range is
        // empty.
        for (i in binding.rgAlbumItems.childCount until size) {
            val radioButton = RadioButton(context)
            radioButton.text = albums[i].name
            radioButton.id = i
            if (i == 0) {
                radioButton.isChecked = true
            }
            binding.rgAlbumItems.addView(radioButton , ConstraintLayout.LayoutParams.MATCH_PARENT ,
                ConstraintLayout.LayoutParams.WRAP_CONTENT)
        }
        binding.tvDialogPositive.setOnClickListener {
            val count = albums.size
            val checkedButton = binding.rgAlbumItems.checkedRadioButtonId
            // A checked id of -1 means nothing is selected, and the range check turns it away.
            if (checkedButton >= 0 && checkedButton < count) {
                callBack.onCall(albums[binding.rgAlbumItems.checkedRadioButtonId])
            } else {
                ToastUtils.show("请选择子相册")
            }

            // The dialog closes whether or not an album was passed on.
            dismiss()
        }
        binding.tvDialogNegative.setOnClickListener {
            dismiss()
        }
    }
}
