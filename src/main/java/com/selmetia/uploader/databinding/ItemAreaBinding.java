/*
 * Binds a small ConstraintLayout layout holding two TextViews, an area code and an area name.
 * inflate creates the tree and calls bind. bind finds both TextViews by ID and returns a binding
 * holding them, or throws a NullPointerException naming whichever was missing first.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class ItemAreaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAreaCode;

  @NonNull
  public final TextView tvAreaName;

  /**
   * Only bind constructs this, so both TextView fields are non-null.
   */
  private ItemAreaBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAreaCode,
      @NonNull TextView tvAreaName) {
    this.rootView = rootView;
    this.tvAreaCode = tvAreaCode;
    this.tvAreaName = tvAreaName;
  }

  /**
   * Returns the root as ConstraintLayout rather than plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false inflates with layout params from that parent without adding the
    // view. Adding happens only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAreaBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A null lookup breaks out with id still holding the failing ID. If tv_area_code is found but
    // tv_area_name is not, the message names tv_area_name.
    missingId: {
      id = R.id.tv_area_code;
      TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.tv_area_name;
      TextView tvAreaName = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ItemAreaBinding((ConstraintLayout) rootView, tvAreaCode, tvAreaName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
