/*
 * Inflates or wraps the item_list_dialog layout and keeps typed references to its root
 * LinearLayout and to the TextView with id tv_list_dialog_item. Both inflate overloads end in
 * bind, which looks the TextView up once and throws if it is absent, so a returned binding never
 * holds a null view.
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

public final class ItemListDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvListDialogItem;

  private ItemListDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvListDialogItem) {
    this.rootView = rootView;
    this.tvListDialogItem = tvListDialogItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only lets the root take layout params from it, because inflation itself never
    // attaches. Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.tv_list_dialog_item;
      TextView tvListDialogItem = ViewBindings.findChildViewById(rootView, id);
      if (tvListDialogItem == null) {
        break missingId;
      }

      return new ItemListDialogBinding((LinearLayout) rootView, tvListDialogItem);
    }
    // getResourceName turns the int id into its full resource name, so the message names the view
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
