/*
 * Inflates the fullscreen live video layout, or wraps a tree that is already inflated, and holds
 * typed references to its close button and its player. Both inflate overloads end in bind. bind
 * looks up each required child by id and either builds the holder or throws, so every instance has
 * all of its views set. The root and the view fields are final and are set once in the private
 * constructor.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;
import com.selmetia.uploader.common.weight.VideoPlayer;

public final class ActivityLiveVideoFullscreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final VideoPlayer player;

  private ActivityLiveVideoFullscreenBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton close, @NonNull VideoPlayer player) {
    this.rootView = rootView;
    this.close = close;
    this.player = player;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveVideoFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveVideoFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachToRoot is always false, so the inflater can take layout
    // parameters from the parent without attaching. Attachment is done by hand just below, so a
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_live_video_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveVideoFullscreenBinding bind(@NonNull View rootView) {
    // The first missing view breaks out and is reported by its resource name.
    int id;
    // id always holds the last id looked up. After a break it therefore names the view that was
    // not found: with close present and player absent, the message names player.
    missingId: {
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.player;
      VideoPlayer player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new ActivityLiveVideoFullscreenBinding((FrameLayout) rootView, close, player);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
