/*
 * Wraps the dialog_popup_photo_preview layout, giving fields for three LinearLayout rows and the
 * tvSetTop text view. Both inflate overloads produce a root and pass it to bind. bind resolves
 * four ids in order and throws on the first miss, so a constructed binding always has all four
 * children.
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

import com.selmetia.uploader.R;

public final class DialogPopupPhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llMove;

  @NonNull
  public final LinearLayout llSetTop;

  @NonNull
  public final TextView tvSetTop;

  /**
   * Private. The three LinearLayout parameters share a type with the root, so only their position
   * keeps them apart.
   */
  private DialogPopupPhotoPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDelete, @NonNull LinearLayout llMove, @NonNull LinearLayout llSetTop,
      @NonNull TextView tvSetTop) {
    this.rootView = rootView;
    this.llDelete = llDelete;
    this.llMove = llMove;
    this.llSetTop = llSetTop;
    this.tvSetTop = tvSetTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopupPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means layout params declared on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopupPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, because with attach set the inflater
    // would return the parent rather than this layout's root.
    View root = inflater.inflate(R.layout.dialog_popup_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopupPhotoPreviewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_move;
      LinearLayout llMove = ViewBindings.findChildViewById(rootView, id);
      if (llMove == null) {
        break missingId;
      }

      id = R.id.ll_set_top;
      LinearLayout llSetTop = ViewBindings.findChildViewById(rootView, id);
      if (llSetTop == null) {
        break missingId;
      }

      // tvSetTop is looked up separately from llSetTop, and both must exist for bind to succeed.
      id = R.id.tv_set_top;
      TextView tvSetTop = ViewBindings.findChildViewById(rootView, id);
      if (tvSetTop == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass.
      return new DialogPopupPhotoPreviewBinding((LinearLayout) rootView, llDelete, llMove, llSetTop,
          tvSetTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
