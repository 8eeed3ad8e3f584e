/*
 * Lets the user upload photos for one work id, taken either from the camera page or the phone
 * page, shown as a two-page ViewPager with two tab buttons. The work id arrives through
 * DataIntent's onDataReceived, which also builds both page fragments from it. Because fragments is
 * lateinit and read by the adapter's getItem, an Int must be delivered before the pager first asks
 * for an item. onAlbumChanged forwards an album change to whichever of the two fragment types the
 * fragment manager currently holds.
 */
package com.selmetia.uploader.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.selmetia.uploader.R
import com.selmetia.uploader.api.SubAlbum
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.base.DataIntent
import com.selmetia.uploader.databinding.ActivityManualUploadBinding
import com.selmetia.uploader.fragment.ManualUploadCameraFragment
import com.selmetia.uploader.fragment.ManualUploadPhoneFragment

/**
 * 上传照片
 */
class ManualUploadActivity :BaseActivity<ActivityManualUploadBinding>(ActivityManualUploadBinding::inflate),DataIntent.Listener{
    companion object {
        const val NEED_FINISH = "NEED_FINISH"
        /**
         * Builds the launch intent through DataIntent.post, which carries workId as the data later
         * received in onDataReceived.
         */
        fun intent(context:Context, workId:Int): Intent = DataIntent.post(context, ManualUploadActivity::class.java, workId)
    }

    /**
     * Index 0 is the camera page and index 1 is the phone page, which matches the tab buttons and
     * the page listener.
     */
    lateinit var fragments:List<Fragment>

    /**
     * Stays 0 if no Int is ever received.
     */
    var mWorkId = 0

    override fun initView() {
        binding.tvAlbumCamera.setOnClickListener {
            binding.vpManualUpload.currentItem = 0
        }
        binding.tvAlbumPhone.setOnClickListener {
            binding.vpManualUpload.currentItem = 1
        }
        binding.vpManualUpload.adapter =object: FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                // Any position other than 0 maps to the phone page, and getCount caps the
                // positions at two.
                return if (position == 0)fragments[0] else fragments[1]
            }
            override fun getCount(): Int {
                return 2
            }
        }
        binding.vpManualUpload.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            override fun onPageSelected(position: Int) {
                // The selected tab gets a primary background with white text, and the other tab
                // gets the toolbar background with primary text.
                binding.tvAlbumCamera.setBackgroundColor(binding.tvAlbumCamera.resources.getColor(if (position == 0) R.color.colorPrimary else R.color.colorToolbar, null))
                binding.tvAlbumCamera.setTextColor(binding.tvAlbumCamera.resources.getColor(if (position == 0) R.color.white else R.color.colorPrimary, null))
                binding.tvAlbumPhone.setBackgroundColor(binding.tvAlbumPhone.resources.getColor(if (position == 1) R.color.colorPrimary else R.color.colorToolbar, null))
                binding.tvAlbumPhone.setTextColor(binding.tvAlbumPhone.resources.getColor(if (position == 1) R.color.white else R.color.colorPrimary, null))
            }
            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }
    override fun onDataReceived(data: Any?) {
        // Data that is not an Int is ignored, which leaves fragments uninitialized.
        if (data is Int){
            mWorkId = data
            fragments = arrayListOf(ManualUploadCameraFragment(mWorkId),ManualUploadPhoneFragment(mWorkId))
        }
    }
    /**
     * Forwards the album to both pages that the fragment manager holds; after a restore those are
     * the restored ones, not the new ones in fragments. Each safe cast matches only its own fragment
     * type.
     */
    fun onAlbumChanged(subAlbumInfo:SubAlbum.SubAlbumInfo){
        for (fragment in supportFragmentManager.fragments){
            (fragment as? ManualUploadPhoneFragment)?.changeAlbum(subAlbumInfo)
            (fragment as? ManualUploadCameraFragment)?.changeAlbum(subAlbumInfo)
        }
    }
}
