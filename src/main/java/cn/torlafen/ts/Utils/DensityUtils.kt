/*
 * Multiplies dp by the display density, so 10dp at density 3 gives 30.0.
 */
package cn.torlafen.ts.Utils

import android.content.Context

object DensityUtils {
    // dp 转 px
    fun dp2pxDouble(context: Context, dp: Float): Double {
        return (dp * context.resources.displayMetrics.density).toDouble()
    }
}
