// Replacement for the RongCloud IM SDK (not served here): only what the app calls, kept in memory.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All IM state: the signed-in user and, per user, the blacklist and the conversations (pin,
 * do-not-disturb, messages). One copy stands for both the local database and the cloud.
 * Tokens are "rc-" + user id (the backend stand-in issues them so).
 */
public final class ImStore {
    public static final String TOKEN_PREFIX = "rc-";
    private static final ImStore INSTANCE = new ImStore();

    private static final class Account {
        final Set<String> blacklist = new HashSet<>();
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final List<Runnable> changeListeners = new ArrayList<>();
    private String currentUserId;

    public static ImStore get() {
        return INSTANCE;
    }

    /** Answers on the main looper, as the SDK does. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.ConnectionErrorCode error = null;
        if (currentUserId != null) {
            error = RongIMClient.ConnectionErrorCode.RC_CONNECTION_EXIST;
        } else if (token == null || token.isEmpty()) {
            error = RongIMClient.ConnectionErrorCode.RC_TOKEN_EMPTY;
        } else if (!token.startsWith(TOKEN_PREFIX) || token.length() == TOKEN_PREFIX.length()) {
            error = RongIMClient.ConnectionErrorCode.RC_TOKEN_INCORRECT;
        }
        if (error != null) {
            RongIMClient.ConnectionErrorCode e = error;
            post(() -> callback.onError(e));
            return;
        }
        String userId = token.substring(TOKEN_PREFIX.length());
        currentUserId = userId;
        post(() -> {
            callback.onDatabaseOpened(RongIMClient.DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
            callback.onSuccess(userId);
        });
        changed();
    }

    public void logout() {
        currentUserId = null;
        changed();
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    private Account account() {
        return currentUserId == null ? null : accounts.computeIfAbsent(currentUserId, k -> new Account());
    }

    /** The signed-in user's blacklist, or null when not connected. */
    public Set<String> blacklist() {
        Account a = account();
        return a == null ? null : a.blacklist;
    }

    /** The signed-in user's conversation, created on first use; null when not connected. */
    public Conversation conversation(Conversation.ConversationType type, String targetId) {
        Account a = account();
        if (a == null || type == null || targetId == null) return null;
        return a.conversations.computeIfAbsent(type.name() + ":" + targetId, k -> new Conversation(type, targetId));
    }

    /** The signed-in user's conversations, pinned first. */
    public List<Conversation> conversations() {
        List<Conversation> list = new ArrayList<>();
        Account a = account();
        if (a == null) return list;
        for (Conversation c : a.conversations.values()) if (c.isTop()) list.add(c);
        for (Conversation c : a.conversations.values()) if (!c.isTop()) list.add(c);
        return list;
    }

    /** Removes the messages sent at or before recordTime (all of them when recordTime <= 0). */
    public boolean clearMessages(Conversation.ConversationType type, String targetId, long recordTime) {
        Conversation c = conversation(type, targetId);
        if (c == null) return false;
        c.getMessages().removeIf(m -> recordTime <= 0 || m.getSentTime() <= recordTime);
        changed();
        return true;
    }

    /** Unread = messages from others not yet read, in the signed-in user's conversations of these types. */
    public int unreadCount(Conversation.ConversationType[] types) {
        int count = 0;
        for (Conversation c : conversations()) {
            boolean wanted = false;
            for (Conversation.ConversationType t : types) wanted |= t == c.getConversationType();
            if (!wanted) continue;
            for (Message m : c.getMessages()) {
                if (!m.isRead() && !m.getSenderUserId().equals(currentUserId)) count++;
            }
        }
        return count;
    }

    public void addChangeListener(Runnable r) {
        changeListeners.add(r);
    }

    public void removeChangeListener(Runnable r) {
        changeListeners.remove(r);
    }

    /** Tells the change listeners (the unread observers) on the main looper. */
    public void changed() {
        for (Runnable r : changeListeners) post(r);
    }
}
