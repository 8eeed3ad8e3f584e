/*
 * Loads account, team, live-list, dashboard and launch data for the main screen and publishes each
 * result through its own LiveData. Each method starts a coroutine in viewModelScope with the
 * request helper, unwraps the response with getOrThrow and posts the value from the success
 * callback. User and team results are also written to the shared Session and TeamConfig objects.
 * The team calls do nothing unless TeamConfig.teamEnable is true.
 */
package com.selmetia.uploader.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selmetia.uploader.api.Dashboard
import com.selmetia.uploader.api.Dashboard.DashboardInfo
import com.selmetia.uploader.api.Dashboard.LaunchData
import com.selmetia.uploader.api.LiveWork
import com.selmetia.uploader.api.LiveWork.LiveListInfo
import com.selmetia.uploader.api.Team
import com.selmetia.uploader.api.User
import com.selmetia.uploader.common.Session
import com.selmetia.uploader.common.TeamConfig
import com.selmetia.uploader.common.bean.TeamUserInfo
import com.selmetia.uploader.common.bean.UserInfo
import com.selmetia.uploader.network.BaseObserver
import com.selmetia.uploader.network.RequestTool
import com.selmetia.uploader.network.request
import component.network.ext.getOrThrow

class MainViewModel : ViewModel() {
    /**
     * This class writes these LiveData only with postValue, so a callback can run off the main
     * thread and observers still get the value on the main thread.
     */
    val mUserInfo = MutableLiveData<UserInfo>()
    val mTeamUserInfo = MutableLiveData<TeamUserInfo>()
    val mLaunchData = MutableLiveData<LaunchData>()
    val mAllListLiveData = MutableLiveData<List<LiveListInfo>>()
    val mJoinListLiveData = MutableLiveData<List<LiveListInfo>>()
    val mDashboardInfoLiveData = MutableLiveData<DashboardInfo>()


    // 获取用户信息
    fun updateUserInfo() {
        viewModelScope.request({
            RequestTool.create(User::class.java).details().getOrThrow()
        }, onSuccess = {
            Session.userInfo = it
            mUserInfo.postValue(it)
        })
    }

    // 获取直播列表
    fun getAllLiveList() {
        viewModelScope.request({
            RequestTool.create(LiveWork::class.java).getWorkLiveList().getOrThrow()
        }, onSuccess = {
            mAllListLiveData.postValue(it)
        })
    }

    // 获取我加入的直播列表
    fun getJoinLiveList() {
        viewModelScope.request({
            RequestTool.create(LiveWork::class.java).getWorkLivePartList().getOrThrow()
        }, onSuccess = {
            mJoinListLiveData.postValue(it)
        })
    }

    // 获取首页数据
    fun getDashboardInfo() {
        viewModelScope.request({
            RequestTool.create(Dashboard::class.java).getDashboardIndex().getOrThrow()
        }, onSuccess = {
            mDashboardInfoLiveData.postValue(it)
        })
    }

    // 获取团队用户信息
    fun getTeamUserInfo() {
        // When team mode is off, no request is sent and mTeamUserInfo keeps whatever value it had.
        if (TeamConfig.teamEnable) {
            viewModelScope.request({
                RequestTool.create(Team::class.java).getAccountDetail().getOrThrow()
            }, onSuccess = {
                TeamConfig.mTeamUserInfo = it
                mTeamUserInfo.postValue(TeamConfig.mTeamUserInfo)
            })
        }
    }

    // 获取团队权限列表
    fun getTeamPermission() {
        if (TeamConfig.teamEnable) {
            viewModelScope.request({
                // The permission table only goes into TeamConfig.mPermissionTable and no LiveData
                // is posted, so callers must read TeamConfig after the request finishes.
                RequestTool.create(Team::class.java).getPermissions().getOrThrow()
            }, onSuccess = {
                TeamConfig.mPermissionTable = it
            })
        }
    }

    // 获取启动数据
    fun getLaunchData() {
        viewModelScope.request({
            // This is the only request that passes a BaseObserver instead of an onSuccess lambda,
            // so it can also override failure handling.
            RequestTool.create(Dashboard::class.java).getLaunchData("1.2.3", 6).getOrThrow()
        }, object : BaseObserver<LaunchData>() {
            override fun onSuccess(data: LaunchData) {
                mLaunchData.postValue(data)
            }

            // Only the BaseObserver default runs here, and mLaunchData stays unchanged on failure.
            override fun onFailure(errMsg: String?) {
                super.onFailure(errMsg)
            }
        })
    }
}
