package cn.torlafen.ts

import cn.torlafen.ts.Class.login.SplashActivity
import cn.torlafen.ts.Class.mvvm.App
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class AppTest : TestBase() {
    @Test
    fun splashStartsUnderApp() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        assertNotNull(App.engine)
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        assertNotNull(activity)
    }
}
