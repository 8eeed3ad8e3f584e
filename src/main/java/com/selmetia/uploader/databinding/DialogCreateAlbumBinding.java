/*
 * Wraps the dialog_create_album layout so callers reach its FrameLayouts, ConstraintLayouts,
 * ImageView, inner LinearLayout and twelve TextViews through final fields instead of repeated
 * lookups. Either inflate overload produces the root view and hands it to bind, and bind can also
 * be called on a view inflated elsewhere. bind checks all nineteen child ids before calling the
 * private constructor, so a returned instance always has every field set. A layout lacking any of
 * these views fails at bind time rather than later.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class DialogCreateAlbumBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; it is private while the child views are public.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clOption2Tag;

  @NonNull
  public final ConstraintLayout clOption3Tag;

  @NonNull
  public final FrameLayout flOption1;

  @NonNull
  public final FrameLayout flOption2;

  @NonNull
  public final FrameLayout flOption3;

  @NonNull
  public final ImageView ivClose;

  /**
   * A LinearLayout inside the root, separate from rootView even though both have the same type.
   */
  @NonNull
  public final LinearLayout llOpenVip;

  @NonNull
  public final TextView tvAlbumAdvanced;

  @NonNull
  public final TextView tvAlbumAdvancedSD;

  @NonNull
  public final TextView tvAlbumStandard;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvFreeCount;

  @NonNull
  public final TextView tvOption1Tag;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPrice3;

  @NonNull
  public final TextView tvPricePerTimes;

  @NonNull
  public final TextView tvPricePerTimes3;

  @NonNull
  public final TextView tvUpgradeVip;

  /**
   * Many arguments share a type, so swapping two TextViews in the call from bind would still
   * compile but would attach views to the wrong fields.
   */
  private DialogCreateAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clOption2Tag, @NonNull ConstraintLayout clOption3Tag,
      @NonNull FrameLayout flOption1, @NonNull FrameLayout flOption2, @NonNull FrameLayout flOption3,
      @NonNull ImageView ivClose, @NonNull LinearLayout llOpenVip,
      @NonNull TextView tvAlbumAdvanced, @NonNull TextView tvAlbumAdvancedSD,
      @NonNull TextView tvAlbumStandard, @NonNull TextView tvCancel, @NonNull TextView tvCreate,
      @NonNull TextView tvFreeCount, @NonNull TextView tvOption1Tag, @NonNull TextView tvPrice,
      @NonNull TextView tvPrice3, @NonNull TextView tvPricePerTimes,
      @NonNull TextView tvPricePerTimes3, @NonNull TextView tvUpgradeVip) {
    this.rootView = rootView;
    this.clOption2Tag = clOption2Tag;
    this.clOption3Tag = clOption3Tag;
    this.flOption1 = flOption1;
    this.flOption2 = flOption2;
    this.flOption3 = flOption3;
    this.ivClose = ivClose;
    this.llOpenVip = llOpenVip;
    this.tvAlbumAdvanced = tvAlbumAdvanced;
    this.tvAlbumAdvancedSD = tvAlbumAdvancedSD;
    this.tvAlbumStandard = tvAlbumStandard;
    this.tvCancel = tvCancel;
    this.tvCreate = tvCreate;
    this.tvFreeCount = tvFreeCount;
    this.tvOption1Tag = tvOption1Tag;
    this.tvPrice = tvPrice;
    this.tvPrice3 = tvPrice3;
    this.tvPricePerTimes = tvPricePerTimes;
    this.tvPricePerTimes3 = tvPricePerTimes3;
    this.tvUpgradeVip = tvUpgradeVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is built without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout params but never attaches during inflation. With attach set, the
    // inflater would return the parent instead of this layout's root, so attaching is left to the
    // explicit addView.
    View root = inflater.inflate(R.layout.dialog_create_album, parent, false);
    // When attaching, parent must be non-null, and the view is added after inflation with the
    // params computed above.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateAlbumBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. If both fl_option_2 and
      // tv_cancel were absent, id would still hold fl_option_2 when the block exits, and only that
      // name would be reported.
      id = R.id.cl_option_2_tag;
      ConstraintLayout clOption2Tag = ViewBindings.findChildViewById(rootView, id);
      if (clOption2Tag == null) {
        break missingId;
      }

      id = R.id.cl_option_3_tag;
      ConstraintLayout clOption3Tag = ViewBindings.findChildViewById(rootView, id);
      if (clOption3Tag == null) {
        break missingId;
      }

      id = R.id.fl_option_1;
      FrameLayout flOption1 = ViewBindings.findChildViewById(rootView, id);
      if (flOption1 == null) {
        break missingId;
      }

      id = R.id.fl_option_2;
      FrameLayout flOption2 = ViewBindings.findChildViewById(rootView, id);
      if (flOption2 == null) {
        break missingId;
      }

      id = R.id.fl_option_3;
      FrameLayout flOption3 = ViewBindings.findChildViewById(rootView, id);
      if (flOption3 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_open_vip;
      LinearLayout llOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (llOpenVip == null) {
        break missingId;
      }

      id = R.id.tv_album_advanced;
      TextView tvAlbumAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumAdvanced == null) {
        break missingId;
      }

      // The resource name keeps its uppercase suffix, tv_album_advanced_SD, while the field
      // becomes tvAlbumAdvancedSD.
      id = R.id.tv_album_advanced_SD;
      TextView tvAlbumAdvancedSD = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumAdvancedSD == null) {
        break missingId;
      }

      id = R.id.tv_album_standard;
      TextView tvAlbumStandard = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumStandard == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_create;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tv_free_count;
      TextView tvFreeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeCount == null) {
        break missingId;
      }

      id = R.id.tv_option_1_tag;
      TextView tvOption1Tag = ViewBindings.findChildViewById(rootView, id);
      if (tvOption1Tag == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price3;
      TextView tvPrice3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice3 == null) {
        break missingId;
      }

      id = R.id.tv_price_per_times;
      TextView tvPricePerTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvPricePerTimes == null) {
        break missingId;
      }

      id = R.id.tv_price_per_times3;
      TextView tvPricePerTimes3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPricePerTimes3 == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all nineteen views were found.
      id = R.id.tv_upgrade_vip;
      TextView tvUpgradeVip = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeVip == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new DialogCreateAlbumBinding((LinearLayout) rootView, clOption2Tag, clOption3Tag,
          flOption1, flOption2, flOption3, ivClose, llOpenVip, tvAlbumAdvanced, tvAlbumAdvancedSD,
          tvAlbumStandard, tvCancel, tvCreate, tvFreeCount, tvOption1Tag, tvPrice, tvPrice3,
          tvPricePerTimes, tvPricePerTimes3, tvUpgradeVip);
    }
    // Only reached through break, so id is the failing lookup's id, and getResourceName turns it
    // into a package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException carrying the view name, and a partly filled
    // binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
