/*
 * Shows a non-cancelable full-screen dialog where a newly registered user sets a nickname and
 * avatar and then saves the profile. State lives in a LoginViewModel shared with the parent
 * fragment: tapping the avatar asks for storage permissions, opens the image selector, and hands
 * the chosen file to the view model. The save button passes the trimmed nickname to the view
 * model. updateActions derives enablement, dimming and the button label from savingProfile,
 * profile.saved, profile.file and the nickname text, and runs on each edit, each saving-state
 * change and each resume.
 */
package com.selmetia.uploader.fragment

import android.Manifest
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toFile
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.selmetia.uploader.activity.CommonImageSelectorActivity
import com.selmetia.uploader.base.BaseFullScreenFragment
import com.selmetia.uploader.common.Session
import com.selmetia.uploader.databinding.FragmentRegisterFinishBinding
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.utils.permission.PermissionTools
import com.selmetia.uploader.utils.permission.RequestPermissionsListener
import com.selmetia.uploader.viewmodel.LoginViewModel

/**
 * 注册完成页
 */
class RegisterFinishFragment
    : BaseFullScreenFragment<FragmentRegisterFinishBinding>(FragmentRegisterFinishBinding::inflate)
{
    private val mViewModel by lazy {
        // Scoped to the parent fragment, so requireParentFragment throws if this dialog has no
        // parent fragment.
        ViewModelProvider(this.requireParentFragment())[LoginViewModel::class.java]
    }

    companion object {
        fun start(fm: FragmentManager) {
            // The tag check stops a second copy from being shown while one is already attached.
            if (fm.findFragmentByTag("completeProfile") == null) {
                RegisterFinishFragment().show(fm, "completeProfile")
            }
        }
    }

    override fun initView() {
        // Back presses and outside taps cannot dismiss the dialog.
        isCancelable = false

        binding.root.findViewById<View>(android.R.id.home).visibility = View.GONE

        binding.etNickname.apply {
            // Prefills from the session, and leaves the field empty when userInfo is null.
            setText(Session.userInfo?.user_name)
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    updateActions()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            })
        }
        binding.ivAvatar.setOnClickListener {
            selectAvatar()
        }
        binding.btnRegisterFinish.setOnClickListener {
            mViewModel.saveProfile(binding.etNickname.text.toString().trim())
        }

        // Keeps the inputs and button in step with the save progress.
        mViewModel.savingProfile.observe(viewLifecycleOwner) {
            updateActions()
        }
    }

    override fun onResume() {
        super.onResume()

        // 恢复之前选择的头像
        mViewModel.profile.file?.let {
            // Runs on every resume, including the return from the selector activity, so a newly
            // chosen file shows up circle-cropped.
            Glide.with(this)
                .load(it)
                .transform(CircleCrop())
                .into(binding.ivAvatar)
        }

        updateActions()
    }

    private fun selectAvatar() {
        PermissionTools.requestPermissions(requireActivity() as AppCompatActivity, object : RequestPermissionsListener {
            override fun onPermissionsGranted() {
                // toFile accepts only file-scheme Uris and throws for any other scheme.
                CommonImageSelectorActivity.start(requireActivity(), CommonImageSelectorActivity.Option(onSelected = {
                    mViewModel.selectAvatar(it.toFile())
                }))
            }

            override fun onPermissionsRefused() {
                ToastUtils.show("图片直播需要存储权限，请授予权限")
            }

        }, listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    private fun updateActions() {
        val saving = mViewModel.savingProfile.value == true
        val saved = mViewModel.profile.saved

        // The inputs are locked while saving and after a successful save.
        binding.etNickname.isEnabled = !saving && !saved
        binding.ivAvatar.isEnabled = !saving && !saved

        // 已保存时可重试；否则需已选头像且昵称非空
        binding.btnRegisterFinish.isEnabled = !saving && (saved
        || (mViewModel.profile.file != null && !binding.etNickname.text.isNullOrBlank()))

        binding.btnRegisterFinish.apply {
            // Disabled buttons are drawn at half opacity.
            alpha = if (isEnabled) 1f else 0.5f
            text = if (saving) {
                "正在保存资料…"
            } else if (saved) {
                "重试"
            } else {
                "进入首页"
            }
        }
    }
}
