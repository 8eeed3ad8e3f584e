/*
 * Inflates or wraps the item_manual_upload_photo layout and keeps its LinearLayout root together
 * with an ImageView with id iv_cover and two TextViews with ids tv_file_name and tv_upload. Both
 * inflate overloads call bind, which looks the three views up in that order and builds the binding
 * only when all are present.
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

import com.selmetia.uploader.R;

public final class ItemManualUploadPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvUpload;

  private ItemManualUploadPhotoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
      @NonNull TextView tvFileName, @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvFileName = tvFileName;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManualUploadPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the root gets no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManualUploadPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only shapes the root's layout params here. Attaching happens by hand
    // below and dereferences parent.
    View root = inflater.inflate(R.layout.item_manual_upload_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManualUploadPhotoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each step stores the id before searching so that a break leaves the failed id behind. With
    // tv_file_name missing, tv_upload is not searched and the message names tv_file_name.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      return new ItemManualUploadPhotoBinding((LinearLayout) rootView, ivCover, tvFileName,
          tvUpload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
