// Replacement for the RongCloud IM SDK (not served here): only what the app calls, kept in memory.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

/** The actions added by the app, offered by ConversationFragment on a long press. */
public class MessageItemLongClickActionManager {
    private static final MessageItemLongClickActionManager INSTANCE = new MessageItemLongClickActionManager();
    private final List<MessageItemLongClickAction> actions = new ArrayList<>();

    public static MessageItemLongClickActionManager getInstance() {
        return INSTANCE;
    }

    public void addMessageItemLongClickAction(MessageItemLongClickAction action) {
        actions.add(action);
    }

    public void removeMessageItemLongClickAction(MessageItemLongClickAction action) {
        actions.remove(action);
    }

    public List<MessageItemLongClickAction> getMessageItemLongClickActions() {
        return actions;
    }
}
