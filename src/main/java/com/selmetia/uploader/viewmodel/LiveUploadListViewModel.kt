/*
 * Mirrors the camera service's upload queue as a list of UploadListBean for the UI. The view model
 * registers as an upload listener when it is constructed and unregisters in onCleared. Every queue
 * event except onMakeupLimit reposts the whole converted task list. User actions are passed to the
 * manager by list index.
 */
package com.selmetia.uploader.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selmetia.uploader.camera.CameraServiceManager
import com.selmetia.uploader.common.bean.ImageTask
import com.selmetia.uploader.common.bean.UploadListBean

class LiveUploadListViewModel : ViewModel(), CameraServiceManager.Listener.Upload {

    val mUploadData = MutableLiveData<List<UploadListBean>>()

    /**
     * Registration happens during construction, so callbacks may post data before initUploadList
     * runs.
     */
    private val mCameraServiceManager =
        CameraServiceManager.getInstance().addUploadListener(this)


    /**
     * Takes the current tasks once for the initial state; later changes arrive through the
     * listener callbacks.
     */
    fun initUploadList() {
        mCameraServiceManager.uploadTasks.also {
            mUploadData.postValue(convertTaskList(it))
        }
    }

    /**
     * Removing the listener stops callbacks from reaching this view model after it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        mCameraServiceManager.removeUploadListener(this)
    }


    /**
     * The index is a position in the posted list, which matches the task order because
     * convertTaskList keeps that order.
     */
    fun retry(index: Int) {
        mCameraServiceManager.retryUploading(index)
    }

    fun removeTask(index: Int) {
        mCameraServiceManager.removeTask(index)
    }

    fun pause() {
        mCameraServiceManager.pauseUpload()
    }

    fun restart() {
        mCameraServiceManager.restartUpload()
    }

    /**
     * This event makes no change to the posted list.
     */
    override fun onMakeupLimit() {
    }

    override fun onImageUploadSucc(taskList: List<ImageTask>, currentTask: ImageTask) {
        mUploadData.postValue(convertTaskList(taskList))
    }

    override fun onImageUploading(taskList: List<ImageTask>, currentTask: ImageTask?) {
        mUploadData.postValue(convertTaskList(taskList))
    }

    override fun onImageUploadRetry(taskList: List<ImageTask>, currentTask: ImageTask) {
        mUploadData.postValue(convertTaskList(taskList))
    }

    /**
     * Like the other callbacks, this posts the full list rather than only the changed task.
     */
    override fun onImageUploadComplete(taskList: List<ImageTask>) {
        mUploadData.postValue(convertTaskList(taskList))

    }

    override fun onImageUploadError(taskList: List<ImageTask>, currentTask: ImageTask?) {
        mUploadData.postValue(convertTaskList(taskList))
    }

    override fun onTaskRemoved(taskList: List<ImageTask>) {
        mUploadData.postValue(convertTaskList(taskList))
    }

    /**
     * Returns a new list on each call. map keeps task order, so list position i holds task i of
     * taskList.
     */
    private fun convertTaskList(taskList: List<ImageTask>): List<UploadListBean> {
        return taskList.map {
            UploadListBean(
                key = it.key,
                file_name = it.file_name,
                file_size = it.file.length(),
                thumbnail = it.thumbnail,
                uploadInfo = it.uploadInfo
            )
        }
    }

}
