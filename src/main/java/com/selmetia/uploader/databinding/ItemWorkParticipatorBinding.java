/*
 * Gives typed access to the item_work_participator layout: a ConstraintLayout root holding an
 * AvatarImageView, a check-status image and two text views. inflate builds the view tree and
 * delegates to bind. bind resolves each child by ID in a fixed order and either returns a binding
 * holding all four references or throws.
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

public final class ItemWorkParticipatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarImageView ivAvatar;

  @NonNull
  public final ImageView ivCheckStatus;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSubTitle;

  private ItemWorkParticipatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarImageView ivAvatar, @NonNull ImageView ivCheckStatus,
      @NonNull TextView tvName, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivCheckStatus = ivCheckStatus;
    this.tvName = tvName;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkParticipatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkParticipatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout parameters. Attaching is done
    // by hand below when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_work_participator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkParticipatorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If any of the four lookups returns null, control leaves the block with id holding that
    // lookup's ID, so only the first missing view is reported.
    missingId: {
      id = R.id.iv_avatar;
      // The result is assigned as an AvatarImageView. A view of another class under this ID fails
      // with ClassCastException rather than yielding null.
      AvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_check_status;
      ImageView ivCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckStatus == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      return new ItemWorkParticipatorBinding((ConstraintLayout) rootView, ivAvatar, ivCheckStatus,
          tvName, tvSubTitle);
    }
    // The message carries the resource name of the missing ID, not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
