/*
 * Wraps the participator settings layout, a LinearLayout holding a search EditText and a
 * RecyclerView list, in a binding with typed final fields. The inflate overloads inflate that
 * layout and hand its root to bind. bind looks up both children in order and either constructs the
 * binding or throws a NullPointerException naming the first id it could not find.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class ActivityLiveSettingParticipatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etExecutorSearch;

  @NonNull
  public final RecyclerView rvExecutorList;

  private ActivityLiveSettingParticipatorBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etExecutorSearch, @NonNull RecyclerView rvExecutorList) {
    this.rootView = rootView;
    this.etExecutorSearch = etExecutorSearch;
    this.rvExecutorList = rvExecutorList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveSettingParticipatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, which leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveSettingParticipatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_live_setting_participator, parent, false);
    // parent must be non-null on this path, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveSettingParticipatorBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    // The search field is checked before the list, so if both are missing the error reports
    // et_executor_search.
    missingId: {
      id = R.id.et_executor_search;
      EditText etExecutorSearch = ViewBindings.findChildViewById(rootView, id);
      if (etExecutorSearch == null) {
        break missingId;
      }

      id = R.id.rv_executor_list;
      RecyclerView rvExecutorList = ViewBindings.findChildViewById(rootView, id);
      if (rvExecutorList == null) {
        break missingId;
      }

      // Both views were found; the root must be a LinearLayout for this cast to succeed.
      return new ActivityLiveSettingParticipatorBinding((LinearLayout) rootView, etExecutorSearch,
          rvExecutorList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
