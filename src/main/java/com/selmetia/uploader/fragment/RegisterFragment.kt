/*
 * Runs phone sign-up as a full-screen dialog, collecting area code, phone number, verification
 * code and password and passing them to LoginViewModel. All UI listeners and observers are wired
 * in initView. The view model's registration state then drives everything that follows:
 * onRegistrationChanged locks or unlocks the form and routes to profile setup, the main screen,
 * login or the launcher. The code button's countdown is cleared in onDestroyView.
 */
package com.selmetia.uploader.fragment

import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.selmetia.uploader.R
import com.selmetia.uploader.activity.LauncherActivity
import com.selmetia.uploader.activity.MainActivity
import com.selmetia.uploader.base.BaseFullScreenFragment
import com.selmetia.uploader.common.Session
import com.selmetia.uploader.databinding.FragmentRegisterBinding
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.viewmodel.LoginViewModel

class RegisterFragment :
    BaseFullScreenFragment<FragmentRegisterBinding>(FragmentRegisterBinding::inflate) {

    /**
     * Created lazily on first use and scoped to this fragment through ViewModelProvider(this), so
     * its state lasts as long as this dialog.
     */
    private val mViewModel by lazy {
        ViewModelProvider(this)[LoginViewModel::class.java]
    }

    /**
     * True means the password is masked; the form starts masked and the eye icon flips it.
     */
    private var mHidePassword = true

    companion object {
        fun start(fragmentManager: FragmentManager) {
            // Shown as a dialog with an empty tag.
            RegisterFragment().show(fragmentManager, "")
        }
    }

    /**
     * Observers use viewLifecycleOwner, so they stop when the view is destroyed even if the
     * fragment object survives.
     */
    override fun initView() {
        //验证码发送结果
        mViewModel.mRegisterCode.observe(viewLifecycleOwner) { success ->
            if (success == true) ToastUtils.show("验证码已发送") else binding.btnCode.reset()
        }
        //区号选择
        binding.btnArea.setOnClickListener {
            AreaSelectorFragment.start(childFragmentManager) {
                mViewModel.setAreaCode(it)
            }
        }
        //隐藏密码
        binding.ivHidePassword.setOnClickListener {
            // The icon and the transformation method are switched from the same flag, which keeps
            // them in step.
            mHidePassword = !mHidePassword
            binding.ivHidePassword.setImageResource(
                if (mHidePassword) R.drawable.icon_eye_close_primary
                else R.drawable.icon_eye_open_primary
            )
            binding.etPassword.transformationMethod =
                if (mHidePassword) PasswordTransformationMethod.getInstance()
                else HideReturnsTransformationMethod.getInstance()
        }
        //发送验证码
        binding.btnCode.setOnClickListener {
            // Taps are ignored unless the state is READY, so no code is requested while
            // registration is running or after navigation.
            if (mViewModel.registration.value != LoginViewModel.Registration.READY) return@setOnClickListener
            // If the request reports failure, the mRegisterCode observer resets the button.
            binding.btnCode.sendCode {
                // The area is read from the button label, which the mAreaCode observer keeps
                // current.
                mViewModel.getCode(
                    binding.etPhone.text.toString(),
                    binding.btnArea.text.toString()
                )
            }
        }
        //下一步
        binding.btnRegisterNext.setOnClickListener {
            val area = binding.btnArea.text.toString()
            val phone = binding.etPhone.text.toString()
            val password = binding.etPassword.text.toString()
            val code = binding.etCode.text.toString()
            // Fields are checked in the order phone, code, password, and only the first empty one
            // is reported; for example, with a phone number but no code or password, only the code
            // prompt appears.
            when {
                phone.isEmpty() -> ToastUtils.show("请输入手机号")
                code.isEmpty() -> ToastUtils.show("请输入验证码")
                password.isEmpty() -> ToastUtils.show("请输入密码")
                else -> mViewModel.register(phone, password, code, area)
            }
        }
        //注册状态
        mViewModel.registration.observe(viewLifecycleOwner) {
            onRegistrationChanged(it)
        }
        //区号
        mViewModel.mAreaCode.observe(viewLifecycleOwner) {
            // This label is the area string read when sending a code or registering.
            binding.btnArea.text = it
        }
    }

    /**
     * Applies every registration state, locking the form for any state other than READY and
     * running navigation for the terminal states.
     */
    private fun onRegistrationChanged(state: LoginViewModel.Registration) {
        val ready = state == LoginViewModel.Registration.READY
        // While not READY, the dialog cannot be cancelled by back or an outside touch.
        isCancelable = ready
        arrayOf(
            binding.btnArea,
            binding.etPhone,
            binding.etCode,
            binding.etPassword,
            binding.ivHidePassword,
            binding.btnRegisterNext,
        ).forEach {
            it.isEnabled = ready
        }
        // The home view in the layout is disabled together with the form.
        binding.root.findViewById<View>(android.R.id.home).isEnabled = ready
        // The button label shows progress only in the REGISTERING state.
        binding.btnRegisterNext.text =
            if (state == LoginViewModel.Registration.REGISTERING) "正在注册并登录…" else "注册"
        when (state) {
            //前往注册完资料
            LoginViewModel.Registration.PROFILE -> {
                RegisterFinishFragment.start(childFragmentManager)
            }

            //可以进主页了
            LoginViewModel.Registration.HOME -> {
                MainActivity.start(requireContext())
                // Finishing the host activity keeps back from returning to the sign-up screen.
                requireActivity().finish()
            }

            //要求回登录
            LoginViewModel.Registration.LOGIN -> showLogin()

            //尝试恢复缓存token
            LoginViewModel.Registration.RESTORE -> {
                // With no cached token, the flow falls back to login; otherwise it hands over to
                // LauncherActivity and finishes this activity.
                if (Session.token.isEmpty()) showLogin()
                else {
                    startActivity(Intent(requireContext(), LauncherActivity::class.java))
                    requireActivity().finish()
                }
            }

            else -> {}
        }
    }

    private fun showLogin() {
        // Opens a new LoginFragment only when this dialog is not already its child, so two login
        // screens are never stacked, and then dismisses itself.
        if (parentFragment !is LoginFragment) {
            LoginFragment.start(parentFragmentManager)
        }
        dismiss()
    }

    override fun onDestroyView() {
        // Cleared before super so the binding is still reachable.
        binding.btnCode.clear()
        super.onDestroyView()
    }
}
