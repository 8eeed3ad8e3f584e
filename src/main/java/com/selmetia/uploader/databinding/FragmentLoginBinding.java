/*
 * Binds the fragment_login layout to typed references for its buttons, text inputs, images and
 * links. inflate builds the tree from the layout resource and calls bind on the root. bind fetches
 * each view by id in a fixed order and passes them all to the private constructor, so an existing
 * instance holds only non-null views. The first id that can't be found ends binding with a
 * NullPointerException that carries that id's resource name.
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

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view a fragment hands back as its content.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnArea;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivHidePassword;

  @NonNull
  public final ImageView ivTeamTips;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvRegister;

  /**
   * Only bind calls this, after every lookup has returned a view, so no argument reaches here as
   * null.
   */
  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnArea,
      @NonNull Button btnLogin, @NonNull EditText etPassword, @NonNull EditText etPhone,
      @NonNull ImageView ivHidePassword, @NonNull ImageView ivTeamTips,
      @NonNull TextView tvForgetPassword, @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.btnArea = btnArea;
    this.btnLogin = btnLogin;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.ivHidePassword = ivHidePassword;
    this.ivTeamTips = ivTeamTips;
    this.tvForgetPassword = tvForgetPassword;
    this.tvRegister = tvRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false keeps the inflater from attaching, while parent still supplies layout params;
    // addView below attaches only when asked. attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it in the exception.
    int id;
    // Leaving this block by break means a lookup returned null; the id variable still holds the
    // failed id.
    missingId: {
      // Lookups run in this order, so if btn_area and et_phone are both missing only btn_area is
      // reported.
      id = R.id.btn_area;
      Button btnArea = ViewBindings.findChildViewById(rootView, id);
      if (btnArea == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_hide_password;
      ImageView ivHidePassword = ViewBindings.findChildViewById(rootView, id);
      if (ivHidePassword == null) {
        break missingId;
      }

      id = R.id.iv_team_tips;
      ImageView ivTeamTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTeamTips == null) {
        break missingId;
      }

      id = R.id.tv_forget_password;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout for this cast to succeed.
      return new FragmentLoginBinding((LinearLayout) rootView, btnArea, btnLogin, etPassword,
          etPhone, ivHidePassword, ivTeamTips, tvForgetPassword, tvRegister);
    }
    // The numeric id is resolved to its name, such as one ending in :id/tv_register, for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
