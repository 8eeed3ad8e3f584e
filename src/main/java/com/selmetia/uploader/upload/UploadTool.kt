/*
 * Uploads image and video files to Tencent COS or Qiniu, whichever `provider` selects, and returns
 * the public URL. `uploadImage` and `uploadVideo` follow the same steps. They snapshot the
 * account, build a storage key and fetch or reuse an upload credential. They then run the SDK
 * upload, bridging its callbacks into a `CompletableDeferred`, confirm the account is unchanged
 * and start a background review request. Cached credentials belong to one account: `checkAccount`
 * clears the COS and Qiniu image caches whenever the token or team flag changes. Progress is
 * posted to the main thread and dropped once the upload's deferred completes.
 */
package com.selmetia.uploader.upload

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import com.blankj.utilcode.util.Utils
import com.selmetia.uploader.api.Upload
import com.selmetia.uploader.api.Video
import com.selmetia.uploader.common.Session
import com.selmetia.uploader.common.TeamConfig
import com.selmetia.uploader.network.RequestException
import com.selmetia.uploader.network.RequestTool
import com.selmetia.uploader.network.asRequestException
import com.selmetia.uploader.utils.DebugUtil
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.CosXmlSimpleService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.model.`object`.PutObjectRequest
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.qcloud.core.auth.SessionQCloudCredentials

import component.network.ext.getOrThrow

import java.io.File
import java.util.Locale
import java.util.UUID

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 图片与视频上传工具，支持腾讯云 COS 与七牛。
 */
object UploadTool {
    internal enum class Provider { TENCENT, QINIU }

    /** 决定本次目的地时的账号快照。 */
    data class Account(val token: String, val team: Boolean) {
        /** 长耗时步骤后验证凭证与团队配置是否被切换。 */
        fun requireCurrent() {
            // Data-class equality compares both the token and the team flag, so toggling team mode
            // alone also fails this check.
            if (this != account()) throw RequestException("账户已切换")
        }
    }

    /** 腾讯 CDN 可写目的地。 */
    enum class Bucket(
        val tokenKey: String,
        val domain: String,
    ) {
        LIVE("pbliveimage", "https://txliveimg.cdn.example"),
        WORK("pbworkimage", "https://txworkimg.cdn.example"),
        BUSINESS("pbbizimage", "https://txbizimg.cdn.example"),
        VIDEO("pbvideo", "https://txvideo.cdn.example"),
        ;

        /**
         * Bucket name given to `PutObjectRequest`: the `tokenKey` plus a fixed suffix.
         */
        val nameWithAppId: String
            get() = "$tokenKey-YOUR_COS_APP_ID"
    }

    data class Destination(val bucket: Bucket, val key: String)

    /**
     * 上传业务来源；checkType 为上传后审核请求使用的类型。
     */
    enum class ImageSource(val checkType: Int) {
        LIVE_IMAGE(18),
        SPLASH(18),
        COVER(18),
        LOGO(19),
        WATERMARK(20),
        PARTNER(22),
        CATEGORY_COVER(52),
        AVATAR(1),
        VIDEO_COVER(51),
    }

    /**
     * `expires` is compared against the current time in seconds by `cosCredentials`.
     */
    private data class CachedCredentials(val expires: Long, val credentials: SessionQCloudCredentials)

    /**
     * Chooses the branch taken by `uploadImage` and `uploadVideo`.
     */
    internal val provider: Provider = Provider.TENCENT

    /**
     * Target for progress callbacks, which the SDKs may invoke off the main thread.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * `SupervisorJob` keeps one failed review request from cancelling the others launched here.
     */
    private val checks = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val transfers by lazy {
        TransferManager(
            CosXmlSimpleService(
                Utils.getApp(),
                CosXmlServiceConfig.Builder().setRegion("ap-beijing").isHttps(true).builder(),
            ),
            TransferConfig.Builder().setForceSimpleUpload(true).build(),
        )
    }
    private val qiniu by lazy {
        UploadManager(
            Configuration.Builder()
                .connectTimeout(10)
                .responseTimeout(60)
                .useHttps(true)
                .build()
        )
    }
    /**
     * The account the cached tokens below were fetched for; null until the first credential
     * lookup.
     */
    private var credentialAccount: Account? = null
    private val cosTokens = mutableMapOf<Bucket, CachedCredentials>()
    private var qiniuImageToken: String? = null
    /**
     * `elapsedRealtime` in milliseconds at which `qiniuImageToken` was stored, so wall-clock
     * changes do not affect its expiry.
     */
    private var qiniuTokenTime = 0L

    internal fun account() = Account(Session.token, TeamConfig.teamEnable)

    internal fun videoDestination(uid: Int, uuid: String) =
        Destination(Bucket.VIDEO, "$uid/live/$uuid/tencent_source")

    internal fun imageDestination(
        source: ImageSource,
        uid: Int,
        workId: Int?,
        extension: String,
        uuid: String,
        timeSeconds: Long,
    ): Destination {
        // Example: LOGO, uid 42, workId 0, extension "png", uuid "u" gives work "live" and key
        // "42/live/other/logo/u.png" in LIVE.
        val work = workId?.takeIf { it > 0 }?.toString() ?: "live"
        val fileName = if (extension.isEmpty()) uuid else "$uuid.$extension"
        return when (source) {
            ImageSource.AVATAR -> Destination(Bucket.BUSINESS, "$uid/user_settings/$uuid")

            ImageSource.CATEGORY_COVER -> Destination(
                Bucket.WORK,
                "$uid/category/$timeSeconds/$uuid",
            )

            // A missing or non-positive `workId` falls back to the timestamp: uid 42, workId null,
            // time 1700 gives "42/video_cover/1700/u".
            ImageSource.VIDEO_COVER -> Destination(
                Bucket.BUSINESS,
                "$uid/video_cover/${workId?.takeIf { it > 0 } ?: timeSeconds}/$uuid",
            )

            ImageSource.LIVE_IMAGE -> Destination(Bucket.LIVE, "$uid/$work/$fileName")
            else -> Destination(
                Bucket.LIVE,
                "$uid/$work/other/${source.name.lowercase(Locale.ROOT)}/$fileName",
            )
        }
    }

    /**
     * 上传图片并返回对应图床的绝对地址。
     */
    suspend fun uploadImage(
        file: File,
        source: ImageSource,
        workId: Int? = null,
        onProgress: (Double) -> Unit = {},
        qiniuKey: String? = null,
    ): String = withContext(Dispatchers.Main.immediate) {
        // Snapshot taken before the slow upload so it can be compared afterwards.
        val account = account()
        val url = when (provider) {
            Provider.TENCENT -> {
                val destination = imageDestination(
                    source,
                    userId(),
                    workId,
                    file.extension,
                    UUID.randomUUID().toString(),
                    System.currentTimeMillis() / 1000,
                )
                putTencent(file, destination, onProgress)
            }

            Provider.QINIU -> {
                val key = qiniuKey ?: run {
                    if (source == ImageSource.VIDEO_COVER) {
                        "img_cover_video_${userId()}_${System.currentTimeMillis()}_${System.nanoTime()}.JPG"
                    } else {
                        "live_img_${System.currentTimeMillis()}_${System.nanoTime()}.jpg"
                    }
                }
                putQiniu(file, key, false, onProgress)
            }
        }
        // If the user logged out or switched team during the upload, this throws, and the URL is
        // neither returned nor sent for review.
        account.requireCurrent()
        checkAfterUpload(url, source.checkType)
        url
    }

    suspend fun uploadVideo(
        file: File,
        onProgress: (Double) -> Unit,
    ): String = withContext(Dispatchers.Main.immediate) {
        val account = account()
        val url = when (provider) {
            Provider.TENCENT -> {
                val uid = userId()
                putTencent(
                    file,
                    videoDestination(uid, UUID.randomUUID().toString()),
                    onProgress,
                )
            }

            Provider.QINIU -> putQiniu(
                file,
                "live_video_${System.currentTimeMillis()}_${System.nanoTime()}.mp4",
                true,
                onProgress,
            )
        }
        account.requireCurrent()
        // Videos use a fixed review type instead of an `ImageSource.checkType`.
        checkAfterUpload(url, 29)
        url
    }

    private fun postProgress(
        deferred: CompletableDeferred<*>,
        value: Double,
        onProgress: (Double) -> Unit,
    ) {
        // Posting keeps `onProgress` on the main thread; the completion check drops updates that
        // are still queued when the upload ends.
        mainHandler.post {
            // 上传结束后不再回调进度。
            if (!deferred.isCompleted) onProgress(value)
        }
    }

    /**
     * A non-positive id is treated as not logged in.
     */
    private fun userId(): Int = Session.userId.takeIf { it > 0 } ?: throw RequestException("请先登录")

    private fun checkAfterUpload(url: String, source: Int) {
        // Without a token the review request is skipped, but the upload result is still returned.
        if (Session.token.isEmpty()) return
        // Fire-and-forget: failures are only logged and never reach the caller of the upload.
        checks.launch {
            try {
                RequestTool.create(Upload::class.java)
                    .checkUploadedFile(url, source)
                    .getOrThrow()
            } catch (e: Exception) {
                DebugUtil.e("上传审核请求失败：${e.asRequestException().message}")
            }
        }
    }

    private fun checkAccount(): Account {
        val current = account()
        // A changed token or team flag invalidates every cached credential, so nothing fetched for
        // one account is reused for another.
        if (credentialAccount != current) {
            credentialAccount = current
            cosTokens.clear()
            qiniuImageToken = null
        }
        return current
    }

    private suspend fun cosCredentials(bucket: Bucket): SessionQCloudCredentials {
        val account = checkAccount()
        // Reuse only if at least 60 more seconds remain. With expires 1000 and now 950, 1000 >
        // 1010 fails, so a new token is fetched.
        cosTokens[bucket]?.takeIf { it.expires > System.currentTimeMillis() / 1000 + 60 }?.let {
            return it.credentials
        }
        val token = if (bucket == Bucket.VIDEO) {
            RequestTool.create(Upload::class.java).getTencentVideoUptoken().getOrThrow()
        } else {
            RequestTool.create(Upload::class.java)
                .getTencentImageUptoken(bucket.tokenKey)
                .getOrThrow()
        }
        // If the account changed while the token was being fetched, this throws before caching, so
        // the token is never stored.
        account.requireCurrent()
        val credentials = uploadCredentials(token)
        cosTokens[bucket] = CachedCredentials(token.expiredTime, credentials)
        return credentials
    }

    internal suspend fun putTencent(
        file: File,
        destination: Destination,
        onProgress: (Double) -> Unit,
    ): String {
        if (!file.isFile) throw RequestException("文件不存在")
        val credentials = cosCredentials(destination.bucket)
        val request = PutObjectRequest(
            destination.bucket.nameWithAppId,
            destination.key,
            file.absolutePath,
        ).apply {
            setCredential(credentials)
        }
        val done = CompletableDeferred<Unit>()
        val task = transfers.upload(request, null)
        // Fraction of bytes sent, for example 512 of 2048 gives 0.25. The `max > 0` guard avoids
        // dividing by zero.
        task.setCosXmlProgressListener { value, max ->
            if (max > 0) postProgress(done, value.toDouble() / max, onProgress)
        }
        // Bridges the SDK result callbacks into `done`. A client error message takes precedence
        // over a service error message.
        task.setCosXmlResultListener(object : CosXmlResultListener {
            override fun onSuccess(request: CosXmlRequest?, response: CosXmlResult) {
                done.complete(Unit)
            }

            override fun onFail(
                request: CosXmlRequest?,
                exception: CosXmlClientException?,
                serviceException: CosXmlServiceException?,
            ) {
                done.completeExceptionally(
                    RequestException(
                        exception?.message ?: serviceException?.errorMessage ?: "上传失败",
                    ),
                )
            }
        })
        try {
            done.await()
        } finally {
            // 等待被取消或失败时中止上传任务。
            if (!done.isCompleted) {
                done.cancel()
                task.cancel()
            }
        }
        return "${destination.bucket.domain}/${destination.key}"
    }

    private suspend fun qiniuToken(video: Boolean): String {
        // Video tokens are fetched on every call and never cached, so they skip the account check.
        if (video) {
            return requiredCredential(
                RequestTool.create(Video::class.java).getVideoUptoken().getOrThrow().token
            )
        }
        val account = checkAccount()
        // 图片 Token 缓存 7000 秒。
        qiniuImageToken?.takeIf {
            // 7,000,000 ms is the 7000-second lifetime.
            SystemClock.elapsedRealtime() - qiniuTokenTime < 7_000_000L
        }?.let {
            return it
        }
        val token = requiredCredential(
            RequestTool.create(Upload::class.java)
                .getImgUptoken("pbliveimg")
                .getOrThrow()
                .token
        )
        account.requireCurrent()
        qiniuImageToken = token
        qiniuTokenTime = SystemClock.elapsedRealtime()
        return token
    }

    private fun requiredCredential(value: String?) =
        value?.takeIf(String::isNotBlank) ?: throw RequestException("上传凭证无效")

    internal fun uploadCredentials(token: Upload.CosToken): SessionQCloudCredentials {
        // The start time must be positive and the expiry strictly later. Start 100 with expiry 100
        // is rejected.
        if (token.startTime <= 0 || token.expiredTime <= token.startTime) {
            throw RequestException("上传凭证无效")
        }
        val credentials = token.credentials ?: throw RequestException("上传凭证无效")
        return SessionQCloudCredentials(
            requiredCredential(credentials.tmpSecretId),
            requiredCredential(credentials.tmpSecretKey),
            requiredCredential(credentials.sessionToken),
            token.startTime,
            token.expiredTime,
        )
    }

    private suspend fun putQiniu(
        file: File,
        key: String,
        video: Boolean,
        onProgress: (Double) -> Unit,
    ): String {
        val token = qiniuToken(video)
        val done = CompletableDeferred<String>()
        // Video URLs are built from the key and a fixed domain, while image URLs come from the
        // `url` field of the response. The last `UploadOptions` lambda is the cancellation signal
        // the SDK polls.
        qiniu.put(
            file,
            key,
            token,
            { _, info, response ->
                val url =
                    if (video) "https://video.cdn.example/$key" else response?.optString("url")
                if (info.isOK && !url.isNullOrEmpty()) done.complete(url)
                else done.completeExceptionally(RequestException(info.error ?: "上传失败"))
            },
            UploadOptions(null, null, false, { _, value ->
                postProgress(done, value, onProgress)
            }, { done.isCancelled }),
        )
        // `cancel` does nothing once `done` has completed. If the caller is cancelled first, it
        // makes `done.isCancelled` true, which the polled signal reports to Qiniu.
        try {
            return done.await()
        } finally {
            // 取消后七牛的取消信号生效，未完成的上传随之中止。
            done.cancel()
        }
    }
}
