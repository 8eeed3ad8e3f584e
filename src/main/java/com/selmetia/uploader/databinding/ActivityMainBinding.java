/*
 * Binds the main layout and gives typed access to its image view, its two text views and its
 * ViewPager. Inflation always creates the tree detached and then hands it to bind, so the inflate
 * overloads and bind share one lookup path. bind checks four ids in a fixed order and constructs
 * the holder only when every view is found. If any is absent it throws a NullPointerException that
 * names the first missing id.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.selmetia.uploader.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tvAdd;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvMine;

  @NonNull
  public final ViewPager vpMain;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView tvAdd,
      @NonNull TextView tvHome, @NonNull TextView tvMine, @NonNull ViewPager vpMain) {
    this.rootView = rootView;
    this.tvAdd = tvAdd;
    this.tvHome = tvHome;
    this.tvMine = tvMine;
    this.vpMain = vpMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added to parent
    // by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The first missing view breaks out and is reported by its resource name.
    int id;
    // The order tv_add, tv_home, tv_mine, vp_main decides which id is reported. With tv_home and
    // vp_main both missing, the error names tv_home.
    missingId: {
      id = R.id.tv_add;
      ImageView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_home;
      TextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tv_mine;
      TextView tvMine = ViewBindings.findChildViewById(rootView, id);
      if (tvMine == null) {
        break missingId;
      }

      id = R.id.vp_main;
      // The lookup is typed by the assignment, so a view with this id that is not a ViewPager
      // fails with ClassCastException rather than returning null.
      ViewPager vpMain = ViewBindings.findChildViewById(rootView, id);
      if (vpMain == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, tvAdd, tvHome, tvMine, vpMain);
    }
    // After a break, id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
