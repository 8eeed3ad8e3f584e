/*
 * Lets the user pick live participants from a list and hands the checked accounts back through a
 * callback. start packs the creator id, the preselected ids and the callback into a SelectedInfo
 * and sends it with DataIntent, and onDataReceived unpacks it into this activity's fields.
 * initData watches the view model's list and splits the rows into two labelled groups, the
 * preselected ids and everyone else. The right button returns the checked accounts and closes the
 * screen.
 */
package com.selmetia.uploader.activity

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.selmetia.uploader.adapter.ParticipatorAdapter
import com.selmetia.uploader.api.LiveWork
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.base.DataIntent
import com.selmetia.uploader.common.Callback
import com.selmetia.uploader.databinding.ActivityLiveSettingParticipatorBinding
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.viewmodel.LiveSettingParticipatorViewModel

class LiveSettingParticipatorActivity: BaseActivity<ActivityLiveSettingParticipatorBinding>(ActivityLiveSettingParticipatorBinding::inflate),
    DataIntent.Listener {

    companion object {
        fun start(context: Context, creatorId: Int, selectedIds: List<Int>, selectedCallback: Callback<List<LiveWork.TeamAccountInfo>>) {
            context.startActivity(DataIntent.post(context, LiveSettingParticipatorActivity::class.java, SelectedInfo(creatorId, selectedIds, selectedCallback)))
        }
    }

    /**
     * Carries everything the picker needs in one object, so the callback travels with the launch
     * data instead of in Intent extras.
     */
    data class SelectedInfo(val creatorId: Int, val selectedIds: List<Int>, val selectedCallback: Callback<List<LiveWork.TeamAccountInfo>>)

    /**
     * Holds ids that were already selected. It decides each row's group and is passed to the list
     * request.
     */
    val mSelectedIds = arrayListOf<Int>()
    private var mCreatorId = 0
    private val mViewModel by lazy {
        ViewModelProvider(this)[LiveSettingParticipatorViewModel::class.java]
    }

    private var mCallback: Callback<List<LiveWork.TeamAccountInfo>>? = null
    private lateinit var mAdapter: ParticipatorAdapter
    private lateinit var mDecoration: ParticipatorAdapter.ClassifyDecoration

    override fun onRightBtnClicked() {
        mAdapter.getCheckedItem()?.let{
            mCallback?.onCall(it)
            finish()
        }
    }

    override fun initView() {
        // Reads mCreatorId at this moment, so a creator id that arrives later never reaches the
        // adapter.
        mAdapter = ParticipatorAdapter(this, mCreatorId)
        mDecoration = ParticipatorAdapter.ClassifyDecoration()
        binding.rvExecutorList.layoutManager = LinearLayoutManager(this)
        binding.rvExecutorList.adapter = mAdapter
    }

    override fun initData() {
        mViewModel.mParticipatorData.observe(this) { list ->
            mAdapter.setData(list)
            // Removing the decoration first keeps repeated emissions from stacking copies. An
            // empty list leaves it off, so no headers show.
            binding.rvExecutorList.removeItemDecoration(mDecoration)
            if (list.isNotEmpty()) {
                mDecoration.setOptions(object: ParticipatorAdapter.DecorationOptions {
                    // Rows whose id was preselected form group 1 and all others form group 2. For
                    // example, selected [5] and row ids [5, 7] give groups 1 and 2.
                    override fun getGroupId(index: Int): Int = if (mSelectedIds.contains(list[index].id)) { 1 } else { 2 }

                    override fun getGroupName(index: Int): String = if (mSelectedIds.contains(list[index].id)) { "参与者" } else { "成员" }
                })

                binding.rvExecutorList.addItemDecoration(mDecoration)
            }
        }

        // The screen closes only on a non-empty message. Null or empty results are ignored.
        mViewModel.mSaveResult.observe(this) {
            if (it?.isNotEmpty() == true) {
                ToastUtils.show(it)
                finish()
            }
        }

        mViewModel.getParticipatorList(selectedIds = mSelectedIds)
    }

    /**
     * Clearing before addAll makes a second delivery replace the earlier ids rather than append to
     * them. Data of any other type is ignored.
     */
    override fun onDataReceived(data: Any?) {
        if (data is SelectedInfo) {
            mSelectedIds.clear()
            mSelectedIds.addAll(data.selectedIds)

            mCreatorId = data.creatorId
            mCallback = data.selectedCallback
        }
    }
}
