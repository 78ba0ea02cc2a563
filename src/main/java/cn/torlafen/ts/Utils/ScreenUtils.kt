/*
 * Returns the display width in pixels from the given context, or from the application context when
 * context is null.
 */
package cn.torlafen.ts.Utils

import android.content.Context
import cn.torlafen.ts.Class.mvvm.App

object ScreenUtils {
    // 屏幕宽度（px），context 为空时用应用上下文
    fun getScreenWidth(context: Context?): Int {
        return (context ?: App.instance).resources.displayMetrics.widthPixels
    }
}
