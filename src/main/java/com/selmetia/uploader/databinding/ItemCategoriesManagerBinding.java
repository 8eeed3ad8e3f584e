/*
 * Binds a layout rooted in a GridFrameLayout with seven required children: two FrameLayouts, two
 * ImageViews, two TextViews and a plain View. inflate builds the tree and delegates to bind. bind
 * resolves each ID in a fixed order and constructs the binding only when every view is present.
 * The first ID that resolves to null ends the search and is reported by name in a
 * NullPointerException.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;
import com.selmetia.uploader.common.weight.GridFrameLayout;

public final class ItemCategoriesManagerBinding implements ViewBinding {
  @NonNull
  private final GridFrameLayout rootView;

  @NonNull
  public final FrameLayout flCategoryAdd;

  @NonNull
  public final FrameLayout flCategoryItem;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivIconEdit;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvCategoryNumber;

  /**
   * Typed as plain View, so bind accepts any widget class under v_mask.
   */
  @NonNull
  public final View vMask;

  /**
   * Private, so each instance comes from bind and holds only views that were found.
   */
  private ItemCategoriesManagerBinding(@NonNull GridFrameLayout rootView,
      @NonNull FrameLayout flCategoryAdd, @NonNull FrameLayout flCategoryItem,
      @NonNull ImageView ivCover, @NonNull ImageView ivIconEdit, @NonNull TextView tvCategoryName,
      @NonNull TextView tvCategoryNumber, @NonNull View vMask) {
    this.rootView = rootView;
    this.flCategoryAdd = flCategoryAdd;
    this.flCategoryItem = flCategoryItem;
    this.ivCover = ivCover;
    this.ivIconEdit = ivIconEdit;
    this.tvCategoryName = tvCategoryName;
    this.tvCategoryNumber = tvCategoryNumber;
    this.vMask = vMask;
  }

  /**
   * Returns the root as GridFrameLayout instead of the View that ViewBinding declares.
   */
  @Override
  @NonNull
  public GridFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoriesManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root's XML layout params are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoriesManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The view is added to parent afterwards only on request, and that
    // branch requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_categories_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoriesManagerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Every lookup sets id first, so breaking from this labelled block leaves it on the ID that
    // failed. For example, if fl_category_add through tv_category_number all resolve but v_mask
    // does not, control leaves the block with id equal to R.id.v_mask and the exception names
    // v_mask.
    missingId: {
      id = R.id.fl_category_add;
      FrameLayout flCategoryAdd = ViewBindings.findChildViewById(rootView, id);
      if (flCategoryAdd == null) {
        break missingId;
      }

      id = R.id.fl_category_item;
      FrameLayout flCategoryItem = ViewBindings.findChildViewById(rootView, id);
      if (flCategoryItem == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_icon_edit;
      ImageView ivIconEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivIconEdit == null) {
        break missingId;
      }

      id = R.id.tv_category_name;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.tv_category_number;
      TextView tvCategoryNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryNumber == null) {
        break missingId;
      }

      id = R.id.v_mask;
      // Searching as View matches any class, so this check fails only when no view with the ID
      // exists under the root.
      View vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      // Runs only when all seven lookups succeed. A root that is not a GridFrameLayout makes the
      // cast throw ClassCastException.
      return new ItemCategoriesManagerBinding((GridFrameLayout) rootView, flCategoryAdd,
          flCategoryItem, ivCover, ivIconEdit, tvCategoryName, tvCategoryNumber, vMask);
    }
    // Resolves the numeric ID to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
