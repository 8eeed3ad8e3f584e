/*
 * Binds the password-reset form: an area button, a CodeButton, a confirm button, and code,
 * password and phone EditTexts plus a hide-password ImageView inside a LinearLayout root. inflate
 * creates the tree and defers to bind. bind checks seven IDs in a fixed order and returns a
 * binding only when every one resolves. Otherwise it reports the first unresolved ID through a
 * NullPointerException. The field set matches the register binding except for the confirm button.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;
import com.selmetia.uploader.common.weight.CodeButton;

public final class FragmentRestPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnArea;

  @NonNull
  public final CodeButton btnCode;

  @NonNull
  public final Button btnRestPasswordConfirm;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivHidePassword;

  /**
   * Private so instances exist only after bind has verified each view.
   */
  private FragmentRestPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btnArea,
      @NonNull CodeButton btnCode, @NonNull Button btnRestPasswordConfirm,
      @NonNull EditText etCode, @NonNull EditText etPassword, @NonNull EditText etPhone,
      @NonNull ImageView ivHidePassword) {
    this.rootView = rootView;
    this.btnArea = btnArea;
    this.btnCode = btnCode;
    this.btnRestPasswordConfirm = btnRestPasswordConfirm;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.ivHidePassword = ivHidePassword;
  }

  /**
   * Overrides getRoot with the concrete LinearLayout type so callers can use layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When asked, the view is added to parent afterwards, so
    // parent must then be non-null. Supplying parent without attaching still gives the root layout
    // params suited to that container.
    View root = inflater.inflate(R.layout.fragment_rest_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is assigned before every lookup, so a break from this labelled block leaves it holding
    // the failing ID. With btn_area, btn_code and btn_rest_password_confirm present but et_code
    // absent, id is R.id.et_code when control reaches the error path.
    missingId: {
      id = R.id.btn_area;
      Button btnArea = ViewBindings.findChildViewById(rootView, id);
      if (btnArea == null) {
        break missingId;
      }

      id = R.id.btn_code;
      CodeButton btnCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCode == null) {
        break missingId;
      }

      id = R.id.btn_rest_password_confirm;
      Button btnRestPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnRestPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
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

      // Only reached when all seven views are found. The root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new FragmentRestPasswordBinding((LinearLayout) rootView, btnArea, btnCode,
          btnRestPasswordConfirm, etCode, etPassword, etPhone, ivHidePassword);
    }
    // Converts the failing numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
