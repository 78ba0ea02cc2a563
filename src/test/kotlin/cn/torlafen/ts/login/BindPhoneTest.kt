/*
 * Runs the phone-binding flow for an identity that arrives with only an openId. The bind screen
 * accepts the number, the code screen sends and resends an SMS code, and a correct code signs the
 * user in. Codes are read from BackendServer with smsCode. The countdown is cut short by setting
 * the view model's timerNu to zero rather than waiting out 60 seconds. At the end, the code
 * screen, the bind screen and the login screen opened first must all be finishing.
 */
package cn.torlafen.ts.login

import android.content.Intent
import cn.torlafen.ts.Class.login.BindPhoneActivity
import cn.torlafen.ts.Class.login.BindPhoneInputCodeActivity
import cn.torlafen.ts.Class.login.LoginActivity
import cn.torlafen.ts.Class.mvvm.App
import cn.torlafen.ts.TestBase
import cn.torlafen.ts.Utils.MMKVUtil
import io.rong.imlib.ImStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** A WeChat identity without a phone binds one by SMS and signs in. */
class BindPhoneTest : TestBase() {
    @Test
    fun bindPhone() {
        val app = RuntimeEnvironment.getApplication() as App
        MMKVUtil.getInstance().saveIfPrivacy(1)
        app.initSDK()
        // Logging IM out first means the final currentUserId check can only pass through this
        // sign-in.
        ImStore.get().logout()
        val mobile = "13900000008"
        // The login screen is opened only so the test can check that a successful bind finishes it
        // too.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val bind = Robolectric.buildActivity(BindPhoneActivity::class.java,
            Intent(app, BindPhoneActivity::class.java).putExtra("openId", "wx-openid-bind")).setup().get()
        // With one digit short the next button stays disabled; it becomes enabled at the full 11
        // digits.
        bind.vb.user.setText(mobile.dropLast(1))
        assertFalse(bind.vb.btnNext.isEnabled)
        bind.vb.user.setText(mobile)
        assertTrue(bind.vb.btnNext.isEnabled)
        bind.vb.btnNext.performClick()

        val next = nextScreen()
        assertEquals(BindPhoneInputCodeActivity::class.java.name, next.component!!.className)
        // The openId must be passed on, since the code screen completes the binding for that
        // identity.
        assertEquals("wx-openid-bind", next.getStringExtra("openId"))
        val input = Robolectric.buildActivity(BindPhoneInputCodeActivity::class.java, next).setup().get()
        val vb = input.vb
        assertEquals("验证码已发送至 139****0008", vb.sendCodeContent.text.toString())
        waitFor { vb.sendCode.text.endsWith("s后重新发送") }
        assertFalse(vb.sendCode.isEnabled)

        // once the countdown has run out, the code can be sent again
        input.vm.timerNu = 0
        waitFor { vb.sendCode.text.toString() == "获取验证码" }
        assertTrue(vb.sendCode.isEnabled)
        // The first code is kept so the wait can tell that the resend produced a new one.
        val first = server.smsCode(mobile)
        vb.sendCode.performClick()
        waitFor { server.smsCode(mobile) != first && vb.sendCode.text.endsWith("s后重新发送") }
        assertFalse(vb.sendCode.isEnabled)

        vb.edCode.setText(server.smsCode(mobile))
        vb.btnLogin.performClick()
        // Finishing the code screen is the signal that the bind and sign-in completed.
        waitFor { input.isFinishing }
        assertTrue(bind.isFinishing)
        assertTrue(login.isFinishing)
        assertNotEquals("", MMKVUtil.getInstance().getTicket())
        assertNotNull(ImStore.get().currentUserId)
    }
}
