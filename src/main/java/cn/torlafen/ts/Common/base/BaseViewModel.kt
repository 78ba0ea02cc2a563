/*
 * A base ViewModel that holds a view binding, exposes loading and error LiveData, signs request
 * parameter maps with an MD5 digest, and runs API calls in viewModelScope. Each launch overload
 * shows loading if asked, awaits a BaseResult, then writes its data to the caller's LiveData or an
 * ErrorResult to errorData, and always clears loading at the end. A result code of 101 also runs
 * logoutApp before the error is posted. binding must be called before anything reads vb.
 */
package cn.torlafen.ts.Common.base

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import cn.torlafen.ts.Network.ApiService
import cn.torlafen.ts.Network.HttpUtil
import cn.torlafen.ts.Network.error.ErrorResult
import cn.torlafen.ts.Network.error.ErrorUtil
import cn.torlafen.ts.Network.response.BaseResult
import cn.torlafen.ts.Utils.ActivityUtil
import cn.torlafen.ts.Utils.LogUtil
import cn.torlafen.ts.Utils.MMKVUtil
import cn.torlafen.ts.Utils.flutter.SendMessageToFlutter
import io.rong.imkit.RongIM
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class BaseViewModel<VB : ViewBinding> : ViewModel() {
    /**
     * Reading vb before binding() has run throws UninitializedPropertyAccessException.
     */
    lateinit var vb: VB
    fun binding(vb: VB) {
        this.vb = vb
    }

    private val AUTH_SECRET = "YOUR_AUTH_SECRET"

    /**
     * The service is fetched once, on first use, and reused for this ViewModel's lifetime.
     */
    val httpUtil: ApiService by lazy { HttpUtil.instance.getService() }

    /**
     * Both LiveData fields are set through .value, which must happen on the main thread; launch
     * sets them from viewModelScope, which runs on the main dispatcher.
     */
    var isShowLoading: MutableLiveData<Boolean> = MutableLiveData()
    var errorData: MutableLiveData<ErrorResult> = MutableLiveData()

    private fun showLoading() {
        isShowLoading.value = true
    }

    internal fun dismissLoading() {
        isShowLoading.value = false
    }

    fun showError(error: ErrorResult) {
        errorData.value = error
    }

    open fun onDestory() {
    }

    open fun observe(activity: Activity, owner: LifecycleOwner) {
    }

    open fun observe(fragment: Fragment, owner: LifecycleOwner) {
    }

    /**
     * The digest covers an empty map, so only the secret is hashed and the returned map holds just
     * "sign".
     */
    open fun signNoParams(): LinkedHashMap<String, String> {
        var params = LinkedHashMap<String, String>()
        params["sign"] = getSign(params)
        return params
    }

    /**
     * Mutates and returns the caller's map. Any "sign" entry already present is hashed and then
     * overwritten.
     */
    open fun signParams(params: LinkedHashMap<String, String>): LinkedHashMap<String, String> {
        params["sign"] = getSign(params)
        return params
    }

    /**
     * Pairs are joined in map insertion order, not sorted. For example, {"a":"x y","B":"1"}
     * becomes "a=x+y&B=1&", then "a=x%20y&B=1&", then "a=x%20y&b=1" before the secret is appended.
     */
    private fun getSign(params: LinkedHashMap<String, String>): String {
        val sb = StringBuilder()
        for ((key, value) in params) {
            // Values are non-null Strings, so this only catches "". A literal "+" in a value is
            // encoded as %2B and is left alone by the replace.
            val encodeVal = if (value.isNullOrEmpty()) "" else {
                val encode = URLEncoder.encode(value)
                encode.replace("+","%20",false)
            }
            sb.append("$key=$encodeVal&")
        }
        // Drops the trailing "&" (an empty map has none). Lowercasing covers keys and values alike.
        val paramsToMD5 = sb.toString()
            .removeSuffix("&")
            .lowercase(Locale.getDefault())
        val md5key = paramsToMD5 + AUTH_SECRET
        return encryption(md5key)
    }

    /**
     * Each signed byte is shifted into 0..255 and zero-padded to two hex digits (-1 becomes "ff",
     * 5 becomes "05"), giving 32 lowercase hex characters. It returns "" if MD5 is unavailable.
     */
    private fun encryption(plainText: String): String {
        var re_md5 = ""
        try {
            val md = MessageDigest.getInstance("MD5")
            md.update(plainText.toByteArray())
            val b = md.digest()
            var i: Int
            val buf = StringBuffer("")
            for (offset in b.indices) {
                i = b[offset].toInt()
                if (i < 0) i += 256
                if (i < 16) buf.append("0")
                buf.append(Integer.toHexString(i))
            }
            re_md5 = buf.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return re_md5
    }

    /**
     * 执行主要逻辑
     * isShowError 是否显示Error Dialog ，如果需要自己处理
     * isShowLoading 在 Activity 中使用 痛死viewModel里面的isShowLoading字段，自动显示和隐藏Loading
     */
    fun <T> launch(
        block: suspend CoroutineScope.() -> BaseResult<T>,
        liveData: MutableLiveData<T>,
        isShowLoading: Boolean = false,
        isShowError: Boolean = true
    ) {
        // Loading is switched on before the coroutine starts. The finally block clears it even
        // when this flag was false.
        if (isShowLoading) {
            showLoading()
        }
        viewModelScope.launch {
            try {
                val result = block()
                // Both checks must pass. Otherwise liveData keeps its old value and only errorData
                // changes.
                if (result.errorCode == 0 && result.code == 200) {
                    liveData.value = result.data
                } else {
                    // After logout, the error is still posted below.
                    if (result.code == 101) { // 登录过期
                        logoutApp()
                    }
                    LogUtil.showHttpApiLog("请求异常>>" + result.message)
                    showError(ErrorResult(result.errorCode, result.message, isShowError))
                }
            } catch (e: Throwable) {
                LogUtil.showHttpApiLog("请求异常>>" + e.message)
                val error = ErrorUtil.getError(e);
                error.show = isShowError
                showError(error)
            } finally {
                dismissLoading()
            }
        }
    }

    /**
     * Same flow as the overload above, but it tags every error with index so an observer can tell
     * which call failed.
     */
    fun <T> launch(
        block: suspend CoroutineScope.() -> BaseResult<T>,
        liveData: MutableLiveData<T>,
        isShowLoading: Boolean = false,
        isShowError: Boolean = true,
        index: Int = 0
    ) {
        if (isShowLoading) {
            showLoading()
        }
        viewModelScope.launch {
            try {
                val result = block()
                if (result.errorCode == 0 && result.code == 200) {
                    liveData.value = result.data
                } else {
                    if (result.code == 101) { // 登录过期
                        logoutApp()
                    }
                    LogUtil.e("请求错误>>" + result.message)
                    showError(ErrorResult(result.errorCode, result.message, isShowError, index))
                }
            } catch (e: Throwable) {
                LogUtil.e("请求异常>>" + e.message)
                val error = ErrorUtil.getError(e);
                error.show = isShowError
                error.index = index
                showError(error)
            } finally {
                dismissLoading()
            }
        }
    }

    fun logoutApp() {
        // An empty ticket is saved in place of the stored one.
        MMKVUtil.getInstance().saveTicket("")
        RongIM.getInstance().logout()
        SendMessageToFlutter.registeredEvnInfo()
        // The target is given by name as a string, so renaming that class is not caught at compile
        // time.
        val destinationClassName: String = "cn.torlafen.ts.Class.login.SplashActivity"
        ActivityUtil.navigateToByNameKissAll(destinationClassName)
    }
}
