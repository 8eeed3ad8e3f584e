/*
 * Inflates or wraps the item_team_member layout: a ConstraintLayout root with an AvatarImageView
 * iv_avatar, an ImageView iv_check_status and the TextViews tv_job and tv_name. Both inflate
 * overloads pass the new root to bind, which resolves the four views in that order and throws on
 * the first one not found, so a returned binding always has all four.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;
import com.selmetia.uploader.common.weight.AvatarImageView;

public final class ItemTeamMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view under iv_avatar must be an AvatarImageView. Another class there makes bind throw
   * ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final AvatarImageView ivAvatar;

  @NonNull
  public final ImageView ivCheckStatus;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final TextView tvName;

  private ItemTeamMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarImageView ivAvatar, @NonNull ImageView ivCheckStatus,
      @NonNull TextView tvJob, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivCheckStatus = ivCheckStatus;
    this.tvJob = tvJob;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeamMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeamMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself, so the manual add requires parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_team_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeamMemberBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      AvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_check_status;
      ImageView ivCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckStatus == null) {
        break missingId;
      }

      id = R.id.tv_job;
      TextView tvJob = ViewBindings.findChildViewById(rootView, id);
      if (tvJob == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ItemTeamMemberBinding((ConstraintLayout) rootView, ivAvatar, ivCheckStatus, tvJob,
          tvName);
    }
    // Only a break reaches here, with id naming the failed lookup. For example, id is R.id.tv_job
    // when the avatar and check status were found but tv_job was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
