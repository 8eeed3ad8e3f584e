/*
 * Gives typed access to the six child views of the item_cooperator_detail layout under its
 * ConstraintLayout root. bind looks each view up by ID in a fixed order and builds the binding
 * only once all six are found; the first absent one ends the search and is named in a
 * NullPointerException. Both inflate overloads end in bind, so a freshly inflated layout and an
 * existing view are checked the same way.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;
import com.selmetia.uploader.common.weight.AvatarImageView;

public final class ItemCooperatorDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarImageView ivCooperatorLogo;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDrag;

  @NonNull
  public final TextView tvCooperatorName;

  @NonNull
  public final TextView tvCooperatorPhone;

  @NonNull
  public final TextView tvShowStatus;

  private ItemCooperatorDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarImageView ivCooperatorLogo, @NonNull ImageView ivDelete,
      @NonNull ImageView ivDrag, @NonNull TextView tvCooperatorName,
      @NonNull TextView tvCooperatorPhone, @NonNull TextView tvShowStatus) {
    this.rootView = rootView;
    this.ivCooperatorLogo = ivCooperatorLogo;
    this.ivDelete = ivDelete;
    this.ivDrag = ivDrag;
    this.tvCooperatorName = tvCooperatorName;
    this.tvCooperatorPhone = tvCooperatorPhone;
    this.tvShowStatus = tvShowStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCooperatorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCooperatorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching keeps inflate returning the item root rather than the
    // parent; the root is then added by hand. A true attachToParent with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_cooperator_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCooperatorDetailBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so its value survives the break and still names the
    // lookup that failed.
    int id;
    missingId: {
      id = R.id.iv_cooperator_logo;
      // The found view is assigned to the declared field type, so if the layout puts a different
      // class under this ID the assignment throws ClassCastException instead of taking the
      // missing-view path.
      AvatarImageView ivCooperatorLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCooperatorLogo == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_drag;
      ImageView ivDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.tv_cooperator_name;
      TextView tvCooperatorName = ViewBindings.findChildViewById(rootView, id);
      if (tvCooperatorName == null) {
        break missingId;
      }

      id = R.id.tv_cooperator_phone;
      TextView tvCooperatorPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvCooperatorPhone == null) {
        break missingId;
      }

      id = R.id.tv_show_status;
      TextView tvShowStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvShowStatus == null) {
        break missingId;
      }

      // The root cast happens only after all six lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new ItemCooperatorDetailBinding((ConstraintLayout) rootView, ivCooperatorLogo,
          ivDelete, ivDrag, tvCooperatorName, tvCooperatorPhone, tvShowStatus);
    }
    // For example, a missing drag handle reports "com.selmetia.uploader:id/iv_drag".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
