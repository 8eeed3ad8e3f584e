/*
 * Holds typed references to the ten views of the activity_cache_clear layout, among them a
 * RecyclerView, a ProgressBar and a CustomToolbar. Both inflate overloads inflate the layout and
 * hand the root to bind. bind finds each view by ID, stops at the first one absent and throws with
 * its resource name; otherwise it passes all of them, with the root cast to ConstraintLayout, to
 * the private constructor.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;
import com.selmetia.uploader.common.weight.CustomToolbar;

public final class ActivityCacheClearBinding implements ViewBinding {
  /**
   * Exposed through getRoot as the ConstraintLayout that bind casts the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout storageCard;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final CustomToolbar title;

  @NonNull
  public final LinearLayout titleButtonLayout;

  @NonNull
  public final TextView tvAllSize;

  @NonNull
  public final TextView tvClearAll;

  @NonNull
  public final TextView tvClearButton;

  @NonNull
  public final TextView tvStorageInfo;

  /**
   * Callable only from bind, so a binding never holds a null view reference.
   */
  private ActivityCacheClearBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView itemList, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout storageCard, @NonNull TextView tipText, @NonNull CustomToolbar title,
      @NonNull LinearLayout titleButtonLayout, @NonNull TextView tvAllSize,
      @NonNull TextView tvClearAll, @NonNull TextView tvClearButton,
      @NonNull TextView tvStorageInfo) {
    this.rootView = rootView;
    this.itemList = itemList;
    this.progressBar = progressBar;
    this.storageCard = storageCard;
    this.tipText = tipText;
    this.title = title;
    this.titleButtonLayout = titleButtonLayout;
    this.tvAllSize = tvAllSize;
    this.tvClearAll = tvClearAll;
    this.tvClearButton = tvClearButton;
    this.tvStorageInfo = tvStorageInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCacheClearBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCacheClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the root layout params from that
    // container without adding it; the optional addView follows, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_cache_clear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each found view is assigned to a variable of the type shown, so a view of another class under
   * one of these IDs raises ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static ActivityCacheClearBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Breaking out of the labeled block skips the return and leaves id set to the lookup that
    // failed.
    missingId: {
      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.storage_card;
      LinearLayout storageCard = ViewBindings.findChildViewById(rootView, id);
      if (storageCard == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // The title is typed as the app's CustomToolbar, so the layout must use that class under
      // this ID.
      id = R.id.title;
      CustomToolbar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_button_layout;
      LinearLayout titleButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleButtonLayout == null) {
        break missingId;
      }

      id = R.id.tv_all_size;
      TextView tvAllSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAllSize == null) {
        break missingId;
      }

      id = R.id.tv_clear_all;
      TextView tvClearAll = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAll == null) {
        break missingId;
      }

      id = R.id.tv_clear_button;
      TextView tvClearButton = ViewBindings.findChildViewById(rootView, id);
      if (tvClearButton == null) {
        break missingId;
      }

      id = R.id.tv_storage_info;
      TextView tvStorageInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageInfo == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed; the root must be a ConstraintLayout or the cast
      // fails.
      return new ActivityCacheClearBinding((ConstraintLayout) rootView, itemList, progressBar,
          storageCard, tipText, title, titleButtonLayout, tvAllSize, tvClearAll, tvClearButton,
          tvStorageInfo);
    }
    // The resource name of the failing ID goes into the message, so a missing tv_clear_all is
    // reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
