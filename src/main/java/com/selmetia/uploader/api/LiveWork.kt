/*
 * Declares the Retrofit endpoints the uploader uses to manage live photo works. They cover listing
 * and creating works, editing settings, cover, login page and categories, and listing, pinning,
 * hiding, retouching, watermarking and deleting images. Every method is a suspend function, so it
 * must run inside a coroutine, and each wraps its payload in ApiResponse. Form-encoded methods
 * send each @Field as its own form parameter, while @Body methods hand a whole map to the
 * configured converter. Nested data classes model the responses, and LiveSettingDetails and
 * LiveListInfo derive the same package flags from LivePayLog.live_type.
 */
package com.selmetia.uploader.api

import component.network.data.ApiResponse
import java.io.Serializable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Tag

/**
 * Retrofit builds the implementation at runtime; the paths have no leading slash, so they resolve
 * against the base URL of the Retrofit instance that creates it.
 */
interface LiveWork {

    /**
     * is_top travels as an integer flag rather than a Boolean, matching the Int is_top fields in
     * the models below; the form field id carries the work id.
     */
    @POST("work/p/modify/top")
    @FormUrlEncoded
    suspend fun setTop(@Field("id") work_id: Int,
                       @Field("is_top") is_top: Int): ApiResponse<Any>

    /**
     * The out projection accepts any list whose elements are LiveListInfo or a subtype; callers
     * can only read from it.
     */
    @POST("work/p/getWorkLiveList")
    suspend fun getWorkLiveList(): ApiResponse<out List<LiveListInfo>>

    /**
     * 专题列表
     */
    @POST("work/p/getWorkLivePartList")
    suspend fun getWorkLivePartList(): ApiResponse<out List<LiveListInfo>>

    /**
     * Returns the user's work categories as CategoryInfo items.
     */
    @POST("work/getWorkCategoryList")
    suspend fun getCategoryList(): ApiResponse<out List<CategoryInfo>>

    /**
     * 删除单个写真
     */
    @POST("user/work/remove")
    @FormUrlEncoded
    suspend fun removeLive(@Field("id") work_id: Int): ApiResponse<Any>


    /**
     * Returns the remaining upload and retouch quotas of one work as a CountLimit.
     */
    @POST("work/getImageAndMakeupCount")
    @FormUrlEncoded
    suspend fun getImageAndMakeupCount(@Field("work_id") work_id: Int): ApiResponse<CountLimit>

    /**
     * 获取写真设置详情
     */
    @POST("work/getLiveWorkDetailsForApp")
    @FormUrlEncoded
    suspend fun getLiveWorkDetailsForApp(@Field("work_id") work_id: Int): ApiResponse<LiveSettingDetails>

    /**
     * 创建写真
     */
    @POST("work/createLiveWorkForApp")
    suspend fun createLiveWork(@Body params: HashMap<String, Any>): ApiResponse<Any>

    /**
     * 保存修改写真基本配置
     */
    @POST("work/live/base/modify")
    suspend fun modifyLiveConfig(@Body params: HashMap<String, Any>): ApiResponse<Any>

    /**
     * 保存修改封面
     */
    @POST("work/modifyCover")
    @FormUrlEncoded
    suspend fun modifyCover(
        @Field("work_id") work_id: Int,
        @Field("cover_url") cover_url: String,
        @Field("cover_url_src") cover_url_src: String
    ): ApiResponse<Any>

    /** 修改登录立即显示封面 */
    @POST("work/modifyLiveImageShowType")
    suspend fun modifyLiveImageShowType(@Body params: HashMap<String, Any?>): ApiResponse<Any>

    /**
     * Batch counterpart of modifyLiveImageShowType; the map type allows null values, which are
     * handed to the converter unchanged.
     */
    @POST("work/modifyLiveImageShowBatch")
    suspend fun modifyLiveImageShowBatch(@Body params: HashMap<String, Any?>): ApiResponse<Any>

    /**
     * Pins or unpins one image by its image id, whereas setTop acts on a whole work.
     */
    @POST("work/modifyLiveImage")
    @FormUrlEncoded
    suspend fun modifyImageTop(@Field("image_id") image_id: Int, @Field("is_top") is_top: Int): ApiResponse<Any>


    /**
     * Shares the saveLiveSettings path with modifyImageSort; each call sends only work_id plus its
     * own single setting field.
     */
    @POST("work/saveLiveSettings")
    @FormUrlEncoded
    suspend fun modifyLiveWatermark(
        @Field("work_id") work_id: Int,
        @Field("live_watermark_type") live_watermark_type: Int
    ): ApiResponse<Any>

    /**
     * 修改登录页
     */
    @POST("work/modifyLiveSplash")
    @FormUrlEncoded
    suspend fun modifyLiveSplash(
        @Field("is_show_splash")
        is_show_splash: Int,

        @Field("splash_url")
        splash_url: String,

        @Field("splash_duration")
        splash_duration: Int,

        @Field("work_id")
        work_id: Int
    ): ApiResponse<Any>


    /**
     * Renames a category and replaces its cover in one request, selected by id.
     */
    @POST("work/modifyWorkCategory")
    @FormUrlEncoded
    suspend fun modifyWorkCategory(
        @Field("id")
        id: Int,

        @Field("name")
        name: String,

        @Field("cover_url")
        cover_url: String
    ): ApiResponse<Any>

    /**
     * Takes the same fields as modifyWorkCategory except id.
     */
    @POST("work/addWorkCategory")
    @FormUrlEncoded
    suspend fun addWorkCategory(
        @Field("name")
        name: String,

        @Field("cover_url")
        cover_url: String
    ): ApiResponse<Any>

    /**
     * Removes one category by id.
     */
    @POST("work/deleteWorkCategory")
    @FormUrlEncoded
    suspend fun deleteWorkCategory(
        @Field("id")
        id: Int
    ): ApiResponse<Any>

    /**
     * Posts to the same path as modifyLiveWatermark, sending image_order in place of
     * live_watermark_type.
     */
    @POST("work/saveLiveSettings")
    @FormUrlEncoded
    suspend fun modifyImageSort(
        @Field("work_id") work_id: Int,
        @Field("image_order") image_order: Int
    ): ApiResponse<Any>

    /**
     * Deletes one image by id as a form field, while deleteLiveImages sends a map body for several
     * at once.
     */
    @POST("work/deleteLiveImage")
    @FormUrlEncoded
    suspend fun deleteLiveImage(@Field("id") imageId: Int): ApiResponse<Any>

    @POST("work/deleteLiveImages")
    suspend fun deleteLiveImages(@Body params: HashMap<String, Any?>): ApiResponse<Any>

    @POST("work/makeupLiveImages")
    suspend fun makeupLiveImages(
        @Body params: HashMap<String?, Any?>,
        @Tag logoutOnUnauthorized: Boolean? = true
    ): ApiResponse<Any>


    /**
     * 获取某张图片信息隐私设置
     */
    @POST("work/getImageDetails")
    @FormUrlEncoded
    suspend fun getImageDetailsById(
        @Field("work_id") work_id: Int,
        @Field("id") id: Int
    ): ApiResponse<LiveImageInfo>

    /**
     * Overloads createLiveWork by parameter types: this form-encoded variant posts auth_token,
     * user_id and work_id to a different path, while the other sends a map body.
     */
    @POST("user/scan/createLiveWork")
    @FormUrlEncoded
    suspend fun createLiveWork(
        @Field("auth_token") auth_token: String,
        @Field("user_id") user_id: Int,
        @Field("work_id") work_id: Int
    ): ApiResponse<Any>

    /**
     * The payload is a bare Int, not a wrapper object.
     */
    @POST("work/makeupLiveImageCount")
    @FormUrlEncoded
    suspend fun makeupLiveImageCount(@Field("work_id") work_id: Int): ApiResponse<Int>

    /**
     * Returns one WatermarkInfo per configured watermark of the work.
     */
    @POST("work/getWorkWatermarkConfig")
    @FormUrlEncoded
    suspend fun getWorkWatermarkConfig(@Field("work_id") work_id: Int): ApiResponse<List<WatermarkInfo>>

    /**
     * Returns WatermarkSample entries, each with a url and a ratio string.
     */
    @POST("work/drawWatermarkOnImages")
    suspend fun drawWatermarkOnImages(@Body params: HashMap<String?, Any?>): ApiResponse<List<WatermarkSample>>

    /**
     * page_num and page_size select one page of the work's images, and sub_album_id narrows it to
     * a sub-album, matching LiveImageInfo.sub_album_id.
     */
    @POST("work/getLiveImageListForApp")
    @FormUrlEncoded
    suspend fun getLiveImageList(
        @Field("work_id") work_id: Int,
        @Field("page_size") page_size: Int,
        @Field("page_num") page_num: Int,
        @Field("sub_album_id") sub_album_id: Int,
    ): ApiResponse<List<LiveImageInfo>>

    /**
     * keywords filters the team accounts that can be chosen for a live work.
     */
    @POST("team/getTeamAccountsForLive")
    @FormUrlEncoded
    suspend fun getTeamAccount(@Field("keywords") keywords: String): ApiResponse<List<TeamAccountInfo>>


    /**
     * Every property has a default, so an instance can exist before any server data arrives; id
     * starts at -1. Serializable lets the object be written with Java serialization, which also
     * requires its nested list and pay-log types to be serializable.
     */
    data class LiveSettingDetails(
        var id: Int = -1,
        var uuid: String = "",
        var title: String = "",
        var create_time: Long = 0L,
        var user_set_category: Int = 0,
        var live_start_time: Long = 0L,
        var live_end_time: Long = 0L,
        var live_address: String = "",
        var live_description: String = "",
        var work_category_id: Int = 0,
        var work_category_name: String = "",

        var is_order_open: Int = 0,
        var is_contact_open: Int = 0,
        var enable_cover_carousels: Int = 0,

        var read_count_multiple: Int = 0,
        var cover_url: String = "",

        var live_watermark_type: Int = 0,

        /**
         * 是否无限容量写真 0:否 1:是
         */
        var is_infinite_capacity: Int = 0,

        /**
         * 是否置顶
         */
        var is_top: Int = 0,

        /**
         * 随机超卖 默认1
         */
        var overload_num: Int = 1,

        /**
         * 是否展示所有人照片
         * 0:否
         * 1:是
         */
        var is_image_default_visible: Int = 1,

        /**
         * 是否显示登录页 (填写密码同时跳过是)
         */
        var is_show_splash: Int = 0,

        /**
         * 登录页url
         */
        var splash_url: String? = "",

        /**
         * 登录页时长 -1 无限 0 点击跳过 5 SD版和无限容量版专用
         */
        var splash_duration: Int = 0,

        /**
         * 是否开启密码
         */
        var is_open_pwd: Int = 0,

        /**
         * 访问密码
         */
        var pwd: String = "",

        /**
         * 官方登录页
         */
        var default_splash_url: String = "",


        /**
         * 是否参与人才展示：0否 1是
         */
        var is_participate_visible_only: Int = 0,

        /**
         * 0 为主播自己 非0为团队主播
         */
        var owner_team_account_id: Int = 0,

        var image_order: Int = 0,

        var is_pfop: Int = 0,

        /**
         * 视频直播支付类型 0免费 1单次 2无限
         */
        var live_pay_type: Int = 0,


        /**
         * 是否可打包下载 0:关闭 1:开启打包下载   2:开启单张下载
         */
        var downloadable_type: Int = 0,


        var photo_price: Double = 0.0,
        var photo_purchase_income: Double = 0.0,

        var tb_live_work_select_discount_items: List<Any?> = ArrayList(),

        /**
         * 视频直播类型 0非视频直播（默认） 1自己录制视频 2第三方视频
         */
        var video_type: Int = 0,

        /**
         * 自己录制视频地址或者第三方视频地址
         */
        var video_url: String = "",

        /**
         * 第三方视频播放地址
         */
        var video_ply_url: String = "",
        /**
         * 内容外链二维码地址
         */
        var live_qrcode_url: String = "",
        /**
         * 直播logo地址
         */
        var live_logo_url: String = "",

        var accounts: List<Accounts> = ArrayList(),
        var member_list: List<User.Teammate> = ArrayList(),
        var cooperators: List<Cooperator.CooperatorInfo> = ArrayList(),
        val live_pay_log: LivePayLog? = null
    ) : Serializable {

        // True only when live_pay_log exists and its live_type is 0; with a null log, isHd and
        // isSd are both false.
        val isHd: Boolean
            get() = live_pay_log?.live_type == 0

        // For example, live_type 1 gives isSd true and isHd false, while live_type 2 leaves both
        // false.
        val isSd: Boolean
            get() = live_pay_log?.live_type == 1
    }

    /**
     * equals and hashCode are written by hand, replacing the ones the data class would generate,
     * while copy and componentN still cover every constructor property.
     */
    data class LiveImageInfo(
        val id: Int,
        val work_id: Int,
        val url: String,
        val original_url: String,

        val file_name: String,
        val file_size: Long,
        var show_type: Int,
        var is_visible: Int,
        var is_makeup: Int,
        var sub_album_id: Int = 0,

        /**
         * 是否置顶 1 置顶
         */
        var is_top: Int,
        /**
         * 是否是设置的封面
         */
        var is_work_cover: Int
    ) {
        /**
         * Two images are equal only when their id and displayed state match; work_id, file_name,
         * file_size and sub_album_id are ignored, so images differing only there compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (other == null) return false
            // The is check smart-casts other, so the fields below can be read without a cast.
            if (other !is LiveImageInfo) return false
            return id == other.id &&
                    url == other.url &&
                    show_type == other.show_type &&
                    is_makeup == other.is_makeup &&
                    is_visible == other.is_visible &&
                    original_url == other.original_url &&
                    is_work_cover == other.is_work_cover &&
                    is_top == other.is_top
        }

        /**
         * Hashing by id alone stays consistent with equals because equal images always share an
         * id; two versions of an image with one flag changed hash alike but still compare unequal.
         */
        override fun hashCode(): Int {
            return id.hashCode()
        }
    }

    /**
     * Quotas left for one work, as returned by getImageAndMakeupCount.
     */
    data class CountLimit(
        /**
         * 可上传图片数量
         */
        val can_use_image_count: Int,
        /**
         * 可修图数量
         */
        val can_use_makeup_count: Int
    )

    /**
     * One entry of the work list, with the same isHd and isSd rule as LiveSettingDetails.
     */
    data class LiveListInfo(
        val id: Int,
        val createdAt: String,
        val paid: Boolean,
        val title: String,
        val cover_url: String,
        val image_count: Int,
        val read_count: Int,
        val comment_count: Int,
        val is_infinite_capacity: Int,
        val overload_num: Int,

        /**
         * 超卖保留天数
         */
        val overload_day: Int,

        val is_top: Int,
        val creator_info: CreatorInfo,
        val live_pay_log: LivePayLog?
    ) {
        /**
         * True only for a non-null live_pay_log whose live_type is 0.
         */
        val isHd: Boolean
            get() = live_pay_log?.live_type == 0

        /**
         * True only for a non-null live_pay_log whose live_type is 1.
         */
        val isSd: Boolean
            get() = live_pay_log?.live_type == 1
    }

    /**
     * 套餐类型 0：专属版 1：眸子版
     */
    data class LivePayLog(
        val live_type: Int
    ) : Serializable

    /**
     * 分类信息
     */
    data class CategoryInfo(
        var id: Int,
        var name: String,
        var cover_url: String,
        var sequence: Int,
        var work_count: Int
    )


    /**
     * Name and avatar of the account that created a listed work.
     */
    data class CreatorInfo(
        val name: String,
        val avatar_url: String
    )

    /**
     * A selectable team member, returned by getTeamAccount; isChecked defaults to false.
     */
    data class TeamAccountInfo(
        var id: Int,
        var user_name: String,
        var nick_name: String,
        var avatar_url: String,
        var is_enable: Int,
        var team_role_id: Int,
        var user_id: Int,
        var is_main: Int,
        var tb_team_role: TbTeamRoleBean?,
        var is_me: Boolean,
        var isChecked: Boolean = false
    ) {
        /**
         * Falls back to "AAAAAA", the same default as Accounts.color, when there is no role or its
         * color is null.
         */
        val color: String
            get() {
                if (tb_team_role != null) {
                    // tb_team_role is a var, so its color is read once into a local, letting the
                    // null check below smart-cast.
                    val color = tb_team_role?.color
                    if (color != null) {
                        return color
                    }
                }
                return "AAAAAA"
            }
    }

    /**
     * Role attached to a team account, whose color feeds TeamAccountInfo.color.
     */
    data class TbTeamRoleBean(
        var id: Int,
        var name: String,
        var description: String,
        var color: String
    )

    /**
     * Serializable because LiveSettingDetails, which is Serializable, holds a list of these.
     */
    data class Accounts(
        val id: Int,
        val avatar_url: String,
        val nick_name: String,
        val color: String = "AAAAAA"
    ) : Serializable

    /**
     * Pairs a watermark image url with its layout settings.
     */
    data class WatermarkInfo(
        var content: ContentBean,
        var url: String
    ) {
        /**
         * Position, opacity, scale and margins as integers or a position string, exactly as sent
         * by the server.
         */
        data class ContentBean(
            var position: String,
            var opacity: Int,
            var scale: Int,
            var marginWidth: Int,
            var marginHeight: Int
        )
    }

    /**
     * One rendered watermark preview from drawWatermarkOnImages.
     */
    data class WatermarkSample(
        var url: String,
        var ratio: String
    )
}
