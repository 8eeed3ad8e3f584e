/*
 * Retrofit suspend calls that create payments. The image traffic, video traffic and storage calls
 * post an existing order_id with a pay_type. vip posts a channel string and a month count instead.
 * Each call returns a PayInfo carrying what the client needs to start a WeChat or Alipay payment.
 */
package com.selmetia.uploader.api

import com.google.gson.annotations.SerializedName
import component.network.data.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 上传图片流量充值
 */
interface Pay {

    /**
     * 支付图片流量
     */
    @FormUrlEncoded
    @POST("user/traffic/image/createOrderPayment/v2")
    suspend fun image(
        @Field("order_id") order_id: Int,
        @Field("pay_type") pay_type: Int
    ): ApiResponse<PayInfo>

    /**
     * 支付视频流量
     */
    @FormUrlEncoded
    @POST("user/traffic/video/createOrderPayment/v2")
    suspend fun video(
        @Field("order_id") order_id: Int,
        @Field("pay_type") pay_type: Int
    ): ApiResponse<PayInfo>

    /**
     * 支付存储空间
     */
    @FormUrlEncoded
    @POST("user/storage/createOrderPayment/v2")
    suspend fun storage(
        @Field("order_id") order_id: Int,
        @Field("pay_type") pay_type: Int
    ): ApiResponse<PayInfo>

    /**
     * 支付
     */
    @FormUrlEncoded
    @POST("vip/createPaymentUpForApp")
    suspend fun vip(
        @Field("channel") channel: String,
        @Field("valid_month") month: Int
    ): ApiResponse<PayInfo>


    /**
     * createAt defaults to the moment of construction, in epoch milliseconds. payType has no
     * default and must be given.
     */
    data class PayVipCallback(
        var price: Int = 0,
        var payType: Int,
        var createAt: Long = System.currentTimeMillis()
    )


    /**
     * Both parameter holders are nullable and pay_type defaults to 0, so callers must null-check
     * the one for the channel they used.
     */
    class PayInfo {
        var wx_params: WxParams? = null
        var pay_type: Int = 0
        var alipay_params: String? = null


        class WxParams {
            var appid: String? = null
            var partnerid: String? = null
            var timestamp: String? = null
            var sign: String? = null
            /**
             * The JSON key package is a Kotlin keyword, so SerializedName maps it onto
             * packageValue.
             */
            @SerializedName("package")
            var packageValue: String? = null
            var noncestr: String? = null
            var prepayid: String? = null
            var status: Int = 0
        }
    }
}
