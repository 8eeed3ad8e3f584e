/*
 * Lets the user pick one of three album options, request its creation through PermissionViewModel,
 * and follow up on the result. Tapping an option sets mSelectIndex, and onOptionStatusChanged
 * repaints the option cards and the remaining-count label. Tapping create shows mLoadingDialog and
 * calls the view model method for that option; the two paid options run only inside the
 * TeamConfig.check callback. Each result LiveData is observed in initData. A passing result goes
 * through checkPendingCount, which may prompt before the follow-up runs; a failing result maps its
 * code to a limit dialog or a toast and closes this dialog.
 */
package com.selmetia.uploader.common.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ScreenUtils
import com.selmetia.uploader.R
import com.selmetia.uploader.activity.FreeLiveLogActivity
import com.selmetia.uploader.activity.LiveSettingBasicActivity
import com.selmetia.uploader.api.LiveWork
import com.selmetia.uploader.api.User
import com.selmetia.uploader.base.BaseDialogFragment
import com.selmetia.uploader.common.TeamConfig
import com.selmetia.uploader.databinding.DialogCreateAlbumBinding
import com.selmetia.uploader.network.BaseObserver
import com.selmetia.uploader.network.RequestTool
import com.selmetia.uploader.network.request
import com.selmetia.uploader.utils.LimitDialogGetter
import com.selmetia.uploader.utils.LinkUtils
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.utils.VIPLevel
import com.selmetia.uploader.viewmodel.PermissionViewModel
import com.selmetia.uploader.web.CommonWebViewActivity
import component.network.ext.getOrThrow

class CreateAlbumDialog : BaseDialogFragment<DialogCreateAlbumBinding>(DialogCreateAlbumBinding::inflate) {

    /**
     * Assigned in initData, which onViewCreated calls right after attaching the click listeners;
     * the create button's handler relies on it being set before any tap.
     */
    private lateinit var mPermissionViewModel: PermissionViewModel

    /**
     * Values 0, 1 and 2 match flOption1, flOption2 and flOption3. Because the default is 0, create
     * uses the first option if the user taps no option.
     */
    private var mSelectIndex: Int = 0
    /**
     * A single instance is reused across attempts. It is shown before each view model call and
     * hidden either in the failure branches of initData or in the success or failure callbacks of
     * checkPendingCount.
     */
    private val mLoadingDialog = LoadingDialog()

    /**
     * A value of -1 means the count has not been fetched; onOptionStatusChanged leaves the label
     * text untouched while the selected option's count is still -1.
     */
    private var mFreeAmount = -1
    private var mHDAmount = -1
    private var mSDAmount = -1

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // On a 1080 px wide screen, 1080 × 0.83 = 896.4, which truncates to a width of 896 px;
            // the height wraps the content.
            window.setLayout((ScreenUtils.getScreenWidth() * 0.83F).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All three introduction labels open the same AlbumIntroductionDialog.
        binding.tvAlbumStandard.setOnClickListener {
            AlbumIntroductionDialog.create(childFragmentManager)
        }
        binding.tvAlbumAdvanced.setOnClickListener {
            AlbumIntroductionDialog.create(childFragmentManager)
        }
        binding.tvAlbumAdvancedSD.setOnClickListener {
            AlbumIntroductionDialog.create(childFragmentManager)
        }
        binding.flOption1.setOnClickListener {
            mSelectIndex = 0
            onOptionStatusChanged()
        }
        binding.flOption2.setOnClickListener {
            mSelectIndex = 1
            onOptionStatusChanged()
        }
        binding.flOption3.setOnClickListener {
            mSelectIndex = 2
            onOptionStatusChanged()
        }

        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.tvCreate.setOnClickListener {
            when (mSelectIndex) {
                //标清
                0 -> {
                    mLoadingDialog.show(childFragmentManager, "")
                    mPermissionViewModel.createStandardAlbum()
                }
                //高清
                1 -> {
                    // The loading dialog and the view model call both sit inside the check
                    // callback, so nothing is shown or requested unless that callback runs.
                    TeamConfig.check(TeamConfig.mPermissionTable.DEFAULT) {
                        mLoadingDialog.show(childFragmentManager, "")
                        mPermissionViewModel.createPaidAlbum()
                    }
                }
                //超清
                2 -> {
                    TeamConfig.check(TeamConfig.mPermissionTable.DEFAULT) {
                        mLoadingDialog.show(childFragmentManager, "")
                        mPermissionViewModel.createPaidSDAlbum()
                    }
                }
            }
        }
        binding.llOpenVip.setOnClickListener {
            CommonWebViewActivity.start(requireActivity(), LinkUtils.getInnerWebUrl("live/upgradeVip"))
        }

        initData()
    }

    private fun initData() {
        // The view model is scoped to this fragment, and the observers below use the fragment as
        // lifecycle owner.
        mPermissionViewModel = ViewModelProvider(this)[PermissionViewModel::class.java]
        mPermissionViewModel.mCreatingStandardResult.observe(this) {
            if (it.isPass) {
                // On a pass the loading dialog stays visible; checkPendingCount hides it once the
                // work list request succeeds or fails.
                checkPendingCount(0) {
                    activity?.let { activity -> LiveSettingBasicActivity.start(activity, -1) }
                    dismissAllowingStateLoss()
                }
            } else {
                mLoadingDialog.dismissAllowingStateLoss()
                when (it.code) {
                    PermissionViewModel.CODE.NO_VIP -> {
                        // A missing trailTimes param, or one that is not an Int, counts as 0, so
                        // the plain VIP-open dialog is shown instead of the trial variant.
                        val times = it.params?.get("trailTimes") as? Int ?: 0
                        if (times > 0) {
                            LimitDialogGetter(requireContext(), requireActivity().supportFragmentManager).getVipOpenWithTrail()
                        } else {
                            LimitDialogGetter(requireContext(), requireActivity().supportFragmentManager).getVipOpen()
                        }
                    }
                    PermissionViewModel.CODE.LIMIT_VIP -> {
                        LimitDialogGetter(requireContext(), requireActivity().supportFragmentManager).getVipUpdate()
                    }
                    PermissionViewModel.CODE.LIMIT_COUNT -> {
                        ToastUtils.show("免费次数已用完~")
                    }
                    PermissionViewModel.CODE.LIMIT_STORAGE -> {
                        LimitDialogGetter(requireContext(), requireActivity().supportFragmentManager).getStorageLimit()
                    }
                    PermissionViewModel.CODE.LIMIT_FLOW -> {
                        LimitDialogGetter(requireContext(), requireActivity().supportFragmentManager).getFlowLimit()
                    }
                    else -> {
                        ToastUtils.show("创建失败，请联系客服")
                    }
                }
                // Every failure closes this dialog after the limit dialog or toast, so the user
                // has to reopen it to try again.
                dismissAllowingStateLoss()
            }
        }

        // The paid results tell apart only NO_VIP and LIMIT_STORAGE; every other code falls
        // through to the generic toast.
        mPermissionViewModel.mCreatingPaidResult.observe(this) {
            if (it.isPass) {
                checkPendingCount(1) {
                    // The selectedProductIndex in the purchase URL equals the selectedType passed
                    // to checkPendingCount, here 1; the SD flow below uses 2.
                    CommonWebViewActivity.start(requireActivity(),
                        LinkUtils.getInnerWebUrl("cloud/livePurchase?activeTab=liveAlbum&selectedProductIndex=1"))
                    dismissAllowingStateLoss()
                }
            } else {
                mLoadingDialog.dismissAllowingStateLoss()
                when (it.code) {
                    PermissionViewModel.CODE.NO_VIP -> {
                        LimitDialogGetter(requireContext(), requireActivity().supportFragmentManager).getVipOpen()
                    }
                    PermissionViewModel.CODE.LIMIT_STORAGE -> {
                        LimitDialogGetter(requireContext(), requireActivity().supportFragmentManager).getStorageLimit()
                    }
                    else -> {
                        ToastUtils.show("创建失败，请联系客服")
                    }
                }
                dismissAllowingStateLoss()
            }
        }

        mPermissionViewModel.mCreatingSDPaidResult.observe(this) {
            if (it.isPass) {
                checkPendingCount(2) {
                    CommonWebViewActivity.start(requireActivity(),
                        LinkUtils.getInnerWebUrl("cloud/livePurchase?activeTab=liveAlbum&selectedProductIndex=2"))
                    dismissAllowingStateLoss()
                }
            } else {
                mLoadingDialog.dismissAllowingStateLoss()
                when (it.code) {
                    PermissionViewModel.CODE.NO_VIP -> {
                        LimitDialogGetter(requireContext(), requireActivity().supportFragmentManager).getVipOpen()
                    }
                    PermissionViewModel.CODE.LIMIT_STORAGE -> {
                        LimitDialogGetter(requireContext(), requireActivity().supportFragmentManager).getStorageLimit()
                    }
                    else -> {
                        ToastUtils.show("创建失败，请联系客服")
                    }
                }
                dismissAllowingStateLoss()
            }
        }

        // Only levels 200 and 300 see remaining counts. Other levels get the upgrade entry, and
        // their amounts stay -1, so the hidden label is never written.
        if (VIPLevel.getLevel() == 200 || VIPLevel.getLevel() == 300) {
            binding.llOpenVip.visibility = View.GONE
            binding.tvFreeCount.visibility = View.VISIBLE
            viewLifecycleOwner.lifecycleScope.request({
                RequestTool.create(User::class.java).getLiveFreeTimes().getOrThrow()
            }) {
                mFreeAmount = it.amount
                mHDAmount = it.hd_amount
                mSDAmount = it.cq_amount
                // Once the counts arrive, the label is refreshed for whichever option is selected
                // at that moment.
                onOptionStatusChanged()
            }
        } else {
            binding.llOpenVip.visibility = View.VISIBLE
            binding.tvFreeCount.visibility = View.GONE
        }
    }

    private fun onOptionStatusChanged() {
        binding.flOption1.setBackgroundResource(if (mSelectIndex == 0) R.drawable.bg_create_album_selected else R.drawable.bg_create_album_unselected)
        binding.flOption2.setBackgroundResource(if (mSelectIndex == 1) R.drawable.bg_create_album_selected else R.drawable.bg_create_album_unselected)
        binding.flOption3.setBackgroundResource(if (mSelectIndex == 2) R.drawable.bg_create_album_selected else R.drawable.bg_create_album_unselected)

        // A selected tag gets the accent color and the other two get grey, matching the card
        // backgrounds set above.
        binding.tvOption1Tag.setBackgroundColor(Color.parseColor(if (mSelectIndex == 0) "#70D0CF" else "#DCDCDC"))
        binding.clOption2Tag.setBackgroundColor(Color.parseColor(if (mSelectIndex == 1) "#70D0CF" else "#DCDCDC"))
        binding.clOption3Tag.setBackgroundColor(Color.parseColor(if (mSelectIndex == 2) "#70D0CF" else "#DCDCDC"))

        binding.run {
            // The label is updated only while it is visible, which happens only for levels 200 and
            // 300.
            if (tvFreeCount.visibility == View.VISIBLE) {
                if (mSelectIndex == 0 && mFreeAmount > -1) {
                    // The underlined details link appears only below 20. For example, mFreeAmount
                    // 5 shows "5 详情", and a tap opens FreeLiveLogActivity with 5; mFreeAmount 25
                    // shows only the number, and a tap does nothing, because the listener checks
                    // the captured holder.
                    val holder = if (mFreeAmount < 20) {
                        " <u>详情</u>"
                    } else ""
                    tvFreeCount.text = Html.fromHtml("当前剩余创建标清相册次数: <font color='#70D0CF'>$mFreeAmount $holder</font>")
                    tvFreeCount.setOnClickListener {
                        if (holder.isNotEmpty()) {
                            FreeLiveLogActivity.start(requireContext(), mFreeAmount)
                        }
                    }
                }
                if (mSelectIndex == 1 && mHDAmount > -1) {
                    tvFreeCount.text = Html.fromHtml("当前剩余待使用高清相册次数: <font color='#70D0CF'>$mHDAmount</font>")
                    // Clearing the listener keeps a tap on the HD or SD count from opening the
                    // free-count log that was set while option 0 was selected.
                    tvFreeCount.setOnClickListener(null)
                }
                if (mSelectIndex == 2 && mSDAmount > -1) {
                    tvFreeCount.text = Html.fromHtml("当前剩余待使用超清相册次数: <font color='#70D0CF'>$mSDAmount</font>")
                    tvFreeCount.setOnClickListener(null)
                }
            }
        }
    }

    /**
     * 统计当前类型待使用的相册数，有则先提示用户，否则直接执行 block
     */
    private fun checkPendingCount(selectedType: Int, block: () -> Unit) {
        // Fetches the full work list and counts the albums that are waiting to be used.
        viewLifecycleOwner.lifecycleScope.request({
            RequestTool.create(LiveWork::class.java).getWorkLiveList().getOrThrow()
        }, object : BaseObserver<List<LiveWork.LiveListInfo>>() {
            override fun onSuccess(data: List<LiveWork.LiveListInfo>) {
                mLoadingDialog.dismissAllowingStateLoss()
                // Only entries with overload_num 1 can count. Type 0 needs is_infinite_capacity 0;
                // types 1 and 2 need is_infinite_capacity 1 plus isHd or isSd respectively; any
                // other type counts nothing.
                val count = data.count {
                    if (it.overload_num == 1) {
                        when (selectedType) {
                            0 -> it.is_infinite_capacity == 0
                            1 -> it.is_infinite_capacity == 1 && it.isHd
                            2 -> it.is_infinite_capacity == 1 && it.isSd
                            else -> false
                        }
                    } else {
                        false
                    }
                }
                // The word is used only in the prompt text; an unknown type falls back to the
                // standard label.
                val str = when (selectedType) {
                    1 -> "高清"
                    2 -> "超清"
                    else -> "标清"
                }
                // If count is 2, for example, the prompt shows 2 pending albums. Choosing the
                // positive button closes this dialog without running block; choosing the negative
                // button runs block, which continues creation or purchase.
                if (count > 0) {
                    CommonDialog.Builder().apply {
                        setContent("当前已有个<font color='#70D0CF'> $count </font>${str}相册待使用，您可以返回首页，进入并开始使用")
                        setPositiveText("返回使用")
                        setPositiveRun {
                            this@CreateAlbumDialog.apply {
                                // Both dismiss and dismissAllowingStateLoss are called on this
                                // dialog, not on the prompt.
                                dismiss()
                                dismissAllowingStateLoss()
                            }
                        }
                        setPositiveBackground(0xffffffff)
                        setPositiveTextColor(0xff70D0CF)
                        setNegativeBackground(0xffffffff)
                        setNegativeTextColor(0xffCCCCCC)
                        setNegativeText(if (selectedType == 0) "继续创建" else "继续购买")
                        setNegativeRun { block.invoke() }
                        setCloseEnabled(true)
                    }.build().show(childFragmentManager, "")
                } else {
                    // With no pending albums of this type, the follow-up runs at once with no
                    // prompt.
                    block.invoke()
                }
            }

            // On failure block never runs; only the loading dialog is hidden, and this dialog
            // stays open.
            override fun onFailure(errMsg: String?) {
                super.onFailure(errMsg)
                mLoadingDialog.dismissAllowingStateLoss()
            }
        })
    }

}
