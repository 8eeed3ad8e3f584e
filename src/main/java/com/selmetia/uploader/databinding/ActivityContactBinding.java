/*
 * Inflates activity_contact and binds five views to public final fields: a Button, a
 * ScaleImageView from the program's common.weight package, and three TextViews. inflate builds the
 * tree and can attach it to a parent, then hands it to bind. bind finds the views by id in a fixed
 * order and returns a complete binding or throws naming the first missing id.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;
import com.selmetia.uploader.common.weight.ScaleImageView;

public final class ActivityContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOfficialQrcode;

  @NonNull
  public final ScaleImageView sivContact;

  @NonNull
  public final TextView tvOfficialName;

  @NonNull
  public final TextView tvTips1;

  @NonNull
  public final TextView tvTips2;

  private ActivityContactBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnOfficialQrcode, @NonNull ScaleImageView sivContact,
      @NonNull TextView tvOfficialName, @NonNull TextView tvTips1, @NonNull TextView tvTips2) {
    this.rootView = rootView;
    this.btnOfficialQrcode = btnOfficialQrcode;
    this.sivContact = sivContact;
    this.tvOfficialName = tvOfficialName;
    this.tvTips1 = tvTips1;
    this.tvTips2 = tvTips2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens after inflation, and it needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      // The lookup order is btn_official_qrcode, siv_contact, tv_official_name, tv_tips1,
      // tv_tips2. If both tv_tips1 and tv_tips2 are missing, the error reports tv_tips1.
      id = R.id.btn_official_qrcode;
      Button btnOfficialQrcode = ViewBindings.findChildViewById(rootView, id);
      if (btnOfficialQrcode == null) {
        break missingId;
      }

      id = R.id.siv_contact;
      // The generic result is cast to ScaleImageView on assignment. A view with this id of another
      // class throws ClassCastException rather than reaching the null check.
      ScaleImageView sivContact = ViewBindings.findChildViewById(rootView, id);
      if (sivContact == null) {
        break missingId;
      }

      id = R.id.tv_official_name;
      TextView tvOfficialName = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficialName == null) {
        break missingId;
      }

      id = R.id.tv_tips1;
      TextView tvTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips1 == null) {
        break missingId;
      }

      id = R.id.tv_tips2;
      TextView tvTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips2 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after all five lookups succeed. Any other top element
      // type throws ClassCastException.
      return new ActivityContactBinding((LinearLayout) rootView, btnOfficialQrcode, sivContact,
          tvOfficialName, tvTips1, tvTips2);
    }
    // The resource name, for example "com.selmetia.uploader:id/siv_contact", identifies which
    // required view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
