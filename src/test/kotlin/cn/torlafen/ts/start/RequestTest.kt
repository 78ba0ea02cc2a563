/*
 * Covers the request layer against the local test server: a direct service call, the
 * expired-ticket path, and the MD5 request signing. In the expired case, consent and a ticket are
 * stored and IM is connected. The splash screen then sends a request whose answer must clear the
 * ticket, disconnect IM, restart the splash in a fresh task and show the server's error text. The
 * signing test rebuilds the expected digest by hand and compares it with SplashViewModel's output.
 */
package cn.torlafen.ts.start

import android.content.Intent
import cn.torlafen.ts.Class.login.SplashActivity
import cn.torlafen.ts.Class.login.viewmodel.SplashViewModel
import cn.torlafen.ts.Network.HttpUtil
import cn.torlafen.ts.TestBase
import cn.torlafen.ts.Utils.MMKVUtil
import io.rong.imkit.RongIM
import io.rong.imlib.ImStore
import io.rong.imlib.RongIMClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.security.MessageDigest

/** Signed POSTs, BaseViewModel.launch's error paths, signParams. */
class RequestTest : TestBase() {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun signedPostIsServed() {
        // The service method is a suspend function, so it runs inside runBlocking.
        val ok = runBlocking { HttpUtil.instance.getService().getToken("api/getSign/accessToken") }
        // Both the code and the errorCode fields of the body are checked.
        assertEquals(200, ok.code)
        assertEquals(0, ok.errorCode)
    }

    @Test
    fun expiredTicketLogsOutToSplashAndToastsError() {
        MMKVUtil.getInstance().saveIfPrivacy(1)
        MMKVUtil.getInstance().saveTicket("expired-ticket")
        // Logging out first makes the connect below start from a known state. Its callbacks are
        // empty because only the store's user id matters.
        RongIM.getInstance().logout()
        RongIM.connect("rc-10001", object : RongIMClient.ConnectCallback() {
            override fun onSuccess(userId: String) {}
            override fun onError(code: RongIMClient.ConnectionErrorCode) {}
            override fun onDatabaseOpened(code: RongIMClient.DatabaseOpenStatus) {}
        })
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val next = nextScreen()
        assertEquals(SplashActivity::class.java.name, next.component!!.className)
        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // The mask checks that both NEW_TASK and CLEAR_TASK are set, whatever other flags the
        // intent carries.
        assertEquals(flags, next.flags and flags)
        // The ticket is reset to an empty string, the same value the tab tests use for signed out.
        assertEquals("", MMKVUtil.getInstance().getTicket())
        assertNull(ImStore.get().currentUserId)
        // The toast arrives after the navigation, so it is polled before its text is checked.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun signParamsHashesEncodedLowercasedParamsWithSecret() {
        // Worked example: keys are lowercased ("Name" becomes "name"), values are lowercased and
        // encoded ("Tom Lee" becomes "tom%20lee"), and pairs are joined with "&" in insertion
        // order. The secret is appended with no separator and the result is MD5-hashed.
        val signed = SplashViewModel().signParams(linkedMapOf("uid" to "7", "Name" to "Tom Lee"))
        val md5 = MessageDigest.getInstance("MD5").digest("uid=7&name=tom%20lee".plus("YOUR_AUTH_SECRET").toByteArray())
        // "%02x" turns each signed byte into two lowercase hex digits, so byte -1 becomes "ff".
        assertEquals(md5.joinToString("") { "%02x".format(it) }, signed["sign"])
        // The returned map keeps the original keys in their order and appends "sign" last.
        assertEquals(listOf("uid", "Name", "sign"), signed.keys.toList())
        // 无参数时只签密钥
        val none = MessageDigest.getInstance("MD5").digest("YOUR_AUTH_SECRET".toByteArray())
        assertEquals(none.joinToString("") { "%02x".format(it) }, SplashViewModel().signNoParams()["sign"])
    }
}
