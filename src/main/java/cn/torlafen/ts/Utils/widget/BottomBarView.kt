/*
 * Builds a five-tab bottom bar from a layout, highlights one tab at a time and reports taps to a
 * BottomBarListener. Every constructor inflates the layout and caches the child views. After that,
 * onClick or setSelect both go through setShowView, which first resets every icon and then marks
 * one index. The message and mine tabs change their highlight only when MMKVUtil holds a non-empty
 * ticket, but the listener hears about every tap.
 */
package cn.torlafen.ts.Utils.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.torlafen.ts.R
import cn.torlafen.ts.Utils.MMKVUtil
import cn.torlafen.ts.Utils.listener.BottomBarListener

class BottomBarView : LinearLayout, View.OnClickListener {
    /**
     * This receives the selected index, 0 to 4, on every tab tap. It stays null until setListener
     * is called, and taps are then ignored apart from the highlight.
     */
    private var listener: BottomBarListener? = null
    private var iHome: ImageView? = null
    private var iTige: ImageView? = null
    private var iCamera: ImageView? = null
    private var iMessage: ImageView? = null
    private var iMine: ImageView? = null
    private var tHome: TextView? = null
    private var tTige: TextView? = null
    private var tCamera: TextView? = null
    private var tMessage: TextView? = null
    private var tMine: TextView? = null
    private var messageNu: TextView? = null
    private var rHome: RelativeLayout? = null
    private var rTige: RelativeLayout? = null
    private var rCamera: RelativeLayout? = null
    private var rMessage: RelativeLayout? = null
    private var rMine: RelativeLayout? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    fun setListener(listener: BottomBarListener?) {
        this.listener = listener
    }

    /**
     * Inflating with this as the root attaches the bar's children directly to this LinearLayout,
     * so the findViewById calls below find them. Only the five container layouts get click
     * listeners, so icon and text views are not clickable on their own.
     */
    fun initView() {
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_bottom_bar, this)
        rHome = findViewById(R.id.rHome)
        rTige = findViewById(R.id.rTige)
        rCamera = findViewById(R.id.rCamera)
        rMessage = findViewById(R.id.rMessage)
        rMine = findViewById(R.id.rMine)
        rHome?.setOnClickListener(this)
        rTige?.setOnClickListener(this)
        rCamera?.setOnClickListener(this)
        rMessage?.setOnClickListener(this)
        rMine?.setOnClickListener(this)

        //图片
        iHome = findViewById(R.id.iHome)
        iTige = findViewById(R.id.iTige)
        iCamera = findViewById(R.id.iCamera)
        iMessage = findViewById(R.id.iMessage)
        iMine = findViewById(R.id.iMine)
        tHome = findViewById(R.id.tHome)
        tTige = findViewById(R.id.tTige)
        tCamera = findViewById(R.id.tCamera)
        tMessage = findViewById(R.id.tMessage) //TextView
        tMine = findViewById(R.id.tMine)
        messageNu = findViewById(R.id.messageNu)
    }

    /**
     * This changes only the icons and their animation. Unlike a tap, it never calls the listener,
     * so it is safe to use when syncing the bar to a page that changed elsewhere.
     */
    fun setSelect(sel: Int) {
        setShowView(sel)
    }


    /**
     * The badge shows counts above 99 as "99+" and hides at exactly 0. For example, 150 shows
     * "99+" and 7 shows "7".
     */
    fun setMessageNu(nu: Int) {
        if (nu > 99) {
            messageNu?.visibility = View.VISIBLE
            messageNu?.text = "99+"
        } else if (nu == 0) {
            messageNu?.visibility = View.GONE
        } else {
            messageNu?.visibility = View.VISIBLE
            messageNu?.text = nu.toString()
        }
    }

    /**
     * Every icon goes back to its unselected drawable. The camera uses home_page_3 in both states,
     * so only the animation marks it as selected.
     */
    private fun resetImagesAndText() {
        iHome?.setImageResource(R.drawable.home_page_1_pre)
        iTige?.setImageResource(R.drawable.home_page_2_pre)
        iCamera?.setImageResource(R.drawable.home_page_3)
        iMessage?.setImageResource(R.drawable.home_page_4_pre)
        iMine?.setImageResource(R.drawable.home_page_5_pre)
    }

    /**
     * Index 0 is home, 1 is Tige, 2 is camera, 3 is message and 4 is mine. Any other value leaves
     * all icons reset with no animation.
     */
    private fun setShowView(nu: Int) {
        resetImagesAndText()
        if (nu == 0) {
            iHome?.setImageResource(R.drawable.home_page_1)
            starAnimation(iHome)
        } else if (nu == 1) {
            iTige?.setImageResource(R.drawable.home_page_2)
            starAnimation(iTige)
        } else if (nu == 2) {
            iCamera?.setImageResource(R.drawable.home_page_3)
            starAnimation(iCamera)
        } else if (nu == 3) {
            iMessage?.setImageResource(R.drawable.home_page_4)
            starAnimation(iMessage)
        } else if (nu == 4) {
            iMine?.setImageResource(R.drawable.home_page_5)
            starAnimation(iMine)
        }
    }

    @SuppressLint("ResourceType")
    private fun starAnimation(btn: ImageView?) {
        val shake: Animation = AnimationUtils.loadAnimation(
            context,
            R.anim.anim_small
        ) //加载动画资源文件
        btn?.startAnimation(shake) //给组件播放动画效果
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rHome -> {
                setShowView(0)
                listener?.onSelNu(0)
            }
            R.id.rTige -> {
                setShowView(1)
                listener?.onSelNu(1)
            }
            R.id.rCamera -> {
                setShowView(2)
                listener?.onSelNu(2)
            }
            R.id.rMessage -> {
                // Without a non-empty ticket, setShowView is skipped, so the previous tab stays
                // highlighted while the listener still receives 3.
                if (MMKVUtil.getInstance().getTicket() != null) {
                    if (MMKVUtil.getInstance().getTicket() != "") {
                        setShowView(3)
                    }
                }
                listener?.onSelNu(3)
            }
            R.id.rMine -> {
                if (MMKVUtil.getInstance().getTicket() != null) {
                    if (MMKVUtil.getInstance().getTicket() != "") {
                        setShowView(4)
                    }
                }
                listener?.onSelNu(4)
            }
        }
    }
}
