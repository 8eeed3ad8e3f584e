/*
 * Fetches team accounts matching a keyword, marks those whose ids were already selected, and posts
 * the list with checked entries first to mParticipatorData.
 */
package com.selmetia.uploader.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selmetia.uploader.api.LiveWork
import com.selmetia.uploader.network.RequestTool
import com.selmetia.uploader.network.request
import component.network.ext.getOrThrow

class LiveSettingParticipatorViewModel : ViewModel() {

    val mParticipatorData = MutableLiveData<List<LiveWork.TeamAccountInfo>>()
    val mSaveResult = MutableLiveData<String>()

    /**
     * The defaults fetch with an empty keyword and mark nothing as checked.
     */
    fun getParticipatorList(keywords: String = "", selectedIds: List<Int> = arrayListOf()) {
        viewModelScope.request({
            RequestTool.create(LiveWork::class.java)
                .getTeamAccount(keywords)
                .getOrThrow()
        }, onSuccess = { list ->
            selectedIds.forEach { selectedId ->
                val item = list.find { it.id == selectedId }
                // Selected ids absent from the result are ignored, and the matching items are
                // changed in place.
                item?.isChecked = true
            }
            // Checked participants come first
            val sortedList = list.sortedByDescending { it.isChecked }
            mParticipatorData.postValue(sortedList)
        })
    }
}
