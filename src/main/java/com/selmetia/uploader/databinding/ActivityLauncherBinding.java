/*
 * Gives typed access to the launcher layout's views. Both inflate overloads create the view tree
 * and pass it to bind, which finds each required child by ID. It then returns a filled instance,
 * or throws an exception naming the first ID it could not find.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class ActivityLauncherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivSplashSrc;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView tvTextLogo;

  private ActivityLauncherBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo,
      @NonNull ImageView ivSplashSrc, @NonNull LinearLayout root, @NonNull ImageView tvTextLogo) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.ivSplashSrc = ivSplashSrc;
    this.root = root;
    this.tvTextLogo = tvTextLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView below, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it holding the missing view's ID for
    // the message below.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_splash_src;
      ImageView ivSplashSrc = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashSrc == null) {
        break missingId;
      }

      // rootView itself becomes the root field, so root and getRoot return the same object.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_text_logo;
      ImageView tvTextLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvTextLogo == null) {
        break missingId;
      }

      return new ActivityLauncherBinding((LinearLayout) rootView, ivLogo, ivSplashSrc, root,
          tvTextLogo);
    }
    // getResourceName turns the integer ID into a readable package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
