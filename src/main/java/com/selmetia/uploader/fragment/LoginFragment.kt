/*
 * Shows the phone-and-password login screen as a full-screen fragment, which other fragments can
 * open with start. Register, password reset, team login and area selection each open as child
 * fragments over it. LoginViewModel is scoped to the activity, so the area picked in the selector
 * and the login result come back through its LiveData. The button text holds the area code that is
 * sent with the login, and a successful login replaces the activity with MainActivity.
 */
package com.selmetia.uploader.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.selmetia.uploader.R
import com.selmetia.uploader.activity.MainActivity
import com.selmetia.uploader.base.BaseFullScreenFragment
import com.selmetia.uploader.databinding.FragmentLoginBinding
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.viewmodel.LoginViewModel

class LoginFragment : BaseFullScreenFragment<FragmentLoginBinding>(FragmentLoginBinding::inflate) {
    /**
     * Activity scope lets the area-selector callback and this screen share one mAreaCode and
     * loginStatus.
     */
    private val mViewModel by lazy {
        return@lazy ViewModelProvider(requireActivity()).get(LoginViewModel::class.java)
    }
    private var mHidePassword = true

    override fun onRightBtnClicked() {
        TeamLoginFragment.start(childFragmentManager)
    }

    override fun initView() {
        binding.tvRegister.setOnClickListener {
            RegisterFragment.start(childFragmentManager)
        }

        binding.tvForgetPassword.setOnClickListener {
            RestPasswordFragment.start(childFragmentManager)
        }

        binding.btnArea.setOnClickListener {
            // The chosen code is not written to the button here. It goes into the view model, and
            // the mAreaCode observer updates the button.
            AreaSelectorFragment.start(childFragmentManager) {
                mViewModel.setAreaCode(it)
            }
        }
        // The phone check runs first, so if both fields are empty only the phone prompt shows. No
        // request is sent until both are filled.
        binding.btnLogin.setOnClickListener {
            val phone = binding.etPhone.text.toString()
            val password = binding.etPassword.text.toString()
            if (phone.isEmpty()) {
                ToastUtils.show("请输入手机号")
                return@setOnClickListener
            }
            if (password.isEmpty()) {
                ToastUtils.show("请输入密码")
                return@setOnClickListener
            }
            // showLoading comes before the request, and the loginStatus observer dismisses it
            // whether the login succeeds or fails.
            showLoading()
            mViewModel.login(phone, password, binding.btnArea.text.toString())
        }

        binding.ivHidePassword.setOnClickListener {
            // Starts as true, so the first tap reveals the password and sets the open-eye icon.
            mHidePassword = !mHidePassword
            binding.ivHidePassword.setImageResource(
                if (mHidePassword) R.drawable.icon_eye_close_primary else R.drawable.icon_eye_open_primary
            )
            binding.etPassword.transformationMethod = if (mHidePassword)
                PasswordTransformationMethod.getInstance()
            else HideReturnsTransformationMethod.getInstance()
        }
        // On false the loading indicator closes and the screen stays. On true, MainActivity starts
        // and the host activity finishes, which removes this fragment as well.
        mViewModel.loginStatus.observe(this) {
            dismissLoading()
            if (it) {
                activity?.let { activity ->
                    MainActivity.start(activity)
                    activity.finish()
                }
            }
        }
        mViewModel.mAreaCode.observe(this) {
            binding.btnArea.text = it
        }
        // Both fields are cleared every time the view is set up.
        binding.etPhone.setText("")
        binding.etPassword.setText("")
        binding.ivTeamTips.visibility = View.VISIBLE
        // The team tip stays fully visible for 1000 ms, fades out over 600 ms, and is then set to
        // GONE so it no longer takes up layout space.
        binding.ivTeamTips.animate().alpha(0f).setDuration(600).setStartDelay(1000)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.ivTeamTips?.visibility = View.GONE
                }
            }).start()
    }

    companion object {
        fun start(fragmentManager: FragmentManager) {
            LoginFragment().show(fragmentManager, "")
        }
    }
}
