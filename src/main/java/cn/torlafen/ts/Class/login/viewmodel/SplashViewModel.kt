/*
 * Runs the splash start-up chain: it fetches an access token, then either opens the main tab
 * screen straight away or signs the user in to Rong Cloud first. Each request posts into a
 * LiveData, and the observers set in observe start the next step: token, then user detail, then
 * Rong Cloud token, then RongIM.connect. So observe must run before getUserToken, or results
 * arrive with no observer. observe also stores the activity that the connect callback later uses
 * to navigate. startWakeupApp and initImAndTz stand apart from this chain.
 */
package cn.torlafen.ts.Class.login.viewmodel

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import cn.torlafen.ts.Class.login.model.RongCloudBean
import cn.torlafen.ts.Class.login.model.TokenBean
import cn.torlafen.ts.Class.login.model.UserInfoBean
import cn.torlafen.ts.Class.mvvm.App
import cn.torlafen.ts.Class.tab.TabMainActivity
import cn.torlafen.ts.Common.base.BaseViewModel
import cn.torlafen.ts.Utils.DeviceIdUtil
import cn.torlafen.ts.Utils.DeviceUtils
import cn.torlafen.ts.Utils.LogUtil
import cn.torlafen.ts.Utils.MMKVUtil
import cn.torlafen.ts.Utils.RongUserInfoUpdate
import cn.torlafen.ts.Utils.flutter.SendMessageToFlutter
import cn.torlafen.ts.databinding.ActivitySplashBinding

import com.umeng.message.PushAgent

import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient

class SplashViewModel : BaseViewModel<ActivitySplashBinding>() {
    /**
     * Set only in observe; the connect callback calls it with safe calls, so without observe no
     * navigation happens.
     */
    var activity: Activity? = null
    var tokenData = MutableLiveData<TokenBean>()
    var appData = MutableLiveData<String>()

    fun getUserToken(isShowLoading: Boolean = false) {
        // The result goes into tokenData, whose observer in observe decides the next step.
        launch({ httpUtil.getToken("api/getSign/accessToken") }, tokenData, isShowLoading, false)
    }

    /**
     * 注册APP
     */
    fun startWakeupApp(isShowLoading: Boolean = false) {
        // Device report: source, brand_model, SDK version name, app version and system.
        val req = HashMap<String?, String>()
        req["from"] = "oppo"
        req["deviceType"] = DeviceUtils.getBrand() + "_" + DeviceUtils.getModel()
        req["deviceOs"] = DeviceUtils.getSDKVersionName()
        req["version"] = DeviceUtils.getVerName()
        req["system"] = "android"
        // The device id is saved locally before the request is sent, whatever the response.
        MMKVUtil.getInstance().saveIdfv(DeviceIdUtil.getDeviceId(App.instance.baseContext))
        launch({ httpUtil.startWakeupApp("api/user/startWakeupApp", req) }, appData, isShowLoading, false)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun observe(activity: Activity, owner: LifecycleOwner) {
        this.activity = activity
        // A null token is saved as an empty string. A null or empty ticket skips the user-detail
        // and Rong Cloud steps and opens the main tab at once.
        tokenData.observe(owner) {
            MMKVUtil.getInstance().saveToken(it.token ?: "")
            if (MMKVUtil.getInstance().getTicket() == null || "" == MMKVUtil.getInstance().getTicket()) {
                SendMessageToFlutter.registeredEvnInfo()
                activity.startActivity(Intent(activity, TabMainActivity::class.java))
                activity.finish()
            } else {
                getUserInfo()
            }
        }
        // A null userId becomes an empty string for the Rong user update. Each user detail that
        // arrives requests a new Rong Cloud token.
        userInfoValue.observe(owner) {
            RongUserInfoUpdate.update(it.userId ?: "", it)
            getRongCloudToken(it)
        }
        // A null token is passed on as an empty string, so connect is still attempted.
        rongTokenValue.observe(owner) {
            initRingIm(it.token ?: "")
        }
    }

    /*====================================获取用户信息开始===============================================*/
    private val userInfoValue = MutableLiveData<UserInfoBean>()

    fun getUserInfo() {
        // Unlike the token call, this and the Rong Cloud token call pass true for both flags.
        launch({ httpUtil.getUserDetail("api/user/userDetail") }, userInfoValue, true, true)
    }

    /*====================================获取用户信息结束===============================================*/

    /*====================================融云token信息开始===============================================*/
    private val rongTokenValue = MutableLiveData<RongCloudBean>()

    fun getRongCloudToken(info: UserInfoBean) {
        val req = HashMap<String?, String>()
        // A missing userInfo, nickname or logo is sent as an empty string.
        req["name"] = info.userInfo?.nickName ?: ""
        req["portrait"] = info.userInfo?.logo ?: ""
        launch(
            { httpUtil.getRongCloudToken("api/rongCloud/token", req) },
            rongTokenValue,
            true,
            true
        )
    }
    /*====================================融云token信息结束===============================================*/

    /**
     * 初始化融云sdk
     */
    fun initRingIm(token: String) {
        // The token is stored before connecting, so it is kept even if the connection fails.
        MMKVUtil.getInstance().saveImToken(token)
        RongIM.connect(token, object : RongIMClient.ConnectCallback() {
            override fun onSuccess(userId: String) {
                LogUtil.e("登录成功")
                SendMessageToFlutter.registeredEvnInfo()
                this@SplashViewModel.activity?.startActivity(
                    Intent(this@SplashViewModel.activity, TabMainActivity::class.java)
                )
                this@SplashViewModel.activity?.finish()
            }

            override fun onError(connectionErrorCode: RongIMClient.ConnectionErrorCode) {
                // An existing connection is handled like success. Any other code is only logged,
                // and the splash screen stays open.
                if (connectionErrorCode === RongIMClient.ConnectionErrorCode.RC_CONNECTION_EXIST) {
                    LogUtil.e("登录成功")
                    SendMessageToFlutter.registeredEvnInfo()
                    this@SplashViewModel.activity?.startActivity(
                        Intent(
                            this@SplashViewModel.activity,
                            TabMainActivity::class.java
                        )
                    )
                    this@SplashViewModel.activity?.finish()
                }
                // Runs for every error code, including the existing-connection case after
                // navigation.
                LogUtil.e(connectionErrorCode.toString())
            }

            override fun onDatabaseOpened(code: RongIMClient.DatabaseOpenStatus) {
                LogUtil.e(code.toString())
            }
        })
    }

    /**
     * 初始化推送
     */
    fun initImAndTz() {
        // Adds a fixed alias and type to the push agent. The result callback ignores success and
        // message.
        val mPushAgent = PushAgent.getInstance(App.instance)
        mPushAgent.addAlias(
            "别名ID", "自定义类型"
        ) { isSuccess, message -> }
    }

}
