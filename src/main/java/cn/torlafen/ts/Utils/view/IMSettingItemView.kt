/*
 * Builds a settings row from view_im_setting_item: initView inflates the layout into this
 * LinearLayout and hides the value text, divider, switch and both images. It then walks only the
 * XML attributes that were set and re-shows or styles the parts they name. Attributes are applied
 * in the TypedArray's index order, so when itemHasBg and itemBackground both appear, the later one
 * decides the background. The switch callback is stored so that setCheckedImmediatelyWithOutEvent
 * can detach and reattach it around a state change.
 */
package cn.torlafen.ts.Utils.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.torlafen.ts.R
import cn.torlafen.ts.Utils.widget.OnOffView
import kotlin.math.roundToInt

/**
 * 公用设置项目
 *
 */
class IMSettingItemView : LinearLayout {
    private var tvContent: TextView? = null
    private var tvValue: TextView? = null
    private var ivRightImage: ImageView? = null
    private var ivSelectImage: ImageView? = null
    private var sbSwitch: OnOffView? = null
    /**
     * Kept so the callback can be restored after a silent state change.
     */
    private var onOffViewListener: OnOffView.CheckBoxCall? = null

    constructor(context: Context) : super(context) {
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        // With this as root the inflated layout is attached and this row itself is returned, so
        // the selector background is set on the row.
        val root: View = inflate(context, R.layout.view_im_setting_item, this)
        root.setBackgroundResource(R.drawable.im_setting_item_selector)
        tvContent = findViewById(R.id.tv_content)
        tvValue = findViewById(R.id.tv_value)
        val vDivider = findViewById<View>(R.id.v_divider)
        sbSwitch = findViewById(R.id.onOffView)
        ivRightImage = findViewById(R.id.iv_right_image)
        ivSelectImage = findViewById(R.id.iv_select_image)
        // Everything optional starts hidden and the attributes below turn parts back on;
        // ivSelectImage is never shown in this class.
        if (tvValue != null) {
            tvValue!!.visibility = GONE
        }
        if (vDivider != null) {
            vDivider.visibility = GONE
        }
        if (sbSwitch != null) {
            sbSwitch!!.visibility = GONE
        }
        if (ivRightImage != null) {
            ivRightImage!!.visibility = GONE
        }
        if (ivSelectImage != null) {
            ivSelectImage!!.visibility = GONE
        }
        // With no AttributeSet, as in code construction, ta is null and the row keeps only the
        // hidden defaults.
        val ta = attrs?.let {
            context.obtainStyledAttributes(
                it, R.styleable.IMSettingItemView
            )
        }
        ta?.let {
            val count = ta.indexCount
            // indexCount and getIndex cover only attributes present in XML, so unset ones never
            // reach the when.
            for (index in 0 until count) {
                when (val attr = ta.getIndex(index)) {
                    R.styleable.IMSettingItemView_itemContentText -> {
                        val contentText = ta.getString(attr)
                        tvContent?.text = contentText ?: ""
                    }
                    R.styleable.IMSettingItemView_itemContentTextSize -> {
                        val contentTextSize = ta.getDimension(attr, 0f)
                        // Sizes are in pixels and rounded, so 14.6px becomes 15px; zero or
                        // negative values leave the layout's size.
                        if (contentTextSize > 0) {
                            tvContent?.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                contentTextSize.roundToInt().toFloat()
                            )
                        }
                    }
                    R.styleable.IMSettingItemView_itemContentTextColor -> {
                        val contentColor = ta.getColor(attr, -0x1)
                        // The -0x1 default is opaque white; only a fully transparent 0 is skipped.
                        if (contentColor != 0) {
                            tvContent?.setTextColor(contentColor)
                        }
                    }
                    R.styleable.IMSettingItemView_itemHasDivider -> {
                        val hasDivider = ta.getBoolean(attr, false)
                        // Uses !!, so this attribute requires the layout to contain v_divider.
                        vDivider!!.visibility = if (hasDivider) VISIBLE else GONE
                    }
                    R.styleable.IMSettingItemView_itemRightImage -> {
                        val rightDraw = ta.getDrawable(attr)
                        // Auto-mirroring flips the image in right-to-left layouts; the image is
                        // shown only when this attribute is set.
                        rightDraw!!.isAutoMirrored = true
                        ivRightImage?.setImageDrawable(rightDraw)
                        ivRightImage?.visibility = VISIBLE
                    }
                    R.styleable.IMSettingItemView_itemRightValue -> {
                        val valueText = ta.getString(attr)
                        tvValue?.visibility = VISIBLE
                        tvValue?.text = valueText
                    }
                    R.styleable.IMSettingItemView_itemRightValueTextSize -> {
                        val valueTextSize = ta.getDimension(attr, 0f)
                        if (valueTextSize > 0) {
                            tvValue?.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                valueTextSize.roundToInt().toFloat()
                            )
                        }
                    }
                    R.styleable.IMSettingItemView_itemRightValueTextColor -> {
                        val valueColor = ta.getColor(attr, -0x1)
                        if (valueColor != 0) {
                            tvValue?.setTextColor(valueColor)
                        }
                    }
                    R.styleable.IMSettingItemView_itemHasBg -> {
                        val hasBg = ta.getBoolean(attr, false)
                        // True removes the background, including the selector set in initView.
                        if (hasBg) {
                            background = null
                        }
                    }
                    R.styleable.IMSettingItemView_itemBackground -> {
                        background = ta.getDrawable(attr)
                    }
                    R.styleable.IMSettingItemView_imageWidth -> {
                        val width = ta.getDimension(attr, 0f)
                        if (width > 0) {
                            // Width and height are set independently on the image's existing
                            // layout params, rounded to whole pixels.
                            val vlp = ivRightImage?.layoutParams
                            vlp?.width = Math.round(width)
                            ivRightImage?.layoutParams = vlp
                        }
                    }
                    R.styleable.IMSettingItemView_imageHeight -> {
                        val height = ta.getDimension(attr, 0f)
                        if (height > 0) {
                            val vlp = ivRightImage?.layoutParams
                            vlp?.height = Math.round(height)
                            ivRightImage?.layoutParams = vlp
                        }
                    }
                    R.styleable.IMSettingItemView_hasSwitch -> {
                        val isSwitch = ta.getBoolean(attr, false)
                        if (isSwitch) {
                            sbSwitch?.visibility = VISIBLE
                        } else {
                            sbSwitch?.visibility = GONE
                        }
                    }
                    else -> {
                    }
                }
            }
            // Returns the TypedArray to the framework's pool; it must not be used afterwards.
            ta.recycle()
        }
    }

    fun setSwitchCheckListener(listener: OnOffView.CheckBoxCall?) {
        this.onOffViewListener = listener
        // Without a switch in the layout the listener is still stored, but nothing is attached.
        if (sbSwitch != null) {
            sbSwitch!!.setCheckBoxCall(listener)
        }
    }

    fun setCheckedImmediatelyWithOutEvent(isChecked: Boolean) {
        // The callback is detached while defOff is assigned, so any notification that assignment
        // triggers reaches no listener; the stored one is then reattached.
        sbSwitch?.setCheckBoxCall(null)
        sbSwitch?.defOff = isChecked
        sbSwitch?.setCheckBoxCall(onOffViewListener)
    }
}
