/*
 * Cancels a newly created account end to end. The user is created directly through the network
 * service: the test requests an SMS code and logs in with it, so the account being removed is not
 * one other tests use. The ticket is stored and IM is connected by hand. The cancellation screen
 * then sends its own code and keeps its countdown across a pause and resume. After the server
 * confirms, it shows a tips dialog whose button signs the user out and restarts at the splash
 * screen with the task cleared.
 */
package cn.torlafen.ts.login

import android.content.Intent
import android.widget.TextView
import cn.torlafen.ts.Class.login.LogoutOfAccountActivity
import cn.torlafen.ts.Class.login.SplashActivity
import cn.torlafen.ts.Class.mvvm.App
import cn.torlafen.ts.Network.HttpUtil
import cn.torlafen.ts.R
import cn.torlafen.ts.TestBase
import cn.torlafen.ts.Utils.MMKVUtil
import io.rong.imlib.ImStore
import io.rong.imlib.RongIMClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Account cancellation. */
class LogoutOfAccountTest : TestBase() {
    @Test
    fun cancelAccount() {
        val app = RuntimeEnvironment.getApplication() as App
        MMKVUtil.getInstance().saveIfPrivacy(1)
        app.initSDK()
        // a signed-in user of its own (the account is removed)
        val mobile = "13900000009"
        val api = HttpUtil.instance.getService()
        val bean = runBlocking {
            api.sendSms("api/sms/sendSms", hashMapOf<String?, String>("mobile" to mobile))
            // type 2 is the SMS-code login, unlike signIn's type 1 with a password. The code is
            // read from the server only after sendSms has created it.
            api.login("api/user/unifiedLogin", hashMapOf<String?, String>("type" to "2", "mobile" to mobile, "smsCode" to server.smsCode(mobile)!!)).data!!
        }
        MMKVUtil.getInstance().saveTicket(bean.ticket)
        ImStore.get().logout()
        // Connecting through ImStore makes currentUserId non-null, so the null check at the end
        // shows that the cancellation logged IM out.
        ImStore.get().connect("rc-" + bean.userNo, object : RongIMClient.ConnectCallback() {
            override fun onSuccess(userId: String) {}
            override fun onError(code: RongIMClient.ConnectionErrorCode) {}
            override fun onDatabaseOpened(code: RongIMClient.DatabaseOpenStatus) {}
        })

        val controller = Robolectric.buildActivity(LogoutOfAccountActivity::class.java).setup()
        val vb = controller.get().vb
        // Sending a code stays disabled until a number is entered.
        assertFalse(vb.sendCode.isEnabled)
        vb.user.setText(mobile)
        assertTrue(vb.sendCode.isEnabled)
        vb.sendCode.performClick()
        waitFor { vb.sendCode.text.endsWith("s后重新发送") }
        // one second a tick, also after the screen was left and came back
        controller.pause().resume()
        Thread.sleep(2500)
        idle()
        val left = vb.sendCode.text.removeSuffix("s后重新发送").toString().toInt()
        // The countdown starts at 60. left >= 56 means at most four ticks passed in about 2.5 s of
        // real time, so resuming must not make it tick faster.
        assertTrue("countdown at $left", left >= 56)
        vb.code.setText(server.smsCode(mobile))
        assertTrue(vb.btnLogin.isEnabled)
        vb.btnLogin.performClick()

        // the loading dialog comes first, then the TipsPop
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dis) != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("您的账号已注销", dialog.findViewById<TextView>(R.id.determine).text.toString())
        // The button click is what clears the ticket and the IM user, so those checks must come
        // after it.
        dialog.findViewById<TextView>(R.id.dis).performClick()
        assertEquals("", MMKVUtil.getInstance().getTicket())
        assertNull(ImStore.get().currentUserId)
        val next: Intent = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component!!.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}
