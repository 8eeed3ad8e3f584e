/*
 * Maps the layout_live_poster layout, a LinearLayout root, to twelve typed child views: a cover
 * image, seven RoundedImageView slots, a logo, a QR code image and two text views. Both inflate
 * overloads create the tree from that layout and hand it to bind, and bind may also be called on a
 * root inflated elsewhere. bind looks up the children one by one in the order the fields are
 * declared and stops at the first absent one. A binding therefore exists only when all twelve
 * views were found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetia.uploader.R;

public final class LayoutLivePosterBinding implements ViewBinding {
  /**
   * Reachable only through getRoot. The twelve public fields all come from beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPosterCover;

  /**
   * First of seven RoundedImageView slots. Each of ivPosterImg1 to ivPosterImg7 is required
   * separately, so the layout must define all seven IDs.
   */
  @NonNull
  public final RoundedImageView ivPosterImg1;

  @NonNull
  public final RoundedImageView ivPosterImg2;

  @NonNull
  public final RoundedImageView ivPosterImg3;

  @NonNull
  public final RoundedImageView ivPosterImg4;

  @NonNull
  public final RoundedImageView ivPosterImg5;

  @NonNull
  public final RoundedImageView ivPosterImg6;

  @NonNull
  public final RoundedImageView ivPosterImg7;

  @NonNull
  public final ImageView ivPosterLogo;

  @NonNull
  public final ImageView ivPosterQrcode;

  @NonNull
  public final TextView tvPosterDate;

  @NonNull
  public final TextView tvPosterName;

  /**
   * Takes every reference as already found and non-null. The constructor is private, so bind is
   * the only place that builds an instance.
   */
  private LayoutLivePosterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPosterCover,
      @NonNull RoundedImageView ivPosterImg1, @NonNull RoundedImageView ivPosterImg2,
      @NonNull RoundedImageView ivPosterImg3, @NonNull RoundedImageView ivPosterImg4,
      @NonNull RoundedImageView ivPosterImg5, @NonNull RoundedImageView ivPosterImg6,
      @NonNull RoundedImageView ivPosterImg7, @NonNull ImageView ivPosterLogo,
      @NonNull ImageView ivPosterQrcode, @NonNull TextView tvPosterDate,
      @NonNull TextView tvPosterName) {
    this.rootView = rootView;
    this.ivPosterCover = ivPosterCover;
    this.ivPosterImg1 = ivPosterImg1;
    this.ivPosterImg2 = ivPosterImg2;
    this.ivPosterImg3 = ivPosterImg3;
    this.ivPosterImg4 = ivPosterImg4;
    this.ivPosterImg5 = ivPosterImg5;
    this.ivPosterImg6 = ivPosterImg6;
    this.ivPosterImg7 = ivPosterImg7;
    this.ivPosterLogo = ivPosterLogo;
    this.ivPosterQrcode = ivPosterQrcode;
    this.tvPosterDate = tvPosterDate;
    this.tvPosterName = tvPosterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLivePosterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached and without layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLivePosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the view is added to parent
    // afterwards, and parent must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_live_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLivePosterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so breaking out of this block carries the ID of the
    // first missing view. For example, if only R.id.iv_poster_img_5 were absent, the cover lookup
    // and the first four image lookups would succeed, and the error would name that ID.
    missingId: {
      id = R.id.iv_poster_cover;
      ImageView ivPosterCover = ViewBindings.findChildViewById(rootView, id);
      if (ivPosterCover == null) {
        break missingId;
      }

      id = R.id.iv_poster_img_1;
      RoundedImageView ivPosterImg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPosterImg1 == null) {
        break missingId;
      }

      id = R.id.iv_poster_img_2;
      RoundedImageView ivPosterImg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPosterImg2 == null) {
        break missingId;
      }

      id = R.id.iv_poster_img_3;
      RoundedImageView ivPosterImg3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPosterImg3 == null) {
        break missingId;
      }

      id = R.id.iv_poster_img_4;
      RoundedImageView ivPosterImg4 = ViewBindings.findChildViewById(rootView, id);
      if (ivPosterImg4 == null) {
        break missingId;
      }

      id = R.id.iv_poster_img_5;
      RoundedImageView ivPosterImg5 = ViewBindings.findChildViewById(rootView, id);
      if (ivPosterImg5 == null) {
        break missingId;
      }

      id = R.id.iv_poster_img_6;
      RoundedImageView ivPosterImg6 = ViewBindings.findChildViewById(rootView, id);
      if (ivPosterImg6 == null) {
        break missingId;
      }

      id = R.id.iv_poster_img_7;
      RoundedImageView ivPosterImg7 = ViewBindings.findChildViewById(rootView, id);
      if (ivPosterImg7 == null) {
        break missingId;
      }

      id = R.id.iv_poster_logo;
      ImageView ivPosterLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivPosterLogo == null) {
        break missingId;
      }

      id = R.id.iv_poster_qrcode;
      ImageView ivPosterQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivPosterQrcode == null) {
        break missingId;
      }

      id = R.id.tv_poster_date;
      TextView tvPosterDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPosterDate == null) {
        break missingId;
      }

      id = R.id.tv_poster_name;
      TextView tvPosterName = ViewBindings.findChildViewById(rootView, id);
      if (tvPosterName == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all twelve lookups succeed, so a missing child is
      // reported before a wrong root type would be.
      return new LayoutLivePosterBinding((LinearLayout) rootView, ivPosterCover, ivPosterImg1,
          ivPosterImg2, ivPosterImg3, ivPosterImg4, ivPosterImg5, ivPosterImg6, ivPosterImg7,
          ivPosterLogo, ivPosterQrcode, tvPosterDate, tvPosterName);
    }
    // The numeric ID becomes a readable resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
