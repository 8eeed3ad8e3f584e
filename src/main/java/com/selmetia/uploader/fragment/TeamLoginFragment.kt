/*
 * Full-screen dialog for signing in a team sub-account. The login button reads the area code, main
 * phone, team name and password from the views. It stops with a toast at the first empty one of
 * the last three, then shows loading and calls TeamLoginViewModel.login. Area choice and login
 * results come back through the view model's LiveData. The area code is written into btnArea, and
 * a login result dismisses loading and, on true, opens MainActivity and finishes the hosting
 * activity.
 */
package com.selmetia.uploader.fragment

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.selmetia.uploader.R
import com.selmetia.uploader.activity.MainActivity
import com.selmetia.uploader.base.BaseFullScreenFragment
import com.selmetia.uploader.databinding.FragmentTeamLoginBinding
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.viewmodel.TeamLoginViewModel

class TeamLoginFragment : BaseFullScreenFragment<FragmentTeamLoginBinding>(
        FragmentTeamLoginBinding::inflate) {

    companion object {
        fun start(fragmentManager: FragmentManager) {
            TeamLoginFragment().show(fragmentManager, "")
        }
    }

    private val mViewModel by lazy { ViewModelProvider(requireActivity()).get(TeamLoginViewModel::class.java) }
    /**
     * Tracks whether the password is masked; each eye tap flips it and sets both the icon and the
     * transformation method from the new value.
     */
    private var mHidePassword = true

    override fun initView() {
        binding.btnArea.setOnClickListener {
            AreaSelectorFragment.start(childFragmentManager) {
                mViewModel.setAreaCode(it)
            }
        }

        binding.ivHidePassword.setOnClickListener {
            mHidePassword = !mHidePassword
            binding.ivHidePassword.setImageResource(if (mHidePassword) R.drawable.icon_eye_close_primary else R.drawable.icon_eye_open_primary)
            binding.etPassword.transformationMethod =
                    if (mHidePassword) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()
        }

        binding.btnTeamLogin.setOnClickListener {
            // The area code is not checked; it is whatever text btnArea shows, which the area code
            // observer sets.
            val areaCode = binding.btnArea.text.toString()
            val mainPhone = binding.etMainPhone.text.toString()
            val teamName = binding.etTeamName.text.toString()
            val password = binding.etPassword.text.toString()

            if (mainPhone.isEmpty()) {
                ToastUtils.show("请输入主账号手机号")
                return@setOnClickListener
            }

            if (teamName.isEmpty()) {
                ToastUtils.show("请输入子账号登录名")
                return@setOnClickListener
            }

            if (password.isEmpty()) {
                ToastUtils.show("请输入密码")
                return@setOnClickListener
            }

            showLoading()
            mViewModel.login(mainPhone, teamName, password, areaCode)
        }

        mViewModel.getMAreaCode().observe(this, Observer {
            binding.btnArea.text = it
        })

        mViewModel.getMLoginResult().observe(this, Observer {
            // Loading is dismissed on either result; on false the dialog stays open and nothing
            // here tells the user.
            dismissLoading()
            if (it) {
                activity?.let {
                    MainActivity.start(it)
                    it.finish()
                }
            }
        })
    }
}
