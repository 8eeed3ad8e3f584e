/*
 * Inflates or wraps the item_live_video layout, a ConstraintLayout root, and exposes ten views
 * from it as final fields, including a VideoPlayer, an ImageButton and a plain View. Either
 * inflate overload hands the new view tree to bind, which finds each view by id in a fixed order
 * and only then calls the private constructor. If any id has no matching view, bind stops at that
 * point and throws with that view's resource name, so later lookups are skipped.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;
import com.selmetia.uploader.common.weight.VideoPlayer;

public final class ItemLiveVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout channel;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView encodingIcon;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView linkPlay;

  /**
   * Declared as plain View, so any view type carrying the link_shade id satisfies the lookup.
   */
  @NonNull
  public final View linkShade;

  @NonNull
  public final ImageButton menu;

  /**
   * The view found under the player id is cast to VideoPlayer at assignment in bind. A view of
   * another class there makes bind fail with ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final VideoPlayer player;

  @NonNull
  public final LinearLayout status;

  @NonNull
  public final TextView statusText;

  private ItemLiveVideoBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout channel,
      @NonNull ImageView cover, @NonNull ImageView encodingIcon, @NonNull FrameLayout frame,
      @NonNull ImageView linkPlay, @NonNull View linkShade, @NonNull ImageButton menu,
      @NonNull VideoPlayer player, @NonNull LinearLayout status, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.channel = channel;
    this.cover = cover;
    this.encodingIcon = encodingIcon;
    this.frame = frame;
    this.linkPlay = linkPlay;
    this.linkShade = linkShade;
    this.menu = menu;
    this.player = player;
    this.status = status;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. The manual add below needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_live_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveVideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Ten lookups run from channel to status_text. A break from any of them skips the rest, so
    // only the first missing id is ever reported.
    missingId: {
      id = R.id.channel;
      LinearLayout channel = ViewBindings.findChildViewById(rootView, id);
      if (channel == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.encoding_icon;
      ImageView encodingIcon = ViewBindings.findChildViewById(rootView, id);
      if (encodingIcon == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.link_play;
      ImageView linkPlay = ViewBindings.findChildViewById(rootView, id);
      if (linkPlay == null) {
        break missingId;
      }

      id = R.id.link_shade;
      View linkShade = ViewBindings.findChildViewById(rootView, id);
      if (linkShade == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageButton menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.player;
      VideoPlayer player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.status;
      LinearLayout status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views. The cast needs the layout's root to be a
      // ConstraintLayout.
      return new ItemLiveVideoBinding((ConstraintLayout) rootView, channel, cover, encodingIcon,
          frame, linkPlay, linkShade, menu, player, status, statusText);
    }
    // id holds the last id tried, which is the one that failed. For example, with menu absent the
    // message names the menu resource, and player, status and status_text are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
