/*
 * Binds the splash editing screen: a ConstraintLayout root with a change-splash button, the splash
 * ImageView and an upload-tips TextView. inflate creates the tree and calls bind. bind looks up
 * the three views in order and builds the binding only if all are found. Otherwise it throws a
 * NullPointerException carrying the first missing view's resource name.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class FragmentSplashEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnChangeSplash;

  @NonNull
  public final ImageView ivSplash;

  @NonNull
  public final TextView tvUploadTips;

  /**
   * Reachable only from bind, so every field refers to a view already located under the root.
   */
  private FragmentSplashEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnChangeSplash, @NonNull ImageView ivSplash,
      @NonNull TextView tvUploadTips) {
    this.rootView = rootView;
    this.btnChangeSplash = btnChangeSplash;
    this.ivSplash = ivSplash;
    this.tvUploadTips = tvUploadTips;
  }

  /**
   * Exposes the root as ConstraintLayout instead of the View declared by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's XML layout params are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually after inflation, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_splash_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashEditorBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // On any null lookup, the break jumps past the constructor with id holding that lookup's ID.
    // If only tv_upload_tips is missing, the exception names tv_upload_tips.
    missingId: {
      id = R.id.btn_change_splash;
      Button btnChangeSplash = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeSplash == null) {
        break missingId;
      }

      id = R.id.iv_splash;
      ImageView ivSplash = ViewBindings.findChildViewById(rootView, id);
      if (ivSplash == null) {
        break missingId;
      }

      id = R.id.tv_upload_tips;
      TextView tvUploadTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadTips == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentSplashEditorBinding((ConstraintLayout) rootView, btnChangeSplash, ivSplash,
          tvUploadTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
