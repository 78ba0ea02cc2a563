/*
 * Reuses Rong's conversation list unchanged; onDestroyView only delegates to its parent.
 */
package cn.torlafen.ts.Class.message.view

import io.rong.imkit.conversationlist.ConversationListFragment

class MainMessageFragment: ConversationListFragment() {



    override fun onDestroyView() {
        super.onDestroyView()
    }
}
