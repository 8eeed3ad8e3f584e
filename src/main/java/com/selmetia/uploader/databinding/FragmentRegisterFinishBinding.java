/*
 * Binds the finishing step of registration: a LinearLayout root holding a finish button, a
 * nickname EditText, an avatar ImageView and two tip TextViews. inflate builds the tree and calls
 * bind. bind locates each child by ID and builds the binding only when all five are present.
 * Otherwise it throws a NullPointerException naming the first absent ID, in the order the lookups
 * run.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class FragmentRegisterFinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRegisterFinish;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNameTips;

  @NonNull
  public final TextView tvNameTips2;

  /**
   * Only bind calls this, so each field is set from a view that was already found in the tree.
   */
  private FragmentRegisterFinishBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnRegisterFinish, @NonNull EditText etNickname, @NonNull ImageView ivAvatar,
      @NonNull TextView tvNameTips, @NonNull TextView tvNameTips2) {
    this.rootView = rootView;
    this.btnRegisterFinish = btnRegisterFinish;
    this.etNickname = etNickname;
    this.ivAvatar = ivAvatar;
    this.tvNameTips = tvNameTips;
    this.tvNameTips2 = tvNameTips2;
  }

  /**
   * Returns the root typed as LinearLayout rather than the plain View that ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root keeps no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false and attaching is done by hand below, so bind always
    // receives the freshly inflated root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_register_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterFinishBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Breaking out of the labelled block skips the constructor call, and id keeps the last ID
    // tried. If only tv_name_tips2 is missing, all four earlier lookups pass and the error names
    // tv_name_tips2.
    missingId: {
      id = R.id.btn_register_finish;
      Button btnRegisterFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterFinish == null) {
        break missingId;
      }

      id = R.id.et_nickname;
      EditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name_tips;
      TextView tvNameTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTips == null) {
        break missingId;
      }

      id = R.id.tv_name_tips2;
      TextView tvNameTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTips2 == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout and throws ClassCastException otherwise.
      return new FragmentRegisterFinishBinding((LinearLayout) rootView, btnRegisterFinish, etNickname,
          ivAvatar, tvNameTips, tvNameTips2);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
