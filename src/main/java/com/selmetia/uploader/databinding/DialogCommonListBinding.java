/*
 * Binds the dialog_common_list layout, a LinearLayout holding a RecyclerView and a cancel text
 * view. inflate builds and, if asked, attaches the tree, then bind looks up the two children and
 * either constructs the holder or throws naming the first missing id.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class DialogCommonListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the list view itself; this class sets no adapter, layout manager or other state on it,
   * leaving that to the caller.
   */
  @NonNull
  public final RecyclerView rvListDialog;

  @NonNull
  public final TextView tvListDialogCancel;

  private DialogCommonListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvListDialog, @NonNull TextView tvListDialogCancel) {
    this.rootView = rootView;
    this.rvListDialog = rvListDialog;
    this.tvListDialogCancel = tvListDialogCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_common_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so the root is already in the parent when a missing view
    // throws.
    return bind(root);
  }

  @NonNull
  public static DialogCommonListBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.rv_list_dialog;
      RecyclerView rvListDialog = ViewBindings.findChildViewById(rootView, id);
      if (rvListDialog == null) {
        break missingId;
      }

      // Reached only once rv_list_dialog was found; a missing cancel view is still reported even
      // though the list exists.
      id = R.id.tv_list_dialog_cancel;
      TextView tvListDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvListDialogCancel == null) {
        break missingId;
      }

      return new DialogCommonListBinding((LinearLayout) rootView, rvListDialog, tvListDialogCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
