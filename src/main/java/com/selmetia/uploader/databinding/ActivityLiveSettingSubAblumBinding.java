/*
 * Binds the sub-album settings layout, a LinearLayout holding a RecyclerView list and an add
 * TextView, to typed final fields. Callers either inflate through one of the two inflate overloads
 * or pass an existing root to bind. bind looks up the list and then the add view, returning a
 * binding only when both exist and otherwise throwing with the missing id's resource name.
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

public final class ActivityLiveSettingSubAblumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSubAlbumList;

  @NonNull
  public final TextView tvSubAlbumAdd;

  private ActivityLiveSettingSubAblumBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvSubAlbumList, @NonNull TextView tvSubAlbumAdd) {
    this.rootView = rootView;
    this.rvSubAlbumList = rvSubAlbumList;
    this.tvSubAlbumAdd = tvSubAlbumAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveSettingSubAblumBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach set to false, so this path never reaches addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveSettingSubAblumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself, because attachment is deferred to the check below.
    View root = inflater.inflate(R.layout.activity_live_setting_sub_ablum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveSettingSubAblumBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    // Order matters for the error: a missing rv_sub_album_list is reported even if
    // tv_sub_album_add is missing too.
    missingId: {
      id = R.id.rv_sub_album_list;
      RecyclerView rvSubAlbumList = ViewBindings.findChildViewById(rootView, id);
      if (rvSubAlbumList == null) {
        break missingId;
      }

      id = R.id.tv_sub_album_add;
      TextView tvSubAlbumAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvSubAlbumAdd == null) {
        break missingId;
      }

      return new ActivityLiveSettingSubAblumBinding((LinearLayout) rootView, rvSubAlbumList,
          tvSubAlbumAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
