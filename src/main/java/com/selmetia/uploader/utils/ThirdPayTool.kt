/*
 * Starts WeChat and Alipay payments for one Activity. The WeChat API handle is created lazily on
 * the first requestWechatPay and kept until clear detaches it. requestAlipay runs Alipay's
 * blocking payV2 on a new background thread and does not use its result.
 */
package com.selmetia.uploader.utils

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.selmetia.uploader.api.Pay
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlin.concurrent.thread

class ThirdPayTool(private val activity: Activity) {
    companion object {
        @Deprecated("")
        const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"
    }

    private var wxApi: IWXAPI? = null

    fun requestWechatPay(params: Pay.PayInfo.WxParams?) {
        //微信appID"wxXXXXXXXXXX"
        val wxApi = this.wxApi ?: run {
            // The new handle is stored so that later requests reuse it.
            WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID).also { this.wxApi = it }
        }

        //判断是否有可以支付的微信
        if (wxApi.isWXAppInstalled && wxApi.wxAppSupportAPI > Build.PAY_SUPPORTED_SDK_INT) {
            val req = PayReq()
            req.appId = params?.appid
            req.partnerId = params?.partnerid
            req.prepayId = params?.prepayid
            req.packageValue = params?.packageValue
            req.nonceStr = params?.noncestr
            req.timeStamp = params?.timestamp
            req.sign = params?.sign
            wxApi.sendReq(req)
        } else {
            ToastUtils.show("您未安装最新版本微信，不支持微信支付，请安装或升级微信版本")
        }

    }

    fun requestAlipay(orderInfo: String?) {
        thread {
            val alipay = PayTask(activity)
            alipay.payV2(orderInfo, true)
        }
    }

    fun clear() {
        wxApi?.detach()
        wxApi = null
    }


}
