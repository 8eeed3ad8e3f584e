/*
 * Builds a live-event poster image and shares it to WeChat Moments. share() creates a fresh
 * instance, shows a loading dialog, fetches the gallery image URLs and then the event details, and
 * checks that a title and both times are set. generate() then inflates an offscreen layout, fills
 * in the text and images, lays it out at a fixed 750x1344 pixels, screenshots it and passes the
 * bitmap to ShareUtils. The dialog is dismissed on each exit path: a failed check, a failed
 * request, a failed image load, and just before sharing.
 */
package com.selmetia.uploader.utils

import android.graphics.Bitmap
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.selmetia.uploader.R
import com.selmetia.uploader.api.LiveWork
import com.selmetia.uploader.api.LiveWork.LiveSettingDetails
import com.selmetia.uploader.common.dialog.LoadingDialog
import com.selmetia.uploader.network.BaseObserver
import com.selmetia.uploader.network.RequestTool
import com.selmetia.uploader.network.request
import com.umeng.socialize.bean.SHARE_MEDIA
import component.network.ext.getOrThrow
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 直播海报生成
 */
class LivePosterCreator private constructor(
    private val activity: FragmentActivity,
    private val fm: FragmentManager,
    private val mWorkId: Int
) {

    /**
     * The URL at index i fills the rounded image slot at the same index in generate().
     */
    private val mPostUrls = arrayListOf<String>()

    private var mLoading = LoadingDialog()

    private lateinit var mRootView: View

    /**
     * Set in onSuccess before generate() runs; generate() reads it, so it must not be called
     * earlier.
     */
    private lateinit var mLiveDetails: LiveSettingDetails

    companion object {
        /**
         * This is the only way in, since the constructor is private, so each call works on its own
         * instance with no shared state.
         */
        fun share(activity: FragmentActivity, fm: FragmentManager, workId: Int) {
            LivePosterCreator(activity, fm, workId).initPosterSrc()
        }
    }

    private fun initPosterSrc() {
        mLoading.showWithCustomText(fm, "正在生成海报")
        val work = RequestTool.create(LiveWork::class.java)
        // The gallery list is fetched first, so its URLs are stored before the details request.
        // The details the lambda returns are what onSuccess receives.
        request(activity.lifecycleScope, {
            val postPage = work.getLiveImageList(mWorkId, 7, 1, 0).getOrThrow()
            // Clearing first keeps a repeated load from adding the same URLs twice.
            mPostUrls.clear()
            mPostUrls.addAll(postPage.map { it.original_url })
            val resp = work.getLiveWorkDetailsForApp(mWorkId).getOrThrow()
            resp
        }, object : BaseObserver<LiveSettingDetails>() {
            override fun onSuccess(data: LiveSettingDetails) {
                mLiveDetails = data
                // An empty title or a zero start or end time stops here with a toast, and no
                // poster is built.
                if (mLiveDetails.title.isEmpty()) {
                    mLoading.dismissAllowingStateLoss()
                    ToastUtils.show("请先填写直播标题")
                    return
                }
                if (mLiveDetails.live_start_time == 0L || mLiveDetails.live_end_time == 0L) {
                    mLoading.dismissAllowingStateLoss()
                    ToastUtils.show("请先选择活动时间")
                    return
                }
                generate()
            }

            override fun onFailure(errMsg: String?) {
                super.onFailure(errMsg)
                mLoading.dismissAllowingStateLoss()
            }
        })
    }

    private fun generate() {

        mRootView = LayoutInflater.from(activity).inflate(R.layout.layout_live_poster, null)

        val tvPosterName: TextView = mRootView.findViewById(R.id.tv_poster_name)

        val tvPosterDate: TextView = mRootView.findViewById(R.id.tv_poster_date)

        val ivPosterLogo: ImageView = mRootView.findViewById(R.id.iv_poster_logo)

        val ivPosterCover: ImageView = mRootView.findViewById(R.id.iv_poster_cover)

        val ivPosterQrcode: ImageView = mRootView.findViewById(R.id.iv_poster_qrcode)

        val post1: RoundedImageView = mRootView.findViewById(R.id.iv_poster_img_1)

        val post2: RoundedImageView = mRootView.findViewById(R.id.iv_poster_img_2)

        val post3: RoundedImageView = mRootView.findViewById(R.id.iv_poster_img_3)

        val post4: RoundedImageView = mRootView.findViewById(R.id.iv_poster_img_4)

        val post5: RoundedImageView = mRootView.findViewById(R.id.iv_poster_img_5)

        val post6: RoundedImageView = mRootView.findViewById(R.id.iv_poster_img_6)

        val post7: RoundedImageView = mRootView.findViewById(R.id.iv_poster_img_7)

        val otherImages = arrayListOf(post1, post2, post3, post4, post5, post6, post7)

        tvPosterName.text = mLiveDetails.title

        // The times are read as epoch milliseconds and formatted in the device's local time zone.
        val start = DateFormat.format("yyyy.MM.dd HH:mm", mLiveDetails.live_start_time)
        val end = DateFormat.format("yyyy.MM.dd HH:mm", mLiveDetails.live_end_time)

        tvPosterDate.text = "$start ~ $end"

        // If any image load throws, this handler only dismisses the dialog, so nothing is shared.
        activity.lifecycleScope.launch(CoroutineExceptionHandler { _, _ ->
            mLoading.dismissAllowingStateLoss()
        }) {
            // The logo is hidden when its URL is null or empty, but the cover and QR code are
            // always loaded.
            if (mLiveDetails.live_logo_url.isNullOrEmpty()) {
                ivPosterLogo.visibility = View.GONE
            } else {
                ivPosterLogo.visibility = View.VISIBLE
                ivPosterLogo.setImageBitmap(getImageSrc(mLiveDetails.live_logo_url))
                ivPosterLogo.scaleType = ImageView.ScaleType.CENTER_CROP
            }
            ivPosterCover.setImageBitmap(getImageSrc(mLiveDetails.cover_url))
            ivPosterQrcode.setImageBitmap(getImageSrc(mLiveDetails.live_qrcode_url))
            // Slots beyond the number of URLs keep whatever visibility the layout gives them.
            for (index in mPostUrls.indices) {
                otherImages[index].visibility = View.VISIBLE
                otherImages[index].cornerRadius = 11F
                otherImages[index].setImageBitmap(getImageSrc(mPostUrls[index]))
            }
            // The view is never attached to a window, so it must be measured and laid out here
            // before the screenshot, or it would have no size.
            mRootView.measure(750, 1344);
            mRootView.layout(0, 0, 750, 1344);
            mLoading.dismissAllowingStateLoss()
            // The dialog is closed before the share UI opens.
            share(ViewUtils.screenshots(mRootView))
        }
    }

    private fun share(poster: Bitmap) {
        ShareUtils.shareImage(activity,fm, SHARE_MEDIA.WEIXIN_CIRCLE,poster)
    }

    /**
     * Glide's submit().get() blocks until the bitmap is ready and throws if the load fails, so it
     * runs on the IO dispatcher.
     */
    private suspend fun getImageSrc(url:String): Bitmap {
        return withContext(Dispatchers.IO){
            Glide.with(activity).asBitmap().load(url).submit().get()
        }
    }

}
