/*
 * Runs the screen for one live photo album: it shows the album's images in a three-column grid,
 * the camera and USB connection state, and the album's settings, sharing, sorting, AI retouching
 * and batch actions. The work id arrives through onDataReceived and is stored in mWorkId; later
 * view-model and permission requests read mWorkId, so it has to be set before initView and
 * initData use it. initView wires clicks to dialogs and other activities, and initData observes
 * the two view models' LiveData and then starts the first loads. The view model's results come
 * back only through those observers, which update the views and the adapter. mIsMultipleMode and
 * mIsExpire are screen state that decides which controls are enabled whenever onMultipleChanged
 * runs.
 */
package com.selmetia.uploader.activity

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.selmetia.uploader.R
import com.selmetia.uploader.adapter.LiveDetailsAdapter
import com.selmetia.uploader.adapter.SubAlbumTagAdapter
import com.selmetia.uploader.api.LiveWork
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.base.BaseDiffComparator
import com.selmetia.uploader.base.DataIntent
import com.selmetia.uploader.camera.CameraServiceManager
import com.selmetia.uploader.camera.cache.CameraCacheManager
import com.selmetia.uploader.common.LiveConfig
import com.selmetia.uploader.common.TeamConfig
import com.selmetia.uploader.common.dialog.AlbumSelectorDialog
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.common.dialog.CommonEditorDialog
import com.selmetia.uploader.common.dialog.CommonListDialog
import com.selmetia.uploader.common.dialog.CommonShareDialog
import com.selmetia.uploader.common.dialog.ConnectingFailureDialog
import com.selmetia.uploader.common.dialog.ConnectingSuccessDialog
import com.selmetia.uploader.common.dialog.PopupDialog
import com.selmetia.uploader.common.dialog.UploadModeSettingDialog
import com.selmetia.uploader.databinding.ActivityLiveDetailsBinding
import com.selmetia.uploader.utils.AIMakeupUtils
import com.selmetia.uploader.utils.DebugUtil
import com.selmetia.uploader.utils.HtmlUtils
import com.selmetia.uploader.utils.LimitDialogGetter
import com.selmetia.uploader.utils.LinkUtils
import com.selmetia.uploader.utils.LivePosterCreator
import com.selmetia.uploader.utils.OpenMiniUtils
import com.selmetia.uploader.utils.PBUtils
import com.selmetia.uploader.utils.SPUtil
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.utils.VIPLevel
import com.selmetia.uploader.utils.ViewUtils
import com.selmetia.uploader.viewmodel.LiveDetailsViewModel
import com.selmetia.uploader.viewmodel.PermissionViewModel
import com.selmetia.uploader.viewmodel.PermissionViewModel.CODE
import com.selmetia.uploader.web.CommonWebViewActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import component.ptp.usb.base.instance.camera.enums.CameraType

/**
 * Activity for one live album, listening for its DataIntent payload, its own button clicks and the
 * pull-to-refresh and load-more gestures of srlRefresh.
 */
class LiveDetailsActivity : BaseActivity<ActivityLiveDetailsBinding>(ActivityLiveDetailsBinding::inflate),
    DataIntent.Listener, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    companion object {
        /**
         * work_id is posted as the DataIntent payload; onDataReceived only acts on an Int payload,
         * so the id has to be passed as an Int here.
         */
        fun start(context: Context, work_id: Int) {
            context.startActivity(
                DataIntent.post(
                    context,
                    LiveDetailsActivity::class.java,
                    work_id
                )
            )
        }
    }

    /**
     * Created in initView; the multi-select and batch actions ask it for the selected image ids.
     */
    private var mAdapter: LiveDetailsAdapter? = null
    /**
     * Lazily scoped to this activity, so every observer and call in this file shares one instance.
     */
    private val mViewModel: LiveDetailsViewModel by lazy {
        ViewModelProvider(this)[LiveDetailsViewModel::class.java]
    }
    /**
     * Handles the check of whether this album may connect a camera; its answer arrives in
     * mConnectingResult.
     */
    private val mPermissionViewModel: PermissionViewModel by lazy {
        ViewModelProvider(this)[PermissionViewModel::class.java]
    }
    /**
     * Stays -1 until onDataReceived receives an Int, so every request in this file uses -1 when no
     * id was delivered.
     */
    private var mWorkId: Int = -1
    /**
     * True while the grid is in multi-select mode; it is flipped by tvMultipleChoice and reset
     * after each refresh and after a batch AI retouch.
     */
    private var mIsMultipleMode: Boolean = false

    /**
     * Sort labels: shooting time newest first, upload time newest first, shooting time oldest
     * first, upload time oldest first. The position of the chosen label is the value passed to
     * modifyImageSort, so for example the upload-time-newest label sends 1.
     */
    private val mSortTitle = arrayListOf("按拍摄时间倒序", "按上传时间倒序", "按拍摄时间顺序", "按上传时间顺序")
    /**
     * Label that the sort dialog shows as selected; it starts on the first entry and only changes
     * on the client side when the user picks another one.
     */
    private var mCurrentSelected: String = mSortTitle[0]

    /**
     * A null or non-Int payload is ignored and mWorkId keeps its old value. An Int id becomes the
     * current work in LiveConfig, and the camera cache is re-initialised for it.
     */
    override fun onDataReceived(data: Any?) {
        if (data is Int) {
            mWorkId = data
            LiveConfig.setCurrentWorkId(mWorkId)
            CameraCacheManager.reInitData()
        }
    }

    override fun initView() {
        // Three vertical columns, with items of different heights laid out staggered.
        binding.rvLiveDetails.layoutManager =
            StaggeredGridLayoutManager(3, RecyclerView.VERTICAL)
        // The first callback runs when the selection changes: the batch bar turns black once at
        // least one image is selected and goes back to color_999 when none are. The second
        // callback asks the view model to reload the images already shown.
        mAdapter = LiveDetailsAdapter(this, {
            binding.llMultipleController.setBackgroundColor(
                getColor(
                    if (mAdapter?.getSelectedImageIds()
                            ?.isNotEmpty() == true
                    ) R.color.color_background_black else R.color.color_999
                )
            )
        }, {
            mViewModel.refreshCurrentImages()
        })
        binding.rvLiveDetails.adapter = mAdapter
        // With no item animator, changes made through setData, addData and updateData are drawn
        // without item animations.
        binding.rvLiveDetails.itemAnimator = null
        binding.srlRefresh.setOnRefreshListener(this)
        binding.srlRefresh.setOnLoadMoreListener(this)
        // Opens the work-settings popup, anchored at the top end and pushed down by the height of
        // ivMore plus 2dp so that it opens under the icon.
        binding.ivMore.setOnClickListener {
            PopupDialog.Builder()
                .setOnViewCreated {
                    // The manual-upload row is disabled when overload_num is 3. If the details are
                    // not loaded yet, null != 3 holds, so the row stays enabled.
                    val manualUpload = it.findViewById<View>(R.id.ll_manual_upload)
                    if (manualUpload != null) {
                        val liveDetails = mViewModel.mLiveDetails.value
                        val enabled = liveDetails?.overload_num != 3
                        ViewUtils.setEnabledStatus(manualUpload, enabled)
                    }
                    // The pin row reads "cancel pin" when is_top is 1 and "pin live" otherwise,
                    // including when the details are still null.
                    val topTitle = it.findViewById<TextView>(R.id.tv_set_top)
                    if (topTitle != null) {
                        val liveDetails = mViewModel.mLiveDetails.value
                        topTitle.text = if (liveDetails?.is_top == 1) "取消置顶" else "置顶直播"
                    }
                }
                .setListener(object : PopupDialog.OnDialogClickedListener {
                    // Every branch returns true, including ids the popup has but this listener
                    // does not handle.
                    override fun onClick(view: View): Boolean {
                        when (view.id) {
                            R.id.ll_album_setting -> {
                                // The callback given to the settings screen deletes this live
                                // album, and the deletion finishes this activity through the
                                // mDeleteStatus observer.
                                LiveSettingActivity.start(
                                    this@LiveDetailsActivity,
                                    mWorkId
                                ) {
                                    mViewModel.deleteLive()
                                }
                                return true
                            }

                            R.id.ll_manual_upload -> {
                                LiveSettingUploadActivity.start(
                                    this@LiveDetailsActivity,
                                    mWorkId,
                                    1
                                )
                                return true
                            }

                            R.id.ll_work_together -> {
                                // Passes the owner team account id (0 if the details are not
                                // loaded) and the ids of the current participating accounts. The
                                // returned selection is mapped back to ids and saved for mWorkId.
                                LiveSettingParticipatorActivity.start(
                                    this@LiveDetailsActivity,
                                    mViewModel.mLiveDetails.value?.owner_team_account_id ?: 0,
                                    mViewModel.mLiveDetails.value?.accounts?.map { it.id }
                                        ?: arrayListOf()
                                ) {
                                    mViewModel.modifyParticipator(mWorkId, it.map { it.id })
                                }
                                return true
                            }

                            R.id.ll_statistics -> {
                                ToastUtils.show("数据统计 尚未开放")
                                return true
                            }

                            // Both the row and its text view toggle pinning after the user
                            // confirms. The new value is 1 - is_top: 1 becomes 0 to unpin, and 0
                            // or missing details become 1 to pin.
                            R.id.ll_set_top, R.id.tv_set_top -> {
                                CommonDialog.Builder()
                                    .setContent(
                                        "是否确认${if (mViewModel.mLiveDetails.value?.is_top == 1) "取消" else ""}置顶该直播相册？"
                                    )
                                    .setPositiveRun {
                                        mViewModel.setTop(
                                            mWorkId,
                                            1 - (mViewModel.mLiveDetails.value?.is_top ?: 0)
                                        )
                                    }
                                    .build().show(supportFragmentManager, "")
                                return true
                            }

                            // A live album with is_infinite_capacity 1 is treated as paid and
                            // needs a typed confirmation. Every other album gets a plain confirm
                            // dialog.
                            R.id.ll_delete -> {
                                val liveInfo = mViewModel.mLiveDetails.value
                                if (liveInfo?.is_infinite_capacity == 1) {
                                    CommonEditorDialog.Builder()
                                        .setTitle("付费作品，请慎重删除！")
                                        .setTips("该图片直播为付费作品，删除后将无法恢复，是否继续删除？")
                                        .setHint("请输入「删除直播」")
                                        .setPositiveRun(object : CommonEditorDialog.Listener {
                                            override fun onEditorChanged(text: String) {
                                                // The text must match the delete phrase exactly; any
                                                // other input, even with extra spaces, only shows an
                                                // error toast.
                                                if (text == "删除直播") {
                                                    mViewModel.deleteLive()
                                                } else {
                                                    ToastUtils.show("输入错误，无法删除")
                                                }
                                            }
                                        }).build()
                                        .show(supportFragmentManager, "")
                                    return true
                                }
                                CommonDialog.Builder()
                                    .setTitle("删除直播确认")
                                    .setContent("被删除的直播将无法找回！是否确认？")
                                    .setPositiveRun {
                                        mViewModel.deleteLive()
                                    }
                                    .build().show(supportFragmentManager, "")
                                return true
                            }

                            else -> return true
                        }
                    }
                })
                .setGravity(Gravity.END or Gravity.TOP)
                .setOffsetY(binding.ivMore.height + SizeUtils.dp2px(2f))
                .setOffsetX(SizeUtils.dp2px(8f))
                .build(R.layout.dialog_popup_work_setting)
                .show(supportFragmentManager, "")
        }
        binding.tvSettingUpload.setOnClickListener {
            LiveSettingUploadActivity.start(this, mWorkId)
        }
        binding.flLiveSetting.setOnClickListener {
            LiveSettingActivity.start(this, mWorkId) {
                mViewModel.deleteLive()
            }
        }
        // The upload list gets the same overload_num != 3 flag that enables manual upload in the
        // popup.
        binding.clUploadList.setOnClickListener {
            LiveUploadListActivity.start(
                this,
                mWorkId,
                mViewModel.mLiveDetails.value?.overload_num != 3
            )
        }
        // Shows loading and asks again whether this album may connect a camera; the answer hides
        // the loading in the mConnectingResult observer.
        binding.tvCameraSolution.setOnClickListener {
            showLoading()
            mPermissionViewModel.requestConnectingAlbum(mWorkId)
        }
        binding.tvMultipleChoice.setOnClickListener {
            mIsMultipleMode = !mIsMultipleMode
            onMultipleChanged()
        }
        // Each share target uses mWorkId: a mini-program page path, a poster, the QR code and
        // screen-share screens, or the H5 link copied to the clipboard.
        binding.flSharePreview.setOnClickListener {
            val dialog = CommonShareDialog()
            dialog.setShareListener(object : CommonShareDialog.ShareDialogListener {
                override fun onWxClicked() {
                    OpenMiniUtils.open(
                        this@LiveDetailsActivity,
                        "/pages/live/details?workId=${mWorkId}"
                    )
                }

                override fun onWxCircleClicked() {
                    LivePosterCreator.share(
                        this@LiveDetailsActivity,
                        supportFragmentManager,
                        mWorkId
                    )
                }

                override fun onQRCodeClicked() {
                    LiveShareQRCodeActivity.start(this@LiveDetailsActivity, mWorkId)
                }

                override fun onScreenClicked() {
                    LiveShareScreenActivity.start(this@LiveDetailsActivity, mWorkId)
                }

                override fun onH5Clicked() {
                    PBUtils.copyToBoard(
                        this@LiveDetailsActivity,
                        LinkUtils.getLiveUrl(mWorkId)
                    )
                    ToastUtils.show("已复制H5连接")
                }

            })
            dialog.show(supportFragmentManager, "")
        }
        // At VIP level 0 the upgrade is refused with the VIP upgrade dialog. At any other level it
        // passes the DEFAULT team permission check and then opens the upgrade web page with this
        // album's live_pay_type and work id.
        binding.tvLiveUpgrade.setOnClickListener {
            if (VIPLevel.getLevel() != 0) {
                TeamConfig.check(TeamConfig.mPermissionTable.DEFAULT) {
                    CommonWebViewActivity.start(
                        this,
                        LinkUtils.getInnerWebUrl("cloud/livePurchase/upgrade?live_pay_type=${mViewModel.mLiveDetails.value?.live_pay_type}&work_id=${mWorkId}")
                    )
                }
            } else {
                LimitDialogGetter(this, supportFragmentManager).getVipUpdate()
            }
        }
        binding.tvImageSort.setOnClickListener {
            CommonListDialog()
                .setStringItem(mSortTitle)
                .setSelectedItem(mCurrentSelected)
                .setOnItemOnClickListener(object : CommonListDialog.Listener {
                    // The label is kept so the dialog marks it next time, and the position becomes
                    // the sort code sent to the view model.
                    override fun onItemClick(item: String, position: Int) {
                        mCurrentSelected = item
                        mViewModel.modifyImageSort(position)
                    }

                })
                .show(supportFragmentManager, "")
        }
        binding.tvImageWatermark.setOnClickListener {
            TeamConfig.check(TeamConfig.mPermissionTable.WORK_LIVE_MODIFY_WATERMARK) {
                LiveSettingWatermarkActivity.start(this, mWorkId)
            }
        }
        // These five batch buttons share onClick, which first requires a non-empty selection.
        binding.tvDel.setOnClickListener(this)
        binding.tvPost.setOnClickListener(this)
        binding.tvUnpost.setOnClickListener(this)
        binding.tvAiFixed.setOnClickListener(this)
        binding.tvMove.setOnClickListener(this)
        // The switch state comes from the per-work AI flag stored in LiveConfig, where 1 means on.
        binding.swAiSwitch.setChecked(LiveConfig.getAISwitch(mWorkId) == 1)
        // After the makeup permission check, turning the switch off is done locally by clearing
        // the flag. Turning it on only starts checkMakeupCount; the switch is set to on only by
        // the confirmation dialog in the mOpenAIStatus observer.
        binding.swAiSwitch.setOnClickListener {
            TeamConfig.check(TeamConfig.mPermissionTable.WORK_LIVE_MODIFY_MAKEUP) {
                if (LiveConfig.getAISwitch(mWorkId) == 1) {
                    binding.swAiSwitch.setChecked(false)
                    LiveConfig.setAISwitch(mWorkId, 0)
                } else {
                    mViewModel.checkMakeupCount(supportFragmentManager)
                }
            }
        }
        binding.rvSubAlbumTag.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Tapping a sub-album tag filters the images by that sub-album.
        mSubAlbumAdapter = SubAlbumTagAdapter(this) {
            mViewModel.filterBySubAlbum(it)
        }
        binding.rvSubAlbumTag.adapter = mSubAlbumAdapter
    }

    /**
     * Filled with the sub-album list by the mSubAlbumList observer.
     */
    private var mSubAlbumAdapter: SubAlbumTagAdapter? = null
    /**
     * Applies mIsMultipleMode to the whole screen: the toggle's text, color, background and close
     * icon, the enabled state of the controls, which bottom bar is shown, and the adapter's
     * selection mode. The batch bar's background is reset to grey because entering or leaving the
     * mode starts with nothing selected.
     */
    private fun onMultipleChanged() {
        binding.tvMultipleChoice.text = if (mIsMultipleMode) "取消" else "多选"
        binding.tvMultipleChoice.setTextColor(getColor(if (mIsMultipleMode) R.color.white else R.color.color_666))
        binding.tvMultipleChoice.setBackgroundResource(if (mIsMultipleMode) R.drawable.bg_radius_max_background_black else 0)
        binding.tvMultipleChoice.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (mIsMultipleMode) R.drawable.icon_close_white else 0,
            0,
            0,
            0,
        )
        // An expired album keeps the upload setting disabled in both modes. Otherwise it is
        // disabled only while multi-select is on.
        if (mIsExpire) ViewUtils.setEnabledStatus(binding.tvSettingUpload, false)
        else ViewUtils.setEnabledStatus(binding.tvSettingUpload, !mIsMultipleMode)
        ViewUtils.setEnabledStatus(binding.swAiSwitch, !mIsMultipleMode)
        ViewUtils.setEnabledStatus(binding.tvImageSort, !mIsMultipleMode)
        binding.llNormalController.visibility =
            if (mIsMultipleMode) View.GONE else View.VISIBLE
        binding.llMultipleController.visibility =
            if (mIsMultipleMode) View.VISIBLE else View.GONE
        binding.llMultipleController.setBackgroundColor(getColor(R.color.color_999))
        mAdapter?.setMultipleMode(mIsMultipleMode)
    }

    /**
     * Set only by the LIMIT_EXPIRED permission result and never cleared, so onMultipleChanged
     * keeps upload settings disabled for the rest of this screen's life.
     */
    private var mIsExpire = false
    /**
     * Registers every observer and then starts the first requests. This uses mWorkId, so it
     * depends on onDataReceived having stored the id.
     */
    override fun initData() {
        // A connected camera shows its name and status and leads to the upload mode dialog. It
        // goes there straight away if the connection tips were turned off, otherwise through
        // ConnectingSuccessDialog's callback.
        mViewModel.mCameraStatus.observe(this) {
            if (it.isConnected) {
                // 相机在线
                binding.ivConnectStatus.setImageResource(R.drawable.img_camera_connected)
                binding.tvConnectStatus.text = "相机与手机已连接，可以实时同步照片"
                binding.tvCameraOption.text = it.cameraName
                binding.tvCameraOption.setTextColor(getColor(R.color.colorPrimary))
                binding.tvCameraStatus.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_success_primary,
                    0,
                    0,
                    0
                )
                binding.tvConnectStatusAction.text = "开始上传~"
                binding.tvCameraSolution.visibility = View.GONE
                binding.tvConnectStatusAction.setOnClickListener {
                    ToastUtils.show("在相机中开始拍摄，并标星试试看～")
                }
                if (!SPUtil.get("DONT_SHOW_CONNECTING_TIPS", false)) {
                    ConnectingSuccessDialog {
                        showUploadModeDialog()
                    }.show(supportFragmentManager, "")
                } else {
                    showUploadModeDialog()
                }
                binding.tvCameraOption.setOnClickListener {
                }
            } else {
                // On a disconnected state the screen toasts, shows the disconnected status, shows
                // the help button and a failure dialog, and points the action text at a
                // how-to-connect article.
                ToastUtils.show("相机未连接")
                binding.ivConnectStatus.setImageResource(R.drawable.img_camera_disconnected)
                binding.tvConnectStatus.text = "相机与手机未连接，无法实时同步照片"
                binding.tvCameraOption.text = "未连接"
                binding.tvCameraOption.setTextColor(getColor(R.color.color_red_light))
                binding.tvCameraStatus.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_tips_orange,
                    0,
                    0,
                    0
                )
                binding.tvCameraSolution.visibility = View.VISIBLE
                binding.tvConnectStatusAction.text = "如何连接 >"
                binding.tvConnectStatusAction.setOnClickListener {
                    CommonWebViewActivity.start(this, LinkUtils.getArticle(253))
                }
                ConnectingFailureDialog {}
                    .show(supportFragmentManager, "")
            }
        }
        // The USB label takes its text from statusText and turns primary-colored when connected,
        // red otherwise.
        mViewModel.mUSBStatus.observe(this) {
            if (it.isConnected) {
                binding.tvUsbOption.setTextColor(getColor(R.color.colorPrimary))
            } else {
                binding.tvUsbOption.setTextColor(getColor(R.color.color_red_light))
            }
            binding.tvUsbOption.text = it.statusText
        }
        // Receives a full reload of images. A non-empty list swaps the connection panel for the
        // image grid; an empty list leaves the panels as they are. Each reload replaces the
        // adapter's data, leaves multi-select mode and ends the refresh spinner.
        mViewModel.mRefreshStatus.observe(this) {
            if (it.isNotEmpty()) {
                binding.llConnectStatus.visibility = View.GONE
                binding.flLiveDetails.visibility = View.VISIBLE
            }
            mAdapter?.setData(it)
            mIsMultipleMode = false
            onMultipleChanged()
            binding.srlRefresh.finishRefresh()
        }
        // Turns load-more on or off, so the last page stops further load-more requests.
        mViewModel.mCanLoadMore.observe(this) {
            binding.srlRefresh.setEnableLoadMore(it)
        }
        // Appends the next page to the adapter and ends the load-more spinner.
        mViewModel.mLoadMoreStatus.observe(this) {
            mAdapter?.addData(it)
            binding.srlRefresh.finishLoadMore()
        }
        // count is the remaining number of AI retouches. A positive count shows the confirmation
        // dialog, and only its confirm button stores the per-work flag 1 and checks the switch. A
        // count of zero or less shows the makeup-limit dialog and leaves the switch off.
        mViewModel.mOpenAIStatus.observe(this) { count ->
            if (count > 0) {
                CommonDialog.Builder()
                    .setTitle("打开AI修图？")
                    .setContent("1. 打开AI修图后，上传的照片都将自动加入AI修图队列<br>" +
                            "<br>" +
                            "2. 计费规则：<font color='#F47175'>￥0.3</font>/张<br>" +
                            "<br>" +
                            "3. 当剩余AI张数不够时，将自动停止修图<br>" +
                            "<br>" +
                            "* 您当前剩余 <font color='#F47175'>${count}张</font> 修图使用次数<br>" +
                            "<br>" +
                            "<font color='#AAAAAA'>* AI修图示例：</font><a href='查看AI修图示例'>点击查看></a>"
                    )
                    .setLinkAction {
                        CommonWebViewActivity.start(this, LinkUtils.getInnerWebUrl("cloud/introAI/exam"))
                        false
                    }
                    .setPositiveRun {
                        LiveConfig.setAISwitch(mWorkId, 1)
                        binding.swAiSwitch.setChecked(true)
                    }
                    .build()
                    .show(supportFragmentManager, "")
            } else {
                LimitDialogGetter(this, supportFragmentManager)
                    .getMakeupLimit()
            }
        }
        // Any emission unchecks the switch, whatever value it carries.
        mViewModel.mCloseAIStatus.observe(this) {
            binding.swAiSwitch.setChecked(false)
        }
        // An empty title shows a placeholder. The upgrade button shows only when overload_num is
        // not 3 and is_infinite_capacity is 0.
        mViewModel.mLiveDetails.observe(this) {
            binding.tvLiveTitle.text =
                if (it.title.isEmpty()) "未设置标题" else it.title
            binding.tvLiveUpgrade.visibility =
                if ((it.overload_num != 3
                        && it.is_infinite_capacity == 0)
                ) View.VISIBLE else View.GONE
            // 显示水印设置
            val watermarkSwitch = it.live_watermark_type != 0
            binding.tvImageWatermark.visibility = View.VISIBLE
            binding.tvImageWatermark.text = HtmlUtils.parse(
                "水印：<a href='setting'>${if (watermarkSwitch) "开启" else "无"}</a>",
                linkColor = if (watermarkSwitch) 0xFF70D0CF.toInt() else 0xFFF47175.toInt()
            )
        }
        // Sub-album tags are shown and reloaded only for a non-empty list. An empty list hides the
        // row without clearing the adapter.
        mViewModel.mSubAlbumList.observe(this) {
            if (it.isNotEmpty()) {
                binding.rvSubAlbumTag.visibility = View.VISIBLE
                mSubAlbumAdapter?.setData(it)
            } else {
                binding.rvSubAlbumTag.visibility = View.GONE
            }
        }
        mViewModel.mUploadingCount.observe(this) {
            // Counts above 9 are capped in the badge, and 0 hides it: 12 shows "9+", 5 shows "5".
            val text = if (it > 9) "9+" else it.toString()
            binding.tvUploadingCount.visibility = if (it > 0) View.VISIBLE else View.GONE
            binding.tvUploadingCount.text = text
        }
        // A delete result from any of the delete paths closes this screen.
        mViewModel.mDeleteStatus.observe(this) {
            finish()
        }
        // A passing result initialises the camera, and a storage or flow warning still passes but
        // adds a warning dialog. A failing result turns the camera status yellow with a tip icon
        // and, for the four limit codes, writes the reason, hides the connect, camera and USB
        // controls and shows the matching limit dialog. Other failing codes only change the color
        // and icon.
        mPermissionViewModel.mConnectingResult.observe(this) {
            dismissLoading()
            if (it.isPass) {
                mViewModel.initCamera(this)
                when (it.code) {
                    CODE.WARNING_STORAGE -> LimitDialogGetter(this, supportFragmentManager)
                        .getStorageWarning()

                    CODE.WARNING_FLOW -> LimitDialogGetter(this, supportFragmentManager)
                        .getFlowWarning()

                    else -> {}
                }
            } else {
                binding.tvCameraStatus.setTextColor(getColor(R.color.color_yellow_dark))
                binding.tvCameraStatus.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_tips_orange,
                    0,
                    0,
                    0
                )
                when (it.code) {
                    // Also sets mIsExpire, so upload settings stay disabled even after
                    // onMultipleChanged runs again.
                    CODE.LIMIT_EXPIRED -> {
                        mIsExpire = true
                        ViewUtils.setEnabledStatus(binding.tvSettingUpload, false)
                        binding.tvCameraStatus.text = "该相册已超过上传时效"
                        binding.tvCameraSolution.visibility = View.GONE
                        binding.tvCameraOption.visibility = View.GONE
                        binding.tvUsbOption.visibility = View.GONE
                        binding.tvUsbStatus.visibility = View.GONE
                        LimitDialogGetter(this, supportFragmentManager)
                            .getExpireLimit()
                    }

                    CODE.LIMIT_STORAGE -> {
                        binding.tvCameraStatus.text = "存储或流量不足，无法连接相机"
                        binding.tvCameraSolution.visibility = View.GONE
                        binding.tvCameraOption.visibility = View.GONE
                        binding.tvUsbOption.visibility = View.GONE
                        binding.tvUsbStatus.visibility = View.GONE
                        LimitDialogGetter(this, supportFragmentManager)
                            .getStorageLimit()
                    }

                    CODE.LIMIT_FLOW -> {
                        binding.tvCameraStatus.text = "存储或流量不足，无法连接相机"
                        binding.tvCameraSolution.visibility = View.GONE
                        binding.tvCameraOption.visibility = View.GONE
                        binding.tvUsbOption.visibility = View.GONE
                        binding.tvUsbStatus.visibility = View.GONE
                        LimitDialogGetter(this, supportFragmentManager)
                            .getFlowLimit()
                    }

                    CODE.NO_PERMISSION -> {
                        binding.tvCameraStatus.text = "当前子账号无上传权限，无法连接相机"
                        binding.tvCameraSolution.visibility = View.GONE
                        binding.tvCameraOption.visibility = View.GONE
                        binding.tvUsbOption.visibility = View.GONE
                        binding.tvUsbStatus.visibility = View.GONE
                        LimitDialogGetter(this, supportFragmentManager)
                            .getTeamLimit()
                    }

                    else -> {}
                }
            }
        }
        // The AI panel shows while count is above zero, and the images being retouched are merged
        // into the adapter by diff.
        mViewModel.mAiHandlingStatus.observe(this) {
            binding.llAiStatus.visibility = if (it.count > 0) View.VISIBLE else View.GONE
            binding.tvAiRestCount.text = "剩余${it.count}张"
            mAdapter?.updateData(
                it.list,
                object : BaseDiffComparator<LiveWork.LiveImageInfo>() {
                    // Two entries count as the same image when their ids match.
                    override fun areItemsTheSame(
                        oldData: LiveWork.LiveImageInfo?,
                        newData: LiveWork.LiveImageInfo?
                    ): Boolean {
                        return oldData?.id == newData?.id
                    }

                    // Contents match only when the old entry is non-null and equal to the new one
                    // by equals, so a changed field redraws that cell.
                    override fun areContentsTheSame(
                        oldData: LiveWork.LiveImageInfo?,
                        newData: LiveWork.LiveImageInfo?
                    ): Boolean {
                        return oldData != null && oldData == newData
                    }
                })
        }
        // Merges the reloaded current images by the same id and equality rules as the AI status
        // observer.
        mViewModel.mCurrentImages.observe(this) {
            mAdapter?.updateData(
                it,
                object : BaseDiffComparator<LiveWork.LiveImageInfo>() {
                    override fun areItemsTheSame(
                        oldData: LiveWork.LiveImageInfo?,
                        newData: LiveWork.LiveImageInfo?
                    ): Boolean {
                        return oldData?.id == newData?.id
                    }

                    override fun areContentsTheSame(
                        oldData: LiveWork.LiveImageInfo?,
                        newData: LiveWork.LiveImageInfo?
                    ): Boolean {
                        return oldData != null && oldData == newData
                    }
                }
            )
        }
        // The loading shown here is dismissed by the mConnectingResult observer. initWorkId runs
        // before the refresh calls, so the view model already has the id when they start.
        showLoading()
        mPermissionViewModel.requestConnectingAlbum(mWorkId)
        mViewModel.initWorkId(mWorkId)
        mViewModel.refreshImages()
        mViewModel.refreshAIStatus()
    }

    /**
     * Skipped when DO_NOT_ALERT_ plus the work id is true for this album. The dialog starts on the
     * stored global default mode, and when none is stored it starts on 1 for a Sony camera and 0
     * for other cameras.
     */
    private fun showUploadModeDialog() {
        if (!SPUtil.get("DO_NOT_ALERT_" + mWorkId, false)) {
            val defaultMode = SPUtil.get(
                "DEFAULT_UPLOAD_MODE",
                if (CameraServiceManager.getInstance().isTargetCamera(CameraType.SONY)
                ) 1 else 0
            ) as Int
            UploadModeSettingDialog(
                defaultMode, object : UploadModeSettingDialog.Listener {
                    // The chosen mode is stored for this work, applied to the camera service and
                    // remembered as the global default. The do-not-alert choice is stored only for
                    // this work id.
                    override fun onModeChanged(mode: Int, doNotAlert: Boolean) {
                        LiveConfig.setUploadMode(mWorkId, mode)
                        CameraServiceManager.getInstance().setMode(mode)
                        SPUtil.put("DEFAULT_UPLOAD_MODE", mode)
                        SPUtil.put("DO_NOT_ALERT_" + mWorkId, doNotAlert)
                        DebugUtil.d("id $mWorkId | mode $mode")
                    }
                }) {
                // The trailing lambda given to the dialog shows the upload-mode guide.
                showModeSettingGuide()
            }
                .show(supportFragmentManager, "")
        }
    }

    /**
     * Fades the guide in over 600 ms, holds it for 2800 ms, fades it out over 600 ms and then
     * removes it from layout, about 4 seconds in total. The fade-out is started from the fade-in's
     * end action, so the two animations never overlap.
     */
    private fun showModeSettingGuide() {
        val guide = binding.guideUploadMode
        guide.visibility = View.VISIBLE
        guide
            .animate()
            .alpha(1f)
            .setDuration(600)
            .withEndAction {
                guide
                    .animate()
                    .alpha(0f)
                    .setDuration(600)
                    .withEndAction {
                        guide.visibility = View.GONE
                    }
                    .setStartDelay(2800)
                    .start()
            }
            .start()
    }

    /**
     * Reloads the details and sub-albums every time the screen comes back to the front, for
     * example after returning from the settings screens.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.getLiveDetails()
        mViewModel.refreshSubAlbum()
    }

    /**
     * A connected camera is checked before running uploads, so only one confirm dialog appears.
     * With neither, the screen closes straight away. In both confirm dialogs, leaving happens only
     * from the positive button.
     */
    override fun onBackPressed() {
        if (mViewModel.mCameraStatus.value?.isConnected == true) {
            CommonDialog.Builder()
                .setContent("退出将停止即拍即传")
                .setPositiveRun {
                    super.onBackPressed()
                }
                .build()
                .show(supportFragmentManager, "")
        } else if (mViewModel.hasUploadingTask()) {
            CommonDialog.Builder()
                .setContent("退出将取消正在上传的任务，已上传的任务不受影响。是否确认退出？")
                .setPositiveRun {
                    super.onBackPressed()
                }
                .build()
                .show(supportFragmentManager, "")
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Lets the view model stop its work for this activity before the activity is torn down.
        mViewModel.stop(this)
        super.onDestroy()
    }

    /**
     * Shared handler for the five batch buttons. With nothing selected it shows a toast and
     * returns before any permission check. Every action then runs only inside its own TeamConfig
     * permission check.
     */
    override fun onClick(v: View?) {
        val selectedImage = mAdapter?.getSelectedImageIds() ?: arrayListOf()
        if (selectedImage.isEmpty()) {
            ToastUtils.show("请选择图片")
            return
        }
        when (v?.id) {
            R.id.tv_del -> {
                TeamConfig.check(TeamConfig.mPermissionTable.WORK_LIVE_DELETE) {
                    CommonDialog.Builder()
                        .setContent("所选图片将被删除，此操作不可撤销")
                        .setPositiveText("删除")
                        .setPositiveRun {
                            mViewModel.deleteImages(selectedImage)
                        }
                        .build()
                        .show(supportFragmentManager, "")
                }
            }

            // Post and unpost call the same visibility change, with 1 to show the selected images
            // and 0 to hide them.
            R.id.tv_post -> {
                TeamConfig.check(TeamConfig.mPermissionTable.WORK_LIVE_IMAGE_MODIFY_VISIBLE) {
                    mViewModel.modifyImagesVisible(
                        supportFragmentManager,
                        selectedImage,
                        1
                    )
                }
            }

            R.id.tv_unpost -> {
                TeamConfig.check(TeamConfig.mPermissionTable.WORK_LIVE_IMAGE_MODIFY_VISIBLE) {
                    mViewModel.modifyImagesVisible(
                        supportFragmentManager,
                        selectedImage,
                        0
                    )
                }
            }

            R.id.tv_ai_fixed -> {
                TeamConfig.check(TeamConfig.mPermissionTable.WORK_LIVE_IMAGE_MAKEUP) {
                    // Checks the retouch limit for the number of selected images before asking for
                    // confirmation. After a confirmed makeup call, its callback leaves
                    // multi-select mode.
                    AIMakeupUtils.checkLimit(
                        this,
                        supportFragmentManager,
                        mWorkId,
                        selectedImage.size
                    ) {
                        CommonDialog.Builder()
                            .setTitle("即将开始修图")
                            .setContent(
                                "即将开始AI修图，在此过程中可能需要一些时间；请耐心等待~<br>" +
                                        "<br>" +
                                        "<font color='#AAAAAA'>* AI修图示例：</font><a href='查看AI修图示例'>点击查看></a>"
                            )
                            .setPositiveText("开始修图")
                            .setLinkAction {
                                CommonWebViewActivity.start(this, LinkUtils.getInnerWebUrl("cloud/introAI/exam"))
                                false
                            }
                            .setPositiveRun {
                                mViewModel.makeupImages(
                                    supportFragmentManager,
                                    selectedImage
                                ) {
                                    mIsMultipleMode = false
                                    onMultipleChanged()
                                }
                            }
                            .build()
                            .show(supportFragmentManager, "")
                    }
                }
            }

            R.id.tv_move -> {
                TeamConfig.check(TeamConfig.mPermissionTable.WORK_LIVE_IMAGE_MOVE) {
                    // Nothing opens if the sub-album list has not loaded yet. The chosen album's
                    // id is the move target.
                    val subAlbums = mViewModel.mSubAlbumList.value
                    if (subAlbums != null) {
                        AlbumSelectorDialog(subAlbums) {
                            mViewModel.moveImage2SubAlbum(selectedImage, it.id)
                        }
                            .show(supportFragmentManager, "")
                    }
                }
            }
        }
    }

    /**
     * A pull-to-refresh reloads both the images and the sub-album tags.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mViewModel.refreshImages()
        mViewModel.refreshSubAlbum()
    }

    /**
     * Asks the view model for the next page; the result arrives in mLoadMoreStatus.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mViewModel.loadMoreImages()
    }

}
