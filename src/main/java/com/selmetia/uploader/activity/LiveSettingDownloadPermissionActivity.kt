/*
 * Lets the user pick whether a live work can be downloaded (disabled, free or paid) and reports
 * the choice back to the caller. A caller wraps the work's settings and two callbacks in a Parcel
 * and starts the screen through DataIntent. onDataReceived stores that Parcel, and initView seeds
 * the ViewModel's LiveData from the work's downloadable_type. Row clicks write that LiveData and
 * its observer updates the radio buttons. Save reports the choice through onCommited, while the
 * pay row may instead lead to an upgrade that ends in onUpgrade.
 */
package com.selmetia.uploader.activity

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.selmetia.uploader.api.LiveWork
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.base.DataIntent
import com.selmetia.uploader.common.TeamConfig
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.databinding.ActivityLiveSettingDownloadPermissionBinding
import com.selmetia.uploader.utils.LimitDialogGetter
import com.selmetia.uploader.utils.LinkUtils
import com.selmetia.uploader.utils.VIPLevel
import com.selmetia.uploader.web.CommonWebViewActivity

class LiveSettingDownloadPermissionActivity :
  BaseActivity<ActivityLiveSettingDownloadPermissionBinding>(ActivityLiveSettingDownloadPermissionBinding::inflate),
  DataIntent.Listener {

  companion object {
    fun start(
      context: Context,
      parcel: Parcel
    ) {
      context.startActivity(
        DataIntent.post(
          context,
          LiveSettingDownloadPermissionActivity::class.java,
          parcel
        )
      )
    }
  }

  class Model : ViewModel() {
    var selectedType = MutableLiveData(DownloadPermissionType.Disable)

    enum class DownloadPermissionType(val index: Int) {
      Disable(0), Free(1), Pay(2);

      companion object {
        /**
         * Maps a stored index back to a type, and any index with no match, such as 5, falls back
         * to Disable.
         */
        fun getType(index: Int): DownloadPermissionType {
          return (values().find { it.index == index } ?: Disable)
        }
      }
    }
  }

  /**
   * Brings the work's current settings in and carries the user's decisions out through the two
   * callbacks the caller implements.
   */
  abstract class Parcel(val workInfo: LiveWork.LiveSettingDetails) {
    abstract fun onCommited(selectedType: Model.DownloadPermissionType)
    abstract fun onUpgrade()
  }

  override fun onDataReceived(data: Any) {
    if (data is Parcel) {
      mParcel = data
    }
  }

  private lateinit var model: Model
  /**
   * Stays null if no Parcel arrived; later uses go through safe calls, so Save then only closes
   * the screen.
   */
  private var mParcel: Parcel? = null

  override fun initView() {
    super.initView()

    model = ViewModelProvider(this)[Model::class.java]
    val selectedType = model.selectedType
    // Without a parcel or work info the index 0 is used, which selects Disable.
    selectedType.value = Model.DownloadPermissionType.getType(
      if (mParcel != null && mParcel?.workInfo != null) {
        mParcel?.workInfo?.downloadable_type!!
      } else {
        0
      }
    )

    // Each branch checks one button and clears the other two, so exactly one stays checked
    // whatever the earlier state.
    selectedType.observe(this) {
      when (it) {
        Model.DownloadPermissionType.Disable -> {
          binding.rbDisable.isChecked = true
          binding.rbFree.isChecked = false
          binding.rbPay.isChecked = false
        }
        Model.DownloadPermissionType.Free -> {
          binding.rbFree.isChecked = true
          binding.rbDisable.isChecked = false
          binding.rbPay.isChecked = false
        }
        Model.DownloadPermissionType.Pay -> {
          binding.rbPay.isChecked = true
          binding.rbDisable.isChecked = false
          binding.rbFree.isChecked = false
        }
      }
    }

    binding.rlDisable.setOnClickListener {
      model.selectedType.value = Model.DownloadPermissionType.Disable
    }

    binding.rlFree.setOnClickListener {
      model.selectedType.value = Model.DownloadPermissionType.Free
    }

    // For any other pay type, or a missing parcel, the selection stays unchanged and the upgrade
    // dialog is shown.
    binding.rlPay.setOnClickListener {
      // Paid downloads are only available for live pay type 6
      if (mParcel != null && mParcel?.workInfo != null && mParcel?.workInfo?.live_pay_type == 6) {
        model.selectedType.value = Model.DownloadPermissionType.Pay
      } else {
        CommonDialog.Builder()
          .setContent("该功能为超清直播服务，请升级后使用。")
          .setPositiveText("立即升级")
          .setPositiveRun {
            openUpgradeWebView()
          }
          .build()
          .show(supportFragmentManager, "")
      }
    }

    binding.tvSave.setOnClickListener {
      // A null value is sent as Disable, and the screen closes right after the callback.
      mParcel?.onCommited(model.selectedType.value ?: Model.DownloadPermissionType.Disable)
      finish()
    }
  }

  private fun openUpgradeWebView() {
    // At level 0 the screen closes and onUpgrade runs only when the VIP-upgrade callback fires.
    if (VIPLevel.getLevel() == 0) {
      LimitDialogGetter(this, supportFragmentManager)
        .getVipUpdate {
          finish()
          mParcel?.onUpgrade()
        }
    } else {
      TeamConfig.check(TeamConfig.mPermissionTable.DEFAULT) {
        val live_pay_type = mParcel?.workInfo?.live_pay_type
        val work_id = mParcel?.workInfo?.id
        CommonWebViewActivity.start(
          this,
          LinkUtils.getInnerWebUrl("cloud/livePurchase/upgrade?live_pay_type=$live_pay_type&work_id=$work_id&selectedProductIndex=2")
        )
      }
      // Here finish and onUpgrade run as soon as check returns, whether or not its block has
      // opened the web page.
      finish()
      mParcel?.onUpgrade()
    }
  }

  /**
   * Adds nothing, since all state comes from the parcel in initView.
   */
  override fun initData() {
    super.initData()
  }
}
