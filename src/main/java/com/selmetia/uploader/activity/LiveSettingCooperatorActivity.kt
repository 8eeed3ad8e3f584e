/*
 * Shows the cooperators attached to one work id and lets the user delete, add or reorder them.
 * Each resume asks the view model for the attached list and for the user's used cooperators. The
 * list observer switches between the empty view and the list and resets sort mode. Each non-null
 * save result is toasted and triggers a reload. Sorting is toggled by the sort icon and the
 * complete button, and completing sends the adapter's order to the view model.
 */
package com.selmetia.uploader.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.selmetia.uploader.R
import com.selmetia.uploader.adapter.CooperatorAdapter
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.common.dialog.CommonListDialog
import com.selmetia.uploader.databinding.ActivityLiveSettingCooperatorBinding
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.viewmodel.CooperatorViewModel

// 设置-合作商管理列表
class LiveSettingCooperatorActivity :
    BaseActivity<ActivityLiveSettingCooperatorBinding>(ActivityLiveSettingCooperatorBinding::inflate),View.OnClickListener {

    companion object {
        /**
         * The work id travels in the "workId" extra and is read back in initView, where a missing
         * extra becomes -1.
         */
        fun start(context: Context,workId:Int) {
            val intent = Intent(context,LiveSettingCooperatorActivity::class.java)
            intent.putExtra("workId",workId)
            context.startActivity(intent)
        }
    }

    lateinit var mAdapter:CooperatorAdapter
    private val mViewModel by lazy { ViewModelProvider(this)[CooperatorViewModel::class.java] }
    var mWorkId = -1

    override fun initView() {
        // Falls back to -1 when the intent or the extra is missing, and that value is passed
        // unchanged to the adapter and every view model call.
        mWorkId = intent?.getIntExtra("workId", -1) ?: -1

        // The adapter's callback only opens a confirmation dialog, so removeCooperator runs only
        // when its positive button is pressed.
        mAdapter = CooperatorAdapter(this,mWorkId){ model ->
            CommonDialog.Builder()
                .setContent("是否删除该合作商，此操作不可撤销。")
                .setPositiveRun { mViewModel.removeCooperator(model.id) }
                .build().show(supportFragmentManager,"")
        }
        mAdapter.attachDragHelper(binding.rvCooperatorList)
        binding.rvCooperatorList.layoutManager = LinearLayoutManager(this)
        binding.rvCooperatorList.adapter = mAdapter

        binding.tvCooperatorAdd.setOnClickListener(this)
        binding.tvCooperatorAddBottom.setOnClickListener(this)
        binding.ivSort.setOnClickListener(this)
        binding.tvSortComplete.setOnClickListener(this)
    }

    override fun initData() {
        // Every emission rebuilds the view state: a non-empty list is loaded and sort mode is
        // switched off, while an empty list hides the list and sort icon. Either way the complete
        // button is hidden, so a reload during sorting ends sort mode on screen.
        mViewModel.mCooperatorListLiveData.observe(this){ list ->
            if (list.isNotEmpty()) {
                binding.llEmptyCooperator.visibility = View.GONE
                binding.flLayoutCooperator.visibility = View.VISIBLE
                binding.ivSort.visibility = View.VISIBLE
                mAdapter.setData(list)
                mAdapter.setSortMode(false)
            } else {
                binding.llEmptyCooperator.visibility = View.VISIBLE
                binding.flLayoutCooperator.visibility = View.GONE
                binding.ivSort.visibility = View.GONE
            }
            binding.tvSortComplete.visibility = View.GONE
        }

        // 保存结果返回后提示并重新加载列表
        mViewModel.mSaveResult.observe(this){
            // Null results are ignored, and a non-null message is shown and followed by a fresh
            // fetch of the list for mWorkId.
            if (it != null) {
                ToastUtils.show(it)
                mViewModel.getList(mWorkId)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Running on every resume picks up changes made in the edit and used-cooperator screens.
        // getUserCooperatorList fills mUsedCooperatorListLiveData, which the add buttons read.
        mViewModel.getList(mWorkId)
        mViewModel.getUserCooperatorList()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cooperator_add,R.id.tv_cooperator_add_bottom -> {
                // 如果已经有常用合作商，则弹框询问新增还是选择常用，如果没有，直接跳转编辑
                val value = mViewModel.mUsedCooperatorListLiveData.value

                // The value is null until the used list has arrived, and null or empty both skip
                // the choice dialog.
                if (value.isNullOrEmpty()) {
                    CooperatorEditActivity.start(this,mWorkId)
                    return
                }

                CommonListDialog()
                    .setStringItem(arrayListOf("新增合作商","选择常用合作商"))
                    .setOnItemOnClickListener(object :CommonListDialog.Listener{
                        override fun onItemClick(item: String, position: Int) {
                            // Position 0 is the first item, and any other position opens the
                            // used-cooperator picker.
                            if (position == 0) { CooperatorEditActivity.start(this@LiveSettingCooperatorActivity,mWorkId)
                            } else {LiveSettingCooperatorUsedActivity.start(this@LiveSettingCooperatorActivity,mWorkId)}
                        }
                    })
                    .show(supportFragmentManager,"")
            }
            // Swaps the sort icon for the complete button and lets the adapter enter sort mode.
            R.id.iv_sort -> {
                binding.ivSort.visibility = View.GONE
                binding.tvSortComplete.visibility = View.VISIBLE
                mAdapter.setSortMode(true)
            }
            R.id.tv_sort_complete -> {
                binding.ivSort.visibility = View.VISIBLE
                binding.tvSortComplete.visibility = View.GONE
                mAdapter.setSortMode(false)
                // The order is read from the adapter after it leaves sort mode.
                mViewModel.modifySequence(mAdapter.getSequence())
            }
        }
    }
}
