/*
 * Binds the item_video_link_setting layout, a FrameLayout root holding one image view and three
 * text views, to typed fields. Both inflate overloads inflate the layout and end in bind. bind
 * finds each child by ID and either builds the binding or throws, naming the first view it could
 * not find.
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

public final class ItemVideoLinkSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot. The four public fields are all children found beneath it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView required;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  private ItemVideoLinkSettingBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull TextView required, @NonNull TextView title, @NonNull TextView value) {
    this.rootView = rootView;
    this.image = image;
    this.required = required;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoLinkSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoLinkSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_link_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoLinkSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks straight to the error path with id still set to the missing view. For
    // example, a layout without R.id.title breaks here after the image and required lookups have
    // succeeded.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.required;
      TextView required = ViewBindings.findChildViewById(rootView, id);
      if (required == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout. Any other root type raises ClassCastException
      // here, after all four lookups have passed.
      return new ItemVideoLinkSettingBinding((FrameLayout) rootView, image, required, title,
          value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
