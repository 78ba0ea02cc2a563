/*
 * Base class for the Robolectric tests. It starts BackendServer once per JVM, publishes its
 * address in the ts.baseUrl system property, and adds helpers that run the paused main looper,
 * wait for asynchronous replies and sign a user in. The server lives in a lazy companion property:
 * the first test to read it starts the server on a free port, and every later test reuses it.
 * signIn uses the app's real network service against that server and then connects IM;
 * signInOnTabs builds on signIn to open the tab screen.
 */
package cn.torlafen.ts

import android.content.Intent
import android.os.Looper
import cn.torlafen.ts.Class.mvvm.App
import cn.torlafen.ts.Class.tab.TabMainActivity
import cn.torlafen.ts.Network.HttpUtil
import cn.torlafen.ts.Utils.MMKVUtil
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.BackendServer

/** Starts the stand-in backend once and points the app's base-URL setting at it. */
@RunWith(RobolectricTestRunner::class)
abstract class TestBase {
    companion object {
        val server: BackendServer by lazy {
            // Port 0 lets the server choose any free port. The property is set in the same step
            // that starts the server, so code that reads ts.baseUrl afterwards sees the real port.
            BackendServer.start(0).also { System.setProperty("ts.baseUrl", "http://127.0.0.1:${it.port()}/") }
        }
    }

    @Before
    fun startServer() {
        // Reading the lazy property forces the server to start before each test body runs.
        server
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds: replies arrive on OkHttp's threads. */
    fun waitFor(timeoutMs: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Each pass moves the paused main looper forward 50 ms so posted and delayed tasks
            // run, and the 20 ms real sleep gives other threads time to deliver replies. done is
            // always checked once before the deadline can throw an IllegalStateException.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Waits for the next activity the app starts. */
    fun nextScreen(): Intent {
        var next: Intent? = null
        // nextStartedActivity removes the Intent it returns, so each call yields a different
        // started activity.
        waitFor { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null }
        return next!!
    }

    /** Signs in as the login screens do: consent given and SDKs started, ticket stored, IM connected. */
    fun signIn(mobile: String = "13800000001", password: String = "password001") {
        MMKVUtil.getInstance().saveIfPrivacy(1)
        (RuntimeEnvironment.getApplication() as App).initSDK()
        val api = HttpUtil.instance.getService()
        val login = runBlocking {
            api.login("api/user/unifiedLogin", hashMapOf<String?, String>("type" to "1", "mobile" to mobile, "password" to password))
        }
        MMKVUtil.getInstance().saveTicket(login.data!!.ticket)
        val token = runBlocking { api.getRongCloudToken("api/rongCloud/token", hashMapOf()) }.data!!.token
        MMKVUtil.getInstance().saveImToken(token)
        // Logging out first drops any IM session an earlier test left, so connect does not reuse
        // that session.
        RongIM.getInstance().logout()
        RongIM.connect(token, object : RongIMClient.ConnectCallback() {
            override fun onSuccess(userId: String) {}
            override fun onError(errorCode: RongIMClient.ConnectionErrorCode) {}
            override fun onDatabaseOpened(status: RongIMClient.DatabaseOpenStatus) {}
        })
        idle()
    }

    /** Signed in on the tab screen, the server's version already dismissed (no update popup). */
    fun signInOnTabs() {
        signIn()
        // Storing this version as declined is what keeps the update popup from opening on the tab
        // screen.
        MMKVUtil.getInstance().saveNotUpdate("1.2.0")
        Robolectric.buildActivity(TabMainActivity::class.java).setup()
        idle()
    }
}
