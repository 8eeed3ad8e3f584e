/*
 * Binds the dialog_connecting_failure layout, a LinearLayout root with a positive text view and a
 * solution text view. inflate hands the built tree to bind, which requires both children and
 * throws with the first missing id's resource name, so a returned binding always holds both.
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

public final class DialogConnectingFailureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPositive;

  @NonNull
  public final TextView tvSolution;

  private DialogConnectingFailureBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPositive, @NonNull TextView tvSolution) {
    this.rootView = rootView;
    this.tvPositive = tvPositive;
    this.tvSolution = tvSolution;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnectingFailureBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached; the caller is responsible for placing it and for supplying any
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectingFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_connecting_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectingFailureBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // tv_positive is resolved before tv_solution, so if both are missing the message names
      // tv_positive.
      id = R.id.tv_positive;
      TextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      id = R.id.tv_solution;
      TextView tvSolution = ViewBindings.findChildViewById(rootView, id);
      if (tvSolution == null) {
        break missingId;
      }

      // Fails with ClassCastException instead if the layout's top element is not a LinearLayout.
      return new DialogConnectingFailureBinding((LinearLayout) rootView, tvPositive, tvSolution);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
