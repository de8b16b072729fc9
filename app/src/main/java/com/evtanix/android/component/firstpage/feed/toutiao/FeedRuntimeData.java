/*
 * Process-wide singleton that holds feed runtime state: display flags, and two lazily created
 * RxJava PublishSubjects that push received "delete news" timestamps and refresh rates to
 * subscribers. It wraps one FeedActiveControl. The constructor registers the singleton as a
 * listener of that control. Refresh start, stop and listener calls are forwarded to the control,
 * and attachTabWidget and detachTabWidget add or remove it as a click and state listener of
 * TabWidgetControl for tab 0. Received values are persisted first and then emitted, but only to a
 * subject that some caller has already obtained through its getter.
 */
package com.evtanix.android.component.firstpage.feed.toutiao;

import android.text.TextUtils;

import com.evtanix.android.component.firstpage.feed.tab.FeedActiveControl;
import com.evtanix.android.component.firstpage.feed.tab.IActiveRefresh;
import com.evtanix.android.component.firstpage.feed.tab.TabWidgetControl;
import com.evtanix.android.component.firstpage.feed.tab.ToutiaoUtils;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.subjects.PublishSubject;

public class FeedRuntimeData implements IActiveRefresh {
    private static volatile FeedRuntimeData instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This class sets the field only in its initializer, so canLoadUri and isActive both return
     * true.
     */
    private boolean active = true;
    private boolean noPic;
    // Wifi下是否自动播放视频
    private boolean autoPlayWifi;
    // 直播tab 推荐 自动漂移
    private boolean liveAutoDrift;
    private boolean notifiedFollowStatus;
    // 直播间-是否已经出现过多条消息的tip
    private int notifiedLgtMsg;
    /**
     * This stays null until getDelNewsSubject is first called. Until then, receiveDelFeedNews
     * still persists the timestamp but emits nothing.
     */
    private PublishSubject<String> delNewsSubject;
    /**
     * This stays null until getRefreshRateSubject is first called. Before that, receiveRefreshRate
     * stores the rate without emitting it.
     */
    private PublishSubject<Long> refreshRateSubject;
    /**
     * This is the single control that owns the refresh listeners and is registered with
     * TabWidgetControl.
     */
    private FeedActiveControl activeControl = new FeedActiveControl();

    public static FeedRuntimeData getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22637, new Class[0], FeedRuntimeData.class);
        if (result.isSupported) {
            return (FeedRuntimeData) result.result;
        }
        // Double-checked locking around the instance; the field is volatile.
        if (instance == null) {
            synchronized (FeedRuntimeData.class) {
                if (instance == null) {
                    instance = new FeedRuntimeData();
                }
            }
        }
        return instance;
    }

    private FeedRuntimeData() {
        // The singleton registers itself as a listener of its own control. Its activeUpRefresh and
        // activeBottomRefresh bodies are empty.
        activeControl.addRefreshListener(this);
    }

    public PublishSubject<String> getDelNewsSubject() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22642, new Class[0], PublishSubject.class);
        if (result.isSupported) {
            return (PublishSubject) result.result;
        }
        // The subject is created on the first call. Later calls return the same instance, so all
        // subscribers share one stream.
        if (delNewsSubject == null) {
            delNewsSubject = PublishSubject.create();
        }
        return delNewsSubject;
    }

    public PublishSubject<Long> getRefreshRateSubject() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22643, new Class[0], PublishSubject.class);
        if (result.isSupported) {
            return (PublishSubject) result.result;
        }
        if (refreshRateSubject == null) {
            refreshRateSubject = PublishSubject.create();
        }
        return refreshRateSubject;
    }

    public void clear() {
    }

    @Override
    public void activeUpRefresh(int tabType) {
    }

    /**
     * startRefresh maps to the control's bottom-refresh notification, while stopRefresh maps to
     * the up-refresh one.
     */
    public void startRefresh(int tabType) {
        if (PatchProxy.proxy(new Object[]{new Integer(tabType)}, this, changeQuickRedirect, false, 22647, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        activeControl.notifyBottomRefresh(tabType);
    }

    public void stopRefresh(int tabType) {
        if (PatchProxy.proxy(new Object[]{new Integer(tabType)}, this, changeQuickRedirect, false, 22646, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        activeControl.notifyUpRefresh(tabType);
    }

    @Override
    public void activeBottomRefresh(int tabType) {

    }

    /**
     * Listener bookkeeping is left entirely to activeControl.
     */
    public void addRefreshListener(IActiveRefresh refresh) {
        if (PatchProxy.proxy(new Object[]{refresh}, this, changeQuickRedirect, false, 22640, new Class[]{IActiveRefresh.class}, Void.TYPE).isSupported) {
            return;
        }
        activeControl.addRefreshListener(refresh);
    }

    public void removeRefreshListener(IActiveRefresh refresh) {
        if (PatchProxy.proxy(new Object[]{refresh}, this, changeQuickRedirect, false, 22641, new Class[]{IActiveRefresh.class}, Void.TYPE).isSupported) {
            return;
        }
        activeControl.removeRefreshListener(refresh);
    }

    /**
     * The uri argument is ignored, and the result is the active flag alone.
     */
    public boolean canLoadUri(String uri) {
        return active;
    }

    /**
     * fragment 生命周期解绑
     */
    public void detachTabWidget() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22638, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This removes both registrations made in attachTabWidget. The tab index 0 must match the
        // one used there.
        TabWidgetControl.getInstance().removeTabClick(activeControl);
        TabWidgetControl.getInstance().removeTabState(0, activeControl);
    }

    /**
     * fragment 生命周期绑定
     */
    public void attachTabWidget() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22639, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 监听tab状态和重新点击
        TabWidgetControl.getInstance().addTabState(0, activeControl);
        TabWidgetControl.getInstance().addTabClick(activeControl);
    }

    public void resetTabWidget() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tab 0 is the index used by every attach, detach and state call in this class.
        TabWidgetControl.getInstance().setTabState(0, TAB_STATE_NONE);
    }

    /**
     * These are the state values passed to setTabState for tab 0: reset uses NONE, and the three
     * show methods use ONE, TWO and THREE.
     */
    private static final int TAB_STATE_NONE = 0;
    private static final int TAB_STATE_ONE = 1;
    private static final int TAB_STATE_TWO = 2;
    private static final int TAB_STATE_THREE = 3;

    public void showTabWidgetOne() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TabWidgetControl.getInstance().setTabState(0, TAB_STATE_ONE);
    }

    public void showTabWidgetTwo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22651, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TabWidgetControl.getInstance().setTabState(0, TAB_STATE_TWO);
    }

    public void showTabWidgetThree() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22650, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TabWidgetControl.getInstance().setTabState(0, TAB_STATE_THREE);
    }

    /**
     * 收到使feed新闻去重的指令
     *
     * @param timestamp 新闻的时间戳
     */
    public void receiveDelFeedNews(String timestamp) {
        if (PatchProxy.proxy(new Object[]{timestamp}, this, changeQuickRedirect, false, 22644, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(ToutiaoUtils.TAG, "receiveDelFeedNews timeStamp=" + timestamp);
        // Repeated instructions are deduplicated against the stored value. For example, if "100"
        // is stored, receiving "100" does nothing, while receiving "200" saves it and then emits
        // it. TextUtils.equals treats two nulls as equal.
        if (TextUtils.equals(ToutiaoUtils.getDelNewsTimeStamp(), timestamp)) {
            return;
        }
        ToutiaoUtils.saveDelNewsTimeStamp(timestamp);
        // RxJava 2 subjects reject null values, so a null timestamp is never passed to onNext.
        if (delNewsSubject != null && timestamp != null) {
            delNewsSubject.onNext(timestamp);
        }
    }

    /**
     * 接收刷新频率
     *
     * @param rate 刷新频率
     */
    public void receiveRefreshRate(long rate) {
        if (PatchProxy.proxy(new Object[]{new Long(rate)}, this, changeQuickRedirect, false, 22645, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(ToutiaoUtils.TAG, "receiveRefreshRate rate=" + rate);
        // Unlike the timestamp, the rate uses the multi-process commit and is not deduplicated, so
        // every call stores it and then emits it.
        SPUtils.commitLongMultiProcessDefault("sp_firstpage", "sp_key_feed_refresh_rate", rate);
        if (refreshRateSubject != null) {
            refreshRateSubject.onNext(rate);
        }
    }

    public boolean isNoPic() {
        return noPic;
    }

    /**
     * These flags are plain in-memory fields with no persistence, so they keep their values only
     * for the life of the singleton.
     */
    public void setNoPic(boolean noPic) {
        this.noPic = noPic;
    }

    public boolean isAutoPlayWifi() {
        return autoPlayWifi;
    }

    public void setAutoPlayWifi(boolean autoPlayWifi) {
        this.autoPlayWifi = autoPlayWifi;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isNotifiedFollowStatus() {
        return notifiedFollowStatus;
    }

    public void setNotifiedFollowStatus(boolean notifiedFollowStatus) {
        this.notifiedFollowStatus = notifiedFollowStatus;
    }

    public boolean isLiveAutoDrift() {
        return liveAutoDrift;
    }

    public void setLiveAutoDrift(boolean liveAutoDrift) {
        this.liveAutoDrift = liveAutoDrift;
    }

    public int getNotifiedLgtMsg() {
        return notifiedLgtMsg;
    }

    public void setNotifiedLgtMsg(int notifiedLgtMsg) {
        this.notifiedLgtMsg = notifiedLgtMsg;
    }
}
