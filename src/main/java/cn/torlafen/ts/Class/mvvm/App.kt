/*
 * Application class that sets up app-wide libraries at startup: pull-to-refresh defaults when the
 * object is constructed, then local storage, swipe-back and the FlutterBoost engine in onCreate.
 * Instant messaging with per-brand push, crash reporting and analytics push start only when the
 * stored privacy value equals 1. The companion object holds the running instance and the cached
 * Flutter engine for other classes to read. FlutterBoost's delegate turns each Flutter page
 * request into an activity launch on that cached engine.
 */
package cn.torlafen.ts.Class.mvvm

import android.os.Build
import android.widget.Toast

import androidx.multidex.MultiDexApplication

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper
import cn.torlafen.ts.Class.flutter.SendLigatureActivity
import cn.torlafen.ts.Class.message.view.ImConversationActivity
import cn.torlafen.ts.Class.tab.TabMainActivity
import cn.torlafen.ts.Common.Configuation
import cn.torlafen.ts.Utils.MMKVUtil
import cn.torlafen.ts.Utils.TransparencyPageActivity
import cn.torlafen.ts.Utils.blues.Blues
import cn.torlafen.ts.Utils.blues.BluesCallBack
import cn.torlafen.ts.Utils.blues.BluesConfig
import cn.torlafen.ts.Utils.event.Event
import cn.torlafen.ts.Utils.event.EventMessage
import cn.torlafen.ts.Utils.push.PushHelper

import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostDelegate
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.idlefish.flutterboost.FlutterBoostSetupOptions
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig

import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import io.flutter.embedding.engine.FlutterEngine
import io.rong.imkit.RongIM
import io.rong.imkit.utils.RouteUtils
import io.rong.push.RongPushClient
import io.rong.push.pushconfig.PushConfig

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList

import kotlin.text.Charsets

import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar

class App : MultiDexApplication() {

    /**
     * Process-wide state. instance is assigned first thing in onCreate. engine is set only when
     * FlutterBoost hands its engine to the setup callback, so it stays null until then.
     */
    companion object {
        var engine: FlutterEngine? = null
        var DEBUG = false
        /**
         * Forwards a message to the shared Event bus, so callers need not reach Event.instance
         * themselves.
         */
        fun post(eventMessage: EventMessage) {
            Event.instance.post(eventMessage)
        }
        lateinit var instance:App
        var initFlutter = false
    }

    /**
     * Runs when the Application object is constructed, before onCreate, so every
     * SmartRefreshLayout built later picks up these defaults.
     */
    init {
        //设置全局的刷新布局初始化器
        SmartRefreshLayout.setDefaultRefreshInitializer { context, layout ->
            layout.run {
                setFooterHeight(40f)
                setDisableContentWhenLoading(false)
                setDisableContentWhenRefresh(true)
                setDisableContentWhenLoading(true)
                setEnableOverScrollBounce(false)
            }
        }
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator {context, _ ->
            ClassicsHeader(context).apply {
                //全局设置（优先级最低）
                setSpinnerStyle(SpinnerStyle.Translate)
                setTextSizeTitle(13f)
                setDrawableArrowSize(15f)
                setDrawableProgressSize(15f)
                setDrawableMarginRight(10f)
                // A zero finish duration lets the header close as soon as refreshing ends, instead
                // of lingering in its finished state.
                setFinishDuration(0)
            }
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator{context,_ ->
            ClassicsFooter(context).apply {
                //全局设置（优先级最低）
                setSpinnerStyle(SpinnerStyle.Translate)
                setTextSizeTitle(13f)
                setDrawableArrowSize(15f)
                setDrawableProgressSize(15f)
                setDrawableMarginRight(10f)
                setFinishDuration(0)
            }
        }
    }

    /**
     * Sets instance before anything else, because initFlutter hands instance to FlutterBoost and
     * would otherwise read the lateinit field unset. Flutter starts on every launch, while the
     * three SDK setups depend on the privacy value read just above.
     */
    override fun onCreate() {
        super.onCreate()
        instance = this
        // Forces the flag on at every start, whatever the companion default was.
        DEBUG = true
        MMKV.initialize(this)
        MMKVUtil.getInstance().run {
            saveToken("")
            getToken()
        }
        BGASwipeBackHelper.init(this, null)
        //将之前隐私政策的值取出
        val ifPrivacy:Int? = MMKVUtil.getInstance().getIfPrivacy()
        initFlutter()
        // The value is an Int?, so a null read from storage counts as not accepted, and so does
        // any number other than 1, leaving all three SDK setups skipped.
        if (ifPrivacy == 1) {
            initSDK()
            initBlues()
            initUmengSDK()
        }
    }

    /**
     * Builds shell arguments for the Dart VM and starts FlutterBoost with the entry point main.
     * The engine it creates is stored in Companion.engine through the lambda passed as the third
     * argument.
     */
    fun initFlutter() {
        val vmArgs: MutableList<String> = ArrayList()
        vmArgs.add("--trace-systrace")
        vmArgs.add("--user-authorization-code=YOUR_AUTHORIZATION_CODE")
        val setupOptions:FlutterBoostSetupOptions = FlutterBoostSetupOptions.Builder().dartEntrypoint("main")
            .shellArgs(vmArgs.toTypedArray())
            .build()
        FlutterBoost.instance().setup(instance, object : FlutterBoostDelegate {
            /**
             * 原生页面跳转，此处不做处理
             * @param options
             */
            override fun pushNativeRoute(options: FlutterBoostRouteOptions) {
                options.pageName()
            }

            /**
             * 处理Flutter端的跳转
             */
            override fun pushFlutterRoute(options: FlutterBoostRouteOptions) {
                // The page "send_ligature" gets SendLigatureActivity, which uploads its picks. Otherwise one
                // opaque flag picks both the activity class and its background mode, so a
                // transparent page always gets TransparencyPageActivity.
                val activityClass: Class<out FlutterBoostActivity?> = if ("send_ligature" == options.pageName()) SendLigatureActivity::class.java
                    else if (options.opaque()) FlutterBoostActivity::class.java else TransparencyPageActivity::class.java
                // The background mode follows opaque even for send_ligature, so that page with
                // opaque false opens SendLigatureActivity over a transparent background.
                // destroyEngineWithActivity(false) keeps the shared cached engine alive when this
                // page closes, so later pages reuse it.
                val intent = FlutterBoostActivity.CachedEngineIntentBuilder(activityClass)
                    .destroyEngineWithActivity(false)
                    .uniqueId(options.uniqueId())
                    .backgroundMode(if (options.opaque()) FlutterActivityLaunchConfigs.BackgroundMode.opaque else FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                    .url(options.pageName())
                    .urlParams(options.arguments())
                    .build(FlutterBoost.instance().currentActivity())
                // Both building and starting the intent go through FlutterBoost's current
                // activity, so a route push relies on one being tracked at that moment.
                FlutterBoost.instance().currentActivity().startActivity(intent)
            }
        }, { engine -> Companion.engine = engine }, setupOptions)
    }

    /**
     * 初始化融云SDK
     */
    fun initSDK() {

        //初始化推送内容
        val brand = Build.BRAND
        // Compares Build.BRAND with each literal using case-sensitive equals. The first match sets
        // that brand's push config, and a brand that matches none leaves RongPushClient's
        // configuration untouched.
        if (brand.equals("xiaomi")) {
            val config =
                PushConfig.Builder().enableMiPush(Configuation.xiaomi_id, Configuation.xiaomi_key)
                    .build()
            RongPushClient.setPushConfig(config)
        } else if (brand.equals("Huawei")) {
            val config = PushConfig.Builder().enableHWPush(true).build()
            RongPushClient.setPushConfig(config)
        } else if (brand.equals("OPPO")) {
            val builder = PushConfig.Builder()
            builder.enableOppoPush(Configuation.oppo_app_key, Configuation.oppo_appsecret)
            RongPushClient.setPushConfig(builder.build())
        } else if (brand.equals("ViVo")) {
            RongPushClient.setPushConfig(PushConfig.Builder().enableVivoPush(true).build())
        }

        // Runs after any push config chosen above has been handed to RongPushClient.
        RongIM.init(this, "YOUR_RONG_APP_KEY")
        RongIM.getInstance().setMessageAttachedUserInfo(true)

        //跳转到自己的
        RouteUtils.registerActivity(
            RouteUtils.RongActivityType.ConversationListActivity,
            TabMainActivity::class.java
        )
        // Conversation screens opened through RouteUtils go to ImConversationActivity, just as the
        // conversation list above goes to TabMainActivity.
        RouteUtils.registerActivity(
            RouteUtils.RongActivityType.ConversationActivity,
            ImConversationActivity::class.java
        )
    }

    /**
     * 初始化blues_crash
     */
    private fun initBlues(){
        //设置相关配置
        BluesConfig.setAppChannel("CHANNEL_ID")
        BluesConfig.setAppPackageName("cn.torlafen.ts")
        BluesConfig.setAppVersion("1.1.0")
        BluesConfig.setCrashDebugKey("YOUR_CRASH_DEBUG_KEY")
        BluesConfig.setCrashReleaseKey("YOUR_CRASH_RELEASE_KEY")
        // Debug comes from Configuation.DEBUG, not from the App.DEBUG flag set in onCreate, so the
        // two flags can differ.
        BluesConfig.setDebug(Configuation.DEBUG)
        BluesConfig.setTestMode(true)

        //设置UserId
        BluesConfig.setUserId("test1")
        // Called after all the BluesConfig setters above. Of the three callbacks, only
        // showException does anything: it shows the given text in a long Toast on the base
        // context.
        Blues.install(this, object : BluesCallBack{
            //异常补充信息回调，可以添加自己的自定义信息，传递过来的是map
            override fun fillCrashData(map: MutableMap<String, String>?) {
            }

            //异常回调
            override fun sameException(thread: Thread?, throwable: Throwable?) {

            }

            //异常显示回调，将异常显示到App界面
            override fun showException(s: String?) {
                Toast.makeText(baseContext,s,Toast.LENGTH_LONG).show()
            }

        })
    }

    /**
     * 初始化友盟SDK及各厂商推送
     */
    private fun initUmengSDK(){
        UMConfigure.setLogEnabled(true)
        // PushHelper.init runs on a new background thread. The brand registrations below start
        // without waiting for it and may run before it finishes.
        Thread { PushHelper.init(applicationContext) }.start()

        //小米
        MiPushRegistar.register(applicationContext,Configuation.xiaomi_id,Configuation.xiaomi_key,false)

        //华为
        HuaWeiRegister.register(getApplicationContext())

        //VIVO
        VivoRegister.register(applicationContext)

        //OPPO
        OppoRegister.register(this, Configuation.oppo_app_key, Configuation.oppo_appsecret)

        //微信
        PlatformConfig.setWeixin(Configuation.wx_app_key, Configuation.wx_appsecret)
        // Registers the file provider authority string alongside the WeChat key set just above.
        PlatformConfig.setWXFileProvider("cn.torlafen.ts.fileprovider")
    }

    private fun encryption(plainText:String):String {
        var re_md5 = ""
        try {
            val md = MessageDigest.getInstance("MD5")
            md.update(plainText.toByteArray(charset = Charsets.UTF_8))
            val b = md.digest()
            var i:Int
            //加密后的字符串
            val buf = StringBuffer("")
            for (element in b) {
                i = element.toInt()
                if (i < 0) i += 256
                if (i < 16) buf.append("0")
                buf.append(Integer.toHexString(i))
            }
            re_md5 = buf.toString()
        }catch (e:NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return re_md5
    }
}
