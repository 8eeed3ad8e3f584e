/*
 * Binds the views of the activity_live_setting_upload layout to typed public fields, so callers
 * can reach forty child views without looking each one up themselves. Either inflate overload
 * builds the layout and passes its root to bind. bind looks up every child id in a fixed order and
 * stops at the first one that is absent. Only when all are found does it call the private
 * constructor, so each field of a returned object is non-null. The object holds view references
 * and nothing else, and getRoot returns the root that bind received.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.CommonTabLayout;
import com.selmetia.uploader.R;

/**
 * Implements ViewBinding so that code written against that interface can get the root through
 * getRoot without knowing this layout's fields.
 */
public final class ActivityLiveSettingUploadBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts whatever view it receives to
   * LinearLayout, so the layout's top element must be a LinearLayout or a subclass.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only indices 1, 2 and 4 have a container and a radio button in this class. Index 3 appears
   * further down as three text views only.
   */
  @NonNull
  public final ConstraintLayout clFormat1;

  @NonNull
  public final ConstraintLayout clFormat2;

  @NonNull
  public final ConstraintLayout clFormat4;

  @NonNull
  public final ConstraintLayout clMode1;

  @NonNull
  public final ConstraintLayout clMode2;

  @NonNull
  public final ConstraintLayout clModeComputer;

  @NonNull
  public final ConstraintLayout clModeManual;

  @NonNull
  public final ConstraintLayout clModeVideo;

  @NonNull
  public final ConstraintLayout clVisibleSetting;

  @NonNull
  public final ImageView ivModeVideo;

  @NonNull
  public final LinearLayout llUploadAuto;

  @NonNull
  public final LinearLayout llUploadManual;

  /**
   * The radio buttons are held as separate fields. Nothing in this class groups them or keeps
   * their checked states consistent, so any exclusivity must come from the layout or the caller.
   */
  @NonNull
  public final RadioButton rbFormat1;

  @NonNull
  public final RadioButton rbFormat2;

  @NonNull
  public final RadioButton rbFormat4;

  @NonNull
  public final RadioButton rbMode1;

  @NonNull
  public final RadioButton rbMode2;

  @NonNull
  public final ConstraintLayout rlDefaultSubAlbum;

  /**
   * Typed as CommonTabLayout from the flyco tablayout library. The view declared under
   * tab_upload_mode must be that class or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final CommonTabLayout tabUploadMode;

  @NonNull
  public final TextView tvDefaultSubAlbum;

  @NonNull
  public final TextView tvDefaultSubAlbumTips;

  @NonNull
  public final TextView tvDefaultSubValue;

  @NonNull
  public final TextView tvFormat1SubTitle;

  @NonNull
  public final TextView tvFormat1Title;

  @NonNull
  public final TextView tvFormat2SubTitle;

  @NonNull
  public final TextView tvFormat2Title;

  @NonNull
  public final TextView tvFormat2Upgrade;

  @NonNull
  public final TextView tvFormat3SubTitle;

  @NonNull
  public final TextView tvFormat3Title;

  @NonNull
  public final TextView tvFormat3Upgrade;

  @NonNull
  public final TextView tvFormat4SubTitle;

  @NonNull
  public final TextView tvFormat4Title;

  @NonNull
  public final TextView tvFormat4Upgrade;

  @NonNull
  public final TextView tvMode1SubTitle;

  @NonNull
  public final TextView tvMode1Title;

  @NonNull
  public final TextView tvMode2Title;

  @NonNull
  public final TextView tvVideoUploadStatus;

  @NonNull
  public final TextView tvVisibleSetting;

  @NonNull
  public final TextView tvVisibleSettingDesc;

  @NonNull
  public final TextView tvVisibleSettingValue;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The annotations restate that guarantee but do not enforce it at run time.
   */
  private ActivityLiveSettingUploadBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clFormat1, @NonNull ConstraintLayout clFormat2,
      @NonNull ConstraintLayout clFormat4, @NonNull ConstraintLayout clMode1,
      @NonNull ConstraintLayout clMode2, @NonNull ConstraintLayout clModeComputer,
      @NonNull ConstraintLayout clModeManual, @NonNull ConstraintLayout clModeVideo,
      @NonNull ConstraintLayout clVisibleSetting, @NonNull ImageView ivModeVideo,
      @NonNull LinearLayout llUploadAuto, @NonNull LinearLayout llUploadManual,
      @NonNull RadioButton rbFormat1, @NonNull RadioButton rbFormat2, @NonNull RadioButton rbFormat4,
      @NonNull RadioButton rbMode1, @NonNull RadioButton rbMode2,
      @NonNull ConstraintLayout rlDefaultSubAlbum, @NonNull CommonTabLayout tabUploadMode,
      @NonNull TextView tvDefaultSubAlbum, @NonNull TextView tvDefaultSubAlbumTips,
      @NonNull TextView tvDefaultSubValue, @NonNull TextView tvFormat1SubTitle,
      @NonNull TextView tvFormat1Title, @NonNull TextView tvFormat2SubTitle,
      @NonNull TextView tvFormat2Title, @NonNull TextView tvFormat2Upgrade,
      @NonNull TextView tvFormat3SubTitle, @NonNull TextView tvFormat3Title,
      @NonNull TextView tvFormat3Upgrade, @NonNull TextView tvFormat4SubTitle,
      @NonNull TextView tvFormat4Title, @NonNull TextView tvFormat4Upgrade,
      @NonNull TextView tvMode1SubTitle, @NonNull TextView tvMode1Title,
      @NonNull TextView tvMode2Title, @NonNull TextView tvVideoUploadStatus,
      @NonNull TextView tvVisibleSetting, @NonNull TextView tvVisibleSettingDesc,
      @NonNull TextView tvVisibleSettingValue) {
    // Each argument goes to the field of the same name. The parameter order must match the call at
    // the end of bind: many parameters share a type, so a swap would still compile but bind the
    // wrong view.
    this.rootView = rootView;
    this.clFormat1 = clFormat1;
    this.clFormat2 = clFormat2;
    this.clFormat4 = clFormat4;
    this.clMode1 = clMode1;
    this.clMode2 = clMode2;
    this.clModeComputer = clModeComputer;
    this.clModeManual = clModeManual;
    this.clModeVideo = clModeVideo;
    this.clVisibleSetting = clVisibleSetting;
    this.ivModeVideo = ivModeVideo;
    this.llUploadAuto = llUploadAuto;
    this.llUploadManual = llUploadManual;
    this.rbFormat1 = rbFormat1;
    this.rbFormat2 = rbFormat2;
    this.rbFormat4 = rbFormat4;
    this.rbMode1 = rbMode1;
    this.rbMode2 = rbMode2;
    this.rlDefaultSubAlbum = rlDefaultSubAlbum;
    this.tabUploadMode = tabUploadMode;
    this.tvDefaultSubAlbum = tvDefaultSubAlbum;
    this.tvDefaultSubAlbumTips = tvDefaultSubAlbumTips;
    this.tvDefaultSubValue = tvDefaultSubValue;
    this.tvFormat1SubTitle = tvFormat1SubTitle;
    this.tvFormat1Title = tvFormat1Title;
    this.tvFormat2SubTitle = tvFormat2SubTitle;
    this.tvFormat2Title = tvFormat2Title;
    this.tvFormat2Upgrade = tvFormat2Upgrade;
    this.tvFormat3SubTitle = tvFormat3SubTitle;
    this.tvFormat3Title = tvFormat3Title;
    this.tvFormat3Upgrade = tvFormat3Upgrade;
    this.tvFormat4SubTitle = tvFormat4SubTitle;
    this.tvFormat4Title = tvFormat4Title;
    this.tvFormat4Upgrade = tvFormat4Upgrade;
    this.tvMode1SubTitle = tvMode1SubTitle;
    this.tvMode1Title = tvMode1Title;
    this.tvMode2Title = tvMode2Title;
    this.tvVideoUploadStatus = tvVideoUploadStatus;
    this.tvVisibleSetting = tvVisibleSetting;
    this.tvVisibleSettingDesc = tvVisibleSettingDesc;
    this.tvVisibleSettingValue = tvVisibleSettingValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object that bind stored, not a fresh lookup.
    return rootView;
  }

  @NonNull
  public static ActivityLiveSettingUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no LayoutParams from a
    // container and nothing is attached. The caller must place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveSettingUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build LayoutParams from that parent for the
    // root's layout attributes, while attachment is left to the step below. When attachToParent is
    // true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_live_setting_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if an id is absent the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  /**
   * Looks up each required child below rootView by id, in field order, and returns a binding only
   * when all forty are found. The first absent id ends the search and is the only one reported.
   * For example, if both tv_format2_title and tv_mode1_title are absent, the message names
   * tv_format2_title, because it is checked earlier.
   */
  @NonNull
  public static ActivityLiveSettingUploadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // findChildViewById searches the children of rootView and returns null when none has the id.
      // The result is assigned through an implicit cast, so a view that has the right id but a
      // different class throws ClassCastException here rather than taking the null branch.
      id = R.id.cl_format1;
      ConstraintLayout clFormat1 = ViewBindings.findChildViewById(rootView, id);
      if (clFormat1 == null) {
        break missingId;
      }

      id = R.id.cl_format2;
      ConstraintLayout clFormat2 = ViewBindings.findChildViewById(rootView, id);
      if (clFormat2 == null) {
        break missingId;
      }

      id = R.id.cl_format4;
      ConstraintLayout clFormat4 = ViewBindings.findChildViewById(rootView, id);
      if (clFormat4 == null) {
        break missingId;
      }

      id = R.id.cl_mode1;
      ConstraintLayout clMode1 = ViewBindings.findChildViewById(rootView, id);
      if (clMode1 == null) {
        break missingId;
      }

      id = R.id.cl_mode2;
      ConstraintLayout clMode2 = ViewBindings.findChildViewById(rootView, id);
      if (clMode2 == null) {
        break missingId;
      }

      id = R.id.cl_mode_computer;
      ConstraintLayout clModeComputer = ViewBindings.findChildViewById(rootView, id);
      if (clModeComputer == null) {
        break missingId;
      }

      id = R.id.cl_mode_manual;
      ConstraintLayout clModeManual = ViewBindings.findChildViewById(rootView, id);
      if (clModeManual == null) {
        break missingId;
      }

      id = R.id.cl_mode_video;
      ConstraintLayout clModeVideo = ViewBindings.findChildViewById(rootView, id);
      if (clModeVideo == null) {
        break missingId;
      }

      id = R.id.cl_visible_setting;
      ConstraintLayout clVisibleSetting = ViewBindings.findChildViewById(rootView, id);
      if (clVisibleSetting == null) {
        break missingId;
      }

      id = R.id.iv_mode_video;
      ImageView ivModeVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivModeVideo == null) {
        break missingId;
      }

      id = R.id.ll_upload_auto;
      LinearLayout llUploadAuto = ViewBindings.findChildViewById(rootView, id);
      if (llUploadAuto == null) {
        break missingId;
      }

      id = R.id.ll_upload_manual;
      LinearLayout llUploadManual = ViewBindings.findChildViewById(rootView, id);
      if (llUploadManual == null) {
        break missingId;
      }

      id = R.id.rb_format1;
      RadioButton rbFormat1 = ViewBindings.findChildViewById(rootView, id);
      if (rbFormat1 == null) {
        break missingId;
      }

      id = R.id.rb_format2;
      RadioButton rbFormat2 = ViewBindings.findChildViewById(rootView, id);
      if (rbFormat2 == null) {
        break missingId;
      }

      id = R.id.rb_format4;
      RadioButton rbFormat4 = ViewBindings.findChildViewById(rootView, id);
      if (rbFormat4 == null) {
        break missingId;
      }

      id = R.id.rb_mode1;
      RadioButton rbMode1 = ViewBindings.findChildViewById(rootView, id);
      if (rbMode1 == null) {
        break missingId;
      }

      id = R.id.rb_mode2;
      RadioButton rbMode2 = ViewBindings.findChildViewById(rootView, id);
      if (rbMode2 == null) {
        break missingId;
      }

      // The view under rl_default_sub_album must be a ConstraintLayout or a subclass, since that
      // is the type it is assigned to.
      id = R.id.rl_default_sub_album;
      ConstraintLayout rlDefaultSubAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rlDefaultSubAlbum == null) {
        break missingId;
      }

      id = R.id.tab_upload_mode;
      CommonTabLayout tabUploadMode = ViewBindings.findChildViewById(rootView, id);
      if (tabUploadMode == null) {
        break missingId;
      }

      id = R.id.tv_default_sub_album;
      TextView tvDefaultSubAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultSubAlbum == null) {
        break missingId;
      }

      id = R.id.tv_default_sub_album_tips;
      TextView tvDefaultSubAlbumTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultSubAlbumTips == null) {
        break missingId;
      }

      id = R.id.tv_default_sub_value;
      TextView tvDefaultSubValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultSubValue == null) {
        break missingId;
      }

      id = R.id.tv_format1_sub_title;
      TextView tvFormat1SubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFormat1SubTitle == null) {
        break missingId;
      }

      id = R.id.tv_format1_title;
      TextView tvFormat1Title = ViewBindings.findChildViewById(rootView, id);
      if (tvFormat1Title == null) {
        break missingId;
      }

      id = R.id.tv_format2_sub_title;
      TextView tvFormat2SubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFormat2SubTitle == null) {
        break missingId;
      }

      id = R.id.tv_format2_title;
      TextView tvFormat2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvFormat2Title == null) {
        break missingId;
      }

      id = R.id.tv_format2_upgrade;
      TextView tvFormat2Upgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvFormat2Upgrade == null) {
        break missingId;
      }

      // Format 3 is required only as these three text views. No format3 container or radio button
      // is looked up, so the layout may lack them without bind failing.
      id = R.id.tv_format3_sub_title;
      TextView tvFormat3SubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFormat3SubTitle == null) {
        break missingId;
      }

      id = R.id.tv_format3_title;
      TextView tvFormat3Title = ViewBindings.findChildViewById(rootView, id);
      if (tvFormat3Title == null) {
        break missingId;
      }

      id = R.id.tv_format3_upgrade;
      TextView tvFormat3Upgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvFormat3Upgrade == null) {
        break missingId;
      }

      id = R.id.tv_format4_sub_title;
      TextView tvFormat4SubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFormat4SubTitle == null) {
        break missingId;
      }

      id = R.id.tv_format4_title;
      TextView tvFormat4Title = ViewBindings.findChildViewById(rootView, id);
      if (tvFormat4Title == null) {
        break missingId;
      }

      id = R.id.tv_format4_upgrade;
      TextView tvFormat4Upgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvFormat4Upgrade == null) {
        break missingId;
      }

      id = R.id.tv_mode1_sub_title;
      TextView tvMode1SubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMode1SubTitle == null) {
        break missingId;
      }

      id = R.id.tv_mode1_title;
      TextView tvMode1Title = ViewBindings.findChildViewById(rootView, id);
      if (tvMode1Title == null) {
        break missingId;
      }

      id = R.id.tv_mode2_title;
      TextView tvMode2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvMode2Title == null) {
        break missingId;
      }

      id = R.id.tv_video_upload_status;
      TextView tvVideoUploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoUploadStatus == null) {
        break missingId;
      }

      id = R.id.tv_visible_setting;
      TextView tvVisibleSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvVisibleSetting == null) {
        break missingId;
      }

      id = R.id.tv_visible_setting_desc;
      TextView tvVisibleSettingDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVisibleSettingDesc == null) {
        break missingId;
      }

      id = R.id.tv_visible_setting_value;
      TextView tvVisibleSettingValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVisibleSettingValue == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded, so no constructor argument is null. The
      // cast still requires rootView itself to be a LinearLayout, and it throws ClassCastException
      // otherwise, even though all the children were found.
      return new ActivityLiveSettingUploadBinding((LinearLayout) rootView, clFormat1, clFormat2,
          clFormat4, clMode1, clMode2, clModeComputer, clModeManual, clModeVideo, clVisibleSetting,
          ivModeVideo, llUploadAuto, llUploadManual, rbFormat1, rbFormat2, rbFormat4, rbMode1,
          rbMode2, rlDefaultSubAlbum, tabUploadMode, tvDefaultSubAlbum, tvDefaultSubAlbumTips,
          tvDefaultSubValue, tvFormat1SubTitle, tvFormat1Title, tvFormat2SubTitle, tvFormat2Title,
          tvFormat2Upgrade, tvFormat3SubTitle, tvFormat3Title, tvFormat3Upgrade, tvFormat4SubTitle,
          tvFormat4Title, tvFormat4Upgrade, tvMode1SubTitle, tvMode1Title, tvMode2Title,
          tvVideoUploadStatus, tvVisibleSetting, tvVisibleSettingDesc, tvVisibleSettingValue);
    }
    // Reached only through a break, so id holds the first absent view's id. getResourceName turns
    // it into the package:id/name form, for example ending in id/cl_format1. It throws
    // Resources.NotFoundException itself if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name goes into the message, so an uncaught failure reports exactly which id the
    // layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
