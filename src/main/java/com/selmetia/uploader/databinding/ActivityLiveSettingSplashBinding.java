/*
 * Binds the splash settings layout to typed final fields: a nested LinearLayout section, a
 * RadioButton, a RelativeLayout duration row, a Switch, two TextViews and the app's own
 * ScaleViewPager, all beneath a LinearLayout root. Both inflate overloads funnel into bind, which
 * resolves the seven children one by one in the order they are declared. Construction happens only
 * after every lookup succeeds, so each public field is non-null for the binding's lifetime. A
 * missing child instead ends in a NullPointerException that names it.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;
import com.selmetia.uploader.common.weight.ScaleViewPager;

public final class ActivityLiveSettingSplashBinding implements ViewBinding {
  /**
   * This root is distinct from llSplashLayout, which is a separate LinearLayout found inside it by
   * id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSplashLayout;

  @NonNull
  public final RadioButton rbSplashName;

  @NonNull
  public final RelativeLayout rlSplashDuration;

  @NonNull
  public final Switch swSplash;

  @NonNull
  public final TextView tvSplashDuration;

  @NonNull
  public final TextView tvSplashTips;

  /**
   * Declared with the app's own ScaleViewPager type, so the layout must use that class for
   * vp_splash.
   */
  @NonNull
  public final ScaleViewPager vpSplash;

  private ActivityLiveSettingSplashBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSplashLayout, @NonNull RadioButton rbSplashName,
      @NonNull RelativeLayout rlSplashDuration, @NonNull Switch swSplash,
      @NonNull TextView tvSplashDuration, @NonNull TextView tvSplashTips,
      @NonNull ScaleViewPager vpSplash) {
    this.rootView = rootView;
    this.llSplashLayout = llSplashLayout;
    this.rbSplashName = rbSplashName;
    this.rlSplashDuration = rlSplashDuration;
    this.swSplash = swSplash;
    this.tvSplashDuration = tvSplashDuration;
    this.tvSplashTips = tvSplashTips;
    this.vpSplash = vpSplash;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveSettingSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveSettingSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the attach branch below decides whether parent gains the view; parent
    // must be non-null when it does.
    View root = inflater.inflate(R.layout.activity_live_setting_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveSettingSplashBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    // Lookups run in field order, so when several views are missing only the earliest one,
    // starting from ll_splash_layout, is reported.
    missingId: {
      id = R.id.ll_splash_layout;
      LinearLayout llSplashLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSplashLayout == null) {
        break missingId;
      }

      id = R.id.rb_splash_name;
      RadioButton rbSplashName = ViewBindings.findChildViewById(rootView, id);
      if (rbSplashName == null) {
        break missingId;
      }

      id = R.id.rl_splash_duration;
      RelativeLayout rlSplashDuration = ViewBindings.findChildViewById(rootView, id);
      if (rlSplashDuration == null) {
        break missingId;
      }

      id = R.id.sw_splash;
      Switch swSplash = ViewBindings.findChildViewById(rootView, id);
      if (swSplash == null) {
        break missingId;
      }

      id = R.id.tv_splash_duration;
      TextView tvSplashDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvSplashDuration == null) {
        break missingId;
      }

      id = R.id.tv_splash_tips;
      TextView tvSplashTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSplashTips == null) {
        break missingId;
      }

      id = R.id.vp_splash;
      ScaleViewPager vpSplash = ViewBindings.findChildViewById(rootView, id);
      if (vpSplash == null) {
        break missingId;
      }

      // All seven views are non-null here; rootView must itself be a LinearLayout or the cast
      // fails.
      return new ActivityLiveSettingSplashBinding((LinearLayout) rootView, llSplashLayout,
          rbSplashName, rlSplashDuration, swSplash, tvSplashDuration, tvSplashTips, vpSplash);
    }
    // Example: if the first six views resolve and vp_splash is absent, id equals R.id.vp_splash
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
