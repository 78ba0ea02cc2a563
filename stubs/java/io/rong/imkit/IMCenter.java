// Replacement for the RongCloud IM SDK (not served here): only what the app calls, kept in memory.
package io.rong.imkit;

import io.rong.imlib.ImStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class IMCenter {
    private static final IMCenter INSTANCE = new IMCenter();

    public static IMCenter getInstance() {
        return INSTANCE;
    }

    /** Conversations are created on first use here, so shouldCreateNewConversation changes nothing. */
    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     boolean shouldCreateNewConversation, RongIMClient.ResultCallback<Boolean> callback) {
        Conversation c = ImStore.get().conversation(type, targetId);
        if (c != null) c.setTop(isTop);
        ImStore.post(() -> {
            if (c == null) callback.onError(RongIMClient.ErrorCode.RC_NOT_CONNECTED);
            else callback.onSuccess(true);
        });
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation c = ImStore.get().conversation(type, targetId);
        if (c != null && status != null) c.setNotificationStatus(status);
        ImStore.post(() -> {
            if (c == null) callback.onError(RongIMClient.ErrorCode.RC_NOT_CONNECTED);
            else callback.onSuccess(c.getNotificationStatus());
        });
    }

    /**
     * Removes the messages sent up to recordTime (all when recordTime <= 0). One in-memory copy stands
     * for the local database and the cloud, so cleanRemote clears nothing more.
     */
    public void cleanHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime,
                                     boolean cleanRemote, RongIMClient.OperationCallback callback) {
        boolean done = ImStore.get().clearMessages(type, targetId, recordTime);
        ImStore.post(() -> {
            if (done) callback.onSuccess(); else callback.onError(RongIMClient.ErrorCode.RC_NOT_CONNECTED);
        });
    }
}
