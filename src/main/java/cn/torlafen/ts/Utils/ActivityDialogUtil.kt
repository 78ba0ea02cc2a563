/*
 * Shows a login popup sized to the screen width that cannot be closed by tapping outside it or
 * pressing back.
 */
package cn.torlafen.ts.Utils

import android.app.Activity

import cn.torlafen.ts.Utils.view.LoginPop

import com.lxj.xpopup.XPopup

class ActivityDialogUtil {
    companion object {
        fun showLoginDialog() {
            // Uses the tracked current activity; if that is null, asCustom receives null instead
            // of a LoginPop.
            XPopup.Builder(ActivityUtil.currentActivity).dismissOnTouchOutside(false).dismissOnBackPressed(false).maxWidth(ScreenUtils.getScreenWidth(ActivityUtil.currentActivity)).asCustom(ActivityUtil.currentActivity?.let { LoginPop(it) }).show()
        }

        fun showLoginDialog(context: Activity) {
            XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false).maxWidth(ScreenUtils.getScreenWidth(context)).asCustom(LoginPop(context)).show()
        }
    }
}
