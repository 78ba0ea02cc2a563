/*
 * Screen where the user requests an SMS code and then either binds the phone or loads user info.
 * The phone and openId from the intent go to the view model, and the view model's countdown timer
 * is restarted on resume and stopped on destroy.
 */
package cn.torlafen.ts.Class.login

import cn.torlafen.ts.Class.login.viewmodel.BindPhoneInputViewModel
import cn.torlafen.ts.Common.base.BaseActivity
import cn.torlafen.ts.R
import cn.torlafen.ts.Utils.MobileUtils
import cn.torlafen.ts.databinding.ActivityBindPhoneInputCodeBinding

import com.gyf.immersionbar.ImmersionBar

class BindPhoneInputCodeActivity: BaseActivity<BindPhoneInputViewModel, ActivityBindPhoneInputCodeBinding>() {
    override fun initView() {
        ImmersionBar.with(this)
            .titleBar(vb.bar.root, false)
            .statusBarDarkFont(true)//状态栏字体是深色
            .init()
    }

    override fun initClick() {
        vb.bar.back.setOnClickListener { finish() }
        vb.sendCode.setOnClickListener {
            vm.getSmsCode()
        }
        vb.btnLogin.setOnClickListener {
            // vm.isBind chooses the action. When it is true only user info is fetched, and
            // otherwise bindPhone is called.
            if(vm.isBind){
                vm.getUserInfo()
            }else{
                vm.bindPhone()
            }
        }
    }

    override fun initData() {
        val phone = this.intent.getStringExtra("phone") ?: ""
        val openId = this.intent.getStringExtra("openId") ?: ""
        // Shows the number only after it has passed through mobileEncrypt.
        vb.sendCodeContent.text = String.format(getString(R.string.bind_send_des), MobileUtils.mobileEncrypt(phone))
        vm.init(phone, openId)
    }

    override fun onResume() {
        super.onResume()
        // Restarts only if a timer exists and timerNu is above 1, so a value of 1 or 0 leaves it
        // stopped.
        if(vm.timer != null && vm.timerNu > 1){
            vm.startTimer()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        vm.stopTimer()
    }
}
