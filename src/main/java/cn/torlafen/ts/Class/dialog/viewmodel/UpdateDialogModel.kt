/*
 * Checks the server for a newer app version on behalf of UpdateDialogActivity: binding stores the
 * activity and starts the request, and launch1 runs it in viewModelScope. A newer version is
 * handed to the activity's initView on the UI thread. An equal or older version, an error code or
 * an exception finishes the activity instead, and code 101 also opens the login screen.
 */
package cn.torlafen.ts.Class.dialog.viewmodel

import android.app.Activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.torlafen.ts.Class.dialog.UpdateDialogActivity
import cn.torlafen.ts.Class.login.LoginActivity
import cn.torlafen.ts.Class.tab.model.UpdateInfo
import cn.torlafen.ts.Network.ApiService
import cn.torlafen.ts.Network.HttpUtil
import cn.torlafen.ts.Network.error.ErrorUtil
import cn.torlafen.ts.Network.response.BaseResult
import cn.torlafen.ts.Utils.ActivityUtil
import cn.torlafen.ts.Utils.DeviceUtils
import cn.torlafen.ts.Utils.LogUtil
import cn.torlafen.ts.Utils.ToastUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UpdateDialogModel() : ViewModel() {
    /**
     * This must be an UpdateDialogActivity, since launch1 casts it to that type before calling
     * initView.
     */
    var activity: Activity? = null
    val httpUtil: ApiService by lazy { HttpUtil.instance.getService() }
    var updateInfo = MutableLiveData<UpdateInfo>()

    fun binding(activity: Activity) {
        this.activity = activity
        getUpdateInfo()
    }

    fun getUpdateInfo(isShowLoading: Boolean = false) {
        val req = HashMap<String?, String>()
        req["developType"] = 0.toString()
        launch1(block = { httpUtil.getUpdateInfo("api/user/appVersion", req) }, updateInfo, isShowLoading, false)
    }

    fun <T> launch1(
        block: suspend CoroutineScope.() -> BaseResult<T>,
        liveData: MutableLiveData<T>,
        isShowLoading: Boolean = false,
        isShowError: Boolean = true
    ) {
        viewModelScope.launch {
            try {
                block().let {
                    // Both errorCode 0 and code 200 are required; any other pair falls through to
                    // the failure path below.
                    if (it.errorCode == 0 && it.code == 200) {
                        // 服务端版本高于当前版本时显示更新弹窗，否则提示并关闭
                        val info: UpdateInfo = it.data as UpdateInfo
                        if (DeviceUtils.compareVersion(DeviceUtils.getVerName(), info.version) < 0) {
                            if (activity != null) {
                                // runOnUiThread ensures initView touches the views on the main
                                // thread.
                                activity!!.runOnUiThread { (activity as UpdateDialogActivity).initView(info) }
                            }
                        } else {
                            ToastUtils.showToast("当前已是最高版本")
                            activity?.finish()
                            // Clearing the reference after finish keeps the model from holding on
                            // to the closed activity.
                            activity = null
                        }
                        return@launch
                    }
                    if (it.code == 101) ActivityUtil.navigateTo(LoginActivity::class.java)
                    LogUtil.showHttpApiLog("请求异常>>" + it.message)
                    // 检查失败时关闭透明页，不留空白
                    activity?.finish()
                }
            } catch (e: Throwable) {
                LogUtil.showHttpApiLog("请求异常>>" + e.message)
                // Whether ErrorUtil's error is shown follows isShowError, which getUpdateInfo
                // passes as false.
                ErrorUtil.getError(e).show = isShowError
                activity?.finish()
            }
        }
    }

}
