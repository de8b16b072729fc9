/*
 * Abstract base for logic units that forwards context, keyboard, full-screen, host, gid and road
 * show id queries to the IFragment given to its constructor. Subclasses supply bindView, initData
 * and refreshData, while the view-height, keyboard-change and destroy callbacks default to doing
 * nothing. Logging goes through the fragment's logEvent under the tag from getLogTag, which
 * subclasses can override.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.live;

import android.content.Context;

import com.evtanix.ifind.tool.log.IModuleLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class LuyanBaseLogic implements ILogic {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only log checks this for null; every other delegating method dereferences it directly and
     * throws NullPointerException if the logic was built with a null fragment.
     */
    private IFragment fragment;

    public LuyanBaseLogic(IFragment fragment) {
        this.fragment = fragment;
    }

    public Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66668, new Class[0], Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        return this.fragment.getContext();
    }

    public void showKeyBoard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66670, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Showing the keyboard goes through setKeyBoardVisible(true), while hiding uses the
        // fragment's separate hideKeyBoard call rather than setKeyBoardVisible(false).
        this.fragment.setKeyBoardVisible(true);
    }

    public void hideKeyBoard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66669, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.fragment.hideKeyBoard();
    }

    public boolean isFullScreen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66671, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return this.fragment.isFullScreen();
    }

    @Override
    public void log(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 66667, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no fragment, the message is dropped silently.
        if (this.fragment != null) {
            this.fragment.logEvent(getLogTag(), msg);
        }
    }

    public String getLogTag() {
        // Default tag for log; LuyanLikeLogic returns its own tag instead.
        return "LuyanBaseLogic";
    }

    public boolean isHost() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66672, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return this.fragment.isHost();
    }

    public String getGid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66673, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.fragment.getGid();
    }

    public String getRoadShowId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66674, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.fragment.getRoadShowId();
    }

    /**
     * No-op defaults, so subclasses override only the events they need; LuyanLikeLogic's onDestroy
     * still calls super.
     */
    @Override
    public void onViewHeightChanged(int viewHeight) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onKeyBoardChange(int keyBoardHeight) {
    }

    /**
     * Host the logic delegates to; logEvent, used by log, comes from the extended IModuleLog
     * because it is not declared here.
     */
    public interface IFragment extends IModuleLog {
        Context getContext();

        String getGid();

        String getRoadShowId();

        void hideKeyBoard();

        boolean isFullScreen();

        boolean isHost();

        void setKeyBoardVisible(boolean visible);
    }
}
