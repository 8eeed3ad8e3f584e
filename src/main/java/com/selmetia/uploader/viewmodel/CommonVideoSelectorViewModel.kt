/*
 * Loads the device's videos from the external MediaStore table and publishes them through
 * LiveData. getVideos queries newest first, keeps only rows whose DATA path exists as a file,
 * wraps each as a LocalVideo and posts the result to mVideoLiveData. The backing list is reused
 * and cleared at the start of each call.
 */
package com.selmetia.uploader.viewmodel

import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.Utils
import java.io.File

class CommonVideoSelectorViewModel : ViewModel() {

    data class LocalVideo(val uri: Uri, val file: File, val size: Long, val duration: Long, val name: String)

    val mVideoLiveData = MutableLiveData<List<LocalVideo>>()
    /**
     * The same instance is posted to observers, so they see the contents of the latest call.
     */
    private val mVideoList = arrayListOf<LocalVideo>()
    private val mResolver = Utils.getApp().contentResolver
    private val mProjection = arrayOf(
        MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
        MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION,
        MediaStore.Video.Media.SIZE
    )

    fun getVideos() {
        mVideoList.clear()
        val cursor =
            mResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mProjection, null, null, "date_added DESC")
        // A null cursor ends the call with no post, so observers keep the previous value even
        // though the list was cleared.
        cursor ?: return
        cursor.use {
            while (it.moveToNext()) {
                val path = it.getString(it.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                val file = File(path)
                // Skip entries whose backing file no longer exists
                if (!file.exists()) continue
                val id = it.getString(it.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                val displayName = it.getString(it.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME))
                val size = it.getLong(it.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))
                val duration = it.getLong(it.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
                // For example, id 42 gives the content URI of the external video table with "/42"
                // appended.
                val uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
                mVideoList.add(LocalVideo(uri, file, size, duration, displayName))
            }
            it.close()
            // postValue lets this run off the main thread; observers receive the list on the main
            // thread.
            mVideoLiveData.postValue(mVideoList)
        }
    }
}
