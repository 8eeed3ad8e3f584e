/*
 * Binds the activity_welcome screen: inflate creates the ConstraintLayout tree, and bind pulls out
 * the login button, agreement checkbox, guideline, two images and three text views and stores them
 * in the final fields of one holder. Views are looked up one after another in a fixed order, and
 * the first one absent stops the whole lookup with an exception, so a binding exists only when all
 * eight are present.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvArgument;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvRegister;

  /**
   * Declared as an ImageView even though its name starts with tv, so callers must treat it as an
   * image, not as text.
   */
  @NonNull
  public final ImageView tvTextLogo;

  private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull CheckBox cbAgree, @NonNull Guideline guideline, @NonNull ImageView ivLogo,
      @NonNull TextView tvArgument, @NonNull TextView tvPolicy, @NonNull TextView tvRegister,
      @NonNull ImageView tvTextLogo) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbAgree = cbAgree;
    this.guideline = guideline;
    this.ivLogo = ivLogo;
    this.tvArgument = tvArgument;
    this.tvPolicy = tvPolicy;
    this.tvRegister = tvRegister;
    this.tvTextLogo = tvTextLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attachment, so the root is inflated
   * without a parent to resolve its layout attributes against.
   */
  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachment off lets the parent resolve the root's layout
    // attributes without adding the view twice when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // Lookups run in this order; if both cb_agree and tv_policy are absent, only cb_agree is
      // reported, because the block exits at the first null.
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_argument;
      TextView tvArgument = ViewBindings.findChildViewById(rootView, id);
      if (tvArgument == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_text_logo;
      ImageView tvTextLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvTextLogo == null) {
        break missingId;
      }

      return new ActivityWelcomeBinding((ConstraintLayout) rootView, btnLogin, cbAgree, guideline,
          ivLogo, tvArgument, tvPolicy, tvRegister, tvTextLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
