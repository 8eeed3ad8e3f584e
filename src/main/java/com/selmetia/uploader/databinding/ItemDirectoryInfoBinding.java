/*
 * Binds the item_directory_info layout: a ConstraintLayout root with one CheckBox and five
 * TextViews. bind tries the six IDs in a fixed sequence, leaves the labeled block as soon as one
 * lookup returns null, and uses the last ID tried to name the missing view in a
 * NullPointerException. Only a complete set reaches the private constructor, so each public field
 * of a returned binding is non-null.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class ItemDirectoryInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvDirectoryName;

  @NonNull
  public final TextView tvDirectorySize;

  @NonNull
  public final TextView tvFileCount;

  @NonNull
  public final TextView tvOverloadStatus;

  private ItemDirectoryInfoBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull TextView tvCreateTime, @NonNull TextView tvDirectoryName,
      @NonNull TextView tvDirectorySize, @NonNull TextView tvFileCount,
      @NonNull TextView tvOverloadStatus) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.tvCreateTime = tvCreateTime;
    this.tvDirectoryName = tvDirectoryName;
    this.tvDirectorySize = tvDirectorySize;
    this.tvFileCount = tvFileCount;
    this.tvOverloadStatus = tvOverloadStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDirectoryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params for the root, so the root's own
    // layout_ attributes from the XML are not applied, and the result is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDirectoryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflated root, not the parent, comes back; addView then
    // attaches it on request, throwing NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_directory_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDirectoryInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // First of six lookups; each later step runs only if every earlier one found its view.
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_directory_name;
      TextView tvDirectoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectoryName == null) {
        break missingId;
      }

      id = R.id.tv_directory_size;
      TextView tvDirectorySize = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectorySize == null) {
        break missingId;
      }

      id = R.id.tv_file_count;
      TextView tvFileCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFileCount == null) {
        break missingId;
      }

      id = R.id.tv_overload_status;
      TextView tvOverloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOverloadStatus == null) {
        break missingId;
      }

      // The root cast comes last, so a ConstraintLayout mismatch shows up as ClassCastException
      // only after all six children resolved.
      return new ItemDirectoryInfoBinding((ConstraintLayout) rootView, checkBox, tvCreateTime,
          tvDirectoryName, tvDirectorySize, tvFileCount, tvOverloadStatus);
    }
    // For example, a missing size label reports "com.selmetia.uploader:id/tv_directory_size".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
