/*
 * Retrofit suspend calls for the home screen and app startup. getDashboardIndex takes no input and
 * returns cover banners, each an image url with a jump_url. getLaunchData posts the client version
 * and a numeric source as form fields.
 */
package com.selmetia.uploader.api

import component.network.data.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface Dashboard {

    /**
     * 首页
     */
    @POST("liveapp/getDashboardIndex")
    suspend fun getDashboardIndex(): ApiResponse<DashboardInfo>


    /**
     * 启动
     */
    @FormUrlEncoded
    @POST("liveApp/launch/data")
    suspend fun getLaunchData(
        @Field("version") version: String,
        @Field("source") source: Int
    ): ApiResponse<LaunchData>


    data class DashboardInfo(
        val covers: List<Covers>
    )

    data class Covers(
        val url: String,
        val jump_url: String
    )

    data class LaunchData(
        val bb: Version,
        val help_url: String
    )

    /**
     * is_update and is_force_update are separate flags, so a required update can be told apart
     * from an optional one.
     */
    data class Version(
        val bb: String,
        val title: String,
        val update_info: String,
        val is_update: Boolean,
        val is_force_update: Boolean,
        val url: String
    )



}
