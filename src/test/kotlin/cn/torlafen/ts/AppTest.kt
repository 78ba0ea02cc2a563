package cn.torlafen.ts

import android.os.Looper
import cn.torlafen.ts.Class.login.SplashActivity
import cn.torlafen.ts.Class.mvvm.App
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun splashStartsUnderApp() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        assertNotNull(App.engine)
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity)
    }
}
