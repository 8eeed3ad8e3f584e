/*
 * Shows the photos on a connected camera in a three-column staggered grid and uploads chosen ones
 * to a sub-album of the given work. initView builds the adapter, whose callbacks send uploads,
 * retries and thumbnail requests to ManualUploadCameraViewModel, and sets up the buttons and the
 * pull-to-refresh layout. initData observes the view model's LiveData for storage cards, page
 * results, upload progress and the target sub-album, then starts the first loads.
 */
package com.selmetia.uploader.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.selmetia.uploader.R
import com.selmetia.uploader.activity.ManualUploadActivity
import com.selmetia.uploader.adapter.ManualUploadCameraAdapter
import com.selmetia.uploader.api.SubAlbum
import com.selmetia.uploader.base.BaseFragment
import com.selmetia.uploader.camera.CameraServiceManager
import com.selmetia.uploader.common.dialog.CommonListDialog
import com.selmetia.uploader.common.dialog.DefaultSubAlumDialog
import com.selmetia.uploader.databinding.FragmentManualUploadCameraBinding
import com.selmetia.uploader.viewmodel.ManualUploadCameraViewModel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import component.ptp.usb.base.instance.camera.enums.CameraType
import component.ptp.usb.utils.LogUtil

/**
 * 相机上传页面
 */
class ManualUploadCameraFragment(workId: Int) : BaseFragment<FragmentManualUploadCameraBinding>(
    FragmentManualUploadCameraBinding::inflate),
    OnRefreshListener, OnLoadMoreListener{
    // The work id is kept in the arguments, which the fragment manager saves with the page and
    // hands back when it restores the page through the no-argument constructor.
    constructor() : this(-1)
    init { arguments = bundleOf("workId" to workId) }
    /**
     * Read from the arguments on every access, so it survives restoration. A page built with the
     * no-argument constructor and no saved arguments gets -1.
     */
    private val workId get() = requireArguments().getInt("workId")
    private val mViewModel: ManualUploadCameraViewModel by lazy {
        ViewModelProvider(this)[ManualUploadCameraViewModel::class.java]
    }
    private var mAdapter: ManualUploadCameraAdapter? = null

    /**
     * Starts at 0 until mCurrentSubAlbum emits. It is passed to the sub-album dialog and to
     * getSubAlbumTag.
     */
    private var currentSubAlbumId = 0

    override fun initView() {
        // The adapter takes three callbacks: upload an item with this workId, retry the item at a
        // position, and load a full image into a view.
        mAdapter = ManualUploadCameraAdapter(requireActivity(), { info ->
            mViewModel.getImageByIdAndUpload(workId, info)
        }, { position ->
            mViewModel.retry(position)
        }) { info, photoView, callback ->
            callback.invoke(true)
            // The loading flag is set to true before the fetch and back to false once a bitmap or
            // the placeholder is shown. The view changes are posted with runOnUiThread so they run
            // on the main thread whichever thread delivers the result.
            mViewModel.getImageByIdAndDo(info) {
                LogUtil.info(it.toString())
                if (it == null) {
                    requireActivity().runOnUiThread{
                        callback.invoke(false)
                        photoView.setImageResource(R.drawable.img_default_placeholder)
                    }
                } else {
                    requireActivity().runOnUiThread{
                        // If setting the bitmap throws, the placeholder is shown instead, and the
                        // loading flag is still cleared.
                        try {
                            photoView.setImageBitmap(it)
                        } catch (e: Exception) {
                            photoView.setImageResource(R.drawable.img_default_placeholder)
                        }
                        callback.invoke(false)
                    }
                }
            }
        }
        binding.rvPhotoCamera.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        binding.rvPhotoCamera.adapter = mAdapter
        binding.llGoBack.setOnClickListener {
            // Returns RESULT_OK with NEED_FINISH set to true to the caller before closing the
            // activity.
            requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("NEED_FINISH", true)
            })
            requireActivity().finish()
        }
        binding.llRefresh.setOnClickListener{
            mViewModel.refreshImages()
        }
        binding.srlCameraRefresh.setOnRefreshListener(this)
        binding.srlCameraRefresh.setOnLoadMoreListener(this)
        binding.tvSubAlbum.setOnClickListener {
            // The dialog opens on the current sub-album. The choice goes to
            // ManualUploadActivity.onAlbumChanged, and the safe cast makes it a no-op under any
            // other host.
            DefaultSubAlumDialog(workId, currentSubAlbumId) {
                (activity as? ManualUploadActivity)?.onAlbumChanged(it)
            }.show(childFragmentManager, "")
        }

        // Extra tips are shown only when the connected camera is a Sony.
        if (CameraServiceManager.getInstance().isTargetCamera(CameraType.SONY)) {
            binding.llSonyTips.visibility = View.VISIBLE
        }

    }

    override fun initData() {
        mViewModel.mStorageName.observe(this) {
            if (it.isNotEmpty()) {
                // Shows the first storage name by default.
                binding.tvSdcard.text = "存储卡：${it[0]}"
                binding.tvSdcard.visibility = View.VISIBLE
            } else {
                binding.tvSdcard.visibility = View.GONE
            }
            // The click listener is set again on each emission, so the picker always lists the
            // newest names.
            binding.tvSdcard.setOnClickListener{ _ ->
                CommonListDialog().also { dialog ->
                    dialog.setStringItem(it as ArrayList<String>).setOnItemOnClickListener(object :
                        CommonListDialog.Listener {
                        override fun onItemClick(item: String, position: Int) {
                            binding.tvSdcard.text = "存储卡：$item"
                            // The index in the list picks the card in the view model.
                            mViewModel.switchSdcard(position)
                        }
                    }).show(childFragmentManager, "")
                }
            }
        }
        mViewModel.mRefreshStatus.observe(this) {
            mAdapter?.setData(it)
            binding.srlCameraRefresh.finishRefresh()
            // Loading more stays on only when a full page came back. For example, with a page size
            // of 20, a result of 12 items turns it off.
            binding.srlCameraRefresh.setEnableLoadMore(it.size >= mViewModel.mPageSize)
        }
        mViewModel.mLoadMoreStatus.observe(this) {
            mAdapter?.addData(it)
            binding.srlCameraRefresh.finishLoadMore()
            binding.srlCameraRefresh.setEnableLoadMore(it.size >= mViewModel.mPageSize)
        }
        mViewModel.mUploadingStatus.observe(this) {
            // The payload asks the adapter for a partial rebind of that row's progress, not a full
            // redraw.
            mAdapter?.notifyItemChanged(it, "PAYLOAD_PROCESS")
        }
        mViewModel.mCurrentSubAlbum.observe(this) {
            binding.tvSubAlbum.visibility = View.VISIBLE
            binding.tvSubAlbum.text = "上传至：${it.name}"
            currentSubAlbumId = it.id
        }
        // The first loads run once the observers are in place, so their results reach the UI.
        mViewModel.getStorageCount()
        mViewModel.refreshImages()
        mViewModel.getSubAlbumTag(workId, currentSubAlbumId)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mViewModel.refreshImages()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mViewModel.loadMoreImages()
    }

    /**
     * Called from outside the fragment. The new sub-album reaches the label and currentSubAlbumId
     * through the mCurrentSubAlbum observer.
     */
    fun changeAlbum(subAlbumInfo: SubAlbum.SubAlbumInfo) {
        mViewModel.setCurrentSubAlbum(subAlbumInfo)
    }
}
