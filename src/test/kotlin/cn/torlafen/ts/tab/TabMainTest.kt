/*
 * Drives TabMainActivity's bottom bar and checks which fragment is visible in fragment_stub.
 * Camera, message and mine need a non-empty ticket: without one they start LoginDialogActivity and
 * the current tab stays. The other tests check that back on the message tab finishes the activity,
 * and that the unread badge follows ImStore changes until the activity is destroyed. The helper
 * extensions tap and then idle, find the single unhidden tab, and send a full back key press.
 */
package cn.torlafen.ts.tab

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import cn.torlafen.ts.Class.dialog.LoginDialogActivity
import cn.torlafen.ts.Class.home.HomeFlutterFragment
import cn.torlafen.ts.Class.login.LoginActivity
import cn.torlafen.ts.Class.message.view.MainMessageFragment
import cn.torlafen.ts.Class.mine.MineFlutterFragment
import cn.torlafen.ts.Class.newtide.NewTideFlutterFragment
import cn.torlafen.ts.Class.tab.TabMainActivity
import cn.torlafen.ts.R
import cn.torlafen.ts.TestBase
import cn.torlafen.ts.Utils.MMKVUtil
import cn.torlafen.ts.Utils.TransparencyPageActivity
import io.rong.imlib.ImStore
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class TabMainTest : TestBase() {
    /**
     * Robolectric's shadow of the current application, used to read started intents.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    private fun TabMainActivity.tap(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    private fun TabMainActivity.shownTab() =
        supportFragmentManager.fragments.single { it.id == R.id.fragment_stub && !it.isHidden }

    private fun TabMainActivity.pressBack() {
        // Both the down and up events are sent, so the back press completes whether it is handled
        // on down or on up.
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idle()
    }

    /**
     * Null-safe, so it returns null when nothing was started.
     */
    private fun nextStarted() = app.nextStartedActivity?.component?.className

    @Test
    fun tabsNeedTicketForCameraMessagesAndMine() {
        // An empty ticket is the signed-out state.
        MMKVUtil.getInstance().saveTicket("")
        val a = Robolectric.buildActivity(TabMainActivity::class.java).setup().get()
        idle()
        assertTrue(a.shownTab() is HomeFlutterFragment)
        a.tap(R.id.rTige)
        assertTrue(a.shownTab() is NewTideFlutterFragment)
        // The new-tide fragment's root view is a TextView showing "new_tide".
        assertEquals("new_tide", (a.shownTab().view as TextView).text)
        // 未登录：相机、消息、我的都弹登录框，当前页不变
        for (id in intArrayOf(R.id.rCamera, R.id.rMessage, R.id.rMine)) {
            a.tap(id)
            assertEquals(LoginDialogActivity::class.java.name, nextStarted())
            assertTrue(a.shownTab() is NewTideFlutterFragment)
        }
        // 登录框：确定进入登录页
        val login = Robolectric.buildActivity(LoginDialogActivity::class.java).setup().get()
        login.findViewById<View>(R.id.determine).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted())
        assertTrue(login.isFinishing)
        // 已登录
        MMKVUtil.getInstance().saveTicket("ticket")
        a.tap(R.id.rCamera)
        val camera = app.nextStartedActivity
        assertEquals(TransparencyPageActivity::class.java.name, camera.component!!.className)
        assertEquals("ligature_camera", camera.getStringExtra("url"))
        a.tap(R.id.rMessage)
        assertTrue(a.shownTab() is MainMessageFragment)
        // The bar is visible on the message tab and hidden on the mine tab.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.bar).visibility)
        a.tap(R.id.rMine)
        assertTrue(a.shownTab() is MineFlutterFragment)
        assertEquals(View.GONE, a.findViewById<View>(R.id.bar).visibility)
        a.tap(R.id.rHome)
        assertTrue(a.shownTab() is HomeFlutterFragment)
    }

    @Test
    fun backOnMessageTabCloses() {
        MMKVUtil.getInstance().saveTicket("ticket")
        val a = Robolectric.buildActivity(TabMainActivity::class.java).setup().get()
        a.tap(R.id.rMessage)
        assertTrue(a.shownTab() is MainMessageFragment)
        a.pressBack()
        // Back on the message tab finishes the activity instead of switching tabs.
        assertTrue(a.isFinishing)
    }

    @Test
    fun unreadBadgeHiddenNumberAnd99Plus() {
        val store = ImStore.get()
        store.logout()
        // Connecting with TOKEN_PREFIX plus an id signs in as that user.
        store.connect(ImStore.TOKEN_PREFIX + "10001", object : RongIMClient.ConnectCallback() {
            override fun onSuccess(userId: String) {}
            override fun onError(code: RongIMClient.ConnectionErrorCode) {}
            override fun onDatabaseOpened(status: RongIMClient.DatabaseOpenStatus) {}
        })
        // Marking every stored message as read makes the badge start hidden.
        store.conversations().forEach { c -> c.messages.forEach { it.isRead = true } }
        val controller = Robolectric.buildActivity(TabMainActivity::class.java).setup()
        val a = controller.get()
        idle()
        val badge = a.findViewById<TextView>(R.id.messageNu)
        assertEquals(View.GONE, badge.visibility)

        val chat = store.conversation(Conversation.ConversationType.PRIVATE, "10002")!!
        // Adds n unread messages, tells the store's listeners through changed(), then runs the
        // posted badge update.
        fun receive(n: Int) {
            repeat(n) { chat.messages.add(Message("10002", TextMessage("你好"), System.currentTimeMillis(), null)) }
            store.changed()
            idle()
        }
        receive(1)
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals("1", badge.text)
        // One earlier message plus 99 gives 100 unread, and any count above 99 is shown as "99+".
        receive(99)
        assertEquals("99+", badge.text)
        chat.messages.forEach { it.isRead = true }
        store.changed()
        idle()
        assertEquals(View.GONE, badge.visibility)
        // 关闭后的页面不再收到未读数
        controller.destroy()
        receive(1)
        assertEquals(View.GONE, badge.visibility)
        // Logout so later tests do not start signed in.
        store.logout()
    }
}
