/*
 * Holds typed references to the views of the activity_cancel_account layout: a commit button,
 * three rule images, three rule texts with three sub-texts and a title text. The inflate overloads
 * inflate the layout and call bind. bind looks up all eleven views by ID in declaration order and,
 * only when every one is present, builds the binding with the root cast to LinearLayout. The first
 * absent view ends the lookup with an exception naming it.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class ActivityCancelAccountBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with the LinearLayout type used by the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCommit;

  @NonNull
  public final ImageView ivRule1;

  @NonNull
  public final ImageView ivRule2;

  @NonNull
  public final ImageView ivRule3;

  @NonNull
  public final TextView tvRule1;

  @NonNull
  public final TextView tvRule2;

  @NonNull
  public final TextView tvRule3;

  @NonNull
  public final TextView tvRuleSub1;

  @NonNull
  public final TextView tvRuleSub2;

  @NonNull
  public final TextView tvRuleSub3;

  @NonNull
  public final TextView tvRuleTitle;

  /**
   * Takes the root and the eleven views in the same order bind finds them, storing each unchanged.
   */
  private ActivityCancelAccountBinding(@NonNull LinearLayout rootView, @NonNull Button btnCommit,
      @NonNull ImageView ivRule1, @NonNull ImageView ivRule2, @NonNull ImageView ivRule3,
      @NonNull TextView tvRule1, @NonNull TextView tvRule2, @NonNull TextView tvRule3,
      @NonNull TextView tvRuleSub1, @NonNull TextView tvRuleSub2, @NonNull TextView tvRuleSub3,
      @NonNull TextView tvRuleTitle) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.ivRule1 = ivRule1;
    this.ivRule2 = ivRule2;
    this.ivRule3 = ivRule3;
    this.tvRule1 = tvRule1;
    this.tvRule2 = tvRule2;
    this.tvRule3 = tvRule3;
    this.tvRuleSub1 = tvRuleSub1;
    this.tvRuleSub2 = tvRuleSub2;
    this.tvRuleSub3 = tvRuleSub3;
    this.tvRuleTitle = tvRuleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancelAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancelAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater itself; attaching is done only by the explicit
    // addView below when asked.
    View root = inflater.inflate(R.layout.activity_cancel_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: the first absent view ends the method with an exception, so a caller never gets a
   * partly filled binding.
   */
  @NonNull
  public static ActivityCancelAccountBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The label shares its name with the String declared after the block; labels and variables
    // live in separate namespaces, so the two do not clash.
    missingId: {
      id = R.id.btn_commit;
      Button btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.iv_rule_1;
      ImageView ivRule1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRule1 == null) {
        break missingId;
      }

      // Example: if iv_rule_2 is absent, id keeps R.id.iv_rule_2 after this break, and the message
      // below names that resource while later lookups never run.
      id = R.id.iv_rule_2;
      ImageView ivRule2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRule2 == null) {
        break missingId;
      }

      id = R.id.iv_rule_3;
      ImageView ivRule3 = ViewBindings.findChildViewById(rootView, id);
      if (ivRule3 == null) {
        break missingId;
      }

      id = R.id.tv_rule_1;
      TextView tvRule1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRule1 == null) {
        break missingId;
      }

      id = R.id.tv_rule_2;
      TextView tvRule2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRule2 == null) {
        break missingId;
      }

      id = R.id.tv_rule_3;
      TextView tvRule3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRule3 == null) {
        break missingId;
      }

      id = R.id.tv_rule_sub_1;
      TextView tvRuleSub1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleSub1 == null) {
        break missingId;
      }

      id = R.id.tv_rule_sub_2;
      TextView tvRuleSub2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleSub2 == null) {
        break missingId;
      }

      id = R.id.tv_rule_sub_3;
      TextView tvRuleSub3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleSub3 == null) {
        break missingId;
      }

      id = R.id.tv_rule_title;
      TextView tvRuleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleTitle == null) {
        break missingId;
      }

      // Reached only with all eleven views found; a root that is not a LinearLayout makes the cast
      // throw.
      return new ActivityCancelAccountBinding((LinearLayout) rootView, btnCommit, ivRule1, ivRule2,
          ivRule3, tvRule1, tvRule2, tvRule3, tvRuleSub1, tvRuleSub2, tvRuleSub3, tvRuleTitle);
    }
    // Converts the failing ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
