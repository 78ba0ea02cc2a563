/*
 * Backs a chat settings screen for one conversation: it loads the other user's profile and the
 * conversation's pin, mute and blacklist states, shows them on the screen's switches and follow
 * button, and sends changes to the IM SDK. initViewModel stores the conversation type and target
 * id and starts every load, and each SDK reply is posted into a LiveData field. observe binds
 * those fields to the views, so it must be registered before loaded values can reach the screen.
 * The setters read the stored type and id, so they depend on initViewModel having run. On error
 * they reset the matching switch through the binding directly, not through LiveData.
 */
package cn.torlafen.ts.Class.message.viewmodel

import android.annotation.SuppressLint
import android.app.Activity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.torlafen.ts.Class.login.model.UserInfoBean
import cn.torlafen.ts.Class.mvvm.App
import cn.torlafen.ts.Common.base.BaseViewModel
import cn.torlafen.ts.R
import cn.torlafen.ts.Utils.ToastUtils
import cn.torlafen.ts.databinding.ActivityImSettingBinding
import io.rong.imkit.IMCenter
import io.rong.imkit.notification.RongNotificationManager
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongCoreClient
import io.rong.imlib.RongIMClient
import io.rong.imlib.RongIMClient.BlacklistStatus
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Conversation.ConversationNotificationStatus

class IMSettingViewModel : BaseViewModel<ActivityImSettingBinding>() {

    /**
     * Null until initViewModel runs; every request below reads these two fields instead of taking
     * them as arguments.
     */
    private var mConversationType: Conversation.ConversationType? = null
    private var mTargetId: String? = null
    /**
     * Handed to launch by getUserInfo; its observer sets the follow button's first look and the
     * starting value of isFocus.
     */
    var userInfoValue: MutableLiveData<UserInfoBean> = MutableLiveData()
    /**
     * Only the arrival of a value matters: the observer flips isFocus on each one and never reads
     * the string itself.
     */
    var focusUserValue: MutableLiveData<String> = MutableLiveData()

    //置顶状态
    var mTopStatus: MutableLiveData<Boolean>? = MutableLiveData<Boolean>()

    //免打扰状态
    var mNotificationStatus: MutableLiveData<ConversationNotificationStatus>? =
        MutableLiveData<ConversationNotificationStatus>()

    //黑名单状态
    var mBlackListStatus: MutableLiveData<BlacklistStatus>? = MutableLiveData<BlacklistStatus>()
    /**
     * Local record of whether the current user follows the target. It is set from the profile and
     * then flipped on each follow response, so it only matches the button's meaning once the
     * profile has loaded.
     */
    var isFocus = false

    /**
     * 获取好友信息
     */
    fun getUserInfo() {
        val req = HashMap<String?, String>()
        // A null target id is sent as an empty string; the request is still made.
        req["othersUseId"] = mTargetId?: ""
        // The result goes to userInfoValue, whose observer in observe picks the follow button's
        // style and text.
        launch({ httpUtil.getUserOtherDetail("api/user/userDetail", req) }, userInfoValue, true, true)
    }

    /**
     * 关注用户
     */
    fun focusUser() {
        val req = HashMap<String?, String>()
        // The same request is sent whatever isFocus holds; which state the button ends up showing
        // is decided only by the observer flipping isFocus.
        req["focusUserId"] = mTargetId?: ""
        launch({ httpUtil.focusUser("api/focus/focusUser", req) }, focusUserValue, true, true)
    }

    /**
     * Stores the ids first, because getUserInfo and the three SDK calls below all use them. The
     * four requests run independently, and each reply updates only its own LiveData, so the order
     * in which they return does not matter.
     */
    fun initViewModel(conversationType: Conversation.ConversationType?, targetId: String?) {
        mConversationType = conversationType
        mTargetId = targetId
        getUserInfo()
        //获取会话置顶状态
        RongCoreClient.getInstance()
            .getConversationTopStatus(targetId, conversationType, object : IRongCoreCallback.ResultCallback<Boolean>() {
                override fun onSuccess(aBoolean: Boolean?) {
                    // postValue hands the value to observers on the main thread, so it works
                    // whichever thread this callback runs on.
                    mTopStatus?.postValue(aBoolean)
                }

                // A failed load posts nothing here or in the two error callbacks below, so the
                // switch keeps whatever state the layout gave it.
                override fun onError(e: IRongCoreEnum.CoreErrorCode) {}
            })

        //获取会话免打扰状态
        RongNotificationManager.getInstance().getConversationNotificationStatus(
            conversationType, targetId,
            object : RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                override fun onSuccess(conversationNotificationStatus: Conversation.ConversationNotificationStatus?) {
                    mNotificationStatus?.postValue(conversationNotificationStatus)
                }

                override fun onError(coreErrorCode: RongIMClient.ErrorCode) {}
            }
        )

        //获取黑名单状态
        RongIMClient.getInstance().getBlacklistStatus(targetId, object :
            RongIMClient.ResultCallback<BlacklistStatus?>() {
            override fun onSuccess(blacklistStatus: BlacklistStatus?) {
                mBlackListStatus?.postValue(blacklistStatus)
            }

            override fun onError(e: RongIMClient.ErrorCode?) {

            }

        })
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun observe(activity: Activity, owner: LifecycleOwner) {
        // Each observer only writes to views; none of them sends a request, so values loaded by
        // initViewModel are shown without triggering a new change.
        mTopStatus?.observe(owner) {
            vb.imConversationTop.setCheckedImmediatelyWithOutEvent(it)
        }
        mNotificationStatus?.observe(owner) {
            // Checked only for DO_NOT_DISTURB; NOTIFY, or any other status, shows the switch as
            // off.
            vb.imUserNotification.setCheckedImmediatelyWithOutEvent(it.equals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB))
        }
        mBlackListStatus?.observe(owner) {
            // Checked only for IN_BLACK_LIST; any other status shows the switch as off.
            vb.imBlack.setCheckedImmediatelyWithOutEvent(it.equals(BlacklistStatus.IN_BLACK_LIST))
        }
        userInfoValue.observe(owner) {
            // A missing userInfo or a null flag counts as not followed, because only an explicit
            // true enters this branch.
            if (it.userInfo?.isBeFocus == true) {
                isFocus = true
                // Resources come from App.instance.baseContext, not from the activity passed to
                // observe.
                vb.btnFollow.background = ContextCompat.getDrawable(App.instance.baseContext, R.drawable.bg_follow_gary)
                vb.btnFollow.setTextColor(ContextCompat.getColor(App.instance.baseContext, R.color.ts_ui_green))
                vb.btnFollow.text = "已关注"
            } else {

                isFocus = false
                vb.btnFollow.background = ContextCompat.getDrawable(App.instance.baseContext, R.drawable.bg_follow)
                vb.btnFollow.setTextColor(ContextCompat.getColor(App.instance.baseContext, R.color.white))
                vb.btnFollow.text = "+ 关注"
            }
        }
        focusUserValue.observe(owner) {
            // Example: the profile says followed, so isFocus is true; one focus response flips it
            // to false and the button shows "+ 关注". A second response flips it back to "已关注".
            isFocus = !isFocus
            if (isFocus) {
                vb.btnFollow.background = ContextCompat.getDrawable(App.instance.baseContext, R.drawable.bg_follow_gary)
                vb.btnFollow.setTextColor(ContextCompat.getColor(App.instance.baseContext, R.color.ts_ui_green))
                vb.btnFollow.text = "已关注"
            } else {
                vb.btnFollow.background = ContextCompat.getDrawable(App.instance.baseContext, R.drawable.bg_follow)
                vb.btnFollow.setTextColor(ContextCompat.getColor(App.instance.baseContext, R.color.white))
                vb.btnFollow.text = "+ 关注"
            }
        }
    }

    /**
     * 设置当前会话的置顶状态
     * @param isTop 表示置顶状态。true 置顶，false 取消置顶
     * @param shouldCreateNewConversation 如果设置的置顶的会话不存在，是否创建该会话
     */
    fun setConversationTop(isTop: Boolean, shouldCreateNewConversation: Boolean) {
        // Nothing changes the switch on success, because the user has already moved it; only the
        // failure path below sets it.
        IMCenter.getInstance().setConversationToTop(
            mConversationType,
            mTargetId,
            isTop,
            shouldCreateNewConversation,
            object : RongIMClient.ResultCallback<Boolean>() {
                override fun onSuccess(aBoolean: Boolean?) {
                    ToastUtils.showToast(App.instance.baseContext, "设置成功")
                }

                // On failure the switch goes back to the state before the request.
                override fun onError(errorCode: RongIMClient.ErrorCode) {
                    ToastUtils.showToast(App.instance.baseContext, "设置失败")
                    vb.imConversationTop.setCheckedImmediatelyWithOutEvent(!isTop)
                }
            }
        )
    }

    /**
     * 设置会话免打扰
     * @param status 设置当前会话的免打扰状态 ConversationNotificationStatus.NOTIFY 为未开启， ConversationNotificationStatus.DO_NOT_DISTURB 为开始免打扰。
     */
    fun setNotificationStatus(status: ConversationNotificationStatus?) {
        IMCenter.getInstance().setConversationNotificationStatus(mConversationType,mTargetId,
            status,object : RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                override fun onSuccess(conversationNotificationStatus: Conversation.ConversationNotificationStatus?) {
                    ToastUtils.showToast(App.instance.baseContext,"设置成功")
                }

                override fun onError(errorCode: RongIMClient.ErrorCode) {
                    ToastUtils.showToast(App.instance.baseContext,"设置失败")
                    // The switch goes back from the requested status only when one was given. A null
                    // status leaves it as it is.
                    if (status != null) {
                        val booleanStatus = status.equals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB)
                        vb.imUserNotification.setCheckedImmediatelyWithOutEvent(!booleanStatus)
                    }
                }
            })
    }

    /**
     * 设置黑名单状态
     * @param status true 加入黑名单，false 移出黑名单
     */
    fun updateBlackStaus(status: Boolean) {
        // Success shows the same toast in both branches. Errors show a toast and put the switch
        // back.
        if (status) {//加入黑名单
            // Both branches pass mTargetId alone, without the conversation type that the other
            // setters send.
            RongIMClient.getInstance().addToBlacklist(mTargetId, object : RongIMClient.OperationCallback() {
                override fun onSuccess() {
                    ToastUtils.showToast(App.instance.baseContext, "设置成功")
                }

                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                    ToastUtils.showToast(App.instance.baseContext, "设置失败")
                    // status is the requested state, so !status is the state before the user moved
                    // the switch: a failed add with status true turns the switch back off.
                    vb.imBlack.setCheckedImmediatelyWithOutEvent(!status)
                }

            })
        } else {//移出黑名单
            RongIMClient.getInstance().removeFromBlacklist(mTargetId, object : RongIMClient.OperationCallback() {
                override fun onSuccess() {
                    ToastUtils.showToast(App.instance.baseContext, "设置成功")
                }

                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                    ToastUtils.showToast(App.instance.baseContext, "设置失败")
                    // Example: a failed removal with status false sets the switch back to checked,
                    // matching the blacklist state still in place.
                    vb.imBlack.setCheckedImmediatelyWithOutEvent(!status)
                }

            })
        }
    }

    /**
     * 清空消息
     */
    fun clearMessages(recordTime: Long, clearRemote: Boolean) {
        // The conversation type, id, recordTime and clearRemote are passed straight through, and
        // these toasts report only this call's result.
        IMCenter.getInstance().cleanHistoryMessages(
            mConversationType,
            mTargetId,
            recordTime,
            clearRemote,
            object : RongIMClient.OperationCallback() {
                override fun onSuccess() {
                    ToastUtils.showToast(App.instance.baseContext,"清除成功")
                }

                override fun onError(errorCode: RongIMClient.ErrorCode) {
                    ToastUtils.showToast(App.instance.baseContext,"清除失败")
                }
            }
        )
        // This runs right after the call above, without waiting for its callback, and only when
        // remote history is to be cleared, up to the same recordTime. It passes no callback, so its
        // result is never reported.
        if (clearRemote) RongIMClient.getInstance()
            .cleanRemoteHistoryMessages(mConversationType, mTargetId, recordTime, null)
    }

}
