/*
 * Lets the user pick an image, crop it with uCrop, and hand the cropped Uri to a caller-supplied
 * callback. Images come from the view model's LiveData into a four-column staggered grid. A tap
 * starts the crop, and the crop result arrives in onActivityResult. The crop settings and callback
 * live in mOption, which is lateinit, so onDataReceived must assign it before any tap or crop
 * result reads it.
 */
package com.selmetia.uploader.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.selmetia.uploader.adapter.CommonImageSelectorAdapter
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.base.DataIntent
import com.selmetia.uploader.databinding.ActivityCommonImageSelectorBinding
import com.selmetia.uploader.utils.FileUtils
import com.selmetia.uploader.viewmodel.CommonImageSelectorViewModel
import com.yalantis.ucrop.UCrop

/**
 * ================================================
 * 描    述：图片选择器
 */
class CommonImageSelectorActivity : BaseActivity<ActivityCommonImageSelectorBinding>({ ActivityCommonImageSelectorBinding.inflate(it) }), DataIntent.Listener {

    val mViewModel by lazy { ViewModelProvider(this)[CommonImageSelectorViewModel::class.java] }

    lateinit var mAdapter: CommonImageSelectorAdapter
    lateinit var mOption: Option

    override fun initView() {
        // A tap crops the chosen image into a fresh file from FileUtils.createImageCache. The
        // bottom controls are hidden. The ratio and circle overlay come from mOption, so the
        // default Option gives a 1:1 crop with a circular dim layer.
        mAdapter = CommonImageSelectorAdapter(this) { uri ->
            UCrop.of(uri, Uri.fromFile(FileUtils.createImageCache()))
                .withAspectRatio(mOption.cropXRatio, mOption.cropYRatio)
                .withOptions(UCrop.Options().apply { setHideBottomControls(true); setCircleDimmedLayer(mOption.cropCircleModel) })
                .startImageCrop(this)
        }

        binding.rvImageList.layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        binding.rvImageList.adapter = mAdapter
    }

    override fun initData() {
        mViewModel.mImageLiveData.observe(this) { mAdapter.setData(it) }
        mViewModel.getImages()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed crop, or one without data, leaves the selector open and never
        // calls onSelected.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK && data != null) {
            // If uCrop gives no output Uri, nothing happens and the activity stays open.
            UCrop.getOutput(data)?.let {
                mOption.onSelected(it)
                finish()
            }
        }
    }

    data class Option(
        val cropXRatio: Float = 1f,
        val cropYRatio: Float = 1f,
        val cropCircleModel: Boolean = true,
        val onSelected: (Uri) -> Unit,
    )

    // Any other payload is ignored, which leaves mOption unassigned.
    override fun onDataReceived(data: Any?) {
        if (data is Option) {
            mOption = data
        }
    }

    companion object {

        fun start(context: Context, option: Option) {
            context.startActivity(DataIntent.post(context, CommonImageSelectorActivity::class.java, option))
        }
    }
}
