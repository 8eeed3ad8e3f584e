/*
 * Binds the dialog_common_editor layout, exposing an editable text field, title, tips and two
 * action text views plus a divider under a LinearLayout root. Construction goes from inflate to
 * bind to the private constructor; bind checks the six children in a fixed order and throws with
 * the name of the first missing one, so a binding always carries all of them. Callers read and
 * change the views through the final public fields, which cannot themselves be reassigned.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class DialogCommonEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The input field; its current text must be read through this reference, because the binding
   * holds the view, not its content.
   */
  @NonNull
  public final EditText etDialogContent;

  @NonNull
  public final TextView tvDialogNegative;

  @NonNull
  public final TextView tvDialogPositive;

  @NonNull
  public final TextView tvDialogTips;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * A plain View, so the lookup accepts whatever class the layout uses for v_btn_divider.
   */
  @NonNull
  public final View vBtnDivider;

  private DialogCommonEditorBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etDialogContent, @NonNull TextView tvDialogNegative,
      @NonNull TextView tvDialogPositive, @NonNull TextView tvDialogTips,
      @NonNull TextView tvDialogTitle, @NonNull View vBtnDivider) {
    this.rootView = rootView;
    this.etDialogContent = etDialogContent;
    this.tvDialogNegative = tvDialogNegative;
    this.tvDialogPositive = tvDialogPositive;
    this.tvDialogTips = tvDialogTips;
    this.tvDialogTitle = tvDialogTitle;
    this.vBtnDivider = vBtnDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only informs layout-parameter resolution here; attachment is decided by
    // the flag below.
    View root = inflater.inflate(R.layout.dialog_common_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonEditorBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so at the break id still names the view that
      // failed.
      id = R.id.et_dialog_content;
      EditText etDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (etDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_negative;
      TextView tvDialogNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogNegative == null) {
        break missingId;
      }

      id = R.id.tv_dialog_positive;
      TextView tvDialogPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogPositive == null) {
        break missingId;
      }

      id = R.id.tv_dialog_tips;
      TextView tvDialogTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTips == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.v_btn_divider;
      View vBtnDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBtnDivider == null) {
        break missingId;
      }

      return new DialogCommonEditorBinding((LinearLayout) rootView, etDialogContent,
          tvDialogNegative, tvDialogPositive, tvDialogTips, tvDialogTitle, vBtnDivider);
    }
    // For a failure at tv_dialog_tips this gives a name ending in id/tv_dialog_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
