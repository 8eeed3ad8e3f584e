/*
 * Inflates activity_free_live_log and binds a RecyclerView and a TextView to public fields.
 * inflate builds the tree, optionally attaches it to a parent, and calls bind. bind finds both ids
 * under the root and returns the binding, or throws naming the first missing one.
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

public final class ActivityFreeLiveLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvFreeLiveLog;

  @NonNull
  public final TextView topTips;

  private ActivityFreeLiveLogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvFreeLiveLog, @NonNull TextView topTips) {
    this.rootView = rootView;
    this.rvFreeLiveLog = rvFreeLiveLog;
    this.topTips = topTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFreeLiveLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreeLiveLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params but is not attached here. A true flag with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_free_live_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFreeLiveLogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      // rv_free_live_log is checked before top_tips. When both are absent, the error names
      // rv_free_live_log.
      id = R.id.rv_free_live_log;
      RecyclerView rvFreeLiveLog = ViewBindings.findChildViewById(rootView, id);
      if (rvFreeLiveLog == null) {
        break missingId;
      }

      id = R.id.top_tips;
      TextView topTips = ViewBindings.findChildViewById(rootView, id);
      if (topTips == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A layout with a different top element throws
      // ClassCastException at this point.
      return new ActivityFreeLiveLogBinding((LinearLayout) rootView, rvFreeLiveLog, topTips);
    }
    // The full resource name of the failed id, such as "com.selmetia.uploader:id/top_tips", is
    // appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
