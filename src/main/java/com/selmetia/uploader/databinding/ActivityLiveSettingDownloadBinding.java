/*
 * Binds the activity_live_setting_download layout: four RelativeLayouts and four TextViews under a
 * LinearLayout root. Callers get an instance from an inflate overload, which inflates without
 * attaching, attaches by hand if asked and then calls bind. bind resolves the eight children in
 * order and throws a NullPointerException naming the first absent one; otherwise it builds the
 * instance. All references are final and non-null once construction succeeds.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class ActivityLiveSettingDownloadBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts it to LinearLayout only after every child is found, so a
   * different root type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each RelativeLayout and TextView is found independently by its own ID; this class does not tie
   * any row to a text view.
   */
  @NonNull
  public final RelativeLayout rlCanDownload;

  @NonNull
  public final RelativeLayout rlDiscount;

  @NonNull
  public final RelativeLayout rlIncome;

  @NonNull
  public final RelativeLayout rlPayNum;

  @NonNull
  public final TextView tvCanDownload;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvIncome;

  @NonNull
  public final TextView tvPayNum;

  /**
   * Private, so within this class instances come only from bind, which has already ensured every
   * argument is non-null.
   */
  private ActivityLiveSettingDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlCanDownload, @NonNull RelativeLayout rlDiscount,
      @NonNull RelativeLayout rlIncome, @NonNull RelativeLayout rlPayNum,
      @NonNull TextView tvCanDownload, @NonNull TextView tvDiscount, @NonNull TextView tvIncome,
      @NonNull TextView tvPayNum) {
    this.rootView = rootView;
    this.rlCanDownload = rlCanDownload;
    this.rlDiscount = rlDiscount;
    this.rlIncome = rlIncome;
    this.rlPayNum = rlPayNum;
    this.tvCanDownload = tvCanDownload;
    this.tvDiscount = tvDiscount;
    this.tvIncome = tvIncome;
    this.tvPayNum = tvPayNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveSettingDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with a null parent and false: the root is returned detached, without
    // layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveSettingDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root, not the parent, comes back for bind; the
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_live_setting_download, parent, false);
    // Manual attachment needs a non-null parent; with true and null, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveSettingDownloadBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each lookup writes id first, so a break leaves id naming the failed view. With only
    // tv_pay_num absent, all seven earlier lookups succeed and the last one breaks with id equal
    // to R.id.tv_pay_num.
    missingId: {
      id = R.id.rl_can_download;
      RelativeLayout rlCanDownload = ViewBindings.findChildViewById(rootView, id);
      if (rlCanDownload == null) {
        break missingId;
      }

      id = R.id.rl_discount;
      RelativeLayout rlDiscount = ViewBindings.findChildViewById(rootView, id);
      if (rlDiscount == null) {
        break missingId;
      }

      id = R.id.rl_income;
      RelativeLayout rlIncome = ViewBindings.findChildViewById(rootView, id);
      if (rlIncome == null) {
        break missingId;
      }

      id = R.id.rl_pay_num;
      RelativeLayout rlPayNum = ViewBindings.findChildViewById(rootView, id);
      if (rlPayNum == null) {
        break missingId;
      }

      id = R.id.tv_can_download;
      TextView tvCanDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvCanDownload == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_income;
      TextView tvIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvIncome == null) {
        break missingId;
      }

      id = R.id.tv_pay_num;
      TextView tvPayNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPayNum == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views, so every argument is non-null.
      return new ActivityLiveSettingDownloadBinding((LinearLayout) rootView, rlCanDownload,
          rlDiscount, rlIncome, rlPayNum, tvCanDownload, tvDiscount, tvIncome, tvPayNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's @NonNull result true for every caller,
    // including both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
