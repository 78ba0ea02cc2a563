/*
 * Starts the app through the manifest's launcher intent, as a home screen would, and follows the
 * splash start-up chain. Without stored consent, a privacy popup appears. Its links open
 * BaseHtmlActivity, accepting stores consent, installs the crash handler, starts Umeng and opens
 * the tabs, and rejecting only finishes. With consent stored, a missing ticket leads to device
 * registration and a token, while a real login ticket leads to loading the user, connecting IM and
 * sending the environment to Flutter. IM is logged out before each test and the JVM crash handler
 * is restored after each.
 */
package cn.torlafen.ts.start

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import cn.torlafen.ts.Class.flutter.BaseHtmlActivity
import cn.torlafen.ts.Class.login.SplashActivity
import cn.torlafen.ts.Class.mvvm.App
import cn.torlafen.ts.Class.tab.TabMainActivity
import cn.torlafen.ts.Network.HttpUtil
import cn.torlafen.ts.R
import cn.torlafen.ts.TestBase
import cn.torlafen.ts.Utils.DeviceIdUtil
import cn.torlafen.ts.Utils.MMKVUtil
import com.umeng.commonsdk.UMConfigure
import io.rong.imkit.RongIM
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imlib.ImStore
import kotlinx.coroutines.runBlocking
import org.junit.After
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

/** The privacy popup on the first launch and the splash start-up chain. */
class SplashTest : TestBase() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val crashHandler = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun signedOut() = RongIM.getInstance().logout()

    @After
    fun restoreCrashHandler() = Thread.setDefaultUncaughtExceptionHandler(crashHandler)

    /** Launches the manifest's launcher activity as the home screen does. */
    private fun launch(): Activity {
        // The application built from the manifest must be the App class.
        assertTrue(app is App)
        // The launch intent must exist. The class is resolved by name, so the test follows
        // whatever the manifest declares as launcher.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    @Test
    fun firstLaunchShowsPrivacyPopupWhoseAcceptStartsSdksAndGoesOn() {
        val splash = launch()
        assertTrue(splash is SplashActivity)
        // The popup is shown from a posted task, so the looper is run before it is looked up.
        idle()
        val popup = ShadowDialog.getLatestDialog()
        assertTrue(popup.isShowing)

        // the three links open the web page with url and title
        val privacy = popup.findViewById<TextView>(R.id.tv_privacy)
        // Spans come back in text order, which fixes the order of the expected titles and urls.
        val links = (privacy.text as Spanned).getSpans(0, privacy.text.length, ClickableSpan::class.java)
        // Each span click consumes exactly one started intent.
        val opened = links.map { it.onClick(privacy); shadowOf(app).nextStartedActivity }
        assertEquals(listOf("示例隐私政策", "个人信息收集清单", "第三方信息共享清单"), opened.map { it.getStringExtra("title") })
        // Only the last path segment is compared, so the host part of the url is not asserted.
        assertEquals(listOf("privacyAgreement", "personalInfoList", "thridInfoList"), opened.map { it.getStringExtra("url")!!.substringAfterLast('/') })
        assertTrue(opened.all { it.component!!.className == BaseHtmlActivity::class.java.name })

        // Reset so the wait below can only succeed through the start that accept triggers.
        UMConfigure.initialized = false
        popup.findViewById<TextView>(R.id.tv_agree).performClick()
        assertFalse(popup.isShowing)
        assertEquals(1, MMKVUtil.getInstance().getIfPrivacy())
        // The handler class is matched by its package prefix, so any class under Blues passes.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler()!!.javaClass.name.startsWith("cn.torlafen.ts.Utils.blues.Blues"))
        assertEquals(TabMainActivity::class.java.name, nextScreen().component!!.className)
        // Umeng finishes starting asynchronously after the tab screen has been requested.
        waitFor { UMConfigure.initialized }
        // The splash finishes itself after handing over to the tabs.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun rejectingPrivacyClosesTheApp() {
        val splash = launch()
        idle()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_reject).performClick()
        assertTrue(splash.isFinishing)
        assertEquals(0, MMKVUtil.getInstance().getIfPrivacy())
        // Advances the main looper by two seconds so any delayed start would have fired. None may.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun withoutTicketSplashRegistersDeviceGetsTokenAndOpensTabs() {
        MMKVUtil.getInstance().saveIfPrivacy(1)
        val splash = launch()
        // With consent already stored, no dialog is ever created.
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(TabMainActivity::class.java.name, nextScreen().component!!.className)
        assertTrue(splash.isFinishing)
        // The device id is saved as the idfv value.
        assertEquals(DeviceIdUtil.getDeviceId(app), MMKVUtil.getInstance().getIdfv())
        // The token must be exactly 32 lowercase hex characters.
        assertTrue(MMKVUtil.getInstance().getToken()!!.matches(Regex("[0-9a-f]{32}")))
        // Without a ticket, IM is never connected.
        assertNull(ImStore.get().currentUserId)
    }

    @Test
    fun withTicketSplashLoadsUserConnectsImThenOpensTabs() {
        MMKVUtil.getInstance().saveIfPrivacy(1)
        // A real login through the service gives a ticket the server accepts.
        val login = runBlocking {
            HttpUtil.instance.getService().login("api/user/unifiedLogin",
                hashMapOf<String?, String>("type" to "1", "mobile" to "13800000001", "password" to "password001"))
        }
        MMKVUtil.getInstance().saveTicket(login.data!!.ticket)
        val splash = launch()
        assertEquals(TabMainActivity::class.java.name, nextScreen().component!!.className)
        assertTrue(splash.isFinishing)
        // The ticket leads to user id 10001, its IM token "rc-10001", and its cached user info.
        assertEquals("10001", ImStore.get().currentUserId)
        assertEquals("rc-10001", MMKVUtil.getInstance().getImToken())
        assertEquals("小拓", RongUserInfoManager.getInstance().getUserInfo("10001")?.name)
        // the Flutter side is told the signed-in environment
        val env = App.engine!!.dartExecutor.binaryMessenger.sent.last()
        assertEquals(listOf("com.torlafen.native", "RegisteredEvnInfo"), env.take(2))
        assertEquals(login.data!!.ticket, (env[2] as Map<*, *>)["ts-ticket"])
    }
}
