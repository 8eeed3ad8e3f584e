/*
 * Binds the seven views of the activity_live_share_qrcode layout (a button, two images and four
 * text views) to typed public fields. Either inflate overload inflates the layout and passes the
 * root to bind. bind looks up each id in a fixed order and throws a NullPointerException naming
 * the first one absent. Otherwise it builds the object through the private constructor, so every
 * field is non-null. The class holds references only and sets no content or listeners.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class ActivityLiveShareQrcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btn_live_download_qrcode must be a Button or a subclass. The binding only holds it and
   * installs no click handling.
   */
  @NonNull
  public final Button btnLiveDownloadQrcode;

  @NonNull
  public final ImageView ivLiveBanner;

  /**
   * ivLiveBanner and ivLiveQrcode are distinct ImageViews found by separate ids. Nothing here
   * loads an image into either one.
   */
  @NonNull
  public final ImageView ivLiveQrcode;

  @NonNull
  public final TextView tvLiveDate;

  @NonNull
  public final TextView tvLiveTips1;

  @NonNull
  public final TextView tvLiveTips2;

  @NonNull
  public final TextView tvLiveTitle;

  private ActivityLiveShareQrcodeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnLiveDownloadQrcode, @NonNull ImageView ivLiveBanner,
      @NonNull ImageView ivLiveQrcode, @NonNull TextView tvLiveDate, @NonNull TextView tvLiveTips1,
      @NonNull TextView tvLiveTips2, @NonNull TextView tvLiveTitle) {
    this.rootView = rootView;
    this.btnLiveDownloadQrcode = btnLiveDownloadQrcode;
    this.ivLiveBanner = ivLiveBanner;
    this.ivLiveQrcode = ivLiveQrcode;
    this.tvLiveDate = tvLiveDate;
    this.tvLiveTips1 = tvLiveTips1;
    this.tvLiveTips2 = tvLiveTips2;
    this.tvLiveTitle = tvLiveTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveShareQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveShareQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root LayoutParams from that parent without attaching
    // it. The addView below attaches it, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_live_share_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveShareQrcodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Ids are checked in field order. If both tv_live_date and tv_live_title are absent, the
    // exception names tv_live_date, which comes first.
    missingId: {
      id = R.id.btn_live_download_qrcode;
      Button btnLiveDownloadQrcode = ViewBindings.findChildViewById(rootView, id);
      if (btnLiveDownloadQrcode == null) {
        break missingId;
      }

      id = R.id.iv_live_banner;
      ImageView ivLiveBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveBanner == null) {
        break missingId;
      }

      id = R.id.iv_live_qrcode;
      ImageView ivLiveQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveQrcode == null) {
        break missingId;
      }

      id = R.id.tv_live_date;
      TextView tvLiveDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveDate == null) {
        break missingId;
      }

      id = R.id.tv_live_tips1;
      TextView tvLiveTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTips1 == null) {
        break missingId;
      }

      id = R.id.tv_live_tips2;
      TextView tvLiveTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTips2 == null) {
        break missingId;
      }

      id = R.id.tv_live_title;
      TextView tvLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTitle == null) {
        break missingId;
      }

      // Every lookup succeeded, so all seven arguments are non-null. The cast requires the root
      // itself to be a LinearLayout.
      return new ActivityLiveShareQrcodeBinding((LinearLayout) rootView, btnLiveDownloadQrcode,
          ivLiveBanner, ivLiveQrcode, tvLiveDate, tvLiveTips1, tvLiveTips2, tvLiveTitle);
    }
    // Reached only by a break, so id is the first absent view's id, converted here to its
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
