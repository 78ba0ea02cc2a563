/*
 * Sets the numeric input type and the length filter at construction. Assigning filters later
 * replaces the six-character limit.
 */
package cn.torlafen.ts.Utils.widget

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText

/**
 * 验证码输入框：只能输入数字，最多 6 位
 */
class EditextCodeView(context: Context, attrs: AttributeSet?) : EditText(context, attrs) {
    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(6))
    }
}
