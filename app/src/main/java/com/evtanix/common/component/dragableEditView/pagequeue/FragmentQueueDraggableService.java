/*
 * Builds and holds the fragment lists of three tabs from arrays of page ids, and passes the first
 * tab's list to a PageQueueEditableFragment. refreshTabFragments clears all three lists and calls
 * addPagesToTab once per array. addPagesToTab turns each id into a fragment through
 * createFragment, which uses RouterUtils, and hands it to the add method for its tab. When
 * supportNewParse is set and nodeConfigMap holds the id, the fragment is built from a new id taken
 * from startPageFrameId, and the node is registered with ZixunConfigManager under that id, so both
 * setters must run before refreshTabFragments. Without supportNewParse, the add methods refuse a
 * page id already in the list, and removeDuplicatesFromOtherTabs drops from tabs two and three any
 * page id that tab one holds.
 */
package com.evtanix.common.component.dragableEditView.pagequeue;

import androidx.fragment.app.Fragment;

import com.evtanix.android.ui.PageQueueEditableFragment;
import com.evtanix.android.uiframe.page.FragmentExtKt;
import com.evtanix.common.component.dragableEditView.pagequeue.zixun.DraggablePageQueueConfigModel.DraggablePageQueueConfigNodeModel;
import com.evtanix.common.component.dragableEditView.pagequeue.zixun.ZixunConfigManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FragmentQueueDraggableService {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; when the proxy reports a
     * call as supported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 从配置获取的第三个tab页面id
    private Integer[] thirdTabPageIdConfig = new Integer[]{};
    // 三个tab的fragment列表
    private List<Fragment> exitedTabFragments;
    /**
     * These lists start as synchronized lists, but setTabFragments can replace all three with any
     * lists, null included.
     */
    private List<Fragment> otherTabFragments;
    private List<Fragment> thirdTabFragments;
    /**
     * When true, a tab may hold the same page id twice, removeDuplicatesFromOtherTabs does
     * nothing, and ids listed in nodeConfigMap are remapped.
     */
    private boolean supportNewParse = false;
    /**
     * Keyed by page id as a decimal string, so page 200 is looked up as "200".
     */
    private HashMap<String, DraggablePageQueueConfigNodeModel> nodeConfigMap = null;
    /**
     * Next id to give a configured node; it is -1 until setStartPageFrameId runs and goes up by
     * one after each use.
     */
    private int startPageFrameId = -1;
    private Integer[] defaultTabPageIds;
    private Integer[] defaultOtherTabPageIds;
    private Integer[] thirdTabPageIds;
    private PageQueueEditableFragment editableFragment;
    private HashMap<Object, Integer> fragmentIndexMap = new HashMap<>();

    /**
     * The three arrays are kept by reference, so changes the caller makes to them show up on the
     * next refreshTabFragments.
     */
    public FragmentQueueDraggableService(Integer[] mDefaultTabPageId, Integer[] mDefaultOtherTabPageId, Integer[] thirdTabPageId) {
        this.defaultTabPageIds = mDefaultTabPageId;
        this.defaultOtherTabPageIds = mDefaultOtherTabPageId;
        this.thirdTabPageIds = thirdTabPageId;
        // Each wrapper locks single calls such as add, clear and remove.
        this.exitedTabFragments = Collections.synchronizedList(new ArrayList<>());
        this.otherTabFragments = Collections.synchronizedList(new ArrayList<>());
        this.thirdTabFragments = Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * Worked case: ids {100, 200}, nodeConfigMap holding only "200", and startPageFrameId 5000.
     * Page 100 is created as is, page 200 is created as 5000 with its node stored under 5000, and
     * the counter ends at 5001. tabType 1, 2 and 3 pick the list; any other value creates the
     * fragment and then drops it.
     */
    private void addPagesToTab(Integer[] tabPageId, int tabType) {
        if (PatchProxy.proxy(new Object[]{tabPageId, tabType}, this, changeQuickRedirect, false, 49987, new Class[]{Integer[].class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A null array or a null element throws here. The catch below then skips the rest of
            // this array, but fragments already added stay in their lists.
            for (int pageId : tabPageId) {
                int id = pageId;
                if (supportNewParse && nodeConfigMap != null && nodeConfigMap.containsKey(String.valueOf(pageId))) {
                    DraggablePageQueueConfigNodeModel node = nodeConfigMap.get(String.valueOf(pageId));
                    // 配置节点使用自增的页面id
                    if (node != null) {
                        // The node is stored under the new id before the counter moves on, so each
                        // configured entry gets its own id, even when one page id appears twice.
                        id = startPageFrameId;
                        ZixunConfigManager.Companion.getInstance().putNodeByPageId(id, node);
                        ++startPageFrameId;
                    }
                }
                // createFragment may return null, and then the id adds nothing.
                Fragment fragment = createFragment(id);
                if (fragment != null) {
                    if (tabType == 1) {
                        addExitedTabFragment(fragment);
                    } else if (tabType == 2) {
                        addOtherTabFragment(fragment);
                    } else if (tabType == 3) {
                        addThirdTabFragment(fragment);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The duplicate check compares getFragmentId values in a linear scan. A duplicate is still
     * appended when supportNewParse is set. A null list, possible after setTabFragments, makes
     * this a no-op.
     */
    public void addExitedTabFragment(Fragment newFragment) {
        if (PatchProxy.proxy(new Object[]{newFragment}, this, changeQuickRedirect, false, 49984, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        if (exitedTabFragments != null) {
            //去重
            boolean canAdd = true;
            for (Fragment fragment : exitedTabFragments) {
                if (getFragmentId(fragment) == getFragmentId(newFragment)) {
                    canAdd = false;
                    break;
                }
            }
            if (!canAdd && !supportNewParse) {
                return;
            }
            exitedTabFragments.add(newFragment);
        }
    }

    /**
     * Same rule as addExitedTabFragment, applied to the second tab's list.
     */
    public void addOtherTabFragment(Fragment newFragment) {
        if (PatchProxy.proxy(new Object[]{newFragment}, this, changeQuickRedirect, false, 49985, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        if (otherTabFragments != null) {
            //去重
            boolean canAdd = true;
            for (Fragment fragment : otherTabFragments) {
                if (getFragmentId(fragment) == getFragmentId(newFragment)) {
                    canAdd = false;
                    break;
                }
            }
            if (!canAdd && !supportNewParse) {
                return;
            }
            otherTabFragments.add(newFragment);
        }
    }

    /**
     * Same rule as addExitedTabFragment, applied to the third tab's list.
     */
    public void addThirdTabFragment(Fragment newFragment) {
        if (PatchProxy.proxy(new Object[]{newFragment}, this, changeQuickRedirect, false, 49986, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        if (thirdTabFragments != null) {
            //去重
            boolean canAdd = true;
            for (Fragment fragment : thirdTabFragments) {
                if (getFragmentId(fragment) == getFragmentId(newFragment)) {
                    canAdd = false;
                    break;
                }
            }
            if (!canAdd && !supportNewParse) {
                return;
            }
            thirdTabFragments.add(newFragment);
        }
    }

    public void setEditableFragment(PageQueueEditableFragment mEditableFragment) {
        this.editableFragment = mEditableFragment;
    }

    /**
     * Tab one wins a clash: matching fragments are removed only from tabs two and three.
     */
    public void removeDuplicatesFromOtherTabs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49982, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (supportNewParse) {
            return;
        }
        if ((exitedTabFragments != null) && (otherTabFragments != null)) {
            // 移除第一个tab中已有的fragment
            ArrayList<Fragment> sameList = new ArrayList<>();
            // The inner break collects only the first match for each tab-one fragment. Matches are
            // gathered first and removed afterwards, so no list is changed while it is being
            // iterated.
            for (Fragment fragment1 : exitedTabFragments) {
                for (Fragment fragment2 : otherTabFragments) {
                    if (getFragmentId(fragment1) == getFragmentId(fragment2)) {
                        sameList.add(fragment2);
                        break;
                    }
                }
            }
            for (Fragment fragment : sameList) {
                otherTabFragments.remove(fragment);
            }
        }

        if ((exitedTabFragments != null) && (thirdTabFragments != null)) {
            // 移除第一个tab中已有的fragment
            ArrayList<Fragment> sameList = new ArrayList<>();
            for (Fragment fragment1 : exitedTabFragments) {
                for (Fragment fragment2 : thirdTabFragments) {
                    if (getFragmentId(fragment1) == getFragmentId(fragment2)) {
                        sameList.add(fragment2);
                        break;
                    }
                }
            }
            for (Fragment fragment : sameList) {
                thirdTabFragments.remove(fragment);
            }
        }
    }

    /**
     * Page 42 becomes the URI "ifind.id/42" and is resolved against AppProvider's current
     * activity. The result is null when RouterUtils cannot resolve or instantiate a class.
     */
    public Fragment createFragment(int pageId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pageId)}, this, changeQuickRedirect, false, 49988, new Class[]{Integer.TYPE}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        return RouterUtils.createFragment(AppProvider.Companion.getActivity(), RouterUtils.buildRouterUri(pageId));
    }

    public int getStartPageFrameId() {
        return startPageFrameId;
    }

    /**
     * This page id is the key for every duplicate check in this class.
     */
    public int getFragmentId(Fragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 49989, new Class[]{Fragment.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return FragmentExtKt.getPageId2(fragment, false);
    }

    public HashMap<String, DraggablePageQueueConfigNodeModel> getNodeConfigMap() {
        return nodeConfigMap;
    }

    public Integer[] getThirdTabPageIdConfig() {
        return thirdTabPageIdConfig;
    }

    public List<Fragment> getExitedTabFragments() {
        return exitedTabFragments;
    }

    public List<Fragment> getOtherTabFragments() {
        return otherTabFragments;
    }

    public List<Fragment> getThirdTabFragments() {
        return thirdTabFragments;
    }

    /**
     * Returns the live tab-one list, not a copy. startPageFrameId is not reset, so a second
     * refresh hands configured nodes new ids: from 5000 the first run uses 5000 and 5001, the next
     * 5002 and 5003. Clashes between tabs are kept here; call removeDuplicatesFromOtherTabs
     * afterwards to clear them.
     */
    public List<Fragment> refreshTabFragments() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49981, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        exitedTabFragments.clear();
        otherTabFragments.clear();
        thirdTabFragments.clear();
        Integer[] exitedTab = defaultTabPageIds;
        Integer[] otherTab = defaultOtherTabPageIds;
        Integer[] thirdTab = thirdTabPageIds;
        // The locals alias the fields, so both branches pass the same three arrays.
        if ((exitedTab == null || exitedTab.length <= 0) && (otherTab == null || otherTab.length <= 0)) {
            this.addPagesToTab(defaultTabPageIds, 1);
            this.addPagesToTab(defaultOtherTabPageIds, 2);
            this.addPagesToTab(thirdTabPageIds, 3);
        } else {
            this.addPagesToTab(exitedTab, 1);
            this.addPagesToTab(otherTab, 2);
            this.addPagesToTab(thirdTab, 3);
        }
        return exitedTabFragments;
    }

    public boolean isSupportNewParse() {
        return supportNewParse;
    }

    /**
     * 编辑页设置进去
     *
     * @param selectIndex PageQueueEditableFragment setFragmentList需要重新设置selectIndex
     */
    public void selectPage(int selectIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectIndex)}, this, changeQuickRedirect, false, 49983, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An index outside tab one's list, or no editable fragment, leaves the editor untouched.
        // The list is passed live, not copied.
        if (editableFragment != null && selectIndex >= 0 && selectIndex < exitedTabFragments.size()) {
            editableFragment.setFragmentList(exitedTabFragments, selectIndex);
        }
    }

    /**
     * Must be called before refreshTabFragments for configured nodes to get ids from this value.
     */
    public void setStartPageFrameId(int defaultStartPageFrameId) {
        this.startPageFrameId = defaultStartPageFrameId;
    }

    public void setNodeConfigMap(HashMap<String, DraggablePageQueueConfigNodeModel> nodeConfigMap) {
        this.nodeConfigMap = nodeConfigMap;
    }

    public void setSupportNewParse(boolean supportNewParse) {
        this.supportNewParse = supportNewParse;
    }

    /**
     * The lists are replaced by reference, and later adds, clears and duplicate checks work on the
     * caller's lists.
     */
    public void setTabFragments(List<Fragment> mExitedTabFragments, List<Fragment> mOtherTabFragments, List<Fragment> mThirdTabFragments) {
        this.exitedTabFragments = mExitedTabFragments;
        this.otherTabFragments = mOtherTabFragments;
        this.thirdTabFragments = mThirdTabFragments;
    }

    public void setThirdTabPageIdConfig(Integer[] thirdTabPageIdConfig) {
        this.thirdTabPageIdConfig = thirdTabPageIdConfig;
    }

    /**
     * Once this runs, selectPage does nothing until setEditableFragment is called again.
     */
    public void clearEditableFragment() {
        editableFragment = null;
    }
}
