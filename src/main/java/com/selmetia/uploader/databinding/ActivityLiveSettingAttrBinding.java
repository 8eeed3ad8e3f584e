/*
 * Wraps the activity_live_setting_attr layout in a binding whose thirteen child fields are
 * resolved once and never change. The inflate overloads inflate the layout without attaching it,
 * optionally add it to a parent, and pass the root to bind. bind looks up each required child by
 * id in declaration order and either builds the binding or throws a NullPointerException naming
 * the first id it could not find. The root must be a LinearLayout for the final cast to succeed.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;
import com.selmetia.uploader.common.weight.AvatarsGroup;

public final class ActivityLiveSettingAttrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * AvatarsGroup is a view class from this project's common.weight package; bind assigns it like
   * any other child, so the view with id ag_member must be an instance of it.
   */
  @NonNull
  public final AvatarsGroup agMember;

  @NonNull
  public final LinearLayout llSettingTeamMember;

  @NonNull
  public final RelativeLayout rlCanDownload;

  @NonNull
  public final RelativeLayout rlCategory;

  @NonNull
  public final RelativeLayout rlCreateDate;

  @NonNull
  public final RelativeLayout rlDisplayMultiple;

  /**
   * These are android.widget.Switch views; a view of another class under one of the sw_ ids throws
   * ClassCastException when bind assigns it.
   */
  @NonNull
  public final Switch swContactButton;

  @NonNull
  public final Switch swCoverCarousels;

  @NonNull
  public final Switch swReserveButton;

  @NonNull
  public final TextView tvCanDownload;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvDisplayMultiple;

  /**
   * Private, so bind is the only way to get an instance; it receives the cast root and thirteen
   * views that bind has already checked for null.
   */
  private ActivityLiveSettingAttrBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarsGroup agMember, @NonNull LinearLayout llSettingTeamMember,
      @NonNull RelativeLayout rlCanDownload, @NonNull RelativeLayout rlCategory,
      @NonNull RelativeLayout rlCreateDate, @NonNull RelativeLayout rlDisplayMultiple,
      @NonNull Switch swContactButton, @NonNull Switch swCoverCarousels,
      @NonNull Switch swReserveButton, @NonNull TextView tvCanDownload,
      @NonNull TextView tvCategory, @NonNull TextView tvCreateDate,
      @NonNull TextView tvDisplayMultiple) {
    this.rootView = rootView;
    this.agMember = agMember;
    this.llSettingTeamMember = llSettingTeamMember;
    this.rlCanDownload = rlCanDownload;
    this.rlCategory = rlCategory;
    this.rlCreateDate = rlCreateDate;
    this.rlDisplayMultiple = rlDisplayMultiple;
    this.swContactButton = swContactButton;
    this.swCoverCarousels = swCoverCarousels;
    this.swReserveButton = swReserveButton;
    this.tvCanDownload = tvCanDownload;
    this.tvCategory = tvCategory;
    this.tvCreateDate = tvCreateDate;
    this.tvDisplayMultiple = tvDisplayMultiple;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveSettingAttrBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent to size the root against, and the root
    // comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveSettingAttrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false guarantees that the returned view is the layout root
    // itself and not the parent, which bind requires; attaching is done by hand just after.
    View root = inflater.inflate(R.layout.activity_live_setting_attr, parent, false);
    // parent is annotated Nullable but must be non-null here, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveSettingAttrBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup jump past the constructor call to the error path, with id
    // left at the id that failed. ag_member is checked first, so a layout missing both it and
    // tv_category reports ag_member.
    missingId: {
      id = R.id.ag_member;
      AvatarsGroup agMember = ViewBindings.findChildViewById(rootView, id);
      if (agMember == null) {
        break missingId;
      }

      id = R.id.ll_setting_team_member;
      LinearLayout llSettingTeamMember = ViewBindings.findChildViewById(rootView, id);
      if (llSettingTeamMember == null) {
        break missingId;
      }

      id = R.id.rl_can_download;
      RelativeLayout rlCanDownload = ViewBindings.findChildViewById(rootView, id);
      if (rlCanDownload == null) {
        break missingId;
      }

      id = R.id.rl_category;
      RelativeLayout rlCategory = ViewBindings.findChildViewById(rootView, id);
      if (rlCategory == null) {
        break missingId;
      }

      id = R.id.rl_create_date;
      RelativeLayout rlCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (rlCreateDate == null) {
        break missingId;
      }

      id = R.id.rl_display_multiple;
      RelativeLayout rlDisplayMultiple = ViewBindings.findChildViewById(rootView, id);
      if (rlDisplayMultiple == null) {
        break missingId;
      }

      id = R.id.sw_contact_button;
      Switch swContactButton = ViewBindings.findChildViewById(rootView, id);
      if (swContactButton == null) {
        break missingId;
      }

      id = R.id.sw_cover_carousels;
      Switch swCoverCarousels = ViewBindings.findChildViewById(rootView, id);
      if (swCoverCarousels == null) {
        break missingId;
      }

      id = R.id.sw_reserve_button;
      Switch swReserveButton = ViewBindings.findChildViewById(rootView, id);
      if (swReserveButton == null) {
        break missingId;
      }

      id = R.id.tv_can_download;
      TextView tvCanDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvCanDownload == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_create_date;
      TextView tvCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateDate == null) {
        break missingId;
      }

      id = R.id.tv_display_multiple;
      TextView tvDisplayMultiple = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayMultiple == null) {
        break missingId;
      }

      // All thirteen lookups succeeded; the LinearLayout cast of rootView is the last check and
      // throws ClassCastException for any other root type.
      return new ActivityLiveSettingAttrBinding((LinearLayout) rootView, agMember,
          llSettingTeamMember, rlCanDownload, rlCategory, rlCreateDate, rlDisplayMultiple,
          swContactButton, swCoverCarousels, swReserveButton, tvCanDownload, tvCategory,
          tvCreateDate, tvDisplayMultiple);
    }
    // For a missing switch the message reads "Missing required view with ID:
    // com.selmetia.uploader:id/sw_contact_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
