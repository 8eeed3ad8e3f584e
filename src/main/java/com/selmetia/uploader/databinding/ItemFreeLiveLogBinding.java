/*
 * Gives typed access to the four TextViews of the item_free_live_log layout under a
 * ConstraintLayout root. bind resolves tv_date, tv_name, tv_repository and tv_state in that order
 * and either returns a binding holding all of them or throws naming the first one absent.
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

public final class ItemFreeLiveLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRepository;

  @NonNull
  public final TextView tvState;

  private ItemFreeLiveLogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDate,
      @NonNull TextView tvName, @NonNull TextView tvRepository, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvRepository = tvRepository;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFreeLiveLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFreeLiveLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; attaching is a separate addView call so bind gets
    // the item root, and attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_free_live_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFreeLiveLogBinding bind(@NonNull View rootView) {
    // The labeled block works as an early exit: break skips the constructor call and falls through
    // to the error path with id still set to the lookup that failed.
    int id;
    missingId: {
      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_repository;
      TextView tvRepository = ViewBindings.findChildViewById(rootView, id);
      if (tvRepository == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // Casting here means a root of another type fails with ClassCastException, but only after
      // all four text views were found.
      return new ItemFreeLiveLogBinding((ConstraintLayout) rootView, tvDate, tvName, tvRepository,
          tvState);
    }
    // For example, a missing state label reports "com.selmetia.uploader:id/tv_state".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
