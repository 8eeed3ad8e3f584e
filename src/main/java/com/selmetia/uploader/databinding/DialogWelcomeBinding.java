/*
 * Binds the dialog_welcome layout, whose root is a ConstraintLayout, to four TextViews found by
 * id. Both inflate methods end in bind, which resolves all four ids before constructing. If a view
 * cannot be found, bind throws a NullPointerException naming the first missing one. getRoot
 * returns the ConstraintLayout root those searches ran under.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class DialogWelcomeBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, unlike the LinearLayout roots of the other dialog bindings, so the
   * layout's top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvDontRemind;

  @NonNull
  public final TextView tvTitle;

  /**
   * All four view parameters are TextViews, so swapping two in a call compiles but binds the wrong
   * views.
   */
  private DialogWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvContent,
      @NonNull TextView tvContinue, @NonNull TextView tvDontRemind, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvContinue = tvContinue;
    this.tvDontRemind = tvDontRemind;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout root, not the parent, comes back for bind; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWelcomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_dont_remind;
      TextView tvDontRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvDontRemind == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a ConstraintLayout.
      return new DialogWelcomeBinding((ConstraintLayout) rootView, tvContent, tvContinue,
          tvDontRemind, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
