/*
 * Retrofit service for a work's sub-albums: listing them, fetching their tags, creating, deleting
 * and reordering them, and moving images between them. Each call suspends and returns the server
 * reply inside ApiResponse. The first four send form-encoded fields, while the reorder and move
 * calls send a map as the request body.
 */
package com.selmetia.uploader.api

import com.selmetia.uploader.adapter.SubAlbumAdapter
import component.network.data.ApiResponse
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * getLiveSubAlbumTag posts to the count endpoint but decodes into the same SubAlbumInfo list as
 * the list call. The two body-based calls have no form encoding, so the Retrofit converter
 * serializes the map.
 */
interface SubAlbum {

    /**
     * 获取子相册列表
     */
    @POST("work/getLiveSubAlbumList")
    @FormUrlEncoded
    suspend fun getLiveSubAlbumList(
        @Field("work_id") work_id: Int
    ): ApiResponse<List<SubAlbumInfo>>

    /**
     * 获取子相册的标签
     */
    @POST("work/getLiveSubAlbumCount")
    @FormUrlEncoded
    suspend fun getLiveSubAlbumTag(
        @Field("work_id") work_id: Int
    ): ApiResponse<List<SubAlbumInfo>>

    /**
     * 创建子相册
     */
    @POST("work/addLiveSubAlbum")
    @FormUrlEncoded
    suspend fun addLiveSubAlbum(
        @Field("work_id") work_id: Int,
        @Field("name") name: String
    ): ApiResponse<Any>

    /**
     * 删除子相册
     */
    @POST("work/deleteLiveSubAlbum")
    @FormUrlEncoded
    suspend fun deleteLiveSubAlbum(
        @Field("sub_album_id") sub_album_id: Int
    ): ApiResponse<Any>

    /**
     * 修改子相册排序
     */
    @POST("work/modifyLiveSubAlbumSequence")
    suspend fun modifyLiveSubAlbumSequence(
        @Body params: HashMap<String, ArrayList<SubAlbumAdapter.SubAlbumSort>>
    ): ApiResponse<Any>


    /**
     * 修改文件所属子相册
     */
    @POST("work/moveLiveImagesToSubAlbum")
    suspend fun moveLiveImagesToSubAlbum(
        @Body params: HashMap<String, Any>
    ): ApiResponse<Any>

    /**
     * Element type of both list-returning calls; sequence is the integer order value of a
     * sub-album.
     */
    data class SubAlbumInfo(
        val id: Int,
        val name: String,
        val sequence: Int,
        val image_count: Int
    )



}
