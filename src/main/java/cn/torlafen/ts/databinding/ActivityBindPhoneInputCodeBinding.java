/*
 * Holds typed references to the views of the activity_bind_phone_input_code layout, including a
 * nested login bar binding and an EditextCodeView. Both inflate overloads end in bind, which
 * checks the five required ids in the order bar, btnLogin, edCode, sendCode, sendCodeContent. The
 * first missing one stops the lookup and is reported by resource name in a NullPointerException.
 * When all are present, the private constructor stores them in final fields that stay fixed for
 * the binding's life.
 */
package cn.torlafen.ts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torlafen.ts.R;
import cn.torlafen.ts.Utils.widget.EditextCodeView;

public final class ActivityBindPhoneInputCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewLoginBarBinding bar;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditextCodeView edCode;

  @NonNull
  public final TextView sendCode;

  @NonNull
  public final TextView sendCodeContent;

  private ActivityBindPhoneInputCodeBinding(@NonNull LinearLayout rootView,
      @NonNull ViewLoginBarBinding bar, @NonNull Button btnLogin,
      @NonNull EditextCodeView edCode, @NonNull TextView sendCode,
      @NonNull TextView sendCodeContent) {
    this.rootView = rootView;
    this.bar = bar;
    this.btnLogin = btnLogin;
    this.edCode = edCode;
    this.sendCode = sendCode;
    this.sendCodeContent = sendCodeContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneInputCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneInputCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so layout params still come from parent; parent must be non-null
    // when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_bind_phone_input_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneInputCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bar;
      View bar = rootView.findViewById(id);
      if (bar == null) {
        break missingId;
      }
      // The bar view is wrapped in its own binding before the remaining lookups, so anything
      // ViewLoginBarBinding.bind throws is raised before btnLogin is checked.
      ViewLoginBarBinding binding_bar = ViewLoginBarBinding.bind(bar);

      id = R.id.btnLogin;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.edCode;
      EditextCodeView edCode = rootView.findViewById(id);
      if (edCode == null) {
        break missingId;
      }

      id = R.id.sendCode;
      TextView sendCode = rootView.findViewById(id);
      if (sendCode == null) {
        break missingId;
      }

      id = R.id.sendCodeContent;
      TextView sendCodeContent = rootView.findViewById(id);
      if (sendCodeContent == null) {
        break missingId;
      }

      return new ActivityBindPhoneInputCodeBinding((LinearLayout) rootView, binding_bar, btnLogin,
          edCode, sendCode, sendCodeContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
