/*
 * Binds the team member settings layout, a LinearLayout root with a single RecyclerView list, to a
 * typed final field. The inflate overloads inflate that layout and pass the root to bind. bind
 * returns a binding when the list is found and otherwise throws a NullPointerException naming its
 * id.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class ActivityLiveSettingTeamMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTeamMemberList;

  private ActivityLiveSettingTeamMemberBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTeamMemberList) {
    this.rootView = rootView;
    this.rvTeamMemberList = rvTeamMemberList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveSettingTeamMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveSettingTeamMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params here; it receives the view through addView below, and
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_live_setting_team_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveSettingTeamMemberBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      id = R.id.rv_team_member_list;
      RecyclerView rvTeamMemberList = ViewBindings.findChildViewById(rootView, id);
      if (rvTeamMemberList == null) {
        break missingId;
      }

      // Only one lookup guards this constructor call, so the only id that can appear in the error
      // is rv_team_member_list.
      return new ActivityLiveSettingTeamMemberBinding((LinearLayout) rootView, rvTeamMemberList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
