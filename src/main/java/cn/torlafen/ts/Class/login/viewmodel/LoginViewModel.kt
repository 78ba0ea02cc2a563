/*
 * Drives an Android login screen. It builds a request for one of three login modes and sends it,
 * and each follow-up call, through the base class's launch helper. Each result comes back through
 * a LiveData observer registered in observe. A login result stores its ticket, then either opens
 * the phone-binding screen or fetches the profile, passes it to RongUserInfoUpdate, requests an IM
 * token and connects RongIM, finishing the held activity once connected. A java.util.Timer drives
 * the countdown label on the send-code button. getSpanData builds the agreement text whose three
 * titles open web pages.
 */
package cn.torlafen.ts.Class.login.viewmodel

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import cn.torlafen.ts.R
import cn.torlafen.ts.Class.flutter.BaseHtmlActivity
import cn.torlafen.ts.Class.login.BindPhoneActivity
import cn.torlafen.ts.Class.login.model.LoginBean
import cn.torlafen.ts.Class.login.model.RongCloudBean
import cn.torlafen.ts.Class.login.model.UserInfoBean
import cn.torlafen.ts.Class.mvvm.App
import cn.torlafen.ts.Common.base.BaseViewModel
import cn.torlafen.ts.Utils.ActivityUtil
import cn.torlafen.ts.Utils.BGAKeyboardUtil
import cn.torlafen.ts.Utils.DeviceIdUtil
import cn.torlafen.ts.Utils.LogUtil
import cn.torlafen.ts.Utils.MMKVUtil
import cn.torlafen.ts.Utils.RongUserInfoUpdate
import cn.torlafen.ts.Utils.ToastUtils
import cn.torlafen.ts.Utils.flutter.SendMessageToFlutter
import cn.torlafen.ts.databinding.ActivityLoginBinding

import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA

import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient

import java.util.HashMap
import java.util.Timer

import kotlin.concurrent.timer

/**
 * Login inputs are public mutable fields set by the screen. logion and getSmsCode read them at
 * call time instead of taking them as parameters.
 */
class LoginViewModel : BaseViewModel<ActivityLoginBinding>() {

    /**
     * Carries the send-code button label. It is posted from the timer thread and observed in
     * observe.
     */
    private var mCodeValue: MutableLiveData<String>? = MutableLiveData()

    /**
     * Last mode passed to logion: 3 is third-party, 1 is mobile and password, and any other value
     * is mobile and SMS code.
     */
    var type = 0

    /**
     * 获取到验证码后的倒计时
     */
    var timer: Timer? = null

    /**
     * 倒计时
     */
    var timerNu = 0

    /**
     * Reused buffer for the countdown label, cleared on every tick before the seconds are
     * appended.
     */
    private var codeNuMeesage = StringBuilder("获取验证码")

    /**
     * Agreement checkbox state; cleckLogin refuses to log in while it is false.
     */
    var isCheck = false

    var accountNumber = ""

    var phone = ""

    var code = ""


    var pass = ""

    /**
     * 是否显示密码
     */
    var showPwd = false

    /**
     * Filled from the third-party auth result and sent by logion(3). openId is also handed to the
     * phone-binding screen.
     */
    var openId = ""

    var unionid = ""

    var iconUrl = ""

    var nicekName = ""


    var idfv = ""

    /**
     * Set in observe and cleared in onDestory. The connect callbacks use it to close the keyboard
     * and finish the screen.
     */
    var activity: Activity? = null

    var loginData: MutableLiveData<LoginBean> = MutableLiveData()

    private val sendValue = MutableLiveData<String>()

    private val userInfoValue = MutableLiveData<UserInfoBean>()

    private val rongTokenValue = MutableLiveData<RongCloudBean>()

    /**
     * Counts down from 60, or resumes from the current timerNu when it is still 1 or more, so a
     * second start mid-countdown does not jump back to 60.
     */
    fun startTimer() {
        // 先停掉正在跑的倒计时，否则两个任务同时递减，每秒减两次
        stopTimer()
        //这里先判断一下
        if (this.timerNu < 1) {
            this.timerNu = 60;
        }
        // The task runs once with no delay and then every 1000 ms on the Timer's own thread, which
        // is why the label is sent with postValue. With timerNu at 60, the first tick shows
        // "60s后重新发送". The 61st tick, where timerNu is 0, restores "获取验证码". Every later tick has a
        // negative count and posts that same label again until stopTimer cancels the task.
        timer = timer("", false, 0, 1000) {
            if (timerNu == 0 || timerNu < 0) {

                codeNuMeesage.clear()
                mCodeValue?.postValue("获取验证码")
            } else {
                codeNuMeesage.clear()
                codeNuMeesage.append(timerNu);
                codeNuMeesage.append("s后重新发送")
                mCodeValue?.postValue(codeNuMeesage.toString())
            }
            // The decrement comes after the post, so the label shows the value before this tick.
            timerNu--;

        }
    }

    /**
     * Cancels the task and drops the reference; it does nothing when no timer is set.
     */
    fun stopTimer() {
        if (timer != null) {
            if (timer != null) {
                timer!!.cancel()
            }
            timer = null
        }
    }


    /**
     * 检查用户协议
     */
    fun cleckLogin(): Boolean {
        // Shows a centered toast naming the three agreements and returns false while the box is
        // unchecked; otherwise it returns true.
        if (isCheck == false) {
            ToastUtils.showToastCenter(
                App.instance.baseContext,
                "请勾选同意《用户协议》《隐私政策》《儿童青少年个人信息保护规则》后登录"
            )
            return false
        }
        return true
    }

    /**
     * 三方登录授权回调
     */
    val authListener = object : UMAuthListener {
        // Keys missing from the auth data become empty strings, then a type-3 login starts at once
        // with the four values.
        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
            openId = data.get("uid") ?: ""
            unionid = data.get("unionid") ?: ""
            nicekName = data.get("name") ?: ""
            iconUrl = data.get("iconurl") ?: ""
            logion(3)
            LogUtil.e("成功了")
        }

        // Cancel and error are only logged; no login request is made.
        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            LogUtil.e("取消了")
        }

        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
            LogUtil.e("失败" + t.message)
        }

        override fun onStart(platform: SHARE_MEDIA) {
        }

    }

    /**
     * 登录  包括三方授权和手机号登录
     */
    fun logion(type: Int) {
        // The stored ticket is cleared before the request; only loginData's observer writes a new
        // one.
        LogUtil.e("--------------------------------------------------------------tick清空")
        MMKVUtil.getInstance().saveTicket("")
        this.type = type
        // Keys depend on the mode. Type 3 sends openid, unionid, iconurl and wechatName. Type 1
        // sends mobile from accountNumber plus password. Any other value sends mobile from phone
        // plus smsCode, so accountNumber and phone are separate inputs.
        val req = HashMap<String?, String>()
        req["type"] = type.toString()
        if (type == 3) {//第三方登录，
            req["openid"] = openId
            req["unionid"] = unionid
            req["iconurl"] = iconUrl
            req["wechatName"] = nicekName
        } else if (type == 1) {
            req["mobile"] = accountNumber
            req["password"] = pass
        } else {
            req["mobile"] = phone
            req["smsCode"] = code
        }
        // The mode is forwarded to launch as its last argument, and the result goes to loginData
        // with loading and error display on.
        launch(
            { httpUtil.login("api/user/unifiedLogin", req) },
            loginData,
            isShowLoading = true,
            isShowError = true,
            type
        )

    }

    /**
     * 获取验证码
     */
    fun getSmsCode() {
        // The answer goes to sendValue, whose observer is the only caller of startTimer shown.
        var req = HashMap<String?, String>()
        req["mobile"] = phone
        launch(
            { httpUtil.sendSms("api/sms/sendSms", req) },
            sendValue,
            isShowLoading = true,
            isShowError = true
        )
    }

    /**
     * 获取融云的token
     */

    fun getRongCloudToken(info: UserInfoBean) {
        // Sends the profile's nickname and logo as name and portrait, or empty strings when
        // absent; the answer goes to rongTokenValue.
        var req = HashMap<String?, String>()
        req["name"] = info?.userInfo?.nickName ?: ""
        req["portrait"] = info?.userInfo?.logo ?: ""
        launch(
            { httpUtil.getRongCloudToken("api/rongCloud/token", req) },
            rongTokenValue,
            isShowLoading = true,
            isShowError = true
        )
    }

    /**
     * 链接融云
     */
    fun initRingIm(token: String) {
        // The token is stored before connecting, whatever the outcome.
        MMKVUtil.getInstance().saveImToken(token)
        RongIM.connect(token, object : RongIMClient.ConnectCallback() {
            // On connect, this registers info with the Flutter side, hides the keyboard and
            // finishes the login activity.
            override fun onSuccess(userid: String) {
                LogUtil.e("登录成功")
                SendMessageToFlutter.registeredEvnInfo()
                BGAKeyboardUtil.closeKeyboard(activity)
                if (activity != null) {
                    activity!!.finish()
                }
            }

            override fun onError(errorCode: RongIMClient.ConnectionErrorCode) {
                // An already existing connection is handled like success; other error codes are
                // only logged.
                if (errorCode === RongIMClient.ConnectionErrorCode.RC_CONNECTION_EXIST) {
                    BGAKeyboardUtil.closeKeyboard(activity)
                    LogUtil.e("登录成功")
                    SendMessageToFlutter.registeredEvnInfo()
                    if (activity != null) {
                        activity!!.finish()
                    }
                }
                LogUtil.e(errorCode.toString())
            }

            override fun onDatabaseOpened(code: RongIMClient.DatabaseOpenStatus) {
                LogUtil.e(code.toString())

            }
        })


    }


    //获取个人信息
    fun getUserInfo() {
        // The profile answer feeds userInfoValue, the next step after a login whose isWechat is
        // "1".
        launch(
            { httpUtil.getUserDetail("api/user/userDetail") },
            userInfoValue,
            isShowLoading = true,
            isShowError = true
        )
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun observe(activity: Activity, owner: LifecycleOwner) {
        // Keeps the activity for the connect callbacks and reads the device id into idfv.
        this.activity = activity
        idfv = DeviceIdUtil.getDeviceId(App.instance.baseContext)
        mCodeValue?.observe(owner) {
            // Only the reset label enables the button and turns it ts_ui_green. Countdown labels
            // only switch the text color to ts_title_hit.
            if ("获取验证码" == it) {
                vb.sendCode.isEnabled = true
                vb.sendCode.setTextColor(
                    ContextCompat.getColor(
                        App.instance.baseContext,
                        R.color.ts_ui_green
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
        }
        sendValue.observe(owner) {
            startTimer()
        }

        // Any login result re-enables the login button and saves its ticket, or an empty string
        // when absent.
        loginData.observe(owner) {
            vb.btnLogin.isEnabled = true
            MMKVUtil.getInstance().saveTicket(it.ticket ?: "")
            // When isWechat is "1", the flow continues to the profile and IM steps. Any other
            // value, including null, opens BindPhoneActivity with the openId from the auth step.
            if (it.isWechat != null && "1" == it.isWechat) {//登录成功  去获取个人信息
                getUserInfo()
            } else {
                val b = Bundle()
                b.putString("openId", openId)
                ActivityUtil.navigateTo(
                    BindPhoneActivity::class.java,
                    b
                )
            }
        }

        userInfoValue.observe(owner) {
            //拿到个人信息
            RongUserInfoUpdate.update(
                it.userId ?: "",
                it
            )

            //去拿融云的token
            getRongCloudToken(it)
        }

        // Only errors with index 1 or 2 re-enable the login button.
        errorData.observe(owner) {
            if (it?.index == 1 || it?.index == 2) {
                vb.btnLogin.isEnabled = true
            }
        }

        //融云登录
        rongTokenValue.observe(owner) {
            // A missing token is passed to initRingIm as an empty string.
            initRingIm(it?.token ?: "")

        }
    }


    /**
     * 获取协议说明文字（可点击）
     */

    fun getSpanData(): SpannableString {
        // Spans are placed by index and fixed length. The lead-in before the first title is 7
        // characters, so the user agreement covers 7 to 13, the privacy policy 13 to 19, and the
        // 15-character minors' rules 19 to 34, the end of the 34-character text. Rewording a title
        // means changing both the searched string and its length.
        val data = "我已阅读并同意《用户协议》《隐私政策》《儿童青少年个人信息保护规则》"
        val builder = SpannableString(data)

        // One listener serves all three spans. Each span first writes its title into the widget's
        // tag, and the listener picks the page by that tag; any tag other than the first two opens
        // the minors' rules page.
        var listener: View.OnClickListener = View.OnClickListener { v ->
            val ms = v.getTag() as String
            if ("" != ms) {
                if (ms == "《用户协议》") {
                    val b = Bundle()
                    b.putString("url", "https://share.example/share/share/userService")
                    b.putString("title", "《用户协议》")
                    ActivityUtil.navigateTo(
                        BaseHtmlActivity::class.java,
                        b
                    )
                } else if (ms == "《隐私政策》") {
                    val b = Bundle()
                    b.putString("url", "https://share.example/share/share/privacyAgreement")
                    b.putString("title", "《隐私政策》")
                    ActivityUtil.navigateTo(
                        BaseHtmlActivity::class.java,
                        b
                    )
                } else {
                    val b = Bundle()
                    b.putString("url", "https://share.example/share/share/teenagers")
                    b.putString("title", "《儿童青少年个人信息保护规则》")
                    ActivityUtil.navigateTo(
                        BaseHtmlActivity::class.java,
                        b
                    )
                }
            }
        }
        val yhxy = data.indexOf("《用户协议》")
        builder.setSpan(
            object : ClickableSpan() {
                // Keeps ClickableSpan's paint setup but turns the underline off.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    //设置超链接是否带下划线
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    widget.setTag("《用户协议》")
                    listener.onClick(widget)

                }
            },
            yhxy,
            yhxy + 6,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Colors the same range as the click span with ts_title.
        builder.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    App.instance.baseContext,
                    R.color.ts_title
                )
            ), yhxy, yhxy + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val yssx = data.indexOf("《隐私政策》")
        builder.setSpan(
            object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    //设置超链接是否带下划线
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    widget.setTag("《隐私政策》")
                    listener.onClick(widget)

                }
            },
            yssx,
            yssx + 6,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    App.instance.baseContext,
                    R.color.ts_title
                )
            ), yssx, yssx + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val xxbh = data.indexOf("《儿童青少年个人信息保护规则》")
        builder.setSpan(
            object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    //设置超链接是否带下划线
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    widget.setTag("《儿童青少年个人信息保护规则》")

                    listener.onClick(widget)

                }
            },
            xxbh,
            xxbh + 15,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    App.instance.baseContext,
                    R.color.ts_title
                )
            ), xxbh, xxbh + 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return builder
    }

    /**
     * Drops the activity reference before the base class cleanup runs.
     */
    override fun onDestory() {
        activity = null
        super.onDestory()
    }
}
