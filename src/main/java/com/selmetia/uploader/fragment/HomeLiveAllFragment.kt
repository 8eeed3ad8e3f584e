/*
 * Shows every live work in a pull-to-refresh list and routes each row's actions. A pull calls
 * getAllLiveList on the shared MainViewModel, and the list posted to mAllListLiveData fills the
 * adapter and ends the refresh. A row's view action sends its work id to
 * PermissionViewModel.requestViewingAlbum, and the result on mViewingResult decides whether
 * details open directly, open after a notice, or a VIP dialog appears. The share action opens
 * CommonShareDialog, and each choice in it uses the tapped item's id.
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

class HomeLiveAllFragment : BaseFragment<LayoutRefreshRecyclerviewBinding>(LayoutRefreshRecyclerviewBinding::inflate) {

    /**
     * Scoped to the host activity, so this instance lasts as long as the activity and is the one
     * returned to any other caller of that activity's provider.
     */
    private val mViewModel : MainViewModel by lazy {
        ViewModelProvider(requireActivity())[MainViewModel::class.java]
    }

    /**
     * Scoped to this fragment, so its viewing results reach only this fragment's observer.
     */
    private val mPermissionViewModel : PermissionViewModel by lazy {
        ViewModelProvider(this)[PermissionViewModel::class.java]
    }

    /**
     * Nullable so the list observer's setData call is skipped if the adapter has not been built.
     */
    private var mLiveAdapter : LiveWorkAdapter? = null

    override fun initView() {

        // The first lambda gets a work id and starts the permission check answered on
        // mViewingResult; the trailing lambda gets the tapped item and opens the share dialog for
        // its id.
        mLiveAdapter = LiveWorkAdapter(requireActivity() as AppCompatActivity, { workId ->
            mPermissionViewModel.requestViewingAlbum(workId)
        }) {
            CommonShareDialog().apply {
                setShareListener(object : CommonShareDialog.ShareDialogListener {
                    override fun onWxClicked() {
                        // Opens the mini program details page, passing the item id as the workId
                        // query parameter.
                        OpenMiniUtils.open(requireActivity(), "/pages/live/details?workId=${it.id}")
                    }

                    override fun onWxCircleClicked() {
                        // The qualifier picks this fragment's manager; unqualified, the name would
                        // resolve against the apply receiver first.
                        LivePosterCreator.share(requireActivity(), this@HomeLiveAllFragment.childFragmentManager, it.id)
                    }

                    override fun onQRCodeClicked() {
                        LiveShareQRCodeActivity.start(requireContext(), it.id)
                    }

                    override fun onScreenClicked() {
                        LiveShareScreenActivity.start(requireContext(), it.id)
                    }

                    override fun onH5Clicked() {
                        // Copies the item's live H5 link, and the toast confirms the copy.
                        PBUtils.copyToBoard(requireContext(), LinkUtils.getLiveUrl(it.id))
                        ToastUtils.show("已复制H5连接")
                    }

                })
            }.show(childFragmentManager, "")
        }

        binding.apply {
            // Only requests a reload; the spinner stops in the mAllListLiveData observer once a
            // new list is posted.
            refreshCommon.setOnRefreshListener {
                mViewModel.getAllLiveList()
            }
            rvCommon.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = mLiveAdapter
            }
        }

        mViewModel.apply {
            mAllListLiveData.observe(this@HomeLiveAllFragment){
                mLiveAdapter?.setData(it)
                binding.refreshCommon.finishRefresh()
            }
        }

        mPermissionViewModel.apply {
            mViewingResult.observe(this@HomeLiveAllFragment) {
                // On a pass, params is expected to hold workId as Int and isExpire as Boolean; a
                // null map opens nothing.
                if (it.isPass){
                    val params = it.params
                    if (params != null){
                        val workId = params["workId"] as Int
                        val isExpire = params["isExpire"] as Boolean
                        // True opens details at once; false shows the time-limit notice, and
                        // details open only from its positive button.
                        if (isExpire){
                            LiveDetailsActivity.start(requireContext(),workId)
                        } else {
                            // Explain the upload/visit time limits before opening the live details
                            CommonDialog.Builder()
                                .setContent("1.当上传图片超过 <font color='#70D0CF'>50</font> 张时，开始计时，<font color='#70D0CF'>15天内有效</font>。超过15天将被限制上传。<br><br>2.直播访问期限等于vip有效期限。")
                                .setNegativeText(null)
                                .setPositiveText("知道了")
                                .setPositiveRun{
                                    LiveDetailsActivity.start(requireContext(),workId)
                                }
                                .build()
                                .show(childFragmentManager,"")
                        }
                    }
                } else {
                    // Only NO_VIP gets a response, a dialog whose button opens the in-app VIP
                    // upgrade page; other failure codes show nothing.
                    when (it.code){
                        PermissionViewModel.CODE.NO_VIP -> {
                            CommonDialog.Builder()
                                .setContent("您的VIP已过期，请开通VIP后，再编辑相册")
                                .setPositiveText("开通VIP")
                                .setPositiveRun {
                                    CommonWebViewActivity.start(requireContext(), LinkUtils.getInnerWebUrl(
                                        "live/upgradeVip"))
                                }
                                .build().show(childFragmentManager,"")
                        }
                        else -> {}
                    }
                }
            }
        }

    }
}
