/*
 * Binding for base_fragment_flutter, whose only reference is its FrameLayout root; bind checks the
 * root for null and casts it.
 */
package cn.torlafen.ts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torlafen.ts.R;

public final class BaseFragmentFlutterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private BaseFragmentFlutterBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFragmentFlutterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFragmentFlutterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params for that container, even
    // though attaching is done separately.
    View root = inflater.inflate(R.layout.base_fragment_flutter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFragmentFlutterBinding bind(@NonNull View rootView) {
    // A null root is rejected with NullPointerException before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root must be a FrameLayout, or the cast throws ClassCastException.
    return new BaseFragmentFlutterBinding((FrameLayout) rootView);
  }
}
