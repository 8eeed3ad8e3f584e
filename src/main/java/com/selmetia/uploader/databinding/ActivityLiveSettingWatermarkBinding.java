/*
 * Binds the five views of the activity_live_setting_watermark layout to typed public fields. The
 * inflate overloads create the layout and hand its root to bind. bind looks up each id in order
 * and throws at the first one absent, so a returned object has every field non-null. getRoot gives
 * back the root LinearLayout that bind received.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class ActivityLiveSettingWatermarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivWatermark;

  @NonNull
  public final LinearLayout llWatermarkContent;

  @NonNull
  public final LinearLayout llWatermarkThumbs;

  /**
   * Typed as the platform android.widget.Switch, so sw_splash in the layout must be that class or
   * a subclass. A SwitchCompat does not extend it and would fail the cast in bind.
   */
  @NonNull
  public final Switch swSplash;

  @NonNull
  public final TextView tvPcTips;

  private ActivityLiveSettingWatermarkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivWatermark, @NonNull LinearLayout llWatermarkContent,
      @NonNull LinearLayout llWatermarkThumbs, @NonNull Switch swSplash,
      @NonNull TextView tvPcTips) {
    this.rootView = rootView;
    this.ivWatermark = ivWatermark;
    this.llWatermarkContent = llWatermarkContent;
    this.llWatermarkThumbs = llWatermarkThumbs;
    this.swSplash = swSplash;
    this.tvPcTips = tvPcTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveSettingWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveSettingWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attachment happens in the next step and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_live_setting_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveSettingWatermarkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.iv_watermark;
      ImageView ivWatermark = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermark == null) {
        break missingId;
      }

      id = R.id.ll_watermark_content;
      LinearLayout llWatermarkContent = ViewBindings.findChildViewById(rootView, id);
      if (llWatermarkContent == null) {
        break missingId;
      }

      id = R.id.ll_watermark_thumbs;
      LinearLayout llWatermarkThumbs = ViewBindings.findChildViewById(rootView, id);
      if (llWatermarkThumbs == null) {
        break missingId;
      }

      id = R.id.sw_splash;
      Switch swSplash = ViewBindings.findChildViewById(rootView, id);
      if (swSplash == null) {
        break missingId;
      }

      id = R.id.tv_pc_tips;
      TextView tvPcTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPcTips == null) {
        break missingId;
      }

      // All five children were found. rootView must also be a LinearLayout for this cast to
      // succeed.
      return new ActivityLiveSettingWatermarkBinding((LinearLayout) rootView, ivWatermark,
          llWatermarkContent, llWatermarkThumbs, swSplash, tvPcTips);
    }
    // id is the first absent view, checked in the order iv_watermark, ll_watermark_content,
    // ll_watermark_thumbs, sw_splash, tv_pc_tips. getResourceName converts it to its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
