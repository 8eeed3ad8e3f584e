package com.selmetia.uploader.common

import com.blankj.utilcode.util.GsonUtils
import com.selmetia.uploader.api.LiveWork
import com.selmetia.uploader.utils.SPUtil

/**
 * Per-album (workId) settings, kept in SPUtil under "<NAME>_<workId>" so they survive a restart.
 * Upload mode: 1 uploads on capture, 0 after marking. Upload format 0, 1, 2 caps the size at 1800,
 * 2400, 5000 px. The AI switch is 1 for on.
 */
object LiveConfig {

    fun setCurrentWorkId(id: Int) = SPUtil.put("CURRENT_WORK_ID", id)

    @JvmStatic
    fun getCurrentWorkId(): Int = SPUtil.get("CURRENT_WORK_ID", 0)

    fun getAISwitch(workId: Int): Int = SPUtil.get("AI_SWITCH_$workId", 0)

    fun setAISwitch(workId: Int, value: Int) = SPUtil.put("AI_SWITCH_$workId", value)

    fun getUploadMode(workId: Int): Int = SPUtil.get("UPLOAD_MODE_$workId", 0)

    fun setUploadMode(workId: Int, mode: Int) = SPUtil.put("UPLOAD_MODE_$workId", mode)

    fun getUploadFormat(workId: Int): Int = SPUtil.get("UPLOAD_FORMAT_$workId", 0)

    fun setUploadFormat(workId: Int, format: Int) = SPUtil.put("UPLOAD_FORMAT_$workId", format)

    // 0 with the name "全部" is the album itself, no sub-album.
    fun getDefaultSubAlbumId(workId: Int): Int = SPUtil.get("DEFAULT_SUB_ALBUM_ID_$workId", 0)

    fun setDefaultSubAlbumId(workId: Int, id: Int) = SPUtil.put("DEFAULT_SUB_ALBUM_ID_$workId", id)

    fun getDefaultSubAlbumName(workId: Int): String =
        SPUtil.get("DEFAULT_SUB_ALBUM_NAME_$workId", "全部")

    fun setDefaultSubAlbumName(workId: Int, name: String) =
        SPUtil.put("DEFAULT_SUB_ALBUM_NAME_$workId", name)

    // Kept as JSON; null when the album was never opened here.
    fun getAlbumInfo(workId: Int): LiveWork.LiveSettingDetails? = GsonUtils.fromJson(
        SPUtil.get("ALBUM_INFO_$workId", ""), LiveWork.LiveSettingDetails::class.java
    )

    fun setAlbumInfo(workId: Int, details: LiveWork.LiveSettingDetails) =
        SPUtil.put("ALBUM_INFO_$workId", GsonUtils.toJson(details))

    fun getAlbumPaidHD(workId: Int): Boolean = SPUtil.get("ALBUM_PAID_HD_$workId", false)

    fun setAlbumPaidHD(workId: Int, paid: Boolean) = SPUtil.put("ALBUM_PAID_HD_$workId", paid)

    fun getAlbumPaidSD(workId: Int): Boolean = SPUtil.get("ALBUM_PAID_SD_$workId", false)

    fun setAlbumPaidSD(workId: Int, paid: Boolean) = SPUtil.put("ALBUM_PAID_SD_$workId", paid)
}
