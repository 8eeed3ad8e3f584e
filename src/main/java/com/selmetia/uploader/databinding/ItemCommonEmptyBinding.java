/*
 * Binds a LinearLayout layout holding an ImageView and a TextView. inflate builds the tree and
 * passes it to bind. bind finds the image first, then the text, and returns a binding only when
 * both exist. Otherwise it throws a NullPointerException naming the first missing one.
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

public final class ItemCommonEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCommonEmpty;

  @NonNull
  public final TextView tvCommonEmpty;

  /**
   * Only bind reaches this, so both fields hold views already found under the root.
   */
  private ItemCommonEmptyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCommonEmpty,
      @NonNull TextView tvCommonEmpty) {
    this.rootView = rootView;
    this.ivCommonEmpty = ivCommonEmpty;
    this.tvCommonEmpty = tvCommonEmpty;
  }

  /**
   * Narrows ViewBinding's View return to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root's layout_ attributes from XML are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so bind always sees the new root. attachToParent
    // set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_common_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonEmptyBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out with id holding that lookup's ID. If iv_common_empty is absent,
    // the text view is never searched and the error names iv_common_empty.
    missingId: {
      id = R.id.iv_common_empty;
      ImageView ivCommonEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivCommonEmpty == null) {
        break missingId;
      }

      id = R.id.tv_common_empty;
      TextView tvCommonEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonEmpty == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemCommonEmptyBinding((LinearLayout) rootView, ivCommonEmpty, tvCommonEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
