/*
 * Lists the live works the user has joined, and lets them open a work or share it. A
 * pull-to-refresh asks the activity-scoped MainViewModel to reload, and its list LiveData fills
 * the adapter and ends the refresh. Opening a work goes through PermissionViewModel, whose result
 * either opens LiveDetailsActivity (sometimes after a notice dialog) or offers a VIP upgrade. Both
 * observers are registered once, in initView.
 */
package com.selmetia.uploader.fragment

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.selmetia.uploader.activity.LiveDetailsActivity
import com.selmetia.uploader.activity.LiveShareQRCodeActivity
import com.selmetia.uploader.activity.LiveShareScreenActivity
import com.selmetia.uploader.adapter.LiveWorkAdapter
import com.selmetia.uploader.base.BaseFragment
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.common.dialog.CommonShareDialog
import com.selmetia.uploader.databinding.LayoutRefreshRecyclerviewBinding
import com.selmetia.uploader.utils.LinkUtils
import com.selmetia.uploader.utils.LivePosterCreator
import com.selmetia.uploader.utils.OpenMiniUtils
import com.selmetia.uploader.utils.PBUtils
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.viewmodel.MainViewModel
import com.selmetia.uploader.viewmodel.PermissionViewModel
import com.selmetia.uploader.web.CommonWebViewActivity

class HomeLiveJoinedFragment :
    BaseFragment<LayoutRefreshRecyclerviewBinding>(LayoutRefreshRecyclerviewBinding::inflate) {
    /**
     * Scoped to the activity, so it is shared with any other fragment of the same activity that
     * asks for MainViewModel.
     */
    private val mViewModel by lazy {
        return@lazy ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    }
    /**
     * Scoped to this fragment, so its viewing results reach only the observer below.
     */
    private val mPermissionViewModel by lazy {
        return@lazy ViewModelProvider(this).get(PermissionViewModel::class.java)
    }
    private var mLiveAdapter: LiveWorkAdapter? = null
    override fun initView() {
        // The first callback gets a work id and starts a permission check, whose answer comes back
        // through mViewingResult. The second callback gets the work info and opens the share
        // dialog.
        mLiveAdapter = LiveWorkAdapter(
            requireActivity() as AppCompatActivity,
            { workId ->
                mPermissionViewModel.requestViewingAlbum(workId)
            },
            { info ->
                CommonShareDialog().apply {
                    // Each share option uses only info.id, which the listener captures from the
                    // clicked item.
                    setShareListener(object : CommonShareDialog.ShareDialogListener {

                        override fun onWxClicked() {
                            OpenMiniUtils.open(requireActivity(), "/pages/live/details?workId=${info.id}")
                        }

                        override fun onWxCircleClicked() {
                            // Inside apply the receiver is the dialog, so the fragment label makes
                            // the poster use this fragment's child manager, not a member of the
                            // dialog.
                            LivePosterCreator.share(
                                requireActivity(), this@HomeLiveJoinedFragment.childFragmentManager, info.id
                            )
                        }

                        override fun onQRCodeClicked() {
                            LiveShareQRCodeActivity.start(requireContext(), info.id)
                        }

                        override fun onScreenClicked() {
                            LiveShareScreenActivity.start(requireContext(), info.id)
                        }

                        override fun onH5Clicked() {
                            // Copies the live page link to the clipboard, then shows a toast to
                            // confirm it.
                            PBUtils.copyToBoard(requireContext(), LinkUtils.getLiveUrl(info.id))
                            ToastUtils.show("已复制H5连接")
                        }
                    })
                }.show(childFragmentManager, "")
            })
        // A pull only starts a reload. The spinner stops when mJoinListLiveData emits, in the
        // observer below.
        binding.refreshCommon.setOnRefreshListener { mViewModel.getJoinLiveList() }
        binding.rvCommon.apply {
            adapter = mLiveAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        // Every emission replaces the adapter's data and ends any refresh still in progress.
        mViewModel.mJoinListLiveData.observe(this) { list ->
            mLiveAdapter?.setData(list)
            binding.refreshCommon.finishRefresh()
        }
        // A passing result with null params does nothing. A failing result acts only on NO_VIP.
        mPermissionViewModel.mViewingResult.observe(this) {
            if (it.isPass) {
                it.params?.let { params ->
                    val workId = params["workId"] as Int
                    val isExpire = params["isExpire"] as Boolean
                    // When isExpire is true, details open at once. When it is false, the notice
                    // must be confirmed first.
                    if (isExpire) {
                        LiveDetailsActivity.start(requireContext(), workId)
                    } else {
                        // A single-button notice, with null passed as the negative text. Only its
                        // positive action opens the details.
                        CommonDialog.Builder().setContent(
                            "1.当上传图片超过 <font color='#70D0CF'>50</font> 张时，开始计时，<font color='#70D0CF'>15天内有效</font>。超过15天将被限制上传。<br><br>2.直播访问期限等于vip有效期限。"
                        ).setNegativeText(null)
                            .setPositiveText("知道了")
                            .setPositiveRun {
                                LiveDetailsActivity.start(requireContext(), workId)
                            }.build().show(childFragmentManager, "")
                    }
                }
            } else {
                // Every failure code other than NO_VIP is ignored, with no message to the user.
                when (it.code) {
                    PermissionViewModel.CODE.NO_VIP -> {
                        CommonDialog.Builder()
                            .setContent("您的VIP已过期，请开通VIP后，再编辑相册")
                            .setPositiveText("开通VIP")
                            .setPositiveRun {
                                // The upgrade page is an in-app web page built from a relative
                                // path by LinkUtils.
                                CommonWebViewActivity.start(
                                    requireContext(),
                                    LinkUtils.getInnerWebUrl("live/upgradeVip")
                                )
                            }.build().show(childFragmentManager, "")
                    }
                    else -> {}
                }
            }
        }
    }
}
