/*
 * Holds typed references to the views of the activity_logout_of_account layout. inflate builds the
 * layout and delegates to bind. bind looks up each required view by id, throws on the first one
 * missing, and wraps the included bar in its own ViewLoginBarBinding.
 */
package cn.torlafen.ts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torlafen.ts.R;

public final class ActivityLogoutOfAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewLoginBarBinding bar;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView sendCode;

  @NonNull
  public final EditText user;

  private ActivityLogoutOfAccountBinding(@NonNull LinearLayout rootView,
      @NonNull ViewLoginBarBinding bar, @NonNull Button btnLogin, @NonNull EditText code,
      @NonNull TextView sendCode, @NonNull EditText user) {
    this.rootView = rootView;
    this.bar = bar;
    this.btnLogin = btnLogin;
    this.code = code;
    this.sendCode = sendCode;
    this.user = user;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogoutOfAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the XML root get no container to build
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogoutOfAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.activity_logout_of_account, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogoutOfAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bar;
      View bar = rootView.findViewById(id);
      if (bar == null) {
        break missingId;
      }
      // The included bar becomes its own binding; only its root view is looked up here.
      ViewLoginBarBinding binding_bar = ViewLoginBarBinding.bind(bar);

      id = R.id.btnLogin;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = rootView.findViewById(id);
      if (code == null) {
        break missingId;
      }

      id = R.id.sendCode;
      TextView sendCode = rootView.findViewById(id);
      if (sendCode == null) {
        break missingId;
      }

      id = R.id.user;
      EditText user = rootView.findViewById(id);
      if (user == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityLogoutOfAccountBinding((LinearLayout) rootView, binding_bar, btnLogin,
          code, sendCode, user);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
