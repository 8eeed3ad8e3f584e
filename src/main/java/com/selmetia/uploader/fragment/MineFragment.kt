/*
 * Shows the account page: name, avatar and membership, drawn at once from the cached user info and
 * again from MainViewModel as it reloads. It also wires buttons for settings, contact, upgrading,
 * switching to the companion app and logging out.
 */
package com.selmetia.uploader.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.selmetia.uploader.activity.AppSettingActivity
import com.selmetia.uploader.activity.ContactActivity
import com.selmetia.uploader.base.BaseFragment
import com.selmetia.uploader.common.Session
import com.selmetia.uploader.common.TeamConfig
import com.selmetia.uploader.common.bean.UserInfo
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.databinding.FragmentMineBinding
import com.selmetia.uploader.utils.LinkUtils
import com.selmetia.uploader.utils.PBUtils
import com.selmetia.uploader.utils.VIPLevel
import com.selmetia.uploader.viewmodel.MainViewModel
import com.selmetia.uploader.web.CommonWebViewActivity

/**
 * 我的：账号信息、会员状态、设置、联系我们与退出登录
 */
class MineFragment : BaseFragment<FragmentMineBinding>(FragmentMineBinding::inflate) {

    /** Shared with MainActivity, which reloads the user info on every resume. */
    private val mViewModel: MainViewModel by lazy { ViewModelProvider(requireActivity())[MainViewModel::class.java] }

    override fun initView() {
        Session.userInfo?.let { showUser(it) }
        // The cached Session user shows first; each later load from the shared view model redraws
        // it.
        mViewModel.mUserInfo.observe(viewLifecycleOwner) { showUser(it) }
        mViewModel.mTeamUserInfo.observe(viewLifecycleOwner) {
            // 子账号显示子账号昵称与角色
            binding.tvMineName.text = "${it.nick_name}(${it.tb_team_role.name})"
        }

        binding.ivMineSetting.setOnClickListener { AppSettingActivity.start(requireContext()) }
        binding.tvContact.setOnClickListener { ContactActivity.start(requireContext()) }
        binding.clUpgradeVip.setOnClickListener {
            // A personal account always passes; a sub-account needs a non-zero code on the table's
            // DEFAULT option.
            TeamConfig.check(TeamConfig.mPermissionTable.DEFAULT) {
                CommonWebViewActivity.start(requireContext(), LinkUtils.getInnerWebUrl("live/upgradeVip"))
            }
        }
        binding.tvSwitchApp.setOnClickListener {
            if (PBUtils.checkInstalled()) {
                PBUtils.openSelmetiaApp(requireActivity())
            } else {
                // Without the companion app installed, the dialog offers its page in the app
                // market instead.
                CommonDialog.Builder()
                    .setContent("尚未安装「拾光盒子」，是否前往下载？")
                    .setPositiveText("前往下载")
                    .setPositiveRun { PBUtils.openMarket(requireActivity()) }
                    .build().show(childFragmentManager, "")
            }
        }
        // logOut clears the session and restarts at the launcher, which then opens the welcome
        // screen because the token is empty.
        binding.btnLogout.setOnClickListener { Session.logOut() }
    }

    private fun showUser(user: UserInfo) {
        if (!TeamConfig.teamEnable) binding.tvMineName.text = user.user_name
        binding.ivMineAvatar.avatar(user.avatar_url, user.user_name)
        // Levels outside the four named ones, including none, read as non-member.
        binding.tvMineVip.text = when (VIPLevel.getLevel()) {
            VIPLevel.VIP_69 -> "会员69"
            VIPLevel.VIP_599 -> "会员599"
            VIPLevel.VIP_999 -> "会员999"
            VIPLevel.VIP_1999 -> "会员1999"
            else -> "非会员"
        }
        // 非会员或没有到期时间时不显示到期时间
        val expire = user.vip_end_date.takeIf { user.is_vip == 1 && !it.isNullOrEmpty() }
        binding.tvVipExpireDate.visibility = if (expire == null) View.GONE else View.VISIBLE
        binding.tvVipExpireDate.text = "到期时间：$expire"
    }
}
