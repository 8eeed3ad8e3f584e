/*
 * Binds the item_default_sub_album layout, a FrameLayout root holding an ImageView and a TextView.
 * bind finds both by ID, throws a NullPointerException naming the first absent one, and otherwise
 * wraps them together with the root.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class ItemDefaultSubAlbumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final TextView tvSubAlbum;

  private ItemDefaultSubAlbumBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivChecked,
      @NonNull TextView tvSubAlbum) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.tvSubAlbum = tvSubAlbum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDefaultSubAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDefaultSubAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; addView does it afterwards so bind gets the item root,
    // and attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_default_sub_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDefaultSubAlbumBinding bind(@NonNull View rootView) {
    // iv_checked is tried before tv_sub_album, so when both are missing the message names
    // iv_checked and tv_sub_album is never searched.
    int id;
    missingId: {
      id = R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.tv_sub_album;
      TextView tvSubAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvSubAlbum == null) {
        break missingId;
      }

      return new ItemDefaultSubAlbumBinding((FrameLayout) rootView, ivChecked, tvSubAlbum);
    }
    // Resolves the numeric ID to its full resource name so the message is readable; an ID unknown
    // to these resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
