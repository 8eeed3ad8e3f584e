/*
 * Shows how much device storage is used and lists each album's cached-photo folder under the app's
 * external cache photo directory, letting the user delete selected folders or all of them. Every
 * refresh goes through reload, which clears the adapter's selection, then redraws the storage bar,
 * the folder list and the enabled state of the two delete buttons. Selection lives in the
 * adapter's set, and each checkbox change calls back into updateClearButtonState. Every deletion
 * is confirmed in a dialog and removes both the folder on disk and the CameraCacheManager entry
 * for that name.
 */
package com.selmetia.uploader.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.text.format.DateFormat
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.selmetia.uploader.R
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.base.BaseSingleAdapter
import com.selmetia.uploader.camera.cache.CameraCacheManager
import com.selmetia.uploader.common.LiveConfig
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.databinding.ActivityCacheClearBinding
import com.selmetia.uploader.databinding.ItemDirectoryInfoBinding
import com.selmetia.uploader.utils.CacheUtil
import com.selmetia.uploader.utils.DirectoryInfo
import java.text.DecimalFormat

class AppCacheClearActivity : BaseActivity<ActivityCacheClearBinding>(ActivityCacheClearBinding::inflate) {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AppCacheClearActivity::class.java))
        }
    }

    private lateinit var adapter: DirectoryInfoAdapter
    /**
     * This is recomputed on each access; if externalCacheDir is null, the template yields the text
     * "null/photo".
     */
    private val dirPath: String
        get() = "${externalCacheDir?.absolutePath}/photo"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.itemList.layoutManager = LinearLayoutManager(this)
        adapter = DirectoryInfoAdapter(this)
        binding.itemList.setAdapter(adapter)

        binding.tvClearButton.setOnClickListener {
            // The selection is copied when the button is pressed, so the dialog deletes exactly
            // what was chosen then, even if checkboxes change while it is open.
            val selectedItems = adapter.getSelectedItems()
            CommonDialog.Builder()
                .setTitle("是否确认删除")
                .setContent("您即将删除${selectedItems.size}个相册的缓存记录，确认后删除的缓存照片将无法显示在所选相册的手动上传页面，请确认")
                .setPositiveText("确认")
                .setNegativeText("取消")
                .setPositiveRun {
                    if (selectedItems.isNotEmpty()) {
                        selectedItems.forEach { dir ->
                            CacheUtil.deleteDir("${dirPath}/${dir.name}")
                            // The folder name doubles as the cache key, so disk files and manager
                            // records for the same album are removed together.
                            CameraCacheManager.clear(this, dir.name)
                        }
                        reload()
                    }
                }
                .build().show(supportFragmentManager, "")
        }

        binding.tvClearAll.setOnClickListener {
            CommonDialog.Builder()
                .setTitle("是否确认删除")
                .setContent("您即将删除所有相册的缓存记录，确认后删除的缓存照片将无法显示在所选相机的手动上传页面，请确认")
                .setPositiveText("确认")
                .setNegativeText("取消")
                .setPositiveRun {
                    // The whole photo directory is deleted, not only the folders currently listed.
                    CacheUtil.deleteDir("${dirPath}")
                    CameraCacheManager.clearAll(this)
                    reload()
                }.build().show(supportFragmentManager, "")
        }

        reload()
    }

    /**
     * The selection is cleared before the list and button state are rebuilt, so deleted folders
     * cannot stay selected and the delete button ends up disabled.
     */
    private fun reload() {
        adapter.unSelectAll()
        updateStorageInfo()
        loadDirectoryInfo()
        updateClearButtonState()
    }

    private fun updateStorageInfo() {
        // 获取内部存储的信息
        val stat = StatFs(Environment.getExternalStorageDirectory().path)
        val blockSize = stat.blockSizeLong
        val totalBlocks = stat.blockCountLong
        val availableBlocks = stat.availableBlocksLong

        // 计算总空间和使用空间
        val totalSize = totalBlocks * blockSize
        // Used space is total minus available blocks, e.g. 64 GiB total with 16 GiB available
        // gives 48 GiB used and a progress of 75; a zero total gives NaN, which toInt turns into
        // 0.
        val usedSize = totalSize - (availableBlocks * blockSize)

        // 格式化为GB
        val df = DecimalFormat("#.##")
        val totalSizeGB = df.format(totalSize / (1024.0 * 1024.0 * 1024.0))
        val usedSizeGB = df.format(usedSize / (1024.0 * 1024.0 * 1024.0))
        binding.tvStorageInfo.text = "已使用 $usedSizeGB GB / 总共 $totalSizeGB GB"

        // 进度条
        binding.progressBar.progress =
            ((usedSize / totalSize.toDouble()) * 100).toInt()
    }

    /**
     * The total size is read from the whole photo directory, while the list holds its
     * subdirectories as CacheUtil reports them.
     */
    private fun loadDirectoryInfo() {
        binding.tvAllSize.text = "共${CacheUtil.getReadableDirSize(dirPath)}"
        val subdirList = CacheUtil.getSubDirectoriesInfo(dirPath)
        // Delete-all is enabled, with the primary background, only while at least one subdirectory
        // exists.
        binding.tvClearAll.isEnabled = subdirList.size > 0
        binding.tvClearAll.setBackgroundResource(if (subdirList.size > 0) R.drawable.bg_radius_2_primary else R.drawable.bg_radius_2_grey)
        adapter.setData(subdirList)
    }

    private fun updateClearButtonState() {
        val selectedItems = adapter.getSelectedItems()
        binding.tvClearButton.isEnabled = selectedItems.isNotEmpty()
        binding.tvClearButton.setBackgroundResource(if (selectedItems.isNotEmpty()) R.drawable.bg_radius_2_primary else R.drawable.bg_radius_2_grey)
    }

    /**
     * An inner class, so checkbox callbacks can reach the activity's updateClearButtonState
     * directly.
     */
    inner class DirectoryInfoAdapter(context: Context) : BaseSingleAdapter<DirectoryInfo, ItemDirectoryInfoBinding>(context, ItemDirectoryInfoBinding::inflate) {
        /**
         * Membership depends on DirectoryInfo's equals and hashCode, so an entry matches again
         * only if a rebuilt item compares equal.
         */
        private val selectedItems = mutableSetOf<DirectoryInfo>()

        override fun bindData(binding: ItemDirectoryInfoBinding, data: DirectoryInfo, position: Int) {
            // A folder name that is not an integer looks up album 0 instead of throwing.
            val intName = try {
                data.name.toInt()
            } catch (e: NumberFormatException) {
                0
            }
            val albumDetails = LiveConfig.getAlbumInfo(intName)
            // A missing album shows the unknown-album text, and an empty title shows the untitled
            // text; both add the list position, e.g. position 2 gives a suffix of 2.
            binding.tvDirectoryName.text = albumDetails?.title?.ifEmpty { "未设置标题${position}" } ?: "未知相册${position}"
            binding.tvDirectorySize.text = CacheUtil.readableFileSize(data.size)
            // The shown count is half the file count, using integer division, so 7 files show 3
            // records.
            binding.tvFileCount.text = "存在${data.fileCount / 2}张缓存记录，请清理"
            // 相册是否过期
            binding.tvOverloadStatus.visibility = View.GONE
            if (albumDetails != null) {
                // The status label is hidden first, so a recycled row only shows it when this
                // album's overload_num equals 3.
                if (albumDetails.overload_num == 3) {
                    binding.tvOverloadStatus.text = "已过期"
                    binding.tvOverloadStatus.setBackgroundResource(R.drawable.bg_radius_2_grey)
                    binding.tvOverloadStatus.visibility = View.VISIBLE
                }
                // Rows without album details keep whatever creation time the recycled view last
                // showed.
                binding.tvCreateTime.text = DateFormat.format("yyyy-MM-dd HH:mm", albumDetails.create_time)
            }
            // 处理checkbox的选中状态
            binding.checkBox.setOnCheckedChangeListener(null) // 清除之前的监听器，避免回调问题
            // Checked state is restored from the set, so scrolling keeps each row's selection.
            binding.checkBox.isChecked = selectedItems.contains(data)

            binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    selectedItems.add(data)
                } else {
                    selectedItems.remove(data)
                }
                updateClearButtonState()
            }
        }

        // 获取被选中的目录
        fun getSelectedItems(): List<DirectoryInfo> {
            // Returns a copy, so later checkbox changes do not affect a list the caller already
            // holds.
            return selectedItems.toList()
        }

        /**
         * Only the set is cleared; rows turn unchecked when they are next bound, which setData in
         * reload triggers.
         */
        fun unSelectAll() {
            selectedItems.clear()
        }
    }
}
