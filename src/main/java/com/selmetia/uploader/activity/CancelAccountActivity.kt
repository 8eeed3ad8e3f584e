/*
 * Shows whether each account-cancellation precondition holds and submits a cancellation request
 * once all of them do. initData fetches the rules in lifecycleScope. On success they are stored in
 * mCancelRules, and the rule icons and the button's opacity reflect them. On failure every icon
 * shows the unmet state. onClick relies on that stored result: it rejects taps until the rules
 * have loaded, checks the three flags in turn, and sends createUserCancelLog only after the user
 * confirms a dialog.
 */
package com.selmetia.uploader.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.selmetia.uploader.R
import com.selmetia.uploader.api.User
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.databinding.ActivityCancelAccountBinding
import com.selmetia.uploader.network.BaseObserver
import com.selmetia.uploader.network.RequestTool
import com.selmetia.uploader.network.request
import com.selmetia.uploader.utils.ToastUtils
import component.network.ext.getOrThrow

class CancelAccountActivity : BaseActivity<ActivityCancelAccountBinding>(ActivityCancelAccountBinding::inflate), View.OnClickListener {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CancelAccountActivity::class.java));
        }
    }

    /**
     * Assigned only in onSuccess, so it stays uninitialized after a failed fetch and must be
     * checked with isInitialized before it is read.
     */
    lateinit var mCancelRules: User.CancelRules

    override fun initView() {
        binding.btnCommit.setOnClickListener(this)
    }

    override fun initData() {
        lifecycleScope.request({
            RequestTool.create(User::class.java).getCancelRules().getOrThrow()
        }, object : BaseObserver<User.CancelRules>() {
            override fun onSuccess(data: User.CancelRules) {
                mCancelRules = data
                binding.ivRule1.setImageResource(if (data.no_withdrawal) R.drawable.icon_check_green else R.drawable.icon_close_primary_red)
                binding.ivRule2.setImageResource(if (data.no_progress_order) R.drawable.icon_check_green else R.drawable.icon_close_primary_red)
                binding.ivRule3.setImageResource(if (data.no_platform_power) R.drawable.icon_check_green else R.drawable.icon_close_primary_red)
                // Dimming to 0.3 only changes appearance, because the button still receives
                // clicks. This is why onClick repeats the same checks.
                binding.btnCommit.alpha = if (data.no_withdrawal && data.no_progress_order && data.no_platform_power) 1F else 0.3F
            }

            override fun onFailure(errMsg: String?) {
                // Runs the base observer's failure handling first, then marks every rule as unmet.
                super.onFailure(errMsg)
                binding.ivRule1.setImageResource(R.drawable.icon_close_primary_red)
                binding.ivRule2.setImageResource(R.drawable.icon_close_primary_red)
                binding.ivRule3.setImageResource(R.drawable.icon_close_primary_red)
                binding.btnCommit.alpha = 0.3F
            }
        })
    }

    override fun onClick(v: View?) {
        // Guards the lateinit read, which would otherwise throw
        // UninitializedPropertyAccessException while loading or after a failed fetch.
        if (!this::mCancelRules.isInitialized) {
            ToastUtils.show("获取信息失败，请返回重试")
            return
        }
        val cancelRules = mCancelRules
        // Rules are checked in a fixed order and only the first unmet one is reported. For
        // example, if no_withdrawal and no_progress_order are both false, only the no_withdrawal
        // toast is shown.
        if (cancelRules.no_withdrawal.not()) {
            ToastUtils.show("账号内财产未结清")
            return
        }
        if (cancelRules.no_progress_order.not()) {
            ToastUtils.show("账号内交易未结清")
            return
        }
        if (cancelRules.no_platform_power.not()) {
            ToastUtils.show("其他平台权限未解除")
            return
        }
        CommonDialog.Builder()
            .setContent("是否确认申请注销?")
            .setPositiveRun {
                // The request starts only from the confirm callback, so dismissing the dialog
                // sends nothing.
                lifecycleScope.request({
                    RequestTool.create(User::class.java).createUserCancelLog().getOrThrow()
                }) {
                    // The notice dialog is shown from the block passed to request after the
                    // cancel-log call, with its positive text replaced and its negative text set
                    // to null.
                    CommonDialog.Builder()
                        .setContent("系统将在3个工作日内（遇节假日顺延）自动注销账号！")
                        .setPositiveText("知道了")
                        .setNegativeText(null)
                        .build()
                        .show(supportFragmentManager, "")
                }
            }
            .build()
            .show(supportFragmentManager, "")
    }

}
