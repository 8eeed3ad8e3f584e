/*
 * Wraps the item_common_image_selector layout, whose root is itself a single ImageView, so
 * rootView and ivCover always refer to the same object. Callers either inflate the layout, which
 * hands the new root to bind, or call bind on a view they already hold.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selmetia.uploader.R;

public final class ItemCommonImageSelectorBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivCover;

  private ItemCommonImageSelectorBinding(@NonNull ImageView rootView, @NonNull ImageView ivCover) {
    this.rootView = rootView;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonImageSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonImageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches by hand afterwards, so the parent only supplies
    // layout params; asking to attach with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_common_image_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonImageSelectorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the cover; a root that is not an ImageView
    // fails here with ClassCastException.
    ImageView ivCover = (ImageView) rootView;

    return new ItemCommonImageSelectorBinding((ImageView) rootView, ivCover);
  }
}
