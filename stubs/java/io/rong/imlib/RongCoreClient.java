// Replacement for the RongCloud IM SDK (not served here): only what the app calls, kept in memory.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;

public class RongCoreClient {
    private static final RongCoreClient INSTANCE = new RongCoreClient();

    public static RongCoreClient getInstance() {
        return INSTANCE;
    }

    /**
     * Gives only CONNECTED or UNCONNECTED, by sign-in; the SDK also reports states such as
     * CONNECTING.
     */
    public IRongCoreListener.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return ImStore.get().getCurrentUserId() != null
                ? IRongCoreListener.ConnectionStatusListener.ConnectionStatus.CONNECTED
                : IRongCoreListener.ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    }

    public void getConversationTopStatus(String targetId, Conversation.ConversationType type, IRongCoreCallback.ResultCallback<Boolean> callback) {
        Conversation c = ImStore.get().conversation(type, targetId);
        ImStore.post(() -> {
            if (c == null) callback.onError(IRongCoreEnum.CoreErrorCode.RC_NOT_CONNECTED);
            else callback.onSuccess(c.isTop());
        });
    }
}
