/*
 * Shows short Android toasts and ignores null or empty messages. One variant uses the caller's
 * context, one uses the application instance's base context, and one inflates a custom layout
 * shown at the screen centre.
 */
package cn.torlafen.ts.Utils

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import cn.torlafen.ts.Class.mvvm.App
import cn.torlafen.ts.R

object ToastUtils {

    fun showToast(context: Context?, message: String?) {
        // TextUtils.isEmpty is true for both null and "", so neither case shows a toast.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 使用应用上下文显示Toast
     */
    fun showToast(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(App.instance.baseContext, message, Toast.LENGTH_SHORT).show()
        }
    }

    fun showToastCenter(context: Context?, message: String?) {
        // The custom view is inflated from the context, so a null context skips the toast. Any
        // exception while building or showing it is swallowed, so the caller never sees a failure.
        if (!TextUtils.isEmpty(message) && context != null) {
            try {
                val toast = Toast(context)
                val view: View = LayoutInflater.from(context).inflate(R.layout.view_toast, null)
                val content = view.findViewById<TextView>(R.id.content)
                content.text = message
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.duration = Toast.LENGTH_SHORT
                toast.view = view
                toast.show()
            } catch (e: Exception) {
            }
        }
    }
}
