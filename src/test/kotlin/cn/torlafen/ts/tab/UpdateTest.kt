/*
 * Checks the update popup that TabMainActivity shows on resume and the UpdateDialogActivity check.
 * In these tests the server offers version 1.2.0. Tapping update downloads "torlafen1.2.0.apk"
 * into the download path and opens an installer intent through the app's FileProvider. A folder
 * placed at the APK path forces a failure, and the system property "stubserver.updateType" set to
 * "0" gives a popup without close controls. Closing stores the dismissed version, so a later
 * resume check shows nothing new.
 */
package cn.torlafen.ts.tab

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import cn.torlafen.ts.Class.dialog.UpdateDialogActivity
import cn.torlafen.ts.Class.tab.TabMainActivity
import cn.torlafen.ts.R
import cn.torlafen.ts.TestBase
import cn.torlafen.ts.Utils.FileUtil
import cn.torlafen.ts.Utils.MMKVUtil
import androidx.core.content.FileProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

class UpdateTest : TestBase() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** FileProvider keeps its roots in a static map, but each test has its own files dir. */
    @Before
    fun clearFileProviderRoots() {
        // The static cache is replaced with an empty map through reflection before each test.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.set(null, HashMap<String, Any>())
    }

    private fun updatePop(): Dialog {
        // The popup appears after an asynchronous check, so the test waits until it is showing.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    /** Taps "立即更新" and waits for the installer the download opens. */
    private fun downloadAndInstall(root: View) {
        root.findViewById<View>(R.id.btn_update_ok).performClick()
        // The progress area appears as soon as the button is tapped.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.fl_progress).visibility)
        val installer = nextScreen()
        assertEquals(Intent.ACTION_VIEW, installer.action)
        assertEquals("application/vnd.android.package-archive", installer.type)
        assertEquals("cn.torlafen.ts.fileprovider", installer.data!!.authority)
        // The downloaded file exists and is not empty.
        assertTrue(File(FileUtil.getSpecificDownloadPath(app), "torlafen1.2.0.apk").length() > 0)
        assertEquals("正在下载... 100%", root.findViewById<TextView>(R.id.tv_download_progress).text)
        // Advancing one second of looper time lets posted follow-up work run after the installer
        // has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** The APK's place is taken by a folder: the download fails, the button comes back and a retry installs. */
    private fun failThenRetry(root: View) {
        // mkdirs creates a directory with the APK's name, so writing the file fails.
        val apk = File(FileUtil.getSpecificDownloadPath(app), "torlafen1.2.0.apk").apply { mkdirs() }
        root.findViewById<View>(R.id.btn_update_ok).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "下载失败，请稍后重试" }
        // After the failure the update button is back and the progress area is gone, so the user
        // can retry.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.btn_update_ok).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.fl_progress).visibility)
        // The folder is empty, so delete() removes it and the retry can write the file.
        apk.delete()
        downloadAndInstall(root)
    }

    @Test
    fun resumeShowsUpdatePopAndDownloadsApk() {
        Robolectric.buildActivity(TabMainActivity::class.java).setup()
        val pop = updatePop()
        assertEquals("新版本 1.2.0", pop.findViewById<TextView>(R.id.tips).text)
        assertEquals(View.VISIBLE, pop.findViewById<View>(R.id.fl_close).visibility)
        downloadAndInstall(pop.window!!.decorView)
        assertFalse(pop.isShowing)
    }

    @Test
    fun closeRemembersVersionAndResumeChecksAgain() {
        val controller = Robolectric.buildActivity(TabMainActivity::class.java).setup()
        val vm = controller.get().vm
        val pop = updatePop()
        // Kept so the wait below can tell when a newer check result arrives.
        val first = vm.updateInfo.value
        pop.findViewById<View>(R.id.fl_close).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(pop.isShowing)
        // Closing stores the offered version as the one not to prompt for.
        assertEquals("1.2.0", MMKVUtil.getInstance().getNotUpdate())
        // 回到前台再检查一次：同一版本不再提示
        controller.pause().resume()
        // Identity comparison waits for a new result object, even if its content is equal.
        waitFor { vm.updateInfo.value !== first }
        idle()
        // The latest dialog is still the old one, so no new popup was created for the remembered
        // version.
        assertSame(pop, ShadowDialog.getLatestDialog())
    }

    @Test
    fun forcedUpdateHasNoClose() {
        // This value yields a popup without close controls, as asserted below. finally clears it
        // so later tests get the default.
        System.setProperty("stubserver.updateType", "0")
        try {
            Robolectric.buildActivity(TabMainActivity::class.java).setup()
            val pop = updatePop()
            assertEquals(View.GONE, pop.findViewById<View>(R.id.fl_close).visibility)
            assertEquals(View.GONE, pop.findViewById<View>(R.id.fl_close_view).visibility)
            failThenRetry(pop.window!!.decorView)
        } finally {
            System.clearProperty("stubserver.updateType")
        }
    }

    @Test
    fun updateDialogActivityDownloadsWhenNewer() {
        val a = Robolectric.buildActivity(UpdateDialogActivity::class.java).setup().get()
        waitFor { a.findViewById<TextView>(R.id.tips).text == "新版本 1.2.0" }
        failThenRetry(a.window.decorView)
        // After the retry installs, the activity finishes.
        assertTrue(a.isFinishing)
    }

    @Test
    fun updateDialogActivityToastsAndClosesWhenLatest() {
        // The installed versionName now equals the offered one, so the check reports there is
        // nothing newer.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.2.0"
        val a = Robolectric.buildActivity(UpdateDialogActivity::class.java).setup().get()
        waitFor { a.isFinishing }
        assertEquals("当前已是最高版本", ShadowToast.getTextOfLatestToast())
    }
}
