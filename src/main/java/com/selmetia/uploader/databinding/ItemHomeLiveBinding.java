/*
 * Binds the item_home_live layout, a ConstraintLayout root with thirteen required child views: two
 * ImageViews, an AvatarImageView, a LinearLayout and nine TextViews. Both inflate overloads funnel
 * into bind, which looks the children up one ID at a time and stops at the first that is absent.
 * The private constructor receives only fully resolved views, so a caller holding a binding can
 * use each field without null checks.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;
import com.selmetia.uploader.common.weight.AvatarImageView;

public final class ItemHomeLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final AvatarImageView ivCreatorAvatar;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llTopStatus;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvCreatorName;

  @NonNull
  public final TextView tvImageCount;

  @NonNull
  public final TextView tvOverloadStatus;

  @NonNull
  public final TextView tvPaidStatus;

  @NonNull
  public final TextView tvReadCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopStatus;

  /**
   * All fourteen views are passed positionally and nine share the TextView type, so the argument
   * order in bind's return must match this list exactly; swapping two TextViews would still
   * compile but wire the wrong views.
   */
  private ItemHomeLiveBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull AvatarImageView ivCreatorAvatar, @NonNull ImageView ivShare,
      @NonNull LinearLayout llTopStatus, @NonNull TextView tvCommentCount,
      @NonNull TextView tvCreateTime, @NonNull TextView tvCreatorName,
      @NonNull TextView tvImageCount, @NonNull TextView tvOverloadStatus,
      @NonNull TextView tvPaidStatus, @NonNull TextView tvReadCount, @NonNull TextView tvTitle,
      @NonNull TextView tvTopStatus) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivCreatorAvatar = ivCreatorAvatar;
    this.ivShare = ivShare;
    this.llTopStatus = llTopStatus;
    this.tvCommentCount = tvCommentCount;
    this.tvCreateTime = tvCreateTime;
    this.tvCreatorName = tvCreatorName;
    this.tvImageCount = tvImageCount;
    this.tvOverloadStatus = tvOverloadStatus;
    this.tvPaidStatus = tvPaidStatus;
    this.tvReadCount = tvReadCount;
    this.tvTitle = tvTitle;
    this.tvTopStatus = tvTopStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes from the XML cannot be turned into layout
    // params, and the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so inflate returns the item root; addView attaches it only on
    // request, and a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.item_home_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeLiveBinding bind(@NonNull View rootView) {
    // Thirteen lookups run in sequence, each only if all earlier ones succeeded; if iv_share and
    // tv_title are both absent, iv_share is reached first and reported, and tv_title is never
    // searched.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_creator_avatar;
      // The found view is assigned as an AvatarImageView; a different class under this ID throws
      // ClassCastException here rather than the missing-view exception.
      AvatarImageView ivCreatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivCreatorAvatar == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_top_status;
      LinearLayout llTopStatus = ViewBindings.findChildViewById(rootView, id);
      if (llTopStatus == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_creator_name;
      TextView tvCreatorName = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatorName == null) {
        break missingId;
      }

      id = R.id.tv_image_count;
      TextView tvImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvImageCount == null) {
        break missingId;
      }

      id = R.id.tv_overload_status;
      TextView tvOverloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOverloadStatus == null) {
        break missingId;
      }

      id = R.id.tv_paid_status;
      TextView tvPaidStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPaidStatus == null) {
        break missingId;
      }

      id = R.id.tv_read_count;
      TextView tvReadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReadCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_top_status;
      TextView tvTopStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTopStatus == null) {
        break missingId;
      }

      // The root is cast only after all thirteen children resolve, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ItemHomeLiveBinding((ConstraintLayout) rootView, ivCover, ivCreatorAvatar, ivShare,
          llTopStatus, tvCommentCount, tvCreateTime, tvCreatorName, tvImageCount, tvOverloadStatus,
          tvPaidStatus, tvReadCount, tvTitle, tvTopStatus);
    }
    // For example, a missing paid badge reports "com.selmetia.uploader:id/tv_paid_status".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
