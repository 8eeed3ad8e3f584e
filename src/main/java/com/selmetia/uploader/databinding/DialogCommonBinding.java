/*
 * Binds the dialog_common layout, giving typed access to a close image and four text views for the
 * title, the content and the negative and positive actions. inflate produces the LinearLayout tree
 * and hands it to bind; bind resolves each id in turn, and the first one not found ends the lookup
 * with a NullPointerException carrying that id's resource name. All six views, root included, are
 * fixed at construction.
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

public final class DialogCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogNegative;

  @NonNull
  public final TextView tvDialogPositive;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Private, so bind is the only way to obtain an instance and its null checks cannot be bypassed.
   */
  private DialogCommonBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvDialogContent, @NonNull TextView tvDialogNegative,
      @NonNull TextView tvDialogPositive, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogNegative = tvDialogNegative;
    this.tvDialogPositive = tvDialogPositive;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: nothing is attached, so the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_common, parent, false);
    // Attaching here rather than through inflate keeps the returned root equal to the layout's own
    // top view; inflate with attach true would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // iv_close is checked first, so a layout lacking it and any of the text views reports
      // iv_close.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_negative;
      TextView tvDialogNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogNegative == null) {
        break missingId;
      }

      id = R.id.tv_dialog_positive;
      TextView tvDialogPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogPositive == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      return new DialogCommonBinding((LinearLayout) rootView, ivClose, tvDialogContent,
          tvDialogNegative, tvDialogPositive, tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers of bind or inflate need no null check on the
    // result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
