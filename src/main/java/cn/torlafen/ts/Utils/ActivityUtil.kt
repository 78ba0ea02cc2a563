/*
 * Keeps the activity last passed to setCurrentActivity and starts new activities from it. When
 * none has been set, it falls back to the application context with a new-task flag.
 */
package cn.torlafen.ts.Utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.torlafen.ts.Class.mvvm.App

object ActivityUtil {
    private var mCurrentActivity: Activity? = null

    /**
     * 当前的 Activity，由 BaseActivity 在 onCreate 中设置
     */
    val currentActivity: Activity?
        get() = mCurrentActivity

    fun setCurrentActivity(activity: Activity) {
        mCurrentActivity = activity
    }

    /**
     * 从当前 Activity 跳转，bundle 作为 extras；还没有 Activity 时用应用上下文开新任务
     */
    fun navigateTo(clazz: Class<*>, bundle: Bundle? = null) {
        val context: Context = mCurrentActivity ?: App.instance
        val intent = Intent(context, clazz)
        if (bundle != null) intent.putExtras(bundle)
        // startActivity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise it
        // throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * 按类名跳转，并清空任务栈，目标页成为唯一的页面
     */
    fun navigateToByNameKissAll(className: String) {
        val context: Context = mCurrentActivity ?: App.instance
        // Class.forName throws ClassNotFoundException for an unknown name. NEW_TASK combined with
        // CLEAR_TASK removes every existing activity in the target task.
        val intent = Intent(context, Class.forName(className))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }
}
