/*
 * Runs a login screen with two modes held in logintType: account plus password when it is 1, and
 * phone plus SMS code for any other value. The mode comes from the launching intent's "loginTypoe"
 * extra and flips with the title-bar toggle. Each switch goes through changeType, which swaps the
 * visible fields and empties all four inputs. Text watchers copy each input into vm and enable the
 * send-code and login buttons only when the current mode's fields have valid lengths. Login, the
 * SMS request and WEIXIN authorization are handed to vm, and an EventCode.LOGIN event closes the
 * screen.
 */
package cn.torlafen.ts.Class.login

import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import cn.torlafen.ts.Class.login.viewmodel.LoginViewModel
import cn.torlafen.ts.Class.mvvm.App
import cn.torlafen.ts.Common.base.BaseActivity
import cn.torlafen.ts.R
import cn.torlafen.ts.Utils.StringUtils
import cn.torlafen.ts.Utils.event.EventCode
import cn.torlafen.ts.Utils.event.EventMessage
import cn.torlafen.ts.databinding.ActivityLoginBinding
import com.gyf.immersionbar.ImmersionBar
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

class LoginActivity : BaseActivity<LoginViewModel, ActivityLoginBinding>() {

    // 1: account and password login, otherwise SMS code login
    private var logintType = 1

    /**
     * The new intent is stored with setIntent before getLoginType, which reads intent. Without it,
     * the extra from the first launch would be read again and the mode would not follow the new
     * request.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        getLoginType()

    }

    override fun initView() {
        ImmersionBar.with(this).titleBar(vb.bar.root, false).statusBarDarkFont(true).init()
        initArgView()
    }

    override fun initClick() {

        // Phone watcher: an 11-character number lights the send-code button, and the login button
        // also needs the code field to hold exactly 6 characters. For example, 11 digits with a
        // 5-character code keeps login disabled.
        vb.user.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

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
        // Code watcher mirrors the phone watcher but never touches the send-code button, whose
        // state depends on the phone field alone.
        vb.code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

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
        // Account watcher: login is enabled only for an account longer than 5 characters together
        // with a password longer than 7. So "abcdef" with "12345678" is the shortest pair that
        // passes.
        vb.accountNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val user = s?.toString() ?: ""
                val pass = vb.pass.text.toString()
                vm.accountNumber = user
                if (!StringUtils.isEmpty(user) && user.length > 5) {
                    if (StringUtils.isEmpty(pass) || pass.length <= 7) {
                        setLogBtnStyle(false)
                    } else {
                        setLogBtnStyle(true)
                    }
                } else {
                    setLogBtnStyle(false)
                }

            }
        })
        // Applies the same rule as the account watcher from the password side. Both watchers must
        // check the other field because either one may be typed last.
        vb.pass.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val pass = s?.toString() ?: ""
                val user = vb.accountNumber.text.toString()
                vm.pass = pass
                if (!StringUtils.isEmpty(pass) && pass.length > 7) {
                    if (StringUtils.isEmpty(user) || user.length <= 5) {
                        setLogBtnStyle(false)
                    } else {
                        setLogBtnStyle(true)
                    }
                } else {
                    setLogBtnStyle(false)
                }
            }
        })

        vb.bar.back.setOnClickListener { finish() }
        // Each tap flips vm.showPwd and switches the password field between the visible and masked
        // text variations.
        vb.setPassStyle.setOnClickListener {
            vm.showPwd = !vm.showPwd
            if (vm.showPwd) {
                vb.pass.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
            } else {
                vb.pass.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            }
        }
        vb.sendCode.setOnClickListener {
            vm.getSmsCode()
        }
        vb.isCheckBox.setOnCheckedChangeListener { _, isChecked ->
            vm.isCheck = isChecked
        }
        // Toggles only between 1 and 2, so a mode such as 3 taken from the intent becomes 1 on the
        // first tap.
        vb.bar.changeLogoContent.setOnClickListener {
            logintType = if (logintType == 1) 2 else 1
            changeType()
        }
        // The button is disabled before vm.logion runs, so repeated taps send nothing more until a
        // watcher or other code enables it again.
        vb.btnLogin.setOnClickListener {
            if (vm.cleckLogin()) {
                vb.btnLogin.isEnabled = false
                vm.logion(logintType)
            }
        }

        vb.wxLogin.setOnClickListener {
            UMShareAPI.get(App.instance.baseContext)
                .getPlatformInfo(this, SHARE_MEDIA.WEIXIN, vm.authListener)
        }
        // Both buttons start disabled until a watcher sees valid input.
        setSendCodeBtnStyle(false)
        setLogBtnStyle(false)
    }

    override fun initData() {
        getLoginType()
    }


    private fun initArgView() {
        vb.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        vb.tvAgreement.text = vm.getSpanData()
    }

    /**
     * With no extra, the default 2 selects SMS-code mode.
     */
    private fun getLoginType() {
        logintType = intent?.getIntExtra("loginTypoe", 2)!!
        changeType()
    }

    private fun changeType() {
        if (logintType == 1) {
            vb.rlFindPass.visibility = View.VISIBLE
            vb.clPasss.visibility = View.VISIBLE
            vb.clAccountNumber.visibility = View.VISIBLE
            vb.lUser.visibility = View.GONE
            vb.clCode.visibility = View.GONE
            vb.bar.changeLogoContent.text = getString(R.string.login_change_code)
        } else {
            vb.rlFindPass.visibility = View.INVISIBLE
            vb.clPasss.visibility = View.GONE
            vb.clAccountNumber.visibility = View.GONE
            vb.lUser.visibility = View.VISIBLE
            vb.clCode.visibility = View.VISIBLE
            vb.bar.changeLogoContent.text = getString(R.string.login_change_pass)
        }

        // Once the watchers are registered, clearing the fields fires each of them with empty
        // text. This disables both buttons and resets vm.phone, vm.code, vm.accountNumber and
        // vm.pass, so nothing typed in the previous mode carries over.
        vb.pass.setText("")
        vb.user.setText("")
        vb.accountNumber.setText("")
        vb.code.setText("")
    }


    private fun setSendCodeBtnStyle(isLight: Boolean) {
        if (isLight) {
            vb.sendCode.isEnabled = true
            vb.sendCode.setTextColor(
                ContextCompat.getColor(
                    App.instance.baseContext,
                    R.color.ts_ui_green
                )
            )
        } else {
            vb.sendCode.isEnabled = false
            vb.sendCode.setTextColor(
                ContextCompat.getColor(
                    App.instance.baseContext,
                    R.color.ts_title_hit
                )
            )
        }
    }

    /**
     * Alpha 0xFF draws the background fully opaque for an enabled button. 0x80 (128 of 255) draws
     * it at about half opacity while disabled.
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
     * Restarts the countdown on return only when vm.timer exists and vm.timerNu is above 1.
     */
    override fun onResume() {
        super.onResume()
        if (vm.timer != null && vm.timerNu > 1) vm.startTimer()
    }

    override fun handleEvent(msg: EventMessage) {
        super.handleEvent(msg)
        when (msg.code) {
            // Another screen reporting EventCode.LOGIN closes this one; other codes are ignored
            // here.
            EventCode.LOGIN -> finish()
            else -> {
            }
        }
    }

    /**
     * The timer is stopped through vm before the base class tears down.
     */
    override fun onDestroy() {
        vm.stopTimer()
        super.onDestroy()
    }

}
