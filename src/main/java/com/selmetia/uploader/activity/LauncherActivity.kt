/*
 * Picks the first screen: the policy dialog until the user has agreed once, then the main screen
 * or the welcome screen depending on whether a token is stored.
 */
package com.selmetia.uploader.activity

import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.common.Session
import com.selmetia.uploader.common.dialog.PolicyAugmentDialog
import com.selmetia.uploader.databinding.ActivityLauncherBinding
import com.selmetia.uploader.utils.policy.BuiltinPolicyChecker

/**
 * 启动页：首次启动先同意政策，之后按缓存的登录态进入首页或登录注册页。
 */
class LauncherActivity : BaseActivity<ActivityLauncherBinding>(ActivityLauncherBinding::inflate) {

    override fun initView() {
        if (BuiltinPolicyChecker.check(this)) {
            next()
            return
        }
        PolicyAugmentDialog.create(supportFragmentManager, {
            // The agreement is saved before moving on, so later starts skip the dialog.
            BuiltinPolicyChecker.save(this, true)
            next()
        }, {
            // 不同意则退出应用
            finish()
        })
    }

    private fun next() {
        if (Session.token.isNotEmpty()) MainActivity.start(this) else WelcomeActivity.start(this)
        // Finishing keeps the launcher out of the back stack whichever screen comes next.
        finish()
    }
}
