/*
 * Binds the fragment_area_selector layout: a LinearLayout root and the RecyclerView under id
 * rv_area. The inflate methods hand the inflated root to bind, which throws a NullPointerException
 * naming rv_area if it is absent, so an instance always holds the list.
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

public final class FragmentAreaSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvArea;

  private FragmentAreaSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvArea) {
    this.rootView = rootView;
    this.rvArea = rvArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAreaSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAreaSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root; attaching, if asked for, happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_area_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAreaSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.rv_area;
      // Only one view is required here, so this lookup alone decides between building the binding
      // and throwing the exception.
      RecyclerView rvArea = ViewBindings.findChildViewById(rootView, id);
      if (rvArea == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other type throws ClassCastException.
      return new FragmentAreaSelectorBinding((LinearLayout) rootView, rvArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
