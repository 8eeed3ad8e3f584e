/*
 * Turns the live video upload layout into a holder for its retry text view and its video list,
 * either by inflating the layout or by binding a view that exists already. inflate delegates to
 * bind. bind checks that both children are present before the private constructor runs, so a
 * holder never carries a null view. getRoot returns the same LinearLayout that bind received,
 * typed as LinearLayout.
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

public final class ActivityLiveVideoUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView retry;

  @NonNull
  public final RecyclerView videoList;

  private ActivityLiveVideoUploadBinding(@NonNull LinearLayout rootView, @NonNull TextView retry,
      @NonNull RecyclerView videoList) {
    this.rootView = rootView;
    this.retry = retry;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveVideoUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent nothing is attached, and the inflater has no container from which to derive
    // the root's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveVideoUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and the manual addView below does the attaching. Passing true for
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_live_video_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveVideoUploadBinding bind(@NonNull View rootView) {
    // The first missing view breaks out and is reported by its resource name.
    int id;
    // The checks run retry first, then video_list. If both views are absent, only retry is named,
    // because the block is left at the first failure.
    missingId: {
      id = R.id.retry;
      TextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.video_list;
      RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityLiveVideoUploadBinding((LinearLayout) rootView, retry, videoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
