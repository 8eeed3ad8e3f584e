/*
 * Wraps the activity_video_link_input layout: inflate builds the view tree, bind resolves the text
 * field, image, tips text and toolbar from it, and the resulting object hands those views out as
 * final fields. Both inflate overloads end in bind, so every instance has passed the same lookup,
 * and bind can also be called directly on a tree inflated elsewhere. A failed lookup stops
 * construction with an exception naming the missing id, so callers never receive a partly filled
 * binding.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;
import com.selmetia.uploader.common.weight.CustomToolbar;

public final class ActivityVideoLinkInputBinding implements ViewBinding {
  /**
   * Root of the inflated tree, as returned by getRoot; bind casts it to LinearLayout, so a layout
   * whose top element is another type fails at that cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText content;

  @NonNull
  public final AppCompatImageView diagram;

  @NonNull
  public final AppCompatTextView tips;

  @NonNull
  public final CustomToolbar toolbar;

  private ActivityVideoLinkInputBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText content, @NonNull AppCompatImageView diagram,
      @NonNull AppCompatTextView tips, @NonNull CustomToolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.diagram = diagram;
    this.tips = tips;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoLinkInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent with attachment off so the parent can still supply layout parameters,
   * then adds the view itself only when asked; attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityVideoLinkInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_link_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoLinkInputBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.content;
      AppCompatEditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.diagram;
      AppCompatImageView diagram = ViewBindings.findChildViewById(rootView, id);
      if (diagram == null) {
        break missingId;
      }

      id = R.id.tips;
      AppCompatTextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CustomToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityVideoLinkInputBinding((LinearLayout) rootView, content, diagram, tips,
          toolbar);
    }
    // Converts the numeric id of the first view not found into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
