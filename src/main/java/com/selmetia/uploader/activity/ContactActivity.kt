/*
 * Shows a contact screen whose artwork, QR code image and name row depend on one value returned by
 * the server. initData fetches the current version name through RequestTool, and either the result
 * or a failed request sets a flag. show() uses that flag to fill two formatted tips, pick the
 * drawables and wire two click handlers. Saving the QR code first asks for storage write
 * permission, then passes the chosen drawable to ImageDownloader. The name row copies text to the
 * clipboard and calls PBUtils.openWXApp.
 */
package com.selmetia.uploader.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.selmetia.uploader.R
import com.selmetia.uploader.api.User
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.databinding.ActivityContactBinding
import com.selmetia.uploader.network.BaseObserver
import com.selmetia.uploader.network.RequestTool
import com.selmetia.uploader.network.request
import com.selmetia.uploader.utils.ImageDownloader
import com.selmetia.uploader.utils.PBUtils
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.utils.permission.PermissionTools
import com.selmetia.uploader.utils.permission.RequestPermissionsListener
import component.network.ext.getOrThrow

class ContactActivity : BaseActivity<ActivityContactBinding>(ActivityContactBinding::inflate) {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ContactActivity::class.java))
        }
    }

    override fun initData() {
        getContractInfo()
    }

    private fun getContractInfo() {
        // The flag starts false and is passed to show on both success and failure, so a failed
        // request still renders the default artwork and keeps the name row visible.
        var current = false
        request(lifecycleScope, {
            RequestTool.create(User::class.java).getNowAndroidVersionName().getOrThrow()
        }, object : BaseObserver<Any>() {
            override fun onSuccess(data: Any) {
                // The alternative artwork is used when the server reports version "1.2.3"
                current = (data as? String) == "1.2.3"
                show(current)
            }

            override fun onFailure(errMsg: String?) {
                show(current)
            }
        })
    }

    /**
     * Each call overwrites the texts, the image and both click listeners, so calling it again
     * replaces the earlier setup.
     */
    private fun show(current: Boolean) {
        binding.tvTips1.text = Html.fromHtml("1.点击下方<font color='#CFBB90'>“保存二维码”</font>按钮，系统将自动保存二维码到相册并跳转到微信")
        binding.tvTips2.text = Html.fromHtml("2.在微信中点击右上角<font color='#CFBB90'>“扫一扫”</font>，点击相册，选取二维码后进行识别即可关注")
        binding.sivContact.setImageResource(if (current) R.drawable.img_background_contact_2 else R.drawable.img_background_contact)
        binding.tvOfficialName.visibility = if (current) View.GONE else View.VISIBLE
        binding.btnOfficialQrcode.setOnClickListener {
            PermissionTools.requestPermissions(this, object : RequestPermissionsListener {
                override fun onPermissionsGranted() {
                    // The saved drawable follows the same flag as the background, so the saved QR
                    // code matches the screen being shown.
                    ImageDownloader.saveImage(
                        this@ContactActivity,
                        if (current) R.drawable.img_selmetia_official_2 else R.drawable.img_selmetia_official
                    ) {
                        // Runs as the completion callback passed to saveImage.
                        ToastUtils.show("二维码已保存，点击扫一扫添加")
                    }
                }

                override fun onPermissionsRefused() {
                    ToastUtils.show("保存二维码需要存储权限，请授予存储权限")
                }
            }, listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
        binding.tvOfficialName.setOnClickListener {
            PBUtils.copyToBoard(this, "星河相册")
            ToastUtils.show("星河相册公众号已复制到剪切板，点击搜索添加")
            PBUtils.openWXApp(this)
        }
    }
}
