/*
 * Wraps the dialog_loading layout, holding its cancel and text views in final fields. Both inflate
 * overloads end in bind, which looks up both ids. bind throws with the first missing name before
 * the private constructor runs, so the fields are never null.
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

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLoadingCancel;

  @NonNull
  public final TextView tvLoadingText;

  /**
   * Private; bind is the only caller, and it calls only after both lookups have returned non-null
   * views.
   */
  private DialogLoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLoadingCancel,
      @NonNull TextView tvLoadingText) {
    this.rootView = rootView;
    this.tvLoadingCancel = tvLoadingCancel;
    this.tvLoadingText = tvLoadingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation, and parent only provides layout params. An attach, if
    // asked for, uses addView below, so bind gets this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_loading_cancel;
      TextView tvLoadingCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingCancel == null) {
        break missingId;
      }

      id = R.id.tv_loading_text;
      TextView tvLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingText == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type fails with ClassCastException.
      return new DialogLoadingBinding((LinearLayout) rootView, tvLoadingCancel, tvLoadingText);
    }
    // If the first lookup passed but the second failed, id still holds tv_loading_text, and that
    // is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
