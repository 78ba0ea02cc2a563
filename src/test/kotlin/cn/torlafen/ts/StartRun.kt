package cn.torlafen.ts

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.torlafen.ts.Class.login.SplashActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The start: README's command runs this. It launches SplashActivity as the launcher does, accepts
 * the privacy popup as a user would, and prints each screen the app reaches.
 */
class StartRun : TestBase() {
    @Test
    fun start() {
        println("backend: " + System.getProperty("ts.baseUrl"))
        val activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        println("screen: " + activity.javaClass.simpleName)
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) {
            println("popup: " + dialog.findViewById<TextView>(R.id.tv_tips)?.text + " -> 同意")
            dialog.findViewById<TextView>(R.id.tv_agree).performClick()
        }
        var next: Intent? = null
        waitFor { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null }
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(next!!.component!!.className) as Class<Activity>, next).setup().get()
        println("screen: " + main.javaClass.simpleName)
        (main as? FragmentActivity)?.supportFragmentManager?.fragments?.filter { it.isVisible }?.forEach {
            println("  tab: " + it.javaClass.simpleName + " " + (it.arguments?.getString("url") ?: ""))
        }
        // the update check on resume asks the server for its version
        runCatching { waitFor(3000) { ShadowDialog.getLatestDialog() !== dialog } }
        val update = ShadowDialog.getLatestDialog()
        if (update !== dialog && update != null && update.isShowing) println("popup: " + "UpdateVersionPop " + update.findViewById<TextView>(R.id.tips)?.text)
    }
}
