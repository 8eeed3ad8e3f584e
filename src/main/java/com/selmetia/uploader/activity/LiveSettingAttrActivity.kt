/*
 * Shows and edits the settings of one work. Setup observes three view model streams: save results,
 * work details and team members. It then requests the details for mWorkId and, once those arrive,
 * the team members. Each details emission fills the labels, switches and avatars, and wires
 * listeners that send edits to the view model and update the matching label right away. The right
 * toolbar button saves through the view model, and every save result shows its message but closes
 * the screen only when its status is true.
 */
package com.selmetia.uploader.activity

import android.content.Context
import android.text.InputType
import android.text.format.DateFormat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.loper7.date_time_picker.dialog.CardDatePickerDialog
import com.selmetia.uploader.R
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.base.DataIntent
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.common.dialog.CommonEditorDialog
import com.selmetia.uploader.common.weight.AvatarsGroup
import com.selmetia.uploader.databinding.ActivityLiveSettingAttrBinding
import com.selmetia.uploader.utils.LimitDialogGetter
import com.selmetia.uploader.utils.PBUtils
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.utils.VIPLevel
import com.selmetia.uploader.viewmodel.LiveSettingViewModel

class LiveSettingAttrActivity : BaseActivity<ActivityLiveSettingAttrBinding>(
        ActivityLiveSettingAttrBinding::inflate
), DataIntent.Listener {

    /**
     * Created lazily on first access and scoped to this activity through ViewModelProvider.
     */
    val mViewModel: LiveSettingViewModel by lazy {
        ViewModelProvider(this).get(LiveSettingViewModel::class.java)
    }

    companion object {
        /**
         * Packs workId into the launch intent through DataIntent.post instead of passing a raw
         * extra.
         */
        fun start(context: Context, workId: Int) {
            context.startActivity(DataIntent.post(context, LiveSettingAttrActivity::class.java, workId))
        }
    }

    /**
     * Stays -1 until an Int payload arrives, and initData passes whatever value it holds to
     * getDetails unchanged.
     */
    private var mWorkId = -1

    override fun onRightBtnClicked() {
        mViewModel.saveAttribute()
    }

    override fun onDataReceived(data: Any?) {
        // Non-Int payloads, including null, are ignored and leave mWorkId unchanged.
        if (data is Int) {
            mWorkId = data
        }
    }

    override fun initData() {

        // Registered before getDetails runs, so no save result can be emitted before this observer
        // exists.
        mViewModel.mAttrSaveResult.observe(this@LiveSettingAttrActivity, Observer {
            ToastUtils.show(it.info)
            if (it.status) {
                finish()
            }
        })

        // Runs on every details emission, and each run replaces all click and switch listeners
        // with ones that capture the newest details.
        mViewModel.mLiveSettingDetails.observe(this@LiveSettingAttrActivity, Observer { details ->
            binding.tvCategory.text = details.work_category_name
            binding.tvCreateDate.text = DateFormat.format("yyyy-MM-dd HH:mm", details.create_time)
            binding.tvDisplayMultiple.text = "${details.read_count_multiple}倍"

            // Maps download types 0, 1 and 2 to their labels, and any other value, for example 3,
            // gives an empty label. The same mapping is repeated for committed choices below.
            binding.tvCanDownload.text = when (details.downloadable_type) {
                0 -> "禁止下载"
                1 -> "免费下载"
                2 -> "付费下载"
                else -> ""
            }

            // A switch shows on only when its flag is exactly 1, so 0, 2 or any other value shows
            // off.
            binding.swReserveButton.isChecked = details.is_order_open == 1
            binding.swContactButton.isChecked = details.is_contact_open == 1
            binding.swCoverCarousels.isChecked = details.enable_cover_carousels == 1

            binding.agMember.setAvatars(details.member_list.map { member ->
                AvatarsGroup.Account(member.avatar_url, member.name)
            })

            binding.rlCategory.setOnClickListener {
                // The chosen id goes to the view model, but the name only updates the label.
                CategoriesManageActivity.start(this@LiveSettingAttrActivity) {
                    categoryId, categoryName ->
                    mViewModel.changeCategory(categoryId)
                    binding.tvCategory.text = categoryName
                }
            }

            binding.rlCreateDate.setOnClickListener {
                CardDatePickerDialog.builder(this@LiveSettingAttrActivity)
                        .setTitle("选择创建时间")
                        // 选择器模式
                        .setBackGroundModel(1)
                        // 启用的 显示属性
                        .setDisplayType(mutableListOf(0, 1, 2, 3, 4))
                        .showBackNow(false)
                        .showFocusDateInfo(false)
                        .setThemeColor(resources.getColor(R.color.colorPrimary))
                        .setDefaultTime(if (details.create_time > 0) details.create_time else System.currentTimeMillis())
                        .setOnChoose { time ->
                            binding.tvCreateDate.text = DateFormat.format("yyyy-MM-dd HH:mm", time)
                            mViewModel.changeCreateTime(time)
                        }
                        .build().show()
            }

            binding.rlDisplayMultiple.setOnClickListener {
                CommonEditorDialog.Builder().setTitle("访问人数显示倍数")
                        .setContent(details.read_count_multiple.toString())
                        .setInputType(InputType.TYPE_CLASS_NUMBER)
                        .setHint(binding.tvDisplayMultiple.text.toString())
                        .setPositiveRun(object : CommonEditorDialog.Listener {
                            override fun onEditorChanged(text: String) {
                                // Text that does not parse as an Int, such as an empty string or a
                                // number too large for Int, returns early, so neither the view
                                // model nor the label changes. For example, "12" sets the multiple
                                // to 12 and shows "12倍".
                                mViewModel.changeReadMultiple(text.toIntOrNull() ?: return)
                                binding.tvDisplayMultiple.text = "${text}倍"
                            }
                        }).build().show(supportFragmentManager, "")
            }
            binding.rlCanDownload.setOnClickListener {
                LiveSettingDownloadActivity.start(this@LiveSettingAttrActivity,
                        object : LiveSettingDownloadActivity.Parcel(details.id) {
                            override fun onCommited(selectedType: Int) {
                                binding.tvCanDownload.text = when (selectedType) {
                                    0 -> "禁止下载"
                                    1 -> "免费下载"
                                    2 -> "付费下载"
                                    else -> ""
                                }
                            }
                        })
            }

            // On the first emission this listener is attached after isChecked was set above, so
            // filling the switches then does not call the change methods.
            binding.swReserveButton.setOnCheckedChangeListener { buttonView, isChecked ->
                mViewModel.changeOrderOpen(if (isChecked) 1 else 0)
            }

            binding.swContactButton.setOnCheckedChangeListener { buttonView, isChecked ->
                mViewModel.changeContactOpen(if (isChecked) 1 else 0)
            }

            binding.swCoverCarousels.setOnCheckedChangeListener { buttonView, isChecked ->
                mViewModel.changesCoverCarouselsOpen(if (isChecked) 1 else 0)
            }
        })

        mViewModel.mLiveSettingUserTeamMembers.observe(this@LiveSettingAttrActivity, Observer { list ->

            binding.llSettingTeamMember.setOnClickListener {
                // Only levels 300 and 200 reach member editing, and any other level gets the limit
                // dialog instead.
                if (VIPLevel.getLevel() == 300 || VIPLevel.getLevel() == 200) {
                    // An empty team list opens a prompt instead of the member picker.
                    if (list.isEmpty()) {
                        val bd = CommonDialog.Builder()
                                .setTitle("暂无成员")
                                .setContent("需前往「拾光盒子APP」资料中添加成员介绍")
                                .setPositiveText("打开拾光盒子")
                                .setNegativeText("取消")
                                .setPositiveRun {
                                    // Opens the app when it is installed, and otherwise offers a
                                    // second dialog that leads to the market.
                                    if (PBUtils.checkInstalled()) {
                                        PBUtils.openSelmetiaApp(this@LiveSettingAttrActivity)
                                    } else {
                                        val cd = CommonDialog.Builder()
                                                .setContent("尚未安装「拾光盒子」，是否前往下载？")
                                                .setPositiveText("前往下载")
                                                .setPositiveRun { PBUtils.openMarket(this@LiveSettingAttrActivity) }
                                                .build()
                                        cd.show(supportFragmentManager, "")
                                    }
                                }
                                .build()
                        bd.show(supportFragmentManager, "")
                    } else {

                        // The preselected members come from the current details, not from the team
                        // list, and fall back to an empty list if no details have loaded yet.
                        val members = mViewModel.mLiveSettingDetails.value?.member_list ?: emptyList()

                        // The returned list goes to the view model and also redraws the avatars,
                        // mirroring how the details observer fills them.
                        LiveSettingTeamMemberActivity.start(this@LiveSettingAttrActivity, mWorkId, members) { memberList ->
                            mViewModel.changeMemberList(memberList)
                            binding.agMember.setAvatars(memberList.map {
                                AvatarsGroup.Account(it.avatar_url, it.name)
                            })
                        }
                    }
                } else {
                    LimitDialogGetter(this@LiveSettingAttrActivity, supportFragmentManager).getVipOpen()
                }
            }
        })

        // Team members are requested only in the callback of getDetails, so the member observer's
        // click listener is set up after the details request completes.
        mViewModel.getDetails(mWorkId) { mViewModel.getTeamMembers() }
    }
}
