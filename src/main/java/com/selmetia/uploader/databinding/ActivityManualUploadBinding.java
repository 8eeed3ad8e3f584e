/*
 * Builds a holder for the manual upload layout with its two text views and its ViewPager, either
 * from a fresh inflation or from a given root. The inflate overloads inflate detached, attach only
 * when asked, and then call bind. bind performs all three required lookups before it calls the
 * private constructor, so the holder's final fields are never null. getRoot gives back the root
 * LinearLayout passed to bind.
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
import androidx.viewpager.widget.ViewPager;

import com.selmetia.uploader.R;

public final class ActivityManualUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAlbumCamera;

  @NonNull
  public final TextView tvAlbumPhone;

  @NonNull
  public final ViewPager vpManualUpload;

  private ActivityManualUploadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAlbumCamera, @NonNull TextView tvAlbumPhone,
      @NonNull ViewPager vpManualUpload) {
    this.rootView = rootView;
    this.tvAlbumCamera = tvAlbumCamera;
    this.tvAlbumPhone = tvAlbumPhone;
    this.vpManualUpload = vpManualUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManualUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent and false, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManualUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only, because attachToRoot is false. The addView below
    // performs the attachment, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_manual_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManualUploadBinding bind(@NonNull View rootView) {
    // The first missing view breaks out and is reported by its resource name.
    int id;
    // The checks run tv_album_camera, then tv_album_phone, then vp_manual_upload. If only the
    // ViewPager is missing, id is vp_manual_upload at the break, and that is the name thrown.
    missingId: {
      id = R.id.tv_album_camera;
      TextView tvAlbumCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumCamera == null) {
        break missingId;
      }

      id = R.id.tv_album_phone;
      TextView tvAlbumPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumPhone == null) {
        break missingId;
      }

      id = R.id.vp_manual_upload;
      ViewPager vpManualUpload = ViewBindings.findChildViewById(rootView, id);
      if (vpManualUpload == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityManualUploadBinding((LinearLayout) rootView, tvAlbumCamera, tvAlbumPhone,
          vpManualUpload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
