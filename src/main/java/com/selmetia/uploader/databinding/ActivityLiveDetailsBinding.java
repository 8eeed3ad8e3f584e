/*
 * Holds typed references to the thirty-six required views of the live details layout. These
 * include containers, two RecyclerViews, a SmartRefreshLayout, the project's AISwitch and many
 * TextViews. The two inflate overloads build the view tree and pass it to bind, which can also be
 * called directly on a tree inflated elsewhere. bind checks the IDs one after another and returns
 * a filled instance only when every one is present; otherwise it throws a NullPointerException
 * naming the first missing ID. Nothing is cached between calls: each call yields a new binding
 * over the given tree.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;
import com.selmetia.uploader.common.weight.AISwitch;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityLiveDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout rather
   * than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set once in the constructor, so a binding always points at the
   * views of the tree it was created for. A new inflate gives a new binding.
   */
  @NonNull
  public final ConstraintLayout clUploadList;

  @NonNull
  public final FrameLayout flLiveDetails;

  @NonNull
  public final FrameLayout flLiveSetting;

  @NonNull
  public final FrameLayout flSharePreview;

  @NonNull
  public final FrameLayout guideUploadMode;

  @NonNull
  public final ImageView ivConnectStatus;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llAiStatus;

  @NonNull
  public final LinearLayout llConnectStatus;

  @NonNull
  public final LinearLayout llMultipleController;

  @NonNull
  public final LinearLayout llNormalController;

  /**
   * The two RecyclerViews are returned as found; no adapter or layout manager is set here, so
   * callers attach those before the lists can show items.
   */
  @NonNull
  public final RecyclerView rvLiveDetails;

  @NonNull
  public final RecyclerView rvSubAlbumTag;

  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final AISwitch swAiSwitch;

  @NonNull
  public final TextView tvAiFixed;

  @NonNull
  public final TextView tvAiRestCount;

  @NonNull
  public final TextView tvCameraOption;

  @NonNull
  public final TextView tvCameraSolution;

  @NonNull
  public final TextView tvCameraStatus;

  @NonNull
  public final TextView tvConnectStatus;

  @NonNull
  public final TextView tvConnectStatusAction;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvImageSort;

  @NonNull
  public final TextView tvImageWatermark;

  @NonNull
  public final TextView tvLiveTitle;

  @NonNull
  public final TextView tvLiveUpgrade;

  @NonNull
  public final TextView tvMove;

  @NonNull
  public final TextView tvMultipleChoice;

  @NonNull
  public final TextView tvPost;

  @NonNull
  public final TextView tvSettingUpload;

  @NonNull
  public final TextView tvUnpost;

  @NonNull
  public final TextView tvUploadText;

  @NonNull
  public final TextView tvUploadingCount;

  @NonNull
  public final TextView tvUsbOption;

  @NonNull
  public final TextView tvUsbStatus;

  /**
   * Only bind calls this, passing the 37 views positionally in field order. Since many arguments
   * share the TextView type, swapping two in that call would still compile yet wire fields to the
   * wrong views.
   */
  private ActivityLiveDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clUploadList, @NonNull FrameLayout flLiveDetails,
      @NonNull FrameLayout flLiveSetting, @NonNull FrameLayout flSharePreview,
      @NonNull FrameLayout guideUploadMode, @NonNull ImageView ivConnectStatus,
      @NonNull ImageView ivMore, @NonNull LinearLayout llAiStatus,
      @NonNull LinearLayout llConnectStatus, @NonNull LinearLayout llMultipleController,
      @NonNull LinearLayout llNormalController, @NonNull RecyclerView rvLiveDetails,
      @NonNull RecyclerView rvSubAlbumTag, @NonNull SmartRefreshLayout srlRefresh,
      @NonNull AISwitch swAiSwitch, @NonNull TextView tvAiFixed, @NonNull TextView tvAiRestCount,
      @NonNull TextView tvCameraOption, @NonNull TextView tvCameraSolution,
      @NonNull TextView tvCameraStatus, @NonNull TextView tvConnectStatus,
      @NonNull TextView tvConnectStatusAction, @NonNull TextView tvDel, @NonNull TextView tvImageSort,
      @NonNull TextView tvImageWatermark, @NonNull TextView tvLiveTitle,
      @NonNull TextView tvLiveUpgrade, @NonNull TextView tvMove,
      @NonNull TextView tvMultipleChoice, @NonNull TextView tvPost,
      @NonNull TextView tvSettingUpload, @NonNull TextView tvUnpost,
      @NonNull TextView tvUploadText, @NonNull TextView tvUploadingCount,
      @NonNull TextView tvUsbOption, @NonNull TextView tvUsbStatus) {
    this.rootView = rootView;
    this.clUploadList = clUploadList;
    this.flLiveDetails = flLiveDetails;
    this.flLiveSetting = flLiveSetting;
    this.flSharePreview = flSharePreview;
    this.guideUploadMode = guideUploadMode;
    this.ivConnectStatus = ivConnectStatus;
    this.ivMore = ivMore;
    this.llAiStatus = llAiStatus;
    this.llConnectStatus = llConnectStatus;
    this.llMultipleController = llMultipleController;
    this.llNormalController = llNormalController;
    this.rvLiveDetails = rvLiveDetails;
    this.rvSubAlbumTag = rvSubAlbumTag;
    this.srlRefresh = srlRefresh;
    this.swAiSwitch = swAiSwitch;
    this.tvAiFixed = tvAiFixed;
    this.tvAiRestCount = tvAiRestCount;
    this.tvCameraOption = tvCameraOption;
    this.tvCameraSolution = tvCameraSolution;
    this.tvCameraStatus = tvCameraStatus;
    this.tvConnectStatus = tvConnectStatus;
    this.tvConnectStatusAction = tvConnectStatusAction;
    this.tvDel = tvDel;
    this.tvImageSort = tvImageSort;
    this.tvImageWatermark = tvImageWatermark;
    this.tvLiveTitle = tvLiveTitle;
    this.tvLiveUpgrade = tvLiveUpgrade;
    this.tvMove = tvMove;
    this.tvMultipleChoice = tvMultipleChoice;
    this.tvPost = tvPost;
    this.tvSettingUpload = tvSettingUpload;
    this.tvUnpost = tvUnpost;
    this.tvUploadText = tvUploadText;
    this.tvUploadingCount = tvUploadingCount;
    this.tvUsbOption = tvUsbOption;
    this.tvUsbStatus = tvUsbStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that was given to bind, not a fresh lookup.
    return rootView;
  }

  @NonNull
  public static ActivityLiveDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and stays unattached. The
    // caller adds it, for example through setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached matters because the inflater, when asked to attach, returns the parent
    // instead of this layout's root. Keeping attach false lets bind receive the layout's own root.
    View root = inflater.inflate(R.layout.activity_live_details, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveDetailsBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that, after a break, it still holds the ID that was not
    // found.
    int id;
    // Leaving this block by break skips the return and falls through to building the error.
    // Reaching the return means all thirty-six lookups succeeded.
    missingId: {
      id = R.id.cl_upload_list;
      // The lookup's return type is inferred from the variable. A view with this ID but of another
      // class therefore causes a ClassCastException at this assignment rather than the
      // missing-view error.
      ConstraintLayout clUploadList = ViewBindings.findChildViewById(rootView, id);
      if (clUploadList == null) {
        break missingId;
      }

      id = R.id.fl_live_details;
      FrameLayout flLiveDetails = ViewBindings.findChildViewById(rootView, id);
      if (flLiveDetails == null) {
        break missingId;
      }

      id = R.id.fl_live_setting;
      FrameLayout flLiveSetting = ViewBindings.findChildViewById(rootView, id);
      if (flLiveSetting == null) {
        break missingId;
      }

      id = R.id.fl_share_preview;
      FrameLayout flSharePreview = ViewBindings.findChildViewById(rootView, id);
      if (flSharePreview == null) {
        break missingId;
      }

      id = R.id.guide_upload_mode;
      FrameLayout guideUploadMode = ViewBindings.findChildViewById(rootView, id);
      if (guideUploadMode == null) {
        break missingId;
      }

      id = R.id.iv_connect_status;
      ImageView ivConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectStatus == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      // Lookups follow the alphabetical order of the IDs, so when several views are missing only
      // the first in that order is reported. For instance, without both ll_ai_status and tv_del,
      // the message names ll_ai_status.
      id = R.id.ll_ai_status;
      LinearLayout llAiStatus = ViewBindings.findChildViewById(rootView, id);
      if (llAiStatus == null) {
        break missingId;
      }

      id = R.id.ll_connect_status;
      LinearLayout llConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (llConnectStatus == null) {
        break missingId;
      }

      id = R.id.ll_multiple_controller;
      LinearLayout llMultipleController = ViewBindings.findChildViewById(rootView, id);
      if (llMultipleController == null) {
        break missingId;
      }

      id = R.id.ll_normal_controller;
      LinearLayout llNormalController = ViewBindings.findChildViewById(rootView, id);
      if (llNormalController == null) {
        break missingId;
      }

      id = R.id.rv_live_details;
      RecyclerView rvLiveDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvLiveDetails == null) {
        break missingId;
      }

      id = R.id.rv_sub_album_tag;
      RecyclerView rvSubAlbumTag = ViewBindings.findChildViewById(rootView, id);
      if (rvSubAlbumTag == null) {
        break missingId;
      }

      id = R.id.srl_refresh;
      SmartRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.sw_ai_switch;
      // AISwitch is a project class from the common.weight package. The layout must use it, or a
      // subclass, under sw_ai_switch for this assignment to succeed.
      AISwitch swAiSwitch = ViewBindings.findChildViewById(rootView, id);
      if (swAiSwitch == null) {
        break missingId;
      }

      id = R.id.tv_ai_fixed;
      TextView tvAiFixed = ViewBindings.findChildViewById(rootView, id);
      if (tvAiFixed == null) {
        break missingId;
      }

      id = R.id.tv_ai_rest_count;
      TextView tvAiRestCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAiRestCount == null) {
        break missingId;
      }

      id = R.id.tv_camera_option;
      TextView tvCameraOption = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraOption == null) {
        break missingId;
      }

      id = R.id.tv_camera_solution;
      TextView tvCameraSolution = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraSolution == null) {
        break missingId;
      }

      id = R.id.tv_camera_status;
      TextView tvCameraStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraStatus == null) {
        break missingId;
      }

      id = R.id.tv_connect_status;
      TextView tvConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectStatus == null) {
        break missingId;
      }

      id = R.id.tv_connect_status_action;
      TextView tvConnectStatusAction = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectStatusAction == null) {
        break missingId;
      }

      id = R.id.tv_del;
      TextView tvDel = ViewBindings.findChildViewById(rootView, id);
      if (tvDel == null) {
        break missingId;
      }

      id = R.id.tv_image_sort;
      TextView tvImageSort = ViewBindings.findChildViewById(rootView, id);
      if (tvImageSort == null) {
        break missingId;
      }

      id = R.id.tv_image_watermark;
      TextView tvImageWatermark = ViewBindings.findChildViewById(rootView, id);
      if (tvImageWatermark == null) {
        break missingId;
      }

      id = R.id.tv_live_title;
      TextView tvLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTitle == null) {
        break missingId;
      }

      id = R.id.tv_live_upgrade;
      TextView tvLiveUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_move;
      TextView tvMove = ViewBindings.findChildViewById(rootView, id);
      if (tvMove == null) {
        break missingId;
      }

      id = R.id.tv_multiple_choice;
      TextView tvMultipleChoice = ViewBindings.findChildViewById(rootView, id);
      if (tvMultipleChoice == null) {
        break missingId;
      }

      id = R.id.tv_post;
      TextView tvPost = ViewBindings.findChildViewById(rootView, id);
      if (tvPost == null) {
        break missingId;
      }

      id = R.id.tv_setting_upload;
      TextView tvSettingUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingUpload == null) {
        break missingId;
      }

      id = R.id.tv_unpost;
      TextView tvUnpost = ViewBindings.findChildViewById(rootView, id);
      if (tvUnpost == null) {
        break missingId;
      }

      id = R.id.tv_upload_text;
      TextView tvUploadText = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadText == null) {
        break missingId;
      }

      id = R.id.tv_uploading_count;
      TextView tvUploadingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadingCount == null) {
        break missingId;
      }

      id = R.id.tv_usb_option;
      TextView tvUsbOption = ViewBindings.findChildViewById(rootView, id);
      if (tvUsbOption == null) {
        break missingId;
      }

      id = R.id.tv_usb_status;
      TextView tvUsbStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUsbStatus == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child lookup has passed. A layout
      // whose top view is another type thus fails with ClassCastException rather than a missing-ID
      // message.
      return new ActivityLiveDetailsBinding((LinearLayout) rootView, clUploadList, flLiveDetails,
          flLiveSetting, flSharePreview, guideUploadMode, ivConnectStatus, ivMore, llAiStatus,
          llConnectStatus, llMultipleController, llNormalController, rvLiveDetails, rvSubAlbumTag,
          srlRefresh, swAiSwitch, tvAiFixed, tvAiRestCount, tvCameraOption, tvCameraSolution,
          tvCameraStatus, tvConnectStatus, tvConnectStatusAction, tvDel, tvImageSort,
          tvImageWatermark, tvLiveTitle, tvLiveUpgrade, tvMove, tvMultipleChoice, tvPost,
          tvSettingUpload, tvUnpost, tvUploadText, tvUploadingCount, tvUsbOption, tvUsbStatus);
    }
    // Reached only through a break. For example, if tv_usb_status, the last ID checked, were
    // absent, id would hold R.id.tv_usb_status and getResourceName would give a name ending in
    // id/tv_usb_status for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException carrying the ID name rather than a null result.
    // Callers therefore get either a complete binding or an exception, never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
