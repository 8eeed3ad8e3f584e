/*
 * Gives typed access to the share screen layout: a copy button, two image views, a text view and
 * two plain views, all under a LinearLayout root. The inflate overloads always inflate detached
 * and then funnel into bind. bind looks up six ids in a fixed order and builds the holder only if
 * each one is found. The first absent id ends the lookup and is reported by resource name in a
 * NullPointerException. Because every field is final and checked in bind, code that uses an
 * instance can read them without null checks.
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

public final class ActivityShareScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCopyUrl;

  @NonNull
  public final ImageView iv2screenBanner;

  @NonNull
  public final ImageView iv2screenCover;

  @NonNull
  public final TextView tvTopPlayUrl;

  /**
   * This is typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View vTopCircle;

  @NonNull
  public final View vTopLine;

  private ActivityShareScreenBinding(@NonNull LinearLayout rootView, @NonNull Button btnCopyUrl,
      @NonNull ImageView iv2screenBanner, @NonNull ImageView iv2screenCover,
      @NonNull TextView tvTopPlayUrl, @NonNull View vTopCircle, @NonNull View vTopLine) {
    this.rootView = rootView;
    this.btnCopyUrl = btnCopyUrl;
    this.iv2screenBanner = iv2screenBanner;
    this.iv2screenCover = iv2screenCover;
    this.tvTopPlayUrl = tvTopPlayUrl;
    this.vTopCircle = vTopCircle;
    this.vTopLine = vTopLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false lets the parent supply layout
    // parameters without adding the root. addView below then attaches it, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_share_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareScreenBinding bind(@NonNull View rootView) {
    // The first missing view breaks out and is reported by its resource name.
    int id;
    // The lookups run btn_copy_url, iv_2screen_banner, iv_2screen_cover, tv_top_play_url,
    // v_top_circle, v_top_line. For example, if both image views are missing, iv_2screen_banner is
    // named and the cover is never checked.
    missingId: {
      id = R.id.btn_copy_url;
      Button btnCopyUrl = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyUrl == null) {
        break missingId;
      }

      id = R.id.iv_2screen_banner;
      ImageView iv2screenBanner = ViewBindings.findChildViewById(rootView, id);
      if (iv2screenBanner == null) {
        break missingId;
      }

      id = R.id.iv_2screen_cover;
      ImageView iv2screenCover = ViewBindings.findChildViewById(rootView, id);
      if (iv2screenCover == null) {
        break missingId;
      }

      id = R.id.tv_top_play_url;
      TextView tvTopPlayUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvTopPlayUrl == null) {
        break missingId;
      }

      id = R.id.v_top_circle;
      // Assigning to View makes no type demand here. Only a missing id breaks out, never a
      // mismatched class.
      View vTopCircle = ViewBindings.findChildViewById(rootView, id);
      if (vTopCircle == null) {
        break missingId;
      }

      id = R.id.v_top_line;
      View vTopLine = ViewBindings.findChildViewById(rootView, id);
      if (vTopLine == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityShareScreenBinding((LinearLayout) rootView, btnCopyUrl, iv2screenBanner,
          iv2screenCover, tvTopPlayUrl, vTopCircle, vTopLine);
    }
    // id is whatever was assigned just before the failed lookup, so the message always names the
    // view that ended the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
