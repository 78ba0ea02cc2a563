// Replacement for the RongCloud IM SDK (not served here): only what the app calls, kept in memory.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.TypingStatus;

import java.util.Collection;
import java.util.Set;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static TypingStatusListener typingStatusListener;

    /**
     * Every failure here is reported as RC_NOT_CONNECTED, the only code this stub has; the SDK has
     * many more error codes for its server and database failures.
     */
    public enum ErrorCode { RC_NOT_CONNECTED }

    public enum ConnectionErrorCode { RC_CONNECTION_EXIST, RC_TOKEN_EMPTY, RC_TOKEN_INCORRECT }

    public enum DatabaseOpenStatus { DATABASE_OPEN_SUCCESS }

    public enum BlacklistStatus { IN_BLACK_LIST, NOT_IN_BLACK_LIST }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    /** Told when the other side of a conversation types; an empty set means it stopped. */
    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Kept for the typing events of the other side, which only a real cloud would deliver. */
    public static void setTypingStatusListener(TypingStatusListener listener) {
        typingStatusListener = listener;
    }

    public void addToBlacklist(String userId, OperationCallback callback) {
        updateBlacklist(userId, true, callback);
    }

    public void removeFromBlacklist(String userId, OperationCallback callback) {
        updateBlacklist(userId, false, callback);
    }

    private void updateBlacklist(String userId, boolean add, OperationCallback callback) {
        // The blacklist is kept in memory for each signed-in user and no server is asked, unlike
        // the SDK, which keeps it on the RongCloud server.
        Set<String> blacklist = ImStore.get().blacklist();
        if (blacklist == null) {
            ImStore.post(() -> callback.onError(ErrorCode.RC_NOT_CONNECTED));
            return;
        }
        if (add) blacklist.add(userId); else blacklist.remove(userId);
        ImStore.post(callback::onSuccess);
    }

    public void getBlacklistStatus(String userId, ResultCallback<BlacklistStatus> callback) {
        Set<String> blacklist = ImStore.get().blacklist();
        if (blacklist == null) {
            ImStore.post(() -> callback.onError(ErrorCode.RC_NOT_CONNECTED));
            return;
        }
        BlacklistStatus status = blacklist.contains(userId) ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST;
        ImStore.post(() -> callback.onSuccess(status));
    }

    /** Removes the conversation's messages sent up to recordTime; the callback may be null. */
    public void cleanRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, OperationCallback callback) {
        boolean done = ImStore.get().clearMessages(type, targetId, recordTime);
        if (callback == null) return;
        ImStore.post(() -> {
            if (done) callback.onSuccess(); else callback.onError(ErrorCode.RC_NOT_CONNECTED);
        });
    }
}
