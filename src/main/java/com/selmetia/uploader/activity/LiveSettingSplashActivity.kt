/*
 * Lets the user edit a work's launch splash settings. The work id comes from the "workId" extra
 * that start puts on the Intent, and it is handed to both pager fragments and to every ViewModel
 * call. When mSplashInfo arrives it sets the switch, the duration text and the selected page. On
 * save, the activity reads those same widgets back and passes them to modifySplash, and a true
 * mSaveResult closes the screen. The duration is kept only as the text of tvSplashDuration, so the
 * "N秒" format written in three places must stay parseable by onRightBtnClicked.
 */
package com.selmetia.uploader.activity

import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.InputType
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.SizeUtils
import com.selmetia.uploader.R
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.common.dialog.CommonEditorDialog
import com.selmetia.uploader.common.weight.ScalePageTransformer
import com.selmetia.uploader.databinding.ActivityLiveSettingSplashBinding
import com.selmetia.uploader.fragment.SplashEditorFragment
import com.selmetia.uploader.fragment.SplashPreviewFragment
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.viewmodel.LiveSplashViewModel

class LiveSettingSplashActivity :
    BaseActivity<ActivityLiveSettingSplashBinding>(ActivityLiveSettingSplashBinding::inflate),
    CompoundButton.OnCheckedChangeListener {
    private val mViewModel: LiveSplashViewModel by lazy {
        ViewModelProvider(this).get(LiveSplashViewModel::class.java)
    }

    /**
     * Stays -1 when the extra is missing, and -1 is then passed to the fragments and the
     * ViewModel.
     */
    private var mWorkId = -1

    override fun initView() {
        // Both a null intent and an absent extra give -1.
        mWorkId = intent?.getIntExtra("workId", -1) ?: -1
        binding.tvSplashTips.text = Html.fromHtml(
            "推荐：<font color='#C8B388'>宽1125px*高2180px</font> <br>限制：大小请小于<font color='#C8B388'>20MB</font>；" +
                    " <br>建议：请将关键信息上下居中于<font color='#C8B388'>「宽1125px*高1809px」</font>范围；部分手机浏览时，上下边186px范围可能会被裁剪"
        )

        binding.vpSplash.setPageMargin(SizeUtils.dp2px(40f))
        // The behavior value 1 is FragmentPagerAdapter's resume-only-current-fragment mode. Page 0
        // is the custom editor and page 1 the default preview, and the selected index is later
        // sent to modifySplash as the splash choice.
        binding.vpSplash.adapter = object : FragmentPagerAdapter(supportFragmentManager, 1) {
            override fun getCount(): Int = 2
            override fun getItem(position: Int): Fragment {
                return if (position == 0) {
                    SplashEditorFragment(mWorkId)
                } else {
                    SplashPreviewFragment(mWorkId)
                }
            }

        }
        binding.vpSplash.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // The label and tips follow the visible page. INVISIBLE rather than GONE keeps the
            // tips' space so the layout does not jump while swiping.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    binding.rbSplashName.text = "自定义启动页"
                    binding.tvSplashTips.visibility = View.VISIBLE
                } else {
                    binding.rbSplashName.text = "默认启动页"
                    binding.tvSplashTips.visibility = View.INVISIBLE
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        binding.vpSplash.setPageTransformer(true, ScalePageTransformer(true))

        binding.swSplash.setOnCheckedChangeListener(this)
        binding.rlSplashDuration.setOnClickListener {
            // The dialog is prefilled from the last loaded server value, or 5 if nothing has
            // loaded yet, not from the text currently shown.
            CommonEditorDialog.Builder()
                .setHint("请输入启动页显示时间")
                .setContent((mViewModel.mSplashInfo.value?.splash_duration ?:5).toString())
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setPositiveRun(object : CommonEditorDialog.Listener {
                    override fun onEditorChanged(text: String) {
                        // toIntOrNull returns null for non-numbers, and null is not in 1..10. So
                        // "0", "11" and "abc" only show a toast, while "7" sets the text to "7秒".
                        // Nothing is saved until the right button is pressed.
                        if (!text.isNullOrBlank() && text.toIntOrNull() in 1..10) {
                            binding.tvSplashDuration.text = "${text}秒"
                        } else {
                            ToastUtils.show("显示时间设置范围1-10秒")
                        }
                    }
                })
                .build()
                .show(supportFragmentManager, "")
        }
    }

    override fun initData() {
        // Changing isChecked fires onCheckedChanged, which shows or hides the editing rows. An
        // empty or null splash_url selects page 1, the default page, and otherwise page 0.
        mViewModel.mSplashInfo.observe(this) {
            binding.swSplash.isChecked = it.is_show_splash == 1
            binding.tvSplashDuration.text = "${it.splash_duration}秒"
            binding.vpSplash.currentItem = if (it.splash_url.isNullOrEmpty()) 1 else 0
        }
        // Loading is dismissed on every result, but only true finishes the activity, so a failed
        // save leaves the user on the screen to retry.
        mViewModel.mSaveResult.observe(this) {
            dismissLoading()
            if (it == true) {
                ToastUtils.show("保存成功")
                finish()
            }

        }
        // The observers are registered before the request, so the first result is not missed.
        mViewModel.getSplashInfo(mWorkId)
    }

    override fun onRightBtnClicked() {
        showLoading()
        // This strips the suffix written by the observer or the dialog, so "5秒" becomes 5.
        val time = binding.tvSplashDuration.text.toString().replace(
            "秒", ""
        ).toInt()
        // The arguments are: show flag (1 or 0), work id, seconds, and the pager index (0 custom,
        // 1 default).
        mViewModel.modifySplash(
            if (binding.swSplash.isChecked) 1 else 0,
            mWorkId,
            time, binding.vpSplash.currentItem
        )
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Only the splash switch is handled; the rows are hidden entirely when it is off.
        when (buttonView!!.id) {
            R.id.sw_splash -> {
                binding.llSplashLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
                binding.rlSplashDuration.visibility = if (isChecked) View.VISIBLE else View.GONE
            }

        }
    }

    companion object {
        /**
         * The id goes into the "workId" extra that initView reads.
         */
        fun start(context: Context, workId: Int) {
            context.startActivity(
                Intent(
                    context,
                    LiveSettingSplashActivity::class.java
                ).putExtra("workId", workId)
            )
        }
    }
}
