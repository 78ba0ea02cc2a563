/*
 * Drives the private chat screen and its settings screen for conversation "10002" after signing in
 * with the first test account. Both tests set up state by changing the ImStore conversation
 * directly (messages, pin flag, notification status, blacklist), then open activities and check
 * what is rendered or started. Typing status is injected by calling the static listener held in
 * RongIMClient. The settings test toggles every switch, then reopens the screen to check that the
 * stored state is read back, and ends by checking where the head image routes for ids 10002, 10001
 * and 10003.
 */
package cn.torlafen.ts.message

import android.content.Intent
import android.view.View
import android.widget.TextView
import cn.torlafen.ts.Class.message.view.IMSettingActivity
import cn.torlafen.ts.Class.message.view.ImConversationActivity
import cn.torlafen.ts.Class.mvvm.App
import cn.torlafen.ts.Network.HttpUtil
import cn.torlafen.ts.R
import cn.torlafen.ts.TestBase
import cn.torlafen.ts.Utils.MMKVUtil
import cn.torlafen.ts.Utils.TransparencyPageActivity
import io.rong.imkit.RongIM
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imlib.ImStore
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.TypingStatus
import io.rong.message.TextMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Chat screen and chat settings of user 10001 (小拓) talking to 10002 (拉芬). */
class ImChatTest : TestBase() {
    /**
     * A getter rather than a stored value, so every access reads the application of the test that
     * is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    /**
     * Fetched again on every call, so setup writes and later assertions both go through the
     * store's current lookup.
     */
    private fun conversation() = ImStore.get().conversation(Conversation.ConversationType.PRIVATE, "10002")

    /**
     * Robolectric's queue of started intents is consumed in order, and this returns null once it
     * is empty, so each call takes exactly one launch.
     */
    private fun nextStarted() = shadowOf(app).nextStartedActivity

    /**
     * FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case. The filled
     * list is returned and is empty when nothing matches.
     */
    private fun texts(root: View, text: String) = ArrayList<View>().also {
        root.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT)
    }

    @Test
    fun chatScreenTitleTypingReportAndSettings() {
        signIn("13800000001", "password001")
        // Clearing before adding leaves exactly one message, so the "你好" lookup below finds a
        // single row.
        conversation().messages.clear()
        conversation().messages.add(Message("10002", TextMessage("你好"), System.currentTimeMillis(), null))
        val intent = Intent(app, ImConversationActivity::class.java)
            .putExtra("targetId", "10002").putExtra("ConversationType", "PRIVATE")
        // 先打开又关闭过一次会话页
        Robolectric.buildActivity(ImConversationActivity::class.java, intent).setup().destroy()
        // This second instance is the one under test. The first one only ran the full create and
        // destroy cycle.
        val activity = Robolectric.buildActivity(ImConversationActivity::class.java, intent).setup().get()
        val title = activity.vb.headBar.tvTitle
        // The title is filled in asynchronously once the other user's info arrives, so the test
        // waits instead of asserting at once.
        waitFor { title.text == "拉芬" }
        // 对方的资料只给对方，不给别的用户
        assertNull(RongUserInfoManager.getInstance().getUserInfo("10099"))

        // 对方输入中显示提示，停止后恢复标题
        val typing = RongIMClient::class.java.getDeclaredField("typingStatusListener")
            .apply { isAccessible = true }.get(null) as RongIMClient.TypingStatusListener
        // The listener lives in a static field, so it is read with get(null). One TypingStatus
        // with the "rc:text" type makes the title show the typing text. An empty list afterwards
        // must bring the name back.
        typing.onTypingStatusChanged(Conversation.ConversationType.PRIVATE, "10002", listOf(TypingStatus("rc:text")))
        // The title change is posted to the main looper. idle() runs it before the assertion.
        idle()
        assertEquals(activity.getString(R.string.im_side_is_typing), title.text.toString())
        typing.onTypingStatusChanged(Conversation.ConversationType.PRIVATE, "10002", emptyList())
        idle()
        assertEquals("拉芬", title.text.toString())

        // 长按消息 -> 举报 -> Flutter 举报页
        val row = texts(activity.window.decorView, "你好").first()
        // performLongClick returns true only when a long-click listener consumed the event.
        assertTrue(row.performLongClick())
        val menu = ShadowAlertDialog.getLatestAlertDialog()
        // The menu must contain exactly one item. Any extra entry fails this list comparison.
        assertEquals(listOf("举报"), shadowOf(menu).items.map { it.toString() })
        shadowOf(menu).clickOnItem(0)
        idle()
        val report = nextStarted()
        assertEquals(TransparencyPageActivity::class.java.name, report.component!!.className)
        assertEquals("report_alert_content", report.getStringExtra("url"))
        // Map equality compares entries, so the extra must hold Int values 3 and 10002, not
        // strings.
        assertEquals(mapOf("type" to 3, "reportUserId" to 10002), report.getSerializableExtra("url_param"))

        // 菜单“设置” -> 聊天设置
        shadowOf(activity).clickMenuItem(R.id.setting)
        // The menu click starts the settings screen. The ids are passed under the settings
        // screen's own extra keys, not the chat screen's keys.
        val setting = nextStarted()
        assertEquals(IMSettingActivity::class.java.name, setting.component!!.className)
        assertEquals("10002", setting.getStringExtra("target_id"))
        assertEquals("PRIVATE", setting.getStringExtra("conversation_type"))
    }

    /**
     * Waits until the view model has user info, so the views are bound before the caller clicks
     * anything.
     */
    private fun openSettings(targetId: String): IMSettingActivity {
        val intent = Intent(app, IMSettingActivity::class.java)
            .putExtra("target_id", targetId).putExtra("conversation_type", "PRIVATE")
        val activity = Robolectric.buildActivity(IMSettingActivity::class.java, intent).setup().get()
        // The condition checks only for a non-null value. An empty user info object would also
        // satisfy it.
        waitFor { activity.vm.userInfoValue.value != null }
        return activity
    }

    /**
     * Each settings row contains its own onOffView, and its text reads "开" when the option is on.
     */
    private fun switchOf(item: View) = item.findViewById<TextView>(R.id.onOffView)

    @Test
    fun settingsSwitchesFollowClearAndHead() {
        signIn("13800000001", "password001")
        // These three resets make every switch start in the off position, so one tap each turns it
        // on.
        conversation().isTop = false
        conversation().notificationStatus = Conversation.ConversationNotificationStatus.NOTIFY
        ImStore.get().blacklist()!!.remove("10002")
        conversation().messages.add(Message("10002", TextMessage("旧消息"), System.currentTimeMillis(), null))
        var activity = openSettings("10002")
        val vb = activity.vb

        // 关注 / 取消关注（服务器记录随之变化）
        val followed = vb.btnFollow.text == "已关注"
        vb.btnFollow.performClick()
        waitFor { vb.btnFollow.text == if (followed) "+ 关注" else "已关注" }
        vb.btnFollow.performClick()
        waitFor { vb.btnFollow.text == if (followed) "已关注" else "+ 关注" }

        // 置顶、免打扰、黑名单
        switchOf(vb.imConversationTop).performClick(); idle()
        // Only the pin toggle's toast is checked. The next two taps would replace it.
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast())
        switchOf(vb.imUserNotification).performClick(); idle()
        switchOf(vb.imBlack).performClick(); idle()
        // All three taps write through to the store, not only to the switch labels.
        assertTrue(conversation().isTop)
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, conversation().notificationStatus)
        assertTrue(ImStore.get().blacklist()!!.contains("10002"))

        // 清空聊天记录：确认框 -> 清除
        vb.imCleanChatMessage.performClick(); idle()
        // The confirmation is the imkit prompt dialog. Its OK button carries the library's
        // rc_prompt_ok id.
        ShadowDialog.getLatestDialog().findViewById<View>(io.rong.imkit.R.id.rc_prompt_ok).performClick(); idle()
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast())
        // The clear also empties the store's message list, including the message added during
        // setup.
        assertTrue(conversation().messages.isEmpty())

        // 头像 -> 他人主页
        vb.headImg.performClick(); idle()
        // The head image of another user opens the Flutter page "mine_other" with that user's
        // numeric id.
        val other = nextStarted()
        assertEquals("mine_other", other.getStringExtra("url"))
        assertEquals(mapOf("othersUseId" to 10002), other.getSerializableExtra("url_param"))

        // 重新打开：开关显示已存的状态；再点黑名单则移出
        activity = openSettings("10002")
        // Extra idle so the stored switch states are loaded before they are read.
        idle()
        assertEquals("开", switchOf(activity.vb.imConversationTop).text)
        assertEquals("开", switchOf(activity.vb.imUserNotification).text)
        assertEquals("开", switchOf(activity.vb.imBlack).text)
        // A fourth tap on a switch that now shows "开" removes the user from the blacklist again,
        // so later runs start clean.
        switchOf(activity.vb.imBlack).performClick(); idle()
        assertFalse(ImStore.get().blacklist()!!.contains("10002"))

        // 自己的头像 -> mine
        openSettings("10001").vb.headImg.performClick(); idle()
        // 10001 is the signed-in user's own id, so the route is "mine" without the other-user
        // parameter.
        assertEquals("mine", nextStarted().getStringExtra("url"))

        // 企业号的头像 -> 品牌页
        openSettings("10003").vb.headImg.performClick(); idle()
        val brand = nextStarted()
        assertEquals("brand_home", brand.getStringExtra("url"))
        // 10003 routes to the brand page, and its id is passed as an Int under "brandUserId".
        assertEquals(mapOf("brandUserId" to 10003), brand.getSerializableExtra("url_param"))
    }
}
