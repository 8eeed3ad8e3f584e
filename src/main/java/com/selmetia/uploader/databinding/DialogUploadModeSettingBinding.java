/*
 * Binds the dialog_upload_mode_setting layout: a LinearLayout root holding three CheckBoxes, two
 * ConstraintLayouts, an ImageView and six TextViews, twelve views in all. Both inflate methods
 * lead to bind, which looks up every id in a fixed order and only then constructs the object, so
 * no instance exists with a null field. If any view is absent, bind throws a NullPointerException
 * naming the first one it failed to find. getRoot returns the root those lookups searched.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class DialogUploadModeSettingBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the return type to LinearLayout so callers get it
   * without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAuto;

  @NonNull
  public final CheckBox cbDoNotAlert;

  @NonNull
  public final CheckBox cbMark;

  @NonNull
  public final ConstraintLayout clModeAuto;

  @NonNull
  public final ConstraintLayout clModeMark;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvModeAuto;

  @NonNull
  public final TextView tvModeAutoDesc;

  @NonNull
  public final TextView tvModeMark;

  @NonNull
  public final TextView tvModeMarkDesc;

  @NonNull
  public final TextView tvSuggest;

  /**
   * Parameters are matched by position and several share a type: six TextViews and three
   * CheckBoxes. Swapping tvModeAuto and tvModeAutoDesc in a call would still compile but would put
   * each view in the other's field.
   */
  private DialogUploadModeSettingBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbAuto,
      @NonNull CheckBox cbDoNotAlert, @NonNull CheckBox cbMark,
      @NonNull ConstraintLayout clModeAuto, @NonNull ConstraintLayout clModeMark,
      @NonNull ImageView ivClose, @NonNull TextView tvCommit, @NonNull TextView tvModeAuto,
      @NonNull TextView tvModeAutoDesc, @NonNull TextView tvModeMark,
      @NonNull TextView tvModeMarkDesc, @NonNull TextView tvSuggest) {
    this.rootView = rootView;
    this.cbAuto = cbAuto;
    this.cbDoNotAlert = cbDoNotAlert;
    this.cbMark = cbMark;
    this.clModeAuto = clModeAuto;
    this.clModeMark = clModeMark;
    this.ivClose = ivClose;
    this.tvCommit = tvCommit;
    this.tvModeAuto = tvModeAuto;
    this.tvModeAutoDesc = tvModeAutoDesc;
    this.tvModeMark = tvModeMark;
    this.tvModeMarkDesc = tvModeMarkDesc;
    this.tvSuggest = tvSuggest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUploadModeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, so the root is neither
    // attached nor given layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUploadModeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so inflate returns the layout root, not the parent.
    // parent must be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_upload_mode_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadModeSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cb_auto;
      // Each step sets id before searching, so that on a null the id still names the view that was
      // not found.
      CheckBox cbAuto = ViewBindings.findChildViewById(rootView, id);
      if (cbAuto == null) {
        break missingId;
      }

      id = R.id.cb_do_not_alert;
      CheckBox cbDoNotAlert = ViewBindings.findChildViewById(rootView, id);
      if (cbDoNotAlert == null) {
        break missingId;
      }

      id = R.id.cb_mark;
      CheckBox cbMark = ViewBindings.findChildViewById(rootView, id);
      if (cbMark == null) {
        break missingId;
      }

      id = R.id.cl_mode_auto;
      ConstraintLayout clModeAuto = ViewBindings.findChildViewById(rootView, id);
      if (clModeAuto == null) {
        break missingId;
      }

      id = R.id.cl_mode_mark;
      ConstraintLayout clModeMark = ViewBindings.findChildViewById(rootView, id);
      if (clModeMark == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_mode_auto;
      TextView tvModeAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvModeAuto == null) {
        break missingId;
      }

      id = R.id.tv_mode_auto_desc;
      TextView tvModeAutoDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvModeAutoDesc == null) {
        break missingId;
      }

      id = R.id.tv_mode_mark;
      TextView tvModeMark = ViewBindings.findChildViewById(rootView, id);
      if (tvModeMark == null) {
        break missingId;
      }

      id = R.id.tv_mode_mark_desc;
      TextView tvModeMarkDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvModeMarkDesc == null) {
        break missingId;
      }

      // Reaching here means all eleven earlier lookups succeeded; a layout missing only tv_suggest
      // still fails the whole bind.
      id = R.id.tv_suggest;
      TextView tvSuggest = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggest == null) {
        break missingId;
      }

      return new DialogUploadModeSettingBinding((LinearLayout) rootView, cbAuto, cbDoNotAlert,
          cbMark, clModeAuto, clModeMark, ivClose, tvCommit, tvModeAuto, tvModeAutoDesc, tvModeMark,
          tvModeMarkDesc, tvSuggest);
    }
    // Resolves the recorded id to its full resource name, for example package:id/cb_mark, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
