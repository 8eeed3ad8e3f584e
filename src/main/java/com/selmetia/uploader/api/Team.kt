/*
 * Retrofit service for team sign-in and for reading the signed-in account's permissions and
 * details, each wrapped in ApiResponse.
 */
package com.selmetia.uploader.api

import com.selmetia.uploader.common.bean.TeamPermissionTable
import com.selmetia.uploader.common.bean.TeamUserInfo
import component.network.data.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface Team {

    /**
     * Every string field is non-null, so callers must pass empty values rather than null; platform
     * is sent as an Int.
     */
    @POST("login")
    @FormUrlEncoded
    suspend fun login(
        @Field("phone") phone: String,
        @Field("user_name") user_name: String,
        @Field("pwd") pwd: String,
        @Field("area_code") area_code: String,
        @Field("device_token") device_token: String,
        @Field("platform") platform: Int
    ): ApiResponse<User.Token>

    /**
     * Sends no parameters.
     */
    @POST("getPermissions")
    suspend fun getPermissions(): ApiResponse<TeamPermissionTable>

    @POST("team/getAccountDetail")
    suspend fun getAccountDetail(): ApiResponse<TeamUserInfo>
}
