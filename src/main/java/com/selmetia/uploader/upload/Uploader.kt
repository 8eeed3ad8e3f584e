/*
 * Queues image upload tasks and uploads them one at a time on a main-thread coroutine scope,
 * reporting each result through a listener. add, retry and restart mark tasks as waiting (status
 * 1) and call start. start runs one loop that asks UploadCursor for the next position in the
 * shared tasks list and stops when the cursor returns null. Each upload checks the remaining
 * counts, sends the file once (cached in uploaded) and then submits the photo record. pause makes
 * the loop mark waiting tasks as failed until the cursor reports the end of a pass, and stop
 * cancels the scope and releases the singleton.
 */
package com.selmetia.uploader.upload

import android.graphics.BitmapFactory
import com.selmetia.uploader.api.LiveWork
import com.selmetia.uploader.api.Upload
import com.selmetia.uploader.common.bean.ImageTask
import com.selmetia.uploader.network.RequestException
import com.selmetia.uploader.network.RequestTool
import com.selmetia.uploader.network.asRequestException
import com.selmetia.uploader.utils.SPUtil
import com.selmetia.uploader.utils.ToastUtils
import component.network.ext.getOrThrow
import java.util.Collections
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Instances come only from getInstance, because the constructor is private.
 */
class Uploader private constructor(
    private var listener: UploaderListener
) {

    companion object {
        private var instance: Uploader? = null

        /**
         * 获得单例模式的上传实例
         * @param listener 上传过程各种回调监听
         * */
        @JvmStatic
        @Synchronized
        fun getInstance(listener: UploaderListener): Uploader {
            // Reusing the existing instance replaces its listener, so only the most recent caller
            // gets callbacks. A new instance is built only when none exists, which includes after
            // stop has cleared it.
            return instance?.apply {
                this.listener = listener
            } ?: Uploader(listener).also { instance = it }
        }
    }

    /**
     * Coroutines launched here run on the main thread, and start immediately if the caller is
     * already on it. SupervisorJob keeps a failed child from cancelling the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * 待上传任务列表
     * */
    private val tasks = Collections.synchronizedList<ImageTask>(ArrayList())

    /**
     * Caches the result of sending each task's file. If a later submit step fails, a retry reuses
     * the stored url instead of sending the file again.
     */
    private val uploaded = linkedMapOf<ImageTask, UploadedPhoto>()

    /**
     * 下一个分配给新任务的队列索引
     * */
    private var nextIndex = 0

    private val account = UploadTool.account()
    private val cursor = UploadCursor()

    /**
     * Returns a copy taken while holding the list's lock, so listeners receive a list that does
     * not change under them.
     */
    val taskList: List<ImageTask>
        get() = synchronized(tasks) { tasks.toList() }

    /**
     * 是否正在进行上传
     * */
    private var running = false

    /**
     * 是否已请求暂停上传
     * */
    private var paused = false

    /**
     * 添加上传任务
     * @param task 单个图片任务
     * */
    fun add(task: ImageTask) {
        scope.launch {
            // A task whose file_name is already queued is dropped without any callback. Indexes
            // still increase with each accepted task, for example 0, 1, 2, and are never reused
            // after a removal.
            if (tasks.any { it.file_name == task.file_name }) return@launch

            // 分配一个索引，以保证不同任务的索引不重复
            task.uploadInfo.queueIndex = nextIndex ++

            // 显示等待上传状态
            task.uploadInfo.status = 1

            tasks.add(task)
            // If a loop is already running, start returns at once and the new task is left to that
            // loop's cursor.
            start()
        }
    }

    /**
     * 暂停上传，当前任务结束后，
     * 本轮剩余等待上传的任务将被标记为失败
     * */
    fun pause() {
        // When no loop is running, the call has no effect.
        if (!running) return

        paused = true
    }


    /**
     * 重新上传失败任务
     * @param index 指定任务在任务队列中的原始索引，
     *              该索引始终指向同一任务
     * */
    fun retry(index: Int) {
        // Only a task with status -1 (failed) is re-queued. The cursor is told about the retry
        // before start, and onRetry fires before the upload begins.
        tasks.firstOrNull { it.uploadInfo.queueIndex == index }?.let { task ->
            if (task.uploadInfo.status == -1) {
                // 上传失败才可以重新上传
                task.uploadInfo.status = 1
                cursor.retryAfterCurrentPass()
                listener.onRetry(taskList, task)
                start()
            }
        }
    }

    /**
     * 重启上传
     * 该方法把所有上传失败的任务恢复为等待上传状态，
     * 然后重新开始上传
     * */
    fun restart() {
        if (tasks.isEmpty()) return

        var firstFail: ImageTask? = null

        // Only checks whether any failed task exists. When none does, restart changes nothing and
        // does not call start.
        run {
            for (task in tasks) {
                if (task.uploadInfo.status == -1) {
                    firstFail = task
                    break
                }
            }
        }

        if (firstFail != null) {
            for (task in tasks) {
                // 将所有失败（status -1）的任务改为等待上传（status 1）
                if (task.uploadInfo.status == -1) {
                    task.uploadInfo.status = 1
                }
            }
            cursor.retryAfterCurrentPass()
            start()
        }
    }

    /**
     * 正常移除一个上传状态为失败的任务，
     * 成功与等待中的任务不允许移除
     * @param index 原始索引
     * */
    fun removeTaskByIndex(index: Int) {
        // Removal is refused while a loop runs, so the loop never sees the list shrink under its
        // cursor.
        if (running) {
            ToastUtils.show("请先暂停正在上传的任务再进行删除操作。")
            return
        }

        val task = tasks.firstOrNull { it.uploadInfo.queueIndex == index } ?: return
        if (task.uploadInfo.status != -1) {
            ToastUtils.show("仅可删除失败任务")
            return
        }

        uploaded.remove(task)
        // The position is read before removal so the cursor can be told which slot disappeared.
        val taskPosition = tasks.indexOf(task)
        tasks.removeAt(taskPosition)
        cursor.removed(taskPosition)

        listener.onTaskRemove(taskList)
    }

    /**
     * 顺序开始一个一个的上传
     * */
    private fun start() {
        // This guard keeps at most one upload loop alive at a time.
        if (running) return
        running = true

        scope.launch {
            while (isActive) {
                // Clearing paused at the end of a pass limits a pause to the tasks left in the
                // current pass.
                if (cursor.endOfPass(tasks.size)) {
                    paused = false
                }

                val taskIndex = cursor.next(tasks.size) ?: break
                val task = tasks[taskIndex]

                // Skips tasks that are not waiting, such as ones that succeeded (3) or failed
                // (-1).
                if (task.uploadInfo.status != 1) {
                    continue
                }

                if (paused) {
                    // 任务被暂停了，跳过当前上传
                    task.uploadInfo.status = -1
                    task.uploadInfo.errorMsg = "暂停上传"
                    continue
                }

                try {
                    // 执行上传
                    upload(task)

                    // 上传成功
                    task.uploadInfo.status = 3
                    // The cached file result is dropped once the record is submitted.
                    uploaded.remove(task)

                    // 回调上传成功
                    listener.onSucc(taskList, task)
                } catch (error: CancellationException) {
                    // Rethrowing cancellation lets stop end the loop instead of having the
                    // cancellation recorded as a task failure.
                    throw error
                } catch (error: Exception) {
                    // Any other error becomes a RequestException, whose message is stored on the
                    // task before onError is called.
                    val requestError = error.asRequestException()

                    // 网络或服务器错误等上传异常
                    task.uploadInfo.status = -1
                    task.uploadInfo.errorMsg = requestError.message

                    // 发送错误事件
                    listener.onError(taskList, task)
                }
            }

            paused = false
            running = false

            // 所有任务执行完毕，如果此时任务没有被取消，必调此回调
            if (isActive) {
                listener.onComplete(taskList)
            }
        }
    }

    /**
     * 单图上传：先校验剩余上传次数，
     * 再上传图片文件拿到 url，
     * 最后将图片信息提交给服务器
     * 抛出异常代表本次上传失败
     * @param task 当前的待上传任务
     * */
    private suspend fun upload(task: ImageTask) {
        // The account is checked before the first request and again after each suspending step.
        account.requireCurrent()

        val getImageAndMakeupCountResult = RequestTool.create(LiveWork::class.java).getImageAndMakeupCount(task.work_id)
        val limit = getImageAndMakeupCountResult.getOrThrow()

        account.requireCurrent()

        // A makeup task with no makeup count left is not failed. It continues as a normal upload,
        // and the listener is told.
        if (task.isMakeup == 1 && limit.can_use_makeup_count <= 0) {
            task.isMakeup = 0
            listener.onMakeupLimit(task)
        }
        if (limit.can_use_image_count > 0 && !SPUtil.get("showCountLimit", false)) {
            SPUtil.put("showCountLimit", true)
        }
        if (limit.can_use_makeup_count > 0 && !SPUtil.get("showMakeupLimit", false)) {
            SPUtil.put("showMakeupLimit", true)
        }
        // A count of 0 or less fails the task, which reaches onError through the loop's catch.
        if (limit.can_use_image_count <= 0) {
            throw RequestException("上传次数不足")
        }

        // 上传图片文件，已上传过的直接复用
        val uploadedPhoto = uploaded[task] ?: sendFile(task).also { uploaded[task] = it }

        account.requireCurrent()

        // 发起接口请求
        RequestTool.create(Upload::class.java)
            .uploadLiveImage(
                work_id = task.work_id,
                photo_time = task.photo_time,
                uploader_name = "",
                width = uploadedPhoto.width,
                height = uploadedPhoto.height,
                file_name = task.file_name,
                file_size = uploadedPhoto.size,
                url = uploadedPhoto.url,
                is_makeup = task.isMakeup,
                sub_album_id = task.uploadInfo.subAlbumInfo.id
            )
            .getOrThrow()
    }

    private suspend fun sendFile(task: ImageTask): UploadedPhoto {
        // A task without a file fails before any transfer.
        val file = task.file ?: throw RequestException("图片加载失败")

        // inJustDecodeBounds reads only the width and height into options, without decoding the
        // pixels, and this runs on the IO dispatcher.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        withContext(Dispatchers.IO) { BitmapFactory.decodeFile(file.absolutePath, options) }

        val size = file.length()

        // Rejects undecodable images and empty files. The 2_147_483_648 bound keeps the later
        // toInt exact, for example 2_147_483_647 bytes passes and equals Int.MAX_VALUE.
        if (
            options.outWidth <= 0 ||
            options.outHeight <= 0 ||
            size < 1 ||
            size >= 2_147_483_648
        ) {
            throw RequestException("图片加载失败")
        }

        account.requireCurrent()
        // Status 2 is set only after validation, right before the file transfer begins.
        task.uploadInfo.status = 2

        val url = UploadTool.uploadImage(
            file = file,
            source = UploadTool.ImageSource.LIVE_IMAGE,
            workId = task.work_id,
            qiniuKey = task.key,
            onProgress = {
                task.uploadInfo.process = it
                listener.onProcess(taskList, task)
            }
        )

        return UploadedPhoto(
            url = url,
            width = options.outWidth,
            height = options.outHeight,
            size = size.toInt(),
        )
    }

    /**
     * 单图上传监听器
     * */
    // No wildcards: the Java implementer (CameraServiceManager) takes List<ImageTask>.
    @JvmSuppressWildcards
    interface UploaderListener {
        /**
         * 单个任务上传成功时回调
         * */
        fun onSucc(taskList: List<ImageTask>, currentTask: ImageTask)

        /**
         * 上传进度实时回调
         * */
        fun onProcess(taskList: List<ImageTask>, currentTask: ImageTask)

        /**
         * 该次上传抛出异常
         * 包括上传次数不足、网络或服务器错误等
         * */
        fun onError(taskList: List<ImageTask>, currentTask: ImageTask)

        /**
         * 当前上传队列执行完毕时调用
         * */
        fun onComplete(taskList: List<ImageTask>)

        /**
         * makeup 次数不足时回调
         * */
        fun onMakeupLimit(currentTask: ImageTask)

        /**
         * 重新上传一个任务时回调
         * */
        fun onRetry(taskList: List<ImageTask>, currentTask: ImageTask)

        /**
         * 移除一个任务时回调
         * */
        fun onTaskRemove(taskList: List<ImageTask>)
    }

    /**
     * 结束当前上传队列
     * 取消上传并清除所有任务
     * */
    fun stop() {

        // 取消协程
        scope.cancel()

        // 清除所有任务
        tasks.clear()
        uploaded.clear()

        // 释放单例模式下的 instance
        synchronized(Companion) {
            // The singleton is cleared only if it still points to this instance. Because the scope
            // is cancelled for good, the next getInstance then builds a new uploader.
            if (instance === this) {
                instance = null
            }
        }

        // 重置次数提示标记
        SPUtil.put("showCountLimit", true)
        // stop sets both limit flags to true, the same value the count checks in upload write.
        SPUtil.put("showMakeupLimit", true)
    }

    /**
     * Holds what the file transfer returned plus the measured size and dimensions, all reused by
     * the submit request.
     */
    private data class UploadedPhoto(
        val url: String,
        val width: Int,
        val height: Int,
        val size: Int,
    )
}
