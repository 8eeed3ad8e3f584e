/*
 * Shows the phone's images in a three-column staggered grid for manual upload to one work, and
 * lets the user pick the destination sub-album. initView builds the adapter, whose two callbacks
 * send an upload or a retry to the view model. initData observes the image list, per-item status
 * and current sub-album, then requests images and the sub-album tag. currentSubAlbumId links the
 * sub-album observer to the picker dialog, which passes the user's choice to the host activity.
 */
package com.selmetia.uploader.fragment

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.selmetia.uploader.activity.ManualUploadActivity
import com.selmetia.uploader.adapter.ManualUploadPhoneAdapter
import com.selmetia.uploader.api.SubAlbum
import com.selmetia.uploader.base.BaseFragment
import com.selmetia.uploader.common.dialog.DefaultSubAlumDialog
import com.selmetia.uploader.databinding.FragmentManualUploadPhoneBinding
import com.selmetia.uploader.viewmodel.ManualUploadPhoneViewModel

class ManualUploadPhoneFragment(workId: Int) :
    BaseFragment<FragmentManualUploadPhoneBinding>(FragmentManualUploadPhoneBinding::inflate) {
    // The work id is kept in the arguments, which the fragment manager saves with the page and
    // hands back when it restores the page through the no-argument constructor.
    constructor() : this(-1)
    init { arguments = bundleOf("workId" to workId) }
    /**
     * Read from the arguments on each access, so after a restore it holds the saved id rather than
     * the -1 passed by the no-argument constructor.
     */
    private val workId get() = requireArguments().getInt("workId")
    var mAdapter: ManualUploadPhoneAdapter? = null
    /**
     * Stays 0 until the sub-album observer sets it, so the first getSubAlbumTag call sends 0.
     */
    private var currentSubAlbumId = 0
    private val mViewModel: ManualUploadPhoneViewModel by lazy {
        ViewModelProvider(this).get(ManualUploadPhoneViewModel::class.java)
    }

    override fun initView() {
        // With no context, mAdapter stays null and the list gets no adapter.
        context?.let {
            mAdapter = ManualUploadPhoneAdapter(it, {
                mViewModel.uploadPhonePicture(workId, it!!)
            }, {
                mViewModel.retry(it!!)
            })
        }
        binding.rvPhotoPhone.layoutManager = StaggeredGridLayoutManager(
            3, StaggeredGridLayoutManager.VERTICAL
        )
        binding.rvPhotoPhone.adapter = mAdapter
        binding.tvSubAlbum.setOnClickListener {
            DefaultSubAlumDialog(workId, currentSubAlbumId) {
                (activity as? ManualUploadActivity)
                    ?.onAlbumChanged(it)
            }
                .show(
                    childFragmentManager, ""
                )
        }
    }

    override fun initData() {
        mViewModel.mImagesLiveData.observe(this) {
            mAdapter?.setData(it!!)
        }
        mViewModel.mImageStatus.observe(this) {
            // Passing a payload with the emitted position lets the adapter update only that item
            // instead of fully rebinding it.
            mAdapter?.notifyItemChanged(it!!, "PAYLOAD_PROCESS")
        }
        mViewModel.mCurrentSubAlbum.observe(this) {
            with(binding.tvSubAlbum) {
                isVisible = true
                text = "上传至：${it.name}"
                currentSubAlbumId = it.id
            }
        }
        mViewModel.getImages()
        mViewModel.getSubAlbumTag(workId, currentSubAlbumId)
    }

    fun changeAlbum(subAlbumInfo: SubAlbum.SubAlbumInfo) {
        // The mCurrentSubAlbum observer then updates the label and currentSubAlbumId.
        mViewModel.setCurrentSubAlbum(subAlbumInfo)
    }
}
