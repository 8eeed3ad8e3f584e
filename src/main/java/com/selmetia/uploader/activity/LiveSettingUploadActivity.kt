/*
 * Lets the user set how photos of one live work are uploaded, with that work's id kept in mWorkId.
 * A tab switches between the auto-upload and manual-upload panels. Radio rows pick the image
 * format and the upload mode, and each choice is saved in LiveConfig for this work and sent to
 * CameraServiceManager. Which formats may be chosen depends on the plan flags in the details that
 * LiveSettingViewModel loads on every onResume. Manual and computer uploads first go through
 * PermissionViewModel, whose result opens the manual upload screen (request 500) or the QR scanner
 * (request 300), and onActivityResult handles both returns.
 */
package com.selmetia.uploader.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.selmetia.uploader.R
import com.selmetia.uploader.api.LiveWork
import com.selmetia.uploader.api.Video
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.base.DataIntent
import com.selmetia.uploader.camera.CameraServiceManager
import com.selmetia.uploader.common.LiveConfig
import com.selmetia.uploader.common.TeamConfig
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.common.dialog.CommonListDialog
import com.selmetia.uploader.common.dialog.DefaultSubAlumDialog
import com.selmetia.uploader.common.Session
import com.selmetia.uploader.databinding.ActivityLiveSettingUploadBinding
import com.selmetia.uploader.network.request
import com.selmetia.uploader.network.RequestTool
import com.selmetia.uploader.utils.LimitDialogGetter
import com.selmetia.uploader.utils.LinkUtils
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.utils.VIPLevel
import com.selmetia.uploader.utils.permission.PermissionTools
import com.selmetia.uploader.utils.permission.RequestPermissionsListener
import com.selmetia.uploader.viewmodel.LiveSettingViewModel
import com.selmetia.uploader.viewmodel.PermissionViewModel
import com.selmetia.uploader.web.CommonWebViewActivity
import component.network.ext.getOrThrow
import component.ptp.usb.base.instance.camera.enums.CameraType
import kotlinx.coroutines.Job

class LiveSettingUploadActivity : BaseActivity<ActivityLiveSettingUploadBinding>(ActivityLiveSettingUploadBinding::inflate), CompoundButton.OnCheckedChangeListener, DataIntent.Listener {
    /**
     * Stays 0 until onDataReceived gets an Int. It is the key for every LiveConfig read and write
     * and the work id in every request and dialog here.
     */
    var mWorkId = 0
    /**
     * Both view models are created lazily through ViewModelProvider on this activity, so every
     * access returns the same activity-scoped instance.
     */
    private val mPermissionViewModel: PermissionViewModel by lazy { ViewModelProvider(this)[PermissionViewModel::class.java] }
    private val mSettingViewModel: LiveSettingViewModel by lazy { ViewModelProvider(this)[LiveSettingViewModel::class.java] }

    /**
     * Position 0 shows only the auto panel and 1 shows only the manual panel; any other value
     * hides both.
     */
    fun setTabDisplay(position: Int) {
        binding.llUploadAuto.visibility = if (position == 0) View.VISIBLE else View.GONE
        binding.llUploadManual.visibility = if (position == 1) View.VISIBLE else View.GONE
    }

    override fun initView() {
        // The titles mean "upload as you shoot" and "manual upload". Their order must match the
        // positions that setTabDisplay expects.
        binding.tabUploadMode.setTabData(arrayListOf("即拍即传".toTabEntity(), "手动上传".toTabEntity()))
        binding.tabUploadMode.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                setTabDisplay(position)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        // The extra is put by start(). setTabDisplay is also called directly, so the panels match
        // the first tab whether or not setting currentTab fires the select listener.
        val tabIndex = intent?.getIntExtra("tabIndex", 0) ?: 0
        binding.tabUploadMode.currentTab = tabIndex
        setTabDisplay(tabIndex)

        // This activity is the one listener for all five radio buttons, and onCheckedChanged tells
        // them apart by view id. withRadioChanged makes each whole row a tap target for its
        // button.
        binding.rbFormat1.setOnCheckedChangeListener(this)
        binding.rbFormat2.setOnCheckedChangeListener(this)
        binding.rbFormat4.setOnCheckedChangeListener(this)
        binding.clFormat1.withRadioChanged(binding.rbFormat1)
        binding.clFormat2.withRadioChanged(binding.rbFormat2)
        binding.clFormat4.withRadioChanged(binding.rbFormat4)

        binding.rbMode1.setOnCheckedChangeListener(this)
        binding.rbMode2.setOnCheckedChangeListener(this)
        binding.clMode1.withRadioChanged(binding.rbMode1)
        binding.clMode2.withRadioChanged(binding.rbMode2)




        // Opens with the stored sub-album id selected. The callback saves both id and name, and
        // onResume later reads the name back into the label.
        binding.rlDefaultSubAlbum.setOnClickListener {
            DefaultSubAlumDialog(mWorkId, LiveConfig.getDefaultSubAlbumId(mWorkId)) {
                LiveConfig.setDefaultSubAlbumId(mWorkId, it.id)
                LiveConfig.setDefaultSubAlbumName(mWorkId, it.name)
                binding.tvDefaultSubValue.text = it.name
            }.show(supportFragmentManager, "")
        }
        // Position 0 is "publish" and 1 is "don't publish". The label is updated at once, without
        // waiting for the view model call to finish.
        binding.clVisibleSetting.setOnClickListener {
            CommonListDialog()
                .setStringItem(arrayListOf("发布", "不发布"))
                .setOnItemOnClickListener(object : CommonListDialog.Listener {
                    override fun onItemClick(item: String, position: Int) {
                        mSettingViewModel.modifyImageDefaultVisible(mWorkId, position == 0)
                        visibleSetting(position == 0)
                    }
                })
                .show(supportFragmentManager, "")
        }
        // A free live gets an upgrade prompt ("paid live service, please upgrade") instead of the
        // video upload screen.
        binding.clModeVideo.setOnClickListener {
            if (checkIsFreeLive()) {
                CommonDialog.Builder()
                    .setContent("该功能为付费直播服务，请升级后使用。")
                    .setPositiveText("立即升级")
                    .setPositiveRun {
                        openUpgradeWebView()
                    }.build()
                    .show(supportFragmentManager, "")
            } else {
                LiveVideoUploadActivity.start(this, mWorkId)
            }
        }
        // Type 0 means manual upload on the phone. The loading indicator is dismissed by the
        // mUploadingResult observer.
        binding.clModeManual.setOnClickListener {
            showLoading()
            mPermissionViewModel.requestManuelUploading(mWorkId, 0)
        }
        // Type 1 means upload from a computer, which needs a QR scan, so camera permission is
        // asked for first. If it is refused, a toast asks for it.
        binding.clModeComputer.setOnClickListener {
            PermissionTools.requestPermissions(this, object : RequestPermissionsListener {
                override fun onPermissionsGranted() {
                    showLoading()
                    mPermissionViewModel.requestManuelUploading(mWorkId, 1)
                }

                override fun onPermissionsRefused() {
                    ToastUtils.show("扫码需要相机权限，请赋予相机权限")
                }
            }, listOf(Manifest.permission.CAMERA))
        }
        binding.tvFormat2Upgrade.setOnClickListener {
            openUpgradeWebView()
        }
        binding.tvFormat4Upgrade.setOnClickListener {
            // Passing true makes the upgrade page preselect product index 2 instead of 1.
            openUpgradeWebView(true)
        }
        binding.tvFormat3Upgrade.setOnClickListener {
            openUpgradeWebView()
        }
    }

    override fun initData() {
        // Loading is dismissed on every result. On pass, params["type"] holds the type that was
        // requested, so 0 opens ManualUploadActivity and 1 opens the scanner. Each of the three
        // limit codes shows its own dialog, and any other code shows nothing.
        mPermissionViewModel.mUploadingResult.observe(this) {
            dismissLoading()
            when {
                it.isPass -> {
                    it.params?.let { params ->
                        when (params["type"] as Int) {
                            0 -> {
                                this.startActivityForResult(ManualUploadActivity.intent(this, mWorkId), 500)
                            }
                            1 -> {
                                this.startActivityForResult(
                                    Intent(
                                        this,
                                        QRCodeScanActivity::class.java
                                    ), 300
                                )
                            }
                        }
                    }
                }
                it.code == PermissionViewModel.CODE.LIMIT_EXPIRED -> {
                    LimitDialogGetter(this, supportFragmentManager).getExpireLimit()
                }
                it.code == PermissionViewModel.CODE.LIMIT_STORAGE -> {
                    LimitDialogGetter(this, supportFragmentManager).getStorageLimit()
                }
                it.code == PermissionViewModel.CODE.LIMIT_FLOW -> {
                    LimitDialogGetter(this, supportFragmentManager).getFlowLimit()
                }
            }
        }
        // Checking a button here fires onCheckedChanged, which checks the plan again against these
        // details. For example, a stored format 1 on a free live checks rbFormat2, then that
        // branch unchecks it and shows the upgrade dialog. Stored values other than those tested
        // leave the buttons as they are.
        mSettingViewModel.mLiveSettingDetails.observe(this) {
            val format = LiveConfig.getUploadFormat(mWorkId)
            val mode = LiveConfig.getUploadMode(mWorkId)
            //选中本地存储的配置
            if (mode == 0) {
                binding.rbMode1.isChecked = true
            }
            if (1 == mode) {
                binding.rbMode2.isChecked = true
            }
            if (format == 0) {
                binding.rbFormat1.isChecked = true
            }
            if (1 == format) {
                binding.rbFormat2.isChecked = true
            }
            if (2 == format) {
                binding.rbFormat4.isChecked = true
            }

            // Rows that can't be chosen are dimmed to 0.4: format 1 on any paid live, and format 2
            // on an SD paid live.
            binding.clFormat1.alpha = if (checkIsFreeLive()) 1f else 0.4f
            binding.clFormat2.alpha = if (checkIsPaidLiveSD()) 0.4f else 1f

            // The format 2 upgrade label shows only on free lives, the format 4 label on all but
            // SD paid lives, and the format 3 label only on free lives.
            binding.tvFormat2Upgrade.isVisible = !checkIsPaidLiveHD() && !checkIsPaidLiveSD()
            binding.tvFormat4Upgrade.isVisible = !checkIsPaidLiveSD()
            binding.tvFormat3Upgrade.isVisible = checkIsFreeLive()


            // A value of 1 means images are published by default; any other value, including 0,
            // means they are not.
            visibleSetting(it.is_image_default_visible == 1)
        }
    }

    /**
     * Runs each time the screen comes back, for example from the sub-album dialog's effects or the
     * video screen, so the name, plan details and video status are fresh. The old status job is
     * cancelled first, so only one runs, and the request is skipped while mWorkId is still 0.
     */
    override fun onResume() {
        super.onResume()
        binding.tvDefaultSubValue.text = LiveConfig.getDefaultSubAlbumName(mWorkId)
        mSettingViewModel.getDetails(mWorkId)
        videoStatusRequest?.cancel()
        if (mWorkId > 0) {
            videoStatusRequest = lifecycleScope.request({
                // An empty item list shows "not uploaded"; any item shows "uploaded".
                val details = RequestTool.create(Video::class.java).getLiveWorkDetails(mWorkId).getOrThrow() as Video.Details
                details.items()
            }, onSuccess = {
                binding.tvVideoUploadStatus.text = if (it.isEmpty()) "未上传" else "已上传"
            })
        }
    }

    /**
     * Holds the latest video status request so that onResume can cancel it.
     */
    private var videoStatusRequest: Job? = null

    /**
     * Anything but is_infinite_capacity == 1 counts as free, including null details before the
     * first load.
     */
    private fun checkIsFreeLive(): Boolean {
        return !(mSettingViewModel.mLiveSettingDetails.value?.is_infinite_capacity == 1)
    }

    /**
     * HD and SD paid both need infinite capacity plus their own flag. Both return false on a free
     * live or before the details load.
     */
    private fun checkIsPaidLiveHD(): Boolean {
        return mSettingViewModel.mLiveSettingDetails.value?.is_infinite_capacity == 1 && mSettingViewModel.mLiveSettingDetails.value?.isHd == true
    }

    private fun checkIsPaidLiveSD(): Boolean {
        return mSettingViewModel.mLiveSettingDetails.value?.is_infinite_capacity == 1 && mSettingViewModel.mLiveSettingDetails.value?.isSd == true
    }

    /**
     * VIP level 0 only gets the VIP upgrade dialog. Otherwise the page opens only if the DEFAULT
     * team permission check runs its block. selectedProductIndex is 2 when isSD is true and 1
     * otherwise.
     */
    private fun openUpgradeWebView(isSD: Boolean = false) {
        if (VIPLevel.getLevel() == 0) {
            LimitDialogGetter(this, supportFragmentManager).getVipUpdate()
            return
        }
        TeamConfig.check(TeamConfig.mPermissionTable.DEFAULT) {
            val mType = mSettingViewModel.mLiveSettingDetails.value?.live_pay_type
            val index = if (isSD) {
                2
            } else {
                1
            }
            CommonWebViewActivity.start(this, LinkUtils.getInnerWebUrl("cloud/livePurchase/upgrade?live_pay_type=" + mType + "&work_id=" + mWorkId + "&selectedProductIndex=" + index))
        }
    }

    /**
     * Only changes the two labels. Saving is done by the caller or comes from loaded details.
     */
    internal fun visibleSetting(isVisible: Boolean) {
        binding.tvVisibleSettingDesc.text = if (isVisible) "已默认发布，图片上传后将公开显示" else "已默认不发布，图片上传后将不公开显示"
        binding.tvVisibleSettingValue.text = if (isVisible) "发布" else "不发布"
    }

    /**
     * Turns a string into a tab entity that has only a title; both icon ids are 0.
     */
    fun String.toTabEntity(): CustomTabEntity {
        return object : CustomTabEntity {
            override fun getTabTitle(): String {
                return this@toTabEntity
            }

            override fun getTabSelectedIcon(): Int {
                return 0
            }

            override fun getTabUnselectedIcon(): Int {
                return 0
            }
        }
    }

    /**
     * Only checks are handled. Setting the sibling buttons to !isChecked, which is false, calls
     * back in with isChecked false and returns, so the buttons stay exclusive without a
     * RadioGroup.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            when (buttonView.id) {
                // Format 0 is for free lives only. On a paid live the listener is removed while
                // the button is unchecked, so the reverting change does not come back into this
                // method, and a toast suggests HD images.
                R.id.rb_format1 -> {
                    if (checkIsFreeLive()) {
                        binding.rbFormat2.isChecked = !isChecked
                        binding.rbFormat4.isChecked = !isChecked
                        CameraServiceManager.getInstance().setFormat(0)
                        LiveConfig.setUploadFormat(mWorkId, 0)
                    } else {
                        binding.rbFormat1.setOnCheckedChangeListener(null)
                        binding.rbFormat1.isChecked = false
                        binding.rbFormat1.setOnCheckedChangeListener(this)
                        ToastUtils.show("付费相册建议上传高清图片")
                    }
                }
                // Format 1 is allowed on HD paid lives. An SD paid live is pointed to the higher
                // format, and a free live is reverted and shown the upgrade dialog.
                R.id.rb_format2 -> {
                    if (checkIsPaidLiveHD()) {
                        binding.rbFormat1.isChecked = !isChecked
                        binding.rbFormat4.isChecked = !isChecked
                        CameraServiceManager.getInstance().setFormat(1)
                        LiveConfig.setUploadFormat(mWorkId, 1)
                    } else if (checkIsPaidLiveSD()) {
                        binding.rbFormat2.setOnCheckedChangeListener(null)
                        binding.rbFormat2.isChecked = false
                        binding.rbFormat2.setOnCheckedChangeListener(this)
                        ToastUtils.show("付费相册建议上传超清图片")
                    } else {
                        binding.rbFormat2.setOnCheckedChangeListener(null)
                        binding.rbFormat2.isChecked = false
                        binding.rbFormat2.setOnCheckedChangeListener(this)
                        CommonDialog.Builder()
                            .setContent("该功能为付费直播服务，请升级后使用。")
                            .setPositiveText("立即升级")
                            .setPositiveRun {
                                openUpgradeWebView()
                            }.build()
                            .show(supportFragmentManager, "")
                    }
                }
                // Format 2 is for SD paid lives only. Otherwise the choice is reverted and the
                // upgrade dialog for that service opens the page with isSD set to true.
                R.id.rb_format4 -> {
                    if (checkIsPaidLiveSD()) {
                        binding.rbFormat1.isChecked = !isChecked
                        binding.rbFormat2.isChecked = !isChecked
                        CameraServiceManager.getInstance().setFormat(2)
                        LiveConfig.setUploadFormat(mWorkId, 2)
                    } else {
                        binding.rbFormat4.setOnCheckedChangeListener(null)
                        binding.rbFormat4.isChecked = false
                        binding.rbFormat4.setOnCheckedChangeListener(this)
                        CommonDialog.Builder()
                            .setContent("该功能为超清直播服务，请升级后使用。")
                            .setPositiveText("立即升级")
                            .setPositiveRun {
                                openUpgradeWebView(true)
                            }.build()
                            .show(supportFragmentManager, "")
                    }
                }
                // The runner does the switch to mode 0. A Sony camera whose current mode isn't 0
                // first gets a confirm dialog, because Sony cameras may not support auto upload of
                // starred photos.
                R.id.rb_mode1 -> {
                    val runner = Runnable {
                        binding.rbMode2.isChecked = !isChecked
                        CameraServiceManager.getInstance().setMode(0)
                        LiveConfig.setUploadMode(mWorkId, 0)
                    }
                    if (CameraServiceManager.getInstance().isTargetCamera(CameraType.SONY) && CameraServiceManager.getInstance().mode != 0) {
                        CommonDialog.Builder()
                            .setContent("索尼相机可能不支持标星自动上传，是否确认切换？")
                            .setPositiveText("确定")
                            .setNegativeText("取消")
                            .setPositiveRun(runner)
                            .setNegativeRun {
                                // Cancelling puts back mode 1. Checking rbMode2 here also runs the
                                // rb_mode2 branch, which sets mode 1 again.
                                binding.rbMode1.isChecked = !isChecked
                                binding.rbMode2.isChecked = isChecked
                                CameraServiceManager.getInstance().setMode(1)
                                LiveConfig.setUploadMode(mWorkId, 1)
                            }
                            .build()
                            .show(supportFragmentManager, "")
                    } else {
                        runner.run()
                    }
                }
                // Switching to mode 1 needs no confirmation on any camera.
                R.id.rb_mode2 -> {
                    binding.rbMode1.isChecked = !isChecked
                    CameraServiceManager.getInstance().setMode(1)
                    LiveConfig.setUploadMode(mWorkId, 1)
                }
            }
        }
    }

    /**
     * Checking a button that is already checked does not call the listener, so tapping the current
     * row again does nothing.
     */
    private fun ConstraintLayout.withRadioChanged(btn: RadioButton) {
        setOnClickListener {
            btn.isChecked = true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Loading is dismissed for any returned request, including cancelled ones.
        dismissLoading()
        when (requestCode) {
            300 -> {
                // An empty or missing scan result sends no request. Otherwise the code is linked
                // to the current user and work, and a toast says to upload on the PC.
                val qrCode = data?.getStringExtra("result_string") ?: ""
                if (qrCode.isNotEmpty()) {
                    lifecycleScope.request({
                        RequestTool.create(LiveWork::class.java).createLiveWork(
                            qrCode, Session.userId, mWorkId
                        ).getOrThrow()
                    }, onSuccess = {
                        ToastUtils.show("请在PC端上传")
                    })
                }
            }
            500 -> {
                // The manual upload screen can ask this screen to close as well by setting
                // NEED_FINISH to true.
                if (data?.getBooleanExtra("NEED_FINISH", false) == true) {
                    finish()
                }
            }
        }
    }

    companion object {
        /**
         * Opens only if the WORK_LIVE_IMAGE_UPLOAD team permission check runs its block. The work
         * id travels through DataIntent.post, not an extra, and index picks the first tab.
         */
        fun start(context: Context, workId: Int, index: Int = 0) {
            TeamConfig.check(TeamConfig.mPermissionTable.WORK_LIVE_IMAGE_UPLOAD) {
                val intent = DataIntent.post(context, LiveSettingUploadActivity::class.java, workId)
                intent?.putExtra("tabIndex", index)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Any value that is not an Int is ignored, which leaves mWorkId unchanged.
     */
    override fun onDataReceived(data: Any?) {
        if (data is Int) {
            mWorkId = data
        }
    }
}
