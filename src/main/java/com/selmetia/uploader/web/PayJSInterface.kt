/*
 * Exposes payment entry points to page JavaScript and sends each one to a third-party payment SDK.
 * A page either passes a ready payment description as JSON, or asks the server to create one for a
 * VIP plan or an order. Server calls go through request with the shared payObserve. Every
 * successful path ends in handlePayment, which picks the SDK by pay_type. clear releases the
 * payment tool when the host is destroyed.
 */
package com.selmetia.uploader.web

import android.webkit.JavascriptInterface
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.google.gson.Gson
import com.selmetia.uploader.api.Pay
import com.selmetia.uploader.network.BaseObserver
import com.selmetia.uploader.network.RequestTool
import com.selmetia.uploader.network.request
import com.selmetia.uploader.utils.ThirdPayTool
import com.selmetia.uploader.utils.ToastUtils

import component.network.ext.getOrThrow

import kotlinx.coroutines.launch

abstract class PayJSInterface(
    val activity: AppCompatActivity,
    private val webView: WebView
) {

    private var mVipPayCallback: Pay.PayVipCallback? = null

    /**
     * Shared by payVIP and payOrder: a success goes straight to handlePayment, and a failure with
     * a null message shows no toast.
     */
    private val payObserve = object : BaseObserver<Pay.PayInfo>() {
        override fun onSuccess(data: Pay.PayInfo) {
            handlePayment(data)
        }

        override fun onFailure(errMsg: String?) {
            errMsg?.let { ToastUtils.show(it) }
        }
    }

    //微信
    private val CHANNEL_WX = 1

    //支付宝
    private val CHANNEL_ALIPAY = 2

    @JavascriptInterface
    fun cloudJumpToPay(payConfig: String) {
        val info = Gson().fromJson(payConfig, Pay.PayInfo::class.java)
        // Bridge calls arrive on a WebView thread, so the payment is relaunched in the activity's
        // lifecycleScope.
        activity.lifecycleScope.launch {
            handlePayment(info!!)
        }
    }

    @JavascriptInterface
    fun payVIP(type: Int, months: Int) {
        mVipPayCallback = Pay.PayVipCallback(payType = type)
        // 1 maps to "wx"; any other value, including 2, becomes "alipay".
        val payType = if(type == 1) "wx" else "alipay"
        request(activity.lifecycleScope,payObserve){
            getOrThrow(RequestTool.create(Pay::class.java).vip(payType,months))
        }
    }

    @JavascriptInterface
    fun payOrder(orderType: Int, orderId: Int, payType: Int) {
        // Type 1 is storage, 2 is image and 3 is video; values outside 1..3 are ignored with no
        // request and no toast.
        if (orderType in 1..3) {
            val pay = RequestTool.create(Pay::class.java)
            request(activity.lifecycleScope,payObserve){
                when(orderType){
                    1 -> getOrThrow(pay.storage(orderId,payType))
                    2 -> getOrThrow(pay.image(orderId,payType))
                    else -> getOrThrow(pay.video(orderId,payType))
                }
            }
        }
    }

    private val payTool = ThirdPayTool(activity)

    private fun handlePayment(payInfo: Pay.PayInfo) {
        // 2 uses the Alipay params and 1 uses the WeChat params; any other pay_type does nothing.
        when (payInfo.pay_type) {
            CHANNEL_ALIPAY -> {
                payTool.requestAlipay(payInfo.alipay_params)
            }
            CHANNEL_WX -> {
                payTool.requestWechatPay(payInfo.wx_params)
            }
        }
    }


    fun clear() {
        payTool.clear()
    }
}
