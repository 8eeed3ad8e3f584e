/*
 * Manages the sub albums of one work: it lists them, adds new ones, deletes them and saves their
 * edited order. The work id arrives through DataIntent as onDataReceived's payload, posted by
 * start. mSubAlbum refills the adapter whenever the ViewModel publishes a list, and the adapter
 * reports delete taps back through onItemDeleted. Saving sends the adapter's current sort info and
 * finishes only in the ViewModel's success callback. initData uses mWorkId, so it gets -1 unless
 * onDataReceived has already set it.
 */
package com.selmetia.uploader.activity

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.selmetia.uploader.adapter.SubAlbumAdapter
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.base.DataIntent
import com.selmetia.uploader.common.LiveConfig
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.common.dialog.CommonEditorDialog
import com.selmetia.uploader.databinding.ActivityLiveSettingSubAblumBinding
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.viewmodel.SubAlbumViewModel

class LiveSettingSubAlbumActivity :
    BaseActivity<ActivityLiveSettingSubAblumBinding>(ActivityLiveSettingSubAblumBinding::inflate),
    DataIntent.Listener, SubAlbumAdapter.Listener {

    private var mWorkId: Int = -1
    /**
     * The activity serves as both the context and the delete listener for the adapter.
     */
    private var mSubAlbumAdapter = SubAlbumAdapter(this, this)
    private val mViewModel: SubAlbumViewModel by lazy {
        ViewModelProvider(this).get(SubAlbumViewModel::class.java)
    }

    override fun initView() {

        binding.rvSubAlbumList.layoutManager = LinearLayoutManager(this)
        binding.rvSubAlbumList.adapter = mSubAlbumAdapter

        binding.tvSubAlbumAdd.setOnClickListener {
            CommonEditorDialog.Builder()
                .setTitle("新建子相册")
                .setHint("输入子相册名称")
                .setLimit(5)
                .setPositiveRun(object : CommonEditorDialog.Listener {
                    override fun onEditorChanged(text: String) {
                        // The name is limited to 5 characters by setLimit, and an empty name is
                        // refused with a toast instead of being sent.
                        if (text.isNullOrEmpty()) {
                            ToastUtils.show("输入子相册名称")
                            return
                        }

                        mViewModel.addSubAlbum(mWorkId, text, supportFragmentManager)
                    }

                })
                .build()
                .show(supportFragmentManager, "")
        }
    }

    override fun initData() {
        mViewModel.mSubAlbum.observe(this) {
            // The ViewModel's list replaces the adapter's data wholesale, which also undoes any
            // unsaved reordering.
            mSubAlbumAdapter.setData(it)
        }
        mViewModel.getSubAlbumList(mWorkId, supportFragmentManager)
    }

    override fun onDataReceived(data: Any?) {
        // Any non-Int payload is ignored, leaving mWorkId at -1.
        if (data is Int) {
            mWorkId = data
        }
    }

    override fun onRightBtnClicked() {
        // finish runs only inside the callback, so the screen stays open if the save does not
        // succeed.
        val editSubAlbumsList = mSubAlbumAdapter.getSortInfo()
        mViewModel.modifySubAlbum(editSubAlbumsList, supportFragmentManager) {
            finish()
        }
    }

    override fun onItemDeleted(itemId: Int) {
        CommonDialog.Builder()
            .setContent("是否确认删除该子相册？")
            .setPositiveRun {
                mViewModel.delSubAlbum(mWorkId, itemId, supportFragmentManager) {
                    // If the deleted album was this work's remembered default, the default falls
                    // back to id 0 named "全部" (all), so the stored default never points at a
                    // removed album.
                    if (LiveConfig.getDefaultSubAlbumId(mWorkId) == itemId) {
                        LiveConfig.setDefaultSubAlbumId(mWorkId, 0)
                        LiveConfig.setDefaultSubAlbumName(mWorkId, "全部")
                    }
                }
            }
            .build()
            .show(supportFragmentManager, "")
    }

    companion object {
        /**
         * work_id becomes the DataIntent payload delivered to onDataReceived.
         */
        fun start(context: Context, work_id: Int) {
            context.startActivity(
                DataIntent.post(
                    context,
                    LiveSettingSubAlbumActivity::class.java,
                    work_id
                )
            )
        }
    }
}
