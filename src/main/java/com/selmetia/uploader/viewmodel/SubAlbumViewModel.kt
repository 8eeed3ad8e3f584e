/*
 * Wraps the sub-album endpoints of the SubAlbum API for one screen: each method runs its call
 * through request on viewModelScope and handles success in a LoadingObserve built with the
 * caller's FragmentManager. Listing publishes into mSubAlbum, while adding and deleting re-run the
 * list fetch on success so observers receive the new list. Reordering only calls the caller's
 * callback and leaves mSubAlbum untouched.
 */
package com.selmetia.uploader.viewmodel

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selmetia.uploader.adapter.SubAlbumAdapter
import com.selmetia.uploader.api.SubAlbum
import com.selmetia.uploader.network.LoadingObserve
import com.selmetia.uploader.network.RequestTool
import com.selmetia.uploader.network.request
import component.network.ext.getOrThrow
import java.util.ArrayList
import java.util.HashMap

class SubAlbumViewModel : ViewModel() {

    /**
     * Holds the latest list from getSubAlbumList; because it is written with postValue, observers
     * get it on the main thread and may see only the last of quick successive updates.
     */
    var mSubAlbum = MutableLiveData<List<SubAlbum.SubAlbumInfo>>()

    fun getSubAlbumList(work_id: Int, fm: FragmentManager) {
        request(viewModelScope, {
            RequestTool.create(SubAlbum::class.java)
                .getLiveSubAlbumList(work_id)
                .getOrThrow()
        }, object : LoadingObserve<List<SubAlbum.SubAlbumInfo>>(fm) {
            override fun onSuccess(data: List<SubAlbum.SubAlbumInfo>) {
                mSubAlbum.postValue(data)
            }
        })
    }

    fun addSubAlbum(work_id: Int, name: String, fm: FragmentManager) {
        request(viewModelScope, {
            RequestTool.create(SubAlbum::class.java)
                .addLiveSubAlbum(work_id, name)
                .getOrThrow<Any>()
        }, object : LoadingObserve<Any>(fm) {
            override fun onSuccess(data: Any) {
                // Refreshes with the same work_id so mSubAlbum reflects the added item; nothing is
                // posted here directly.
                getSubAlbumList(work_id, fm)
            }
        })
    }

    fun delSubAlbum(work_id: Int, sub_album_id: Int, fm: FragmentManager, onSucc: Runnable) {
        request(viewModelScope, {
            RequestTool.create(SubAlbum::class.java)
                .deleteLiveSubAlbum(sub_album_id)
                .getOrThrow<Any>()
        }, object : LoadingObserve<Any>(fm) {
            override fun onSuccess(data: Any) {
                // The delete call needs only sub_album_id; work_id is passed in solely for this
                // refresh.
                getSubAlbumList(work_id, fm)
                onSucc.run()
            }
        })
    }

    fun modifySubAlbum(sortList: ArrayList<SubAlbumAdapter.SubAlbumSort>, fm: FragmentManager, onSucc: Runnable) {
        // The new order goes out as one map holding the whole sortList under the key ids.
        val map = HashMap<String, ArrayList<SubAlbumAdapter.SubAlbumSort>>()
        map.put("ids", sortList)
        request(viewModelScope, {
            RequestTool.create(SubAlbum::class.java)
                .modifyLiveSubAlbumSequence(map)
                .getOrThrow<Any>()
        }, object : LoadingObserve<Any>(fm) {
            override fun onSuccess(data: Any) {
                // No list refresh follows a reorder, so the caller must update its own view or
                // call getSubAlbumList.
                onSucc.run()
            }
        })
    }
}
