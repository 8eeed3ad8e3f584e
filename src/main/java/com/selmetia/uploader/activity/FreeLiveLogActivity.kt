/*
 * Lists the signed-in user's album creation records and shows how many free creations remain. The
 * count comes in through the launching intent, the list comes from one request at start, and
 * tapping a row opens that album's details.
 */
package com.selmetia.uploader.activity

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.selmetia.uploader.adapter.LiveLogAdapter
import com.selmetia.uploader.api.User
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.databinding.ActivityFreeLiveLogBinding
import com.selmetia.uploader.network.RequestTool
import com.selmetia.uploader.network.request
import component.network.ext.getOrThrow

/**
 * 免费标清相册的创建记录
 */
class FreeLiveLogActivity : BaseActivity<ActivityFreeLiveLogBinding>(ActivityFreeLiveLogBinding::inflate),
    LiveLogAdapter.Listener {

    companion object {
        /**
         * freeAmount is only displayed on this screen; nothing here changes or checks it.
         */
        fun start(context: Context, freeAmount: Int) {
            context.startActivity(Intent(context, FreeLiveLogActivity::class.java).putExtra("freeAmount", freeAmount))
        }
    }

    private val mAdapter by lazy { LiveLogAdapter(this, this) }

    override fun initView() {
        // A launch without the freeAmount extra shows 0.
        binding.topTips.text = "当前剩余创建标清相册次数: ${intent.getIntExtra("freeAmount", 0)}"
        binding.rvFreeLiveLog.layoutManager = LinearLayoutManager(this)
        binding.rvFreeLiveLog.adapter = mAdapter
    }

    override fun initData() {
        lifecycleScope.request({
            RequestTool.create(User::class.java).getLiveWorkLogList().getOrThrow()
        }, onSuccess = { mAdapter.setData(it) })
    }

    /**
     * The adapter hands back only the tapped record's work id, which is all
     * LiveDetailsActivity.start takes.
     */
    override fun onItemClicked(workId: Int) {
        LiveDetailsActivity.start(this, workId)
    }
}
