/*
 * Lets the user choose between two upload modes, 0 for the clModeMark option and 1 for the
 * clModeAuto option, and reports the choice only on commit. onViewCreated wires the option cards,
 * seeds mode from currentMode and draws the selection; each tap updates mode and redraws it
 * through onModeChanged. Commit sends the mode and the do-not-alert checkbox to Listener. Every
 * dismissal, whether by commit or close, runs dismissRunnable.
 */
package com.selmetia.uploader.common.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.selmetia.uploader.R
import com.selmetia.uploader.base.BaseDialogFragment
import com.selmetia.uploader.camera.CameraServiceManager
import com.selmetia.uploader.databinding.DialogUploadModeSettingBinding
import component.ptp.usb.base.instance.camera.enums.CameraType

class UploadModeSettingDialog(private val currentMode: Int, private val listener: Listener, private val dismissRunnable: Runnable) : BaseDialogFragment<DialogUploadModeSettingBinding>(
    DialogUploadModeSettingBinding::inflate) {
    /**
     * Holds the pending selection; it reaches the listener only when tvCommit is pressed.
     */
    private var mode = 0

    // The fragment manager restores a shown dialog through this constructor, without the mode and
    // the callbacks, so the restored copy closes at once.
    constructor() : this(0, object : Listener {
        override fun onModeChanged(mode: Int, doNotAlert: Boolean) {}
    }, Runnable {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }
    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout((ScreenUtils.getScreenWidth() * 0.8F).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.clModeMark.setOnClickListener {
            val run = Runnable {
                mode = 0
                onModeChanged()
            }
            // When a Sony camera is the target, switching to mode 0 first asks for confirmation in
            // a child dialog, and mode changes only if its positive button is pressed.
            if (CameraServiceManager.getInstance().isTargetCamera(CameraType.SONY)) {
                CommonDialog.Builder().setContent("索尼相机可能不支持标星自动上传，是否确认切换？").setPositiveText("确定").setNegativeText("取消")
                    .setPositiveRun(run).build()
                    .show(childFragmentManager, "")
            } else {
                run.run()
            }
        }
        binding.clModeAuto.setOnClickListener {
            mode = 1
            onModeChanged()
        }
        binding.tvCommit.setOnClickListener {
            // Closing through ivClose instead dismisses without calling the listener.
            listener.onModeChanged(mode, binding.cbDoNotAlert.isChecked)
            dismissAllowingStateLoss()
        }
        initData()

    }

    private fun initData() {
        mode = currentMode
        onModeChanged()
        if (CameraServiceManager.getInstance().isTargetCamera(CameraType.SONY)) {
            binding.tvSuggest.visibility = View.GONE
        }
    }

    /**
     * Keeps both cards and both checkboxes in step with mode, so exactly one of each shows as
     * selected for mode 0 or 1; any other value leaves both unselected.
     */
    private fun onModeChanged() {
        binding.clModeMark.setBackgroundResource(if (mode == 0) R.drawable.bg_create_album_selected else R.drawable.bg_create_album_unselected)
        binding.clModeAuto.setBackgroundResource(if (mode == 1) R.drawable.bg_create_album_selected else R.drawable.bg_create_album_unselected)
        binding.cbMark.isChecked = mode == 0
        binding.cbAuto.isChecked = mode == 1
        // The close listener is set again on every call, and each call only replaces the same
        // handler.
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // dismissRunnable runs before the base class handles the dismissal, and it runs on every
        // dismissal path, back press included.
        dismissRunnable.run()
        super.onDismiss(dialog)
    }

    interface Listener {
        fun onModeChanged(mode: Int, doNotAlert: Boolean)
    }
}
