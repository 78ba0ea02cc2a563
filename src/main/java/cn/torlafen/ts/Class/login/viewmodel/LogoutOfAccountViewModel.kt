/*
 * Drives an account-cancellation screen. getSmsCode sends a code to phone, and its success starts
 * a once-per-second countdown that posts the send button's label into mCodeValue for the observer
 * to render. The result of logout shows a popup that outside touches and back presses cannot
 * close. observe must run before showDialog, because it stores the activity the popup is built
 * from.
 */
package cn.torlafen.ts.Class.login.viewmodel

import android.annotation.SuppressLint
import android.app.Activity

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import cn.torlafen.ts.Class.mvvm.App
import cn.torlafen.ts.Common.base.BaseViewModel
import cn.torlafen.ts.R
import cn.torlafen.ts.Utils.ActivityUtil
import cn.torlafen.ts.Utils.view.TipsPop
import cn.torlafen.ts.databinding.ActivityLogoutOfAccountBinding

import com.lxj.xpopup.XPopup

import java.util.Timer
import java.util.TimerTask

/**
 * 注销账号
 */
class LogoutOfAccountViewModel : BaseViewModel<ActivityLogoutOfAccountBinding>(){
    var activity: Activity? = null

    var timer:Timer? =null
    var timerNu =0

    var phone ="";
    var code ="";

    private var mCodeValue: MutableLiveData<String>? = MutableLiveData()
    private val codeNuMeesage = StringBuilder("获取验证码")
    private val logoutValue = MutableLiveData<String>()
    private val sendValue = MutableLiveData<String>()

    /***
     * 注销账号
     */
    fun logout() {
        launch({
            httpUtil.logout("api/userSetting/UserCancellation")
        },
            logoutValue,
            true,
            true,
            1
        )
    }


    fun startTimer(){
        // 先停掉正在跑的倒计时，否则两个任务同时递减，每秒减两次
        stopTimer()
        // A count below 1 means no countdown is left, so it restarts at 60; a positive leftover,
        // as when the code is resent early, resumes from there.
        if(timerNu<1) timerNu=60
        timer = Timer("",false).apply {
            // The task runs on the Timer's own thread, first at once and then every 1000 ms, so
            // labels are sent with postValue.
            scheduleAtFixedRate(object :TimerTask(){
                override fun run() {
                    if(timerNu ==0 || timerNu <0){
                        codeNuMeesage.clear()
                        //可以点击获取了
                        mCodeValue?.postValue("获取验证码")
                    }else{
                        codeNuMeesage.clear()
                        codeNuMeesage.append(timerNu).append("s后重新发送")
                        mCodeValue?.postValue(codeNuMeesage.toString())
                    }
                    // Starting from 60, ticks show "60s后重新发送" down to "1s后重新发送", and the 61st
                    // posts "获取验证码"; later ticks keep posting it until stopTimer.
                    timerNu--
                }

            },0,1000)
        }
    }

    fun stopTimer(){
        if(timer!=null){
            timer!!.cancel()
            timer =null
        }
    }

    fun getSmsCode() {

        val req = HashMap<String?, String>()
        req["mobile"] = phone
        launch({
            httpUtil.sendSms("api/sms/sendSms",req)
        },sendValue,true,true)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun observe(activity: Activity, owner: LifecycleOwner) {
        this.activity = activity
        mCodeValue?.observe(owner) {
            // Only the reset label enables the button and turns it green; countdown labels only
            // switch its color.
            if("获取验证码".equals(it)){
                vb.sendCode.setEnabled(true)
                vb.sendCode.setTextColor( ContextCompat.getColor(App.instance.baseContext, R.color.ts_ui_green));
            }else{
                vb.sendCode.setTextColor( ContextCompat.getColor(App.instance.baseContext, R.color.ts_title_hit));
            }
            vb.sendCode.text = it
        }

        sendValue.observe(owner) {
            startTimer()
        }

        logoutValue.observe(owner) {
            showDialog()
        }
        //出错后恢复按钮可点击
        errorData.observe(owner) {

            // Only errors with index 1 or 2 re-enable btnLogin; logout passes 1 as launch's last
            // argument.
            if(it.index ==1|| it.index ==2){
                vb.btnLogin.isEnabled=true;
            }
        }
    }

    /**
     * 弹出提示dialog
     */
    fun showDialog() {
        XPopup.Builder(
            ActivityUtil.currentActivity
        )
            . dismissOnTouchOutside(false)
            . dismissOnBackPressed(false)
            . asCustom(activity?.let { TipsPop(it) })
            .show()
    }


    override fun onDestory() {
        // Drops the activity that showDialog builds its popup from.
        activity =null
        super.onDestory()
    }
}
