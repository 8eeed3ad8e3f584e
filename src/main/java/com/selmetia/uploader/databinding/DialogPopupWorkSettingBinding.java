/*
 * Binds the dialog_popup_work_setting layout to typed fields: a LinearLayout root, six
 * LinearLayouts and one TextView, each found by id. Both inflate methods end in bind, and bind
 * also accepts a view tree inflated elsewhere. bind resolves every id before it constructs
 * anything, so an instance always holds all seven views, and a missing one ends in a
 * NullPointerException instead.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class DialogPopupWorkSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAlbumSetting;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llManualUpload;

  @NonNull
  public final LinearLayout llSetTop;

  @NonNull
  public final LinearLayout llStatistics;

  @NonNull
  public final LinearLayout llWorkTogether;

  @NonNull
  public final TextView tvSetTop;

  private DialogPopupWorkSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAlbumSetting, @NonNull LinearLayout llDelete,
      @NonNull LinearLayout llManualUpload, @NonNull LinearLayout llSetTop,
      @NonNull LinearLayout llStatistics, @NonNull LinearLayout llWorkTogether,
      @NonNull TextView tvSetTop) {
    this.rootView = rootView;
    this.llAlbumSetting = llAlbumSetting;
    this.llDelete = llDelete;
    this.llManualUpload = llManualUpload;
    this.llSetTop = llSetTop;
    this.llStatistics = llStatistics;
    this.llWorkTogether = llWorkTogether;
    this.tvSetTop = tvSetTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopupWorkSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no layout parameters from a container
    // and the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopupWorkSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so inflate returns the layout's own root
    // rather than the parent, while the parent still shapes the root's layout parameters. When
    // attachToParent is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_popup_work_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopupWorkSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_album_setting;
      // Lookups run in this fixed order and stop at the first null: if both ll_delete and
      // ll_statistics are absent, only ll_delete is named in the error.
      LinearLayout llAlbumSetting = ViewBindings.findChildViewById(rootView, id);
      if (llAlbumSetting == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_manual_upload;
      LinearLayout llManualUpload = ViewBindings.findChildViewById(rootView, id);
      if (llManualUpload == null) {
        break missingId;
      }

      id = R.id.ll_set_top;
      LinearLayout llSetTop = ViewBindings.findChildViewById(rootView, id);
      if (llSetTop == null) {
        break missingId;
      }

      id = R.id.ll_statistics;
      LinearLayout llStatistics = ViewBindings.findChildViewById(rootView, id);
      if (llStatistics == null) {
        break missingId;
      }

      id = R.id.ll_work_together;
      LinearLayout llWorkTogether = ViewBindings.findChildViewById(rootView, id);
      if (llWorkTogether == null) {
        break missingId;
      }

      id = R.id.tv_set_top;
      TextView tvSetTop = ViewBindings.findChildViewById(rootView, id);
      if (tvSetTop == null) {
        break missingId;
      }

      return new DialogPopupWorkSettingBinding((LinearLayout) rootView, llAlbumSetting, llDelete,
          llManualUpload, llSetTop, llStatistics, llWorkTogether, tvSetTop);
    }
    // Turns the numeric id into its full resource name, of the form package:id/ll_set_top, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
