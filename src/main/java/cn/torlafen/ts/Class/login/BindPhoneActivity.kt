/*
 * Lets the user enter a phone number to bind to the openId passed in the intent. The next button
 * stays disabled until the text is exactly 11 characters long, and its click asks the view model
 * to send an SMS code. Any LOGIN event closes the screen.
 */
package cn.torlafen.ts.Class.login

import android.text.Editable
import android.text.TextWatcher

import cn.torlafen.ts.Class.login.viewmodel.BindPhoneViewModel
import cn.torlafen.ts.Common.base.BaseActivity
import cn.torlafen.ts.Utils.StringUtils
import cn.torlafen.ts.Utils.event.EventCode
import cn.torlafen.ts.Utils.event.EventMessage
import cn.torlafen.ts.databinding.ActivityBindPhoneBinding

class BindPhoneActivity: BaseActivity<BindPhoneViewModel, ActivityBindPhoneBinding>() {

    var phone = ""
    var openId = ""
    override fun initView() {
        vb.user.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString() ?: ""
                // Only a length of exactly 11 enables the button, so 10 or 12 characters keep it
                // disabled.
                if(!StringUtils.isEmpty(code) && code.length == 11){
                    setLogBtnStyle(true)
                }else{
                    setLogBtnStyle(false)
                }
            }
        })
        // Starts disabled, because the watcher only runs when the text changes.
        setLogBtnStyle(false)
    }

    override fun initClick() {
        vb.btnNext.setOnClickListener {
            vm.getSmsCode(openId)
        }
    }

    private fun setLogBtnStyle(btnBool:Boolean){
        // Uses full opacity (255 of 255) when enabled and half opacity (128) when disabled.
        if (btnBool){

            vb.btnNext.background.alpha = 255   //透明度
            vb.btnNext.isEnabled = true
        }else{
            vb.btnNext.background.alpha = 128   //透明度
            vb.btnNext.isEnabled = false
        }
    }

    override fun initData() {
        openId = intent?.getStringExtra("openId") ?: ""
    }

    override fun handleEvent(msg: EventMessage) {
        super.handleEvent(msg)
        // Any LOGIN event closes this screen.
        if(msg.code == EventCode.LOGIN){
            finish()
        }
    }
}
