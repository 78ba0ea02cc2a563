// Replacement for the RongCloud IM SDK (not served here): only what the app calls, kept in memory.
package io.rong.imkit.notification;

import io.rong.imlib.ImStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class RongNotificationManager {
    private static final RongNotificationManager INSTANCE = new RongNotificationManager();

    public static RongNotificationManager getInstance() {
        return INSTANCE;
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation c = ImStore.get().conversation(type, targetId);
        ImStore.post(() -> {
            if (c == null) callback.onError(RongIMClient.ErrorCode.RC_NOT_CONNECTED);
            else callback.onSuccess(c.getNotificationStatus());
        });
    }
}
