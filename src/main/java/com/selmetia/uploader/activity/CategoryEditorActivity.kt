/*
 * Creates a new category or edits an existing one, depending on whether a LiveWork.CategoryInfo
 * arrived through DataIntent. initView and initData read mCategoryInfo, so onDataReceived must
 * have run by then. A cover image is picked through CommonImageSelectorActivity and held in
 * mTempUri until saving. The right button validates the name and calls add or modify on the view
 * model, while delete goes through a confirmation dialog. Whichever of the three result LiveData
 * fires hides the loading indicator and closes the screen.
 */
package com.selmetia.uploader.activity

import android.content.Context
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.bumptech.glide.Glide
import com.selmetia.uploader.R
import com.selmetia.uploader.api.LiveWork
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.base.DataIntent
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.databinding.ActivityCategoryEditorBinding
import com.selmetia.uploader.utils.TextCountUtils
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.viewmodel.CategoryManagerViewModel
import androidx.lifecycle.ViewModelProvider

class CategoryEditorActivity : BaseActivity<ActivityCategoryEditorBinding>(
    ActivityCategoryEditorBinding::inflate),
    View.OnClickListener, DataIntent.Listener, TextWatcher {

    private var mCategoryInfo: LiveWork.CategoryInfo? = null
    /**
     * Local image chosen in this session; null means the cover was not changed.
     */
    private var mTempUri: Uri? = null
    private val mViewModel by lazy { ViewModelProvider(this)[CategoryManagerViewModel::class.java] }

    companion object {

        fun start(context: Context, categoryInfo: LiveWork.CategoryInfo?) {
            context.startActivity(DataIntent.post(context, CategoryEditorActivity::class.java,
                categoryInfo))
        }
    }

    override fun onDataReceived(data: Any?) {
        if (data is LiveWork.CategoryInfo) {
            mCategoryInfo = data
        }
    }

    override fun initView() {
        // Delete only makes sense for an existing category, and a null mCategoryInfo means create
        // mode.
        binding.tvCategoryDelete.visibility = if (mCategoryInfo == null) View.GONE else View.VISIBLE
        binding.rlCategoryCover.setOnClickListener(this)
        binding.tvCategoryDelete.setOnClickListener(this)
        binding.etCategoryName.addTextChangedListener(this)
    }

    override fun initData() {
        mCategoryInfo?.apply {
            binding.etCategoryName.setText(name)
            Glide.with(this@CategoryEditorActivity)
                .load(cover_url)
                .into(binding.ivCategoryCover)
        }
        // None of these observers inspect the value; any emission ends the screen. The delete path
        // never called showLoading, so there dismissLoading has nothing of its own to hide.
        mViewModel.mDeleteResult.observe(this) {
            dismissLoading()
            finish()
        }
        mViewModel.mModifyResult.observe(this) {
            dismissLoading()
            finish()
        }
        mViewModel.mAddResult.observe(this) {
            dismissLoading()
            finish()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_category_cover -> {
                CommonImageSelectorActivity.start(this, CommonImageSelectorActivity.Option(
                    cropCircleModel = false,
                    onSelected = {
                        mTempUri = it
                        Glide.with(this).load(it).into(binding.ivCategoryCover)
                    }))
            }
            R.id.tv_category_delete -> {
                CommonDialog.Builder().setContent("是否确认删除该分类？")
                    .setPositiveRun {
                        // The button is hidden when mCategoryInfo is null, so this normally
                        // carries the loaded category's id.
                        mViewModel.deleteCategory(mCategoryInfo?.id ?: 0)
                    }.build().show(supportFragmentManager, "")
            }
        }
    }

    override fun onRightBtnClicked() {
        // Only an empty name is rejected; a name of spaces passes.
        if (binding.etCategoryName.text.toString().isEmpty()) {
            ToastUtils.show("请输入分类名称")
            return
        }
        saveCategory()
    }

    private fun saveCategory() {
        val name = binding.etCategoryName.text.toString()
        showLoading()
        // Modify gets both the possibly null new Uri and the current cover_url; add gets only the
        // name and the possibly null Uri.
        mCategoryInfo?.let { categoryInfo ->
            mViewModel.modifyCategory(categoryInfo.id, name, mTempUri, categoryInfo.cover_url)
        } ?: mViewModel.addCategory(name, mTempUri)
    }

    override fun afterTextChanged(s: Editable) {
        // Without removing the listener, the replace below would call afterTextChanged again from
        // inside itself.
        binding.etCategoryName.removeTextChangedListener(this)
        // Cut off everything past the 8-character limit
        TextCountUtils.getCount(s.toString(), 8).takeIf { it.count > 8 }?.run {
            // Keeps characters 0..lastIndex; for example, lastIndex 7 on a 10-character string
            // leaves the first 8.
            s.replace(lastIndex + 1, s.length, "")
        }
        binding.etCategoryName.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
