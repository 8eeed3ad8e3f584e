/*
 * Lists a work's upload tasks in three lists (in progress, succeeded and failed) and offers bulk
 * pause and restart from a popup menu. The work id arrives through DataIntent in onDataReceived,
 * while the enabledUpload flag travels as a normal extra. Each emission of the view model's upload
 * data is split by status into the three adapters and the header counts. The same emission sets
 * two flags that decide which popup items are enabled when the menu is opened. Failed items can be
 * retried, or removed after a confirmation dialog.
 */
package com.selmetia.uploader.activity

import android.content.Context
import android.text.Html
import android.view.Gravity
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.selmetia.uploader.R
import com.selmetia.uploader.adapter.UploadListAdapter
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.base.DataIntent
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.common.dialog.PopupDialog
import com.selmetia.uploader.databinding.ActivityUploadListBinding
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.utils.ViewUtils
import com.selmetia.uploader.viewmodel.LiveUploadListViewModel

/**
 *  上传列表界面
 *  1.初始化界面
 *  2.全部重新开始
 *  3.全部暂停
 * */
class LiveUploadListActivity :
    BaseActivity<ActivityUploadListBinding>(ActivityUploadListBinding::inflate),
    DataIntent.Listener,
    View.OnClickListener {

    /** 作品id */
    private var mWorkId = -1
    /**
     * Only a positive Int is accepted as the work id; zero, a negative number, null or any other
     * type closes the screen.
     */
    override fun onDataReceived(data: Any?) {
        when (data) {
            is Int -> {
                if (data <= 0) finish()
                else mWorkId = data
            }
            else -> {
                finish()
            }
        }
    }

    /** 上传中适配器 */
    private var mUploadingAdapter = UploadListAdapter(this)

    /** 上传成功适配器 */
    private var mUploadSuccAdapter = UploadListAdapter(this)

    /** 上传失败适配器 */
    private var mUploadErrorAdapter = UploadListAdapter(this, {
        mViewModel.retry(it!!)
    }, {
        CommonDialog.Builder().setContent("是否移除所选任务？").setPositiveRun {
            mViewModel.removeTask(it)
        }.build().show(supportFragmentManager, "")
    })

    /** 暂停按钮的可用状态 */
    private var mPauseEnabled = false
    /** 重新开始按钮的可用状态 */
    private var mRestartEnabled = false

    /** 上传列表viewmodel */
    private val mViewModel by lazy {
        ViewModelProvider(this).get(LiveUploadListViewModel::class.java)
    }

    /**
     * Opens LiveSettingUploadActivity for this work with a third argument of 1.
     */
    override fun onRightBtnClicked() {
        LiveSettingUploadActivity.start(this, mWorkId, 1)
    }

    override fun initView() {
        // The right button is enabled only when the caller passed enabledUpload as true; a missing
        // extra disables it.
        setRightEnabled(intent?.getBooleanExtra("enabledUpload", false) ?: false)
        binding.rvUploading.layoutManager = LinearLayoutManager(this)
        binding.rvUploadSucc.layoutManager = LinearLayoutManager(this)
        binding.rvUploadError.layoutManager = LinearLayoutManager(this)
        binding.rvUploading.adapter = mUploadingAdapter
        binding.rvUploadSucc.adapter = mUploadSuccAdapter
        binding.rvUploadError.adapter = mUploadErrorAdapter

        binding.ivUploadMenu.setOnClickListener(this)
    }

    override fun initData() {
        mViewModel.mUploadData.observe(this) {
            // Status -1 goes to the failed list, 3 to the succeeded list and 0 to 2 to the
            // in-progress list. A status outside these, such as 4, lands in no list and no count.
            val uploadError = it.filter { it.uploadInfo.status == -1 }
            val uploadSucc = it.filter { it.uploadInfo.status == 3 }
            val uploading = it.filter { it.uploadInfo.status in 0..2 }
            mUploadingAdapter.setData(uploading)
            mUploadErrorAdapter.setData(uploadError)
            mUploadSuccAdapter.setData(uploadSucc)
            binding.tvUploadSucc.text = "已上传(${uploadSucc.size})"
            binding.tvUploadError.text = "失败(${uploadError.size})"
            binding.tvUploading.text = "上传中(${uploading.size})"
            // The three counts are drawn in a highlight colour through HTML font tags; for
            // example, 5 succeeded, 2 uploading and 1 failed reads 已上传 5 ，上传中 2 ，失败 1.
            binding.tvUploadStatus.text = Html.fromHtml(
                "已上传 <font color='#70D0CF'>${uploadSucc.size}</font> ，上传中 <font color='#70D0CF'>${uploading.size}</font> ，失败 <font color='#70D0CF'>${uploadError.size}</font>"
            )

            mRestartEnabled = uploadError.isNotEmpty()
            mPauseEnabled = uploading.isNotEmpty()
        }
        mViewModel.initUploadList()
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_upload_menu -> {
                // The menu icon's window position is read so the popup's vertical offset matches
                // the icon's top edge (location[1]), with a fixed 8dp horizontal offset from the
                // end side.
                val location = IntArray(2)
                view.getLocationInWindow(location)
                PopupDialog.Builder().setOnViewCreated { viewAnchor ->
                    viewAnchor.findViewById<View>(R.id.ll_all_pause).also {
                        // Items are enabled from the flags set by the latest upload data: pause
                        // needs at least one in-progress task, and restart needs at least one
                        // failed task.
                        ViewUtils.setEnabledStatus(it, mPauseEnabled)
                    }
                    viewAnchor.findViewById<View>(R.id.ll_all_restart).also {
                        ViewUtils.setEnabledStatus(it, mRestartEnabled)
                    }
                }.setListener(object : PopupDialog.OnDialogClickedListener {
                    override fun onClick(view: View): Boolean {
                        when (view.id) {
                            //全部暂停
                            R.id.ll_all_pause -> {
                                // Pause and restart run only after the user confirms in a
                                // CommonDialog.
                                CommonDialog.Builder().setTitle("暂停提示")
                                    .setContent("即将暂停图片上传任务，是否确认？")
                                    .setPositiveRun {
                                        mViewModel.pause()
                                        ToastUtils.show("正在暂停...")
                                    }.build().show(supportFragmentManager, "")
                            }
                            //全部重新开始
                            R.id.ll_all_restart -> {
                                CommonDialog.Builder().setTitle("开始提示")
                                    .setContent("即将开始上传失败列表中的全部图片，是否确认？")
                                    .setPositiveRun {
                                        mViewModel.restart()
                                        ToastUtils.show("正在开始...")
                                    }.build().show(supportFragmentManager, "")
                            }
                        }
                        return true
                    }
                }).setGravity(Gravity.END or Gravity.TOP).setOffsetY(location[1]).setOffsetX(
                    SizeUtils.dp2px(
                        8f
                    )
                )
                    .build(R.layout.dialog_popup_upload_menu).show(supportFragmentManager, "")
            }
        }
    }

    companion object {

        fun start(context: Context, workId: Int, enabledUpload: Boolean) {
            // The work id travels through DataIntent.post rather than as an extra, and is read
            // back in onDataReceived.
            context.startActivity(DataIntent.post(context, LiveUploadListActivity::class.java, workId)
                .apply {
                    putExtra("enabledUpload", enabledUpload)
                })
        }
    }
}
