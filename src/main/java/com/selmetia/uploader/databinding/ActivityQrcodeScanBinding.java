/*
 * Binds the QR code scan layout, whose only required child is the FrameLayout flMyContainer, held
 * under a FrameLayout root. inflate inflates the layout detached, optionally attaches it, and
 * calls bind. bind either returns a holder with the container set or throws a NullPointerException
 * that names the missing id.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class ActivityQrcodeScanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flMyContainer;

  private ActivityQrcodeScanBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flMyContainer) {
    this.rootView = rootView;
    this.flMyContainer = flMyContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attachment happens only through addView below. That call needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_qrcode_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeScanBinding bind(@NonNull View rootView) {
    // With one required view no labeled block is needed. The single check throws directly, using
    // the same message form as the other bindings.
    int id = R.id.fl_my_container;
    FrameLayout flMyContainer = ViewBindings.findChildViewById(rootView, id);
    if (flMyContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Both the root and the container must be FrameLayouts. A root of another type makes this cast
    // throw ClassCastException.
    return new ActivityQrcodeScanBinding((FrameLayout) rootView, flMyContainer);
  }
}
