/*
 * Shows the default splash image: each mSplashInfo update from the activity-scoped
 * LiveSplashViewModel loads default_splash_url into ivDefaultSplash with Glide.
 */
package com.selmetia.uploader.fragment

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.selmetia.uploader.base.BaseFragment
import com.selmetia.uploader.databinding.FragmentSplashPreviewBinding
import com.selmetia.uploader.viewmodel.LiveSplashViewModel

class SplashPreviewFragment(val workId: Int) : BaseFragment<FragmentSplashPreviewBinding>(
        FragmentSplashPreviewBinding::inflate) {

    // The fragment manager restores the page through this constructor. Nothing here reads workId.
    constructor() : this(-1)

    private val mViewModel by lazy { ViewModelProvider(requireActivity()).get(LiveSplashViewModel::class.java) }

    override fun initView() {
        // With the fragment as owner, updates stop once it is destroyed, and the latest value is
        // delivered when it becomes active.
        mViewModel.mSplashInfo.observe(this, Observer {
            Glide.with(this).load(it.default_splash_url).into(binding.ivDefaultSplash)
        })
    }

}
