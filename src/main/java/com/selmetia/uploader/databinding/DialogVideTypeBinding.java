/*
 * Binds the dialog_vide_type layout: a LinearLayout root with five TextViews, a LinearLayout and a
 * RelativeLayout, each found by id. The inflate methods create the tree and pass its root to bind.
 * bind resolves all eight ids before it constructs anything, so every public field of an instance
 * refers to a real view, and an absent view aborts with a NullPointerException that names it.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class DialogVideTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView badge;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView down;

  @NonNull
  public final LinearLayout moreActions;

  @NonNull
  public final RelativeLayout rlVideoLink;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvVideoLink;

  @NonNull
  public final TextView tvVideoLocal;

  /**
   * Five arguments are TextViews, so their order must match the field order; bind passes them in
   * the order it looked them up.
   */
  private DialogVideTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView badge,
      @NonNull TextView delete, @NonNull TextView down, @NonNull LinearLayout moreActions,
      @NonNull RelativeLayout rlVideoLink, @NonNull TextView tvCancel,
      @NonNull TextView tvVideoLink, @NonNull TextView tvVideoLocal) {
    this.rootView = rootView;
    this.badge = badge;
    this.delete = delete;
    this.down = down;
    this.moreActions = moreActions;
    this.rlVideoLink = rlVideoLink;
    this.tvCancel = tvCancel;
    this.tvVideoLink = tvVideoLink;
    this.tvVideoLocal = tvVideoLocal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout root, which bind expects. The optional attach happens
    // afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_vide_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The id is stored before each search so that, if this or any later lookup returns null, the
      // code after the block can still report which view was missing.
      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.down;
      TextView down = ViewBindings.findChildViewById(rootView, id);
      if (down == null) {
        break missingId;
      }

      id = R.id.more_actions;
      LinearLayout moreActions = ViewBindings.findChildViewById(rootView, id);
      if (moreActions == null) {
        break missingId;
      }

      id = R.id.rl_video_link;
      RelativeLayout rlVideoLink = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoLink == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_video_link;
      TextView tvVideoLink = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoLink == null) {
        break missingId;
      }

      id = R.id.tv_video_local;
      TextView tvVideoLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoLocal == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root given to bind is not a LinearLayout,
      // for example a view from another layout.
      return new DialogVideTypeBinding((LinearLayout) rootView, badge, delete, down, moreActions,
          rlVideoLink, tvCancel, tvVideoLink, tvVideoLocal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
