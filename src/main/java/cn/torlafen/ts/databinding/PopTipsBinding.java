/*
 * Binds the pop_tips layout, whose RelativeLayout root holds the TextViews cancel, determine and
 * dis, to typed final fields. Creation always goes through bind, which is where missing or
 * mistyped views surface. A caller of inflate therefore gets either a full binding or an
 * exception.
 */
package cn.torlafen.ts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torlafen.ts.R;

public final class PopTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView determine;

  @NonNull
  public final TextView dis;

  private PopTipsBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull TextView determine, @NonNull TextView dis) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.determine = determine;
    this.dis = dis;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching. When attachToParent is true the root is
    // added afterwards with addView, so a null parent then throws.
    View root = inflater.inflate(R.layout.pop_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopTipsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked as cancel, determine, dis. With cancel present but determine and dis
      // missing, id still holds determine at the break, and the message names it.
      id = R.id.cancel;
      TextView cancel = (TextView) rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.determine;
      TextView determine = (TextView) rootView.findViewById(id);
      if (determine == null) {
        break missingId;
      }

      id = R.id.dis;
      TextView dis = (TextView) rootView.findViewById(id);
      if (dis == null) {
        break missingId;
      }

      return new PopTipsBinding((RelativeLayout) rootView, cancel, determine, dis);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
