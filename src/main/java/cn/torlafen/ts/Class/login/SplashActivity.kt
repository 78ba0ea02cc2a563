/*
 * Runs the startup screen: it closes a duplicate launcher copy, then checks a privacy-consent flag
 * stored through MMKVUtil. Without consent it shows a blocking popup. Rejecting finishes the
 * activity, while accepting sets up the chat, crash-reporting and push and social SDKs, stores the
 * flag as 1 and continues. With consent already stored it skips straight on, so this activity does
 * not set up those SDKs again on later launches. Both paths end in init, which prepares files and
 * after 500 ms asks the view model to start the wakeup step and then fetch the user token.
 */
package cn.torlafen.ts.Class.login

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.widget.Toast
import androidx.core.content.ContextCompat
import cn.torlafen.ts.Class.login.viewmodel.SplashViewModel
import cn.torlafen.ts.Class.message.view.ImConversationActivity
import cn.torlafen.ts.Class.mvvm.App
import cn.torlafen.ts.Class.tab.TabMainActivity
import cn.torlafen.ts.Common.Configuation
import cn.torlafen.ts.Common.base.BaseActivity
import cn.torlafen.ts.Utils.MMKVUtil
import cn.torlafen.ts.Utils.SysUtils
import cn.torlafen.ts.Utils.blues.Blues
import cn.torlafen.ts.Utils.blues.BluesCallBack
import cn.torlafen.ts.Utils.blues.BluesConfig
import cn.torlafen.ts.Utils.push.PushHelper
import cn.torlafen.ts.Utils.view.PrivacyPopup
import cn.torlafen.ts.databinding.ActivitySplashBinding
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import io.rong.imkit.RongIM
import io.rong.imkit.utils.RouteUtils
import io.rong.push.RongPushClient
import io.rong.push.pushconfig.PushConfig
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar

/**
 * 欢迎界面
 * 自动读取TOKEN
 */
class SplashActivity : BaseActivity<SplashViewModel, ActivitySplashBinding>() {

    override fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        if (!isTaskRoot) { //判断是不是个中间界面
            val intent: Intent = intent
            val action = intent.action
            // A non-root instance started with MAIN plus the LAUNCHER category means the app's
            // task already exists, so this copy closes and the existing screen stays in front
            // instead of the splash flow running twice.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action == Intent.ACTION_MAIN) {
                finish()
                return
            }
        }
        val ifPrivacy = MMKVUtil.getInstance().getIfPrivacy()
        // A missing flag or any value other than 1, for example 0, counts as no consent and shows
        // the popup.
        if (ifPrivacy == null || ifPrivacy != 1) {
            val popup = PrivacyPopup(this)
            popup.setCallBack(object : PrivacyPopup.OnRejectListener {
                override fun reject() {
                    finish()
                }

                override fun accept() {
                    //同意隐私条款后再初始化第三方SDK
                    initSDK()
                    initBlues()
                    initUmengSDK()
                    // The flag is saved only after all three setups return, so an exception thrown
                    // during them leaves consent unsaved and the popup appears again on the next
                    // launch.
                    MMKVUtil.getInstance().saveIfPrivacy(1)
                    initPermission()
                }
            })
            // Back presses and outside taps are disabled, so the only ways out of the popup are
            // the reject and accept callbacks.
            XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(popup).show()
        } else {
            initPermission()
        }
    }


    private fun initPermission() {
        init()
    }

    /**
     * 初始化融云的相关
     */
    fun initSDK() {
        //获取终端类型
        val type = Build.BRAND;
        // Build.BRAND is compared exactly and case-sensitively with four fixed strings, so at most
        // one vendor push config is set, and any other brand sets none before RongIM.init.
        if ("xiaomi" == type) {
            //判断是否是小米品牌机
            RongPushClient.setPushConfig(
                PushConfig.Builder().enableMiPush(
                    Configuation.xiaomi_id,
                    Configuation.xiaomi_key
                ).build()
            );
        } else if ("Huawei" == type) {
            //判断是否是华为品牌机
            RongPushClient.setPushConfig(
                PushConfig.Builder().enableHWPush(true).build()
            );
        } else if ("OPPO" == type) {
            //判断是否是OPPO品牌机
            RongPushClient.setPushConfig(
                PushConfig.Builder().enableOppoPush(
                    Configuation.oppo_app_key,
                    Configuation.oppo_appsecret
                ).build()
            );
        } else if ("ViVo" == type) {
            //判断是否是VIVO品牌机
            RongPushClient.setPushConfig(
                PushConfig.Builder().enableVivoPush(
                    true
                ).build()
            );
        }
        // Runs for every brand, after the optional push config above, and is given the application
        // instance rather than this activity.
        RongIM.init(App.instance, "YOUR_RONGCLOUD_APP_KEY");
        // 消息中携带发送者的用户信息
        RongIM.getInstance().setMessageAttachedUserInfo(true)
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationListActivity, TabMainActivity::class.java);//将融云的会话列表重新绑定自定义的页面
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, ImConversationActivity::class.java);//将融云的会话页面重新绑定自定义的页面
    }

    /**
     * 用来捕获应用程序的未捕获异常。
     */
    private fun initBlues() {
        //========================================BluesSDK===================================================
        // 设置APP渠道号
        BluesConfig.setAppChannel("CHANNEL_ID")
        // 设置APP包名
        BluesConfig.setAppPackageName("cn.torlafen.ts")
        // 设置APP版本
        BluesConfig.setAppVersion("1.1.0")
        // 设置CrashDebugKey
        BluesConfig.setCrashDebugKey("YOUR_CRASH_DEBUG_KEY") // 测试
        // 设置CrashReleaseKey
        BluesConfig.setCrashReleaseKey("YOUR_CRASH_RELEASE_KEY") // 发布
        // 设置是否调试模式
        BluesConfig.setDebug(Configuation.DEBUG)
        // 设置测试模式
        BluesConfig.setTestMode(true);
        // 设置用户Id
        BluesConfig.setUserId("test1")

        // Installs the crash handler with the settings above; its callback only toasts the
        // exception message, and the crash-data and repeated-exception hooks do nothing.
        Blues.install(this, object : BluesCallBack {

            // 当APP发生异常时展示给用户查看的内容
            override fun showException(message: String?) {
                Toast.makeText(baseContext, message, Toast.LENGTH_LONG).show()
            }

            // 在应用程序闪退时填充自定义数据，可以不填
            override fun fillCrashData(map: Map<String?, String?>?) {

            }

            // 当前异常与上一次相同时回调
            override fun sameException(thread: Thread?, throwable: Throwable?) {
            }
        })
    }

    /**
     *
     * 初始化友盟和相关其他平台的信息
     */
    private fun initUmengSDK() {
//初始化友盟
        UMConfigure.setLogEnabled(true);//设置日志模式
        // PushHelper.init runs on a new background thread, so it does not hold up the UI thread;
        // the lambda reads the activity's context property because the local below is declared
        // afterwards.
        Thread { PushHelper.init(applicationContext) }.start();
        val applicationContext = getApplicationContext();
        //小米
        MiPushRegistar.register(applicationContext, Configuation.xiaomi_id, Configuation.xiaomi_key, false);
        //华为
        HuaWeiRegister.register(getApplicationContext());
        //VIVO
        VivoRegister.register(getApplicationContext());
        //Oppo
        OppoRegister.register(this, Configuation.oppo_app_key, Configuation.oppo_appsecret);
        // Registers the WeChat credentials and the file-provider authority used when handing files
        // to WeChat.
        PlatformConfig.setWeixin(Configuation.wx_app_key, Configuation.wx_appsecret)
        PlatformConfig.setWXFileProvider("cn.torlafen.ts.fileprovider")
    }

    /**
     * 初始化
     */
    private fun init() {
        SysUtils.initFiles()
        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // here; after 500 ms startWakeupApp runs before getUserToken, and each call to init
        // schedules another such pair.
        Handler().postDelayed({
            vm.startWakeupApp()
            vm.getUserToken()
        }, 500)
    }


    override fun initData() {
    }

    override fun initClick() {
    }

    /**
     * 文件权限申请回调方法
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1001 is handled, and only the first grant result is read; a grant
        // reruns init, while a denial just shows a toast and leaves the activity open.
        if (requestCode == 1001) {
            if (grantResults.isNotEmpty() &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                init()
            } else {
                Toast.makeText(mContext, "您拒绝了文件权限", Toast.LENGTH_SHORT).show()
            }
        }
    }


    private fun hasPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 6.0才用动态权限
            ContextCompat.checkSelfPermission(
                mContext,
                "android.permission-group.STORAGE"
            ) == PackageManager.PERMISSION_GRANTED
        } else true
    }
}
