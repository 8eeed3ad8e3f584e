/*
 * Binds a layout whose root is itself the ImageView, so no child lookup is done. bind checks the
 * root for null, casts it, and passes the same object as both the root and ivDefaultSplash.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selmetia.uploader.R;

public final class FragmentSplashPreviewBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivDefaultSplash;

  private FragmentSplashPreviewBinding(@NonNull ImageView rootView,
      @NonNull ImageView ivDefaultSplash) {
    this.rootView = rootView;
    this.ivDefaultSplash = ivDefaultSplash;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_splash_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Has no ID search and no missing-view path, unlike the other bindings: the only failures are a
   * null root or a root that is not an ImageView.
   */
  @NonNull
  public static FragmentSplashPreviewBinding bind(@NonNull View rootView) {
    // The explicit check is the only thing that rejects a null root, since no lookup runs that
    // would otherwise fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The view exposed as ivDefaultSplash is the root itself. Both fields end up referring to one
    // object.
    ImageView ivDefaultSplash = (ImageView) rootView;

    return new FragmentSplashPreviewBinding((ImageView) rootView, ivDefaultSplash);
  }
}
