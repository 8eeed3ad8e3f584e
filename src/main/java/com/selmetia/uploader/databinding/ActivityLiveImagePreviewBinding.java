/*
 * Holds typed references to the views of the activity_live_image_preview layout, whose root must
 * be a LinearLayout. Either inflate overload inflates the layout and passes its root to bind, or a
 * caller can call bind directly on a root it already has. bind finds each required child by id in
 * a fixed order and runs the private constructor only after every lookup succeeds, so each public
 * field of a returned binding is set once and is non-null. If any child is absent, no binding is
 * made and a NullPointerException names the first id that was not found.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.selmetia.uploader.R;

public final class ActivityLiveImagePreviewBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; every child field below was found beneath this view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSetCover;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llAiStatus;

  @NonNull
  public final LinearLayout llImageInfo;

  @NonNull
  public final LinearLayout llImageTab;

  @NonNull
  public final ProgressBar progressImagePreview;

  /**
   * PhotoView comes from the chrisbanes photoview library, so the view with id pv_preview must be
   * a PhotoView; an ordinary ImageView there would fail in bind with a ClassCastException.
   */
  @NonNull
  public final PhotoView pvPreview;

  @NonNull
  public final TextView tvImageDownload;

  @NonNull
  public final TextView tvImageFixed;

  @NonNull
  public final TextView tvImageMakeup;

  @NonNull
  public final TextView tvImageName;

  @NonNull
  public final TextView tvImageOrigin;

  @NonNull
  public final TextView tvImagePost;

  @NonNull
  public final TextView tvImageShare;

  @NonNull
  public final TextView tvImageSize;

  /**
   * Only bind calls this, and only after all fifteen child lookups have succeeded, which is what
   * keeps all sixteen arguments non-null.
   */
  private ActivityLiveImagePreviewBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSetCover, @NonNull ImageView ivMore, @NonNull LinearLayout llAiStatus,
      @NonNull LinearLayout llImageInfo, @NonNull LinearLayout llImageTab,
      @NonNull ProgressBar progressImagePreview, @NonNull PhotoView pvPreview,
      @NonNull TextView tvImageDownload, @NonNull TextView tvImageFixed,
      @NonNull TextView tvImageMakeup, @NonNull TextView tvImageName, @NonNull TextView tvImageOrigin,
      @NonNull TextView tvImagePost, @NonNull TextView tvImageShare, @NonNull TextView tvImageSize) {
    this.rootView = rootView;
    this.btnSetCover = btnSetCover;
    this.ivMore = ivMore;
    this.llAiStatus = llAiStatus;
    this.llImageInfo = llImageInfo;
    this.llImageTab = llImageTab;
    this.progressImagePreview = progressImagePreview;
    this.pvPreview = pvPreview;
    this.tvImageDownload = tvImageDownload;
    this.tvImageFixed = tvImageFixed;
    this.tvImageMakeup = tvImageMakeup;
    this.tvImageName = tvImageName;
    this.tvImageOrigin = tvImageOrigin;
    this.tvImagePost = tvImagePost;
    this.tvImageShare = tvImageShare;
    this.tvImageSize = tvImageSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout_ attributes on the layout's root element have nothing to
    // resolve against and are dropped, and the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater returns the parent
    // rather than the layout root, and bind would then search and cast the wrong view; parent is
    // still passed so the root gets layout params for that parent's type.
    View root = inflater.inflate(R.layout.activity_live_image_preview, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveImagePreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before its lookup, so after a break id still holds the view that was not
    // found. Lookups run in field order and the first failure ends the block: if iv_more and
    // tv_image_size are both absent, only iv_more is reported.
    missingId: {
      id = R.id.btn_set_cover;
      // findChildViewById returns the descendant of rootView with this id, or null; the result is
      // cast to the declared type on assignment, so a view of another class under this id throws
      // ClassCastException instead of taking the break.
      Button btnSetCover = ViewBindings.findChildViewById(rootView, id);
      if (btnSetCover == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ll_ai_status;
      LinearLayout llAiStatus = ViewBindings.findChildViewById(rootView, id);
      if (llAiStatus == null) {
        break missingId;
      }

      id = R.id.ll_image_info;
      LinearLayout llImageInfo = ViewBindings.findChildViewById(rootView, id);
      if (llImageInfo == null) {
        break missingId;
      }

      id = R.id.ll_image_tab;
      LinearLayout llImageTab = ViewBindings.findChildViewById(rootView, id);
      if (llImageTab == null) {
        break missingId;
      }

      id = R.id.progress_image_preview;
      ProgressBar progressImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (progressImagePreview == null) {
        break missingId;
      }

      id = R.id.pv_preview;
      PhotoView pvPreview = ViewBindings.findChildViewById(rootView, id);
      if (pvPreview == null) {
        break missingId;
      }

      id = R.id.tv_image_download;
      TextView tvImageDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvImageDownload == null) {
        break missingId;
      }

      id = R.id.tv_image_fixed;
      TextView tvImageFixed = ViewBindings.findChildViewById(rootView, id);
      if (tvImageFixed == null) {
        break missingId;
      }

      id = R.id.tv_image_makeup;
      TextView tvImageMakeup = ViewBindings.findChildViewById(rootView, id);
      if (tvImageMakeup == null) {
        break missingId;
      }

      id = R.id.tv_image_name;
      TextView tvImageName = ViewBindings.findChildViewById(rootView, id);
      if (tvImageName == null) {
        break missingId;
      }

      id = R.id.tv_image_origin;
      TextView tvImageOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvImageOrigin == null) {
        break missingId;
      }

      id = R.id.tv_image_post;
      TextView tvImagePost = ViewBindings.findChildViewById(rootView, id);
      if (tvImagePost == null) {
        break missingId;
      }

      id = R.id.tv_image_share;
      TextView tvImageShare = ViewBindings.findChildViewById(rootView, id);
      if (tvImageShare == null) {
        break missingId;
      }

      id = R.id.tv_image_size;
      TextView tvImageSize = ViewBindings.findChildViewById(rootView, id);
      if (tvImageSize == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout comes after all the children are found, so a root of
      // another type fails here with a ClassCastException rather than the missing-view message.
      return new ActivityLiveImagePreviewBinding((LinearLayout) rootView, btnSetCover, ivMore,
          llAiStatus, llImageInfo, llImageTab, progressImagePreview, pvPreview, tvImageDownload,
          tvImageFixed, tvImageMakeup, tvImageName, tvImageOrigin, tvImagePost, tvImageShare,
          tvImageSize);
    }
    // getResourceName returns package:type/entry, e.g. "Missing required view with ID:
    // com.selmetia.uploader:id/pv_preview".
    String missingId = rootView.getResources().getResourceName(id);
    // Only a break reaches this line, since the labelled block ends in a return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
