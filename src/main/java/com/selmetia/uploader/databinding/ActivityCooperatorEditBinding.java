/*
 * Inflates activity_cooperator_edit and binds sixteen of its views to public final fields: one
 * ImageView, seven RelativeLayouts, one Switch and seven TextViews. Either inflate overload builds
 * the tree, can add it to a parent, and passes the root to bind. bind looks up the sixteen ids in
 * a fixed order, stopping at the first that is absent. Only when all sixteen exist and the root is
 * a LinearLayout does it build the binding, so callers can use every field without null checks.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class ActivityCooperatorEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The logo row is the only row holding an ImageView. There is no matching TextView field for it,
   * unlike address, description, name, phone, wechat and weibo.
   */
  @NonNull
  public final ImageView ivCooperatorLogo;

  /**
   * The seven RelativeLayout fields, from here through rlCooperatorWeibo, are only stored. This
   * class sets no listeners or state on them or on any other view.
   */
  @NonNull
  public final RelativeLayout rlCooperatorAddress;

  @NonNull
  public final RelativeLayout rlCooperatorDescription;

  @NonNull
  public final RelativeLayout rlCooperatorLogo;

  @NonNull
  public final RelativeLayout rlCooperatorName;

  @NonNull
  public final RelativeLayout rlCooperatorPhone;

  @NonNull
  public final RelativeLayout rlCooperatorWechat;

  @NonNull
  public final RelativeLayout rlCooperatorWeibo;

  /**
   * This is the platform android.widget.Switch, so callers read and set its checked state through
   * that widget's own API.
   */
  @NonNull
  public final Switch swAddList;

  @NonNull
  public final TextView tvCooperatorAddress;

  @NonNull
  public final TextView tvCooperatorDescription;

  @NonNull
  public final TextView tvCooperatorName;

  @NonNull
  public final TextView tvCooperatorPhone;

  @NonNull
  public final TextView tvCooperatorWechat;

  @NonNull
  public final TextView tvCooperatorWeibo;

  /**
   * tvRemove has no RelativeLayout of the same suffix, so it stands apart from the six paired
   * rows.
   */
  @NonNull
  public final TextView tvRemove;

  /**
   * Private, so bind is the only way to get an instance. It receives the root plus sixteen views,
   * all already checked for null, and simply copies them into the final fields.
   */
  private ActivityCooperatorEditBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCooperatorLogo, @NonNull RelativeLayout rlCooperatorAddress,
      @NonNull RelativeLayout rlCooperatorDescription, @NonNull RelativeLayout rlCooperatorLogo,
      @NonNull RelativeLayout rlCooperatorName, @NonNull RelativeLayout rlCooperatorPhone,
      @NonNull RelativeLayout rlCooperatorWechat, @NonNull RelativeLayout rlCooperatorWeibo,
      @NonNull Switch swAddList, @NonNull TextView tvCooperatorAddress,
      @NonNull TextView tvCooperatorDescription, @NonNull TextView tvCooperatorName,
      @NonNull TextView tvCooperatorPhone, @NonNull TextView tvCooperatorWechat,
      @NonNull TextView tvCooperatorWeibo, @NonNull TextView tvRemove) {
    this.rootView = rootView;
    this.ivCooperatorLogo = ivCooperatorLogo;
    this.rlCooperatorAddress = rlCooperatorAddress;
    this.rlCooperatorDescription = rlCooperatorDescription;
    this.rlCooperatorLogo = rlCooperatorLogo;
    this.rlCooperatorName = rlCooperatorName;
    this.rlCooperatorPhone = rlCooperatorPhone;
    this.rlCooperatorWechat = rlCooperatorWechat;
    this.rlCooperatorWeibo = rlCooperatorWeibo;
    this.swAddList = swAddList;
    this.tvCooperatorAddress = tvCooperatorAddress;
    this.tvCooperatorDescription = tvCooperatorDescription;
    this.tvCooperatorName = tvCooperatorName;
    this.tvCooperatorPhone = tvCooperatorPhone;
    this.tvCooperatorWechat = tvCooperatorWechat;
    this.tvCooperatorWeibo = tvCooperatorWeibo;
    this.tvRemove = tvRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCooperatorEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCooperatorEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. The tree stays
    // detached until the optional addView below.
    View root = inflater.inflate(R.layout.activity_cooperator_edit, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws a NullPointerException and
      // bind never runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCooperatorEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      // The sixteen lookups follow the field order: the ImageView, then the RelativeLayouts, the
      // Switch, and the TextViews. If both rl_cooperator_phone and tv_remove are missing, the
      // error names rl_cooperator_phone, because it is checked first.
      id = R.id.iv_cooperator_logo;
      ImageView ivCooperatorLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCooperatorLogo == null) {
        break missingId;
      }

      id = R.id.rl_cooperator_address;
      RelativeLayout rlCooperatorAddress = ViewBindings.findChildViewById(rootView, id);
      if (rlCooperatorAddress == null) {
        break missingId;
      }

      id = R.id.rl_cooperator_description;
      RelativeLayout rlCooperatorDescription = ViewBindings.findChildViewById(rootView, id);
      if (rlCooperatorDescription == null) {
        break missingId;
      }

      id = R.id.rl_cooperator_logo;
      RelativeLayout rlCooperatorLogo = ViewBindings.findChildViewById(rootView, id);
      if (rlCooperatorLogo == null) {
        break missingId;
      }

      id = R.id.rl_cooperator_name;
      RelativeLayout rlCooperatorName = ViewBindings.findChildViewById(rootView, id);
      if (rlCooperatorName == null) {
        break missingId;
      }

      id = R.id.rl_cooperator_phone;
      RelativeLayout rlCooperatorPhone = ViewBindings.findChildViewById(rootView, id);
      if (rlCooperatorPhone == null) {
        break missingId;
      }

      id = R.id.rl_cooperator_wechat;
      RelativeLayout rlCooperatorWechat = ViewBindings.findChildViewById(rootView, id);
      if (rlCooperatorWechat == null) {
        break missingId;
      }

      id = R.id.rl_cooperator_weibo;
      RelativeLayout rlCooperatorWeibo = ViewBindings.findChildViewById(rootView, id);
      if (rlCooperatorWeibo == null) {
        break missingId;
      }

      id = R.id.sw_add_list;
      // The result is cast to Switch on assignment. A view with this id that is not a Switch
      // throws ClassCastException rather than leading to the missing-view error.
      Switch swAddList = ViewBindings.findChildViewById(rootView, id);
      if (swAddList == null) {
        break missingId;
      }

      id = R.id.tv_cooperator_address;
      TextView tvCooperatorAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvCooperatorAddress == null) {
        break missingId;
      }

      id = R.id.tv_cooperator_description;
      TextView tvCooperatorDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCooperatorDescription == null) {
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

      id = R.id.tv_cooperator_wechat;
      TextView tvCooperatorWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvCooperatorWechat == null) {
        break missingId;
      }

      id = R.id.tv_cooperator_weibo;
      TextView tvCooperatorWeibo = ViewBindings.findChildViewById(rootView, id);
      if (tvCooperatorWeibo == null) {
        break missingId;
      }

      // This is the last check. Reaching the constructor call means all sixteen views were found
      // under the root.
      id = R.id.tv_remove;
      TextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      // The cast to LinearLayout runs after every lookup, so a wrong root type surfaces as a
      // ClassCastException only once all the views are present.
      return new ActivityCooperatorEditBinding((LinearLayout) rootView, ivCooperatorLogo,
          rlCooperatorAddress, rlCooperatorDescription, rlCooperatorLogo, rlCooperatorName,
          rlCooperatorPhone, rlCooperatorWechat, rlCooperatorWeibo, swAddList, tvCooperatorAddress,
          tvCooperatorDescription, tvCooperatorName, tvCooperatorPhone, tvCooperatorWechat,
          tvCooperatorWeibo, tvRemove);
    }
    // The id holds whichever lookup broke out of the block, so the message names one view even
    // when several are missing, for example "com.selmetia.uploader:id/sw_add_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
