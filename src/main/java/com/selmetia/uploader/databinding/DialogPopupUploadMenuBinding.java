/*
 * Wraps the dialog_popup_upload_menu layout, exposing its two LinearLayout children as final
 * fields. The inflate overloads hand the root to bind, which checks both ids and throws with the
 * first missing name, so every instance holds both views.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class DialogPopupUploadMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAllPause;

  @NonNull
  public final LinearLayout llAllRestart;

  /**
   * Private. The root and both children share the LinearLayout type, so only argument position
   * keeps them apart.
   */
  private DialogPopupUploadMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAllPause, @NonNull LinearLayout llAllRestart) {
    this.rootView = rootView;
    this.llAllPause = llAllPause;
    this.llAllRestart = llAllRestart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopupUploadMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopupUploadMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, which keeps the returned view as this layout's root. A requested
    // attach is done by addView, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_popup_upload_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopupUploadMenuBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_all_pause;
      LinearLayout llAllPause = ViewBindings.findChildViewById(rootView, id);
      if (llAllPause == null) {
        break missingId;
      }

      id = R.id.ll_all_restart;
      LinearLayout llAllRestart = ViewBindings.findChildViewById(rootView, id);
      if (llAllRestart == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new DialogPopupUploadMenuBinding((LinearLayout) rootView, llAllPause, llAllRestart);
    }
    // id holds whichever lookup broke out, so if both views are absent it is ll_all_pause.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
