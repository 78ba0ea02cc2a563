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

    fun getSmsCode(openId: String) {
        // The observer reads this field when the SMS response arrives, so the openId of the latest
        // call is the one passed on.
        this.openId = openId
        val req = HashMap<String?, String>()
        req["mobile"] = vb.user.text.toString()
        launch({
            httpUtil.sendSms("api/sms/sendSms",req)
        },sendValue,true,true)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun observe(activity: Activity, owner: LifecycleOwner) {

        sendValue.observe(owner) {
            val bundle = Bundle().apply {
                // The number is read from the input when the response arrives, not when it was
                // sent, so an edit made during the request changes what is passed on.
                putString("phone", vb.user.text.toString())
                putString("openId", openId)
            }
            ActivityUtil.navigateTo(BindPhoneInputCodeActivity::class.java,bundle)
        }
    }
}
