/*
 * Queries MediaStore for every image in external storage, newest first. Each row becomes a
 * LocalPictureBean holding a content uri, name, size, formatted date and new UploadInfo. The
 * finished list is posted to mImageLiveData. getImages runs the query on the thread that calls it,
 * and postValue then delivers the list on the main thread. Every call clears and refills the same
 * mImageList instance and posts it again.
 */
package com.selmetia.uploader.viewmodel

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import android.text.format.DateFormat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.Utils
import com.selmetia.uploader.common.bean.ImageTask
import com.selmetia.uploader.common.bean.LocalPictureBean
import java.util.Date

class CommonImageSelectorViewModel : ViewModel() {

    private val mResolver = Utils.getApp().contentResolver
    /**
     * These are the only columns read below. Each is looked up by name with getColumnIndexOrThrow,
     * so a column left out of this array would throw.
     */
    private val mProjection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DATE_ADDED)
    private val mImageList = ArrayList<LocalPictureBean>()
    val mImageLiveData = MutableLiveData<List<LocalPictureBean>>()

    fun getImages() {
        // Clearing first stops repeated calls from adding the same images twice.
        mImageList.clear()

        val cursor = mResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                mProjection,
                null,
                null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")

        // If query returns null, the loop is skipped and an empty list is posted.
        cursor?.use {
            while (it.moveToNext()) {
                val id = it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                val displayName = it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME))
                val size = it.getLong(it.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE))
                val time = it.getLong(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED))

                val uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                val date = try {
                    // DATE_ADDED is stored in seconds
                    DateFormat.format("yyyy-MM-dd HH:mm:ss", Date(time * 1000)).toString()
                } catch (e: Exception) {
                    // If formatting fails, the current time is used, so each bean still gets a
                    // date string.
                    DateFormat.format("yyyy-MM-dd HH:mm:ss", Date()).toString()
                }

                // Each image starts with an UploadInfo built by its no-argument constructor.
                mImageList.add(LocalPictureBean(uri, displayName, size, date, ImageTask.UploadInfo()))
            }
            it.close()
        }
        mImageLiveData.postValue(mImageList)
    }
}
