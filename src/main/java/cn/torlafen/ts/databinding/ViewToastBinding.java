package cn.torlafen.ts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torlafen.ts.R;

/**
 * {@link ViewBinding} 实现类，对应 {@code view_toast.xml} 布局文件。
 * <p>
 * 该类用于直接访问布局文件中的控件。
 */
public final class ViewToastBinding implements ViewBinding {

  /**
   * 此绑定对应的根视图（{@link LinearLayout}）。
   */
  private final @NonNull LinearLayout rootView;

  /**
   * Toast 文本内容（对应布局中的 {@code R.id.content}）。
   */
  public final @NonNull TextView content;

  private ViewToastBinding(@NonNull LinearLayout rootView, @NonNull TextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  /**
   * 获取该布局对应的根视图。
   *
   * @return 根布局 {@link LinearLayout}
   */
  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  /**
   * 通过 LayoutInflater 创建 ViewToastBinding。
   *
   * @param inflater LayoutInflater
   * @return ViewToastBinding 实例
   */
  public static @NonNull ViewToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * 通过 LayoutInflater 创建 ViewToastBinding，可选择是否附加到父视图。
   *
   * @param inflater       LayoutInflater
   * @param parent         需要附加的父视图
   * @param attachToParent 是否添加到父视图
   * @return ViewToastBinding 实例
   */
  public static @NonNull ViewToastBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below on request so the layout
    // root is what gets bound.
    View root = inflater.inflate(R.layout.view_toast, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 绑定已有的根视图。
   *
   * @param rootView 已存在的根视图
   * @return ViewToastBinding 实例
   */
  public static @NonNull ViewToastBinding bind(@NonNull View rootView) {
    int id;

    // With only one required view, a missing id throws directly instead of breaking out of a
    // labeled block.
    id = R.id.content;
    TextView content = (TextView) rootView.findViewById(id);
    if (content == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout or this cast throws ClassCastException.
    return new ViewToastBinding((LinearLayout) rootView, content);
  }
}
