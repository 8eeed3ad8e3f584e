/*
 * Wraps the upload list layout and exposes a menu image view, three RecyclerViews and four text
 * views. Callers create an instance through inflate or bind. inflate builds the tree detached,
 * attaches it on request, and delegates to bind. bind walks eight ids in a fixed order and
 * constructs the holder only after every lookup succeeds. When a view is absent, the id variable
 * left from the last lookup is turned into a resource name and thrown in a NullPointerException,
 * so the error points at the first gap in the layout. All view fields are final and non-null for
 * the holder's whole life, and getRoot returns the same LinearLayout that bind received.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class ActivityUploadListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivUploadMenu;

  @NonNull
  public final RecyclerView rvUploadError;

  @NonNull
  public final RecyclerView rvUploadSucc;

  @NonNull
  public final RecyclerView rvUploading;

  @NonNull
  public final TextView tvUploadError;

  @NonNull
  public final TextView tvUploadStatus;

  @NonNull
  public final TextView tvUploadSucc;

  @NonNull
  public final TextView tvUploading;

  /**
   * This is private, so a holder can be made only through bind, which guarantees that none of the
   * nine arguments is null.
   */
  private ActivityUploadListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivUploadMenu, @NonNull RecyclerView rvUploadError,
      @NonNull RecyclerView rvUploadSucc, @NonNull RecyclerView rvUploading,
      @NonNull TextView tvUploadError, @NonNull TextView tvUploadStatus,
      @NonNull TextView tvUploadSucc, @NonNull TextView tvUploading) {
    this.rootView = rootView;
    this.ivUploadMenu = ivUploadMenu;
    this.rvUploadError = rvUploadError;
    this.rvUploadSucc = rvUploadSucc;
    this.rvUploading = rvUploading;
    this.tvUploadError = tvUploadError;
    this.tvUploadStatus = tvUploadStatus;
    this.tvUploadSucc = tvUploadSucc;
    this.tvUploading = tvUploading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadListBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes a null parent and false, so the root comes back detached and without parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false. With attachToParent true the root is added by addView below,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_upload_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out and is reported by its resource name.
    int id;
    // The check order is iv_upload_menu, the three RecyclerViews (error, succ, uploading), then
    // the four text views in the same order plus status. If rv_uploading and tv_upload_status are
    // both missing, only rv_uploading is reported, because the block exits at the first null.
    missingId: {
      id = R.id.iv_upload_menu;
      ImageView ivUploadMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadMenu == null) {
        break missingId;
      }

      id = R.id.rv_upload_error;
      // A view with this id that is not a RecyclerView fails the typed assignment with
      // ClassCastException instead of being treated as missing.
      RecyclerView rvUploadError = ViewBindings.findChildViewById(rootView, id);
      if (rvUploadError == null) {
        break missingId;
      }

      id = R.id.rv_upload_succ;
      RecyclerView rvUploadSucc = ViewBindings.findChildViewById(rootView, id);
      if (rvUploadSucc == null) {
        break missingId;
      }

      id = R.id.rv_uploading;
      RecyclerView rvUploading = ViewBindings.findChildViewById(rootView, id);
      if (rvUploading == null) {
        break missingId;
      }

      id = R.id.tv_upload_error;
      TextView tvUploadError = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadError == null) {
        break missingId;
      }

      id = R.id.tv_upload_status;
      TextView tvUploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadStatus == null) {
        break missingId;
      }

      id = R.id.tv_upload_succ;
      TextView tvUploadSucc = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadSucc == null) {
        break missingId;
      }

      id = R.id.tv_uploading;
      TextView tvUploading = ViewBindings.findChildViewById(rootView, id);
      if (tvUploading == null) {
        break missingId;
      }

      // The root has to be a LinearLayout for this cast to succeed.
      return new ActivityUploadListBinding((LinearLayout) rootView, ivUploadMenu, rvUploadError,
          rvUploadSucc, rvUploading, tvUploadError, tvUploadStatus, tvUploadSucc, tvUploading);
    }
    // This is reached only by a break. getResourceName turns the numeric id into a name of the
    // form package:id/entry, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
