/*
 * Holds typed references to the five child views of the item_cooperator_used_detail layout: a
 * CheckBox, an AvatarImageView and three TextViews beneath a ConstraintLayout root. inflate
 * creates the hierarchy and passes it to bind, which resolves the children one ID at a time and
 * returns a binding only when none is absent.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;
import com.selmetia.uploader.common.weight.AvatarImageView;

public final class ItemCooperatorUsedDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbCooperatorChecked;

  @NonNull
  public final AvatarImageView ivCooperatorLogo;

  @NonNull
  public final TextView tvCooperatorName;

  @NonNull
  public final TextView tvCooperatorPhone;

  @NonNull
  public final TextView tvEditor;

  private ItemCooperatorUsedDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbCooperatorChecked, @NonNull AvatarImageView ivCooperatorLogo,
      @NonNull TextView tvCooperatorName, @NonNull TextView tvCooperatorPhone,
      @NonNull TextView tvEditor) {
    // The constructor is private, so instances come only from bind, which passes it a non-null
    // view for every field.
    this.rootView = rootView;
    this.cbCooperatorChecked = cbCooperatorChecked;
    this.ivCooperatorLogo = ivCooperatorLogo;
    this.tvCooperatorName = tvCooperatorName;
    this.tvCooperatorPhone = tvCooperatorPhone;
    this.tvEditor = tvEditor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCooperatorUsedDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCooperatorUsedDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens separately through addView
    // so that bind receives the item root. Requesting attachment without a parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_cooperator_used_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCooperatorUsedDetailBinding bind(@NonNull View rootView) {
    // Lookups run checkbox, logo, name, phone, editor; when several views are absent, only the
    // first in that order, such as cb_cooperator_checked, is named in the exception.
    int id;
    missingId: {
      id = R.id.cb_cooperator_checked;
      CheckBox cbCooperatorChecked = ViewBindings.findChildViewById(rootView, id);
      if (cbCooperatorChecked == null) {
        break missingId;
      }

      id = R.id.iv_cooperator_logo;
      AvatarImageView ivCooperatorLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCooperatorLogo == null) {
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

      id = R.id.tv_editor;
      TextView tvEditor = ViewBindings.findChildViewById(rootView, id);
      if (tvEditor == null) {
        break missingId;
      }

      // A layout whose root is some other ViewGroup fails at this cast with ClassCastException,
      // after every child was already found.
      return new ItemCooperatorUsedDetailBinding((ConstraintLayout) rootView, cbCooperatorChecked,
          ivCooperatorLogo, tvCooperatorName, tvCooperatorPhone, tvEditor);
    }
    // For example, a missing editor label reports "com.selmetia.uploader:id/tv_editor".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
