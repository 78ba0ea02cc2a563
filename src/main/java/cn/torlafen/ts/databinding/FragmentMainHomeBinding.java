/*
 * Binds the fragment_main_home layout, whose single required child is a FlutterFrameLayout, to a
 * typed field next to its LinearLayout root. Both inflate overloads inflate without attaching,
 * optionally add the root to the parent, then hand it to bind, which does the id lookup and the
 * casts.
 */
package cn.torlafen.ts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torlafen.ts.R;
import cn.torlafen.ts.Utils.widget.FlutterFrameLayout;

public final class FragmentMainHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlutterFrameLayout flutterfragmentsa;

  private FragmentMainHomeBinding(@NonNull LinearLayout rootView,
      @NonNull FlutterFrameLayout flutterfragmentsa) {
    this.rootView = rootView;
    this.flutterfragmentsa = flutterfragmentsa;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.flutterfragmentsa;
      FlutterFrameLayout flutterfragmentsa = (FlutterFrameLayout) rootView.findViewById(id);
      if (flutterfragmentsa == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout here, so a layout whose top element is another
      // type throws ClassCastException even when the child was found.
      return new FragmentMainHomeBinding((LinearLayout) rootView, flutterfragmentsa);
    }
    // Reached only through the break; getResourceName turns the numeric id into its
    // package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
