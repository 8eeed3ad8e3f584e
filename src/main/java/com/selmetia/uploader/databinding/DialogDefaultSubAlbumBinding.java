/*
 * Wraps the dialog_default_sub_album layout, exposing its RecyclerView, negative and positive text
 * views and a divider view as final fields. The inflate overloads create the root and pass it to
 * bind. bind checks four child ids in order and throws with the name of the first missing one, so
 * a constructed binding never has an unset field.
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

public final class DialogDefaultSubAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAlbums;

  @NonNull
  public final TextView tvDialogNegative;

  @NonNull
  public final TextView tvDialogPositive;

  /**
   * Declared as plain View, so the lookup accepts whatever widget type the layout uses for
   * v_btn_divider.
   */
  @NonNull
  public final View vBtnDivider;

  private DialogDefaultSubAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvAlbums, @NonNull TextView tvDialogNegative,
      @NonNull TextView tvDialogPositive, @NonNull View vBtnDivider) {
    this.rootView = rootView;
    this.rvAlbums = rvAlbums;
    this.tvDialogNegative = tvDialogNegative;
    this.tvDialogPositive = tvDialogPositive;
    this.vBtnDivider = vBtnDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDefaultSubAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDefaultSubAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, because attaching would make the inflater return the parent.
    // Parent only supplies layout params, and the optional attach is done by addView next.
    View root = inflater.inflate(R.layout.dialog_default_sub_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDefaultSubAlbumBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Only looks the view up; no adapter or layout manager is attached here.
      id = R.id.rv_albums;
      RecyclerView rvAlbums = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbums == null) {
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

      id = R.id.v_btn_divider;
      View vBtnDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBtnDivider == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown here.
      return new DialogDefaultSubAlbumBinding((LinearLayout) rootView, rvAlbums, tvDialogNegative,
          tvDialogPositive, vBtnDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
