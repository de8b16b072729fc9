/*
 * Shows one of several inflated layouts inside the bar and switches between them as the page
 * queue's focused page changes. setData or setResIds installs the layout ids and clears the state,
 * then setNaviBar records the wanted index and posts it to NaviHandler. NaviHandler inflates that
 * layout on first use, caches it in views and makes it the bar's only child. The fields
 * currentIndex, resIds and views are shared by both paths. setResIds must run before any other
 * index is shown, because the handler reads both arrays. onBackground and onForeground are
 * forwarded only to the current view, and only when it is a Component.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.navi.IPageQueueNavi;
import com.evtanix.ifind.tool.navi.NaviBarBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MultiPageQueueNaviBar extends LinearLayout implements IPageQueueNavi {
    /**
     * Checked by each PatchProxy.proxy guard; when the guard reports the call as supported, the
     * method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Layout resource ids indexed by page index, parallel to views.
     */
    private int[] resIds;

    /**
     * Cache of inflated pages, with null until a page is first shown. It is rebuilt empty on every
     * setResIds, so views inflated for older ids are dropped.
     */
    private View[] views;

    /**
     * -1 means no page has been chosen. It is set in setNaviBar before the handler has actually
     * swapped the view in.
     */
    private int currentIndex = -1;


    private static final String KEY_NAVI_INDEX = "navi_index";

    private static final int MSG_SWITCH_PAGE = 1;

    /**
     * A Handler built with no looper argument binds to the looper of the thread that creates this
     * bar, so page swaps run on that thread.
     */
    private NaviHandler naviHandler = new NaviHandler();


    public MultiPageQueueNaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiPageQueueNaviBar(Context context) {
        super(context);
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18413, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // views[currentIndex] can still be null if the posted switch has not run yet; instanceof
        // is then false and nothing is forwarded.
        if (currentIndex != -1 && (views[currentIndex] instanceof Component)) {
            ((Component) views[currentIndex]).onBackground();
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18414, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (currentIndex != -1 && (views[currentIndex] instanceof Component)) {
            ((Component) views[currentIndex]).onForeground();
        }
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void lock() {
    }


    @Override
    public void scrollTabToIndex(int index) {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
    }

    @Override
    public int OnNotifyProcess(String url) {
        // Reports 0 whatever url is given.
        return 0;
    }

    @Override
    public void pageQueueFocusPageChange(int pageQueueId, int controllerId, int controllerIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageQueueId), new Integer(controllerId), new Integer(controllerIndex)}, this, changeQuickRedirect, false, 18415, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only controllerIndex selects the page; pageQueueId and controllerId are not used.
        setNaviBar(controllerIndex);
    }

    @Override
    public void setData(NaviBarBean naviBarBean) {
        if (PatchProxy.proxy(new Object[]{naviBarBean}, this, changeQuickRedirect, false, 18416, new Class[]{NaviBarBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean is ignored and the previous layouts stay in place.
        if (naviBarBean != null) {
            setResIds(naviBarBean.getLayoutIds(), naviBarBean.getFocusPageIndex());
        }
    }

    public void setNaviBar(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 18412, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Repeats and -1 are no-ops. For example, with currentIndex 2, setNaviBar(2) posts
        // nothing, while setNaviBar(3) sets 3 and posts a switch.
        if (currentIndex != index && index != -1) {
            currentIndex = index;
            Message message = new Message();
            Bundle bundle = new Bundle();
            // The index travels in the message's Bundle under KEY_NAVI_INDEX and is read back
            // under the same key in handleMessage.
            bundle.putInt(KEY_NAVI_INDEX, index);
            message.setData(bundle);
            // 1 is MSG_SWITCH_PAGE, the only what value the handler acts on.
            message.what = 1;
            naviHandler.sendMessage(message);
        }
    }

    public void setResIds(int[] naviBarResIds, int initIndex) {
        if (PatchProxy.proxy(new Object[]{naviBarResIds, new Integer(initIndex)}, this, changeQuickRedirect, false, 18411, new Class[]{int[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.resIds = naviBarResIds;
        this.views = new View[naviBarResIds.length];
        // The current index is cleared so that initIndex is always posted and the new layouts
        // are shown.
        currentIndex = -1;
        setNaviBar(initIndex);
    }

    public class NaviHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        NaviHandler() {
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 18417, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }

            if (message.what == MSG_SWITCH_PAGE) {
                int index = SecurityBundleUtils.getInt(message.getData(), KEY_NAVI_INDEX);
                if (views[index] == null) {
                    // getContext() is cast to Activity, so the bar has to be created with an
                    // Activity context.
                    LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();
                    // The page is inflated with a null root, so params from the XML root are not
                    // applied; MATCH_PARENT params are supplied when it is added. The cached view
                    // is reused on later switches.
                    views[index] = layoutInflater.inflate(resIds[index], null);
                }
                if (views[index] != null) {
                    // Clearing the children first keeps exactly one page in the bar.
                    removeAllViews();
                    // The page fills the bar.
                    addView(views[index], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                }
            }
        }
    }
}
