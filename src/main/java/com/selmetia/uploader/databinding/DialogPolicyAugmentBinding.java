/*
 * Wraps the dialog_policy_augment layout with final fields for its accept, content and refuse text
 * views. The inflate overloads pass the new root to bind, and bind can also take an already
 * inflated view. bind checks the three ids in order and throws if any is absent, so no instance
 * has a missing view.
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

public final class DialogPolicyAugmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAccept;

  @NonNull
  public final TextView tvPolicyContent;

  @NonNull
  public final TextView tvRefuse;

  /**
   * Private. Three TextView arguments appear in a row, so a swapped call would still compile, and
   * the order must match the call in bind.
   */
  private DialogPolicyAugmentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAccept,
      @NonNull TextView tvPolicyContent, @NonNull TextView tvRefuse) {
    this.rootView = rootView;
    this.tvAccept = tvAccept;
    this.tvPolicyContent = tvPolicyContent;
    this.tvRefuse = tvRefuse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPolicyAugmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view is inflated without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPolicyAugmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params. Attaching is left to addView, so inflate returns the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_policy_augment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPolicyAugmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_accept;
      TextView tvAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvAccept == null) {
        break missingId;
      }

      id = R.id.tv_policy_content;
      TextView tvPolicyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyContent == null) {
        break missingId;
      }

      id = R.id.tv_refuse;
      TextView tvRefuse = ViewBindings.findChildViewById(rootView, id);
      if (tvRefuse == null) {
        break missingId;
      }

      return new DialogPolicyAugmentBinding((LinearLayout) rootView, tvAccept, tvPolicyContent,
          tvRefuse);
    }
    // Reached only through break with id set to the failed lookup, for example tv_refuse when
    // accept and content were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
