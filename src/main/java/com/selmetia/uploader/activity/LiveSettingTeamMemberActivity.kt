/*
 * Lets the user pick teammates for one live work and hands the picked members back to the caller
 * through a callback. start packs the work id, the preselected members and the callback into a
 * Parcel and posts it through DataIntent. onDataReceived unpacks that Parcel into the id set used
 * to precheck rows once the view model's team list arrives. The right button reads the adapter's
 * checked rows and passes them to the Parcel's onCommitted before finishing. Pressing it before a
 * Parcel has been received throws, because mParcel is lateinit.
 */
package com.selmetia.uploader.activity

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.selmetia.uploader.adapter.TeamMemberAdapter
import com.selmetia.uploader.api.User
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.base.DataIntent
import com.selmetia.uploader.databinding.ActivityLiveSettingTeamMemberBinding
import com.selmetia.uploader.viewmodel.LiveSettingViewModel

class LiveSettingTeamMemberActivity : BaseActivity<ActivityLiveSettingTeamMemberBinding>(ActivityLiveSettingTeamMemberBinding::inflate),
    DataIntent.Listener {

    companion object {
        fun start(
            context: Context,
            workId: Int,
            selectedMembers: List<User.Teammate> = emptyList(),
            onCommitted: (List<User.Teammate>) -> Unit
        ) {
            context.startActivity(
                DataIntent.post(
                    context,
                    LiveSettingTeamMemberActivity::class.java,
                    object : Parcel(workId, selectedMembers) {
                        override fun onCommitted(selectedTeamMember: List<User.Teammate>) {
                            onCommitted.invoke(selectedTeamMember)
                        }
                    }
                )
            )
        }
    }

    private lateinit var mParcel: Parcel
    private var workId: Int = -1
    private var mSelectedIds: Set<Int>? = null

    private lateinit var mAdapter: TeamMemberAdapter
    private val mViewModel by lazy { ViewModelProvider(this).get(LiveSettingViewModel::class.java) }

    override fun onDataReceived(data: Any?) {
        // Anything other than a Parcel, or a negative workId such as -1, closes the screen instead
        // of showing an empty picker.
        if (data !is Parcel || data.workId < 0) {
            finish()
            return
        }
        mParcel = data
        workId = data.workId
        // Only ids are kept, so preselection matches members by id rather than by object, and
        // duplicate members collapse into one entry.
        mSelectedIds = data.selectedMembers.map { it.id }.toSet()
    }

    override fun initView() {
        super.initView()
        mAdapter = TeamMemberAdapter(this)
        binding.rvTeamMemberList.layoutManager = LinearLayoutManager(this)
        binding.rvTeamMemberList.adapter = mAdapter
    }

    override fun onRightBtnClicked() {
        mParcel.onCommitted(mAdapter.getCheckedList())
        finish()
    }

    override fun initData() {
        super.initData()
        mViewModel.mLiveSettingUserTeamMembers.observe(this) { teamList ->
            mAdapter.setData(teamList)
            // Flags are written onto the same objects just passed to setData. For example,
            // selected ids {3, 7} and team ids 3, 5, 7 check rows 3 and 7 and leave 5 unchecked. A
            // null set checks nothing.
            teamList.forEach { teamMember ->
                teamMember.isChecked = (mSelectedIds ?: emptySet()).contains(teamMember.id)
            }
            mAdapter.notifyDataSetChanged()
        }
        // The fetch is issued after observe so its result reaches the observer above.
        mViewModel.getTeamMembers()
    }

    /**
     * The caller's subclass supplies onCommitted. The activity only stores the instance and calls
     * it once, on commit.
     */
    abstract class Parcel(
        val workId: Int,
        val selectedMembers: List<User.Teammate>
    ) {
        abstract fun onCommitted(selectedTeamMember: List<User.Teammate>)
    }
}
