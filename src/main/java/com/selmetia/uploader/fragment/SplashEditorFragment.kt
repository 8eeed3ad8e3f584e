/*
 * Lets the user pick a splash image and shows the current one, kept in step with a
 * LiveSplashViewModel shared at activity scope. initView wires the button and observes
 * mSplashInfo. A non-empty splash_url switches the button to its change label, hides the upload
 * tip and loads the image; otherwise the upload label and tip show. A click opens
 * CommonImageSelectorActivity, whose callback stores the result in the view model and updates the
 * same views.
 */
package com.selmetia.uploader.fragment

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.selmetia.uploader.R
import com.selmetia.uploader.activity.CommonImageSelectorActivity
import com.selmetia.uploader.base.BaseFragment
import com.selmetia.uploader.databinding.FragmentSplashEditorBinding
import com.selmetia.uploader.viewmodel.LiveSplashViewModel

class SplashEditorFragment(val workId: Int) : BaseFragment<FragmentSplashEditorBinding>(
        FragmentSplashEditorBinding::inflate), View.OnClickListener {

    // The fragment manager restores the page through this constructor. Nothing here reads workId.
    constructor() : this(-1)

    /**
     * Scoped to the activity, so any fragment of the same activity that asks for
     * LiveSplashViewModel gets this same instance.
     */
    private val mViewModel by lazy { ViewModelProvider(requireActivity()).get(LiveSplashViewModel::class.java) }

    override fun initView() {
        binding.btnChangeSplash.setOnClickListener(this)

        mViewModel.mSplashInfo.observe(this, Observer {
            if (!it.splash_url.isNullOrEmpty()) {
                binding.btnChangeSplash.text = "+ 更换启动页"
                binding.tvUploadTips.visibility = View.GONE
                Glide.with(this).load(it.splash_url).into(binding.ivSplash)
            } else {
                binding.btnChangeSplash.text = "+ 上传启动页"
                binding.tvUploadTips.visibility = View.VISIBLE
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_change_splash -> {
                CommonImageSelectorActivity.start(requireContext(), CommonImageSelectorActivity.Option(1125f, 2180f, false) {
                    mViewModel.setSplashUri(it)
                    binding.btnChangeSplash.text = "+ 更换启动页"
                    binding.tvUploadTips.visibility = View.GONE

                    // The views are set here from the callback value itself, not through the
                    // mSplashInfo observer.
                    Glide.with(this).load(it).into(binding.ivSplash)
                })
            }
        }
    }

}
