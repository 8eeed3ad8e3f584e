/*
 * Fills each live-album row from a LiveWork.LiveListInfo: cover, title, creation time, creator,
 * counts, a definition badge and a validity label, the last two picked from numeric status codes.
 * Tapping a row first requests storage read/write permissions and calls callBack with the item id
 * only once they are granted; a refusal shows a toast instead. The share icon hands the whole item
 * to shareCallback. For the empty state, item_live_empty is supplied and its introduction link
 * opens an in-app web page.
 */
package com.selmetia.uploader.adapter

import android.Manifest
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.selmetia.uploader.R
import com.selmetia.uploader.api.LiveWork
import com.selmetia.uploader.base.BaseSingleAdapter
import com.selmetia.uploader.databinding.ItemHomeLiveBinding
import com.selmetia.uploader.utils.Dates
import com.selmetia.uploader.utils.LinkUtils
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.utils.permission.PermissionTools
import com.selmetia.uploader.utils.permission.RequestPermissionsListener
import com.selmetia.uploader.web.CommonWebViewActivity

class LiveWorkAdapter(
  val activity: AppCompatActivity,
  val callBack: (id: Int) -> Unit,
  val shareCallback: (liveList: LiveWork.LiveListInfo) -> Unit,
) : BaseSingleAdapter<LiveWork.LiveListInfo, ItemHomeLiveBinding>(activity, ItemHomeLiveBinding::inflate) {

  override fun bindData(
    binding: ItemHomeLiveBinding,
    data: LiveWork.LiveListInfo,
    position: Int
  ) {
    // The fixed suffix is appended to the cover URL before loading, and the placeholder shows
    // until the bitmap arrives.
    Glide.with(context).asBitmap().load(data.cover_url + "-rectw400")
      .placeholder(R.drawable.img_default_placeholder)
      .into(binding.ivCover)
    binding.tvTitle.text = data.title
    binding.tvCreateTime.text = Dates.parse("yyyy-MM-dd HH:mm", data.createdAt)
    binding.ivCreatorAvatar.avatar(data.creator_info.avatar_url, data.creator_info.name)
    binding.tvCreatorName.text = data.creator_info.name + "创建"
    binding.tvImageCount.text = data.image_count.toString() + "张"
    binding.tvReadCount.text = data.read_count.toString()
    binding.tvCommentCount.text = data.comment_count.toString()
    // The badge shows only when is_infinite_capacity is exactly 1. isSd then chooses "超清" in white
    // on black, otherwise "高清" in light red on pale pink. The else branch hides the badge
    // explicitly, so a rebound row never keeps a badge from an earlier item.
    if (data.is_infinite_capacity == 1) {
      binding.tvPaidStatus.visibility = View.VISIBLE
      if (data.isSd) {
        binding.tvPaidStatus.text = "超清"
        binding.tvPaidStatus.setTextColor(context.getColor(R.color.white))
        binding.tvPaidStatus.setBackgroundColor(0xFF000000.toInt())
      } else {
        binding.tvPaidStatus.text = "高清"
        binding.tvPaidStatus.setTextColor(context.getColor(R.color.color_red_light))
        binding.tvPaidStatus.setBackgroundColor(0xFFFFEBEB.toInt())
      }
    } else {
      binding.tvPaidStatus.visibility = View.GONE
    }
    binding.llTopStatus.visibility = if (data.is_top != 1) View.GONE else View.VISIBLE
    // overload_num 1 means not yet used, and 2 shows the days left, so overload_day 5 gives
    // "剩余有效期：5天". Any other value, including 0, counts as expired. The background below follows
    // the same three-way mapping.
    binding.tvOverloadStatus.text = when (data.overload_num) {
      1 -> "待使用"
      2 -> "剩余有效期：" + data.overload_day + "天"
      else -> "已过期"
    }
    binding.tvOverloadStatus.setBackgroundResource(
      when (data.overload_num) {
        1 -> R.drawable.bg_radius_2_primary
        2 -> R.drawable.bg_radius_2_orange
        else -> R.drawable.bg_radius_2_grey
      }
    )
    // callBack runs only inside onPermissionsGranted, so the item is never opened without storage
    // access.
    binding.root.setOnClickListener {
      PermissionTools.requestPermissions(
        activity,
        object : RequestPermissionsListener {
          override fun onPermissionsGranted() {
            callBack(data.id)
          }

          override fun onPermissionsRefused() {
            ToastUtils.show("图片直播需要存储权限")
          }
        },
        listOf(
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
      )

    }
    binding.ivShare.setOnClickListener {
      shareCallback.invoke(data)
    }
  }

  override fun getEmptyLayoutId(): Int {
    return R.layout.item_live_empty
  }

  override fun bindEmpty(itemView: View) {
    itemView.findViewById<View>(R.id.tv_introduction).setOnClickListener {
      CommonWebViewActivity.start(itemView.context, LinkUtils.getInnerWebUrl("cloud/introLive"))
    }
  }
}
