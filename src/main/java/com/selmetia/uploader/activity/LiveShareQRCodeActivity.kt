/*
 * Shows a live event's cover, title, time range and QR code, and can save the QR code image.
 * initData first observes the settings LiveData of LiveSettingViewModel. It then asks the view
 * model for details using the workId extra, or -1 when the extra is absent. Each emitted value
 * redraws all four views. The download button reads whatever value that LiveData holds at the
 * moment of the click.
 */
package com.selmetia.uploader.activity

import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import com.bumptech.glide.Glide
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.databinding.ActivityLiveShareQrcodeBinding
import com.selmetia.uploader.utils.ImageDownloader
import com.selmetia.uploader.viewmodel.LiveSettingViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * 直播二维码界面
 * 1.初始化界面数据
 * 2.保存二维码
 * */
class LiveShareQRCodeActivity :
    BaseActivity<ActivityLiveShareQrcodeBinding>(ActivityLiveShareQrcodeBinding::inflate) {

    /** 直播配置viewmodel */
    private val mViewModel by lazy {
        ViewModelProvider(this).get(LiveSettingViewModel::class.java)
    }

    override fun initView() {
        binding.btnLiveDownloadQrcode.setOnClickListener {
            // Before any details arrive the LiveData holds no value, so the URL passed here is
            // null.
            ImageDownloader.saveImage(
                this@LiveShareQRCodeActivity,
                mViewModel.mLiveSettingDetails.value?.live_qrcode_url
            )
        }
    }

    override fun initData() {
        mViewModel.mLiveSettingDetails.observe(this) {
            Glide.with(this)
                .load(it.cover_url)
                .into(binding.ivLiveBanner)
            binding.apply {
                tvLiveTitle.text = it.title.takeIf { !it.isNullOrEmpty() } ?: "未设置标题"
                // The range is shown only when both times are nonzero; a zero at either end shows
                // the fallback text instead.
                tvLiveDate.text =
                    if (it.live_start_time != 0L && it.live_end_time != 0L)
                        "${DateFormat.format("yyyy.MM.dd HH:mm", it.live_start_time)} ~ ${
                            DateFormat.format("yyyy.MM.dd HH:mm", it.live_end_time)
                        }"
                    else
                        "未设置时间"
            }
            Glide.with(this)
                .load(it.live_qrcode_url)
                .into(binding.ivLiveQrcode)
        }
        mViewModel.getDetails(intent?.getIntExtra("workId", -1) ?: -1)
    }

    companion object {
        fun start(context: Context, workId: Int) {
            context.startActivity(Intent(context, LiveShareQRCodeActivity::class.java).apply {
                this.putExtra("workId", workId)
            })
        }
    }
}
