/*
 * Holds direct references to the views of the activity_live_setting layout, so callers reach them
 * without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads, which both end in bind, or passes an already inflated view straight to bind. bind
 * resolves all twenty-three required children under the root and throws at the first one it cannot
 * find. Otherwise it hands every reference to the private constructor. The fields are final, so
 * the bound set of views never changes after construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;
import com.selmetia.uploader.common.weight.AvatarsGroup;

public final class ActivityLiveSettingBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed only through getRoot. bind casts the
   * view it receives to LinearLayout, so a view whose root is another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public child reference is non-null by construction, because bind reaches the constructor
   * only after each lookup has returned a view.
   */
  @NonNull
  public final AvatarsGroup agAvatars;

  @NonNull
  public final AvatarsGroup agCooperators;

  @NonNull
  public final ConstraintLayout clSettingAttr;

  @NonNull
  public final ConstraintLayout clSettingBasic;

  @NonNull
  public final ConstraintLayout clSettingSubAlbum;

  @NonNull
  public final ImageView ivSettingCover;

  @NonNull
  public final LinearLayout llSettingCooperator;

  @NonNull
  public final LinearLayout llSettingParticipator;

  @NonNull
  public final RelativeLayout rlIsPublic;

  @NonNull
  public final RelativeLayout rlSettingWatermark;

  @NonNull
  public final Switch swSettingVisibleOnly;

  @NonNull
  public final TextView tvAttr;

  @NonNull
  public final TextView tvAttrTips;

  @NonNull
  public final TextView tvIsPublic;

  @NonNull
  public final TextView tvRemoveLive;

  @NonNull
  public final TextView tvSettingDate;

  @NonNull
  public final TextView tvSettingLocation;

  @NonNull
  public final TextView tvSettingName;

  @NonNull
  public final TextView tvSettingPassword;

  @NonNull
  public final TextView tvSettingSplash;

  @NonNull
  public final TextView tvSettingWatermark;

  @NonNull
  public final TextView tvSubAlbum;

  @NonNull
  public final TextView tvSubAlbumTips;

  /**
   * Private, so within this class an instance can only come from bind, directly or through
   * inflate. It stores the references without checking them and relies on bind having already
   * stopped at any null.
   */
  private ActivityLiveSettingBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarsGroup agAvatars, @NonNull AvatarsGroup agCooperators,
      @NonNull ConstraintLayout clSettingAttr, @NonNull ConstraintLayout clSettingBasic,
      @NonNull ConstraintLayout clSettingSubAlbum, @NonNull ImageView ivSettingCover,
      @NonNull LinearLayout llSettingCooperator, @NonNull LinearLayout llSettingParticipator,
      @NonNull RelativeLayout rlIsPublic, @NonNull RelativeLayout rlSettingWatermark,
      @NonNull Switch swSettingVisibleOnly, @NonNull TextView tvAttr, @NonNull TextView tvAttrTips,
      @NonNull TextView tvIsPublic, @NonNull TextView tvRemoveLive, @NonNull TextView tvSettingDate,
      @NonNull TextView tvSettingLocation, @NonNull TextView tvSettingName,
      @NonNull TextView tvSettingPassword, @NonNull TextView tvSettingSplash,
      @NonNull TextView tvSettingWatermark, @NonNull TextView tvSubAlbum,
      @NonNull TextView tvSubAlbumTips) {
    this.rootView = rootView;
    this.agAvatars = agAvatars;
    this.agCooperators = agCooperators;
    this.clSettingAttr = clSettingAttr;
    this.clSettingBasic = clSettingBasic;
    this.clSettingSubAlbum = clSettingSubAlbum;
    this.ivSettingCover = ivSettingCover;
    this.llSettingCooperator = llSettingCooperator;
    this.llSettingParticipator = llSettingParticipator;
    this.rlIsPublic = rlIsPublic;
    this.rlSettingWatermark = rlSettingWatermark;
    this.swSettingVisibleOnly = swSettingVisibleOnly;
    this.tvAttr = tvAttr;
    this.tvAttrTips = tvAttrTips;
    this.tvIsPublic = tvIsPublic;
    this.tvRemoveLive = tvRemoveLive;
    this.tvSettingDate = tvSettingDate;
    this.tvSettingLocation = tvSettingLocation;
    this.tvSettingName = tvSettingName;
    this.tvSettingPassword = tvSettingPassword;
    this.tvSettingSplash = tvSettingSplash;
    this.tvSettingWatermark = tvSettingWatermark;
    this.tvSubAlbum = tvSubAlbum;
    this.tvSubAlbumTips = tvSubAlbumTips;
  }

  /**
   * Satisfies ViewBinding by returning the exact root that bind received, typed as LinearLayout
   * rather than plain View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated root gets no layout parameters from a
   * container and is attached nowhere; the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityLiveSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, because with true LayoutInflater returns
    // the parent instead of the layout's own root, which bind needs; the parent here only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_live_setting, parent, false);
    // Attachment is done by hand after inflation. attachToParent true with a null parent throws a
    // NullPointerException at addView, so a parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each local takes its type from the generic return of findChildViewById. A view that has the
   * right ID but a different class therefore fails with a ClassCastException at its assignment
   * instead of yielding null.
   */
  @NonNull
  public static ActivityLiveSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump past the constructor straight to the error
    // path. id is written before each lookup, so on exit it names the view that was not found.
    missingId: {
      id = R.id.ag_avatars;
      AvatarsGroup agAvatars = ViewBindings.findChildViewById(rootView, id);
      if (agAvatars == null) {
        break missingId;
      }

      id = R.id.ag_cooperators;
      AvatarsGroup agCooperators = ViewBindings.findChildViewById(rootView, id);
      if (agCooperators == null) {
        break missingId;
      }

      id = R.id.cl_setting_attr;
      ConstraintLayout clSettingAttr = ViewBindings.findChildViewById(rootView, id);
      if (clSettingAttr == null) {
        break missingId;
      }

      id = R.id.cl_setting_basic;
      ConstraintLayout clSettingBasic = ViewBindings.findChildViewById(rootView, id);
      if (clSettingBasic == null) {
        break missingId;
      }

      id = R.id.cl_setting_sub_album;
      ConstraintLayout clSettingSubAlbum = ViewBindings.findChildViewById(rootView, id);
      if (clSettingSubAlbum == null) {
        break missingId;
      }

      id = R.id.iv_setting_cover;
      ImageView ivSettingCover = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingCover == null) {
        break missingId;
      }

      id = R.id.ll_setting_cooperator;
      LinearLayout llSettingCooperator = ViewBindings.findChildViewById(rootView, id);
      if (llSettingCooperator == null) {
        break missingId;
      }

      id = R.id.ll_setting_participator;
      LinearLayout llSettingParticipator = ViewBindings.findChildViewById(rootView, id);
      if (llSettingParticipator == null) {
        break missingId;
      }

      id = R.id.rl_is_public;
      RelativeLayout rlIsPublic = ViewBindings.findChildViewById(rootView, id);
      if (rlIsPublic == null) {
        break missingId;
      }

      id = R.id.rl_setting_watermark;
      RelativeLayout rlSettingWatermark = ViewBindings.findChildViewById(rootView, id);
      if (rlSettingWatermark == null) {
        break missingId;
      }

      id = R.id.sw_setting_visible_only;
      Switch swSettingVisibleOnly = ViewBindings.findChildViewById(rootView, id);
      if (swSettingVisibleOnly == null) {
        break missingId;
      }

      id = R.id.tv_attr;
      TextView tvAttr = ViewBindings.findChildViewById(rootView, id);
      if (tvAttr == null) {
        break missingId;
      }

      id = R.id.tv_attr_tips;
      TextView tvAttrTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAttrTips == null) {
        break missingId;
      }

      id = R.id.tv_is_public;
      TextView tvIsPublic = ViewBindings.findChildViewById(rootView, id);
      if (tvIsPublic == null) {
        break missingId;
      }

      id = R.id.tv_remove_live;
      TextView tvRemoveLive = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveLive == null) {
        break missingId;
      }

      id = R.id.tv_setting_date;
      TextView tvSettingDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingDate == null) {
        break missingId;
      }

      id = R.id.tv_setting_location;
      TextView tvSettingLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingLocation == null) {
        break missingId;
      }

      id = R.id.tv_setting_name;
      TextView tvSettingName = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingName == null) {
        break missingId;
      }

      id = R.id.tv_setting_password;
      TextView tvSettingPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingPassword == null) {
        break missingId;
      }

      id = R.id.tv_setting_splash;
      TextView tvSettingSplash = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingSplash == null) {
        break missingId;
      }

      id = R.id.tv_setting_watermark;
      TextView tvSettingWatermark = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingWatermark == null) {
        break missingId;
      }

      id = R.id.tv_sub_album;
      TextView tvSubAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvSubAlbum == null) {
        break missingId;
      }

      id = R.id.tv_sub_album_tips;
      TextView tvSubAlbumTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSubAlbumTips == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded, so every argument passed here is
      // non-null.
      return new ActivityLiveSettingBinding((LinearLayout) rootView, agAvatars, agCooperators,
          clSettingAttr, clSettingBasic, clSettingSubAlbum, ivSettingCover, llSettingCooperator,
          llSettingParticipator, rlIsPublic, rlSettingWatermark, swSettingVisibleOnly, tvAttr,
          tvAttrTips, tvIsPublic, tvRemoveLive, tvSettingDate, tvSettingLocation, tvSettingName,
          tvSettingPassword, tvSettingSplash, tvSettingWatermark, tvSubAlbum, tvSubAlbumTips);
    }
    // For example, if every view through tv_attr_tips is present but tv_is_public is absent, id
    // still holds R.id.tv_is_public and getResourceName turns it into the package-qualified name
    // for the message. Later views such as tv_remove_live are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's @NonNull result true, so callers never
    // need a null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
