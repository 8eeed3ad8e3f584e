/*
 * Binds the two children of the activity_live_setting_cooperator_used layout, a RecyclerView and a
 * TextView, under its LinearLayout root. The inflate overloads inflate the layout and then call
 * bind. bind finds rv_cooperator_used_list first and tv_finish_selected second and throws on
 * whichever is absent first; otherwise it builds the instance through the private constructor.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class ActivityLiveSettingCooperatorUsedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCooperatorUsedList;

  @NonNull
  public final TextView tvFinishSelected;

  private ActivityLiveSettingCooperatorUsedBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCooperatorUsedList, @NonNull TextView tvFinishSelected) {
    this.rootView = rootView;
    this.rvCooperatorUsedList = rvCooperatorUsedList;
    this.tvFinishSelected = tvFinishSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveSettingCooperatorUsedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveSettingCooperatorUsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back for bind. A true attachToParent
    // needs a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_live_setting_cooperator_used, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveSettingCooperatorUsedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // If both views are absent, the message names rv_cooperator_used_list, because its lookup runs
    // first and breaks out before tv_finish_selected is tried.
    missingId: {
      id = R.id.rv_cooperator_used_list;
      RecyclerView rvCooperatorUsedList = ViewBindings.findChildViewById(rootView, id);
      if (rvCooperatorUsedList == null) {
        break missingId;
      }

      id = R.id.tv_finish_selected;
      TextView tvFinishSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishSelected == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after both lookups succeed, so a wrong root type shows
      // up here as a ClassCastException.
      return new ActivityLiveSettingCooperatorUsedBinding((LinearLayout) rootView,
          rvCooperatorUsedList, tvFinishSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
