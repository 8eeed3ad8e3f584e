/*
 * Binds the team login form: a LinearLayout root with an area button, a login button, EditTexts
 * for main phone, password and team name, and a hide-password ImageView. Both inflate overloads
 * finish in bind. bind resolves the six IDs in order and constructs the binding only once all are
 * present. The first missing ID stops the lookup and is reported by resource name in a
 * NullPointerException.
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

public final class FragmentTeamLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnArea;

  @NonNull
  public final Button btnTeamLogin;

  @NonNull
  public final EditText etMainPhone;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etTeamName;

  @NonNull
  public final ImageView ivHidePassword;

  /**
   * Private constructor, so bind's checks always run before an instance exists.
   */
  private FragmentTeamLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnArea,
      @NonNull Button btnTeamLogin, @NonNull EditText etMainPhone, @NonNull EditText etPassword,
      @NonNull EditText etTeamName, @NonNull ImageView ivHidePassword) {
    this.rootView = rootView;
    this.btnArea = btnArea;
    this.btnTeamLogin = btnTeamLogin;
    this.etMainPhone = etMainPhone;
    this.etPassword = etPassword;
    this.etTeamName = etTeamName;
    this.ivHidePassword = ivHidePassword;
  }

  /**
   * Narrows the root type to LinearLayout for callers.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeamLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent without attaching, so the root carries no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeamLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the view is added by hand afterwards. A true
    // attachToParent with a null parent fails at addView, so callers must supply one.
    View root = inflater.inflate(R.layout.fragment_team_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeamLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The labelled block gives one shared exit for every failed lookup. Because id is set before
    // each search, it always holds the ID that came back null. For example, with btn_area,
    // btn_team_login and et_main_phone found but et_password missing, the error names et_password.
    missingId: {
      id = R.id.btn_area;
      Button btnArea = ViewBindings.findChildViewById(rootView, id);
      if (btnArea == null) {
        break missingId;
      }

      id = R.id.btn_team_login;
      Button btnTeamLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnTeamLogin == null) {
        break missingId;
      }

      id = R.id.et_main_phone;
      EditText etMainPhone = ViewBindings.findChildViewById(rootView, id);
      if (etMainPhone == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_team_name;
      EditText etTeamName = ViewBindings.findChildViewById(rootView, id);
      if (etTeamName == null) {
        break missingId;
      }

      id = R.id.iv_hide_password;
      ImageView ivHidePassword = ViewBindings.findChildViewById(rootView, id);
      if (ivHidePassword == null) {
        break missingId;
      }

      // Runs only after all six views resolve. A non-LinearLayout root makes this cast throw
      // ClassCastException.
      return new FragmentTeamLoginBinding((LinearLayout) rootView, btnArea, btnTeamLogin,
          etMainPhone, etPassword, etTeamName, ivHidePassword);
    }
    // The numeric ID becomes its resource name so the exception says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
