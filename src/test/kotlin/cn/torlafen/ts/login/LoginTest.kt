/*
 * Drives LoginActivity through its view binding for each way in: SMS code, password, WeChat and
 * the agreement links. Before each test, privacy consent is recorded, the SDKs are started and IM
 * is logged out. A successful login therefore shows up as a ticket in MMKV and the expected user
 * id in the IM store. Server errors arrive as plain toasts. centerToast reads the text from a
 * toast's custom content view, which is how the agreement reminder is checked.
 */
package cn.torlafen.ts.login

import android.text.Spanned
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import cn.torlafen.ts.Class.dialog.LoginDialogActivity
import cn.torlafen.ts.Class.flutter.BaseHtmlActivity
import cn.torlafen.ts.Class.login.BindPhoneActivity
import cn.torlafen.ts.Class.login.LoginActivity
import cn.torlafen.ts.Class.mvvm.App
import cn.torlafen.ts.R
import cn.torlafen.ts.TestBase
import cn.torlafen.ts.Utils.MMKVUtil
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imlib.ImStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The login screen (SMS, password, WeChat, agreement links). */
class LoginTest : TestBase() {
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun sdk() {
        MMKVUtil.getInstance().saveIfPrivacy(1)
        app.initSDK()
        ImStore.get().logout()
    }

    private fun open() = Robolectric.buildActivity(LoginActivity::class.java).setup()

    private fun centerToast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.content)?.text?.toString()

    private fun started() = shadowOf(app).nextStartedActivity

    @Test
    fun smsLogin() {
        // the way in from the tab bar: the login prompt's 去登录
        val prompt = Robolectric.buildActivity(LoginDialogActivity::class.java).setup().get()
        // Tapping "去登录" finishes the prompt and starts LoginActivity. That Intent is passed to the
        // controller so the screen opens as it would from the prompt.
        prompt.findViewById<TextView>(R.id.determine).performClick()
        assertTrue(prompt.isFinishing)
        val controller = Robolectric.buildActivity(LoginActivity::class.java, started()).setup()
        val a = controller.get()
        val vb = a.vb
        assertEquals(View.VISIBLE, vb.lUser.visibility)
        assertEquals(View.GONE, vb.clAccountNumber.visibility)
        // Ten digits leave the send button disabled and eleven enable it. Login stays disabled
        // until a code is typed.
        vb.user.setText("1380000000")
        assertFalse(vb.sendCode.isEnabled)
        vb.user.setText("13800000001")
        assertTrue(vb.sendCode.isEnabled)
        assertFalse(vb.btnLogin.isEnabled)

        vb.sendCode.performClick()
        waitFor { vb.sendCode.text.endsWith("s后重新发送") }
        assertEquals("60s后重新发送", vb.sendCode.text.toString())
        // one second a tick, also after the screen was left and came back
        controller.pause().resume()
        Thread.sleep(2500)
        idle()
        // The countdown starts at 60. left >= 56 means at most four ticks passed in about 2.5 s,
        // so the pause and resume must not make it tick faster.
        val left = vb.sendCode.text.removeSuffix("s后重新发送").toString().toInt()
        assertTrue("countdown at $left", left >= 56)

        val right = server.smsCode("13800000001")
        // Taking whichever of 000000 and 111111 differs from the real code always gives a wrong
        // code.
        vb.code.setText(if (right == "000000") "111111" else "000000")
        assertTrue(vb.btnLogin.isEnabled)
        vb.btnLogin.performClick()
        // With the agreement box unchecked, login stops at this reminder.
        assertEquals("请勾选同意《用户协议》《隐私政策》《儿童青少年个人信息保护规则》后登录", centerToast())

        // a wrong code: the server's error reaches a toast and the button works again
        vb.isCheckBox.isChecked = true
        vb.btnLogin.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertTrue(vb.btnLogin.isEnabled)

        vb.code.setText(right)
        vb.btnLogin.performClick()
        waitFor { a.isFinishing }
        assertNotEquals("", MMKVUtil.getInstance().getTicket())
        // The SMS account for this number signs in as user 10001.
        assertEquals("10001", ImStore.get().currentUserId)
        // 自己的资料只给自己
        assertNull(RongUserInfoManager.getInstance().getUserInfo("10099"))
    }

    @Test
    fun passwordLogin() {
        val a = open().get()
        val vb = a.vb
        // The bar's switch link changes to password mode and relabels itself as the way back.
        vb.bar.changeLogoContent.performClick()
        assertEquals(View.VISIBLE, vb.clAccountNumber.visibility)
        assertEquals(View.VISIBLE, vb.clPasss.visibility)
        assertEquals(View.GONE, vb.lUser.visibility)
        assertEquals("验证码登录", vb.bar.changeLogoContent.text.toString())
        vb.accountNumber.setText("13800000002")
        vb.pass.setText("passwor")
        // A seven-character password keeps login disabled; the eleven-character one enables it.
        assertFalse(vb.btnLogin.isEnabled)
        vb.pass.setText("password002")
        assertTrue(vb.btnLogin.isEnabled)

        assertTrue(vb.pass.transformationMethod is PasswordTransformationMethod)
        // Each tap on setPassStyle toggles between masked and plain text.
        vb.setPassStyle.performClick()
        assertFalse(vb.pass.transformationMethod is PasswordTransformationMethod)
        vb.setPassStyle.performClick()
        assertTrue(vb.pass.transformationMethod is PasswordTransformationMethod)

        vb.isCheckBox.isChecked = true
        vb.btnLogin.performClick()
        waitFor { a.isFinishing }
        assertEquals("10002", ImStore.get().currentUserId)

        // switching back clears the fields and shows the SMS mode
        vb.bar.changeLogoContent.performClick()
        assertEquals(View.VISIBLE, vb.lUser.visibility)
        assertEquals("", vb.accountNumber.text.toString())
    }

    @Test
    fun wechatLoginWithoutPhoneGoesToBinding() {
        val a = open().get()
        // The openId the server returns here has no phone bound, so no ticket is stored and the
        // login screen stays open under the bind screen.
        a.vb.wxLogin.performClick()
        val next = nextScreen()
        assertEquals(BindPhoneActivity::class.java.name, next.component!!.className)
        assertTrue(next.getStringExtra("openId")!!.isNotEmpty())
        assertEquals("", MMKVUtil.getInstance().getTicket())
        assertFalse(a.isFinishing)
    }

    @Test
    fun agreementLinksOpenWebPages() {
        val vb = open().get().vb
        val text = vb.tvAgreement.text as Spanned
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java)
        val titles = listOf("《用户协议》", "《隐私政策》", "《儿童青少年个人信息保护规则》")
        val urls = listOf("userService", "privacyAgreement", "teenagers")
        assertEquals(3, spans.size)
        // getSpans does not promise text order, so the spans are sorted by start offset. Each span
        // must cover its title and open BaseHtmlActivity with that title and a URL ending in the
        // matching path.
        spans.sortedBy { text.getSpanStart(it) }.forEachIndexed { i, span ->
            assertEquals(titles[i], text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())
            span.onClick(vb.tvAgreement)
            val next = started()
            assertEquals(BaseHtmlActivity::class.java.name, next.component!!.className)
            assertEquals(titles[i], next.getStringExtra("title"))
            assertTrue(next.getStringExtra("url")!!.endsWith("/" + urls[i]))
        }
    }
}
