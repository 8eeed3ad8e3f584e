/*
 * Gives typed access to the views of the item_upload_list layout, whose root is a SwipeMenuLayout.
 * Both inflate overloads build the view tree from that layout and hand it to bind, and bind can
 * also be called on a root inflated elsewhere. bind looks up each required child by ID, stops at
 * the first one that is absent, and otherwise passes every view to the private constructor. The
 * object keeps only these final references.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.selmetia.uploader.R;

public final class ItemUploadListBinding implements ViewBinding {
  /**
   * The layout's root, returned unchanged by getRoot so a caller can place the whole item in a
   * list or container.
   */
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final ProgressBar pbUploadProgress;

  /**
   * Filled in bind by casting the root itself, so it is the same object as rootView rather than a
   * child view.
   */
  @NonNull
  public final SwipeMenuLayout swipeMenu;

  @NonNull
  public final TextView tvErrorTips;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvFilename;

  @NonNull
  public final TextView tvRemoveTask;

  @NonNull
  public final TextView tvSubAlbum;

  private ItemUploadListBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull ImageView ivThumbnail,
      @NonNull ProgressBar pbUploadProgress, @NonNull SwipeMenuLayout swipeMenu,
      @NonNull TextView tvErrorTips, @NonNull TextView tvFileSize, @NonNull TextView tvFilename,
      @NonNull TextView tvRemoveTask, @NonNull TextView tvSubAlbum) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.ivThumbnail = ivThumbnail;
    this.pbUploadProgress = pbUploadProgress;
    this.swipeMenu = swipeMenu;
    this.tvErrorTips = tvErrorTips;
    this.tvFileSize = tvFileSize;
    this.tvFilename = tvFilename;
    this.tvRemoveTask = tvRemoveTask;
    this.tvSubAlbum = tvSubAlbum;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters. Any attaching is done
    // below by addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_upload_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break out of this block leaves id holding the first
    // missing view in the order checked here.
    missingId: {
      id = R.id.content_view;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.pb_upload_progress;
      ProgressBar pbUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbUploadProgress == null) {
        break missingId;
      }

      // No lookup is made for this view. If rootView is not a SwipeMenuLayout, this cast throws
      // ClassCastException before the remaining IDs are checked.
      SwipeMenuLayout swipeMenu = (SwipeMenuLayout) rootView;

      id = R.id.tv_error_tips;
      TextView tvErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTips == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_filename;
      TextView tvFilename = ViewBindings.findChildViewById(rootView, id);
      if (tvFilename == null) {
        break missingId;
      }

      id = R.id.tv_remove_task;
      TextView tvRemoveTask = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveTask == null) {
        break missingId;
      }

      id = R.id.tv_sub_album;
      TextView tvSubAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvSubAlbum == null) {
        break missingId;
      }

      return new ItemUploadListBinding((SwipeMenuLayout) rootView, contentView, ivThumbnail,
          pbUploadProgress, swipeMenu, tvErrorTips, tvFileSize, tvFilename, tvRemoveTask,
          tvSubAlbum);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
