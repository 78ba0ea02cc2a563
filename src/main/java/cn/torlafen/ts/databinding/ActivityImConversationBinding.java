/*
 * Wraps the activity_im_conversation layout, exposing a FrameLayout container and the nested
 * toolbar binding for the headBar view. inflate produces the tree, and bind looks up container
 * first, then headBar. It stops at the first absent id and throws with its resource name. Only
 * when both exist does it build the holder around the root LinearLayout.
 */
package cn.torlafen.ts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torlafen.ts.R;

public final class ActivityImConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CommonToolbarBinding headBar;

  private ActivityImConversationBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull CommonToolbarBinding headBar) {
    this.rootView = rootView;
    this.container = container;
    this.headBar = headBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching follows by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_im_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImConversationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.headBar;
      // headBar is fetched as a plain View because it is handed to CommonToolbarBinding.bind
      // rather than stored directly; the nested binding, not the view, is what the field keeps.
      View headBar = rootView.findViewById(id);
      if (headBar == null) {
        break missingId;
      }
      CommonToolbarBinding binding_headBar = CommonToolbarBinding.bind(headBar);

      return new ActivityImConversationBinding((LinearLayout) rootView, container,
          binding_headBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
