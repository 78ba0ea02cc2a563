/*
 * Chat screen for one conversation. initView embeds Rong's ConversationFragment in the container
 * and reads the targetId and ConversationType extras. It also sets the title from cached group or
 * user info and registers a report action on the shared long-click menu. initData installs a
 * global typing listener that posts messages to MyHandler, which swaps the toolbar title between a
 * typing hint and the stored title. The settings menu item opens IMSettingActivity. onDestroy
 * clears pending messages, the report action and the typing listener, so the singletons stop
 * referencing this screen.
 */
package cn.torlafen.ts.Class.message.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import cn.torlafen.ts.Class.message.viewmodel.IMConversationModel
import cn.torlafen.ts.Common.base.BaseActivity
import cn.torlafen.ts.R
import cn.torlafen.ts.Utils.ActivityUtil
import cn.torlafen.ts.Utils.LogUtil
import cn.torlafen.ts.databinding.ActivityImConversationBinding

import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions

import io.rong.imkit.MessageItemLongClickAction
import io.rong.imkit.MessageItemLongClickActionManager
import io.rong.imkit.conversation.ConversationFragment
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imlib.MessageTag
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.message.TextMessage
import io.rong.message.VoiceMessage

import java.lang.ref.WeakReference
import java.util.Locale

class ImConversationActivity :BaseActivity<IMConversationModel,ActivityImConversationBinding>() {
    private var mTargetId: String? = null
    private var mConversationType: Conversation.ConversationType? = null
    /**
     * The handler is built during construction, so it uses the looper of the thread that creates
     * the activity, which for activities is the main thread.
     */
    private var mHandler: Handler? = MyHandler(this)
    /**
     * Holds the resolved conversation name so the title can be restored when typing stops.
     */
    var title: String? = null
    private var toolbar: Toolbar? = null
    private var tvTitle: TextView? = null
    /**
     * Kept so onDestroy can remove this exact instance from the manager.
     */
    private var mReportAction: MessageItemLongClickAction? = null

    override fun initView() {
        vb.headBar.tvTitle.text =""
        val fragment = ConversationFragment()
        val transaction =supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container,fragment)
        transaction.commit()

        toolbar =findViewById(R.id.common_toolbar)
        toolbar?.setNavigationOnClickListener {
            finish()
        }


        tvTitle=findViewById(R.id.tv_title)
        // An empty type extra returns early. The view model setup, the title and the report action
        // are then skipped, and mConversationType stays null.
        if (intent!=null){
            mTargetId =intent.getStringExtra("targetId")
            val typeStr =intent.getStringExtra("ConversationType")
            if(TextUtils.isEmpty(typeStr)){
                return
            }
            // For example, "group" becomes "GROUP" under Locale.ROOT, matching the enum constant
            // name on any device locale.
            val conversationType =typeStr!!.uppercase(Locale.ROOT)
            mConversationType = Conversation.ConversationType.valueOf(conversationType)
        }
        LogUtil.e(mTargetId)
        LogUtil.e(mConversationType.toString())
        vm.initViewModel(mTargetId)
        setTitle()
        initItemLongClickActions()


    }
    private fun initItemLongClickActions() {
        mReportAction = MessageItemLongClickAction.Builder()
            .title("举报")
            .actionListener { context, message ->
                val arguments = HashMap<String, Any>()
                arguments["type"] = 3
                // The sender id must be numeric text, because toInt throws NumberFormatException
                // otherwise.
                arguments["reportUserId"] = message.getMessage().senderUserId.toInt()

                val options = FlutterBoostRouteOptions.Builder()
                    .pageName("report_alert_content")
                    .arguments(arguments)
                    .opaque(false).build()
                FlutterBoost.instance().open(options)
                false
            }
            .showFilter { view -> true }
            .build()
        // The manager is a singleton, so while the action is registered it appears on long-press
        // for every message. showFilter returning true applies it to all messages.
        MessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(mReportAction)

    }
    override fun initData() {
        // The listener is a static registration that replaces any earlier one. Updates go through
        // mHandler, so the title change runs on the handler's looper rather than on the callback's
        // thread.
        RongIMClient.setTypingStatusListener { conversationType, targetId, typingStatusSet ->
            val msg = Message()
            // what = 1 is the only code MyHandler acts on.
            msg.what = 1
            // Typing events for other conversations are dropped.
            if (conversationType == mConversationType && targetId == mTargetId) {
                if (typingStatusSet.size > 0) {
                    val iterator = typingStatusSet.iterator()
                    // Only the first status in the set is read.
                    val status = iterator.next()
                    val objectName = status.typingContentType

                    // Each message class's MessageTag value is its object name. Comparing it with
                    // typingContentType tells text typing from voice recording. A type matching
                    // neither sends nothing and leaves the title as it is.
                    val textTag = TextMessage::class.java.getAnnotation(MessageTag::class.java)
                    val voiceTag = VoiceMessage::class.java.getAnnotation(MessageTag::class.java)
                    /**
                     * 匹配对方正在输入的是文本消息还是语音消息
                     */
                    if (objectName == textTag.value) {
                        msg.obj = this.getString(R.string.im_side_is_typing)
                        mHandler?.sendMessage(msg)

                    } else if (objectName == voiceTag.value) {
                        msg.obj = this.getString(R.string.im_side_speaking)
                        mHandler?.sendMessage(msg)

                    }
                } else {
                    // An empty set means the other side stopped, so the stored title is restored.
                    msg.obj = title
                    mHandler?.sendMessage(msg)

                }
            }
        }
    }
    private fun setTitle() {
        // Group info is read only when the id is non-empty and the type is GROUP. A group with no
        // cached info shows its target id.
        if (!TextUtils.isEmpty(mTargetId) && mConversationType === Conversation.ConversationType.GROUP) {
            val groupInfo =RongUserInfoManager.getInstance().getGroupInfo(mTargetId)
            val groupName = if (groupInfo == null) mTargetId else groupInfo.name
            vb.headBar.tvTitle.text=groupName
            title=groupName

        } else {
            // Every other case shows the user's name, falling back to the target id. For example,
            // an uncached user "1001" is titled "1001".
            var friends: String? = ""
            val userInfo = RongUserInfoManager.getInstance().getUserInfo(mTargetId)
            if (userInfo == null) {
                friends = mTargetId
            } else {
                friends = userInfo.name
            }
            vb.headBar.tvTitle.text=friends
            title=friends

        }
    }
    override fun getToolbar(): Toolbar? {
        return  vb.headBar.commonToolbar
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.setting, menu)
        return super.onCreateOptionsMenu(menu)
    }
    @SuppressLint("NonConstantResourceId")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
            R.id.setting->{
                val bundle = Bundle()
                // These keys and the enum name, such as "PRIVATE", are what
                // IMSettingActivity.initData reads back and uppercases into the same constant.
                bundle.putString("target_id", mTargetId)
                bundle.putString("conversation_type", mConversationType.toString())
                ActivityUtil.navigateTo(IMSettingActivity::class.java,bundle)
            }
            else->{
            }
        }

        return super.onOptionsItemSelected(item)
    }
    override fun onDestroy() {
        // Drops queued title updates so none arrive after the views are torn down.
        mHandler?.removeCallbacksAndMessages(null)
        // 单例管理器与输入状态监听不再持有本页
        MessageItemLongClickActionManager.getInstance().removeMessageItemLongClickAction(mReportAction)
        // Passing null clears the global typing listener installed in initData.
        RongIMClient.setTypingStatusListener(null)
        super.onDestroy()
    }
    override fun getToolbarId(): Int {
        return R.id.common_toolbar
    }
    override fun initClick() {

    }
    private fun setTitleContent() {
    }

    class MyHandler : Handler {
        /**
         * A weak reference keeps queued messages from holding on to the destroyed activity.
         * handleMessage returns early once the activity is collected.
         */
        private val mActivity: WeakReference<ImConversationActivity>

        constructor(activity: ImConversationActivity) {
            mActivity = WeakReference(activity);
        }
        override fun handleMessage(msg: Message) {
            if (mActivity.get() == null )  {
                return;
            }
            when (msg.what) {
                // Other message codes are ignored.
                1 -> mActivity.get()?.vb?.headBar?.tvTitle?.setText (msg.obj.toString());
            }
        }
    }


}
