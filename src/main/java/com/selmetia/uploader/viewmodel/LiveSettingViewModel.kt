/*
 * Holds the editable settings of a live work for a settings screen and sends edits to the LiveWork
 * API. getDetails fills the private draft mDetails, either built locally for a new work or fetched
 * from the server, and posts it to mLiveSettingDetails. The change* methods then edit that same
 * object in place, so observers holding the posted value see the edits without a new post.
 * saveConfig and saveAttribute turn the draft into parameter maps for createLiveWork or
 * modifyLiveConfig, and report success through the Result LiveData fields. getDetails must finish
 * first, because until then the draft is null.
 */
package com.selmetia.uploader.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selmetia.uploader.api.LiveWork
import com.selmetia.uploader.api.User
import com.selmetia.uploader.network.RequestTool
import com.selmetia.uploader.network.request
import com.selmetia.uploader.utils.ToastUtils
import component.network.ext.BizException
import component.network.ext.getOrThrow

class LiveSettingViewModel : ViewModel() {

    //region 数据字段
    private var mDetails: LiveWork.LiveSettingDetails? = null

    /**
     * 直播设置页面的信息
     */
    val mLiveSettingDetails = MutableLiveData<LiveWork.LiveSettingDetails>()

    /**
     * 水印样例
     */
    var mLiveSettingWatermarkSamples = MutableLiveData<List<LiveWork.WatermarkSample>>()

    /**
     * 水印配置
     */
    var mLiveSettingWatermarkInfoList = MutableLiveData<List<LiveWork.WatermarkInfo>>()

    /**
     * 团队成员列表
     */
    var mLiveSettingUserTeamMembers = MutableLiveData<List<User.Teammate>>()

    /**
     * 添加结果
     */
    var mCreateResult = MutableLiveData<Result>()

    /**
     * 配置项保存结果
     */
    var mConfigSaveResult = MutableLiveData<Result>()

    /**
     * 更多属性保存结果
     */
    var mAttrSaveResult = MutableLiveData<Result>()

    //endregion

    fun getDetails(workId: Int, then: () -> Unit = {}) {
        // A negative workId means a new live work, so a default draft is built locally instead of
        // being fetched.
        if (workId < 0) {
            mDetails = LiveWork.LiveSettingDetails()
            viewModelScope.request({
                val liveSetApi = RequestTool.create(LiveWork::class.java)
                // 分类获取失败时不影响新建，保留默认分类
                val category = try {
                    liveSetApi.getCategoryList().getOrThrow().firstOrNull()
                } catch (e: BizException) {
                    null
                }
                if (category != null) {
                    mDetails?.work_category_id = category.id
                    mDetails?.work_category_name = category.name
                }
                // This list is the block's result and becomes `it` in the success callback below.
                liveSetApi.getTeamAccount("").getOrThrow()
            }) {
                // Only accounts flagged is_me are kept. For example, accounts [A(is_me=false),
                // B(is_me=true, id=7)] give accounts=[B] and owner_team_account_id=7, and the
                // owner id is 0 when no account has is_me.
                mDetails?.accounts = it.filter { m -> m.is_me }.map { m -> LiveWork.Accounts(m.id, m.avatar_url, m.nick_name) }
                mDetails?.owner_team_account_id = it.firstOrNull { m -> m.is_me }?.id ?: 0
                // In this branch `then` is never invoked. It runs only after an existing work has
                // loaded.
                mLiveSettingDetails.postValue(mDetails!!)
            }
        } else {
            viewModelScope.request({
                val liveSetApi = RequestTool.create(LiveWork::class.java)
                liveSetApi.getLiveWorkDetailsForApp(workId).getOrThrow()
            }) {
                // The server copy replaces the draft and is also the object posted, so later
                // change* calls edit what observers already hold.
                mDetails = it
                mLiveSettingDetails.postValue(it)
                then()
            }
        }
    }

    /**
     * Makes two chained requests: the watermark config is posted first, and only a non-empty
     * config is sent on to render sample images. An empty config leaves
     * mLiveSettingWatermarkSamples unchanged.
     */
    fun getWatermarkSamples(workId: Int) {
        viewModelScope.request({
            val liveSetApi = RequestTool.create(LiveWork::class.java)
            liveSetApi.getWorkWatermarkConfig(workId).getOrThrow()
        }) {
            mLiveSettingWatermarkInfoList.postValue(it)
            if (it.isNotEmpty()) {
                viewModelScope.request({
                    val liveSetApi = RequestTool.create(LiveWork::class.java)
                    liveSetApi.drawWatermarkOnImages(hashMapOf("watermarkImages" to it)).getOrThrow()
                }) {
                    mLiveSettingWatermarkSamples.postValue(it)
                }
            }
        }
    }

    fun getTeamMembers() {
        viewModelScope.request({
            val userApi = RequestTool.create(User::class.java)
            userApi.getTeamMembers(true).getOrThrow()
        }) {
            mLiveSettingUserTeamMembers.postValue(it)
        }
    }

    /**
     * Each change* method edits the draft only, with no network call. It silently does nothing
     * while mDetails is still null.
     */
    fun changePublic(public: Int) {
        mDetails?.user_set_category = public
    }

    fun changeName(name: String) {
        mDetails?.title = name
    }

    fun changeAddress(address: String) {
        mDetails?.live_address = address
    }

    fun changeDescription(description: String) {
        mDetails?.live_description = description
    }

    fun changeStartTime(startTime: Long) {
        mDetails?.live_start_time = startTime
    }

    fun changeEndTime(endTime: Long) {
        mDetails?.live_end_time = endTime
    }

    fun changeCategory(category: Int) {
        mDetails?.work_category_id = category
    }

    fun changeMemberList(memberList: List<User.Teammate>) {
        mDetails?.member_list = memberList
    }

    fun changeCreateTime(createTime: Long) {
        mDetails?.create_time = createTime
    }

    fun changeReadMultiple(readMultiple: Int) {
        mDetails?.read_count_multiple = readMultiple
    }

    fun changeOrderOpen(orderOpen: Int) {
        mDetails?.is_order_open = orderOpen
    }

    fun changeContactOpen(contactOpen: Int) {
        mDetails?.is_contact_open = contactOpen
    }

    fun changesCoverCarouselsOpen(open: Int) {
        mDetails?.enable_cover_carousels = open
    }

    /**
     * Replaces the accounts chosen by getDetails for a new work, keeping only id, avatar and
     * nickname.
     */
    fun changeAccountOnCreate(selectedAccounts: List<LiveWork.TeamAccountInfo>) {
        mDetails?.accounts = selectedAccounts.map {
            LiveWork.Accounts(it.id, it.avatar_url, it.nick_name)
        }
    }

    /**
     * Chooses a path by the draft's id. An id above 0 updates the existing work with
     * live_-prefixed keys; an id of 0 or below creates a work with unprefixed keys plus category,
     * visibility and the selected account ids.
     */
    fun saveConfig() {
        val updateWorkInfo = mDetails
        if (updateWorkInfo == null) {
            ToastUtils.show("保存失败")
            return
        }

        // isEmpty rejects only "", so a title of spaces still passes and is saved.
        if (updateWorkInfo.title.isEmpty()) {
            ToastUtils.show("名称不能为空")
            return
        }

        // Update path: the title, address, description and time fields go to save, which reports
        // through both save-result LiveData fields.
        if (updateWorkInfo.id > 0) {
            val params = hashMapOf<String, Any>()
            params["work_id"] = updateWorkInfo.id
            params["title"] = updateWorkInfo.title
            params["live_address"] = updateWorkInfo.live_address
            params["live_description"] = updateWorkInfo.live_description
            params["live_start_time"] = updateWorkInfo.live_start_time
            params["live_end_time"] = updateWorkInfo.live_end_time
            save(params)
        } else {
            // Create path: account_ids carries only the ids of the accounts chosen in
            // changeAccountOnCreate or getDetails.
            val params = hashMapOf<String, Any>()
            params["source"] = 6
            params["title"] = updateWorkInfo.title
            params["address"] = updateWorkInfo.live_address
            params["description"] = updateWorkInfo.live_description
            params["start_time"] = updateWorkInfo.live_start_time
            params["end_time"] = updateWorkInfo.live_end_time
            params["work_category_id"] = updateWorkInfo.work_category_id
            params["user_set_category"] = updateWorkInfo.user_set_category
            params["account_ids"] = updateWorkInfo.accounts.map { it.id }
            createLive(params)
        }
    }

    /**
     * Sends the more-attributes fields of the draft through the same modifyLiveConfig call, keyed
     * by the draft's id and whatever its value is.
     */
    fun saveAttribute() {
        val updateWorkAttr = mDetails
        if (updateWorkAttr == null) {
            ToastUtils.show("保存失败")
            return
        }

        val params = hashMapOf<String, Any>()
        params["work_id"] = updateWorkAttr.id
        params["work_category_id"] = updateWorkAttr.work_category_id
        params["create_time"] = updateWorkAttr.create_time
        params["read_count_multiple"] = updateWorkAttr.read_count_multiple
        params["is_order_open"] = updateWorkAttr.is_order_open
        params["is_contact_open"] = updateWorkAttr.is_contact_open
        params["enable_cover_carousels"] = updateWorkAttr.enable_cover_carousels
        params["member_list"] = updateWorkAttr.member_list

        save(params)
    }

    /**
     * Unlike saveConfig, the modify* methods send one setting at once for the given workId,
     * without touching the draft. On success they reload details, so the draft and
     * mLiveSettingDetails are replaced.
     */
    fun modifyParticipator(workId: Int, ids: List<Int>) {
        viewModelScope.request({
            val liveApi = RequestTool.create(LiveWork::class.java)
            val params = hashMapOf<String, Any>()
            params["work_id"] = workId
            params["team_account_ids"] = ids
            liveApi.modifyLiveConfig(params).getOrThrow()
        }) {
            getDetails(workId)
        }
    }

    fun modifyVisibleOnly(workId: Int, isParticipateVisibleOnly: Int) {
        viewModelScope.request({
            val liveApi = RequestTool.create(LiveWork::class.java)
            val params = hashMapOf<String, Any>()
            params["work_id"] = workId
            params["is_participate_visible_only"] = isParticipateVisibleOnly
            liveApi.modifyLiveConfig(params).getOrThrow()
        }) {
            getDetails(workId)
        }
    }

    fun modifyPublicStatus(workId: Int, isPublic: Int) {
        viewModelScope.request({
            val liveApi = RequestTool.create(LiveWork::class.java)
            val params = hashMapOf<String, Any>()
            params["work_id"] = workId
            params["user_set_category"] = isPublic
            liveApi.modifyLiveConfig(params).getOrThrow()
        }) {
            getDetails(workId)
        }
    }

    /**
     * Routed through save, so success posts both Result fields instead of reloading details.
     */
    fun modifyAccessPermission(workId: Int, isOpenPwd: Int, pwd: String) {
        val params = hashMapOf<String, Any>()
        params["work_id"] = workId
        params["is_open_pwd"] = isOpenPwd
        params["pwd"] = pwd
        save(params)
    }

    /**
     * The Boolean is sent as 1 for visible and 0 for hidden.
     */
    fun modifyImageDefaultVisible(workId: Int, visible: Boolean) {
        val params = hashMapOf<String, Any>()
        params["work_id"] = workId
        params["is_image_default_visible"] = if (visible) 1 else 0
        save(params)
    }

    /**
     * 修改水印
     * @param workId Int
     * @param visible Boolean
     */
    fun modifyWatermarkVisible(workId: Int, visible: Boolean) {
        // The watermark has its own endpoint, with visible sent as 2 and hidden as 0. Its success
        // is reported the same way as save.
        viewModelScope.request({
            val liveApi = RequestTool.create(LiveWork::class.java)
            liveApi.modifyLiveWatermark(workId, if (visible) 2 else 0).getOrThrow()
        }) {
            mConfigSaveResult.postValue(Result(true, "保存成功"))
            mAttrSaveResult.postValue(Result(true, "保存成功"))
        }
    }

    /**
     * Success is posted to both mConfigSaveResult and mAttrSaveResult, so whichever screen is
     * observing gets it. Only success is posted here; status=false is never built in this class.
     */
    private fun save(params: HashMap<String, Any>) {
        viewModelScope.request({
            val liveApi = RequestTool.create(LiveWork::class.java)
            liveApi.modifyLiveConfig(params).getOrThrow()
        }) {
            mConfigSaveResult.postValue(Result(true, "保存成功"))
            mAttrSaveResult.postValue(Result(true, "保存成功"))
        }
    }

    /**
     * On success only mCreateResult is posted; the draft is not refreshed with the created work.
     */
    private fun createLive(params: HashMap<String, Any>) {
        viewModelScope.request({
            val liveApi = RequestTool.create(LiveWork::class.java)
            liveApi.createLiveWork(params).getOrThrow()
        }) {
            // The status is always true here, since Result is posted only from the success
            // callback.
            mCreateResult.postValue(Result(true, "创建成功"))
        }
    }

    /**
     * 操作结果
     * @property status Boolean
     * @property info String
     */
    data class Result(val status: Boolean, val info: String)

}
