/*
 * Collects typed references to the activity_login layout's views, whose root is a RelativeLayout
 * rather than a LinearLayout. They are four EditTexts, the nested login bar binding, a Button,
 * four ConstraintLayouts, a CheckBox, a RelativeLayout, two ImageViews and five TextViews. inflate
 * builds the tree and passes the root to bind, which checks nineteen ids in the order written and
 * throws a NullPointerException naming the first absent one. Only when every id resolves does the
 * private constructor run, so each public field is set once and is non-null afterwards.
 */
package cn.torlafen.ts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.torlafen.ts.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed as RelativeLayout because bind casts the
   * layout's top element to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText accountNumber;

  @NonNull
  public final ViewLoginBarBinding bar;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ConstraintLayout clAccountNumber;

  @NonNull
  public final ConstraintLayout clCode;

  @NonNull
  public final ConstraintLayout clPasss;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView findPass;

  @NonNull
  public final CheckBox isCheckBox;

  @NonNull
  public final ConstraintLayout lUser;

  @NonNull
  public final EditText pass;

  @NonNull
  public final RelativeLayout rlFindPass;

  @NonNull
  public final TextView sendCode;

  @NonNull
  public final ImageView setPassStyle;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvOtherLg;

  @NonNull
  public final EditText user;

  @NonNull
  public final TextView userL;

  @NonNull
  public final ImageView wxLogin;

  /**
   * Private so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText accountNumber, @NonNull ViewLoginBarBinding bar,
      @NonNull Button btnLogin, @NonNull ConstraintLayout clAccountNumber,
      @NonNull ConstraintLayout clCode, @NonNull ConstraintLayout clPasss,
      @NonNull EditText code, @NonNull TextView findPass, @NonNull CheckBox isCheckBox,
      @NonNull ConstraintLayout lUser, @NonNull EditText pass,
      @NonNull RelativeLayout rlFindPass, @NonNull TextView sendCode,
      @NonNull ImageView setPassStyle, @NonNull TextView tvAgreement,
      @NonNull TextView tvOtherLg, @NonNull EditText user, @NonNull TextView userL,
      @NonNull ImageView wxLogin) {
    this.rootView = rootView;
    this.accountNumber = accountNumber;
    this.bar = bar;
    this.btnLogin = btnLogin;
    this.clAccountNumber = clAccountNumber;
    this.clCode = clCode;
    this.clPasss = clPasss;
    this.code = code;
    this.findPass = findPass;
    this.isCheckBox = isCheckBox;
    this.lUser = lUser;
    this.pass = pass;
    this.rlFindPass = rlFindPass;
    this.sendCode = sendCode;
    this.setPassStyle = setPassStyle;
    this.tvAgreement = tvAgreement;
    this.tvOtherLg = tvOtherLg;
    this.user = user;
    this.userL = userL;
    this.wxLogin = wxLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, only provides layout params here; the view is added by hand next, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first null, so the exception reports only one
      // missing id; if accountNumber and wxLogin were both absent, only accountNumber would be
      // named.
      id = R.id.accountNumber;
      EditText accountNumber = rootView.findViewById(id);
      if (accountNumber == null) {
        break missingId;
      }

      id = R.id.bar;
      // Fetched as a plain View because it is passed to ViewLoginBarBinding.bind, and the nested
      // binding, not the raw view, is what gets stored.
      View bar = rootView.findViewById(id);
      if (bar == null) {
        break missingId;
      }
      ViewLoginBarBinding binding_bar = ViewLoginBarBinding.bind(bar);

      id = R.id.btnLogin;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.clAccountNumber;
      ConstraintLayout clAccountNumber = rootView.findViewById(id);
      if (clAccountNumber == null) {
        break missingId;
      }

      id = R.id.clCode;
      ConstraintLayout clCode = rootView.findViewById(id);
      if (clCode == null) {
        break missingId;
      }

      id = R.id.clPasss;
      ConstraintLayout clPasss = rootView.findViewById(id);
      if (clPasss == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = rootView.findViewById(id);
      if (code == null) {
        break missingId;
      }

      id = R.id.findPass;
      TextView findPass = rootView.findViewById(id);
      if (findPass == null) {
        break missingId;
      }

      // The id is is_check_box but the field is isCheckBox; lookups use the id, so renaming it in
      // the layout means changing this line rather than the field.
      id = R.id.is_check_box;
      CheckBox isCheckBox = rootView.findViewById(id);
      if (isCheckBox == null) {
        break missingId;
      }

      id = R.id.lUser;
      ConstraintLayout lUser = rootView.findViewById(id);
      if (lUser == null) {
        break missingId;
      }

      id = R.id.pass;
      EditText pass = rootView.findViewById(id);
      if (pass == null) {
        break missingId;
      }

      id = R.id.rlFindPass;
      RelativeLayout rlFindPass = rootView.findViewById(id);
      if (rlFindPass == null) {
        break missingId;
      }

      id = R.id.sendCode;
      TextView sendCode = rootView.findViewById(id);
      if (sendCode == null) {
        break missingId;
      }

      id = R.id.setPassStyle;
      ImageView setPassStyle = rootView.findViewById(id);
      if (setPassStyle == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvOtherLg;
      TextView tvOtherLg = rootView.findViewById(id);
      if (tvOtherLg == null) {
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

      id = R.id.wxLogin;
      ImageView wxLogin = rootView.findViewById(id);
      if (wxLogin == null) {
        break missingId;
      }

      // The cast must match getRoot's RelativeLayout type; a layout whose top element is another
      // type would throw ClassCastException here.
      return new ActivityLoginBinding((RelativeLayout) rootView, accountNumber, binding_bar, btnLogin,
          clAccountNumber, clCode, clPasss, code, findPass, isCheckBox, lUser, pass, rlFindPass,
          sendCode, setPassStyle, tvAgreement, tvOtherLg, user, userL, wxLogin);
    }
    // id still holds the value from the failed lookup, and getResourceName turns it into
    // package:type/entry form, for example one ending in id/wxLogin when only the last view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
