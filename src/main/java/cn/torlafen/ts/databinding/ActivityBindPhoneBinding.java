/*
 * Gives typed access to the activity_bind_phone layout: a nested login bar binding, a Button, an
 * EditText and a TextView. inflate builds the view tree and passes its root to bind. bind resolves
 * each id in turn and either constructs the holder or throws a NullPointerException carrying the
 * resource name of the first view it could not find. The root is kept private and reached through
 * getRoot.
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

public final class ActivityBindPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewLoginBarBinding bar;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText user;

  @NonNull
  public final TextView userL;

  private ActivityBindPhoneBinding(@NonNull LinearLayout rootView, @NonNull ViewLoginBarBinding bar,
      @NonNull Button btnNext, @NonNull EditText user, @NonNull TextView userL) {
    this.rootView = rootView;
    this.bar = bar;
    this.btnNext = btnNext;
    this.user = user;
    this.userL = userL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params can be derived; adding to it is done by hand below
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bar;
      View bar = rootView.findViewById(id);
      if (bar == null) {
        break missingId;
      }
      ViewLoginBarBinding binding_bar = ViewLoginBarBinding.bind(bar);

      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.user;
      EditText user = rootView.findViewById(id);
      if (user == null) {
        break missingId;
      }

      id = R.id.userL;
      TextView userL = rootView.findViewById(id);
      if (userL == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; a root of any other type
      // would throw ClassCastException here.
      return new ActivityBindPhoneBinding((LinearLayout) rootView, binding_bar, btnNext, user,
          userL);
    }
    // If btnNext were absent, id would still hold R.id.btnNext, so the message would end with its
    // resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
