/*
 * Binds the toast_layout_warn layout, which has the same shape as the success variant: a
 * LinearLayoutCompat root and one AppCompatTextView. inflate delegates to bind, which must find
 * the message view or throw.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class ToastLayoutWarnBinding implements ViewBinding {
  /**
   * The root view, given back unchanged by getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView message;

  private ToastLayoutWarnBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastLayoutWarnBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree without a parent, so the returned root has no container layout parameters
    // and the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastLayoutWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. Attaching is done by addView below only when asked, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.toast_layout_warn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastLayoutWarnBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With one required child, the only way to leave this block early is a missing
    // android.R.id.message, so that is the only ID the error can name.
    missingId: {
      id = android.R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat, and it runs
      // only after the message lookup succeeds.
      return new ToastLayoutWarnBinding((LinearLayoutCompat) rootView, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
