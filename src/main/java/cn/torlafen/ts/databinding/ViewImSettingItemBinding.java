/*
 * Binds the views of the view_im_setting_item layout to typed fields: a RelativeLayout root whose
 * descendants include two images, an OnOffView, two text views and a divider. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up all six views by ID in a
 * fixed order and throws on the first one not found. The constructor runs only after every lookup
 * succeeds, so a returned binding never has an unset field.
 */
package cn.torlafen.ts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torlafen.ts.R;
import cn.torlafen.ts.Utils.widget.OnOffView;

/**
 * {@link ViewBinding} 实现类，对应 {@code view_im_setting_item.xml} 布局。
 * <p>
 * 该绑定类用于直接访问布局中的 View 控件。
 * </p>
 */
public final class ViewImSettingItemBinding implements ViewBinding {


    /**
     * This is the same object bind receives, cast to RelativeLayout. A root of any other type
     * fails that cast with ClassCastException.
     */
    private final @NonNull RelativeLayout rootView;

    /**
     * 右侧图标 ({@code iv_right_image})。
     */
    public final @NonNull ImageView ivRightImage;

    /**
     * 选择图标 ({@code iv_select_image})。
     */
    public final @NonNull ImageView ivSelectImage;

    /**
     * 开关控件 ({@code onOffView})。
     */
    public final @NonNull OnOffView onOffView;

    /**
     * 内容文本 ({@code tv_content})。
     */
    public final @NonNull TextView tvContent;

    /**
     * 数值文本 ({@code tv_value})。
     */
    public final @NonNull TextView tvValue;

    /**
     * 分隔线 ({@code v_divider})。
     */
    public final @NonNull View vDivider;

    /**
     * 私有构造函数，用于绑定实例。
     *
     * @param rootView       布局的根视图
     * @param ivRightImage   右侧图标
     * @param ivSelectImage  选择图标
     * @param onOffView      开关控件
     * @param tvContent      内容文本
     * @param tvValue        数值文本
     * @param vDivider       分隔线
     */
    private ViewImSettingItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivRightImage,
            @NonNull ImageView ivSelectImage,
            @NonNull OnOffView onOffView,
            @NonNull TextView tvContent,
            @NonNull TextView tvValue,
            @NonNull View vDivider) {
        this.rootView = rootView;
        this.ivRightImage = ivRightImage;
        this.ivSelectImage = ivSelectImage;
        this.onOffView = onOffView;
        this.tvContent = tvContent;
        this.tvValue = tvValue;
        this.vDivider = vDivider;
    }

    /**
     * 始终返回该绑定实例对应的根视图。
     *
     * @return 根布局 {@link RelativeLayout}
     */
    @Override
    public @NonNull RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * 从 LayoutInflater 创建绑定实例。
     *
     * @param inflater LayoutInflater
     * @return 构建好的绑定实例
     */
    public static @NonNull ViewImSettingItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent, layout parameters declared on the XML root are not resolved against
        // any container.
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
    public static @NonNull ViewImSettingItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so the returned view is the inflated root, not parent.
        // parent, if given, only supplies layout parameters.
        View root = inflater.inflate(R.layout.view_im_setting_item, parent, false);
        // Requires a non-null parent when attachToParent is true, because addView is invoked on it
        // without a check.
        if (attachToParent) {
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
    public static @NonNull ViewImSettingItemBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up, so after a break it names the missing view.
        int id;
        // A break from this block skips the return and reaches the exception below.
        missingId: {
            id = R.id.iv_right_image;
            ImageView ivRightImage = (ImageView) rootView.findViewById(id);
            if (ivRightImage == null) {
                break missingId;
            }

            id = R.id.iv_select_image;
            ImageView ivSelectImage = (ImageView) rootView.findViewById(id);
            if (ivSelectImage == null) {
                break missingId;
            }

            id = R.id.onOffView;
            // If the view with this ID is some class other than OnOffView, the cast throws
            // ClassCastException rather than the missing-ID error.
            OnOffView onOffView = (OnOffView) rootView.findViewById(id);
            if (onOffView == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = (TextView) rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_value;
            TextView tvValue = (TextView) rootView.findViewById(id);
            if (tvValue == null) {
                break missingId;
            }

            id = R.id.v_divider;
            // No cast is needed because the field is a plain View, so a view of any type with this
            // ID is accepted.
            View vDivider = rootView.findViewById(id);
            if (vDivider == null) {
                break missingId;
            }

            // The root cast happens only here, after all six lookups, so a missing child is
            // reported before a wrong root type would be.
            return new ViewImSettingItemBinding((RelativeLayout) rootView, ivRightImage,
                    ivSelectImage, onOffView, tvContent, tvValue, vDivider);
        }
        // For example, if tv_value is absent, id still holds R.id.tv_value. The message then ends
        // with its qualified name, of the form "<package>:id/tv_value".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
