/*
 * Binds the activity_common_video_selector layout, which has a single required RecyclerView. Calls
 * flow from either inflate overload into bind. bind finds rv_video_list under the root and wraps
 * it with the root, or throws a NullPointerException naming the id.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class ActivityCommonVideoSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvVideoList;

  private ActivityCommonVideoSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvVideoList) {
    this.rootView = rootView;
    this.rvVideoList = rvVideoList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonVideoSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonVideoSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. addView below does the attaching, and
    // it fails with a NullPointerException if the parent is null.
    View root = inflater.inflate(R.layout.activity_common_video_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonVideoSelectorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      // With one required view, the error path can only ever report rv_video_list.
      id = R.id.rv_video_list;
      RecyclerView rvVideoList = ViewBindings.findChildViewById(rootView, id);
      if (rvVideoList == null) {
        break missingId;
      }

      // This cast succeeds only when the layout's top element is a LinearLayout. Otherwise a
      // ClassCastException replaces the binding.
      return new ActivityCommonVideoSelectorBinding((LinearLayout) rootView, rvVideoList);
    }
    // Reached only after the break, with id still set to rv_video_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
