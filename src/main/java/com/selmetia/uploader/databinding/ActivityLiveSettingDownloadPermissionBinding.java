/*
 * Gives typed, final references to the views of the download-permission settings layout: three
 * radio buttons, their three row containers and a save text view, all under a LinearLayout root.
 * Both inflate overloads end in bind, and bind can also wrap a tree that was inflated elsewhere.
 * bind resolves every required child before it constructs anything, so a binding exists only when
 * all seven views were found. Otherwise it throws, naming the first missing id.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class ActivityLiveSettingDownloadPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatRadioButton rbDisable;

  @NonNull
  public final AppCompatRadioButton rbFree;

  @NonNull
  public final AppCompatRadioButton rbPay;

  @NonNull
  public final RelativeLayout rlDisable;

  @NonNull
  public final RelativeLayout rlFree;

  @NonNull
  public final RelativeLayout rlPay;

  @NonNull
  public final TextView tvSave;

  private ActivityLiveSettingDownloadPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatRadioButton rbDisable, @NonNull AppCompatRadioButton rbFree,
      @NonNull AppCompatRadioButton rbPay, @NonNull RelativeLayout rlDisable,
      @NonNull RelativeLayout rlFree, @NonNull RelativeLayout rlPay, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.rbDisable = rbDisable;
    this.rbFree = rbFree;
    this.rbPay = rbPay;
    this.rlDisable = rlDisable;
    this.rlFree = rlFree;
    this.rlPay = rlPay;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveSettingDownloadPermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveSettingDownloadPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout root itself, while a non-null parent
    // still supplies its layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_live_setting_download_permission, parent, false);
    // A non-null parent is required when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveSettingDownloadPermissionBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      id = R.id.rb_disable;
      AppCompatRadioButton rbDisable = ViewBindings.findChildViewById(rootView, id);
      if (rbDisable == null) {
        break missingId;
      }

      id = R.id.rb_free;
      AppCompatRadioButton rbFree = ViewBindings.findChildViewById(rootView, id);
      if (rbFree == null) {
        break missingId;
      }

      id = R.id.rb_pay;
      AppCompatRadioButton rbPay = ViewBindings.findChildViewById(rootView, id);
      if (rbPay == null) {
        break missingId;
      }

      id = R.id.rl_disable;
      RelativeLayout rlDisable = ViewBindings.findChildViewById(rootView, id);
      if (rlDisable == null) {
        break missingId;
      }

      id = R.id.rl_free;
      RelativeLayout rlFree = ViewBindings.findChildViewById(rootView, id);
      if (rlFree == null) {
        break missingId;
      }

      id = R.id.rl_pay;
      RelativeLayout rlPay = ViewBindings.findChildViewById(rootView, id);
      if (rlPay == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivityLiveSettingDownloadPermissionBinding((LinearLayout) rootView, rbDisable,
          rbFree, rbPay, rlDisable, rlFree, rlPay, tvSave);
    }
    // Example: if rb_disable and rb_free are found but rb_pay is absent, id holds R.id.rb_pay, the
    // remaining four lookups never run, and the message ends with rb_pay's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
