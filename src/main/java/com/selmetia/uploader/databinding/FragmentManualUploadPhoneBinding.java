/*
 * Binds the fragment_manual_upload_phone layout, whose LinearLayout root holds a RecyclerView and
 * a TextView, to typed references. inflate builds the tree and calls bind, which looks up both
 * children by id and builds the instance only when both are found; otherwise it throws a
 * NullPointerException naming the missing id.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class FragmentManualUploadPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPhotoPhone;

  @NonNull
  public final TextView tvSubAlbum;

  /**
   * Private; bind is its only caller and passes non-null views.
   */
  private FragmentManualUploadPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvPhotoPhone, @NonNull TextView tvSubAlbum) {
    this.rootView = rootView;
    this.rvPhotoPhone = rvPhotoPhone;
    this.tvSubAlbum = tvSubAlbum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManualUploadPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManualUploadPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here; addView below handles it and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_manual_upload_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManualUploadPhoneBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it in the exception.
    int id;
    // Breaking out of this block skips the return and leads to the error below.
    missingId: {
      id = R.id.rv_photo_phone;
      RecyclerView rvPhotoPhone = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotoPhone == null) {
        break missingId;
      }

      id = R.id.tv_sub_album;
      TextView tvSubAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvSubAlbum == null) {
        break missingId;
      }

      // Casting requires the layout's root to be a LinearLayout.
      return new FragmentManualUploadPhoneBinding((LinearLayout) rootView, rvPhotoPhone,
          tvSubAlbum);
    }
    // The id that failed, e.g. the one for tv_sub_album, is resolved to its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
