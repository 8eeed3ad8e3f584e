/*
 * Shows the settings of one live work and sends each setting row to its own editor screen or
 * dialog. A caller uses start to hand over a work id and a delete callback, which arrive through
 * onDataReceived. On each resume the view model is asked for details by that id, and the observer
 * registered in initData redraws every view and refills the participant id list from each result.
 * Row clicks are dispatched by view id in onClick, and the visibility switch writes through
 * onCheckedChanged. Deleting only runs the caller's callback and closes the page.
 */
package com.selmetia.uploader.activity

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.selmetia.uploader.R
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.base.DataIntent
import com.selmetia.uploader.common.TeamConfig
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.common.dialog.CommonEditorDialog
import com.selmetia.uploader.common.dialog.CommonListDialog
import com.selmetia.uploader.common.weight.AvatarsGroup
import com.selmetia.uploader.databinding.ActivityLiveSettingBinding
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.viewmodel.LiveSettingViewModel
import java.util.Date

class LiveSettingActivity : BaseActivity<ActivityLiveSettingBinding>(
    ActivityLiveSettingBinding::inflate
), DataIntent.Listener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Stays -1 until a SettingInfo arrives; onResume loads nothing while it is not positive.
     */
    private var mWorkId: Int = -1

    /**
     * Supplied by the launching screen. This activity only runs it before finishing. It stays null
     * if no SettingInfo arrived, and then delete just closes the page.
     */
    private var mDeleteEvent: Runnable? = null

    /**
     * Created on first access through ViewModelProvider, so it is scoped to this activity and kept
     * across configuration changes.
     */
    private val mViewModel: LiveSettingViewModel by lazy {
        ViewModelProvider(this)[LiveSettingViewModel::class.java]
    }

    companion object {
        /**
         * Bundles the id and callback into one SettingInfo that DataIntent.post attaches to the
         * launch; onDataReceived unpacks it.
         */
        fun start(context: Context, workId: Int, deleteEvent: Runnable) {
            context.startActivity(
                DataIntent.post(
                    context,
                    LiveSettingActivity::class.java,
                    SettingInfo(workId, deleteEvent)
                )
            )
        }

    }

    /**
     * Payload type matched in onDataReceived.
     */
    data class SettingInfo(val workId: Int, val deleteEvent: Runnable)

    /**
     * Any other payload type is dropped, which leaves both fields at their defaults.
     */
    override fun onDataReceived(data: Any?) {
        if (data is SettingInfo) {
            mWorkId = data.workId
            mDeleteEvent = data.deleteEvent
        }
    }

    /**
     * Every row shares this activity as click handler. The switch reports to onCheckedChanged
     * instead.
     */
    override fun initView() {
        binding.clSettingBasic.setOnClickListener(this)
        binding.llSettingParticipator.setOnClickListener(this)
        binding.tvSettingSplash.setOnClickListener(this)
        binding.rlIsPublic.setOnClickListener(this)
        binding.clSettingAttr.setOnClickListener(this)
        binding.llSettingCooperator.setOnClickListener(this)
        binding.clSettingSubAlbum.setOnClickListener(this)
        binding.rlSettingWatermark.setOnClickListener(this)
        binding.tvSettingPassword.setOnClickListener(this)
        binding.tvRemoveLive.setOnClickListener(this)
        binding.swSettingVisibleOnly.setOnCheckedChangeListener(this)
    }

    override fun initData() {
        // Runs for every details result, so each refresh started from onResume redraws the whole
        // page.
        mViewModel.mLiveSettingDetails.observe(this) {
            Glide.with(this).load(it.cover_url).into(binding.ivSettingCover)
            binding.tvSettingName.text = it.title
            // A zero or negative start time leaves the date text untouched. Positive values are
            // read as epoch milliseconds and shown as year.month.day hour:minute.
            if (it.live_start_time > 0) {
                binding.tvSettingDate.text = DateFormat.format("yyyy.MM.dd HH:mm", Date(it.live_start_time))
            }
            binding.tvSettingLocation.text = it.live_address
            // A category of 1 shows the first label and any other value shows the second. This
            // matches the dialog below, where position 0 sends 1.
            binding.tvIsPublic.text = if (it.user_set_category == 1) {
                "公开"
            } else {
                "非公开"
            }
            // The listener is detached while isChecked is set from server data. Otherwise the
            // change would reach onCheckedChanged and send the same value straight back through
            // modifyVisibleOnly.
            binding.swSettingVisibleOnly.setOnCheckedChangeListener(null)
            binding.swSettingVisibleOnly.isChecked = it.is_participate_visible_only == 1
            binding.swSettingVisibleOnly.setOnCheckedChangeListener(this)
            binding.agAvatars.setAvatars(it.accounts.map { account ->
                AvatarsGroup.Account(account.avatar_url, account.nick_name, account.color)
            })
            // Replaced on every emission, so the participant screen always opens with the latest
            // list of ids.
            accountIds.clear()
            accountIds.addAll(it.accounts.map { account -> account.id })
            binding.agCooperators.setAvatars(it.cooperators.map { account ->
                AvatarsGroup.Account(account.logo_url, account.name)
            })
            // Type 0 shows the off label and every other type shows on.
            binding.tvSettingWatermark.text = if (it.live_watermark_type == 0) "关" else "开"
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetching again on every resume lets changes made in the child setting screens appear
        // when the user returns here.
        if (mWorkId > 0) {
            mViewModel.getDetails(mWorkId)
        }
    }

    /**
     * Filled by the details observer and handed to the participant screen as the current
     * selection.
     */
    private val accountIds = ArrayList<Int>()
    override fun onClick(v: View) {
        when (v.id) {
            //基础设置
            R.id.cl_setting_basic -> {
                // Every row except removal passes its navigation lambda to TeamConfig.check
                // together with its own permission key.
                TeamConfig.check(TeamConfig.mPermissionTable.WORK_LIVE_MODIFY_INFO) {
                    LiveSettingBasicActivity.start(this, mWorkId)
                }
            }
            //直播参与人
            R.id.ll_setting_participator -> {
                TeamConfig.check(TeamConfig.mPermissionTable.WORK_LIVE_MODIFY_ACCOUNTS) {
                    // The owner account id falls back to 0 when details have not loaded yet.
                    LiveSettingParticipatorActivity.start(
                        this, mViewModel.mLiveSettingDetails.value?.owner_team_account_id ?: 0, accountIds
                    ) {
                        // The accounts returned by the participant screen are reduced to their ids
                        // and sent as the new participant list.
                        mViewModel.modifyParticipator(mWorkId, it!!.map { it.id })
                    }
                }
            }
            //开屏页设置
            R.id.tv_setting_splash -> {
                TeamConfig.check(TeamConfig.mPermissionTable.WORK_LIVE_MODIFY_SPLASH) {
                    LiveSettingSplashActivity.start(this, mWorkId)
                }
            }
            //是否公开
            R.id.rl_is_public -> {
                TeamConfig.check(TeamConfig.mPermissionTable.WORK_LIVE_MODIFY_CATEGORY) {
                    CommonListDialog()
                        .setStringItem(arrayListOf("公开", "非公开"))
                        .setOnItemOnClickListener(object : CommonListDialog.Listener {
                            override fun onItemClick(item: String, position: Int) {
                                // Turns the list position into a category: position 0 sends 1 and
                                // position 1 sends 0.
                                mViewModel.modifyPublicStatus(mWorkId, 1 - position)
                            }
                        }).show(supportFragmentManager, "")
                }

            }
            //动态属性设置
            R.id.cl_setting_attr -> {
                TeamConfig.check(TeamConfig.mPermissionTable.WORK_LIVE_MODIFY_PROPS) {
                    LiveSettingAttrActivity.start(this, mWorkId)
                }
            }
            //直播合作商设置
            R.id.ll_setting_cooperator -> {
                TeamConfig.check(TeamConfig.mPermissionTable.WORK_LIVE_MODIFY_COOPERATION) {
                    LiveSettingCooperatorActivity.start(this, mWorkId)
                }
            }
            //自定义子相册设置
            R.id.cl_setting_sub_album -> {
                TeamConfig.check(TeamConfig.mPermissionTable.WORK_LIVE_MODIFY_SUB_ALBUM) {
                    LiveSettingSubAlbumActivity.start(this, mWorkId)
                }
            }
            //水印设置
            R.id.rl_setting_watermark -> {
                TeamConfig.check(TeamConfig.mPermissionTable.WORK_LIVE_MODIFY_WATERMARK) {
                    LiveSettingWatermarkActivity.start(this, mWorkId)
                }
            }
            //密码设置
            R.id.tv_setting_password -> {
                TeamConfig.check(TeamConfig.mPermissionTable.WORK_LIVE_MODIFY_PWD) {
                    LiveSettingPasswordActivity.start(this, mWorkId)
                }
            }
            //删除直播
            R.id.tv_remove_live -> {
                // Only details with is_infinite_capacity equal to 1 get the typed confirmation.
                // Details not yet loaded, or any other value, fall through to the plain confirm
                // dialog.
                if (mViewModel.mLiveSettingDetails.value != null && mViewModel.mLiveSettingDetails.value?.is_infinite_capacity == 1) {
                    CommonEditorDialog.Builder()
                        .setTitle("付费作品，请慎重删除！")
                        .setTips("该图片直播为付费作品，删除后将无法恢复，是否继续删除？")
                        .setHint("请输入「删除直播」")
                        .setPositiveRun(object : CommonEditorDialog.Listener {
                            override fun onEditorChanged(string: String) {
                                // The typed text must match exactly, with no trimming. Any other
                                // input shows a toast and deletes nothing.
                                if (string == "删除直播") {
                                    mDeleteEvent?.run()
                                    finish()
                                } else {
                                    ToastUtils.show("输入错误，无法删除")
                                }
                            }
                        })
                        .build()
                        .show(supportFragmentManager, "")
                } else {
                    CommonDialog.Builder()
                        .setTitle("删除直播确认")
                        .setContent("被删除的直播将无法找回！是否确认？")
                        .setPositiveRun {
                            // Runs the caller's delete callback before closing, so the caller does
                            // the actual removal.
                            mDeleteEvent?.run()
                            finish()
                        }
                        .build()
                        .show(supportFragmentManager, "")
                }
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Only the visibility switch registers this listener; any other id falls through with no
        // effect.
        when (buttonView.id) {
            R.id.sw_setting_visible_only -> {
                // Sends 1 when the switch is on and 0 when off, for the work id received at
                // launch.
                mViewModel.modifyVisibleOnly(mWorkId, if (isChecked) 1 else 0)
            }
        }
    }
}
