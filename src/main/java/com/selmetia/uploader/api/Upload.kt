/*
 * Retrofit service that fetches upload credentials from Qiniu and Tencent Cloud COS, checks
 * whether uploaded files already exist, and registers an uploaded image with a work. Each call
 * suspends and returns ApiResponse.
 */
package com.selmetia.uploader.api

import component.network.data.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Tag

/**
 * The Tencent video token call takes no bucket and is not form-encoded, unlike the image token
 * calls.
 */
interface Upload {

    /**
     * 获取七牛Token
     */
    @POST("qiniu/getImgUptoken")
    @FormUrlEncoded
    suspend fun getImgUptoken(@Field("bucket") bucket: String): ApiResponse<Token>

    /**
     * 获取腾讯云图片Token
     */
    @POST("tencent/cos/getImageUptoken")
    @FormUrlEncoded
    suspend fun getTencentImageUptoken(@Field("bucket") bucket: String): ApiResponse<CosToken>

    /**
     * 获取腾讯云视频Token
     */
    @POST("tencent/cos/getUptoken")
    suspend fun getTencentVideoUptoken(): ApiResponse<CosToken>

    /**
     * 上传宣片唯一性检测
     */
    @POST("qiniu/file/upload")
    @FormUrlEncoded
    suspend fun checkUploadedFile(
        @Field("urls") url: String,
        @Field("source_type") sourceType: Int,
        @Tag logoutOnUnauthorized: Boolean? = false
    ): ApiResponse<Any>

    /**
     * 新版宣片上传
     */
    @POST("work/uploadLiveImageV2ForApp")
    @FormUrlEncoded
    suspend fun uploadLiveImage(
        @Field("work_id") work_id: Int,
        @Field("photo_time") photo_time: String,
        @Field("uploader_name") uploader_name: String,
        @Field("width") width: Int,
        @Field("height") height: Int,
        @Field("file_name") file_name: String,
        @Field("file_size") file_size: Int,
        @Field("url") url: String,
        @Field("is_makeup") is_makeup: Int,
        @Field("sub_album_id") sub_album_id: Int
    ): ApiResponse<Any>


    class Token(@JvmField val token: String?)

    /**
     * startTime and expiredTime bound the credentials' validity; credentials may be absent.
     */
    data class CosToken(
        val startTime: Long,
        val expiredTime: Long,
        val credentials: Credentials?
    )

    /**
     * Temporary key pair plus session token; each part may be null.
     */
    data class Credentials(
        val tmpSecretId: String?,
        val tmpSecretKey: String?,
        val sessionToken: String?
    )
}
