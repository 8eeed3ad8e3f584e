/*
 * Shows a one-button dialog on the current top activity naming the photo file that failed to read,
 * with the name wrapped in colored HTML markup. If the top activity is not an AppCompatActivity,
 * nothing is shown.
 */
package com.selmetia.uploader.common.dialog

import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils

class ConnectErrorDialogGetter {



    companion object {

        fun onReadError(fileName: String) {
            val context = ActivityUtils.getTopActivity()
            if (context is AppCompatActivity) {
                context.supportFragmentManager.let {
                    CommonDialog.Builder()
                        .setTitle("相机已断连")
                        .setContent(
                            "读取照片<font color='#F47175'>$fileName</font>时出现错误，可能由以下原因引起：<br>1. 存储卡曾用于其他品牌相机；<br>2. 存储卡存在修改过的图片；<br>建议更换存储卡，或在相机中删除出错照片～"
                        )
                        .setNegativeText(null)
                        .setPositiveText("知道了")
                        .build()
                        .show(it, "")
                }
            }
        }

    }

}
