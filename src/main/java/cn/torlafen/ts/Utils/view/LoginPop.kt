/*
 * A centered XPopup built from pop_login: cancel just dismisses, while determine dismisses and
 * then starts LoginActivity from the activity FlutterBoost reports as current. initPopupContent
 * runs the base setup before binding the clicks.
 */
package cn.torlafen.ts.Utils.view

import android.content.Context
import android.content.Intent
import android.widget.TextView
import cn.torlafen.ts.Class.login.LoginActivity
import cn.torlafen.ts.R
import com.idlefish.flutterboost.FlutterBoost
import com.lxj.xpopup.core.CenterPopupView

class LoginPop(context: Context) : CenterPopupView(context) {
    override fun initPopupContent() {
        super.initPopupContent()
        initView()
    }
    private fun initView() {
        findViewById<TextView>(R.id.cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.determine).setOnClickListener {
            dismiss()
            val intent = Intent(FlutterBoost.instance().currentActivity(), LoginActivity::class.java)
            FlutterBoost.instance().currentActivity().startActivity(intent)
        }
    }
    override fun getImplLayoutId(): Int {
        return R.layout.pop_login
    }
}
