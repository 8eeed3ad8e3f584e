/*
 * Inflates or wraps the item_sub_album layout: a LinearLayout row with three ImageViews
 * (iv_del_sub_album, iv_down_sub_album and iv_up_sub_album) and a TextView, tv_name_sub_album.
 * bind checks the four ids in that order and either returns a binding holding all of them or
 * throws with the resource name of the first one missing. The inflate overloads feed the freshly
 * inflated root to bind.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class ItemSubAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDelSubAlbum;

  @NonNull
  public final ImageView ivDownSubAlbum;

  @NonNull
  public final ImageView ivUpSubAlbum;

  @NonNull
  public final TextView tvNameSubAlbum;

  /**
   * Private, so instances come only from bind with every view already resolved.
   */
  private ItemSubAlbumBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDelSubAlbum,
      @NonNull ImageView ivDownSubAlbum, @NonNull ImageView ivUpSubAlbum,
      @NonNull TextView tvNameSubAlbum) {
    this.rootView = rootView;
    this.ivDelSubAlbum = ivDelSubAlbum;
    this.ivDownSubAlbum = ivDownSubAlbum;
    this.ivUpSubAlbum = ivUpSubAlbum;
    this.tvNameSubAlbum = tvNameSubAlbum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToParent false gives the root parent's layout params
    // without adding it. The add below, done only on request, requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_sub_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubAlbumBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.iv_del_sub_album;
      ImageView ivDelSubAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivDelSubAlbum == null) {
        break missingId;
      }

      id = R.id.iv_down_sub_album;
      ImageView ivDownSubAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivDownSubAlbum == null) {
        break missingId;
      }

      id = R.id.iv_up_sub_album;
      ImageView ivUpSubAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivUpSubAlbum == null) {
        break missingId;
      }

      id = R.id.tv_name_sub_album;
      TextView tvNameSubAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvNameSubAlbum == null) {
        break missingId;
      }

      // All four lookups succeeded, and the cast requires the inflated root to be a LinearLayout.
      return new ItemSubAlbumBinding((LinearLayout) rootView, ivDelSubAlbum, ivDownSubAlbum,
          ivUpSubAlbum, tvNameSubAlbum);
    }
    // id still holds the lookup that broke out, for example R.id.iv_up_sub_album if only that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
