/*
 * Lets the user pick from their used cooperators and attach the checked ones to a work id. Each
 * resume fetches the used list, whose observer fills the adapter and hides the finish button when
 * there is nothing to pick. The finish button sends the checked ids to addCooperators2Live. Any
 * save result emission closes the screen.
 */
package com.selmetia.uploader.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.selmetia.uploader.adapter.CooperatorUsedAdapter
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.databinding.ActivityLiveSettingCooperatorUsedBinding
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.viewmodel.CooperatorViewModel

// 设置-选择常用合作商
class LiveSettingCooperatorUsedActivity :
    BaseActivity<ActivityLiveSettingCooperatorUsedBinding>(ActivityLiveSettingCooperatorUsedBinding::inflate) {

    companion object {
        fun start(context: Context,workId:Int) {
            val intent = Intent(context,LiveSettingCooperatorUsedActivity::class.java)
            intent.putExtra("workId",workId)
            context.startActivity(intent)
        }
    }

    lateinit var mAdapter:CooperatorUsedAdapter
    private val mViewModel by lazy { ViewModelProvider(this)[CooperatorViewModel::class.java] }
    private var mWorkId = -1

    override fun initView() {
        // A missing extra gives -1, which is passed as is to addCooperators2Live.
        mWorkId = intent?.getIntExtra("workId", -1) ?: -1

        mAdapter = CooperatorUsedAdapter(this)
        binding.rvCooperatorUsedList.layoutManager = LinearLayoutManager(this)
        binding.rvCooperatorUsedList.adapter = mAdapter

        binding.tvFinishSelected.setOnClickListener{
            // Only ids are sent, and an empty selection stops here with a toast and no view model
            // call.
            val list = mAdapter.getCheckedList().map { model -> model.id }
            if (list.isEmpty()) {
                ToastUtils.show("至少选择一个合作商")
                return@setOnClickListener
            }
            mViewModel.addCooperators2Live(mWorkId,list)
        }
    }

    override fun initData() {
        mViewModel.mUsedCooperatorListLiveData.observe(this){
            binding.tvFinishSelected.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            mAdapter.setData(it)
        }

        mViewModel.mSaveResult.observe(this){
            if (it != null) { ToastUtils.show(it)}
            // finish runs on every emission, null included, while only non-null messages are
            // toasted.
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        mViewModel.getUserCooperatorList()
    }

}
