/*
 * Binds the fragment_manual_upload_camera layout to typed references, including a RecyclerView and
 * a SmartRefreshLayout alongside plain layouts and text views. inflate builds the tree and then
 * calls bind on the root. bind finds each child by id, and the constructor stores the results only
 * after every lookup has succeeded. A missing id stops binding with a NullPointerException naming
 * it, while a view that exists under the right id but has another class fails with a
 * ClassCastException at its assignment.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentManualUploadCameraBinding implements ViewBinding {
  /**
   * The LinearLayout root returned by getRoot; the child fields below are views found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llGoBack;

  @NonNull
  public final LinearLayout llRefresh;

  @NonNull
  public final LinearLayout llSonyTips;

  @NonNull
  public final RecyclerView rvPhotoCamera;

  @NonNull
  public final SmartRefreshLayout srlCameraRefresh;

  @NonNull
  public final TextView tvCameraStatus;

  @NonNull
  public final TextView tvSdcard;

  @NonNull
  public final TextView tvSubAlbum;

  /**
   * Reached only from bind, so each argument has already passed its null check.
   */
  private FragmentManualUploadCameraBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llGoBack, @NonNull LinearLayout llRefresh,
      @NonNull LinearLayout llSonyTips, @NonNull RecyclerView rvPhotoCamera,
      @NonNull SmartRefreshLayout srlCameraRefresh, @NonNull TextView tvCameraStatus,
      @NonNull TextView tvSdcard, @NonNull TextView tvSubAlbum) {
    this.rootView = rootView;
    this.llGoBack = llGoBack;
    this.llRefresh = llRefresh;
    this.llSonyTips = llSonyTips;
    this.rvPhotoCamera = rvPhotoCamera;
    this.srlCameraRefresh = srlCameraRefresh;
    this.tvCameraStatus = tvCameraStatus;
    this.tvSdcard = tvSdcard;
    this.tvSubAlbum = tvSubAlbum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManualUploadCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root comes back detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManualUploadCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; attachment is left to the addView step, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_manual_upload_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManualUploadCameraBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it in the exception.
    int id;
    // Every failed lookup leaves this block early; only a complete set of views reaches the return
    // at its end.
    missingId: {
      id = R.id.ll_go_back;
      LinearLayout llGoBack = ViewBindings.findChildViewById(rootView, id);
      if (llGoBack == null) {
        break missingId;
      }

      id = R.id.ll_refresh;
      LinearLayout llRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llRefresh == null) {
        break missingId;
      }

      id = R.id.ll_sony_tips;
      LinearLayout llSonyTips = ViewBindings.findChildViewById(rootView, id);
      if (llSonyTips == null) {
        break missingId;
      }

      id = R.id.rv_photo_camera;
      RecyclerView rvPhotoCamera = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotoCamera == null) {
        break missingId;
      }

      // The view under this id must be a SmartRefreshLayout or a subclass of it; the generic
      // lookup is cast when assigned, so any other class throws here.
      id = R.id.srl_camera_refresh;
      SmartRefreshLayout srlCameraRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlCameraRefresh == null) {
        break missingId;
      }

      id = R.id.tv_camera_status;
      TextView tvCameraStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraStatus == null) {
        break missingId;
      }

      id = R.id.tv_sdcard;
      TextView tvSdcard = ViewBindings.findChildViewById(rootView, id);
      if (tvSdcard == null) {
        break missingId;
      }

      id = R.id.tv_sub_album;
      TextView tvSubAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvSubAlbum == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout must use that as its root element.
      return new FragmentManualUploadCameraBinding((LinearLayout) rootView, llGoBack, llRefresh,
          llSonyTips, rvPhotoCamera, srlCameraRefresh, tvCameraStatus, tvSdcard, tvSubAlbum);
    }
    // Turns the failed numeric id into its resource name so the message says which view is absent,
    // for example one ending in :id/tv_sdcard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
