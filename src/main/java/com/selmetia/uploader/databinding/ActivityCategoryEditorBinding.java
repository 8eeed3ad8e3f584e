/*
 * Turns the activity_category_editor layout into a tree of views and keeps typed references to
 * five of them: an EditText, an ImageView, a RelativeLayout and two TextViews. Both inflate
 * overloads end in bind, which finds each view by id and passes them to the private constructor. A
 * binding exists only when all five views were found and the root is a LinearLayout, so a caller
 * never holds a partly filled one.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class ActivityCategoryEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCategoryName;

  @NonNull
  public final ImageView ivCategoryCover;

  @NonNull
  public final RelativeLayout rlCategoryCover;

  @NonNull
  public final TextView tvCategoryDelete;

  @NonNull
  public final TextView tvTips;

  private ActivityCategoryEditorBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCategoryName, @NonNull ImageView ivCategoryCover,
      @NonNull RelativeLayout rlCategoryCover, @NonNull TextView tvCategoryDelete,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.etCategoryName = etCategoryName;
    this.ivCategoryCover = ivCategoryCover;
    this.rlCategoryCover = rlCategoryCover;
    this.tvCategoryDelete = tvCategoryDelete;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes have no parent to apply to and are
    // dropped, and the tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout params match it. Attaching is left to the step
    // below, and bind runs on the root whether or not it was attached.
    View root = inflater.inflate(R.layout.activity_category_editor, parent, false);
    if (attachToParent) {
      // Passing true with a null parent ends here in a NullPointerException, before any lookup
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryEditorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      // The lookups run in this fixed order, so when several views are absent the error names the
      // first of them. If both tv_category_delete and tv_tips are missing, the message reports
      // tv_category_delete.
      id = R.id.et_category_name;
      EditText etCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (etCategoryName == null) {
        break missingId;
      }

      id = R.id.iv_category_cover;
      ImageView ivCategoryCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryCover == null) {
        break missingId;
      }

      id = R.id.rl_category_cover;
      RelativeLayout rlCategoryCover = ViewBindings.findChildViewById(rootView, id);
      if (rlCategoryCover == null) {
        break missingId;
      }

      id = R.id.tv_category_delete;
      TextView tvCategoryDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryDelete == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a LinearLayout. Any other root type throws
      // ClassCastException here, even though all five lookups succeeded.
      return new ActivityCategoryEditorBinding((LinearLayout) rootView, etCategoryName,
          ivCategoryCover, rlCategoryCover, tvCategoryDelete, tvTips);
    }
    // getResourceName gives the full package:type/entry name, so the message reads like "Missing
    // required view with ID: com.selmetia.uploader:id/tv_tips".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
