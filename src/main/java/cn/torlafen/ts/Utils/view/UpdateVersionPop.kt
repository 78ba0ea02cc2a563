/*
 * Shows an update prompt built from an UpdateInfo, downloads the new APK when the user confirms,
 * and then hands the file to the system installer. initView wires the buttons once the popup
 * content exists, and the confirm button starts download, whose callback drives the progress text
 * and bar. Both the download request and the close button use the popup's context as the OkGo tag,
 * so closing cancels any download still running. A failed download that was not cancelled brings
 * back the update button so the user can try again.
 */
package cn.torlafen.ts.Utils.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider

import cn.torlafen.ts.Class.tab.model.UpdateInfo
import cn.torlafen.ts.R
import cn.torlafen.ts.Utils.FileUtil
import cn.torlafen.ts.Utils.MMKVUtil
import cn.torlafen.ts.Utils.ProgressBar

import com.lxj.xpopup.core.CenterPopupView
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback

import java.io.File

import okhttp3.Call
import okhttp3.Response

class UpdateVersionPop(
    context: Context,
    private val info: UpdateInfo?,
    private val listener: View.OnClickListener?
) :
    CenterPopupView(context) {
    var tv_download_progress: TextView? = null
    private var pb_download_progress: ProgressBar? = null
    /**
     * super runs first so the layout from getImplLayoutId is inflated before initView looks up its
     * views.
     */
    override fun initPopupContent() {
        super.initPopupContent()
        initView()
    }

    private fun initView() {
        // With no info, the layout stays as inflated and no button gets a listener.
        if (info == null) {
            return
        }
        findViewById<View>(R.id.bg1).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.bg2).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tips).text = info.tips
        val fl_progress = findViewById<LinearLayout>(R.id.fl_progress)
        val btn_update_ok = findViewById<TextView>(R.id.btn_update_ok)
        tv_download_progress = findViewById(R.id.tv_download_progress)
        pb_download_progress = findViewById(R.id.pb_download_progress)
        val pb_download_back = findViewById<ProgressBar>(R.id.pb_download_back)
        // The back bar is pinned at full progress so it shows as a track behind
        // pb_download_progress.
        pb_download_back.setColor(Color.parseColor("#f7f7f7"))
        pb_download_back.progress = 1f
        // The button hides itself and the progress area appears before the request starts. If
        // starting the download throws, the popup closes and the failure toast is shown.
        btn_update_ok.setOnClickListener { v ->
            try {
                v.visibility = View.GONE
                fl_progress.visibility = View.VISIBLE
                download(info)
            } catch (e: Exception) {
                e.printStackTrace()
                dismiss()
                Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_LONG).show()
            }
        }
        val fl_close = findViewById<TextView>(R.id.fl_close)
        val fl_close_view = findViewById<View>(R.id.fl_close_view)
        // cancelTag uses the same tag as download, so a running download stops and its onError
        // returns early. The listener is called 500 ms after the dismiss, with the close view.
        fl_close.setOnClickListener { v ->
            dismiss()
            OkGo.getInstance().cancelTag(context)
            MMKVUtil.getInstance().saveNotUpdate(info.version ?: "")
            Handler().postDelayed({
                listener?.onClick(v)
            }, 500)
        }
        val type = info.type
        // When type is 0, both close controls are hidden, so the prompt offers only the update
        // path.
        if (type != null && type == 0) {
            fl_close.visibility = View.GONE
            fl_close_view.visibility = View.GONE
        }
    }

    private fun download(info: UpdateInfo) {
        val getRequest = OkGo.get(info.url)
            .tag(context)
        // The file name is built by string concatenation, so version "2.1" gives torlafen2.1.apk,
        // and a null version gives torlafennull.apk.
        getRequest.execute(
            object : FileCallback(
                FileUtil.getSpecificDownloadPath(
                    context
                ), "torlafen" + info.version + ".apk"
            ) {
                override fun onSuccess(file: File, call: Call, response: Response) {
                    // Dismissal is delayed by one second, and the install intent below is started
                    // right away.
                    val handler = Handler()
                    handler.postDelayed(
                        {
                            dismiss()
                        }, 1000
                    )
                    val intent: Intent
                    intent = Intent()
                    // NEW_TASK lets startActivity work even when the popup's context is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.action = Intent.ACTION_VIEW
                    val uri: Uri
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        uri = FileProvider.getUriForFile(
                            context,
                            "cn.torlafen.ts.fileprovider",
                            file
                        )
                    } else {
                        uri = Uri.fromFile(file)
                    }
                    intent.setDataAndType(uri, "application/vnd.android.package-archive")
                    context.startActivity(intent)
                }

                override fun downloadProgress(
                    currentSize: Long,
                    totalSize: Long,
                    progress: Float,
                    networkSpeed: Long
                ) {
                    super.downloadProgress(currentSize, totalSize, progress, networkSpeed)
                    // progress is a fraction from 0 to 1, so 0.457 becomes 45 after toInt
                    // truncates.
                    val percent = "正在下载... " + (100 * progress).toInt() + "%"
                    tv_download_progress!!.text = percent
                    pb_download_progress!!.progress = progress
                }

                // 下载失败（用户关闭取消的除外）：提示并恢复更新按钮，可以再试
                override fun onError(call: Call, response: Response?, e: Exception?) {
                    // Only a call that was not cancelled through the close button restores the
                    // update button.
                    if (call.isCanceled) return
                    findViewById<View>(R.id.btn_update_ok).visibility = View.VISIBLE
                    findViewById<View>(R.id.fl_progress).visibility = View.GONE
                    Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_LONG).show()
                }
            }
        )
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_update_version
    }
}
