/*
 * Exercises the upload path the tab screen runs for Flutter's upload events. Each test sends an
 * upload list, waits for the event_upload_asset_call_back message in sentToFlutter, and fetches
 * each returned URL from BackendServer's object store to compare bytes. Inputs are created in the
 * app's cache directory: PNGs of one flat colour, which stay small, or of random noise, which stay
 * large, plus short text files used as videos. Failure cases are judged only by the reply, which
 * must be an empty list.
 */
package cn.torlafen.ts.flutter

import android.graphics.Bitmap
import cn.torlafen.ts.Network.HttpUtil
import cn.torlafen.ts.TestBase
import cn.torlafen.ts.Utils.MMKVUtil
import cn.torlafen.ts.Utils.video.StorageUtil
import com.idlefish.flutterboost.FlutterBoost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.URL
import kotlin.random.Random

/** Flutter's "event_upload_asset" / "event_upload_user_asset": OSS token -> Luban / FFmpeg -> OSS PUTs -> call back. */
class TabMainUploadTest : TestBase() {
    private val dir by lazy { RuntimeEnvironment.getApplication().cacheDir }
    private val sent get() = FlutterBoost.instance().sentToFlutter

    @Before
    fun signedInOnTabs() = signInOnTabs()

    private fun png(name: String, side: Int, noisy: Boolean): File {
        val bmp = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
        // OR-ing in 0xFF shl 24 keeps random pixels fully opaque. Noise leaves PNG almost nothing
        // to compress, so a 300-pixel noisy image ends up far larger than the 16- or 20-pixel flat
        // ones.
        for (x in 0 until side) for (y in 0 until side) bmp.setPixel(x, y, if (noisy) Random.nextInt() or (0xFF shl 24) else 0xFF3366CC.toInt())
        return File(dir, name).also { f -> f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    private fun bytes(name: String, text: String) = File(dir, name).also { it.writeText(text) }

    private fun callBack(): Map<*, *> {
        // Trimming, compression and the uploads run in the background, so the wait allows up to 30
        // seconds. The first matching message is the one returned.
        waitFor(30000) { sent.any { it[0] == "event_upload_asset_call_back" } }
        return sent.first { it[0] == "event_upload_asset_call_back" }[1] as Map<*, *>
    }

    /** What the stand-in OSS store holds for a URL the app handed back (the SDK puts bucket "torlafen" in the path of an IP host). */
    private fun stored(url: String): ByteArray {
        assertTrue(url, url.startsWith("http://assets.example/"))
        // The host of the returned URL is replaced with the local server, and the bucket name
        // torlafen is added to the path. The object is then fetched over plain HTTP.
        return URL("http://127.0.0.1:${server.port()}/torlafen/" + url.removePrefix("http://assets.example/")).readBytes()
    }

    @Test
    fun videoImageVideoBatchPutsEveryFileAndThumbnail() {
        val photo = png("photo.png", 300, noisy = true) // over Luban's 50 KB: recompressed to JPEG
        val thumb1 = png("thumb1.png", 16, noisy = false)
        val thumb2 = png("thumb2.png", 20, noisy = false)
        val upload = listOf(
            hashMapOf("assetType" to "video", "file" to bytes("v 1.mp4", "first video").path, "thumbnail" to thumb1.path),
            hashMapOf("assetType" to "image", "file" to photo.path),
            hashMapOf("assetType" to "video", "file" to bytes("v2.mp4", "second video").path, "thumbnail" to thumb2.path))
        FlutterBoost.instance().sendEventToNative("event_upload_asset", hashMapOf<String, Any>("upload" to upload))

        val back = callBack()
        assertEquals(2, back["uploadType"])
        val list = back["event_upload_asset"] as List<*>
        assertEquals(3, list.size)
        // The callback lists results in upload order, so destructuring yields the first video, the
        // image and the second video.
        val (v1, img, v2) = list.map { it as Map<*, *> }
        assertEquals("first video", String(stored(v1["file"] as String)))
        assertArrayEquals(thumb1.readBytes(), stored(v1["thumbnail"] as String))
        assertEquals("second video", String(stored(v2["file"] as String)))
        assertArrayEquals(thumb2.readBytes(), stored(v2["thumbnail"] as String))
        assertTrue((v1["file"] as String).matches(Regex("http://assets.example/notes/.+\\.mp4")))
        // Only the recompressed image gets a .jpg name. Its bytes are only fetched, not compared,
        // because they differ from the PNG that was sent.
        assertTrue((img["file"] as String).matches(Regex("http://assets.example/notes/.+\\.jpg")))
        stored(img["file"] as String)
        // trimming reports its progress
        assertTrue(sent.any { it[0] == "upload_progress" && (it[1] as Map<*, *>)["percentage"] == 100.0 })
    }

    @Test
    fun userAssetGoesUnderTheUserFolderAndAMissingFileAnswersAnEmptyList() {
        val avatar = png("avatar.png", 24, noisy = false)
        FlutterBoost.instance().sendEventToNative("event_upload_user_asset",
            hashMapOf<String, Any>("upload" to listOf(hashMapOf("assetType" to "image", "file" to avatar.path))))
        val back = callBack()
        val url = ((back["event_upload_user_asset"] as List<*>)[0] as Map<*, *>)["file"] as String
        // User assets go under user/ followed by the signed-in user's number; the default signIn
        // account is user 10001.
        assertTrue(url, url.startsWith("http://assets.example/user/10001/"))
        assertArrayEquals(avatar.readBytes(), stored(url))

        // Clearing sentToFlutter makes callBack read the new reply instead of the first upload's
        // reply.
        sent.clear()
        FlutterBoost.instance().sendEventToNative("event_upload_asset",
            hashMapOf<String, Any>("upload" to listOf(hashMapOf("assetType" to "image", "file" to File(dir, "gone.png").path))))
        assertEquals(listOf<Any>(), callBack()["event_upload_asset"])
    }

    /** A failed trim, a failed image compression or no OSS token: Flutter still gets the empty list. */
    @Test
    fun trimCompressionAndTokenFailuresAnswerAnEmptyList() {
        fun uploadFails(vararg asset: Pair<String, String>) {
            sent.clear()
            FlutterBoost.instance().sendEventToNative("event_upload_asset", hashMapOf<String, Any>("upload" to listOf(hashMapOf(*asset))))
            assertEquals(listOf<Any>(), callBack()["event_upload_asset"])
        }
        // A thumbnail exists but the video file does not, so trimming fails.
        uploadFails("assetType" to "video", "file" to File(dir, "gone.mp4").path, "thumbnail" to png("t.png", 16, noisy = false).path)
        // 压缩结果无处可写
        val data = File(StorageUtil.getAppDataDir()).apply { deleteRecursively(); createNewFile() }
        uploadFails("assetType" to "image", "file" to png("big.png", 300, noisy = true).path)
        // Removing the plain file lets later uploads write to the app data directory again.
        data.delete()
        // An empty ticket is the case where no OSS token can be obtained, so even a small flat
        // image does not upload.
        MMKVUtil.getInstance().saveTicket("")
        uploadFails("assetType" to "image", "file" to png("p.png", 16, noisy = false).path)
    }
}
