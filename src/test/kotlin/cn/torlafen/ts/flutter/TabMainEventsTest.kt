/*
 * Checks how the signed-in tab screen reacts to events sent through FlutterBoost's
 * sendEventToNative. Each test starts on the tab screen with the queue of started activities
 * emptied. It sends an event with the key and argument map the Flutter side uses, idles the main
 * looper, and then inspects the results: the latest dialog, the next started Intent, messages
 * recorded in sentToFlutter, MMKV values, IM state or toasts. Helpers find dialog buttons by their
 * visible text and unpack the report page's parameters.
 */
package cn.torlafen.ts.flutter

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import cn.torlafen.ts.Class.dialog.LoginDialogActivity
import cn.torlafen.ts.Class.dialog.TipsDialogActivity
import cn.torlafen.ts.Class.dialog.UpdateDialogActivity
import cn.torlafen.ts.Class.flutter.BaseHtmlActivity
import cn.torlafen.ts.Class.login.LogoutOfAccountActivity
import cn.torlafen.ts.Class.login.SplashActivity
import cn.torlafen.ts.Class.message.view.ImConversationActivity
import cn.torlafen.ts.Class.mvvm.App
import cn.torlafen.ts.Network.HttpUtil
import cn.torlafen.ts.R
import cn.torlafen.ts.TestBase
import cn.torlafen.ts.Utils.MMKVUtil
import cn.torlafen.ts.Utils.TransparencyPageActivity
import cn.torlafen.ts.Utils.video.StorageUtil
import com.idlefish.flutterboost.FlutterBoost
import io.rong.imkit.RongIM
import io.rong.imlib.ImStore
import io.rong.imlib.RongIMClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The other Flutter events TabMainActivity listens to, sent as the Flutter side sends them. */
class TabMainEventsTest : TestBase() {
    private val app get() = RuntimeEnvironment.getApplication() as App
    private val sent get() = FlutterBoost.instance().sentToFlutter

    @Before
    fun signedInOnTabs() {
        signInOnTabs()
        // Each next() call removes one Intent, so this loop empties whatever setup started. After
        // it, next() in a test sees only activities that the test's own events caused.
        while (next() != null) Unit
    }

    private fun event(key: String, vararg args: Pair<String, Any>) {
        FlutterBoost.instance().sendEventToNative(key, hashMapOf(*args))
        // Idling after each send runs the handlers posted to the main looper, so assertions see
        // the event's effects; work that finishes on other threads still needs waitFor.
        idle()
    }

    private fun next(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * Asserting isShowing here makes every lookup fail at once when the event left no visible
     * dialog, instead of searching a dismissed one.
     */
    private fun board(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    private fun Dialog.button(text: String): View? =
        ArrayList<View>().also { window!!.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull()

    private fun reportPage(): Map<*, *> {
        val page = next()!!
        assertEquals(TransparencyPageActivity::class.java.name, page.component!!.className)
        assertEquals("report_alert_content", page.getStringExtra("url"))
        // The report screen opens as a TransparencyPageActivity. Its url extra names the page, and
        // url_param carries the report arguments as a serializable map.
        return page.getSerializableExtra("url_param") as Map<*, *>
    }

    @Test
    fun shareBoardSharesDislikesAndReportsContent() {
        val share = arrayOf("title" to "标题", "description" to "描述", "url" to "http://127.0.0.1/n/7", "thumb" to "http://127.0.0.1/t.png")
        event("event_share", *share)
        // Without stype the board only shares, so the "举报" button must be absent.
        assertNull("stype 0: share only", board().button("举报"))
        board().button("微信")!!.performClick()
        // Choosing a target dismisses the board. The share itself is checked through the last log
        // line under the ShareAction tag.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("share WEIXIN: http://127.0.0.1/n/7 标题", ShadowLog.getLogsForTag("ShareAction").last().msg)

        event("event_share", *share, "stype" to 1, "notesId" to 7)
        // The heading is found by its own text and then compared again, because findViewsWithText
        // would also accept a longer string that contains it.
        assertEquals("选择要分享到", (board().button("选择要分享到") as TextView).text)
        board().button("朋友圈")!!
        board().button("不喜欢")!!.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "操作成功" }
        // A second dislike, for note 8, returns the server's list of disliked notes; "7" in that
        // list shows the board's button recorded note 7.
        val disliked = runBlocking { HttpUtil.instance.getService().dislike("api/notes/dislike", hashMapOf("notesId" to "8", "userId" to "")) }
        assertEquals(listOf("7", "8"), disliked.data)

        event("event_share", *share, "stype" to 1, "notesId" to 7)
        board().button("举报")!!.performClick()
        // Reporting a note sends type 1 with contentId, while the user report below sends type 4
        // with reportUserId.
        assertEquals(mapOf("type" to 1, "contentId" to 7), reportPage())
    }

    @Test
    fun shareReportBoardBlacksAndReportsTheUser() {
        event("event_share_report", "uid" to 10002, "isBlack" to 1)
        // With isBlack 1 the board offers the undo action. Tapping it forwards a user_black
        // message to Flutter rather than changing the IM blacklist here.
        board().button("解除拉黑")!!.performClick()
        assertEquals("user_black", sent.last()[0])

        event("event_share_report", "uid" to 10002, "isBlack" to 0)
        assertEquals("更多", (board().button("更多") as TextView).text)
        assertEquals("拉黑", (board().button("拉黑") as TextView).text)
        board().button("举报")!!.performClick()
        assertEquals(mapOf("type" to 4, "reportUserId" to 10002), reportPage())

        // event_rcim_black takes a boolean isBlack and a numeric uid, and the IM blacklist holds
        // that uid as the string "10002".
        event("event_rcim_black", "uid" to 10002, "isBlack" to true)
        assertTrue(ImStore.get().blacklist()!!.contains("10002"))
        event("event_rcim_black", "uid" to 10002, "isBlack" to false)
        assertFalse(ImStore.get().blacklist()!!.contains("10002"))
    }

    @Test
    fun eventsOpenTheirScreens() {
        event("torlafen.login")
        assertEquals(LoginDialogActivity::class.java.name, next()!!.component!!.className)
        event("event_open_webview", "url" to "http://127.0.0.1/agreement", "title" to "用户协议")
        next()!!.let {
            assertEquals(BaseHtmlActivity::class.java.name, it.component!!.className)
            assertEquals("http://127.0.0.1/agreement", it.getStringExtra("url"))
            assertEquals("用户协议", it.getStringExtra("title"))
        }
        event("event_send_msg", "targetId" to 10002)
        next()!!.let {
            assertEquals(ImConversationActivity::class.java.name, it.component!!.className)
            assertEquals("10002", it.getStringExtra("targetId"))
            assertEquals("PRIVATE", it.getStringExtra("ConversationType"))
        }
        event("torlafen.log_off")
        assertEquals(LogoutOfAccountActivity::class.java.name, next()!!.component!!.className)
        event("torlafen.version_update")
        assertEquals(UpdateDialogActivity::class.java.name, next()!!.component!!.className)
    }

    @Test
    fun logoutAndOtherDeviceLoginRestartAtSplashSignedOut() {
        // Both keys must leave the same state, so one loop body checks each. The ticket is set
        // first so that its clearing can be observed.
        for (key in listOf("torlafen.logout", "torlafen.other_device_login")) {
            MMKVUtil.getInstance().saveTicket("t")
            event(key)
            assertEquals("", MMKVUtil.getInstance().getTicket())
            assertNull(ImStore.get().getCurrentUserId())
            // The last message on the Dart messenger registers the environment again. An empty
            // ts-ticket in it shows the Flutter side was told the user is signed out.
            val env = App.engine!!.dartExecutor.binaryMessenger.sent.last()
            assertEquals("RegisteredEvnInfo", env[1])
            assertEquals("", (env[2] as Map<*, *>)["ts-ticket"])
            val splash = next()!!
            assertEquals(SplashActivity::class.java.name, splash.component!!.className)
            // CLEAR_TASK is tested with a bit mask because other flags may be set alongside it.
            assertTrue(splash.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        }
    }

    @Test
    fun cacheSizeAndCleanCacheAnswerCleanCacheSize() {
        // The file holds 2048 bytes, which the cache_size answer below reports as "2KB".
        val junk = File(StorageUtil.getAppDataDir(), "old.jpg").apply { writeBytes(ByteArray(2048)) }
        event("torlafen.cache_size")
        assertEquals(listOf("cleanCacheSize", mapOf("size" to "2KB")), sent.last().toList())
        val before = sent.size
        event("torlafen.clean_cache")
        // The clean_cache answer may arrive after idle returns, so the test waits until
        // sentToFlutter grows past the size it had before.
        waitFor { sent.size > before }
        assertEquals(listOf("cleanCacheSize", mapOf("size" to "0B", "succ" to 1)), sent.last().toList())
        assertFalse(junk.exists())
    }

    @Test
    fun userBanShowsTipsAndTapCopiesTheEmail() {
        event("torlafen.torlafen.user_ban", "reasoon" to "发布违规内容", "email" to "help@torlafen.cn")
        // The Intent started by the ban event is launched as a real activity so its text and click
        // handling can be checked.
        val tips = Robolectric.buildActivity(TipsDialogActivity::class.java, next()).setup().get()
        assertEquals("因为您发布违规内容,该账号已被禁用，若有问题请联系通书官方邮件help@torlafen.cn",
            tips.findViewById<TextView>(R.id.title).text.toString())
        // Tapping dis copies only the email part of the message, shows the "复制成功！" toast and
        // finishes the tips screen.
        tips.findViewById<TextView>(R.id.dis).performClick()
        val clip = tips.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("help@torlafen.cn", clip.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast())
        assertTrue(tips.isFinishing)
    }
}
