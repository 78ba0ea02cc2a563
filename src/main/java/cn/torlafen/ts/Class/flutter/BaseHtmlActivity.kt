/*
 * Shows a web page inside the app: the title bar text comes from the "title" extra, the back
 * button finishes the activity, and the WebView loads the "url" extra.
 */
package cn.torlafen.ts.Class.flutter

import android.os.Bundle
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import cn.torlafen.ts.databinding.ActivityBaseHtmlTsBinding

/**
 * 网页界面：显示 extras "url" 的网页，标题栏显示 "title"，返回键关闭
 */
class BaseHtmlActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vb = ActivityBaseHtmlTsBinding.inflate(layoutInflater)
        setContentView(vb.root)
        vb.bar.title.text = intent.getStringExtra("title")
        vb.bar.back.setOnClickListener { finish() }
        // 在本页内打开链接，而不是交给外部浏览器
        vb.webView.webViewClient = WebViewClient()
        // A missing "url" extra becomes an empty string, so loadUrl never receives null.
        vb.webView.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
