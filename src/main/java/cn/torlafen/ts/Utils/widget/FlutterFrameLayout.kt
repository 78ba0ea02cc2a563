package cn.torlafen.ts.Utils.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 承载 Flutter 页面的容器，与 FrameLayout 相同
 */
class FlutterFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
}
