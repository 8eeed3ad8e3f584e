/*
 * Wraps the item_sub_album_tag layout, whose root view is itself a TextView, so no child lookup is
 * needed. bind casts the root and stores the same object as both rootView and tvSubAlbumTag.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selmetia.uploader.R;

public final class ItemSubAlbumTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSubAlbumTag;

  private ItemSubAlbumTagBinding(@NonNull TextView rootView, @NonNull TextView tvSubAlbumTag) {
    this.rootView = rootView;
    this.tvSubAlbumTag = tvSubAlbumTag;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubAlbumTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubAlbumTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflate, so parent must be non-null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_sub_album_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubAlbumTagBinding bind(@NonNull View rootView) {
    // Unlike the lookup-based bind methods, the only explicit check here is this null test. A root
    // of another type fails the casts below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvSubAlbumTag = (TextView) rootView;

    return new ItemSubAlbumTagBinding((TextView) rootView, tvSubAlbumTag);
  }
}
