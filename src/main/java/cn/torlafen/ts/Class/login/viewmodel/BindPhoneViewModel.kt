package cn.torlafen.ts.Class.login.viewmodel

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import cn.torlafen.ts.Class.login.BindPhoneInputCodeActivity
import cn.torlafen.ts.Common.base.BaseViewModel
import cn.torlafen.ts.Utils.ActivityUtil
import cn.torlafen.ts.databinding.ActivityBindPhoneBinding

class BindPhoneViewModel : BaseViewModel<ActivityBindPhoneBinding>(){
    private val sendValue = MutableLiveData<String>()
    var openId =""
    var phone = ""

    fun getSmsCode(openId: String) {
        // The observer reads these fields when the SMS response arrives, so the openId and number
        // of the latest call are the ones passed on.
        this.openId = openId
        phone = vb.user.text.toString()
        val req = HashMap<String?, String>()
        req["mobile"] = phone
        launch({
            httpUtil.sendSms("api/sms/sendSms",req)
        },sendValue,true,true)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun observe(activity: Activity, owner: LifecycleOwner) {

        sendValue.observe(owner) {
            val bundle = Bundle().apply {
                // The number the code was sent to, even if the input was edited meanwhile.
                putString("phone", phone)
                putString("openId", openId)
            }
            ActivityUtil.navigateTo(BindPhoneInputCodeActivity::class.java,bundle)
        }
    }
}
