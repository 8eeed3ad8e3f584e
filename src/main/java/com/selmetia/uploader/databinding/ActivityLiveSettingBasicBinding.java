/*
 * Binds the activity_live_setting_basic layout to fifteen typed child fields plus its LinearLayout
 * root. A caller inflates through one of the inflate methods, which reach bind, or calls bind on
 * an existing root. bind checks the children one at a time in a fixed order and builds the binding
 * only if all of them exist, so a binding never holds a null view. A missing child ends the
 * lookups at once and raises a NullPointerException carrying that child's resource name.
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
import com.selmetia.uploader.common.weight.AvatarsGroup;

public final class ActivityLiveSettingBasicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be an AvatarsGroup from the project's common.weight package, since bind's assignment
   * casts the view found under ag_participator to that type.
   */
  @NonNull
  public final AvatarsGroup agParticipator;

  @NonNull
  public final RelativeLayout rlAddress;

  @NonNull
  public final RelativeLayout rlAlbumName;

  /**
   * rl_category and tv_category also appear in the attr layout's binding, but lookups here search
   * only under this binding's rootView, so the two bindings do not interfere.
   */
  @NonNull
  public final RelativeLayout rlCategory;

  @NonNull
  public final RelativeLayout rlDate;

  @NonNull
  public final RelativeLayout rlDescription;

  @NonNull
  public final RelativeLayout rlIsPublic;

  @NonNull
  public final RelativeLayout rlParticipator;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvIsPublic;

  @NonNull
  public final TextView tvSettingSave;

  /**
   * Called only from bind after all fifteen lookups return non-null views; the fields it fills are
   * final, so they cannot be swapped out later.
   */
  private ActivityLiveSettingBasicBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarsGroup agParticipator, @NonNull RelativeLayout rlAddress,
      @NonNull RelativeLayout rlAlbumName, @NonNull RelativeLayout rlCategory,
      @NonNull RelativeLayout rlDate, @NonNull RelativeLayout rlDescription,
      @NonNull RelativeLayout rlIsPublic, @NonNull RelativeLayout rlParticipator,
      @NonNull TextView tvAddress, @NonNull TextView tvAlbumName, @NonNull TextView tvCategory,
      @NonNull TextView tvDate, @NonNull TextView tvDescription, @NonNull TextView tvIsPublic,
      @NonNull TextView tvSettingSave) {
    this.rootView = rootView;
    this.agParticipator = agParticipator;
    this.rlAddress = rlAddress;
    this.rlAlbumName = rlAlbumName;
    this.rlCategory = rlCategory;
    this.rlDate = rlDate;
    this.rlDescription = rlDescription;
    this.rlIsPublic = rlIsPublic;
    this.rlParticipator = rlParticipator;
    this.tvAddress = tvAddress;
    this.tvAlbumName = tvAlbumName;
    this.tvCategory = tvCategory;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.tvIsPublic = tvIsPublic;
    this.tvSettingSave = tvSettingSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveSettingBasicBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller receives an unattached root and
    // the root element's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveSettingBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root; with true it would return
    // parent, and bind's lookups and LinearLayout cast would act on the wrong view.
    View root = inflater.inflate(R.layout.activity_live_setting_basic, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveSettingBasicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id just before each lookup is what lets the code after the block name the failing
    // view. The order is fixed, so when several views are missing, for example rl_date and
    // tv_setting_save, only the earlier one, rl_date, appears in the message.
    missingId: {
      id = R.id.ag_participator;
      // A null result takes the break; a non-null view of the wrong class instead throws
      // ClassCastException on this assignment.
      AvatarsGroup agParticipator = ViewBindings.findChildViewById(rootView, id);
      if (agParticipator == null) {
        break missingId;
      }

      id = R.id.rl_address;
      RelativeLayout rlAddress = ViewBindings.findChildViewById(rootView, id);
      if (rlAddress == null) {
        break missingId;
      }

      id = R.id.rl_album_name;
      RelativeLayout rlAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (rlAlbumName == null) {
        break missingId;
      }

      id = R.id.rl_category;
      RelativeLayout rlCategory = ViewBindings.findChildViewById(rootView, id);
      if (rlCategory == null) {
        break missingId;
      }

      id = R.id.rl_date;
      RelativeLayout rlDate = ViewBindings.findChildViewById(rootView, id);
      if (rlDate == null) {
        break missingId;
      }

      id = R.id.rl_description;
      RelativeLayout rlDescription = ViewBindings.findChildViewById(rootView, id);
      if (rlDescription == null) {
        break missingId;
      }

      id = R.id.rl_is_public;
      RelativeLayout rlIsPublic = ViewBindings.findChildViewById(rootView, id);
      if (rlIsPublic == null) {
        break missingId;
      }

      id = R.id.rl_participator;
      RelativeLayout rlParticipator = ViewBindings.findChildViewById(rootView, id);
      if (rlParticipator == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_album_name;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_is_public;
      TextView tvIsPublic = ViewBindings.findChildViewById(rootView, id);
      if (tvIsPublic == null) {
        break missingId;
      }

      id = R.id.tv_setting_save;
      TextView tvSettingSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingSave == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; casting rootView to LinearLayout is the last
      // step and fails with ClassCastException for any other root.
      return new ActivityLiveSettingBasicBinding((LinearLayout) rootView, agParticipator, rlAddress,
          rlAlbumName, rlCategory, rlDate, rlDescription, rlIsPublic, rlParticipator, tvAddress,
          tvAlbumName, tvCategory, tvDate, tvDescription, tvIsPublic, tvSettingSave);
    }
    // Example message: "Missing required view with ID: com.selmetia.uploader:id/tv_setting_save".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only on the break path, with the message built from the id of the view that was not
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
