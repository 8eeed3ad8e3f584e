/*
 * Edits a live album's basic settings (name, time range, address, description, category,
 * visibility and participants) through LiveSettingViewModel. A Parcel posted through DataIntent by
 * start or startWithDemo reaches onDataReceived, which stores the work id and demo flag. initView
 * points each row at an editor screen, the date screen, the category screen, a list dialog or the
 * participant screen. Each of their callbacks writes both the view model and the row's label.
 * initData registers the observers first and then requests details for mWorkId, and a successful
 * create or save result closes the screen.
 */
package com.selmetia.uploader.activity

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.base.DataIntent
import com.selmetia.uploader.common.dialog.CommonListDialog
import com.selmetia.uploader.common.weight.AvatarsGroup
import com.selmetia.uploader.databinding.ActivityLiveSettingBasicBinding
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.viewmodel.LiveSettingViewModel

/**
 *  Live        直播信息配置
 **/
class LiveSettingBasicActivity : BaseActivity<ActivityLiveSettingBasicBinding>(ActivityLiveSettingBasicBinding::inflate), DataIntent.Listener {

    companion object {
        /**
         * Opens the screen for an existing work with demo mode off.
         */
        fun start(context: Context, workId: Int) {
            context.startActivity(
                    DataIntent.post(context, LiveSettingBasicActivity::class.java, Parcel(false, workId))
            )
        }

        /**
         * Demo mode passes -1 as the work id, the same value mWorkId holds by default.
         */
        fun startWithDemo(context: Context) {
            context.startActivity(
                DataIntent.post(context, LiveSettingBasicActivity::class.java, Parcel(true, -1))
            )
        }
    }

    /**
     * 业务实现
     */
    private val mViewModel: LiveSettingViewModel by lazy { ViewModelProvider(this).get(LiveSettingViewModel::class.java) }
    /**
     * Passed to getDetails in initData; it stays -1 unless a Parcel arrived first.
     */
    var mWorkId = -1
    private var mIsDemo = false
    /**
     * Keeps the demo renaming to the first details emission, because the observer runs again on
     * every later change.
     */
    private var isInit = false

    /**
     * 接受数据
     */
    data class Parcel(val isDemo: Boolean = false, val workId: Int)
    /**
     * Any data that is not a Parcel is ignored, so the defaults remain.
     */
    override fun onDataReceived(data: Any?) {
        if (data is Parcel) {
            mWorkId = data.workId
            mIsDemo = data.isDemo
        }
    }

    override fun initView() {
        binding.rlAlbumName.setOnClickListener {
            binding.tvAlbumName.showEditor(
                TYPE.NAME,
                "相册名称",
                "请输入相册名称"
            )
        }

        binding.rlDate.setOnClickListener {
            // Missing details give 0 here; the observer only shows a date range when both times
            // are above 0.
            val startDate: Long = mViewModel.mLiveSettingDetails.value?.live_start_time ?: 0
            val endDate: Long = mViewModel.mLiveSettingDetails.value?.live_end_time ?: 0
            LiveSettingDateActivity.start(this,
                LiveSettingDateActivity.DateSettingInfo(
                    startDate,
                    endDate
                ) { startTime, endTime ->
                    mViewModel.changeStartTime(startTime)
                    mViewModel.changeEndTime(endTime)
                    // The label shows both chosen times as "yyyy-MM-dd HH:mm ~ yyyy-MM-dd HH:mm".
                    binding.tvDate.text =
                        DateFormat.format("yyyy-MM-dd HH:mm", startTime)
                            .toString() + " ~ " + DateFormat.format("yyyy-MM-dd HH:mm", endTime)
                })
        }

        binding.rlAddress.setOnClickListener {
            binding.tvAddress.showEditor(
                TYPE.ADDRESS,
                "活动地址",
                "请输入活动地址"
            )
        }

        binding.rlDescription.setOnClickListener {
            binding.tvDescription.showEditor(
                TYPE.DESCRIPTION,
                "活动简介",
                "请输入活动简介"
            )
        }

        binding.rlCategory.setOnClickListener {
            CategoriesManageActivity.start(this) { id, name ->
                mViewModel.changeCategory(id)
                binding.tvCategory.text = name
            }
        }

        binding.rlIsPublic.setOnClickListener {
            CommonListDialog()
                .setStringItem(arrayListOf("公开", "非公开"))
                .setOnItemOnClickListener(object : CommonListDialog.Listener {
                    override fun onItemClick(item: String, position: Int) {
                        // 1 -> 0, 0 -> 1
                        mViewModel.changePublic(1 - position)
                        // The label is picked from the dialog position, so position 0 shows "公开"
                        // and sends 1 to the view model.
                        binding.tvIsPublic.text = if (position  == 0)"公开" else "非公开"
                    }
                }).show(supportFragmentManager, "")
        }

        binding.rlParticipator.setOnClickListener {
            val ownerAccountId = mViewModel.mLiveSettingDetails.value?.owner_team_account_id ?: 0
            // With no details or a null account list, the participant screen gets an empty id
            // list.
            val accountIds = mViewModel.mLiveSettingDetails.value?.accounts?.map { item -> item.id } ?: arrayListOf<Int>()

            LiveSettingParticipatorActivity.start(this, ownerAccountId, accountIds) { list ->
                mViewModel.changeAccountOnCreate(list)
                // The avatars built here carry a color, while the ones the details observer builds
                // pass only URL and nickname.
                binding.agParticipator.setAvatars(list.map { element -> AvatarsGroup.Account(element.avatar_url, element.nick_name, element.color) })
            }
        }

        binding.tvSettingSave.setOnClickListener {
            mViewModel.saveConfig()
        }
    }

    override fun initData() {
        // Both results handle the same way: the info text is always toasted, and the screen closes
        // only when status is true.
        mViewModel.mCreateResult.observe(this) {
            ToastUtils.show(it.info)
            if (it.status) {
                finish()
            }
        }

        mViewModel.mConfigSaveResult.observe(this) {
            ToastUtils.show(it.info)
            if (it.status) {
                finish()
            }
        }

        mViewModel.mLiveSettingDetails.observe(this) {
            // In demo mode the name is replaced with "试用相册" once, after the first details arrive.
            if (mIsDemo && !isInit) {
                mViewModel.changeName("试用相册")
                isInit = true
            }
            // Labels are refilled from the details on every emission, overwriting text set earlier
            // by a callback.
            binding.tvAlbumName.text = it.title
            if (it.live_start_time > 0 && it.live_end_time > 0) {
                binding.tvDate.text = DateFormat.format("yyyy-MM-dd HH:mm", it.live_start_time)
                    .toString() + " ~ " + DateFormat.format("yyyy-MM-dd HH:mm", it.live_end_time)
            }
            binding.tvAddress.text = it.live_address
            binding.tvDescription.text = it.live_description

            binding.rlCategory.visibility = if (it.id < 0) View.VISIBLE else View.GONE
            binding.rlIsPublic.visibility = if (it.id < 0) View.VISIBLE else View.GONE
            binding.rlParticipator.visibility = if (it.id >= 0) View.GONE else View.VISIBLE

            binding.tvCategory.text = it.work_category_name
            binding.tvIsPublic.text = if (it.user_set_category == 1)"公开" else "未公开"
            binding.agParticipator.setAvatars(it.accounts.map { element -> AvatarsGroup.Account(element.avatar_url, element.nick_name) })
        }

        // Called after all observers are registered, so the loaded details and results are
        // rendered.
        mViewModel.getDetails(mWorkId)
    }

    /***
     * 展示 Editor 汇总方法
     */
    fun TextView.showEditor(type: TYPE, title: String, hint: String) {
        // The label's current text becomes the editor's starting text.
        val originText = text.toString()
        CommonEditorActivity.start(
            this@LiveSettingBasicActivity,
            object : CommonEditorActivity.Builder(title, originText, hint) {
                // Each change updates this label and then the view model field picked by type.
                override fun onTextChanged(text: String): Boolean {
                    this@showEditor.text = text
                    when (type) {
                        TYPE.NAME -> mViewModel.changeName(text)
                        TYPE.ADDRESS -> mViewModel.changeAddress(text)
                        TYPE.DESCRIPTION -> mViewModel.changeDescription(text)
                    }
                    return true
                }
            }
        )
    }

    /***
     * type enmu
     */
    enum class TYPE {
        NAME,
        ADDRESS,
        DESCRIPTION
    }
}
