/*
 * Shows a transparent dialog saying the account is disabled, built from the reasoon and email
 * intent extras; tapping dis copies the email to the clipboard, shows a toast, and closes the
 * dialog.
 */
package cn.torlafen.ts.Class.dialog

import android.app.Activity
import android.content.ClipboardManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView

import cn.torlafen.ts.R
import cn.torlafen.ts.Utils.ToastUtils

class TipsDialogActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tips)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initView()
    }

    private fun initView() {
        // getStringExtra returns null for an absent key, and string concatenation then inserts the
        // literal text null.
        val title = "因为您" + intent.getStringExtra("reasoon") + ",该账号已被禁用，若有问题请联系通书官方邮件" + intent.getStringExtra("email")
        findViewById<TextView>(R.id.dis).setOnClickListener {
            val cm: ClipboardManager = this.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            cm.text = intent.getStringExtra("email")
            ToastUtils.showToast("复制成功！")
            finish()
        }
        findViewById<TextView>(R.id.title).text = title
    }
}
