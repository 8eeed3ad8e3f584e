/*
 * Binds the dialog_common_share layout: five LinearLayout rows plus a cancel text view inside a
 * LinearLayout root. Both inflate paths end in bind, which fetches the six children in declaration
 * order and stops at the first one absent, throwing with its resource name. The holder is built
 * only after every lookup succeeds, so all its fields are non-null and fixed for its lifetime.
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

public final class DialogCommonShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Share entries are exposed as whole LinearLayout containers, not as their inner views, which
   * this class does not reference.
   */
  @NonNull
  public final LinearLayout llShareH5;

  @NonNull
  public final LinearLayout llShareQrcode;

  @NonNull
  public final LinearLayout llShareScreen;

  @NonNull
  public final LinearLayout llShareWx;

  @NonNull
  public final LinearLayout llShareWxCircle;

  @NonNull
  public final TextView tvShareCancel;

  /**
   * All six views plus the root must be passed; bind is the only caller, after every check has
   * passed.
   */
  private DialogCommonShareBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llShareH5,
      @NonNull LinearLayout llShareQrcode, @NonNull LinearLayout llShareScreen,
      @NonNull LinearLayout llShareWx, @NonNull LinearLayout llShareWxCircle,
      @NonNull TextView tvShareCancel) {
    this.rootView = rootView;
    this.llShareH5 = llShareH5;
    this.llShareQrcode = llShareQrcode;
    this.llShareScreen = llShareScreen;
    this.llShareWx = llShareWx;
    this.llShareWxCircle = llShareWxCircle;
    this.tvShareCancel = tvShareCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but not attaching keeps the returned view the layout's root, which
    // bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.dialog_common_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonShareBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.ll_share_h5;
      LinearLayout llShareH5 = ViewBindings.findChildViewById(rootView, id);
      if (llShareH5 == null) {
        break missingId;
      }

      id = R.id.ll_share_qrcode;
      LinearLayout llShareQrcode = ViewBindings.findChildViewById(rootView, id);
      if (llShareQrcode == null) {
        break missingId;
      }

      id = R.id.ll_share_screen;
      LinearLayout llShareScreen = ViewBindings.findChildViewById(rootView, id);
      if (llShareScreen == null) {
        break missingId;
      }

      id = R.id.ll_share_wx;
      LinearLayout llShareWx = ViewBindings.findChildViewById(rootView, id);
      if (llShareWx == null) {
        break missingId;
      }

      // Checked after ll_share_wx; a layout missing only this one still fails the whole bind.
      id = R.id.ll_share_wx_circle;
      LinearLayout llShareWxCircle = ViewBindings.findChildViewById(rootView, id);
      if (llShareWxCircle == null) {
        break missingId;
      }

      id = R.id.tv_share_cancel;
      TextView tvShareCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvShareCancel == null) {
        break missingId;
      }

      return new DialogCommonShareBinding((LinearLayout) rootView, llShareH5, llShareQrcode,
          llShareScreen, llShareWx, llShareWxCircle, tvShareCancel);
    }
    // The name lookup runs only on the failure path, so a successful bind does no work beyond the
    // searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
