/*
 * Binds the fragment_mine layout to 19 typed child references under a NestedScrollView root.
 * inflate builds the tree from the layout resource and calls bind on the root. bind looks up each
 * child by id in a fixed order and builds the instance through the private constructor only once
 * every lookup has succeeded, so all public fields are non-null. The first missing id ends binding
 * with a NullPointerException carrying its resource name, and a view found under an id but of a
 * class other than the field's type fails with a ClassCastException at its assignment.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;
import com.selmetia.uploader.common.weight.AvatarImageView;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, unlike the LinearLayout roots of the other bindings here; getRoot
   * returns it with that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final ConstraintLayout clAiModule;

  @NonNull
  public final ConstraintLayout clAlbumModule;

  @NonNull
  public final ConstraintLayout clStorageModule;

  @NonNull
  public final ConstraintLayout clUpgradeVip;

  /**
   * Declared as a plain View, so its lookup accepts a view of any class, but callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View ivAvatarStroke;

  /**
   * The view under iv_mine_avatar must be an AvatarImageView or a subclass of it, or bind throws
   * ClassCastException when assigning it.
   */
  @NonNull
  public final AvatarImageView ivMineAvatar;

  @NonNull
  public final ImageView ivMineBlurBackground;

  @NonNull
  public final ImageView ivMineSetting;

  @NonNull
  public final ConstraintLayout mineHeaderContent;

  @NonNull
  public final TextView tvAiHome;

  @NonNull
  public final TextView tvAlbumHome;

  @NonNull
  public final TextView tvChangeProfile;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvMineName;

  /**
   * Typed as FrameLayout despite its prefix, so the layout must put a FrameLayout or subclass
   * under this id and callers get no TextView methods on it.
   */
  @NonNull
  public final FrameLayout tvMinePreview;

  @NonNull
  public final TextView tvMineVip;

  @NonNull
  public final TextView tvSwitchApp;

  @NonNull
  public final TextView tvVipExpireDate;

  /**
   * Private and called only from bind, after all 19 lookups have returned views; it stores them
   * without further checks.
   */
  private FragmentMineBinding(@NonNull NestedScrollView rootView, @NonNull Button btnLogout,
      @NonNull ConstraintLayout clAiModule, @NonNull ConstraintLayout clAlbumModule,
      @NonNull ConstraintLayout clStorageModule, @NonNull ConstraintLayout clUpgradeVip,
      @NonNull View ivAvatarStroke, @NonNull AvatarImageView ivMineAvatar,
      @NonNull ImageView ivMineBlurBackground, @NonNull ImageView ivMineSetting,
      @NonNull ConstraintLayout mineHeaderContent, @NonNull TextView tvAiHome,
      @NonNull TextView tvAlbumHome, @NonNull TextView tvChangeProfile, @NonNull TextView tvContact,
      @NonNull TextView tvMineName, @NonNull FrameLayout tvMinePreview, @NonNull TextView tvMineVip,
      @NonNull TextView tvSwitchApp, @NonNull TextView tvVipExpireDate) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.clAiModule = clAiModule;
    this.clAlbumModule = clAlbumModule;
    this.clStorageModule = clStorageModule;
    this.clUpgradeVip = clUpgradeVip;
    this.ivAvatarStroke = ivAvatarStroke;
    this.ivMineAvatar = ivMineAvatar;
    this.ivMineBlurBackground = ivMineBlurBackground;
    this.ivMineSetting = ivMineSetting;
    this.mineHeaderContent = mineHeaderContent;
    this.tvAiHome = tvAiHome;
    this.tvAlbumHome = tvAlbumHome;
    this.tvChangeProfile = tvChangeProfile;
    this.tvContact = tvContact;
    this.tvMineName = tvMineName;
    this.tvMinePreview = tvMinePreview;
    this.tvMineVip = tvMineVip;
    this.tvSwitchApp = tvSwitchApp;
    this.tvVipExpireDate = tvVipExpireDate;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the scroll view root, the view a fragment returns as its content.
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached while still letting parent shape the root's layout params; the addView
    // below attaches it, and a true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it in the exception.
    int id;
    // Each null lookup breaks out of this labelled block, skipping the return, and id is left
    // holding the id that failed.
    missingId: {
      // Lookups run in this order, so with btn_logout and tv_contact both missing the exception
      // names only btn_logout.
      id = R.id.btn_logout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.cl_ai_module;
      ConstraintLayout clAiModule = ViewBindings.findChildViewById(rootView, id);
      if (clAiModule == null) {
        break missingId;
      }

      id = R.id.cl_album_module;
      ConstraintLayout clAlbumModule = ViewBindings.findChildViewById(rootView, id);
      if (clAlbumModule == null) {
        break missingId;
      }

      id = R.id.cl_storage_module;
      ConstraintLayout clStorageModule = ViewBindings.findChildViewById(rootView, id);
      if (clStorageModule == null) {
        break missingId;
      }

      id = R.id.cl_upgrade_vip;
      ConstraintLayout clUpgradeVip = ViewBindings.findChildViewById(rootView, id);
      if (clUpgradeVip == null) {
        break missingId;
      }

      id = R.id.iv_avatar_stroke;
      // Because the target type is View, this lookup fails only when no view has the id, never
      // because of its class.
      View ivAvatarStroke = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarStroke == null) {
        break missingId;
      }

      id = R.id.iv_mine_avatar;
      AvatarImageView ivMineAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMineAvatar == null) {
        break missingId;
      }

      id = R.id.iv_mine_blur_background;
      ImageView ivMineBlurBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivMineBlurBackground == null) {
        break missingId;
      }

      id = R.id.iv_mine_setting;
      ImageView ivMineSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivMineSetting == null) {
        break missingId;
      }

      id = R.id.mine_header_content;
      ConstraintLayout mineHeaderContent = ViewBindings.findChildViewById(rootView, id);
      if (mineHeaderContent == null) {
        break missingId;
      }

      id = R.id.tv_ai_home;
      TextView tvAiHome = ViewBindings.findChildViewById(rootView, id);
      if (tvAiHome == null) {
        break missingId;
      }

      id = R.id.tv_album_home;
      TextView tvAlbumHome = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumHome == null) {
        break missingId;
      }

      id = R.id.tv_change_profile;
      TextView tvChangeProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeProfile == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_mine_name;
      TextView tvMineName = ViewBindings.findChildViewById(rootView, id);
      if (tvMineName == null) {
        break missingId;
      }

      id = R.id.tv_mine_preview;
      // The assignment casts to FrameLayout, so a view of another class under tv_mine_preview
      // throws ClassCastException here rather than reaching the null check.
      FrameLayout tvMinePreview = ViewBindings.findChildViewById(rootView, id);
      if (tvMinePreview == null) {
        break missingId;
      }

      id = R.id.tv_mine_vip;
      TextView tvMineVip = ViewBindings.findChildViewById(rootView, id);
      if (tvMineVip == null) {
        break missingId;
      }

      id = R.id.tv_switch_app;
      TextView tvSwitchApp = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchApp == null) {
        break missingId;
      }

      id = R.id.tv_vip_expire_date;
      TextView tvVipExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (tvVipExpireDate == null) {
        break missingId;
      }

      // The layout's root element must be a NestedScrollView; a LinearLayout or any other root
      // fails this cast.
      return new FragmentMineBinding((NestedScrollView) rootView, btnLogout, clAiModule,
          clAlbumModule, clStorageModule, clUpgradeVip, ivAvatarStroke, ivMineAvatar,
          ivMineBlurBackground, ivMineSetting, mineHeaderContent, tvAiHome, tvAlbumHome,
          tvChangeProfile, tvContact, tvMineName, tvMinePreview, tvMineVip, tvSwitchApp,
          tvVipExpireDate);
    }
    // Resolves the failed id to its package:type/entry name, so a missing logout button yields a
    // message ending in :id/btn_logout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
