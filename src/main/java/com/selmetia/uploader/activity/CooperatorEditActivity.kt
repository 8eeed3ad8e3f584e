/*
 * Adds, edits or deletes a cooperator, either one attached to a work (positive work id) or one in
 * the reusable list (work id zero or less). start packs the cooperator and work id into an intent
 * through DataIntent, and onDataReceived reads them back into mTempCooperator and mWorkId.
 * initView and onRightBtnClicked use those two fields to choose the title, the visible controls
 * and which view model call to make. initData gives the cooperator to the view model and redraws
 * every row on each mCooperatorLiveData emission, while each row's editor writes text back through
 * the view model's change methods.
 */
package com.selmetia.uploader.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.selmetia.uploader.R
import com.selmetia.uploader.api.Cooperator.CooperatorInfo
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.base.DataIntent
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.databinding.ActivityCooperatorEditBinding
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.viewmodel.CooperatorViewModel

class CooperatorEditActivity : BaseActivity<ActivityCooperatorEditBinding>(
    ActivityCooperatorEditBinding::inflate
),DataIntent.Listener {

    companion object {
        /**
         * With the default CooperatorInfo argument, the screen counts as an edit only if that
         * object's id is above zero.
         */
        fun start(
            context: Context,
            workId: Int,
            cooperatorInfo: CooperatorInfo = CooperatorInfo()
        ) {
            val intent = DataIntent.post(context, CooperatorEditActivity::class.java, cooperatorInfo)
            // The work id travels as a separate extra, which onDataReceived reads with the same
            // key and a -1 fallback.
            intent.putExtra("workId",workId)
            context.startActivity(intent)
        }
    }

    /**
     * Holds the logo picked on this screen, so that later emissions show it instead of reloading
     * logo_url.
     */
    private var mSelectedUri: Uri? = null

    val mViewModel: CooperatorViewModel by lazy {
        ViewModelProvider(this).get(CooperatorViewModel::class.java)
    }

    /**
     * Replaced only when onDataReceived gets a CooperatorInfo, and an id above zero marks an edit
     * rather than an add.
     */
    private var mTempCooperator = CooperatorInfo()

    /**
     * Stays -1 until onDataReceived runs, and any value of zero or less selects the reusable list.
     */
    private var mWorkId = -1

    /**
     * With id above zero and work id zero or less, the reusable entry is modified, and with a
     * positive work id, modify(mWorkId) runs. Otherwise a new cooperator is added, for example
     * add(12, 1) for work 12 with the switch on.
     */
    override fun onRightBtnClicked() {
        if (mTempCooperator.id > 0){
            if (mWorkId <= 0){
                mViewModel.modifyUsedCooperator()
            } else {
                mViewModel.modify(mWorkId)
            }
        } else {
            mViewModel.add(mWorkId,if (binding.swAddList.isChecked) 1 else 0 )
        }
    }

    override fun onDataReceived(data: Any?) {
        // A null intent or a missing extra both give -1.
        mWorkId = intent?.getIntExtra("workId", -1) ?: -1
        // Data of any other type keeps the default cooperator, so the screen opens in add mode.
        if (data is CooperatorInfo) {
            mTempCooperator = data
        }
    }

    override fun initView() {
        // Uses the same id and work id tests as onRightBtnClicked, so the title matches the save
        // action.
        if (mTempCooperator.id > 0){
            if (mWorkId <= 0){
                setTitle("编辑常用合作商")
            } else {
                setTitle("编辑合作商")
            }
            binding.tvRemove.visibility = View.VISIBLE
        } else {
            setTitle("新增合作商")
            binding.tvRemove.visibility = View.GONE
        }
        // The switch is shown only when adding, because only the add call passes its state.
        binding.swAddList.visibility = if (mTempCooperator.id > 0) View.GONE else View.VISIBLE

        binding.rlCooperatorLogo.setOnClickListener {
            CommonImageSelectorActivity.start(
                    this,
                    CommonImageSelectorActivity.Option { uri ->
                        mViewModel.setSelectedLogoUri(uri)
                        Glide.with(this)
                            .load(uri)
                            .transform(CircleCrop())
                            .into(binding.ivCooperatorLogo)
                        // Storing the uri here lets the live data observer keep this preview on
                        // later redraws.
                        mSelectedUri = uri
                    }
                )
        }

        binding.tvRemove.setOnClickListener {
            CommonDialog.Builder()
                .setContent("是否确认删除该合作商？")
                .setPositiveRun {
                    // A work id of zero or less, such as the -1 default, removes from the reusable
                    // list, as the edit does.
                    if (mWorkId <= 0){
                        mViewModel.removeUsedCooperator(mTempCooperator.id)
                    } else {
                        mViewModel.removeCooperator(mTempCooperator.id)
                    }
                }.build().show(supportFragmentManager,"")
        }
    }

    override fun initData() {
        mViewModel.mLoadingStatus.observe(this){
            if (it){
                showLoading()
            } else {
                dismissLoading()
            }
        }
        // Each emission re-binds every row's click listener, so an editor always opens with the
        // latest value.
        mViewModel.mCooperatorLiveData.observe(this) {
            //名称
            showEditor(
                binding.rlCooperatorName,
                TYPE.NAME,
                "合作商名称",
                it.name,
                "请输入合作商名称",
                10
            )
            //电话
            showEditor(
                binding.rlCooperatorPhone,
                TYPE.PHONE,
                "合作商联系电话",
                it.phone,
                "请输入合作商联系电话"
            )
            //微信
            showEditor(
                binding.rlCooperatorWechat,
                TYPE.WECHAT,
                "合作商微信",
                it.wechat,
                "请输入合作商微信"
            )
            //微博
            showEditor(
                binding.rlCooperatorWeibo,
                TYPE.WEIBO,
                "合作商微博",
                it.weibo,
                "请输入合作商微博"
            )
            //地址
            showEditor(
                binding.rlCooperatorAddress,
                TYPE.ADDRESS,
                "合作商地址",
                it.address,
                "请输入合作商地址"
            )
            //描述
            showEditor(
                binding.rlCooperatorDescription,
                TYPE.DESCRIPTION,
                "合作商描述",
                it.description,
                "请输入合作商描述"
            )


            // A logo picked on this screen takes priority over the stored logo_url, and only the
            // stored logo falls back to the default avatar on error.
            if (mSelectedUri != null){
                Glide.with(this)
                    .load(mSelectedUri)
                    .transform(CircleCrop())
                    .into(binding.ivCooperatorLogo)
            } else {
                Glide.with(this)
                    .load(it.logo_url)
                    .error(R.drawable.icon_avatar_default)
                    .transform(CircleCrop())
                    .into(binding.ivCooperatorLogo)
            }

            binding.tvCooperatorName.text = it.name
            binding.tvCooperatorPhone.text = it.phone
            binding.tvCooperatorWechat.text = it.wechat
            binding.tvCooperatorWeibo.text = it.weibo
            binding.tvCooperatorAddress.text = it.address
            binding.tvCooperatorDescription.text = it.description
        }
        // The view model is seeded with the received cooperator only after the observers above are
        // registered.
        mViewModel.initCooperator(mTempCooperator)
        mViewModel.mSaveResult.observe(this){
            // Null results are skipped, and any message shows a toast and closes the screen.
            it ?: return@observe
            ToastUtils.show(it)
            finish()
        }
    }

    /**
     * Picks which view model setter an editor row's text is sent to.
     */
    enum class TYPE{
        NAME,PHONE,WECHAT,WEIBO,ADDRESS,DESCRIPTION
    }

    /**
     * Only the name row passes a limit (10), and the others keep the -1 default. A null content
     * opens the editor with an empty string.
     */
    private fun showEditor(view: View,type: TYPE,title: String,content: String?,hint: String,limit: Int = -1) {
        view.setOnClickListener {
            CommonEditorActivity.start(
                this,
                object : CommonEditorActivity.Builder(title,content.orEmpty(), hint,limit) {
                    override fun onTextChanged(text: String): Boolean{
                        when(type){
                            TYPE.NAME -> mViewModel.changeName(text)
                            TYPE.PHONE -> mViewModel.changePhone(text)
                            TYPE.WECHAT -> mViewModel.changeWechat(text)
                            TYPE.WEIBO -> mViewModel.changeWeibo(text)
                            TYPE.ADDRESS -> mViewModel.changeAddress(text)
                            TYPE.DESCRIPTION -> mViewModel.changeDescription(text)
                        }
                        // Every field type returns true, whatever the text.
                        return true
                    }

                }
            )
        }
    }

}
