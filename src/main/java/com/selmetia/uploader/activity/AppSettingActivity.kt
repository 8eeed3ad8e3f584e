/*
 * Settings screen that routes taps on its rows to an upgrade check, an external site, account
 * cancellation, help and article web pages, and cache clearing. initView registers the activity as
 * the click listener for every row. initData shows the cache size, observes the view model's
 * mLaunchData to label the upgrade row, then requests that data. onClick reads the last value held
 * in mLaunchData, so the upgrade and help rows do nothing until a value has arrived.
 */
package com.selmetia.uploader.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.selmetia.uploader.R
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.common.dialog.UpdateDialog
import com.selmetia.uploader.databinding.ActivityAppSettingBinding
import com.selmetia.uploader.utils.FileUtils
import com.selmetia.uploader.utils.LinkUtils
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.viewmodel.AppSettingViewModel
import com.selmetia.uploader.web.CommonWebViewActivity

class AppSettingActivity : BaseActivity<ActivityAppSettingBinding>(ActivityAppSettingBinding::inflate), View.OnClickListener {

    companion object {
        /**
         * Launches this screen from any context with no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AppSettingActivity::class.java));
        }
    }

    /**
     * Created on first use and scoped to this activity through ViewModelProvider, so the same
     * instance survives configuration changes.
     */
    private val mViewModel by lazy {
        ViewModelProvider(this)[AppSettingViewModel::class.java]
    }

    override fun initView() {
        binding.clSettingUpgrade.setOnClickListener(this)
        binding.tvSettingWeb.setOnClickListener(this)
        binding.tvCancelAccount.setOnClickListener(this)
        binding.tvSettingHelper.setOnClickListener(this)
        binding.clSettingClear.setOnClickListener(this)
        binding.tvSettingArgument.setOnClickListener(this)
        binding.tvSettingPolicy.setOnClickListener(this)
    }

    override fun initData() {
        binding.tvVersionName.text = "v 1.2.3"
        updateCacheSize()
        // Registered before getLaunchData is called so the first result updates the upgrade label.
        mViewModel.mLaunchData.observe(this) {
            binding.tvSettingUpgrade.text = if (it.bb.is_update) "检测到新版本" else "已是最新版本"
        }
        mViewModel.getLaunchData();
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.cl_setting_upgrade -> {
                // Returns with no feedback while mLaunchData is still null, for example before the
                // launch request completes.
                val version = mViewModel.mLaunchData.value?.bb ?: return
                if (version.is_update) {
                    UpdateDialog.create(version, supportFragmentManager)
                } else {
                    ToastUtils.show("已是最新版本")
                }
            }

            R.id.tv_setting_web -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.uploader-app.example")))
            }

            R.id.tv_cancel_account -> {
                CancelAccountActivity.start(this)
            }

            R.id.tv_setting_helper -> {
                // Does nothing if the launch data or its help_url is null.
                val helperUrl = mViewModel.mLaunchData.value?.help_url ?: return
                CommonWebViewActivity.start(this, helperUrl)
            }

            R.id.cl_setting_clear -> {
                CommonDialog.Builder()
                    .setContent("是否确认清除缓存？")
                    .setPositiveRun {
                        // The size label is refreshed inside the confirm callback so it shows the
                        // cache size after clearing.
                        FileUtils.clearCache()
                        updateCacheSize()
                    }
                    .build()
                    .show(supportFragmentManager, "")
            }

            R.id.tv_setting_argument -> {
                CommonWebViewActivity.start(this, LinkUtils.getArticle(260))
            }

            R.id.tv_setting_policy -> {
                CommonWebViewActivity.start(this, LinkUtils.getArticle(261))
            }
        }
    }

    private fun updateCacheSize() {
        // Divides the cache size by 1024 twice using floats and keeps one decimal, so 1572864
        // becomes "1.5M".
        binding.tvSettingClear.text = String.format("%.1fM", FileUtils.getCacheSize() / 1024F / 1024F)
    }

}
