/*
 * Binds local videos into a three-column grid of square cells that show a Glide cover and an mm:ss
 * duration, and passes the tapped video's File to onItemClick. Before that, the click handler
 * reads VIPLevel.getLevel() and applies a limit for each level. Level 0 is stopped silently,
 * levels 50 and 100 are limited by file size, and levels 200 and 300 by duration. Any other level
 * passes with no check. A video over its limit shows a one-button CommonDialog on the hosting
 * activity's fragment manager.
 */
package com.selmetia.uploader.adapter

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.selmetia.uploader.base.BaseSingleAdapter
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.databinding.ItemCommonVideoSelectorBinding
import com.selmetia.uploader.utils.VIPLevel
import com.selmetia.uploader.viewmodel.CommonVideoSelectorViewModel
import java.io.File
import java.util.Locale

class CommonVideoSelectorAdapter(context: Context, val onItemClick: (file: File) -> Unit) :
    BaseSingleAdapter<CommonVideoSelectorViewModel.LocalVideo, ItemCommonVideoSelectorBinding>(context, ItemCommonVideoSelectorBinding::inflate) {


    override fun bindData(binding: ItemCommonVideoSelectorBinding, data: CommonVideoSelectorViewModel.LocalVideo, position: Int) {

        binding.root.run {
            // Each cell is a third of the screen width less 2 dp, used for both sides; on a 1080
            // px screen at 3x density that is 360 - 6 = 354 px.
            val width = (ScreenUtils.getScreenWidth() / 3F).toInt()
            layoutParams.run {
                this.width = width - SizeUtils.dp2px(2F)
                height = this.width
            }
            layoutParams = layoutParams
        }

        Glide.with(context)
            .load(data.uri)
            .into(binding.ivVideoCover)

        // Duration is in milliseconds: 125000 gives 125000/1000/60 = 2 minutes and (125000 %
        // 60000)/1000 = 5 seconds, shown as 02:05; minutes are not capped at 59.
        binding.tvVideoInfo.text = "%02d:%02d".format(
            Locale.getDefault(),
            data.duration / 1000 / 60,
            (data.duration % 60000) / 1000
        )

        binding.root.setOnClickListener {
            when (VIPLevel.getLevel()) {
                0 -> {
                    // 非会员无法上传视频
                    return@setOnClickListener
                }
                50 -> {
                    // 高级版仅限上传 20M 以下的视频
                    if (data.size / 1024 / 1024 > 20) {
                        // The cast requires the adapter's context to be an AppCompatActivity, and
                        // any other context makes it throw; the same holds for the dialogs below.
                        CommonDialog.Builder()
                            .setContent("高级版最多可上传20M以内的视频，请手动压缩再试哦")
                            .setNegativeText(null)
                            .build().show((context as AppCompatActivity).supportFragmentManager, "")
                        return@setOnClickListener
                    }
                }
                100 -> {
                    // 高级版仅限上传 20M 以下的视频
                    if (data.size / 1024 / 1024 > 20) {
                        CommonDialog.Builder()
                            .setContent("高级版最多可上传20M以内的视频，请手动压缩再试哦")
                            .setNegativeText(null)
                            .build().show((context as AppCompatActivity).supportFragmentManager, "")
                        return@setOnClickListener
                    }
                }
                200 -> {
                    // 定制版仅限上传 500秒 以下的视频
                    if (data.duration / 1000 > 500) {
                        CommonDialog.Builder()
                            .setContent("定制版最多可上传500s以内的视频，请手动压缩再试哦")
                            .setNegativeText(null)
                            .build().show((context as AppCompatActivity).supportFragmentManager, "")
                        return@setOnClickListener
                    }
                }
                300 -> {
                    // 团队版仅限上传 500秒 以下的视频
                    if (data.duration / 1000 > 500) {
                        CommonDialog.Builder()
                            .setContent("团队版最多可上传500s以内的视频，请手动压缩再试哦")
                            .setNegativeText(null)
                            .build().show((context as AppCompatActivity).supportFragmentManager, "")
                        return@setOnClickListener
                    }
                }
            }
            // Reached only when no level check returned early.
            onItemClick(data.file)
        }

    }

}
