/*
 * Resets an account password from a full-screen dialog. The user enters a phone number and area
 * code, requests a verification code, then submits the code with a new password to LoginViewModel.
 * Three LiveData observers feed results back: the area label, whether the code was sent, and
 * whether the reset succeeded, with success dismissing the dialog. The password is hashed with
 * PBUtils.MD5 before it reaches the view model.
 */
package com.selmetia.uploader.fragment

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.selmetia.uploader.R
import com.selmetia.uploader.base.BaseFullScreenFragment
import com.selmetia.uploader.databinding.FragmentRestPasswordBinding
import com.selmetia.uploader.utils.PBUtils
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.viewmodel.LoginViewModel

class RestPasswordFragment :
    BaseFullScreenFragment<FragmentRestPasswordBinding>(FragmentRestPasswordBinding::inflate) {

    /**
     * True while the password field is masked.
     */
    private var mHidePassword = true

    /**
     * Scoped to this fragment, so its state is separate from any other screen's LoginViewModel.
     */
    private val mViewModel by lazy {
        ViewModelProvider(this)[LoginViewModel::class.java]
    }

    companion object {
        fun start(fragmentManager: FragmentManager) {
            RestPasswordFragment().show(fragmentManager, "")
        }
    }

    override fun initView() {
        // The button label set here is the area string sent with both requests.
        mViewModel.mAreaCode.observe(this) {
            binding.btnArea.text = it
        }
        // A failed code request resets the countdown button so the user can retry.
        mViewModel.mRestCode.observe(this) { success ->
            if (success == true) ToastUtils.show("验证码已发送") else binding.btnCode.reset()
        }
        mViewModel.mRestPwdResult.observe(this) { success ->
            if (success == true) {
                ToastUtils.show("密码修改成功，请重新登录")
                // The state-loss variant still dismisses the dialog if the result arrives after
                // the state was saved.
                dismissAllowingStateLoss()
            }
        }
        binding.btnArea.setOnClickListener {
            AreaSelectorFragment.start(childFragmentManager) {
                mViewModel.setAreaCode(it)
            }
        }
        binding.ivHidePassword.setOnClickListener {
            // The icon and the masking switch from the same flag.
            mHidePassword = !mHidePassword
            binding.ivHidePassword.setImageResource(
                if (mHidePassword) R.drawable.icon_eye_close_primary
                else R.drawable.icon_eye_open_primary
            )
            binding.etPassword.transformationMethod =
                if (mHidePassword) PasswordTransformationMethod.getInstance()
                else HideReturnsTransformationMethod.getInstance()
        }
        // Unlike registration, this has no state gate and only requires a non-empty phone before
        // sendCode runs the request.
        binding.btnCode.setOnClickListener {
            val area = binding.btnArea.text.toString()
            val phone = binding.etPhone.text.toString()
            when {
                phone.isEmpty() -> ToastUtils.show("请输入手机号")
                else -> {
                    binding.btnCode.sendCode {
                        mViewModel.getRestCode(phone, area)
                    }
                }
            }
        }
        binding.btnRestPasswordConfirm.setOnClickListener {
            val area = binding.btnArea.text.toString()
            val phone = binding.etPhone.text.toString()
            val password = binding.etPassword.text.toString()
            val code = binding.etCode.text.toString()
            // Checks run in the order phone, code, password, and the first empty field stops the
            // submit.
            when {
                phone.isEmpty() -> ToastUtils.show("请输入手机号")
                code.isEmpty() -> ToastUtils.show("请输入验证码")
                password.isEmpty() -> ToastUtils.show("请输入密码")
                else -> mViewModel.restPassword(phone, PBUtils.MD5(password), code, area)
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super while the binding is still valid.
        binding.btnCode.clear()
        super.onDestroyView()
    }
}
