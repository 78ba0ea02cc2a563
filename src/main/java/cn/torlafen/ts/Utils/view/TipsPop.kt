/*
 * A centered popup from pop_tips whose dis button dismisses it, overwrites the stored ticket with
 * an empty string, and logs out of RongIM. It then calls SendMessageToFlutter.registeredEvnInfo
 * and navigates by class name to SplashActivity through ActivityUtil.
 */
package cn.torlafen.ts.Utils.view

import android.content.Context
import android.widget.TextView
import cn.torlafen.ts.R
import cn.torlafen.ts.Utils.ActivityUtil
import cn.torlafen.ts.Utils.MMKVUtil
import cn.torlafen.ts.Utils.flutter.SendMessageToFlutter
import com.lxj.xpopup.core.CenterPopupView
import io.rong.imkit.RongIM

class TipsPop(context: Context) : CenterPopupView(context) {
    override fun initPopupContent() {
        super.initPopupContent()
        initView()
    }
    private fun initView() {
        findViewById<TextView>(R.id.dis).setOnClickListener {
            dismiss()
            MMKVUtil.getInstance().saveTicket("")
            RongIM.getInstance().logout()
            SendMessageToFlutter.registeredEvnInfo()
            ActivityUtil.navigateToByNameKissAll("cn.torlafen.ts.Class.login.SplashActivity")
        }
    }
    override fun getImplLayoutId(): Int {
        return R.layout.pop_tips
    }
}
