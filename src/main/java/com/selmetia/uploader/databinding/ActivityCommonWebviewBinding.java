/*
 * Inflates activity_common_webview and binds an ImageView, a ProgressBar and a WebView to public
 * fields. Either inflate overload builds the tree, optionally adds it to a parent, and passes the
 * root to bind. bind checks the three ids in turn and returns a binding only when all exist.
 */
package com.selmetia.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.uploader.R;

public final class ActivityCommonWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHelper;

  @NonNull
  public final ProgressBar progressWebview;

  @NonNull
  public final WebView webView;

  private ActivityCommonWebviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHelper,
      @NonNull ProgressBar progressWebview, @NonNull WebView webView) {
    this.rootView = rootView;
    this.ivHelper = ivHelper;
    this.progressWebview = progressWebview;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params but is not attached here. Attaching waits for
    // the flag check, so bind always receives a standalone root first.
    View root = inflater.inflate(R.layout.activity_common_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonWebviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      // The order is iv_helper, then progress_webview, then webView. If both the progress bar and
      // the WebView are absent, the error names progress_webview.
      id = R.id.iv_helper;
      ImageView ivHelper = ViewBindings.findChildViewById(rootView, id);
      if (ivHelper == null) {
        break missingId;
      }

      id = R.id.progress_webview;
      ProgressBar progressWebview = ViewBindings.findChildViewById(rootView, id);
      if (progressWebview == null) {
        break missingId;
      }

      id = R.id.webView;
      // Each lookup's generic result is cast to the declared type on assignment. A view under
      // webView that is not a WebView throws ClassCastException instead of returning null.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root view becomes the stored rootView only after a cast to LinearLayout, which throws
      // if the layout's top element differs.
      return new ActivityCommonWebviewBinding((LinearLayout) rootView, ivHelper, progressWebview,
          webView);
    }
    // The message carries the full resource name of the id that broke out of the block, such as
    // "com.selmetia.uploader:id/webView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
