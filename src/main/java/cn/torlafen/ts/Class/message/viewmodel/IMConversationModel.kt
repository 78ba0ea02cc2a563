/*
 * Fetches the other participant's profile for a one-to-one chat and pushes it into RongCloud's
 * user-info cache and the screen title. initViewModel stores the target id and starts the request.
 * observe must run first so the LiveData result reaches update. update builds a UserInfo,
 * registers a provider for that id, refreshes the cache and sets both titles.
 */
package cn.torlafen.ts.Class.message.viewmodel

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import cn.torlafen.ts.Class.login.model.UserBean
import cn.torlafen.ts.Class.login.model.UserInfoBean
import cn.torlafen.ts.Class.message.view.ImConversationActivity
import cn.torlafen.ts.Common.base.BaseViewModel
import cn.torlafen.ts.databinding.ActivityImConversationBinding

import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imlib.model.UserInfo

class IMConversationModel : BaseViewModel<ActivityImConversationBinding>() {
    var activity: Activity? = null

    /**
     * Filled by launch in getUserInfo and read only by the observer set up in observe.
     */
    private var userInfoValue = MutableLiveData<UserInfoBean>()

    var targetId: String = ""

    fun getUserInfo() {
        val request = HashMap<String?, String>()
        request["othersUseId"] = targetId
        launch(
            {
                httpUtil.getUserOtherDetail("api/user/userDetail", request)
            },
            userInfoValue,
            true,
            true
        )
    }

    fun initViewModel(targetId: String?) {
        // A null id becomes an empty string, and the request is still sent with it.
        this.targetId = targetId ?: ""
        getUserInfo()
    }

    @SuppressLint("NotifyDataSetChanged")

    override fun observe(activity: Activity, owner: LifecycleOwner) {
        // Kept for update, which casts it to ImConversationActivity, so observe must run before
        // any result arrives.
        this.activity = activity
        userInfoValue.observe(owner) {
            update(it)
        }
    }

    fun update(it: UserInfoBean) {
        val userInfo: UserBean? = it.userInfo
        val logo = userInfo?.logo
        // A missing logo gives a null portrait Uri rather than parsing null.
        val user = UserInfo(targetId, it.userInfo?.nickName, logo?.let { uri -> Uri.parse(uri) })
        // The provider answers only for the other person; any other id gets null.
        RongUserInfoManager.getInstance().setUserInfoProvider({ id -> if (id == targetId) user else null }, true)
        RongUserInfoManager.getInstance().refreshUserInfoCache(user)
        // Saved so the title comes back to this name when the other side stops typing.
        (activity as ImConversationActivity).title = it.userInfo?.nickName
        val tvTitle: TextView = vb.headBar.tvTitle
        tvTitle.text = it.userInfo?.nickName
    }


}
