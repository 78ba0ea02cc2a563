/*
 * Typed access to activity_tab_main: the bar text view, the BottomBarView and the fragment_stub
 * frame layout. bind checks bar, bottomBar and fragment_stub in that order and throws on the first
 * one missing, so all three must exist in the layout.
 */
package cn.torlafen.ts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torlafen.ts.R;
import cn.torlafen.ts.Utils.widget.BottomBarView;

public final class ActivityTabMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bar;

  /**
   * findViewById's generic result is cast to this custom type, so a view of another class under
   * this id throws ClassCastException.
   */
  @NonNull
  public final BottomBarView bottomBar;

  /**
   * The field name is the camel-case form of the fragment_stub id.
   */
  @NonNull
  public final FrameLayout fragmentStub;

  private ActivityTabMainBinding(@NonNull LinearLayout rootView, @NonNull TextView bar,
      @NonNull BottomBarView bottomBar, @NonNull FrameLayout fragmentStub) {
    this.rootView = rootView;
    this.bar = bar;
    this.bottomBar = bottomBar;
    this.fragmentStub = fragmentStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tab_main, parent, false);
    if (attachToParent) {
      // parent must be non-null here; with attachToParent true and a null parent, this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bar;
      TextView bar = rootView.findViewById(id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      BottomBarView bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.fragment_stub;
      FrameLayout fragmentStub = rootView.findViewById(id);
      if (fragmentStub == null) {
        break missingId;
      }

      return new ActivityTabMainBinding((LinearLayout) rootView, bar, bottomBar, fragmentStub);
    }
    // Reached only after a lookup failed, and id still holds that view's id. A layout without
    // bottomBar gives a message ending in bottomBar's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
