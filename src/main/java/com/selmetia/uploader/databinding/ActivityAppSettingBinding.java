/*
 * Holds typed references to the views of the activity_app_setting layout. Instances come only from
 * bind, which both inflate overloads end in. bind looks up twelve child views by ID in a fixed
 * order and, once all are found, passes them with the root, cast to LinearLayout, to the private
 * constructor. A missing view throws an exception naming its resource instead of leaving a null
 * field, so each public field of a returned binding is non-null.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class ActivityAppSettingBinding implements ViewBinding {
  /**
   * The inflated root, exposed through getRoot with the LinearLayout type that bind casts it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View baseline;

  @NonNull
  public final ConstraintLayout clSettingClear;

  @NonNull
  public final ConstraintLayout clSettingUpgrade;

  @NonNull
  public final TextView tvCancelAccount;

  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final TextView tvSettingArgument;

  @NonNull
  public final TextView tvSettingClear;

  @NonNull
  public final TextView tvSettingHelper;

  @NonNull
  public final TextView tvSettingPolicy;

  @NonNull
  public final TextView tvSettingUpgrade;

  @NonNull
  public final TextView tvSettingWeb;

  @NonNull
  public final TextView tvVersionName;

  /**
   * Private so a binding is built only after bind has found every view; it stores the references
   * as given and checks nothing.
   */
  private ActivityAppSettingBinding(@NonNull LinearLayout rootView, @NonNull View baseline,
      @NonNull ConstraintLayout clSettingClear, @NonNull ConstraintLayout clSettingUpgrade,
      @NonNull TextView tvCancelAccount, @NonNull TextView tvCopyright,
      @NonNull TextView tvSettingArgument, @NonNull TextView tvSettingClear,
      @NonNull TextView tvSettingHelper, @NonNull TextView tvSettingPolicy,
      @NonNull TextView tvSettingUpgrade, @NonNull TextView tvSettingWeb,
      @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.baseline = baseline;
    this.clSettingClear = clSettingClear;
    this.clSettingUpgrade = clSettingUpgrade;
    this.tvCancelAccount = tvCancelAccount;
    this.tvCopyright = tvCopyright;
    this.tvSettingArgument = tvSettingArgument;
    this.tvSettingClear = tvSettingClear;
    this.tvSettingHelper = tvSettingHelper;
    this.tvSettingPolicy = tvSettingPolicy;
    this.tvSettingUpgrade = tvSettingUpgrade;
    this.tvSettingWeb = tvSettingWeb;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and the caller
    // decides where the view goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view afterwards; passing parent still
    // lets the inflater build layout params for the root from that container. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_app_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as it holds these IDs and its root is a
   * LinearLayout.
   */
  @NonNull
  public static ActivityAppSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is assigned before each lookup so that, after a break, it holds the ID not found. Lookup
    // order decides which ID is reported: if both cl_setting_clear and tv_copyright are absent,
    // only cl_setting_clear is named.
    missingId: {
      id = R.id.baseline;
      View baseline = ViewBindings.findChildViewById(rootView, id);
      if (baseline == null) {
        break missingId;
      }

      id = R.id.cl_setting_clear;
      ConstraintLayout clSettingClear = ViewBindings.findChildViewById(rootView, id);
      if (clSettingClear == null) {
        break missingId;
      }

      id = R.id.cl_setting_upgrade;
      ConstraintLayout clSettingUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (clSettingUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_cancel_account;
      TextView tvCancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelAccount == null) {
        break missingId;
      }

      id = R.id.tv_copyright;
      TextView tvCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.tv_setting_argument;
      TextView tvSettingArgument = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingArgument == null) {
        break missingId;
      }

      id = R.id.tv_setting_clear;
      TextView tvSettingClear = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingClear == null) {
        break missingId;
      }

      id = R.id.tv_setting_helper;
      TextView tvSettingHelper = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingHelper == null) {
        break missingId;
      }

      id = R.id.tv_setting_policy;
      TextView tvSettingPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingPolicy == null) {
        break missingId;
      }

      id = R.id.tv_setting_upgrade;
      TextView tvSettingUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_setting_web;
      TextView tvSettingWeb = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingWeb == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityAppSettingBinding((LinearLayout) rootView, baseline, clSettingClear,
          clSettingUpgrade, tvCancelAccount, tvCopyright, tvSettingArgument, tvSettingClear,
          tvSettingHelper, tvSettingPolicy, tvSettingUpgrade, tvSettingWeb, tvVersionName);
    }
    // getResourceName turns the failing ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
