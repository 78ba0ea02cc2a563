/*
 * Hides the soft keyboard through the focused view's window token. It does nothing when the
 * activity is null or no view has focus.
 */
package cn.torlafen.ts.Utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object BGAKeyboardUtil {
    /**
     * 关闭当前焦点所在的软键盘
     */
    fun closeKeyboard(activity: Activity?) {
        if (activity == null) return
        val view = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
