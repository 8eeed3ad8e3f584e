/*
 * Makes repeated avatar-and-nickname submissions safe to retry. A successful upload URL is cached
 * until select picks a new file, and once modify succeeds the profile is marked saved, so later
 * calls only re-fetch details.
 */
package com.selmetia.uploader.viewmodel

import com.selmetia.uploader.common.bean.UserInfo
import com.selmetia.uploader.network.RequestException
import java.io.File

class RegistrationProfile {
    var file: File? = null
        private set

    var saved = false
        private set

    private var uploadedUrl: String? = null

    fun select(file: File) {
        this.file = file
        uploadedUrl = null
    }

    suspend fun submit(
        nickname: String,
        upload: suspend (File) -> String,
        modify: suspend (String, String) -> Unit,
        details: suspend () -> UserInfo?
    ): UserInfo {
        if (!saved) {
            // A blank upload result counts as a failure and is not cached.
            val imageUrl = uploadedUrl ?: (file ?: throw RequestException("请上传头像"))
                .let { upload(it) }
                .takeIf(String::isNotBlank)
                ?.also { uploadedUrl = it }
                ?: throw RequestException("头像上传失败，请重试")

            modify(imageUrl, nickname)
            saved = true
        }
        // Fails unless the fetched user reports a profile, even after saving.
        return details().takeIf(UserInfo?::hasProfile)
            ?: throw RequestException("资料同步未完成，请重试")
    }
}
