/*
 * Inflates or wraps the item_live_video_footer layout, keeping its LinearLayout root, a TextView
 * with id add_video and a nested LinearLayout with id ll_video_empty. bind resolves the two views
 * in that order and throws on the first one it cannot find, so both inflate overloads return only
 * complete bindings.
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

import com.selmetia.uploader.R;

public final class ItemLiveVideoFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addVideo;

  @NonNull
  public final LinearLayout llVideoEmpty;

  private ItemLiveVideoFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView addVideo,
      @NonNull LinearLayout llVideoEmpty) {
    this.rootView = rootView;
    this.addVideo = addVideo;
    this.llVideoEmpty = llVideoEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveVideoFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveVideoFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by inflate. With attachToParent true it is added to parent
    // afterwards, so parent must not be null then.
    View root = inflater.inflate(R.layout.item_live_video_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveVideoFooterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.add_video;
      TextView addVideo = ViewBindings.findChildViewById(rootView, id);
      if (addVideo == null) {
        break missingId;
      }

      // Searched only after add_video was found, so if both are absent the error names add_video.
      id = R.id.ll_video_empty;
      LinearLayout llVideoEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llVideoEmpty == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ItemLiveVideoFooterBinding((LinearLayout) rootView, addVideo, llVideoEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
