/*
 * Binds the dialog_album_selector layout: a radio group, negative and positive text views, and a
 * divider view under a LinearLayout root. Both inflate overloads end in bind, which fetches the
 * four children in declaration order and throws with the first absent id's name, so the holder is
 * only built once all of them exist. The fields are final and public, so callers read the views
 * directly and the binding never refreshes them.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class DialogAlbumSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup rgAlbumItems;

  @NonNull
  public final TextView tvDialogNegative;

  @NonNull
  public final TextView tvDialogPositive;

  /**
   * Typed as a plain View, so any view class under v_btn_divider satisfies the lookup.
   */
  @NonNull
  public final View vBtnDivider;

  private DialogAlbumSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup rgAlbumItems, @NonNull TextView tvDialogNegative,
      @NonNull TextView tvDialogPositive, @NonNull View vBtnDivider) {
    this.rootView = rootView;
    this.rgAlbumItems = rgAlbumItems;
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
  public static DialogAlbumSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true dereferences parent, so a null parent is only valid when attachment is
   * off.
   */
  @NonNull
  public static DialogAlbumSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_album_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlbumSelectorBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.rg_album_items;
      RadioGroup rgAlbumItems = ViewBindings.findChildViewById(rootView, id);
      if (rgAlbumItems == null) {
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

      // Reached only when all four lookups returned non-null, which is what lets the @NonNull
      // fields hold.
      return new DialogAlbumSelectorBinding((LinearLayout) rootView, rgAlbumItems,
          tvDialogNegative, tvDialogPositive, vBtnDivider);
    }
    // getResourceName yields the package-qualified name for id, giving a readable message instead
    // of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
