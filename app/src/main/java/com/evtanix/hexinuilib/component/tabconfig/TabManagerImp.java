/*
 * Walks a tab page's view tree to gather lifecycle components and a top-view-mode listener into
 * caller-owned SparseArrays keyed by tab index. It also turns integer event codes into lifecycle
 * calls on one gathered list. The caller keeps the arrays and later passes a list back to
 * dispatchEvent.
 */
package com.evtanix.hexinuilib.component.tabconfig;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理tab派发的事件
 */
public class TabManagerImp implements TabManagerInterface {
    private static final String TAG = "TabManagerImp";

    @Override
    public void collectTabComponents(ViewGroup rootview, int tabIndex, SparseArray<List<Component>> tabComponentsArray) {
        // A null root or array is logged and ignored.
        if (rootview == null || tabComponentsArray == null) {
            Log.debug(TAG, "findTabComponents():rootview=" + rootview + ", tabComponentsArray=" + tabComponentsArray);
            return;
        }

        // Each recursive call fetches the same list for tabIndex, so nested finds append to one
        // list; duplicates are not removed, so collecting the same tree twice lists each component
        // twice.
        List<Component> tabComponents = getOrCreateComponents(tabComponentsArray, tabIndex);

        // A Component root is taken whole and its children are not searched, and the same holds
        // for each Component child below, so only the outermost component on each branch is
        // collected.
        if (rootview instanceof Component) {
            tabComponents.add((Component) rootview);
        } else {
            final int size = rootview.getChildCount();
            for (int i = 0; i < size; i++) {
                View child = rootview.getChildAt(i);
                if (child instanceof Component) {
                    tabComponents.add((Component) child);
                } else if (child instanceof ViewGroup) {
                    collectTabComponents((ViewGroup) child, tabIndex, tabComponentsArray);
                }
            }
        }
    }

    /**
     * Creates and stores an empty list for a new index, so callers can append without a null
     * check.
     */
    private List<Component> getOrCreateComponents(SparseArray<List<Component>> tabComponentsArray, final int tabIndex) {
        List<Component> tabComponents = tabComponentsArray.get(tabIndex);
        if (tabComponents == null) {
            tabComponents = new ArrayList<>();
            tabComponentsArray.put(tabIndex, tabComponents);
        }
        return tabComponents;
    }

    @Override
    public void dispatchEvent(int eventId, List<Component> tabComponents) {
        if (tabComponents != null) {
            int size = tabComponents.size();
            for (int index = 0; index < size; index++) {
                Component component = tabComponents.get(index);
                switch (eventId) {
                    case 2:
                        component.onForeground();
                        break;
                    case 1:
                        component.onBackground();
                        break;
                    case 9:
                        component.onActivity();
                        break;
                    case 3:
                        component.onRemove();
                        break;
                }

                // Network hooks run after the lifecycle call for the same component: code 6 only
                // triggers request() on TabNetWorkClient items, and code 1 follows onBackground
                // with onRequestRemove.
                if (eventId == 6 && component instanceof TabNetWorkClient) {
                    ((TabNetWorkClient) component).request();
                } else if (eventId == 1 && component instanceof TabNetWorkClient) {
                    ((TabNetWorkClient) component).onRequestRemove();
                }
            }
        }
    }

    @Override
    public void collectTopViewModeListeners(ViewGroup rootview, int tabIndex, SparseArray<ITopViewModeListener> topViewModeListeners) {
        if (tabIndex < 0 || topViewModeListeners == null) {
            return;
        }

        if (rootview instanceof ITopViewModeListener) {
            topViewModeListeners.put(tabIndex, (ITopViewModeListener) rootview);
        } else if (rootview != null) {
            final int size = rootview.getChildCount();
            for (int i = 0; i < size; i++) {
                View child = rootview.getChildAt(i);
                if (child instanceof ITopViewModeListener) {
                    topViewModeListeners.put(tabIndex, (ITopViewModeListener) child);
                    break;
                } else if (child instanceof ViewGroup) {
                    collectTopViewModeListeners((ViewGroup) child, tabIndex, topViewModeListeners);
                }
            }
        }
    }
}
