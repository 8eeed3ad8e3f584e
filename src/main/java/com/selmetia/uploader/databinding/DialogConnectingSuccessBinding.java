/*
 * Wraps the dialog_connecting_success layout in an object whose fields point straight at its
 * checkbox and positive text view. Both inflate methods lead into bind, which looks up each
 * required child by id. If any child is missing, bind throws before construction, so an instance
 * never holds a null view.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class DialogConnectingSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbDontRemind;

  @NonNull
  public final TextView tvPositive;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private DialogConnectingSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbDontRemind, @NonNull TextView tvPositive) {
    this.rootView = rootView;
    this.cbDontRemind = cbDontRemind;
    this.tvPositive = tvPositive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnectingSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectingSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here, and parent still supplies layout params for the root. Any
    // requested attach happens through addView instead, so bind always receives the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_connecting_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectingSuccessBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cb_dont_remind;
      CheckBox cbDontRemind = ViewBindings.findChildViewById(rootView, id);
      if (cbDontRemind == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      TextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      return new DialogConnectingSuccessBinding((LinearLayout) rootView, cbDontRemind, tvPositive);
    }
    // Converts the id left by the failed lookup into a readable name of the form package:id/entry
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
