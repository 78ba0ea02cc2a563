/*
 * Runs the app in Robolectric from the splash screen to the screen that follows it and prints what
 * a user would see along the way. The show helper walks the visible view tree depth first. The
 * privacy dialog is accepted through its agree view. The Intent the app starts next is launched as
 * a real activity, and any new dialog that then appears is printed too. The backend address comes
 * from the ts.baseUrl property that TestBase sets.
 */
package cn.torlafen.ts

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.torlafen.ts.Class.login.SplashActivity
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/**
 * The start: README's command runs this. It launches SplashActivity as the launcher does, accepts
 * the privacy popup as a user would, and prints each screen the app reaches with its texts and
 * buttons ([...] is a button; an untitled one shows its view id).
 */
class StartRun : TestBase() {
    @After
    fun stopServer() = server.stop()

    private fun show(title: String, root: View) {
        println(title)
        fun walk(v: View, inButton: Boolean) {
            // isShown is false when any ancestor is hidden, so a hidden view's whole subtree is
            // skipped.
            if (!v.isShown) return
            // Clickability passes down to children, so text inside a clickable container prints as
            // a button even when the TextView itself is not clickable.
            val button = inButton || v.isClickable
            val text = (v as? TextView)?.text?.toString()?.trim().orEmpty()
            if (text.isNotEmpty()) println("    " + if (button) "[$text]" else text)
            else if (v.isClickable && v !is ViewGroup && v.id != View.NO_ID)
                // getResourceEntryName throws for an id with no resource entry; runCatching skips
                // that view instead of failing the run.
                runCatching { v.resources.getResourceEntryName(v.id) }.onSuccess { println("    [$it]") }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), button)
        }
        walk(root, false)
    }

    @Test
    fun start() {
        println("backend: " + System.getProperty("ts.baseUrl"))
        val activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        show("screen: " + activity.javaClass.simpleName, activity.window.decorView)
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) {
            show("popup: PrivacyPopup", dialog.window!!.decorView)
            println("  -> 同意")
            dialog.findViewById<TextView>(R.id.tv_agree).performClick()
        }
        val next = nextScreen()
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        idle()
        show("screen: " + main.javaClass.simpleName, main.window.decorView)
        // the update check on resume asks the server for its version
        runCatching { waitFor(3000) { ShadowDialog.getLatestDialog() !== dialog } }
        val update = ShadowDialog.getLatestDialog()
        // Comparing by identity with the privacy dialog keeps that earlier dialog from being
        // printed again as the update popup.
        if (update !== dialog && update != null && update.isShowing) show("popup: UpdateVersionPop", update.window!!.decorView)
    }
}
