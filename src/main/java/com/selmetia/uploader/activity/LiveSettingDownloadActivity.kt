/*
 * Shows and edits the download settings of one live work. The work id and a completion callback
 * arrive as a Parcel through onDataReceived, and requestData must not run before that, because it
 * dereferences mParcel. The loaded details object is shared by every handler. The type-picker
 * screen and the price dialog change it only in memory, then call redraw. The right button sends
 * work_id, downloadable_type and photo_price, reports the type through the parcel and closes the
 * screen.
 */
package com.selmetia.uploader.activity

import android.content.Context
import android.text.Html
import android.text.InputType
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.selmetia.uploader.api.LiveWork
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.base.DataIntent
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.common.dialog.CommonEditorDialog
import com.selmetia.uploader.databinding.ActivityLiveSettingDownloadBinding
import com.selmetia.uploader.network.LoadingObserve
import com.selmetia.uploader.network.RequestTool
import com.selmetia.uploader.network.request
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.utils.to2F
import component.network.ext.getOrThrow

/**
 * 描述：直播相册下载设置
 */
class LiveSettingDownloadActivity :
    BaseActivity<ActivityLiveSettingDownloadBinding>(ActivityLiveSettingDownloadBinding::inflate),
    DataIntent.Listener {

    /**
     * workId picks the work that requestData loads. onCommited receives details.downloadable_type,
     * but only after the server accepts a save.
     */
    abstract class Parcel(val workId: Int) {
        abstract fun onCommited(selectedType: Int)
    }

    companion object {
        /**
         * The parcel object itself is handed to DataIntent.post, so a caller can pass an anonymous
         * subclass that carries its own callback.
         */
        fun start(context: Context, parcel: Parcel) {
            context.startActivity(
                DataIntent.post(
                    context,
                    LiveSettingDownloadActivity::class.java,
                    parcel
                )
            )
        }
    }

    /**
     * This is assigned only when requestData succeeds. The click handlers and redraw read it
     * directly, so they throw if used before the first load, while save checks isInitialized
     * instead.
     */
    lateinit var details: LiveWork.LiveSettingDetails
    private var mParcel: Parcel? = null

    /**
     * Data of any other type is ignored, which leaves mParcel null.
     */
    override fun onDataReceived(data: Any?) {
        if (data is Parcel) {
            mParcel = data
        }
    }

    override fun initData() {
        super.initData()
        requestData()
    }

    override fun initView() {
        super.initView()
        // The permission screen gets this same details object. Its onCommited stores the chosen
        // type's index locally, with nothing sent until save, while onUpgrade reloads every field
        // from the server.
        binding.rlCanDownload.setOnClickListener {
            LiveSettingDownloadPermissionActivity.start(
                this,
                object : LiveSettingDownloadPermissionActivity.Parcel(
                    details
                ) {
                    override fun onCommited(selectedType: LiveSettingDownloadPermissionActivity.Model.DownloadPermissionType) {
                        details.downloadable_type = selectedType.index
                        redraw()
                    }

                    override fun onUpgrade() {
                        requestData()
                    }
                }
            )
        }
        binding.rlDiscount.setOnClickListener {
            CommonDialog.Builder().setContent("请前往电脑端 www.photoshare.example 设置")
                .setNegativeText(null).setPositiveText("知道了").build()
                .show(supportFragmentManager, "")
        }
        binding.rlIncome.setOnClickListener {
            CommonDialog.Builder().setContent("请前往电脑端 www.photoshare.example 查看")
                .setNegativeText(null).setPositiveText("知道了").build()
                .show(supportFragmentManager, "")
        }
        // Text that does not parse as a Double, such as an empty field, is dropped without a
        // message. A parsed value is passed through to2F before it is stored and displayed.
        binding.rlPayNum.setOnClickListener {
            CommonEditorDialog.Builder()
                .setTitle("单张价格")
                .setContent(details.photo_price.toString())
                .setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .setHint("请输入单张价格")
                .setPositiveRun(object : CommonEditorDialog.Listener {
                    override fun onEditorChanged(text: String) {
                        val price = text.toDoubleOrNull() ?: return
                        details.photo_price = price.to2F()
                        redraw()
                    }
                })
                .build().show(supportFragmentManager, "")
        }
    }

    /**
     * The right title button is the only path that sends changes to the server.
     */
    override fun onRightBtnClicked() {
        super.onRightBtnClicked()
        save()
    }

    fun requestData() {
        request(
            lifecycleScope, {
                RequestTool.create(LiveWork::class.java)
                    .getLiveWorkDetailsForApp(mParcel!!.workId).getOrThrow()
            }, onSuccess = {
                details = it
                redraw()
            })
    }

    private fun save() {
        // If the details were never loaded, no request is made and the screen stays open.
        if (!::details.isInitialized) return
        val params: HashMap<String, Any> = HashMap()
        params["work_id"] = details.id
        params["downloadable_type"] = details.downloadable_type
        params["photo_price"] = details.photo_price
        // On success it shows a toast, then calls the callback, which is skipped when mParcel is
        // null, and then finishes.
        request(
            lifecycleScope,
            { RequestTool.create(LiveWork::class.java).modifyLiveConfig(params).getOrThrow() },
            object : LoadingObserve<Any>(supportFragmentManager) {
                override fun onSuccess(data: Any) {
                    ToastUtils.show("保存成功")
                    mParcel?.onCommited(details.downloadable_type)
                    finish()
                }
            })
    }

    fun redraw() {
        // Types 0, 1 and 2 map to labels, and any other value shows empty text.
        binding.tvCanDownload.text = when (details.downloadable_type) {
            0 -> "禁止下载"
            1 -> "免费下载"
            2 -> "付费下载"
            else -> ""
        }
        // Only type 2, paid, enables the price and discount rows. Other types dim them to half
        // alpha and disable them, but tvPayNum and tvDiscount keep their old text.
        if (details.downloadable_type == 2) {
            binding.rlDiscount.setAlpha(1f)
            binding.rlPayNum.setAlpha(1f)
            binding.rlPayNum.setEnabled(true)
            binding.rlDiscount.setEnabled(true)
            binding.tvPayNum.text = details.photo_price.toString()
            binding.tvDiscount.text =
                if (details.tb_live_work_select_discount_items.isEmpty()) "未设置" else "已设置"
        } else {
            binding.rlDiscount.setAlpha(0.5f)
            binding.rlPayNum.setAlpha(0.5f)
            binding.rlPayNum.setEnabled(false)
            binding.rlDiscount.setEnabled(false)
        }
        // The income row appears only for positive income. For example, 12.5 renders "当前收入共12.5元"
        // with the amount in colored font.
        if (details.photo_purchase_income > 0) {
            binding.rlIncome.setVisibility(View.VISIBLE)
            binding.tvIncome.text =
                Html.fromHtml("当前收入共<font color='#70D0CF'>" + details.photo_purchase_income + "</font>元")
        } else {
            binding.rlIncome.setVisibility(View.GONE)
        }
    }
}
