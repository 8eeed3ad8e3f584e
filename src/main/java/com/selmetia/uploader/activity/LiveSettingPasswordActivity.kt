/*
 * Edits a live work's access password. The work id arrives as an Intent extra, -1 when absent.
 * initData loads the saved settings into the switch and text field, and the switch's listener
 * shows or hides the field. The right button sends the switch state as 1 or 0 with the typed
 * password, and the screen closes once the save reports success.
 */
package com.selmetia.uploader.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import com.selmetia.uploader.R
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.databinding.ActivityLiveSettingPasswordBinding
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.viewmodel.LiveSettingViewModel

class LiveSettingPasswordActivity: BaseActivity<ActivityLiveSettingPasswordBinding>(ActivityLiveSettingPasswordBinding::inflate),
    CompoundButton.OnCheckedChangeListener {

    companion object {
        fun start(context: Context, workId: Int) {
            val intent = Intent(context, LiveSettingPasswordActivity::class.java)
            intent.putExtra("workId", workId)
            context.startActivity(intent)
        }
    }

    private var mWorkId = -1
    private val mViewModel by lazy {
        ViewModelProvider(this)[LiveSettingViewModel::class.java]
    }

    /**
     * A password is required only when the switch is on. With it off, 0 is sent along with
     * whatever text remains.
     */
    override fun onRightBtnClicked() {
        val isOpenPwd = if (binding.swOpenPassword.isChecked) { 1 } else { 0 }
        val password = binding.etLivePassword.text?.toString() ?: ""
        if (isOpenPwd == 1 && password.isEmpty()) {
            ToastUtils.show("请输入访问密码")
            return
        }

        mViewModel.modifyAccessPermission(mWorkId, isOpenPwd, password)
    }

    override fun initView() {
        mWorkId = intent?.getIntExtra("workId", -1) ?: -1

        // Because the listener is set here, the switch change made by the loaded details also
        // updates the field's visibility.
        binding.swOpenPassword.setOnCheckedChangeListener(this)
    }

    override fun initData() {
        mViewModel.mLiveSettingDetails.observe(this) { details ->
            binding.swOpenPassword.isChecked = details.is_open_pwd == 1
            binding.etLivePassword.setText(details.pwd)
        }

        // A failed status keeps the screen open, and no message is shown for it here.
        mViewModel.mConfigSaveResult.observe(this) { config ->
            if (config.status) {
                ToastUtils.show(config.info)
                finish()
            }
        }

        mViewModel.getDetails(mWorkId)
    }

    /**
     * Only the password switch is handled. Turning it off hides the field with GONE, which also
     * removes its space from the layout.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.sw_open_password -> binding.etLivePassword.visibility =
                if (isChecked) { View.VISIBLE } else { View.GONE }

        }
    }
}
