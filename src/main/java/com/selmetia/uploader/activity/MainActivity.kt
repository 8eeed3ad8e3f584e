/*
 * Hosts the main screen: a two-page ViewPager with the home page at index 0 and the mine page at
 * index 1, switched by two bottom tabs, plus an add button. The add button checks a team
 * permission and then either opens the album-creation dialog or, at VIP level 0, asks the server
 * for trial counts to choose which upgrade dialog to show. One second after setup it may show a
 * welcome dialog and requests launch data, whose observer in initData opens an update dialog. User
 * and live-list data are refreshed on every resume, and a back press is swallowed unless it
 * follows another within two seconds.
 */
package com.selmetia.uploader.activity

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.BarUtils
import com.selmetia.uploader.R
import com.selmetia.uploader.api.User
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.common.TeamConfig
import com.selmetia.uploader.common.dialog.CreateAlbumDialog
import com.selmetia.uploader.common.dialog.UpdateDialog
import com.selmetia.uploader.common.dialog.WelcomeDialog
import com.selmetia.uploader.databinding.ActivityMainBinding
import com.selmetia.uploader.fragment.HomeFragment
import com.selmetia.uploader.fragment.MineFragment
import com.selmetia.uploader.network.BaseObserver
import com.selmetia.uploader.network.RequestTool
import com.selmetia.uploader.network.request
import com.selmetia.uploader.utils.LimitDialogGetter
import com.selmetia.uploader.utils.SPUtil
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.utils.VIPLevel
import com.selmetia.uploader.viewmodel.MainViewModel
import component.network.ext.getOrThrow

/**
 * 主页
 */
class MainActivity : BaseActivity<ActivityMainBinding>(ActivityMainBinding::inflate) {
    companion object {
        fun start(context: Context){
            context.startActivity(Intent(context,MainActivity::class.java))
        }
    }

    /**
     * Created on first access, so the ViewModel is fetched only once initView or initData first
     * touches it.
     */
    private val mViewModel by lazy { ViewModelProvider(this).get(MainViewModel::class.java) }
    var mLastPressBackTime: Long = 0
    /**
     * Built once per activity instance, and the adapter hands out these same objects; their order
     * must match the hard-coded indices 0 and 1 used by the tabs and the page listener.
     */
    val fragments: Array<Fragment> = arrayOf(HomeFragment(),MineFragment())

    override fun initView() {
        binding.vpMain.adapter = object : FragmentStatePagerAdapter(supportFragmentManager,
            BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }
            override fun getCount(): Int {
                return fragments.size
            }
        }
        binding.vpMain.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int,positionOffset: Float,positionOffsetPixels: Int) {
            }
            override fun onPageSelected(position: Int) {
                // The status bar is light only on the home page.
                BarUtils.setStatusBarLightMode(window,position == 0)
                binding.tvHome.apply {
                    setTextColor(this@MainActivity.getColor(if (position == 0) R.color.colorPrimary else R.color.color_AAA))
                    setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this@MainActivity,
                        if (position == 0) R.drawable.icon_camera_green else R.drawable.icon_camera_grey), null, null)
                }
                binding.tvMine.apply {
                    setTextColor(this@MainActivity.getColor(if (position == 1) R.color.colorPrimary else R.color.color_AAA))
                    setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this@MainActivity,
                        if (position == 1) R.drawable.icon_mine_green else R.drawable.icon_mine_grey), null, null)
                }
            }
            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        binding.tvHome.setOnClickListener { binding.vpMain.currentItem = 0 }
        binding.tvMine.setOnClickListener { binding.vpMain.currentItem = 1 }
        binding.tvAdd.setOnClickListener {
            // The whole add flow runs inside the callback given to TeamConfig.check for the
            // add-live permission.
            TeamConfig.check(TeamConfig.mPermissionTable.WORK_LIVE_ADD) {
                if (VIPLevel.getLevel() == 0){
                    request(lifecycleScope,{RequestTool.create(User::class.java).getTrialTimes().getOrThrow()},object :BaseObserver<User.TrialTimes>() {
                        override fun onSuccess(data: User.TrialTimes) {
                            // A positive can_add_free_live count picks the dialog variant with a
                            // trial, for example 1 gives getVipOpenWithTrail and 0 gives
                            // getVipOpen.
                            if (data.can_add_free_live > 0){
                                LimitDialogGetter(this@MainActivity, supportFragmentManager).getVipOpenWithTrail()
                            }else{
                                LimitDialogGetter(this@MainActivity, supportFragmentManager).getVipOpen()
                            }
                        }
                        // A failed request falls back to the dialog without a trial.
                        override fun onFailure(errMsg: String?) {
                            LimitDialogGetter(this@MainActivity, supportFragmentManager).getVipOpen()
                        }
                    })
                }else{
                    CreateAlbumDialog().show(supportFragmentManager, "")
                }
            }
        }

        // Runs 1000 ms after initView on the pager's message queue. The preference defaults to
        // true, so the welcome dialog shows unless the key was stored as false.
        binding.vpMain.postDelayed({
            if (SPUtil.get("HOME_SHOW_REMIND",true)){
                WelcomeDialog().show(supportFragmentManager, "")
            }
            mViewModel.getLaunchData()
        },1000)
    }
    override fun initData() {
        super.initData()
        mViewModel.getTeamUserInfo()
        mViewModel.getTeamPermission()
        mViewModel.getDashboardInfo()
        // 版本更新
        mViewModel.mLaunchData.observe(this@MainActivity, Observer {
            if (it.bb.is_update){
                UpdateDialog.create(it.bb, supportFragmentManager)
            }
        })
    }
    override fun onResume() {
        super.onResume()
        // These three requests repeat on every resume, including returns from other screens.
        mViewModel.updateUserInfo()
        mViewModel.getAllLiveList()
        mViewModel.getJoinLiveList()
    }
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent delivered to the existing instance always resets the pager to the home
        // page.
        binding.vpMain.currentItem = 0
    }
    override fun onBackPressed() {
        // For example, a press at 5000 ms followed by one at 6500 ms gives 1500, which is below
        // 2000, so the task moves to the background instead of the activity finishing. A second
        // press at 7200 ms would only show the toast again.
        if (System.currentTimeMillis() - mLastPressBackTime < 2000) {
            moveTaskToBack(true)
            // Resetting to 0 means the next press starts a fresh two-second window.
            mLastPressBackTime = 0
        } else {
            ToastUtils.show("再按一次返回键返回桌面")
            mLastPressBackTime = System.currentTimeMillis()
        }
    }
}
