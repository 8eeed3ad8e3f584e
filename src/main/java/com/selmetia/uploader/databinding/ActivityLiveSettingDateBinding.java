/*
 * Binds the activity_live_setting_date layout: two RelativeLayouts and three TextViews held under
 * a LinearLayout root. Either inflate overload inflates the layout and delegates to bind. bind
 * checks the five children in the order rl_end_time, rl_start_time, tv_end_time, tv_setting_save,
 * tv_start_time and throws at the first absent one; otherwise it hands all of them to the private
 * constructor.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class ActivityLiveSettingDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlEndTime;

  @NonNull
  public final RelativeLayout rlStartTime;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvSettingSave;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Private, so instances come only from bind. The final fields keep the same five views for the
   * lifetime of the binding.
   */
  private ActivityLiveSettingDateBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlEndTime, @NonNull RelativeLayout rlStartTime,
      @NonNull TextView tvEndTime, @NonNull TextView tvSettingSave, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.rlEndTime = rlEndTime;
    this.rlStartTime = rlStartTime;
    this.tvEndTime = tvEndTime;
    this.tvSettingSave = tvSettingSave;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveSettingDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, giving a detached root with no layout parameters derived
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveSettingDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root, which bind needs, instead
    // of the parent.
    View root = inflater.inflate(R.layout.activity_live_setting_date, parent, false);
    // Attachment is manual. A true flag with a null parent throws a NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveSettingDateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in the fixed order written here. With both rl_end_time and rl_start_time absent,
    // the exception names rl_end_time, and rl_start_time is never searched.
    missingId: {
      id = R.id.rl_end_time;
      RelativeLayout rlEndTime = ViewBindings.findChildViewById(rootView, id);
      if (rlEndTime == null) {
        break missingId;
      }

      id = R.id.rl_start_time;
      RelativeLayout rlStartTime = ViewBindings.findChildViewById(rootView, id);
      if (rlStartTime == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_setting_save;
      TextView tvSettingSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingSave == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      return new ActivityLiveSettingDateBinding((LinearLayout) rootView, rlEndTime, rlStartTime,
          tvEndTime, tvSettingSave, tvStartTime);
    }
    // getResourceName returns the package-qualified name of the ID that failed, and that name is
    // appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
