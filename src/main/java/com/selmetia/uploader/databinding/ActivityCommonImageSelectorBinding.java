/*
 * Binds the activity_common_image_selector layout, whose only required view is a RecyclerView.
 * inflate creates the tree, can add it to a parent, and passes the root to bind. bind returns the
 * binding, or throws when rv_image_list is absent.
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

public final class ActivityCommonImageSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvImageList;

  private ActivityCommonImageSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvImageList) {
    this.rootView = rootView;
    this.rvImageList = rvImageList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonImageSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonImageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the root by hand lets bind run the same way for
    // attached and detached trees. A true flag with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_common_image_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonImageSelectorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      // This is the only lookup, so any missing-view error from this method names rv_image_list.
      id = R.id.rv_image_list;
      RecyclerView rvImageList = ViewBindings.findChildViewById(rootView, id);
      if (rvImageList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A layout whose top element is another type throws
      // ClassCastException here.
      return new ActivityCommonImageSelectorBinding((LinearLayout) rootView, rvImageList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
