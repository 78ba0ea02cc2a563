/*
 * Shows a transparent-window prompt with two actions: cancel just closes it, while determine leads
 * to the login screen.
 */
package cn.torlafen.ts.Class.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView

import cn.torlafen.ts.Class.login.LoginActivity
import cn.torlafen.ts.R

class LoginDialogActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pop_login)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initView()
    }


    private fun initView() {
        findViewById<TextView>(R.id.cancel).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.determine).setOnClickListener {
            // LoginActivity is started before finish is called, so the login screen replaces this
            // prompt and back navigation does not return to it.
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
    }
}
