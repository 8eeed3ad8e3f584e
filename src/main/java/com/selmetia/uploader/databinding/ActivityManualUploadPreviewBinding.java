/*
 * Wraps the manual upload preview layout and exposes four children: a nested LinearLayout named
 * progressView, a PhotoView for the content, and two text views. Inflation creates the tree
 * without attaching it, adds it to the parent only when requested, and passes the result to bind.
 * bind resolves each id in turn under the root and constructs the holder only after all four are
 * found. Otherwise it throws a NullPointerException that carries the first missing id's resource
 * name.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.selmetia.uploader.R;

public final class ActivityManualUploadPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a LinearLayout found as a child by id, separate from the root LinearLayout held in
   * rootView.
   */
  @NonNull
  public final LinearLayout progressView;

  @NonNull
  public final PhotoView pvContent;

  @NonNull
  public final TextView tvImageName;

  @NonNull
  public final TextView tvUpload;

  private ActivityManualUploadPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout progressView, @NonNull PhotoView pvContent,
      @NonNull TextView tvImageName, @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.pvContent = pvContent;
    this.tvImageName = tvImageName;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManualUploadPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManualUploadPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater with attachToRoot false, so only its layout parameters
    // are used. Attaching is left to the addView call below, which fails if parent is null.
    View root = inflater.inflate(R.layout.activity_manual_upload_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManualUploadPreviewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out and is reported by its resource name.
    int id;
    // Order matters for the error: progress_view, pv_content, tv_image_name, tv_upload. With
    // pv_content and tv_upload both missing, only pv_content is reported, because the block exits
    // at the first null.
    missingId: {
      id = R.id.progress_view;
      LinearLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.pv_content;
      // A view with this id that is not a PhotoView causes a ClassCastException on assignment, not
      // a null.
      PhotoView pvContent = ViewBindings.findChildViewById(rootView, id);
      if (pvContent == null) {
        break missingId;
      }

      id = R.id.tv_image_name;
      TextView tvImageName = ViewBindings.findChildViewById(rootView, id);
      if (tvImageName == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ActivityManualUploadPreviewBinding((LinearLayout) rootView, progressView, pvContent,
          tvImageName, tvUpload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
