/*
 * Runs the in-app update flow: on creation the activity hands itself to UpdateDialogModel, which
 * fetches version info and calls initView on the UI thread only when a newer version exists.
 * initView reveals the dialog and wires the update and close buttons. The update button starts an
 * OkGo file download tagged with this activity. Progress callbacks drive the text and bar that
 * initView set up, success launches the system package installer, and closing cancels the tagged
 * request.
 */
package cn.torlafen.ts.Class.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider

import cn.torlafen.ts.Class.dialog.viewmodel.UpdateDialogModel
import cn.torlafen.ts.Class.tab.model.UpdateInfo
import cn.torlafen.ts.R
import cn.torlafen.ts.Utils.FileUtil
import cn.torlafen.ts.Utils.ProgressBar

import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback

import java.io.File

import okhttp3.Call
import okhttp3.Response

class UpdateDialogActivity : Activity() {
    /**
     * Both progress views are assigned in initView and read with !! in downloadProgress; this
     * holds because a download can only start from the button wired in initView.
     */
    private var pb_download_progress: ProgressBar? = null
    var tv_download_progress: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pop_update_version)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        init()
    }

    fun init() {
        // The model finishes this activity itself when no update is needed or the check fails, so
        // this class never handles those cases.
        UpdateDialogModel().binding(this)
    }

    fun initView(info: UpdateInfo?) {
        if (info == null) return
        findViewById<View>(R.id.bg1).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.bg2).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tips).text = info.tips
        val fl_progress: LinearLayout = findViewById(R.id.fl_progress)
        val btn_update_ok: TextView = findViewById(R.id.btn_update_ok)
        tv_download_progress = findViewById(R.id.tv_download_progress)
        pb_download_progress = findViewById(R.id.pb_download_progress)
        val pb_download_back: ProgressBar = findViewById(R.id.pb_download_back)
        // The back bar is always drawn full, at progress 1f, in a light color, while
        // pb_download_progress shows the real fraction.
        pb_download_back.setColor(Color.parseColor("#f7f7f7"))
        pb_download_back.progress = 1f
        btn_update_ok.setOnClickListener {
            // This catch only sees exceptions thrown while starting the request; network failures
            // arrive later in onError.
            try {
                btn_update_ok.visibility = View.GONE
                fl_progress.visibility = View.VISIBLE
                download(info)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                finish()
                Toast.makeText(this, "下载失败，请稍后重试", Toast.LENGTH_LONG).show()
            }
        }

        val btn_close: TextView = findViewById(R.id.fl_close)
        val btn_close_view: View = findViewById(R.id.fl_close_view)
        btn_close.setOnClickListener {
            finish()
            // Cancelling by the activity tag stops the request started in download, which was
            // tagged with the same object.
            OkGo.getInstance().cancelTag(this)
        }
        // A null type counts as 1, which keeps the close controls; only 0 hides them, leaving the
        // update button as the dialog's only control.
        val type: Int = info.type ?: 1
        if (type == 0) {
            btn_close.visibility = View.GONE
            btn_close_view.visibility = View.GONE
        }
    }


    /**
     * 下载apk
     */
    private fun download(info: UpdateInfo) {
        OkGo.get(info.url)
            .tag(this)
            .execute(object : FileCallback(
                FileUtil.getSpecificDownloadPath(this),
                "torlafen" + info.version + ".apk"
            ) {
                override fun onSuccess(file: File, call: Call, response: Response) {
                    // The finish is only posted here, so the installer intent below is started
                    // first and the activity closes one second later.
                    Handler().postDelayed({
                        finish()
                    }, 1000)
                    val intent = Intent()
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.action = Intent.ACTION_VIEW
                    val data: Uri
                    // From Android N, passing a file URI to another app throws, so a FileProvider
                    // content URI with a read grant is used; the authority must match a provider
                    // declared under that name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        data = FileProvider.getUriForFile(this@UpdateDialogActivity, "cn.torlafen.ts.fileprovider", file)
                    } else {
                        data = Uri.fromFile(file);
                    }
                    intent.setDataAndType(data, "application/vnd.android.package-archive")
                    this@UpdateDialogActivity.startActivity(intent)
                }

                override fun downloadProgress(
                    currentSize: Long,
                    totalSize: Long,
                    progress: Float,
                    networkSpeed: Long
                ) {
                    super.downloadProgress(currentSize, totalSize, progress, networkSpeed)
                    // progress is a fraction from 0 to 1, so 0.457 becomes 45 after multiplying by
                    // 100 and truncating.
                    val currentProgress = (progress * 100).toInt()
                    tv_download_progress!!.text = "正在下载... " + currentProgress + "%"
                    pb_download_progress!!.progress = progress
                }

                // 下载失败（用户关闭取消的除外）：提示并恢复更新按钮，可以再试
                override fun onError(call: Call, response: Response?, e: Exception?) {
                    if (call.isCanceled) return
                    findViewById<View>(R.id.btn_update_ok).visibility = View.VISIBLE
                    findViewById<View>(R.id.fl_progress).visibility = View.GONE
                    Toast.makeText(this@UpdateDialogActivity, "下载失败，请稍后重试", Toast.LENGTH_LONG).show()
                }
            })
    }
}
