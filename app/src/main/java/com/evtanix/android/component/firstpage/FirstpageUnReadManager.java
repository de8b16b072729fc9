package com.evtanix.android.component.firstpage;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 首页入口未读（红点）管理
 * <p>
 * Keeps which entries (tools by name, modules by id) have something unread. An entry becomes read
 * when it is opened; the marks belong to the signed-in user and are cleared when the user changes.
 * Listeners hear every change on the main thread, with what caused it.
 */
public class FirstpageUnReadManager {

    public static final String FROM_SET_UNREAD = "setUnread";
    public static final String FROM_TELL_READ = "tellRead";
    public static final String FROM_REFRESH = "refresh";

    private static volatile FirstpageUnReadManager instance;

    private final Set<String> unreadItems = ConcurrentHashMap.newKeySet();
    private final List<IsUnReadListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Told when an entry's unread state may have changed.
     */
    public interface IsUnReadListener {
        void unReadStateChanged(String fromType);
    }

    private FirstpageUnReadManager() {
    }

    public static FirstpageUnReadManager getInstance() {
        if (instance == null) {
            synchronized (FirstpageUnReadManager.class) {
                if (instance == null) {
                    instance = new FirstpageUnReadManager();
                }
            }
        }
        return instance;
    }

    public void addUnReadListener(IsUnReadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeUnReadListener(IsUnReadListener listener) {
        listeners.remove(listener);
    }

    public void setUnread(String itemId, boolean unread) {
        if (itemId == null) {
            return;
        }
        boolean changed = unread ? unreadItems.add(itemId) : unreadItems.remove(itemId);
        if (changed) {
            notifyListeners(FROM_SET_UNREAD);
        }
    }

    public boolean isUnRead(String itemId) {
        return itemId != null && unreadItems.contains(itemId);
    }

    public int getUnreadCount() {
        return unreadItems.size();
    }

    /**
     * The entry with this id was opened.
     */
    public void tellRead(String itemId) {
        if (itemId != null && unreadItems.remove(itemId)) {
            notifyListeners(FROM_TELL_READ);
        }
    }

    /**
     * The tool with this name was opened.
     */
    public void tellReadStatus(String appName) {
        tellRead(appName);
    }

    /**
     * The user changed: the previous user's marks are dropped.
     */
    public void refresh() {
        unreadItems.clear();
        notifyListeners(FROM_REFRESH);
    }

    /**
     * Asks the listeners to show the current marks again.
     */
    public void refreshUnRead() {
        notifyListeners(FROM_REFRESH);
    }

    private void notifyListeners(final String fromType) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyListeners(fromType);
                }
            });
            return;
        }
        for (IsUnReadListener listener : listeners) {
            listener.unReadStateChanged(fromType);
        }
    }
}
