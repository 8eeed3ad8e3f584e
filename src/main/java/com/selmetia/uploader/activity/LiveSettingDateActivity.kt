/*
 * Lets the user pick a start and an end date-time and hands both back through a callback. The
 * caller's DateSettingInfo arrives through DataIntent and is kept in mDateInfo, which initData
 * then reads. Each picker writes its choice into that same object and into its label. Save checks
 * both values and only then invokes the callback and finishes.
 */
package com.selmetia.uploader.activity

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import com.loper7.date_time_picker.dialog.CardDatePickerDialog
import com.selmetia.uploader.R
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.base.DataIntent
import com.selmetia.uploader.databinding.ActivityLiveSettingDateBinding
import com.selmetia.uploader.utils.ToastUtils

class LiveSettingDateActivity : BaseActivity<ActivityLiveSettingDateBinding>(ActivityLiveSettingDateBinding::inflate),DataIntent.Listener {

    companion object {
        fun start(context: Context, info: DateSettingInfo) {
            context.startActivity(DataIntent.post(context, LiveSettingDateActivity::class.java, info))
        }
    }

    /**
     * The timestamps are mutable so the pickers can update the caller's own instance. A value of 0
     * means the time is not chosen yet.
     */
    data class DateSettingInfo(
        var startTimestamp:Long,
        var endTimestamp:Long,
        val callback:(start:Long,end:Long)->Unit
    )

    /**
     * Stays null unless a DateSettingInfo was received. In that case picks only change the labels,
     * and save always shows the first toast because both values fall back to 0.
     */
    private var mDateInfo:DateSettingInfo? = null

    override fun onDataReceived(data: Any?) {
        if (data is DateSettingInfo) {
            mDateInfo = data
        }
    }

    override fun initData() {
        if(mDateInfo != null) {
            // Zero or negative values leave the label with its layout default.
            if (mDateInfo!!.startTimestamp > 0) {
                binding.tvStartTime.text = DateFormat.format("yyyy-MM-dd HH:mm", mDateInfo!!.startTimestamp)
            }
            if (mDateInfo!!.endTimestamp > 0) {
                binding.tvEndTime.text = DateFormat.format("yyyy-MM-dd HH:mm", mDateInfo!!.endTimestamp)
            }
        }

        binding.rlStartTime.setDateListener(true)
        binding.rlEndTime.setDateListener(false)

        binding.tvSettingSave.setOnClickListener {
            val startTimestamp = mDateInfo?.startTimestamp ?: 0L
            val endTimestamp = mDateInfo?.endTimestamp ?: 0L
            if(startTimestamp == 0L || endTimestamp == 0L) {
                ToastUtils.show("请选择时间")
            }else {
                // Equal times pass this check. For example, start 1000 and end 1000 still reach
                // the callback.
                if(startTimestamp >endTimestamp) {
                    ToastUtils.show("结束时间需大于开始时间")
                }else {
                    mDateInfo?.callback?.invoke(startTimestamp,endTimestamp)
                    finish()
                }
            }
        }
    }

    /**
     * One extension serves both rows. isStart picks the title, the default time, and which field
     * and label the chosen time updates.
     */
    private fun View.setDateListener(isStart:Boolean) {
        setOnClickListener {
            CardDatePickerDialog.builder(this@LiveSettingDateActivity)
                .setTitle(if(isStart)"开始时间" else "结束时间")
                .setBackGroundModel(1)
                .setDisplayType(mutableListOf(0, 1, 2, 3, 4))
                .showBackNow(false)
                .showFocusDateInfo(false)
                .setThemeColor(this@LiveSettingDateActivity.resources.getColor(R.color.colorPrimary))
                .setDefaultTime(if(isStart) {mDateInfo?.startTimestamp ?: System.currentTimeMillis()} else {mDateInfo?.endTimestamp ?: System.currentTimeMillis()})
                .setOnChoose { timestamp ->
                    if(isStart) {
                        // Writing into mDateInfo is what lets the save handler see the picked
                        // value.
                        mDateInfo?.startTimestamp = timestamp
                        binding.tvStartTime.text = DateFormat.format("yyyy-MM-dd HH:mm", timestamp)
                    }else {
                        mDateInfo?.endTimestamp = timestamp
                        binding.tvEndTime.text = DateFormat.format("yyyy-MM-dd HH:mm", timestamp)
                    }
                }
                .build().show()
        }
    }
}
