/*
 * Declares the Retrofit suspend endpoints for video upload tokens, live-photo details and saving a
 * work's video list, plus the Gson models they exchange. A caller can read details, normalise them
 * with Details.items(), turn each StoredItem into an Item with writable(), wrap the list in a
 * SaveBody and send it through saveVideo.
 */
package com.selmetia.uploader.api

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

import component.network.data.ApiResponse

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Video endpoints. */
interface Video {

    /** Qiniu upload token for video files. */
    @POST("qiniu/getVideoUptoken")
    suspend fun getVideoUptoken(): ApiResponse<Upload.Token>

    /** Live-photo detail, looked up by work `id`. */
    @FormUrlEncoded
    @POST("work/getLiveWorkDetails")
    suspend fun getLiveWorkDetails(@Field("id") id: Int): ApiResponse<Details>

    /**
     * The SaveBody is sent as the request body, and the response data is typed Any, so no
     * particular shape is read from it.
     */
    @POST("user/work/modify/v3ForApp")
    suspend fun saveVideo(@Body body: SaveBody): ApiResponse<Any>

    /**
     * Property names are snake_case and unannotated, so Gson uses them unchanged as JSON keys.
     */
    data class SaveBody(val id: String, val video_list: List<Item>)

    data class Item(
        val url: String,
        val video_type: Int? = null,
        val cover_url: String? = null,
        val is_pfop: Int? = null,
        val desc: JsonElement? = null,
    )

    /**
     * Stored video entry. `@SerializedName(alternate=…)` accepts the
     * alternative field names the server may use for the same values.
     */
    data class StoredItem(
        @SerializedName(value = "url", alternate = ["video_url"]) val url: String,
        val video_type: Int? = null,
        @SerializedName(value = "cover_url", alternate = ["video_cover_url"]) val cover_url: String? = null,
        val is_pfop: Int? = null,
        val desc: JsonElement? = null,
        val id: Long? = null,
        @SerializedName(value = "video_play_url", alternate = ["video_ply_url", "play_url"]) val playUrl: String? = null,
    ) {
        // Copies only the fields Item carries, dropping id and playUrl, so a fetched entry can be
        // sent back in SaveBody.
        fun writable(): Item = Item(
            url = url,
            video_type = video_type,
            cover_url = cover_url,
            is_pfop = is_pfop,
            desc = desc,
        )
    }

    /**
     * `getLiveWorkDetails` response: either a `live_videos` list or a single
     * video described by the scalar fields.
     */
    data class Details(
        val live_videos: List<StoredItem>? = null,
        val video_type: Int = 0,
        val video_url: String? = null,
        val is_pfop: Int? = null,
        @SerializedName(value = "video_play_url", alternate = ["video_ply_url"]) val playUrl: String? = null,
        val video_cover_url: String? = null,
    ) {
        /**
         * Branch order matters: a present live_videos list wins even when empty, and the scalar
         * fields are then ignored.
         */
        fun items(): List<StoredItem> = when {
            live_videos != null -> live_videos
            // A single entry is built only when both checks pass; for example, video_type 0 with a
            // URL present, or type 2 with a blank URL, falls through to an empty list.
            video_type != 0 && !video_url.isNullOrBlank() ->
                listOf(StoredItem(url = video_url, video_type = video_type, cover_url = video_cover_url, is_pfop = is_pfop, playUrl = playUrl))
            else -> emptyList()
        }
    }
}
