package cn.torlafen.ts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.torlafen.ts.R;

/**
 * ViewBinding implementation for {@code view_login_bar.xml}.
 * This class holds direct references to the views inside the layout.
 */
public final class ViewLoginBarBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView changeLogoContent;

  private ViewLoginBarBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView back,
      @NonNull TextView changeLogoContent) {
      this.rootView = rootView;
      this.back = back;
      this.changeLogoContent = changeLogoContent;
  }

  /**
   * 始终返回此绑定实例对应的根视图。
   *
   * @return 布局的根视图 ({@link ConstraintLayout})
   */
  @Override
  public @NonNull ConstraintLayout getRoot() {
return rootView;  }

  /**
   * 从 LayoutInflater 创建绑定实例。
   *
   * @param inflater LayoutInflater
   * @return 构建好的绑定实例
   */
  public static @NonNull ViewLoginBarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * 从 LayoutInflater 创建绑定实例，可选择是否将布局附加到父视图。
   *
   * @param inflater       LayoutInflater
   * @param parent         附加的父视图
   * @param attachToParent 是否添加到父视图
   * @return 构建好的绑定实例
   */
  public static @NonNull ViewLoginBarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout params; adding the view happens below, so the returned
    // root is the layout itself.
    View root = inflater.inflate(R.layout.view_login_bar, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 从已有的根视图绑定控件。
   *
   * @param rootView 布局的根视图
   * @return 构建好的绑定实例
   */
  public static @NonNull ViewLoginBarBinding bind(@NonNull View rootView) {
    int id;
    // The first missing view breaks here with id still holding its value, so the message names
    // that id.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.changeLogoContent;
      TextView changeLogoContent = (TextView) rootView.findViewById(id);
      if (changeLogoContent == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this throws ClassCastException.
      return new ViewLoginBarBinding((ConstraintLayout) rootView, back, changeLogoContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
