/*
 * Binds the layout_refresh_recyclerview layout, whose root is a SmartRefreshLayout wrapping a
 * RecyclerView. Inflation goes through bind, which casts the root and finds the list by ID,
 * throwing if the list is absent.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class LayoutRefreshRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  /**
   * Set in bind by casting the root, so it is the same object that getRoot returns, not a separate
   * child.
   */
  @NonNull
  public final SmartRefreshLayout refreshCommon;

  @NonNull
  public final RecyclerView rvCommon;

  private LayoutRefreshRecyclerviewBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshCommon, @NonNull RecyclerView rvCommon) {
    this.rootView = rootView;
    this.refreshCommon = refreshCommon;
    this.rvCommon = rvCommon;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRefreshRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRefreshRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. When parent is given, it only shapes layout parameters until the optional
    // addView below.
    View root = inflater.inflate(R.layout.layout_refresh_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRefreshRecyclerviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Only one ID is looked up in this block, so a missing view can only be reported as
      // rv_common. A root of another type fails here with ClassCastException instead.
      SmartRefreshLayout refreshCommon = (SmartRefreshLayout) rootView;

      id = R.id.rv_common;
      RecyclerView rvCommon = ViewBindings.findChildViewById(rootView, id);
      if (rvCommon == null) {
        break missingId;
      }

      // The rootView and refreshCommon arguments are the same view.
      return new LayoutRefreshRecyclerviewBinding((SmartRefreshLayout) rootView, refreshCommon,
          rvCommon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
