/*
 * Fetches launch data from the Dashboard API and publishes it through mLaunchData for observers.
 */
package com.selmetia.uploader.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selmetia.uploader.api.Dashboard
import com.selmetia.uploader.network.RequestTool
import com.selmetia.uploader.network.request
import component.network.ext.getOrThrow

class AppSettingViewModel : ViewModel() {

    val mLaunchData: MutableLiveData<Dashboard.LaunchData> = MutableLiveData()

    /**
     * Each call starts a new request in viewModelScope. postValue lets the result be set from any
     * thread, and observers receive it on the main thread.
     */
    fun getLaunchData() {
        request(viewModelScope, {
            RequestTool.create(Dashboard::class.java).getLaunchData("1.2.3", 6)
                .getOrThrow()
        }, onSuccess = { data ->
            mLaunchData.postValue(data)
        })
    }
}
