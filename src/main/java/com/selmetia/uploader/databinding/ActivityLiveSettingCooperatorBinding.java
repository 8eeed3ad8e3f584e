/*
 * Binds the activity_live_setting_cooperator layout: eight children under a LinearLayout root,
 * made up of a FrameLayout, an ImageView, a LinearLayout, a RecyclerView and four TextViews. Both
 * inflate overloads inflate the layout and end in bind. bind looks up each child in a fixed order
 * and throws at the first absent one, so only a complete set reaches the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class ActivityLiveSettingCooperatorBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts it to LinearLayout only after all eight children are
   * found, so a different root type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flLayoutCooperator;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final LinearLayout llEmptyCooperator;

  /**
   * Only the RecyclerView widget itself is held; nothing in this class sets its adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView rvCooperatorList;

  @NonNull
  public final TextView tvCooperatorAdd;

  @NonNull
  public final TextView tvCooperatorAddBottom;

  @NonNull
  public final TextView tvCooperatorAddTips;

  @NonNull
  public final TextView tvSortComplete;

  /**
   * Private, so instances come only from bind. The final fields keep the same eight views for the
   * lifetime of the binding.
   */
  private ActivityLiveSettingCooperatorBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flLayoutCooperator, @NonNull ImageView ivSort,
      @NonNull LinearLayout llEmptyCooperator, @NonNull RecyclerView rvCooperatorList,
      @NonNull TextView tvCooperatorAdd, @NonNull TextView tvCooperatorAddBottom,
      @NonNull TextView tvCooperatorAddTips, @NonNull TextView tvSortComplete) {
    this.rootView = rootView;
    this.flLayoutCooperator = flLayoutCooperator;
    this.ivSort = ivSort;
    this.llEmptyCooperator = llEmptyCooperator;
    this.rvCooperatorList = rvCooperatorList;
    this.tvCooperatorAdd = tvCooperatorAdd;
    this.tvCooperatorAddBottom = tvCooperatorAddBottom;
    this.tvCooperatorAddTips = tvCooperatorAddTips;
    this.tvSortComplete = tvSortComplete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveSettingCooperatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveSettingCooperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root for bind; a non-null
    // parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.activity_live_setting_cooperator, parent, false);
    // Manual attachment needs a non-null parent; with true and null, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveSettingCooperatorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Suppose fl_layout_cooperator and iv_sort are found but ll_empty_cooperator is not. The break
    // then leaves id equal to R.id.ll_empty_cooperator, and rv_cooperator_list and the later views
    // are never searched.
    missingId: {
      id = R.id.fl_layout_cooperator;
      FrameLayout flLayoutCooperator = ViewBindings.findChildViewById(rootView, id);
      if (flLayoutCooperator == null) {
        break missingId;
      }

      id = R.id.iv_sort;
      ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.ll_empty_cooperator;
      LinearLayout llEmptyCooperator = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyCooperator == null) {
        break missingId;
      }

      id = R.id.rv_cooperator_list;
      RecyclerView rvCooperatorList = ViewBindings.findChildViewById(rootView, id);
      if (rvCooperatorList == null) {
        break missingId;
      }

      id = R.id.tv_cooperator_add;
      TextView tvCooperatorAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvCooperatorAdd == null) {
        break missingId;
      }

      id = R.id.tv_cooperator_add_bottom;
      TextView tvCooperatorAddBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvCooperatorAddBottom == null) {
        break missingId;
      }

      id = R.id.tv_cooperator_add_tips;
      TextView tvCooperatorAddTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCooperatorAddTips == null) {
        break missingId;
      }

      id = R.id.tv_sort_complete;
      TextView tvSortComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvSortComplete == null) {
        break missingId;
      }

      return new ActivityLiveSettingCooperatorBinding((LinearLayout) rootView, flLayoutCooperator,
          ivSort, llEmptyCooperator, rvCooperatorList, tvCooperatorAdd, tvCooperatorAddBottom,
          tvCooperatorAddTips, tvSortComplete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failing fast with the resource name, rather than returning null, keeps the @NonNull result
    // of bind and the inflate overloads true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
