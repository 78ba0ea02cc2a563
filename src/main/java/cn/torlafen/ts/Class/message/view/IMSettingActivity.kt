/*
 * Settings screen for one conversation. initData reads the target id and conversation type from
 * intent extras, passes them to the view model and fills the avatar and name from
 * RongUserInfoManager's cached user info. initClick ties three on/off switches and a clear-history
 * button to view model calls, inverting each switch's isOff flag before passing it on. Tapping the
 * avatar opens a Flutter page through FlutterBoost, chosen from the user info the view model holds
 * in userInfoValue.
 */
package cn.torlafen.ts.Class.message.view

import android.annotation.SuppressLint
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import cn.torlafen.ts.Class.message.viewmodel.IMSettingViewModel
import cn.torlafen.ts.Common.base.BaseActivity
import cn.torlafen.ts.R
import cn.torlafen.ts.Utils.ImageHelper
import cn.torlafen.ts.Utils.widget.OnOffView
import cn.torlafen.ts.databinding.ActivityImSettingBinding

import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions

import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imkit.widget.dialog.PromptPopupDialog
import io.rong.imlib.model.Conversation

import java.util.Locale

class IMSettingActivity:BaseActivity<IMSettingViewModel,ActivityImSettingBinding>() {
    private var mTargetId: String? = null
    private var mConversationType: Conversation.ConversationType? = null
    override fun initView() {
        vb.btnFollow.setOnClickListener{
            vm.focusUser()

        }

    }
    //初始化点击事件
    override  fun initClick(){
        vb.imConversationTop.setSwitchCheckListener(object :OnOffView.CheckBoxCall{
            override fun check(isOff: Boolean) {
               // The switch reports isOff, so turning it on passes true to pin the conversation.
               vm.setConversationTop(!isOff,false)
            }
        })
        vb.imUserNotification.setSwitchCheckListener(object :OnOffView.CheckBoxCall{
            override fun check(isOff: Boolean) {
                // On maps to DO_NOT_DISTURB and off maps to NOTIFY, so the switch acts as a mute
                // toggle.
                vm.setNotificationStatus(
                    if(!isOff) Conversation.ConversationNotificationStatus.DO_NOT_DISTURB else Conversation.ConversationNotificationStatus.NOTIFY
                )
            }
        })
        vb.imBlack.setSwitchCheckListener(object :OnOffView.CheckBoxCall{
            override fun check(isOff: Boolean) {
                vm.updateBlackStaus(!isOff)
            }
        })
        vb.imCleanChatMessage.setOnClickListener{
            // Clearing runs only from the prompt's confirm button, so dismissing the warning
            // dialog leaves the history untouched.
            PromptPopupDialog.newInstance(this,getString(R.string.im_clean_private_chat_history))
                .setLayoutRes(R.layout.rc_dialog_popup_prompt_warning)
                .setPromptButtonClickedListener{
                    vm.clearMessages(0,false)
                }
                .show()
        }
        vb.headImg.setOnClickListener{
            // A tap does nothing until the view model holds a non-null user info value.
            if(vm.userInfoValue!=null&& vm.userInfoValue.value!=null){
                val userInfo =vm.userInfoValue.value
                val isEnterprise = userInfo?.userInfo?.isEnterprise
                // isEnterprise is compared as the text "1", so null or any other value falls
                // through to the personal-profile branches. Putting the literal first keeps a null
                // from throwing.
                if ("1" == isEnterprise) {
                    //跳转到品牌也
                    val arguments = java.util.HashMap<String, Any?>()
                    // The !! throws if the loaded user info has no userId, so this route needs a
                    // loaded id.
                    arguments["brandUserId"] = userInfo?.userInfo?.userId!!
                    val options = FlutterBoostRouteOptions.Builder()
                        .pageName("brand_home")
                        .arguments(arguments)
                        .opaque(false).build()
                    FlutterBoost.instance().open(options)
                } else {
                    // A null isOwn counts as false and opens the other-user page.
                    if(userInfo?.userInfo?.isOwn == true){
                        val arguments = java.util.HashMap<String, Any?>()
                        val options = FlutterBoostRouteOptions.Builder()
                            .pageName("mine")
                            .arguments(arguments)
                            .opaque(false).build()
                        FlutterBoost.instance().open(options)
                    }else{
                        val arguments = java.util.HashMap<String, Any?>()
                        arguments["othersUseId"] = userInfo?.userInfo?.userId!!
                        val options = FlutterBoostRouteOptions.Builder()
                            .pageName("mine_other")
                            .arguments(arguments)
                            .opaque(false).build()
                        FlutterBoost.instance().open(options)
                    }

                }
            }
        }

    }
    //初始化数据
    override fun initData() {
        // These keys match the Bundle that ImConversationActivity builds for its settings menu
        // item.
        mTargetId = intent.getStringExtra("target_id")
        val typeString =intent.getStringExtra("conversation_type");
        // A missing extra throws here. Uppercasing with Locale.ROOT turns "private" into "PRIVATE"
        // on any device locale, so valueOf finds the enum constant. An unknown name throws
        // IllegalArgumentException.
        val typeEnumString =typeString!!.uppercase(Locale.ROOT)
        mConversationType = Conversation.ConversationType.valueOf(typeEnumString)
        vm.initViewModel(mConversationType,mTargetId)
        // The safe calls let a missing cached entry pass through as a null portrait uri and null
        // name text.
        val userInfo = RongUserInfoManager.getInstance().getUserInfo(mTargetId)
        ImageHelper.loadImage(vb.headImg, userInfo?.portraitUri)
        vb.name.text =userInfo?.name
        vb.headBar.tvTitle.text=userInfo?.name

    }

    override fun getToolbar(): Toolbar? {
        return vb.headBar.commonToolbar
    }

    /**
     * Unlike the chat screen, no menu resource is inflated here.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return super.onCreateOptionsMenu(menu)
    }
    @SuppressLint("NonConstantResourceId")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // The up arrow closes the screen, and the event still goes on to the superclass.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getToolbarId(): Int {
        return R.id.common_toolbar
    }

}
