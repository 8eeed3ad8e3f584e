/*
 * Gives typed access to the link-video form layout. Five of its rows are wrapped in nested
 * ItemVideoLinkSettingBinding objects instead of being held as plain views. inflate creates the
 * tree and defers to bind, which looks up each required child in a fixed order and builds each
 * row's nested binding as soon as the row is found. The result is one instance holding all seven
 * references, and any missing ID stops the lookup with a NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class ActivityLinkVideoFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemVideoLinkSettingBinding channelRow;

  @NonNull
  public final ItemVideoLinkSettingBinding coverRow;

  @NonNull
  public final ItemVideoLinkSettingBinding feedRow;

  @NonNull
  public final ItemVideoLinkSettingBinding tencentRow;

  @NonNull
  public final TextView tips;

  @NonNull
  public final ItemVideoLinkSettingBinding typeRow;

  @NonNull
  public final ProgressBar uploadProgress;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityLinkVideoFormBinding(@NonNull LinearLayout rootView,
      @NonNull ItemVideoLinkSettingBinding channelRow,
      @NonNull ItemVideoLinkSettingBinding coverRow, @NonNull ItemVideoLinkSettingBinding feedRow,
      @NonNull ItemVideoLinkSettingBinding tencentRow, @NonNull TextView tips,
      @NonNull ItemVideoLinkSettingBinding typeRow, @NonNull ProgressBar uploadProgress) {
    this.rootView = rootView;
    this.channelRow = channelRow;
    this.coverRow = coverRow;
    this.feedRow = feedRow;
    this.tencentRow = tencentRow;
    this.tips = tips;
    this.typeRow = typeRow;
    this.uploadProgress = uploadProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinkVideoFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkVideoFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. A true value instead adds the view with
    // addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_link_video_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkVideoFormBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the error path after it, while id
    // still names the view that was not found.
    missingId: {
      id = R.id.channel_row;
      View channelRow = ViewBindings.findChildViewById(rootView, id);
      if (channelRow == null) {
        break missingId;
      }
      // The nested binding is made right after its row is found. Any failure inside
      // ItemVideoLinkSettingBinding.bind therefore surfaces before later IDs such as cover_row are
      // checked.
      ItemVideoLinkSettingBinding binding_channelRow = ItemVideoLinkSettingBinding.bind(channelRow);

      id = R.id.cover_row;
      View coverRow = ViewBindings.findChildViewById(rootView, id);
      if (coverRow == null) {
        break missingId;
      }
      ItemVideoLinkSettingBinding binding_coverRow = ItemVideoLinkSettingBinding.bind(coverRow);

      id = R.id.feed_row;
      View feedRow = ViewBindings.findChildViewById(rootView, id);
      if (feedRow == null) {
        break missingId;
      }
      ItemVideoLinkSettingBinding binding_feedRow = ItemVideoLinkSettingBinding.bind(feedRow);

      id = R.id.tencent_row;
      View tencentRow = ViewBindings.findChildViewById(rootView, id);
      if (tencentRow == null) {
        break missingId;
      }
      ItemVideoLinkSettingBinding binding_tencentRow = ItemVideoLinkSettingBinding.bind(tencentRow);

      id = R.id.tips;
      // Plain views such as tips are kept as they are; only the rows get a nested binding.
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.type_row;
      View typeRow = ViewBindings.findChildViewById(rootView, id);
      if (typeRow == null) {
        break missingId;
      }
      ItemVideoLinkSettingBinding binding_typeRow = ItemVideoLinkSettingBinding.bind(typeRow);

      id = R.id.upload_progress;
      ProgressBar uploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      // The root cast expects the layout's top view to be a LinearLayout. Any other type throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityLinkVideoFormBinding((LinearLayout) rootView, binding_channelRow,
          binding_coverRow, binding_feedRow, binding_tencentRow, tips, binding_typeRow,
          uploadProgress);
    }
    // For example, if feed_row were absent, id would still hold R.id.feed_row and the message
    // would end with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
