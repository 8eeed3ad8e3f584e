/*
 * Declares a Retrofit service of suspend calls for account registration, password reset, login,
 * profile, team members and quota checks, each returning an ApiResponse that wraps a data class
 * nested here or a loose Any. Registration runs in three posts: registerCode requests an SMS code,
 * registerNext sends phone and code, and registerFinish repeats them with the password. The
 * form-encoded calls send each argument as a URL-encoded field, while modifyUserInfo hands its map
 * to the configured body converter.
 */
package com.selmetia.uploader.api

import com.selmetia.uploader.common.bean.UserInfo
import component.network.data.ApiResponse
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Tag
import java.io.Serializable

interface User {
    @FormUrlEncoded
    @POST("sms/register/app/v3")
    suspend fun registerCode(
        @Field("phone") phone: String,
        @Field("area_code") area_code: String,
        @Field("verify_key") verify_key: String,
        @Field("verify_content") verify_content: String
    ): ApiResponse<Any>

    @FormUrlEncoded
    @POST("user/register/v3/next")
    suspend fun registerNext(
        @Field("phone") phone: String,
        @Field("code") smsCode: String,
        @Field("area_code") area_code: String
    ): ApiResponse<Any>

    @FormUrlEncoded
    @POST("user/register/v3/finish")
    suspend fun registerFinish(
        @Field("phone") phone: String,
        @Field("pwd") password: String,
        @Field("code") smsCode: String,
        @Field("register_source") register_source: Int,
        @Field("area_code") area_code: String
    ): ApiResponse<Any>

    @FormUrlEncoded
    @POST("sms/reset/password/v3")
    suspend fun resetPwdCode(
        @Field("phone") phone: String,
        @Field("area_code") area_code: String
    ): ApiResponse<Any>

    @FormUrlEncoded
    @POST("user/reset/password/v2")
    suspend fun resetPwd(
        @Field("phone") phone: String,
        @Field("pwd") password: String,
        @Field("code") smsCode: String,
        @Field("area_code") area_code: String
    ): ApiResponse<Any>

    /**
     * logoutOnUnauthorized is not sent to the server; Retrofit attaches it as the request tag
     * keyed by Boolean, so network code can read it from the request, and passing null leaves no
     * tag.
     */
    @FormUrlEncoded
    @POST("liveapp/login")
    suspend fun login(
        @Field("phone") phone: String,
        @Field("pwd") password: String,
        @Field("area_code") area_code: String,
        @Field("device_token") device_token: String,
        @Tag logoutOnUnauthorized: Boolean? = true
    ): ApiResponse<Token>

    data class Token(
        val token: String
    )

    /**
     * Uses the same tag rule as login, defaulting to true.
     */
    @POST("user/details")
    suspend fun details(
        @Tag logoutOnUnauthorized: Boolean? = true
    ): ApiResponse<UserInfo>

    /**
     * Posts to the same path as details but decodes only the two trial counters, so this call and
     * details must change together if the server payload changes.
     */
    @POST("user/details")
    suspend fun getTrialTimes(): ApiResponse<TrialTimes>

    data class TrialTimes(
        // 新增直播次数
        val can_add_free_live: Int,
        // 修改直播次数
        val can_modify_free_live: Int
    )

    /**
     * The map becomes the request body through the converter, not form fields, so keys must match
     * the server's JSON names.
     */
    @POST("user/modify")
    suspend fun modifyUserInfo(
        @Body fields: Map<String, String>
    ): ApiResponse<Any>

    @POST("user/getCancelRules")
    suspend fun getCancelRules(): ApiResponse<CancelRules>

    data class CancelRules(
        val no_withdrawal: Boolean,
        val no_progress_order: Boolean,
        val no_platform_power: Boolean
    )

    @POST("user/createUserCancelLog")
    suspend fun createUserCancelLog(): ApiResponse<Any>

    @POST("user/getNowAndroidVersionName")
    suspend fun getNowAndroidVersionName(): ApiResponse<Any>

    @POST("work/getLiveWorkLogList")
    suspend fun getLiveWorkLogList(): ApiResponse<List<LiveWorkLog>>

    @POST("work/getLiveFreeTimes")
    suspend fun getLiveFreeTimes(): ApiResponse<LiveFreeTimes>

    data class LiveFreeTimes(
        val amount: Int,
        val hd_amount: Int,
        val cq_amount: Int
    )

    data class LiveWorkLog(
        val work_id: Int,
        val overload_num: Int,
        val text: String,
        val title: String,
        val image_text: String,
        val createdAt: String
    )

    /**
     * Retrofit form-encodes the Boolean as the text true or false.
     */
    @FormUrlEncoded
    @POST("user/homepage/getTeamMembers")
    suspend fun getTeamMembers(@Field("doNotFilter") doNotFilter: Boolean): ApiResponse<List<Teammate>>

    /**
     * isChecked is marked transient, so Java serialization skips it and a deserialized copy comes
     * back false.
     */
    data class Teammate(
        var id: Int,
        var name: String,
        var job: String,
        var avatar_url: String,
        var description: String,
        var works: List<Any>,
        @Transient
        var isChecked: Boolean = false
    ) : Serializable

    @POST("user/order/storage/expired/v2")
    suspend fun getStorageStatus(): ApiResponse<StorageStatus>

    /**
     * Raw flags and balances are private; callers read them only through the methods below, where
     * an expired flag of 1 means expired.
     */
    data class StorageStatus(
        private val is_storage_expired: Int,
        private val is_image_traffic_expired: Int,
        private val is_video_traffic_expired: Int,
        private val can_use_storage: Double,
        private val can_use_image_traffic: Double,
        private val can_use_video_traffic: Double,
        val video_expire_day: Int
    ) {
        // Each limit holds when its flag is 1 or its balance is zero or less; flag 0 with
        // can_use_storage 0.0 still counts as limited.
        fun storageLimit() = is_storage_expired == 1 || can_use_storage <= 0
        fun imageTrafficLimit() = is_image_traffic_expired == 1 || can_use_image_traffic <= 0
        fun videoTrafficLimit() = is_video_traffic_expired == 1 || can_use_video_traffic <= 0
        // 余量不超过 50 时开始提示
        fun storageWarming() = can_use_storage <= 50
        // Image traffic uses the same threshold of 50: a balance of 30 warns without limiting,
        // while 0 both warns and limits.
        fun imageTrafficWarming() = can_use_image_traffic <= 50
    }
}
