// Replacement for the RongCloud IM SDK (not served here): only what the app calls, kept in memory.
package io.rong.imkit.conversationlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.ImStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

/** The signed-in user's conversations, pinned first; a tap opens the conversation screen. */
public class ConversationListFragment extends Fragment {
    private LinearLayout list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(requireContext());
        list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        showConversations();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) showConversations();
    }

    private void showConversations() {
        if (list == null) return;
        list.removeAllViews();
        List<Conversation> conversations = ImStore.get().conversations();
        if (conversations.isEmpty()) addRow("暂无会话");
        for (Conversation c : conversations) {
            StringBuilder text = new StringBuilder();
            if (c.isTop()) text.append("[置顶] ");
            if (c.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) text.append("[免打扰] ");
            // Shows the raw target id with no portrait, time or unread count, where the real list
            // shows the name and portrait from user info.
            text.append(c.getTargetId());
            List<Message> messages = c.getMessages();
            if (!messages.isEmpty()) text.append('\n').append(messages.get(messages.size() - 1).getContent().getContent());
            addRow(text.toString()).setOnClickListener(v ->
                    RouteUtils.routeToConversationActivity(requireContext(), c.getConversationType(), c.getTargetId(), false));
        }
    }

    private TextView addRow(String text) {
        TextView row = new TextView(requireContext());
        row.setText(text);
        row.setPadding(32, 24, 32, 24);
        list.addView(row);
        return row;
    }
}
