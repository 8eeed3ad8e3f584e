/*
 * Inflates or wraps the item_live_details layout, whose root is a FrameLayout, and exposes its
 * checkbox, two image views and six text views as final fields. Both inflate overloads pass
 * through bind, which resolves all nine views by id before building the object. Callers therefore
 * get either a complete binding or an exception naming the first view that could not be found.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class ItemLiveDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cbLiveImageChecked;

  @NonNull
  public final ImageView ivAiHandlingStatus;

  @NonNull
  public final ImageView ivLiveImage;

  @NonNull
  public final TextView tvCoverStatus;

  @NonNull
  public final TextView tvLiveImageName;

  @NonNull
  public final TextView tvOriginalTag;

  @NonNull
  public final TextView tvTopStatus;

  @NonNull
  public final TextView tvTrimTag;

  @NonNull
  public final TextView tvVisibleStatus;

  /**
   * Private so that every instance comes from bind, after all nine lookups have succeeded.
   */
  private ItemLiveDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox cbLiveImageChecked, @NonNull ImageView ivAiHandlingStatus,
      @NonNull ImageView ivLiveImage, @NonNull TextView tvCoverStatus,
      @NonNull TextView tvLiveImageName, @NonNull TextView tvOriginalTag,
      @NonNull TextView tvTopStatus, @NonNull TextView tvTrimTag,
      @NonNull TextView tvVisibleStatus) {
    this.rootView = rootView;
    this.cbLiveImageChecked = cbLiveImageChecked;
    this.ivAiHandlingStatus = ivAiHandlingStatus;
    this.ivLiveImage = ivLiveImage;
    this.tvCoverStatus = tvCoverStatus;
    this.tvLiveImageName = tvLiveImageName;
    this.tvOriginalTag = tvOriginalTag;
    this.tvTopStatus = tvTopStatus;
    this.tvTrimTag = tvTrimTag;
    this.tvVisibleStatus = tvVisibleStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true the root is added by hand, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_live_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The lookups run in field order, and each one sets id before searching. When several views
    // are missing, the error names the first in this order: cb_live_image_checked before
    // iv_ai_handling_status, and so on.
    missingId: {
      id = R.id.cb_live_image_checked;
      // findChildViewById returns null when no view below rootView carries the id, and that null
      // result is what leaves the block early.
      CheckBox cbLiveImageChecked = ViewBindings.findChildViewById(rootView, id);
      if (cbLiveImageChecked == null) {
        break missingId;
      }

      id = R.id.iv_ai_handling_status;
      ImageView ivAiHandlingStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivAiHandlingStatus == null) {
        break missingId;
      }

      id = R.id.iv_live_image;
      ImageView ivLiveImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveImage == null) {
        break missingId;
      }

      id = R.id.tv_cover_status;
      TextView tvCoverStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCoverStatus == null) {
        break missingId;
      }

      id = R.id.tv_live_image_name;
      TextView tvLiveImageName = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveImageName == null) {
        break missingId;
      }

      id = R.id.tv_original_tag;
      TextView tvOriginalTag = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalTag == null) {
        break missingId;
      }

      id = R.id.tv_top_status;
      TextView tvTopStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTopStatus == null) {
        break missingId;
      }

      id = R.id.tv_trim_tag;
      TextView tvTrimTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTrimTag == null) {
        break missingId;
      }

      id = R.id.tv_visible_status;
      TextView tvVisibleStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVisibleStatus == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout. A root of another type throws
      // ClassCastException here rather than a missing-view error.
      return new ItemLiveDetailsBinding((FrameLayout) rootView, cbLiveImageChecked,
          ivAiHandlingStatus, ivLiveImage, tvCoverStatus, tvLiveImageName, tvOriginalTag,
          tvTopStatus, tvTrimTag, tvVisibleStatus);
    }
    // Reached only through a break, with id still holding the view that was not found. For
    // example, if tv_trim_tag is absent, id equals R.id.tv_trim_tag and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
