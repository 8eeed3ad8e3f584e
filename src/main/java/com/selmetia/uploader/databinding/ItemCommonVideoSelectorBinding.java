/*
 * Binds the item_common_video_selector layout: a ConstraintLayout root with a cover ImageView and
 * an info TextView beneath it. The root doubles as the ivCover field, so getRoot() and ivCover
 * return the same view. Both inflate overloads go through bind, which checks that both children
 * exist before building the object.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class ItemCommonVideoSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ivCover;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final TextView tvVideoInfo;

  private ItemCommonVideoSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ivCover, @NonNull ImageView ivVideoCover,
      @NonNull TextView tvVideoInfo) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivVideoCover = ivVideoCover;
    this.tvVideoInfo = tvVideoInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonVideoSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonVideoSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params and never attaches; attachment is done
    // by addView, so bind always receives the item root. A true attachToParent with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_common_video_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonVideoSelectorBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException even when both child IDs are present.
    ConstraintLayout ivCover = (ConstraintLayout) rootView;

    int id;
    // id holds the ID currently searched; breaking out of the labeled block leaves it at the first
    // missing view. Since iv_video_cover is tried first, if both children are absent only
    // iv_video_cover is reported.
    missingId: {
      id = R.id.iv_video_cover;
      ImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.tv_video_info;
      TextView tvVideoInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoInfo == null) {
        break missingId;
      }

      return new ItemCommonVideoSelectorBinding((ConstraintLayout) rootView, ivCover, ivVideoCover,
          tvVideoInfo);
    }
    // The message shows the resource name rather than the number, e.g.
    // "com.selmetia.uploader:id/iv_video_cover".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
