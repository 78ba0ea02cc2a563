/*
 * Runs a phone-plus-SMS-code screen that ends with vm.logout. Watchers on the phone and code
 * fields copy the text into vm. They light the send-code button for an 11-character phone, and the
 * submit button when the code also has exactly 6 characters. The countdown is restarted in
 * onResume and stopped in onDestroy through vm.
 */
package cn.torlafen.ts.Class.login

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import cn.torlafen.ts.Class.login.viewmodel.LogoutOfAccountViewModel
import cn.torlafen.ts.Class.mvvm.App
import cn.torlafen.ts.Common.base.BaseActivity
import cn.torlafen.ts.R
import cn.torlafen.ts.Utils.StringUtils
import cn.torlafen.ts.databinding.ActivityLogoutOfAccountBinding
import com.gyf.immersionbar.ImmersionBar

class LogoutOfAccountActivity : BaseActivity<LogoutOfAccountViewModel, ActivityLogoutOfAccountBinding>() {
    /**
     * Unlike the login screen, the new intent is not stored, so intent still returns the one that
     * first started the activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun initView() {
        ImmersionBar.with(this).titleBar(vb.bar.root, false).statusBarDarkFont(true).init()
    }

    override fun initClick() {

        vb.user.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Any phone length other than 11, such as 10 digits, disables both buttons whatever
            // the code field holds.
            override fun afterTextChanged(s: Editable?) {
                val user = s?.toString() ?: ""
                val code = vb.code.text.toString()
                vm.phone = user
                if (!StringUtils.isEmpty(user) && user.length == 11) {
                    setSendCodeBtnStyle(true)
                    if (StringUtils.isEmpty(code) || code.length != 6) {
                        setLogBtnStyle(false)
                    } else {
                        setLogBtnStyle(true)
                    }
                } else {
                    setSendCodeBtnStyle(false)
                    setLogBtnStyle(false)
                }
            }
        })
        vb.code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Only the submit button is updated here; send-code availability depends on the phone
            // field alone.
            override fun afterTextChanged(s: Editable?) {
                val user = vb.user.text.toString()
                val code = s?.toString() ?: ""
                vm.code = code
                if (!StringUtils.isEmpty(user) && user.length == 11) {
                    if (StringUtils.isEmpty(code) || code.length != 6) {
                        setLogBtnStyle(false)
                    } else {
                        setLogBtnStyle(true)
                    }
                } else {
                    setLogBtnStyle(false)
                }
            }
        })
        vb.bar.back.setOnClickListener { finish()}
        vb.sendCode.setOnClickListener { vm.getSmsCode() }
        // No validation runs in this handler; the click relies on the watchers having enabled the
        // button. It disables itself before vm.logout, so a second tap does nothing.
        vb.btnLogin.setOnClickListener {
            vb.btnLogin.isEnabled = false
            vm.logout()
        }
        setSendCodeBtnStyle(false)
        setLogBtnStyle(false)
    }

    override fun initData() {
    }

    private fun setSendCodeBtnStyle(isLight: Boolean) {
        if (isLight) {
            vb.sendCode.isEnabled = true
            vb.sendCode.setTextColor(ContextCompat.getColor(App.instance.baseContext,
                R.color.ts_ui_green))
        } else {
            vb.sendCode.isEnabled = false
            vb.sendCode.setTextColor(ContextCompat.getColor(App.instance.baseContext,
                R.color.ts_title_hit))
        }
    }

    /**
     * Alpha 0x80 is 128 of 255, about half opacity, marking the disabled state.
     */
    private fun setLogBtnStyle(isLight: Boolean) {
        if (isLight) {
            vb.btnLogin.background.alpha = 0xFF
            vb.btnLogin.isEnabled = true
        } else {
            vb.btnLogin.background.alpha = 0x80
            vb.btnLogin.isEnabled = false
        }
    }

    /**
     * Resumes the countdown only if vm holds a timer and vm.timerNu is above 1.
     */
    override fun onResume() {
        super.onResume()
        if (vm.timer != null && vm.timerNu > 1) vm.startTimer()
    }

    /**
     * The timer is stopped through vm before the base teardown runs.
     */
    override fun onDestroy() {
        vm.stopTimer()
        super.onDestroy()
    }
}
