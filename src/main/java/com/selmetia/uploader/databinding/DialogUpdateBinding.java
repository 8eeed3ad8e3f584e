/*
 * Binds the dialog_update layout: a LinearLayout root, a LinearLayout, the app's ProgressTextView
 * and four TextViews, each found by id. Both inflate methods finish in bind. bind builds an
 * instance only if all six views exist, and otherwise throws a NullPointerException with the name
 * of the first missing id. getRoot returns the root the lookups ran under.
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
import com.selmetia.uploader.common.weight.ProgressTextView;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llUpdateOption;

  /**
   * Must be a ProgressTextView or a subclass in the layout; the lookup result is cast to the
   * assigned type, so any other view under id progress fails with ClassCastException at the
   * lookup.
   */
  @NonNull
  public final ProgressTextView progress;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvUpdateContent;

  @NonNull
  public final TextView tvUpdateTitle;

  private DialogUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llUpdateOption, @NonNull ProgressTextView progress,
      @NonNull TextView tvCancel, @NonNull TextView tvUpdate, @NonNull TextView tvUpdateContent,
      @NonNull TextView tvUpdateTitle) {
    this.rootView = rootView;
    this.llUpdateOption = llUpdateOption;
    this.progress = progress;
    this.tvCancel = tvCancel;
    this.tvUpdate = tvUpdate;
    this.tvUpdateContent = tvUpdateContent;
    this.tvUpdateTitle = tvUpdateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not turned into layout parameters
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which bind needs; attaching happens
    // afterwards, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_update_option;
      LinearLayout llUpdateOption = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateOption == null) {
        break missingId;
      }

      id = R.id.progress;
      // A missing progress view stops the lookups here, before tv_cancel or any later id is
      // checked.
      ProgressTextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tv_update_content;
      TextView tvUpdateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateContent == null) {
        break missingId;
      }

      id = R.id.tv_update_title;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogUpdateBinding((LinearLayout) rootView, llUpdateOption, progress, tvCancel,
          tvUpdate, tvUpdateContent, tvUpdateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
