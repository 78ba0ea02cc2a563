/*
 * Reads build and package information, and compares dotted version strings one segment at a time.
 */
package cn.torlafen.ts.Utils

import android.os.Build
import cn.torlafen.ts.Class.mvvm.App

object DeviceUtils {
    // 手机品牌
    fun getBrand(): String = Build.BRAND

    // 手机型号
    fun getModel(): String = Build.MODEL

    // 系统版本，如 "14"
    fun getSDKVersionName(): String = Build.VERSION.RELEASE

    /**
     * 应用的 versionName，没有时为 ""
     */
    fun getVerName(): String {
        val context = App.instance
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    /**
     * 比较点分版本号：version1 较旧时为负数，相同为 0，较新为正数；缺少的段和非数字段按 0 算
     */
    fun compareVersion(version1: String?, version2: String?): Int {
        val a = (version1 ?: "").split(".")
        val b = (version2 ?: "").split(".")
        // The shorter version is padded with 0. For example, "1.2" against "1.2.0" gives 0, and
        // "1.10" against "1.9" compares 10 with 9 and returns a positive result.
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val y = b.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (x != y) return x.compareTo(y)
        }
        return 0
    }
}
