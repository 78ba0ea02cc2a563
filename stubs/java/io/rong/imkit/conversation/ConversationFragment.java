// Replacement for the RongCloud IM SDK (not served here): only what the app calls, kept in memory.
package io.rong.imkit.conversation;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.MessageItemLongClickAction;
import io.rong.imkit.MessageItemLongClickActionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.ImStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The conversation named by the host activity's extras "targetId" and "ConversationType": its
 * messages (read once shown; a long press offers the added actions) and a box to send text.
 */
public class ConversationFragment extends Fragment {
    private Conversation conversation;
    private LinearLayout list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intent intent = requireActivity().getIntent();
        String type = intent.getStringExtra("ConversationType");
        if (type != null) {
            conversation = ImStore.get().conversation(
                    Conversation.ConversationType.valueOf(type.toUpperCase(Locale.ROOT)), intent.getStringExtra("targetId"));
        }
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(requireContext());
        list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(requireContext());
        EditText input = new EditText(requireContext());
        Button send = new Button(requireContext());
        send.setText("发送");
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(send);
        root.addView(bar);
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (conversation == null || text.isEmpty()) return;
            String me = ImStore.get().getCurrentUserId();
            UserInfo info = RongIM.getInstance().isMessageAttachedUserInfo() ? RongUserInfoManager.getInstance().getUserInfo(me) : null;
            // The message is kept only in this process's memory and no other user receives it,
            // unlike the real conversation screen, which sends through RongCloud's servers.
            conversation.getMessages().add(new Message(me, new TextMessage(text), System.currentTimeMillis(), info));
            input.setText("");
            showMessages();
        });
        showMessages();
        return root;
    }

    private void showMessages() {
        list.removeAllViews();
        if (conversation == null) {
            addRow("未连接");
            return;
        }
        if (conversation.getMessages().isEmpty()) addRow("暂无消息");
        for (Message m : conversation.getMessages()) {
            m.setRead(true);
            String sender = m.getSenderInfo() != null ? m.getSenderInfo().getName() : m.getSenderUserId();
            UiMessage message = new UiMessage(m);
            addRow(sender + ": " + m.getContent().getContent()).setOnLongClickListener(v -> showActions(message));
        }
        ImStore.get().changed();
    }

    private TextView addRow(String text) {
        TextView row = new TextView(requireContext());
        row.setText(text);
        row.setPadding(32, 16, 32, 16);
        list.addView(row);
        return row;
    }

    private boolean showActions(UiMessage message) {
        List<MessageItemLongClickAction> shown = new ArrayList<>();
        for (MessageItemLongClickAction a : MessageItemLongClickActionManager.getInstance().getMessageItemLongClickActions()) {
            if (a.shows(message)) shown.add(a);
        }
        if (shown.isEmpty()) return false;
        String[] titles = new String[shown.size()];
        for (int i = 0; i < titles.length; i++) titles[i] = shown.get(i).getTitle();
        new AlertDialog.Builder(requireContext())
                .setItems(titles, (dialog, which) -> shown.get(which).click(requireContext(), message))
                .show();
        return true;
    }
}
