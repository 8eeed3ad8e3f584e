/*
 * Shows an app update prompt from a Dashboard.Version, then downloads and installs the new
 * package. create shows a new instance. onStart sizes the window to 75% of the screen width and
 * fills the title, notes and buttons from the version. Tapping update swaps the button row for a
 * progress view and runs DownloadAsyncTask on version.url. The task reports fractions from 0 to 1
 * through progressUpdate and hands the saved file, or null on failure, to block; both callbacks
 * run on the main thread, where they update the binding.
 */
package com.selmetia.uploader.common.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.ScreenUtils
import com.selmetia.uploader.R
import com.selmetia.uploader.api.Dashboard
import com.selmetia.uploader.base.BaseDialogFragment
import com.selmetia.uploader.databinding.DialogUpdateBinding
import com.selmetia.uploader.utils.FileUtils
import com.selmetia.uploader.utils.PBUtils
import com.selmetia.uploader.utils.ToastUtils
import java.io.File
import java.io.IOException
import java.net.URL

class UpdateDialog(val version: Dashboard.Version) : BaseDialogFragment<DialogUpdateBinding>(
    DialogUpdateBinding::inflate),
    View.OnClickListener {
    companion object {
        fun create(version: Dashboard.Version, fm: FragmentManager) {
            UpdateDialog(version).show(fm, "")
        }
    }

    // The fragment manager restores a shown dialog through this constructor, without the version,
    // so the restored copy closes at once.
    constructor() : this(Dashboard.Version("", "", "", false, false, ""))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }
    /**
     * initData runs from onStart, so the texts, visibility and listeners are applied again each
     * time the dialog restarts.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout((ScreenUtils.getScreenWidth() * 0.75f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        initData()
    }

    private fun initData() {
        binding.tvUpdateTitle.text = version.title
        binding.tvUpdateContent.text = version.update_info
        // A forced update hides cancel and, through isCancelable, blocks dismissal by back press
        // or outside tap, so update is the only way on.
        binding.tvCancel.visibility = if (version.is_force_update) View.GONE else View.VISIBLE
        isCancelable = !version.is_force_update
        binding.tvCancel.setOnClickListener(this)
        binding.tvUpdate.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_update -> {
                binding.llUpdateOption.visibility = View.GONE
                binding.progress.visibility = View.VISIBLE
                // The lambda receives a Float fraction, not a percentage: 0.42 is multiplied by
                // 100 and rounded by %.0f, so it shows as 42%.
                DownloadAsyncTask(progressUpdate = { integer ->
                    integer?.let {
                        binding.progress.setProgress(it)
                        binding.progress.setText(String.format("下载中...%.0f%%", it * 100))
                        // Reaching 1 replaces the percentage with the install label; 1 is the last
                        // value published, so the label stays.
                        if (it >= 1) {
                            binding.progress.setText("立即安装")
                        }
                    }
                }, block = { file ->
                    if (file == null) {
                        binding.progress.visibility = View.GONE
                        binding.llUpdateOption.visibility = View.VISIBLE
                        ToastUtils.show("下载失败")
                    } else {
                        // Installation starts right away, and the progress view stays as a button
                        // that starts it again.
                        PBUtils.installApk(file.absolutePath)
                        binding.progress.setOnClickListener {
                            PBUtils.installApk(file.absolutePath)
                        }
                    }
                }).execute(version.url)
            }
            R.id.tv_cancel -> {
                dismissAllowingStateLoss()
            }
            else -> {}
        }
    }

    /**
     * Runs the download off the main thread; progress and the result go back through the two
     * lambdas, which AsyncTask calls on the main thread.
     */
    class DownloadAsyncTask(private val progressUpdate: (Float?) -> Unit, private val block: (File?) -> Unit) : AsyncTask<String, Float, File?>() {
        override fun doInBackground(vararg url: String): File? {
            val createApkCache = FileUtils.createApkCache()
            val connection = try {
                // openConnection does not connect yet; network errors that happen while reading
                // surface in the try below and also give null.
                URL(url[0]).openConnection()
            } catch (e: IOException) {
                return null
            }
            var process = 0F
            val bs = ByteArray(1024)
            var len: Int
            // contentLength is -1 when the server sends no length, so the total > 0 check skips
            // fractional progress in that case.
            val total = connection.contentLength.toFloat()
            return try {
                createApkCache.outputStream().use { outputStream ->
                    connection.getInputStream().use {
                        while ((it.read(bs).also { len = it }) != -1) {
                            outputStream.write(bs, 0, len)
                            // Example: with a length of 4096, after the first full 1024-byte read
                            // process is 1024 and the published fraction is 0.25.
                            process += len.toFloat()
                            if (total > 0) publishProgress(process / total)
                        }
                    }
                    // Published after the stream ends, so the bar reaches 1 even when the length
                    // was unknown.
                    publishProgress(1f)
                }
                createApkCache
            } catch (e: Exception) {
                null
            }
        }

        override fun onProgressUpdate(vararg process: Float?) {
            // Only the first value is used; each publishProgress call above passes exactly one.
            progressUpdate.invoke(process[0])
        }


        override fun onPostExecute(file: File?) {
            block.invoke(file)
        }
    }
}
