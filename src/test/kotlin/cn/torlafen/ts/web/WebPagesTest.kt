/*
 * Covers three screens against the local test server. BaseHtmlActivity shows the given title,
 * loads the given url and finishes on back. MainFragment pages through articles five at a time
 * with load-more and refresh. SendLigatureActivity is reached through the FlutterBoost route
 * "send_ligature", receives picked assets through the "sendLigature" event, and uploads them under
 * "examplebucket/". An unreadable file ends with an empty upload list sent back to Flutter.
 */
package cn.torlafen.ts.web

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.torlafen.ts.Class.flutter.BaseHtmlActivity
import cn.torlafen.ts.Class.flutter.SendLigatureActivity
import cn.torlafen.ts.Class.mvvm.ui.main.MainFragment
import cn.torlafen.ts.R
import cn.torlafen.ts.TestBase
import com.fluttercandies.photo_manager.core.entity.AssetEntity
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** The web page, the article list and the Flutter "sendLigature" upload. */
class WebPagesTest : TestBase() {
    /**
     * Built from the port of the test server, so urls point at the local machine.
     */
    private val base get() = "http://127.0.0.1:${server.port()}/"

    @Test
    fun webPageShowsTitleAndUrlAndBackCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BaseHtmlActivity::class.java)
            .putExtra("url", base + "article/1").putExtra("title", "用户协议")
        val activity = Robolectric.buildActivity(BaseHtmlActivity::class.java, intent).setup().get()
        assertEquals("用户协议", activity.findViewById<TextView>(R.id.title).text.toString())
        // The shadow records the last url handed to loadUrl.
        assertEquals(base + "article/1", shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        activity.findViewById<View>(R.id.back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun articleListRefreshesAndLoadsMore() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MainFragment()
        // commitNow attaches the fragment at once, so its list load starts before the wait.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The first page holds 5 articles.
        waitFor { fragment.list!!.size == 5 }
        assertEquals("行书入门", fragment.list!![0].title)
        fragment.vb.refreshLayout.autoLoadMore()
        // 上拉结束、收起后才能再下拉
        waitFor { fragment.list!!.size == 10 && fragment.vb.refreshLayout.state == RefreshState.None }
        // The page index moves from 0 to 1 after load-more.
        assertEquals(1, fragment.page)
        assertEquals("控笔练习", fragment.list!![5].title)
        fragment.vb.refreshLayout.autoRefresh()
        // Refresh resets the page to 0 and replaces the list with the first 5 items again.
        waitFor { fragment.page == 0 && fragment.list!!.size == 5 }
        assertEquals("行书入门", fragment.list!![0].title)
    }

    /**
     * Returns the stored bytes when the server answers 200, and null otherwise. It is used both to
     * poll for uploads and to compare content.
     */
    private fun fetch(key: String): ByteArray? {
        val c = URL(base + "examplebucket/" + key).openConnection() as HttpURLConnection
        return if (c.responseCode == 200) c.inputStream.readBytes() else null
    }

    @Test
    fun sendLigatureUploadsPickedAssets() {
        val app = RuntimeEnvironment.getApplication()
        // Each file gets distinct content: byte k is k*i cut to 8 bits. For example, file 2 at
        // k=200 gives 400, which is stored as 144. nanoTime in the name keeps runs from colliding.
        val files = (1..3).map { i ->
            File(app.cacheDir, "ligature-$i-${System.nanoTime()}.jpg").apply { writeBytes(ByteArray(1000) { (it * i).toByte() }) }
        }
        // a Flutter page opens "send_ligature"
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // A FragmentActivity is resumed first. The Flutter-side open of "send_ligature" must then
        // start SendLigatureActivity.
        FlutterBoost.instance().open(FlutterBoostRouteOptions.Builder().pageName("send_ligature").build())
        val intent = nextScreen()
        assertEquals(SendLigatureActivity::class.java.name, intent.component!!.className)
        // The activity is created so it is there to receive the event sent next.
        Robolectric.buildActivity(SendLigatureActivity::class.java, intent).setup()
        fun send(assets: List<AssetEntity>) =
            FlutterBoost.instance().sendEventToNative("sendLigature", hashMapOf<String, Any>("upload" to assets))
        // 两次发送：先两张，再一张
        send(files.take(2).map { AssetEntity(it.path, it.name) })
        // The second file appearing marks the first batch as uploaded. The wait allows up to 20
        // seconds.
        waitFor(20000) { fetch(files[1].name) != null }
        send(listOf(AssetEntity(files[2].path, files[2].name)))
        waitFor(20000) { fetch(files[2].name) != null }
        // Every upload must match its source file byte for byte.
        for (f in files) assertArrayEquals(f.readBytes(), fetch(f.name))
        // 文件读不到：上传失败，Flutter 收到空列表
        send(listOf(AssetEntity(File(app.cacheDir, "missing.jpg").path, "missing.jpg")))
        // A missing file still produces an "eventToFlutter" reply, and its map holds an empty
        // "upload" list.
        waitFor(20000) { FlutterBoost.instance().sentToFlutter.any { it[0] == "eventToFlutter" } }
        assertEquals(mapOf("upload" to emptyList<Any>()), FlutterBoost.instance().sentToFlutter.last()[1])
    }
}
