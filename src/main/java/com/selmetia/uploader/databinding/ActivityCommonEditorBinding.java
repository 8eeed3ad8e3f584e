/*
 * Inflates activity_common_editor and binds two of its views, an EditText and a TextView, to
 * public final fields. inflate builds the tree and can attach it to a parent, then calls bind.
 * bind looks the views up by id and either returns a full binding or throws naming the first
 * missing id.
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

public final class ActivityCommonEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCommonEditor;

  @NonNull
  public final TextView tvEditorTitle;

  private ActivityCommonEditorBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCommonEditor, @NonNull TextView tvEditorTitle) {
    this.rootView = rootView;
    this.etCommonEditor = etCommonEditor;
    this.tvEditorTitle = tvEditorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment happens in the next step, so a null
    // parent works only with attachToParent set to false.
    View root = inflater.inflate(R.layout.activity_common_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonEditorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      // et_common_editor is checked before tv_editor_title. If both are missing, the error names
      // et_common_editor.
      id = R.id.et_common_editor;
      EditText etCommonEditor = ViewBindings.findChildViewById(rootView, id);
      if (etCommonEditor == null) {
        break missingId;
      }

      id = R.id.tv_editor_title;
      TextView tvEditorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEditorTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // have passed.
      return new ActivityCommonEditorBinding((LinearLayout) rootView, etCommonEditor,
          tvEditorTitle);
    }
    // The id still holds the lookup that failed, and its resource name, such as
    // "com.selmetia.uploader:id/tv_editor_title", goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
