/*
 * Shows a live event's big-screen page: a blurred cover as the background, the plain cover as a
 * logo, and a playback link that can be copied. initData reads the work id from the intent extra
 * and passes it to LiveDetailsViewModel through initWorkId before getLiveDetails is called. The
 * same id is also used directly to build the link, both on screen and when copying.
 */
package com.selmetia.uploader.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.selmetia.uploader.R
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.databinding.ActivityShareScreenBinding
import com.selmetia.uploader.utils.PBUtils
import com.selmetia.uploader.utils.ShareElementSettingUtil
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.viewmodel.LiveDetailsViewModel
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * 直播大屏幕界面
 * 1.初始化界面数据
 * */
class LiveShareScreenActivity :
    BaseActivity<ActivityShareScreenBinding>(ActivityShareScreenBinding::inflate),
    View.OnClickListener {

    /** 大屏幕viewmode */
    private val mViewModel by lazy {
        ViewModelProvider(this).get(LiveDetailsViewModel::class.java)
    }
    /** 作品id */
    private var mWorkId = -1

    override fun initView() {
        ShareElementSettingUtil.setReceiverView(binding.iv2screenCover, "cover")
        binding.btnCopyUrl.setOnClickListener(this)
    }

    override fun initData() {
        mWorkId = intent?.getIntExtra("workId", -1) ?: -1
        mViewModel.mLiveDetails.observe(this) {
            //直播banner
            Glide.with(this)
                .load(it.cover_url)
                .transform(BlurTransformation(50))
                .into(binding.iv2screenBanner)
            //直播LOGO
            Glide.with(this)
                .load(it.cover_url)
                .into(binding.iv2screenCover)
            //直播链接
            binding.tvTopPlayUrl.text = "大屏幕播放 https://www.livehost.example/live/${mWorkId}"
        }
        mViewModel.initWorkId(mWorkId)
        mViewModel.getLiveDetails()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_copy_url -> {
                // This is the same link shown on screen; for example, workId 12 copies a link
                // ending in /live/12. The toast appears only when copyToBoard returns true.
                if (PBUtils.copyToBoard(this, "https://www.livehost.example/live/${mWorkId}"))
                    ToastUtils.show("播放链接已复制到剪切板")
            }
        }
    }

    companion object {
        fun start(context: Context, workId: Int) {
            context.startActivity(
                Intent(
                    context,
                    LiveShareScreenActivity::class.java
                ).apply {
                    putExtra("workId", workId)
                })
        }
    }
}
