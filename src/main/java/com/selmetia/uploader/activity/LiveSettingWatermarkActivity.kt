/*
 * Shows and toggles the watermark setting of one live work. The work id arrives through DataIntent
 * into mWorkId. initData then registers three observers on the view model and requests details and
 * samples for that id; the requests use -1 if no Int was received. Details drive the switch and
 * decide whether the content block or the tips text shows. The watermark info list rebuilds the
 * thumbnail row and records whether any watermark exists, which decides whether turning the switch
 * on is allowed. Samples fill the preview image, and toggling the switch sends the new state to
 * the view model.
 */
package com.selmetia.uploader.activity

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.selmetia.uploader.R
import com.selmetia.uploader.api.LiveWork
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.base.DataIntent
import com.selmetia.uploader.common.dialog.WatermarkLinkDialog
import com.selmetia.uploader.databinding.ActivityLiveSettingWatermarkBinding
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.viewmodel.LiveSettingViewModel

class LiveSettingWatermarkActivity : BaseActivity<ActivityLiveSettingWatermarkBinding>(ActivityLiveSettingWatermarkBinding::inflate),
    DataIntent.Listener {

    private val mViewModel by lazy { ViewModelProvider(this).get(LiveSettingViewModel::class.java) }
    private var mWorkId: Int = -1
    /**
     * Starts true, so turning the switch on is refused until a non-empty info list has arrived.
     */
    private var mWatermarkEmpty = true

    override fun initData() {
        super.initData()

        // 观察水印信息列表
        mViewModel.mLiveSettingWatermarkInfoList.observe(this) { list ->
            mWatermarkEmpty = list.isEmpty()
            // Clearing first keeps repeated emissions from stacking thumbnails.
            binding.llWatermarkThumbs.removeAllViews()
            // Converts dp to px. At density 2.0 a thumbnail is 108 px square with a 16 px end
            // margin.
            val size = (54f * resources.displayMetrics.density).toInt()
            val margin = (8f * resources.displayMetrics.density).toInt()
            list.forEach { info ->
                val iv = ImageView(this@LiveSettingWatermarkActivity)
                val lp = LinearLayout.LayoutParams(size, size)
                lp.marginEnd = margin
                iv.layoutParams = lp
                iv.scaleType = ImageView.ScaleType.CENTER_CROP
                iv.setBackgroundResource(R.drawable.bg_dash_grey_solid_white)
                iv.setOnClickListener { showWatermarkLinkDialog() }
                Glide.with(this@LiveSettingWatermarkActivity)
                    .load(info.url)
                    .into(iv)
                binding.llWatermarkThumbs.addView(iv)
            }
        }

        mViewModel.mLiveSettingWatermarkSamples.observe(this) { list ->
            if (list.isNotEmpty()) {
                Glide.with(this)
                    .load(list.first().url)
                    .into(binding.ivWatermark)
            }
        }

        mViewModel.mLiveSettingDetails.observe(this) { details ->
            val watermarkEnabled = details.live_watermark_type != 0
            // The listener is detached before setting isChecked, so the programmatic change does
            // not send a modify request. It is reattached below.
            binding.swSplash.setOnCheckedChangeListener(null)
            binding.swSplash.isChecked = watermarkEnabled
            updateContentVisibility(watermarkEnabled)

            binding.swSplash.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked && mWatermarkEmpty) {
                    // The listener is still attached here, so this reset re-enters it with false,
                    // which calls modifyWatermarkVisible(false) and hides the content.
                    binding.swSplash.isChecked = false
                    ToastUtils.show("您还未上传水印，请前往电脑端www.photo-service.example，上传水印后开启。")
                    return@setOnCheckedChangeListener
                }
                mViewModel.modifyWatermarkVisible(mWorkId, isChecked)
                updateContentVisibility(isChecked)
                if (isChecked) {
                    // Samples are reloaded only when the watermark is enabled.
                    mViewModel.getWatermarkSamples(mWorkId)
                }
            }
        }

        // Both requests are sent after the observers are registered, so their results are
        // delivered to them.
        mViewModel.getDetails(mWorkId)
        mViewModel.getWatermarkSamples(mWorkId)
    }

    private fun updateContentVisibility(show: Boolean) {
        // The content block and the tips text are never visible at the same time.
        binding.llWatermarkContent.visibility = if (show) View.VISIBLE else View.GONE
        binding.tvPcTips.visibility = if (show) View.GONE else View.VISIBLE
    }

    private fun showWatermarkLinkDialog() {
        // With no details loaded yet, tapping a thumbnail does nothing. The link is built from
        // details.uuid.
        val details = mViewModel.mLiveSettingDetails.value ?: return
        val url = "https://www.photo-service.example/pCenter/live/edit/u/${details.uuid}"
        WatermarkLinkDialog.newInstance(url).show(supportFragmentManager, "watermark_link")
    }

    override fun onDataReceived(data: Any?) {
        // Non-Int data is ignored, leaving mWorkId at -1.
        if (data is Int) {
            mWorkId = data
        }
    }

    companion object {
        fun start(context: Context, workId: Int) {
            context.startActivity(
                DataIntent.post(
                    context,
                    LiveSettingWatermarkActivity::class.java,
                    workId
                )
            )
        }
    }
}
