/*
 * Binds the fragment_home layout to typed references so callers never look views up by id
 * themselves. inflate builds the view tree from the layout resource and passes its root to bind.
 * bind finds each required child by id and hands all of them to the private constructor, so every
 * public field is non-null once an instance exists. If a lookup fails, bind throws a
 * NullPointerException naming the id, so a layout edit that drops or renames one of these ids
 * fails as soon as the screen binds.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.selmetia.uploader.R;
import com.youth.banner.Banner;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner bannerHome;

  @NonNull
  public final LinearLayout llConnectDoc;

  @NonNull
  public final LinearLayout llConnectUsb;

  @NonNull
  public final LinearLayout llConnectWifi;

  @NonNull
  public final LinearLayout llVip;

  @NonNull
  public final SlidingTabLayout tabHome;

  @NonNull
  public final TextView tvCacheClear;

  @NonNull
  public final TextView tvVipOpen;

  @NonNull
  public final TextView tvVipTip;

  @NonNull
  public final ViewPager vpHome;

  /**
   * Private, so bind is the only way to get an instance; it stores the references as given and
   * relies on bind's null checks having passed.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull Banner bannerHome,
      @NonNull LinearLayout llConnectDoc, @NonNull LinearLayout llConnectUsb,
      @NonNull LinearLayout llConnectWifi, @NonNull LinearLayout llVip,
      @NonNull SlidingTabLayout tabHome, @NonNull TextView tvCacheClear,
      @NonNull TextView tvVipOpen, @NonNull TextView tvVipTip, @NonNull ViewPager vpHome) {
    this.rootView = rootView;
    this.bannerHome = bannerHome;
    this.llConnectDoc = llConnectDoc;
    this.llConnectUsb = llConnectUsb;
    this.llConnectWifi = llConnectWifi;
    this.llVip = llVip;
    this.tabHome = tabHome;
    this.tvCacheClear = tvCacheClear;
    this.tvVipOpen = tvVipOpen;
    this.tvVipTip = tvVipTip;
    this.vpHome = vpHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false but still passes parent, so the inflater can build layout
    // params for the root from it; attaching is done separately below. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it in the exception.
    int id;
    // A failed lookup breaks out of this labelled block and skips the return, so the code after
    // the block runs only when a view is missing.
    missingId: {
      id = R.id.banner_home;
      Banner bannerHome = ViewBindings.findChildViewById(rootView, id);
      if (bannerHome == null) {
        break missingId;
      }

      id = R.id.ll_connect_doc;
      LinearLayout llConnectDoc = ViewBindings.findChildViewById(rootView, id);
      if (llConnectDoc == null) {
        break missingId;
      }

      id = R.id.ll_connect_usb;
      LinearLayout llConnectUsb = ViewBindings.findChildViewById(rootView, id);
      if (llConnectUsb == null) {
        break missingId;
      }

      id = R.id.ll_connect_wifi;
      LinearLayout llConnectWifi = ViewBindings.findChildViewById(rootView, id);
      if (llConnectWifi == null) {
        break missingId;
      }

      id = R.id.ll_vip;
      LinearLayout llVip = ViewBindings.findChildViewById(rootView, id);
      if (llVip == null) {
        break missingId;
      }

      id = R.id.tab_home;
      SlidingTabLayout tabHome = ViewBindings.findChildViewById(rootView, id);
      if (tabHome == null) {
        break missingId;
      }

      id = R.id.tv_cache_clear;
      TextView tvCacheClear = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheClear == null) {
        break missingId;
      }

      id = R.id.tv_vip_open;
      TextView tvVipOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvVipOpen == null) {
        break missingId;
      }

      id = R.id.tv_vip_tip;
      TextView tvVipTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTip == null) {
        break missingId;
      }

      id = R.id.vp_home;
      ViewPager vpHome = ViewBindings.findChildViewById(rootView, id);
      if (vpHome == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new FragmentHomeBinding((LinearLayout) rootView, bannerHome, llConnectDoc, llConnectUsb,
          llConnectWifi, llVip, tabHome, tvCacheClear, tvVipOpen, tvVipTip, vpHome);
    }
    // getResourceName gives the id in package:type/entry form, so a missing banner produces a
    // message ending in :id/banner_home.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
