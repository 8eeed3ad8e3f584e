/*
 * Builds the home screen: a two-tab pager of live lists, a banner of dashboard covers, a
 * membership prompt and shortcut rows that open help pages in a web view. initView wires the views
 * and the pager. It must finish before initData, whose LiveData observers update the banner, the
 * membership text and the tab counts. All of that data comes from the activity-scoped
 * MainViewModel, so this screen refreshes whenever the activity-level data changes.
 */
package com.selmetia.uploader.fragment

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.selmetia.uploader.R
import com.selmetia.uploader.activity.AppCacheClearActivity
import com.selmetia.uploader.base.BaseFragment
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.databinding.FragmentHomeBinding
import com.selmetia.uploader.utils.LinkUtils
import com.selmetia.uploader.utils.PBUtils
import com.selmetia.uploader.utils.VIPLevel
import com.selmetia.uploader.viewmodel.MainViewModel
import com.selmetia.uploader.web.CommonWebViewActivity
import com.youth.banner.loader.ImageLoader

/**
 * 首页
 */
class HomeFragment : BaseFragment<FragmentHomeBinding>(FragmentHomeBinding::inflate),
    View.OnClickListener {

    /**
     * Scoped to the hosting activity, so this fragment reads the same LiveData the activity
     * updates; lazy, so requireActivity runs only after attachment.
     */
    private val mViewModel: MainViewModel by lazy { ViewModelProvider(requireActivity()).get(MainViewModel::class.java) }


    override fun initView() {
        //所有标签的标题
        val mTitles = arrayOf("全部直播", "我参与的")

        //所有标签的fragment
        val mFragments: Array<Fragment> = arrayOf(HomeLiveAllFragment(), HomeLiveJoinedFragment())

        //标签的适配器
        val fragmentPagerAdapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            // Both tab fragments are created once in initView and returned by index.
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible tab.
            override fun getCount(): Int {
                return mFragments.size
            }

            override fun getItem(position: Int): Fragment {
                return mFragments[position]
            }
        }

        binding.vpHome.adapter = fragmentPagerAdapter

        binding.tvCacheClear.setOnClickListener {
            AppCacheClearActivity.start(requireContext())
        }

        // Must follow setting the adapter; title index 0 and 1 match the order of mFragments.
        binding.tabHome.setViewPager(binding.vpHome, mTitles)

        //首页大图
        binding.bannerHome.setImageLoader(object : ImageLoader() {
            override fun displayImage(context: Context, path: Any, imageView: ImageView) {
                // Shows a placeholder while loading and the default banner image if loading fails.
                Glide.with(context).load(path).error(R.drawable.img_banner_default).placeholder(R.drawable.img_default_placeholder).into(imageView)
            }
        })

        binding.llConnectDoc.setOnClickListener(this)
        binding.llConnectUsb.setOnClickListener(this)
        binding.llConnectWifi.setOnClickListener(this)
        binding.tvVipOpen.setOnClickListener(this)
    }

    override fun initData() {
        mViewModel.mUserInfo.observe(this) {
            // The observed value itself is unused; the level is read from VIPLevel. Only level 0
            // shows the upgrade button.
            binding.tvVipOpen.visibility = if (VIPLevel.getLevel() == 0) View.VISIBLE else View.GONE
            // Levels 50 and 100 share the advanced text. Any level not listed falls back to the
            // upgrade prompt.
            binding.tvVipTip.text = when (VIPLevel.getLevel()) {
                0 -> "升级会员，解锁10+特权功能"
                50, 100 -> "恭喜您，已经开通高级版会员"
                200 -> "恭喜您，已经开通定制版会员"
                300 -> "恭喜您，已经开通团队版会员"
                else -> "升级会员，解锁10+特权功能"
            }
        }

        //直播banner
        mViewModel.mDashboardInfoLiveData.observe(this) { dashboard ->

            binding.bannerHome.setImages(dashboard.covers.map { it.url })

            // The listener is replaced on every emission, so the clicked position indexes the
            // current covers list, which has the same order as the images.
            binding.bannerHome.setOnBannerListener {
                val url = dashboard.covers[it].jump_url
                if (url.contains("open://")) {
                    //跳转app的
                    if (PBUtils.checkInstalled()) {
                        PBUtils.openSelmetiaApp(requireActivity())
                    } else {
                        CommonDialog.Builder()
                            .setContent("尚未安装「拾光盒子」，是否前往下载？")
                            .setPositiveText("前往下载")
                            .setPositiveRun { PBUtils.openMarket(requireActivity()) }
                            .build().show(requireActivity().supportFragmentManager, "")
                    }
                } else {
                    CommonWebViewActivity.start(requireContext(), LinkUtils.parse(url))
                }
            }
            // Restarts the banner after each new image list.
            binding.bannerHome.start()
        }


        mViewModel.mAllListLiveData.observe(this) {
            // getTitleView may return null, hence the safe call; a 5-item list gives "全部直播(5)".
            binding.tabHome.getTitleView(0)?.text = "全部直播(${it.size})"
        }

        mViewModel.mJoinListLiveData.observe(this) {
            binding.tabHome.getTitleView(1)?.text = "我参与的(${it.size})"
        }
    }

    override fun onClick(v: View) {
        // Each connection row opens a help article by its numeric id; the VIP button opens an
        // internal upgrade page.
        when (v.id) {
            R.id.ll_connect_doc -> CommonWebViewActivity.start(requireActivity(), LinkUtils.getArticle(253), true)
            R.id.ll_connect_usb -> CommonWebViewActivity.start(requireActivity(), LinkUtils.getArticle(248), true)
            R.id.ll_connect_wifi -> CommonWebViewActivity.start(requireActivity(), LinkUtils.getArticle(573), true)
            R.id.tv_vip_open -> CommonWebViewActivity.start(requireActivity(), LinkUtils.getInnerWebUrl("live/upgradeVip"))
        }
    }
}
