/*
 * Binds the live password settings layout, whose LinearLayout root contains a password EditText
 * and a Switch, to typed final fields. Inflating always goes through bind, and bind can also be
 * called on an existing tree. Either way, the binding is created only when both children resolve,
 * and the first id that fails to resolve ends the call with a NullPointerException.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class ActivityLiveSettingPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etLivePassword;

  @NonNull
  public final Switch swOpenPassword;

  private ActivityLiveSettingPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etLivePassword, @NonNull Switch swOpenPassword) {
    this.rootView = rootView;
    this.etLivePassword = etLivePassword;
    this.swOpenPassword = swOpenPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveSettingPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveSettingPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so that the returned view is the layout root rather than parent;
    // attachment happens below, and only on request.
    View root = inflater.inflate(R.layout.activity_live_setting_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveSettingPasswordBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    // Example: if et_live_password resolves but sw_open_password does not, id is left at
    // R.id.sw_open_password and the break jumps straight to the throw.
    missingId: {
      id = R.id.et_live_password;
      EditText etLivePassword = ViewBindings.findChildViewById(rootView, id);
      if (etLivePassword == null) {
        break missingId;
      }

      id = R.id.sw_open_password;
      Switch swOpenPassword = ViewBindings.findChildViewById(rootView, id);
      if (swOpenPassword == null) {
        break missingId;
      }

      return new ActivityLiveSettingPasswordBinding((LinearLayout) rootView, etLivePassword,
          swOpenPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
