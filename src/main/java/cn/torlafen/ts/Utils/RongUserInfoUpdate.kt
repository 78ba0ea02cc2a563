package cn.torlafen.ts.Utils

import android.net.Uri

import cn.torlafen.ts.Class.login.model.UserInfoBean

import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imlib.model.UserInfo

class RongUserInfoUpdate {
    companion object {
        fun update(targetId: String,it: UserInfoBean){
            val logo = it.userInfo?.logo
            // The provider below returns this object only for targetId; any other id gets null.
            var userInfo = UserInfo(targetId, it.userInfo?.nickName, Uri.parse(logo))
            //设置用户信息提供者，供 RongIM 调用获取用户名称和头像信息。
            RongUserInfoManager.getInstance().setUserInfoProvider({ id -> if (id == targetId) userInfo else null }, true)
            // Replaces the cached entry so views re-read the new name and avatar.
            RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo)
        }
    }
}
