/*
 * Gives typed access to the layout_scan layout: a FrameLayout root holding a SurfaceView and a
 * ViewfinderView. Both inflate overloads end in bind. bind requires both children and otherwise
 * throws, naming the first one missing.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;
import com.uuzuche.lib_zxing.view.ViewfinderView;

public final class LayoutScanBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. previewView and viewfinderView are found beneath it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SurfaceView previewView;

  @NonNull
  public final ViewfinderView viewfinderView;

  private LayoutScanBinding(@NonNull FrameLayout rootView, @NonNull SurfaceView previewView,
      @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.previewView = previewView;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. attachToParent instead triggers a manual addView, so
    // passing true with a null parent throws.
    View root = inflater.inflate(R.layout.layout_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // preview_view is checked first, so when both views are missing, the error names preview_view.
    missingId: {
      id = R.id.preview_view;
      SurfaceView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.viewfinder_view;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both lookups succeed, so a missing child is reported
      // ahead of a wrong root type.
      return new LayoutScanBinding((FrameLayout) rootView, previewView, viewfinderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
