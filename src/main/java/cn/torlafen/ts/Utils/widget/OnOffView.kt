/*
 * TextView used as a two-state switch. The defOff setter repaints the text and background, and a
 * click flips defOff and then reports the new state to the registered callback.
 */
package cn.torlafen.ts.Utils.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.torlafen.ts.R

/**
 * 开关控件：点击切换开/关，并把切换后的状态回调给 CheckBoxCall
 */
class OnOffView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    private var checkBoxCall: CheckBoxCall? = null

    /**
     * 开关是否打开（IMSettingItemView 以选中状态赋值）；打开为绿底“开”，关闭为灰底“关”。赋值不回调
     */
    var defOff = false
        set(value) {
            field = value
            text = if (value) "开" else "关"
            setBackgroundColor(ContextCompat.getColor(context, if (value) R.color.ts_ui_green else R.color.ts_title_hit))
        }

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        // Assigning through the setter paints the initial off state. The property initializer on
        // its own does not run the setter.
        defOff = false
        setOnClickListener {
            defOff = !defOff
            // Passes !defOff as isOff. For example, from off, a click sets defOff to true and then
            // calls check(false).
            checkBoxCall?.check(!defOff)
        }
    }

    fun setCheckBoxCall(call: CheckBoxCall?) {
        checkBoxCall = call
    }

    interface CheckBoxCall {
        /**
         * @param isOff 切换后是否为关闭状态
         */
        fun check(isOff: Boolean)
    }
}
