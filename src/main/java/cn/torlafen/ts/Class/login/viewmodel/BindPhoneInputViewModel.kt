/*
 * Drives the second step of binding a phone number to a WeChat openid: a resend countdown for the
 * SMS code, then a chain of requests that ends in an IM connection. init stores the phone and
 * openid and starts the countdown. After observe() wires the LiveData fields, each result feeds
 * the next step: a sendSms result restarts the countdown, a bind result saves the ticket and
 * fetches user details, the details fetch the RongCloud token, and the token connects RongIM. The
 * Activity reference is held from observe() until onDestory() clears it.
 */
package cn.torlafen.ts.Class.login.viewmodel

import android.annotation.SuppressLint
import android.app.Activity

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import cn.torlafen.ts.R
import cn.torlafen.ts.Class.login.model.LoginBean
import cn.torlafen.ts.Class.login.model.RongCloudBean
import cn.torlafen.ts.Class.login.model.UserInfoBean
import cn.torlafen.ts.Class.mvvm.App
import cn.torlafen.ts.Common.base.BaseViewModel
import cn.torlafen.ts.Utils.BGAKeyboardUtil
import cn.torlafen.ts.Utils.LogUtil
import cn.torlafen.ts.Utils.MMKVUtil
import cn.torlafen.ts.Utils.RongUserInfoUpdate
import cn.torlafen.ts.Utils.event.EventCode
import cn.torlafen.ts.Utils.event.EventMessage
import cn.torlafen.ts.Utils.flutter.SendMessageToFlutter
import cn.torlafen.ts.databinding.ActivityBindPhoneInputCodeBinding

import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient

import java.util.Timer
import java.util.TimerTask

class BindPhoneInputViewModel() : BaseViewModel<ActivityBindPhoneInputCodeBinding>() {
    var isBind = false
    /**
     * Seconds left on the resend countdown; the timer task decrements it and keeps decrementing
     * below zero.
     */
    var timerNu = 0
    var phone = ""
    var openId = ""
    var activity: Activity? = null
    /**
     * Only the timer task writes here, and the observer in observe() renders each value on the
     * send-code button.
     */
    private var mCodeValue: MutableLiveData<String>? = MutableLiveData()
    var timer: Timer? = null

    private var sendValue: MutableLiveData<String> = MutableLiveData()

    private var bindValue: MutableLiveData<LoginBean> = MutableLiveData()

    /**
     * One shared buffer is reused for each tick's label instead of building a new string.
     */
    private var codeNuMeesage: StringBuilder = StringBuilder("获取验证码")

    private var userInfoValue: MutableLiveData<UserInfoBean> = MutableLiveData()

    private var rongTokenValue: MutableLiveData<RongCloudBean> = MutableLiveData()

    override fun onDestory() {
        // Dropping the reference lets the IM callbacks, which may arrive later, find a null
        // activity, so their activity?.finish() calls do nothing.
        activity = null
        super.onDestory()
    }

    fun init(phone: String, openId: String) {
        this.phone = phone
        this.openId = openId
        startTimer()
    }

    fun startTimer() {
        // Cancelling any running timer first keeps two tasks from decrementing timerNu together.
        stopTimer()
        vb.sendCode.isEnabled = false
        // A restart resets to 60 only when the countdown is spent, for example at -3. At 25 it
        // resumes from 25.
        if (timerNu < 1) {
            timerNu = 60
        }
        // The task starts at once and runs every 1000 ms on the Timer's own thread, which is why
        // values go out through postValue.
        timer = Timer("", false).apply {
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    // From 60 down to 1 this posts "60s后重新发送" through "1s后重新发送". At 0 and below it
                    // posts "获取验证码" on every later tick until stopTimer cancels the timer.
                    if (timerNu >= 0 && timerNu != 0) {
                        codeNuMeesage.clear()
                        codeNuMeesage.append(timerNu).append("s后重新发送")
                        mCodeValue?.postValue(codeNuMeesage.toString())
                    } else {
                        codeNuMeesage.clear()
                        mCodeValue?.postValue("获取验证码")
                    }
                    timerNu--
                }
            }, 0, 1000)
        }
    }

    fun stopTimer(): Unit {
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun observe(activity: Activity, owner: LifecycleOwner) {
        this.activity = activity
        // Each value that arrives in sendValue restarts the countdown and disables the button
        // again.
        sendValue.observe(owner) {

            startTimer()
        }
        // isBind is set and the ticket is saved before the user-detail request, so that request is
        // issued only after the ticket is saved. A null ticket is stored as "".
        bindValue.observe(owner) {
            isBind = true
            MMKVUtil.getInstance().saveTicket(it.ticket ?: "")
            getUserInfo()
        }
        // The Rong user record is updated from the details before the token request, which sends
        // the nickname and logo.
        userInfoValue.observe(owner) {
            RongUserInfoUpdate.update(it.userId ?: "", it)
            getRongCloudToken(it)
        }
        rongTokenValue.observe(owner) {
            initRingIm(it.token ?: "")
        }
        mCodeValue?.observe(owner, Observer {
            // Only the exact idle label re-enables the button and turns it blue. Countdown labels
            // leave it as startTimer disabled it, in the hint colour.
            if ("获取验证码" == it) {
                vb.sendCode.isEnabled = true
                vb.sendCode.setTextColor(
                    ContextCompat.getColor(
                        App.instance.baseContext,
                        R.color.ts_ui_blue
                    )
                )
            } else {
                vb.sendCode.setTextColor(
                    ContextCompat.getColor(
                        App.instance.baseContext,
                        R.color.ts_title_hit
                    )
                )
            }
            vb.sendCode.text = it
        })
        errorData.observe(owner) {

        }
    }

    fun getSmsCode() {
        // The request map carries only the phone given to init.
        val req = HashMap<String?, String>()
        req["mobile"] = phone
        launch(
            block = {
                httpUtil.sendSms("api/sms/sendSms", req)
            },
            liveData = sendValue,
            isShowLoading = true,
            isShowError = true
        )
    }

    fun bindPhone() {
        val req = HashMap<String?, String>()
        req["mobile"] = phone
        // The code is read from the input field at call time, and the openid links the WeChat
        // account to this mobile.
        req["smsCode"] = vb.edCode.text.toString()
        req["idfv"] = ""
        req["openid"] = openId
        launch(
            block = {
                httpUtil.wechatLoginBiddingUser("api/user/wechatLoginBiddingUser", req)
            },
            liveData = bindValue,
            isShowLoading = true,
            isShowError = true
        )
    }

    fun getUserInfo() {
        launch(
            block = {
                httpUtil.getUserDetail("api/user/userDetail")
            },
            liveData = userInfoValue,
            isShowLoading = true,
            isShowError = true
        )
    }

    fun getRongCloudToken(info: UserInfoBean) {

        val map = HashMap<String?, String>()
        // A missing userInfo, nickname or logo is sent as "".
        map["name"] = info.userInfo?.nickName ?: ""
        map["portrait"] = info.userInfo?.logo ?: ""
        launch(
            block = {
                httpUtil.getRongCloudToken("api/rongCloud/token", map)
            },
            liveData = rongTokenValue,
            isShowLoading = true,
            isShowError = true
        )
    }

    fun initRingIm(token: String) {

        // The token is saved before connecting, so it is kept even if the connection fails.
        MMKVUtil.getInstance().saveImToken(token)

        RongIM.connect(token, object : RongIMClient.ConnectCallback() {
            override fun onSuccess(userId: String) {

                // The keyboard closes, Flutter events are registered, a LOGIN event is posted and
                // the activity finishes.
                BGAKeyboardUtil.closeKeyboard(activity);

                //注册flutter 事件

                SendMessageToFlutter.registeredEvnInfo()
                App.post(EventMessage(EventCode.LOGIN))
                activity?.finish()
            }

            // A connection error is logged and then takes the same steps as onSuccess, so the
            // screen finishes either way.
            override fun onError(connectionErrorCode: RongIMClient.ConnectionErrorCode) {
                LogUtil.e(connectionErrorCode.toString())

                BGAKeyboardUtil.closeKeyboard(activity);
                //注册flutter 事件

                SendMessageToFlutter.registeredEvnInfo()
                App.post(EventMessage(EventCode.LOGIN))
                activity?.finish()
            }


            override fun onDatabaseOpened(code: RongIMClient.DatabaseOpenStatus) {
                LogUtil.e(code.toString())
            }

        })
    }
}
