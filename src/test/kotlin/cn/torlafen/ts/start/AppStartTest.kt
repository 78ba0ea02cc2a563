/*
 * Runs App.onCreate a second time with privacy consent already stored and checks what it starts.
 * It checks for a new Flutter engine, IM set to attach user info to messages, conversation routing
 * to ImConversationActivity, Umeng with the configured app key, and a replaced default crash
 * handler. The crash test puts a recording handler underneath first, so it can check what the
 * app's handler logs, shows and passes on. The default handler is JVM-wide, so it is captured when
 * the test instance is built and restored after each test.
 */
package cn.torlafen.ts.start

import android.widget.Toast
import cn.torlafen.ts.Class.message.view.ImConversationActivity
import cn.torlafen.ts.Class.mvvm.App
import cn.torlafen.ts.Common.Configuation
import cn.torlafen.ts.TestBase
import cn.torlafen.ts.Utils.MMKVUtil
import com.umeng.commonsdk.UMConfigure
import io.rong.imkit.RongIM
import io.rong.imkit.utils.RouteUtils
import io.rong.imlib.model.Conversation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** App.onCreate with stored consent, and the crash handler it installs. */
class AppStartTest : TestBase() {
    private val app get() = RuntimeEnvironment.getApplication() as App
    /**
     * Captured when the test instance is constructed, before any test body replaces it.
     */
    private val crashHandler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun restoreCrashHandler() = Thread.setDefaultUncaughtExceptionHandler(crashHandler)

    /** The next start after the user agreed: consent is read back from MMKV and the SDKs start. */
    private fun restartWithConsent() {
        // The engine from the first onCreate must exist, so the test can see that restarting
        // replaces it.
        assertNotNull(App.engine)
        // Consent value 1 is the agreed state. Resetting UMConfigure.initialized lets the test
        // observe a fresh Umeng start.
        MMKVUtil.getInstance().saveIfPrivacy(1)
        UMConfigure.initialized = false
        app.onCreate()
    }

    @Test
    fun startWithConsentStartsImPushCrashHandlerAndUmeng() {
        val before = App.engine
        restartWithConsent()
        assertTrue(App.instance === app)
        assertNotNull(App.engine)
        // A second onCreate builds a new engine rather than keeping the old one.
        assertNotSame(before, App.engine)
        assertEquals(1, MMKVUtil.getInstance().getIfPrivacy())
        assertTrue(RongIM.getInstance().isMessageAttachedUserInfo)
        RouteUtils.routeToConversationActivity(app, Conversation.ConversationType.PRIVATE, "10002", false)
        val chat = shadowOf(app).nextStartedActivity
        assertEquals(ImConversationActivity::class.java.name, chat.component!!.className)
        assertEquals("10002", chat.getStringExtra("targetId"))
        // Umeng starts off the test thread, so the flag is polled.
        waitFor { UMConfigure.initialized }
        assertEquals(Configuation.umAppkey, UMConfigure.appKey)
        // onCreate has replaced the JVM default handler.
        assertNotSame(crashHandler, Thread.getDefaultUncaughtExceptionHandler())
    }

    @Test
    fun crashLogsDataShowsReasonAndHandsOn() {
        val passedOn = mutableListOf<Throwable>()
        // The recorder is installed before the restart, so the app's handler sits on top of it and
        // hands crashes down to it.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn += e }
        restartWithConsent()
        val boom = IllegalStateException("boom")
        // Calling the handler directly, instead of throwing, keeps the test thread alive.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), boom)

        // The last "Blues" log entry is the data written for this crash.
        val data = ShadowLog.getLogsForTag("Blues").last().msg
        // The whole log text is passed as the failure message, so a mismatch shows what was
        // logged.
        assertTrue(data, data.contains("appPackageName=cn.torlafen.ts") && data.contains("appVersion=1.1.0"))
        // App's own callback shows the reason to the user
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.lang.IllegalStateException: boom"))
        // The toast text begins with the exception's toString() and is shown for the long
        // duration.
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration)
        // The same exception object reaches the previous handler exactly once.
        assertEquals(listOf(boom), passedOn)
    }
}
