/*
 * Wraps the register screen's view tree so the screen's widgets can be reached as typed fields.
 * Both inflate overloads end in bind. bind finds seven required children (two plain buttons, a
 * CodeButton, three EditTexts and an ImageView) and passes them, with the LinearLayout root, to
 * the private constructor. A tree missing any of those IDs fails in bind with a
 * NullPointerException that names the first missing ID.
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

public final class FragmentRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnArea;

  @NonNull
  public final CodeButton btnCode;

  @NonNull
  public final Button btnRegisterNext;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivHidePassword;

  /**
   * Private, so the only way to get an instance is through bind, after every view passed here has
   * been found non-null.
   */
  private FragmentRegisterBinding(@NonNull LinearLayout rootView, @NonNull Button btnArea,
      @NonNull CodeButton btnCode, @NonNull Button btnRegisterNext, @NonNull EditText etCode,
      @NonNull EditText etPassword, @NonNull EditText etPhone, @NonNull ImageView ivHidePassword) {
    this.rootView = rootView;
    this.btnArea = btnArea;
    this.btnCode = btnCode;
    this.btnRegisterNext = btnRegisterNext;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.ivHidePassword = ivHidePassword;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get the root without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout params from, so the root's
    // XML layout_ attributes are ignored until some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards, so bind sees the same root either
    // way. Passing parent still lets the inflater derive layout params. attachToParent set to true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID just
    // tried. For example, if btn_area is found but btn_code is not, id equals R.id.btn_code at the
    // break.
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

      id = R.id.btn_register_next;
      Button btnRegisterNext = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterNext == null) {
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

      // Reached only when all seven lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentRegisterBinding((LinearLayout) rootView, btnArea, btnCode, btnRegisterNext,
          etCode, etPassword, etPhone, ivHidePassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
