/*
 * Entry screen that lets the user log in or register only after ticking a policy-consent checkbox,
 * whose state is saved in SPUtil under "AGREE_POLICY". initView wires the checkbox, the two gated
 * actions that open fragments on the support fragment manager, and two article links. The logo
 * plays a short pulse on every resume and on each tap.
 */
package com.selmetia.uploader.activity

import android.content.Context
import android.content.Intent
import android.view.animation.OvershootInterpolator
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.databinding.ActivityWelcomeBinding
import com.selmetia.uploader.fragment.LoginFragment
import com.selmetia.uploader.fragment.RegisterFragment
import com.selmetia.uploader.utils.LinkUtils
import com.selmetia.uploader.utils.SPUtil
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.web.CommonWebViewActivity

class WelcomeActivity : BaseActivity<ActivityWelcomeBinding>(ActivityWelcomeBinding::inflate) {

    companion object {
        fun start(context: Context) {
            val i = Intent(context, WelcomeActivity::class.java)
            context.startActivity(i)
        }
    }

    override fun initView() {

        // The saved consent is restored before the listener is attached, so this assignment does
        // not trigger a write-back.
        binding.cbAgree.isChecked = SPUtil.get("AGREE_POLICY", false)
        // Each toggle is saved at once, so consent survives leaving and reopening the screen.
        binding.cbAgree.setOnCheckedChangeListener { _, isChecked -> SPUtil.put("AGREE_POLICY", isChecked) }

        binding.ivLogo.setOnClickListener {
            startAnimate()
        }

        binding.btnLogin.setOnClickListener {
            // Without consent the tap only shows a toast and no fragment opens; register below
            // applies the same check.
            if (!binding.cbAgree.isChecked) {
                ToastUtils.show("请勾选同意用户协议和隐私政策")
                return@setOnClickListener
            }
            LoginFragment.start(supportFragmentManager)
        }

        binding.tvRegister.setOnClickListener {
            if (!binding.cbAgree.isChecked) {
                ToastUtils.show("请勾选同意用户协议和隐私政策")
                return@setOnClickListener
            }
            RegisterFragment.start(supportFragmentManager)
        }

        binding.tvArgument.setOnClickListener {
            // Both links open an article by numeric id in the in-app web view and are not gated by
            // the checkbox.
            CommonWebViewActivity.start(this, LinkUtils.getArticle(260))
        }
        binding.tvPolicy.setOnClickListener {
            CommonWebViewActivity.start(this, LinkUtils.getArticle(261))
        }

    }

    override fun onResume() {
        super.onResume()
        startAnimate()
    }

    /**
     * Grows the logo to 110% over 120 ms with overshoot, then the end action shrinks it back to
     * 100% over another 120 ms.
     */
    private fun startAnimate() {
        binding.ivLogo.animate()
            .scaleX(1.1f)
            .scaleY(1.1f)
            .setDuration(120)
            .setInterpolator(OvershootInterpolator())
            .withEndAction {
                binding.ivLogo.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(120)
                    .start()
            }
            .start()
    }

}
