/*
 * Holds a typed reference to the single RecyclerView of the activity_categories_manager layout.
 * The inflate overloads inflate the layout and call bind, which finds the list by ID and builds
 * the binding with the root cast to LinearLayout, or throws naming the ID when the list is absent.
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

public final class ActivityCategoriesManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCategoryManager;

  private ActivityCategoriesManagerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCategoryManager) {
    this.rootView = rootView;
    this.rvCategoryManager = rvCategoryManager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoriesManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoriesManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_categories_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoriesManagerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // With one lookup, id is R.id.rv_category_manager whenever the break is taken.
    missingId: {
      id = R.id.rv_category_manager;
      RecyclerView rvCategoryManager = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryManager == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityCategoriesManagerBinding((LinearLayout) rootView, rvCategoryManager);
    }
    // Only the missing list's resource name can end up in this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
