/*
 * Runs the app's main tabbed screen: a bottom bar switches between five fragments, four built as
 * FlutterBoost Flutter pages and one native message fragment, and positions 2 to 4 require a
 * stored ticket. initView builds the tabs in init and then calls initListener, which adds an
 * unread-count observer and fifteen FlutterBoost event listeners. Their removers are kept in
 * fields and released in onDestroy. Each listener turns a Flutter event into native work, such as
 * starting activities, opening Flutter routes, filling the view model's upload fields, showing
 * share boards or calling the IM client. onResume refreshes update info and reconnects IM when
 * isIMReconnect is set and a ticket exists.
 */
package cn.torlafen.ts.Class.tab

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import cn.torlafen.ts.Class.dialog.LoginDialogActivity
import cn.torlafen.ts.Class.dialog.TipsDialogActivity
import cn.torlafen.ts.Class.dialog.UpdateDialogActivity
import cn.torlafen.ts.Class.flutter.BaseHtmlActivity
import cn.torlafen.ts.Class.home.HomeFlutterFragment
import cn.torlafen.ts.Class.login.LogoutOfAccountActivity
import cn.torlafen.ts.Class.message.view.MainMessageFragment
import cn.torlafen.ts.Class.mine.MineFlutterFragment
import cn.torlafen.ts.Class.newtide.NewTideFlutterFragment
import cn.torlafen.ts.Class.tab.viewmodel.TabMainViewModel
import cn.torlafen.ts.Common.base.BaseActivity
import cn.torlafen.ts.R
import cn.torlafen.ts.Utils.ActivityUtil
import cn.torlafen.ts.Utils.FileSizeUtil
import cn.torlafen.ts.Utils.LogUtil
import cn.torlafen.ts.Utils.MMKVUtil
import cn.torlafen.ts.Utils.flutter.SendMessageToFlutter
import cn.torlafen.ts.Utils.listener.BottomBarListener
import cn.torlafen.ts.Utils.video.StorageUtil
import cn.torlafen.ts.Utils.widget.BottomBarView
import cn.torlafen.ts.databinding.ActivityTabMainBinding

import com.gyf.immersionbar.ImmersionBar
import com.idlefish.flutterboost.EventListener
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.idlefish.flutterboost.ListenerRemover
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.ShareBoardConfig
import com.umeng.socialize.shareboard.SnsPlatform
import com.umeng.socialize.utils.ShareBoardlistener

import io.rong.imkit.RongIM
import io.rong.imkit.manager.UnReadMessageManager
import io.rong.imkit.utils.RouteUtils
import io.rong.imlib.IRongCoreListener
import io.rong.imlib.RongCoreClient
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

import java.io.File

/**
 * 多页面
 */
class TabMainActivity : BaseActivity<TabMainViewModel, ActivityTabMainBinding>() {
    /**
     * Indexed by the number the bottom bar passes to onSelNu, so the add order in init must match
     * the bar order: 0 home, 1 new_tide, 2, 3 messages, 4 mine.
     */
    private val fragmentList: ArrayList<Fragment> = ArrayList()
    /**
     * The fragment now on screen: showFragment hides it before showing another, and onBackPressed
     * checks its type to decide who handles back.
     */
    private var currentFragment: Fragment? = null
    /**
     * Looked up in init; the unread observer updates it through a null-safe call.
     */
    private var bottomBar: BottomBarView? = null

    /**
     * Each remover comes from addEventListener in initListener and has its remove call in
     * onDestroy, so a new listener needs its own field, registration and removal.
     */
    var uploadAssetRemover: ListenerRemover? = null
    var shareRemover: ListenerRemover? = null
    var loginRemover: ListenerRemover? = null
    var webviewRemover: ListenerRemover? = null
    var userAssetRemover: ListenerRemover? = null
    var imRemover: ListenerRemover? = null
    var logoutRemover: ListenerRemover? = null
    var logOffRemover: ListenerRemover? = null
    var versionUpdateRemover: ListenerRemover? = null
    var cacheSizeRemover: ListenerRemover? = null
    var cleanCacheRemover: ListenerRemover? = null
    var otherDeviceRemover: ListenerRemover? = null
    var banRemover: ListenerRemover? = null
    var shareReportRemover: ListenerRemover? = null
    var rcimBlackRemover: ListenerRemover? = null
    /**
     * Read in onResume; this class only resets it, in the onSuccess callback of initRingIm, so a
     * failed connect leaves it set and the next resume retries.
     */
    var isIMReconnect = false
    /**
     * Kept so onDestroy can remove exactly the observer instance that initListener added.
     */
    private var unReadObserver: UnReadMessageManager.IUnReadMessageObserver? = null

    /**
     * Runs init before initListener, so bottomBar already exists when the unread observer first
     * reports a count.
     */
    override fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        init()
        initListener()
    }

    override fun initData() {
    }

    override fun initClick() {

    }

    override fun onResume() {
        super.onResume()
        // Update info is fetched on each resume unless an update dialog is already showing.
        // isFlutterUpdate is reset first so that this check counts as a native one.
        if (!vm.isShowDialog) {
            vm.isFlutterUpdate = false;
            vm.getUpdateInfo()
        }
        // Reconnects only for a logged-in user (non-null, non-empty ticket) whose IM client is not
        // CONNECTED. For example, after logout the ticket is "", so no connect is tried even if
        // the flag is still true.
        if (isIMReconnect) {
            val key = MMKVUtil.getInstance().getTicket()
            if (key != null && !"".equals(key)&&
                RongCoreClient.getInstance()
                    .currentConnectionStatus != IRongCoreListener.ConnectionStatusListener.ConnectionStatus.CONNECTED){
                initRingIm()
            }
        }
    }

    /**
     * Builds the five tab fragments and wires the bottom bar. CachedEngineFragmentBuilder creates
     * a fragment of the given subclass that loads the given Flutter route through FlutterBoost's
     * cached engine.
     */
    fun init() {
        val homeFragment =
            FlutterBoostFragment.CachedEngineFragmentBuilder(HomeFlutterFragment::class.java).url("/")
                .build<FlutterBoostFragment>()
        val discoverFragment =
            FlutterBoostFragment.CachedEngineFragmentBuilder(NewTideFlutterFragment::class.java).url("new_tide")
                .build<FlutterBoostFragment>()
        val messageFragment = MainMessageFragment()
        // The same isTop = "0" params map is passed to both fragments that open the mine route.
        val map1 = HashMap<String, Any>()
        map1.put("isTop", "0")
        val meYouFragment =
            FlutterBoostFragment.CachedEngineFragmentBuilder(NewTideFlutterFragment::class.java).urlParams(map1)
                .url("mine").build<FlutterBoostFragment>()
        val meFragment =
            FlutterBoostFragment.CachedEngineFragmentBuilder(MineFlutterFragment::class.java).urlParams(map1)
                .url("mine").build<FlutterBoostFragment>()
        fragmentList.add(homeFragment)
        fragmentList.add(discoverFragment)
        fragmentList.add(meYouFragment)
        fragmentList.add(messageFragment)
        fragmentList.add(meFragment)

        // onSelNu decides per position whether to switch fragments, open a Flutter page or ask for
        // login.
        bottomBar = findViewById(R.id.bottomBar)
        bottomBar?.setListener(object : BottomBarListener {
            // Every tap first resets the status bar to dark font, whatever branch follows.
            override fun onSelNu(nu: Int) {
                setBarColor(true)
                when (nu) {
                    // Position 2 never switches fragments. It opens the ligature_camera Flutter
                    // page as a non-opaque container over this screen, so currentFragment stays
                    // unchanged.
                    2 -> {
                        // Logged in means a non-null, non-empty ticket. Without one, only the
                        // login dialog activity starts.
                        if (MMKVUtil.getInstance().getTicket() != null && !"".equals(MMKVUtil.getInstance().getTicket())) {
                            val map1 = HashMap<String, Any>()
                            val builder = FlutterBoostRouteOptions.Builder()
                                .pageName("ligature_camera")
                                .arguments(map1)
                                .opaque(false)
                                .build()
                            FlutterBoost.instance().open(builder)
                        } else {
                            startLoginDialog()
                        }
                    }
                    // The message and mine tabs also need a ticket. Only the native message tab
                    // (3) shows vb.bar; mine (4) hides it.
                    3, 4 -> {
                        if (MMKVUtil.getInstance().getTicket() != null && !"".equals(MMKVUtil.getInstance().getTicket())) {
                            showFragment(fragmentList[nu])
                            if (nu == 3) {
                                vb.bar.visibility = View.VISIBLE
                            } else {
                                vb.bar.visibility = View.GONE
                            }
                        } else {
                            startLoginDialog()
                        }
                    }
                    else -> {
                        if (nu == 3) {
                            vb.bar.visibility = View.VISIBLE
                        } else {
                            vb.bar.visibility = View.GONE
                        }
                        showFragment(fragmentList[nu])
                    }
                }
            }
        })
        // Shows home directly, without any login check, and marks position 0 on the bar.
        showFragment(fragmentList.get(0))
        bottomBar?.setSelect(0)
    }

    /**
     * true gives dark status-bar text, false gives light text.
     */
    private fun setBarColor(boolean: Boolean) {
        ImmersionBar.with(this).statusBarDarkFont(boolean).init()
    }

    /**
     * Registers the unread observer and every Flutter event listener. Each key string must match
     * the event name the Flutter side sends.
     */
    fun initListener() {
        // The badge count covers these five conversation types together.
        val mTargetIds =
            arrayOf(
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.SYSTEM,
                Conversation.ConversationType.PUBLIC_SERVICE,
                Conversation.ConversationType.APP_PUBLIC_SERVICE
            )
        // also stores the same observer object in unReadObserver as it is passed in, so onDestroy
        // can remove it later.
        UnReadMessageManager.getInstance()
            .addObserver(mTargetIds, object : UnReadMessageManager.IUnReadMessageObserver {
                override fun onCountChanged(count: Int) {
                    bottomBar?.setMessageNu(count)
                }
            }.also { unReadObserver = it })
        uploadAssetRemover = FlutterBoost.instance().addEventListener("event_upload_asset", listener)
        shareRemover = FlutterBoost.instance().addEventListener("event_share", shareListener)
        loginRemover = FlutterBoost.instance().addEventListener("torlafen.login", loginListener)
        webviewRemover = FlutterBoost.instance().addEventListener("event_open_webview", webviewListener)
        userAssetRemover = FlutterBoost.instance().addEventListener("event_upload_user_asset", userListener)
        imRemover = FlutterBoost.instance().addEventListener("event_send_msg", imListener)
        logoutRemover = FlutterBoost.instance().addEventListener("torlafen.logout", logoutListener)
        logOffRemover = FlutterBoost.instance().addEventListener("torlafen.log_off", logoOffListener)
        versionUpdateRemover = FlutterBoost.instance().addEventListener("torlafen.version_update", versionUpdateListener)
        cacheSizeRemover = FlutterBoost.instance().addEventListener("torlafen.cache_size", cacheSizeListener)
        cleanCacheRemover = FlutterBoost.instance().addEventListener("torlafen.clean_cache", cleanListener)
        otherDeviceRemover =
            FlutterBoost.instance().addEventListener("torlafen.other_device_login", deviceListener)
        banRemover = FlutterBoost.instance().addEventListener("torlafen.torlafen.user_ban", banListener)
        shareReportRemover = FlutterBoost.instance().addEventListener("event_share_report", shareReportListener)
        rcimBlackRemover = FlutterBoost.instance().addEventListener("event_rcim_black", eventRcimBlackListener)
    }

    /**
     * For event_upload_asset, uploadType is set to 2 and the upload state is reset before
     * getOssToken starts the upload. For example, a list of three file maps begins at uploadFileNu
     * 0, not as video, with no thumbnail uploaded yet. An empty or missing list leaves the upload
     * fields untouched.
     */
    var listener = EventListener { key, args ->
        LogUtil.e(key)
        LogUtil.e(args.toString())
        if ("event_upload_asset".equals(key)) {
            vm.uploadType = 2
            if (args["upload"] != null) {
                vm.fileDatas = args["upload"] as List<HashMap<String, String>>
                if (vm.fileDatas != null && vm.fileDatas!!.size > 0) {
                    vm.isVideo = false
                    vm.isUploda = true
                    vm.uploadFileNu = 0
                    vm.isUploadThumbnail = false;
                    vm.getOssToken()
                }
            }
        }
    }

    var shareListener = EventListener { key, args ->
        LogUtil.e(key)
        LogUtil.e(args.toString())
        if ("event_share".equals(key)) {
            // stype and notesId fall back to 0 when absent. title, description, url and thumb have
            // no fallback, so a missing one makes its cast throw.
            val stype: Int = if (args["stype"] != null) args["stype"] as Int else 0
            val notesId: Int = if (args["notesId"] != null) args["notesId"] as Int else 0
            val title: String = args["title"] as String
            val description: String = args["description"] as String
            val url: String = args["url"] as String
            val imgUrl: String = args["thumb"] as String
            shareDialog(title, description, url, imgUrl, stype, notesId)
        }
    }

    /**
     * Same flow as the asset upload listener, except uploadType is 1.
     */
    var userListener = EventListener { key, args ->
        LogUtil.e(key)
        LogUtil.e(args.toString())
        if ("event_upload_user_asset".equals(key)) {
            vm.uploadType = 1
            if (args["upload"] != null) {
                vm.fileDatas = args["upload"] as List<HashMap<String, String>>
                if (vm.fileDatas != null && vm.fileDatas!!.size > 0) {
                    vm.isVideo = false
                    vm.isUploda = true
                    vm.uploadFileNu = 0
                    vm.isUploadThumbnail = false;
                    vm.getOssToken()
                }
            }
        }
    }

    /**
     * Ignores key and args; any torlafen.login event just starts the login dialog activity.
     */
    var loginListener = EventListener { key, args ->
        startLoginDialog()
    }

    /**
     * Has no key check; url and title must both arrive as strings, or the cast throws before the
     * activity starts.
     */
    var webviewListener = EventListener { key, args ->
        LogUtil.e(key)
        LogUtil.e(args.toString())
        val intent = Intent(this, BaseHtmlActivity::class.java)
        intent.putExtra("url", args["url"] as String)
        intent.putExtra("title", args["title"] as String)
        startActivity(intent);
    }

    var imListener = EventListener { key, args ->
        LogUtil.e(key)
        LogUtil.e(args.toString())
        if ("event_send_msg".equals(key)) {
            // toString turns a numeric id into text, and a missing targetId becomes the text
            // "null".
            val targetId: String = args["targetId"].toString()
            RouteUtils.routeToConversationActivity(this, Conversation.ConversationType.PRIVATE, targetId, false)
        }
    }

    /**
     * 退出登录
     */
    var logoutListener = EventListener { key, args ->
        LogUtil.e(key)
        LogUtil.e(args.toString())
        MMKVUtil.getInstance().saveTicket("")
        RongIM.getInstance().logout()
        SendMessageToFlutter.registeredEvnInfo()
        navigateToByNameKissAll("cn.torlafen.ts.Class.login.SplashActivity")
    }

    /**
     * 注销账号
     */
    var logoOffListener = EventListener { key, args ->
        LogUtil.e(key)
        LogUtil.e(args.toString())
        ActivityUtil.navigateTo(LogoutOfAccountActivity::class.java)
    }

    /**
     * 更新版本弹窗
     */
    var versionUpdateListener = EventListener { key, args ->
        val intent = Intent(this, UpdateDialogActivity::class.java)
        startActivity(intent)
    }

    /**
     * 缓存大小
     */
    var cacheSizeListener = EventListener { key, args ->
        val map = HashMap<String, Any>()
        val strs: String = FileSizeUtil.getAutoFileOrFilesSize(StorageUtil.getAppDataDir())
        map.put("size", strs)
        FlutterBoost.instance().sendEventToFlutter("cleanCacheSize", map)
    }

    /**
     * 清理缓存
     */
    var cleanListener = EventListener { key, args ->
        Thread {
            FileSizeUtil.remove(File(StorageUtil.getAppDataDir()))
            runOnUiThread {
                val map = HashMap<String, Any>()
                val strs: String = FileSizeUtil.getAutoFileOrFilesSize(StorageUtil.getAppDataDir())
                map.put("size", strs)
                map.put("succ", 1)
                FlutterBoost.instance().sendEventToFlutter("cleanCacheSize", map)
            }
        }.start()
    }

    /**
     * 其他设备登录
     */
    var deviceListener = EventListener { key, args ->
        MMKVUtil.getInstance().saveTicket("")
        RongIM.getInstance().logout()
        SendMessageToFlutter.registeredEvnInfo()
        navigateToByNameKissAll("cn.torlafen.ts.Class.login.SplashActivity")
    }

    /**
     * 封号
     */
    var banListener = EventListener { key, args ->
        val b = Bundle()
        b.putString("reasoon", args["reasoon"] as String)
        b.putString("email", args["email"] as String)
        ActivityUtil.navigateTo(TipsDialogActivity::class.java, b)
    }

    /**
     * 举报和拉黑
     */
    var shareReportListener = EventListener { key, args ->
        val uid: Int = args["uid"] as Int
        val isBlack = args["isBlack"] as Int
        val black = if (isBlack == 1) "解除拉黑" else "拉黑";
        val config: ShareBoardConfig = ShareBoardConfig()
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM)
        config.setTitleText("更多")
        config.setCancelButtonText("取消")
        val shareAction = ShareAction(FlutterBoost.instance().currentActivity()).setDisplayList()
            .addButton(black, black, "block", "block")
            .addButton("举报", "举报", "report", "report")
        // The code treats a null share_media as a custom-button tap and compares mKeyword with the
        // button labels, so renaming a button means changing these comparisons too.
        val listener: ShareBoardlistener = object : ShareBoardlistener {
            override fun onclick(snsPlatform: SnsPlatform?, share_media: SHARE_MEDIA?) {
                if (share_media == null) {
                    if (snsPlatform?.mKeyword == "举报") {
                        val map = HashMap<String, Any>()
                        map.put("type", 4)
                        map.put("reportUserId", uid)
                        val builder = FlutterBoostRouteOptions.Builder()
                            .pageName("report_alert_content")
                            .arguments(map)
                            .opaque(false)
                            .build()
                        FlutterBoost.instance().open(builder)
                    } else if (snsPlatform?.mKeyword == "拉黑" || snsPlatform?.mKeyword == "解除拉黑") {
                        val map = HashMap<String, Any>()
                        // Sends user_black with an empty map, so the block or unblock decision is
                        // left to Flutter.
                        FlutterBoost.instance().sendEventToFlutter("user_black", map)
                    }
                }
            }
        }
        shareAction.setShareboardclickCallback(listener).open(config)
    }

    /**
     * 拉黑接口
     */
    var eventRcimBlackListener = EventListener { key, args ->
        val uid: Int = args["uid"] as Int
        val isBlack = args["isBlack"] as Boolean
        if (isBlack) {
            RongIMClient.getInstance().addToBlacklist(uid.toString(), object : RongIMClient.OperationCallback() {
                override fun onSuccess() {

                }

                override fun onError(errorCode: RongIMClient.ErrorCode?) {

                }
            });
        } else {
            RongIMClient.getInstance()
                .removeFromBlacklist(uid.toString(), object : RongIMClient.OperationCallback() {
                    override fun onSuccess() {

                    }

                    override fun onError(errorCode: RongIMClient.ErrorCode?) {

                    }
                });
        }
    }

    /**
     * Does nothing when the fragment is already current. The first show adds the fragment into
     * fragment_stub, and later shows only unhide it. Hidden tabs stay added and keep their state
     * between switches.
     */
    private fun showFragment(fragment: Fragment?) {
        if (currentFragment != fragment) {
            val ft = supportFragmentManager.beginTransaction()
            if (currentFragment != null) ft.hide(currentFragment!!)
            currentFragment = fragment
            if (!fragment!!.isAdded) {
                ft.add(R.id.fragment_stub, fragment).show(fragment)
                    .commit()
            } else ft.show(fragment).commit()
        }
    }

    /**
     * 初始化 RongIm 连接 Token
     */
    fun initRingIm() {
        RongIM.connect(MMKVUtil.getInstance().getImToken(), object : RongIMClient.ConnectCallback() {
            override fun onError(connectionErrorCode: RongIMClient.ConnectionErrorCode) {
                if (connectionErrorCode == RongIMClient.ConnectionErrorCode.RC_CONNECTION_EXIST) {
                    // RC_CONNECTION_EXIST 时不做处理
                }
                LogUtil.e(connectionErrorCode.toString())
            }

            override fun onDatabaseOpened(databaseOpenStatus: RongIMClient.DatabaseOpenStatus) {
                LogUtil.e(databaseOpenStatus.toString())
            }

            override fun onSuccess(userId: String) {
                isIMReconnect = false
            }
        })
    }

    /**
     * Starts the login dialog activity without extras.
     */
    private fun startLoginDialog() {
        val intent = Intent(this, LoginDialogActivity::class.java)
        startActivity(intent)
    }

    /**
     * Loads the target activity by class name. NEW_TASK with CLEAR_TASK starts it in a cleared
     * task, which finishes this activity as well. An unknown name prints the stack trace and
     * starts nothing.
     */
    fun navigateToByNameKissAll(className: String?) {
        var activityCls: Class<*>? = null
        try {
            activityCls = Class.forName(className)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }

        if (activityCls != null) {
            val intent = Intent(this, activityCls)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }

    /**
     * Builds one UMWeb from title, thumb and description, then shows a board with the two WEIXIN
     * platforms. Tapping a platform starts a second ShareAction that shares the same web object to
     * that platform. Custom buttons are added only when stype is 1.
     */
    fun shareDialog(
        title: String?, description: String?, url: String?, thumb: String?, stype: Int?,
        notesId: Int?
    ) {
        val web = UMWeb(url)
        web.title = title //标题
        web.setThumb(UMImage(FlutterBoost.instance().currentActivity(), thumb)) //缩略图
        web.description = description //描述
        var shareAction: ShareAction? = null
        val config: ShareBoardConfig = ShareBoardConfig()
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM)
        config.setTitleText("选择要分享到")
        config.setCancelButtonText("取消")
        shareAction = ShareAction(FlutterBoost.instance().currentActivity())
            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
            .withMedia(web)
            .setShareboardclickCallback(object : ShareBoardlistener {
                override fun onclick(snsPlatform: SnsPlatform?, share_media: SHARE_MEDIA?) {
                    // Custom buttons report a null share_media. 不喜欢 calls vm.dislike with notesId
                    // as text. 举报 opens the report page with type 1.
                    if (share_media == null) {
                        if (snsPlatform?.mKeyword == "不喜欢") {
                            vm.dislike(false, notesId.toString(), "")
                        } else if (snsPlatform?.mKeyword == "举报") {
                            val map = HashMap<String, Any>()
                            map.put("type", 1)
                            // contentId is sent only for a positive notesId. A share event without
                            // notesId arrives here as 0, so the report page gets only type 1.
                            if (notesId != null) {
                                if (notesId > 0) {
                                    map.put("contentId", notesId)
                                }
                            }
                            val builder = FlutterBoostRouteOptions.Builder()
                                .pageName("report_alert_content")
                                .arguments(map)
                                .opaque(false)
                                .build()
                            FlutterBoost.instance().open(builder)
                        }
                    } else {
                        ShareAction(FlutterBoost.instance().currentActivity())
                            .setPlatform(share_media).setCallback(object : UMShareListener {
                                override fun onStart(share_media: SHARE_MEDIA?) {

                                }

                                override fun onResult(share_media: SHARE_MEDIA?) {

                                }

                                override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable?) {

                                }

                                override fun onCancel(share_media: SHARE_MEDIA?) {

                                }

                            }).withMedia(web).share()
                    }
                }
            })
        // The buttons are added after the click callback is set and before open, so they appear on
        // this board.
        if (stype != null) {
            if (stype == 1) {
                shareAction!!.addButton("不喜欢", "不喜欢", "not_like", "not_like")
                    .addButton("举报", "举报", "report", "report")
            }
        }
        shareAction!!.open(config)
    }


    /**
     * On a Flutter tab, back goes to that Flutter page. On the native message tab, back finishes
     * the activity.
     */
    override fun onBackPressed() {
        if (currentFragment is FlutterBoostFragment) {
            // 当前是Flutter页面，交给Flutter页面处理
            (currentFragment as FlutterBoostFragment).onBackPressed()
        } else {
            //如果原生页面，直接关闭
            finish()
        }
    }

    /**
     * Removes every FlutterBoost listener and the unread observer, so neither keeps calling into
     * this destroyed activity.
     */
    public override fun onDestroy() {
        super.onDestroy()
        uploadAssetRemover?.remove()
        shareRemover?.remove()
        loginRemover?.remove()
        webviewRemover?.remove()
        userAssetRemover?.remove()
        imRemover?.remove()
        logoutRemover?.remove()
        logOffRemover?.remove()
        versionUpdateRemover?.remove()
        cacheSizeRemover?.remove()
        cleanCacheRemover?.remove()
        otherDeviceRemover?.remove()
        banRemover?.remove()
        shareReportRemover?.remove()
        rcimBlackRemover?.remove()
        UnReadMessageManager.getInstance().removeObserver(unReadObserver)
    }
}
