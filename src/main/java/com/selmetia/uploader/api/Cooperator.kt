/*
 * Retrofit suspend POST calls for cooperators, in two groups: the user's list of frequently used
 * cooperators (add, modify, reorder, list, and delete by cooperator_id), and the cooperators
 * attached to one live work (add, remove by cooperation_id, and list by work_id). The add, modify
 * and reorder calls send a free-form HashMap as the request body, so callers must supply the keys
 * the server expects. The delete calls and the per-work list send single form fields. Every call
 * returns an ApiResponse, and the two list calls return CooperatorInfo entries.
 */
package com.selmetia.uploader.api

import component.network.data.ApiResponse
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import java.io.Serializable

/**
 * 合作方
 * - 添加合作方
 * - 修改合作方
 * - 删除合作方
 * - 合作方列表
 * - 合作方排列
 * - 添加到实况作品
 * - 取消添加到实况作品
 * - 实况作品合作方列表
 */
interface Cooperator {

    /**
     * 添加常用合作方
     */
    @POST("work/addLiveCooperation")
    suspend fun addLiveCooperation(
        @Body params: HashMap<String,Any>
    ): ApiResponse<Any>

    /**
     * 修改常用合作方
     */
    @POST("work/modifyUserLiveCooperator")
    suspend fun modifyUserLiveCooperator(
        @Body params: HashMap<String,Any>
    ): ApiResponse<Any>

    /**
     * 修改合作方
     */
    @POST("work/modifyLiveCooperation")
    suspend fun modifyLiveCooperation(
        @Body params: HashMap<String,Any>
    ): ApiResponse<Any>

    /**
     * 修改常用合作方排列顺序
     */
    @POST("work/modifyLiveCooperationSequence")
    suspend fun modifyLiveCooperationSequence(
        @Body params: HashMap<String,Any>
    ): ApiResponse<Any>

    /**
     * 常用合作方列表
     */
    @POST("work/getUserLiveCooperatorList")
    suspend fun getUserLiveCooperatorList(): ApiResponse<List<CooperatorInfo>>

    /**
     * 删除常用合作方
     */
    @FormUrlEncoded
    @POST("work/deleteUserLiveCooperator")
    suspend fun deleteUserLiveCooperator(
        @Field("cooperator_id") cooperator_id: Int
    ): ApiResponse<Any>

    /**
     * 添加到实况作品
     */
    @POST("work/addLiveCooperations")
    suspend fun addLiveCooperations(
        @Body params: HashMap<String,Any>
    ): ApiResponse<Any>

    /**
     * 从实况作品删除
     */
    @FormUrlEncoded
    @POST("work/deleteLiveCooperation")
    suspend fun deleteLiveCooperation(
        @Field("cooperation_id") cooperation_id: Int
    ): ApiResponse<Any>

    /**
     * 实况作品合作方列表
     */
    @FormUrlEncoded
    @POST("work/getLiveCooperationList")
    suspend fun getLiveCooperationList(
        @Field("work_id") work_id: Int
    ): ApiResponse<List<CooperatorInfo>>

    /**
     * Every property is a mutable var with a default, so an empty instance can be built and edited
     * in place. Serializable lets it be written with Java serialization.
     */
    data class CooperatorInfo(
        var id: Int = -1,
        var logo_url: String = "",
        var name: String = "",
        var phone: String = "",
        var wechat: String = "",
        var weibo: String = "",
        var address: String = "",
        var description: String = "",
        var isChecked: Boolean = false
    ) : Serializable

    /**
     * Pairs a cooperator id with its sort position. Its val fields fix each entry once it is
     * built.
     */
    data class CooperatorSequence(
        val sequence: Int,
        val id: Int
    )
}
