package cn.torlafen.ts

import android.os.Looper
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.BackendServer

/** Starts the stand-in backend once and points the app's base-URL setting at it. */
@RunWith(RobolectricTestRunner::class)
abstract class TestBase {
    companion object {
        val server: BackendServer by lazy {
            BackendServer.start(0).also { System.setProperty("ts.baseUrl", "http://127.0.0.1:${it.port()}/") }
        }
    }

    @Before
    fun startServer() {
        server
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds: replies arrive on OkHttp's threads. */
    fun waitFor(timeoutMs: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
