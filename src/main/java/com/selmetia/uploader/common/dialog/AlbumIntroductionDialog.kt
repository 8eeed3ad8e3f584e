/*
 * Shows a full-screen introduction dialog, which is opened through create and closed by its close
 * icon.
 */
package com.selmetia.uploader.common.dialog

import androidx.fragment.app.FragmentManager
import com.selmetia.uploader.base.BaseFullScreenFragment
import com.selmetia.uploader.databinding.DialogAlbumIntroductionBinding

class AlbumIntroductionDialog :
    BaseFullScreenFragment<DialogAlbumIntroductionBinding>(DialogAlbumIntroductionBinding::inflate) {

    companion object {
        fun create(fm: FragmentManager) {
            AlbumIntroductionDialog().show(fm, "")
        }
    }

    override fun initView() {
        binding.ivClose.setOnClickListener {
            // Unlike dismiss, this still works after the host has saved its state.
            dismissAllowingStateLoss()
        }
    }
}
