/*
 * Shows videos from the view model in a three-column staggered grid. A tap ends the activity with
 * RESULT_OK and the chosen file's absolute path, so callers must launch it for a result to read
 * that path.
 */
package com.selmetia.uploader.activity

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.selmetia.uploader.adapter.CommonVideoSelectorAdapter
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.databinding.ActivityCommonVideoSelectorBinding
import com.selmetia.uploader.viewmodel.CommonVideoSelectorViewModel

/**
 * ================================================
 * 描    述：视频选择器
 */
class CommonVideoSelectorActivity : BaseActivity<ActivityCommonVideoSelectorBinding>({ ActivityCommonVideoSelectorBinding.inflate(it) }) {
    private lateinit var mAdapter: CommonVideoSelectorAdapter
    private val mViewModel by lazy { ViewModelProvider(this)[CommonVideoSelectorViewModel::class.java] }

    override fun initView() {
        mAdapter = CommonVideoSelectorAdapter(this) {
            // Callers read the result under the extra key "path".
            setResult(RESULT_OK, Intent().putExtra("path", it.absolutePath))
            finish()
        }

        binding.rvVideoList.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        binding.rvVideoList.adapter = mAdapter
    }

    override fun initData() {
        // The observer is registered before getVideos, so the loaded list reaches the adapter.
        mViewModel.mVideoLiveData.observe(this) { mAdapter.setData(it) }
        mViewModel.getVideos()
    }
}
