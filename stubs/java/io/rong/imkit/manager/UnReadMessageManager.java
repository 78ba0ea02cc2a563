// Replacement for the RongCloud IM SDK (not served here): only what the app calls, kept in memory.
package io.rong.imkit.manager;

import io.rong.imlib.ImStore;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

/** Tells each observer the unread count of its conversation types now and after every change. */
public class UnReadMessageManager {
    private static final UnReadMessageManager INSTANCE = new UnReadMessageManager();
    private final Map<IUnReadMessageObserver, Runnable> observers = new HashMap<>();

    public interface IUnReadMessageObserver {
        void onCountChanged(int count);
    }

    public static UnReadMessageManager getInstance() {
        return INSTANCE;
    }

    public void addObserver(Conversation.ConversationType[] types, IUnReadMessageObserver observer) {
        Runnable tell = () -> observer.onCountChanged(ImStore.get().unreadCount(types));
        observers.put(observer, tell);
        ImStore.get().addChangeListener(tell);
        ImStore.post(tell);
    }

    public void removeObserver(IUnReadMessageObserver observer) {
        ImStore.get().removeChangeListener(observers.remove(observer));
    }
}
