/*
 * Runs an edit mode for a pager of tab fragments: tapping the edit layout fills a
 * DraggableEditView with item beans built from three fragment lists held by the queue bean's
 * service. Drag moves and drops write the reordered lists back to that service, select a page and
 * refresh the pager. Entering or leaving edit mode swaps the edit icon, hides or shows the tab
 * bar, and hides or shows the activity's container. The edit view is created lazily by
 * showEditView and then reused, so showEditView (directly or through attachActivity) has to run
 * before the edit view can call back, and close or onBackground tear it down and restore normal
 * mode.
 */
package com.evtanix.common.component.dragableEditView.pagequeue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.zixun.ZixunContainerFragment;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.uiframe.page.FragmentExtKt;
import com.evtanix.common.component.dragableEditView.cache.CacheDraggableItemViewBean;
import com.evtanix.common.component.dragableEditView.model.DraggableItemViewBean;
import com.evtanix.common.component.dragableEditView.model.DraggableViewBean;
import com.evtanix.common.component.dragableEditView.view.AbsScrollView;
import com.evtanix.common.component.dragableEditView.view.DraggableEditView;
import com.evtanix.common.component.dragableEditView.view.OnDraggableActionListener;
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener;
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener1;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.hxcbas.NewCBASUtil;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.TabActivity;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves the edit view as its drag listener, close listener, back handler and click gate, so
 * showEditView hands this one object to DraggableEditView in several roles.
 */
public class FragmentQueueDraggableManager implements OnDraggableActionListener, DraggableEditView.IDraggableEVCloseBnListener, IBackActionListener1, AbsScrollView.ICanClickListener, Component {

    /**
     * Read by every PatchProxy check below; when PatchProxy reports a call as supported, the
     * method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private DraggableEditView editView;
    private LinearLayout editLayout;
    private ImageView editIcon;
    private View rootView;
    private FrameLayout container;
    private FragmentQueueDraggableBean queueBean;
    private ViewPager2 viewPager;
    /**
     * Zero means no click has been accepted yet; otherwise the time in milliseconds of the last
     * accepted click, which canClick measures from.
     */
    private long lastClickTime = 0;
    private final long clickInterval = 1000;
    /**
     * Null or empty suppresses the edit-click event in reportEditClick; set through setPageCbas.
     */
    private String pageCbas = null;

    /**
     * Looks its views up in the given root, so that layout must contain the edit layout, since a
     * click listener is attached to it at once; queueBean is dereferenced without a check in
     * showEditView and updateQueueFromBean, so it must be non-null before those run.
     */
    public FragmentQueueDraggableManager(View view, FragmentQueueDraggableBean queueBean) {
        this.rootView = view;
        editLayout = rootView.findViewById(R.id.ll_edit);
        editIcon = rootView.findViewById(R.id.iv_edit);
        viewPager = rootView.findViewById(com.fennevex.R.id.viewPager2);
        this.queueBean = queueBean;
        editLayout.setOnClickListener(v -> onEditClick(v));
    }

    @Override
    public void onDragStart(DraggableEditView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 49963, new Class[]{DraggableEditView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Marks the queue as edited as soon as a drag begins, before any item has been dropped.
        if (queueBean != null) {
            queueBean.saveEditedState(true);
        }
    }

    /**
     * Edit mode shows the close icon, hides the tab bar and hides the container; leaving it
     * reverses all three. The container is only touched when it holds children, so an empty
     * container keeps its visibility.
     */
    private void updateEditState(boolean isEdit) {
        if (PatchProxy.proxy(new Object[]{new Byte(isEdit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 49978, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (editIcon != null) {
            if (isEdit) {
                SkinManager.getInstance().setImageResource(editIcon, R.drawable.icon_edit_close);
            } else {
                SkinManager.getInstance().setImageResource(editIcon, R.drawable.hangqing_add_tab_icon);
            }
        }
        MiddlewareProxy.setTabBarVisible(!isEdit);
        if (container != null && container.getChildCount() > 0) {
            container.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        }
    }

    private void clearQueue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49975, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        queueBean.getService();
    }

    @Override
    public void onDraggableItemStart(DraggableEditView view, DraggableViewBean draggableViewBean, DraggableItemViewBean itemViewBean, int tag) {
        if (PatchProxy.proxy(new Object[]{view, draggableViewBean, itemViewBean, new Integer(tag)}, this, changeQuickRedirect, false, 49972, new Class[]{DraggableEditView.class, DraggableViewBean.class, DraggableItemViewBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only refreshes here; the fragment lists change on move or drop, not when an item is
        // picked up.
        if (queueBean != null) {
            queueBean.refreshView();
        }

    }

    @Override
    public void onDraggableItemDrop(DraggableEditView view, DraggableViewBean draggableViewBean, DraggableItemViewBean itemViewBean, int tag) {
        if (PatchProxy.proxy(new Object[]{view, draggableViewBean, itemViewBean, new Integer(tag)}, this, changeQuickRedirect, false, 49971, new Class[]{DraggableEditView.class, DraggableViewBean.class, DraggableItemViewBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Drop and move take the same path, so the service's lists follow the edit view's order
        // throughout a drag, not only at the end.
        updateQueueFromBean(draggableViewBean, itemViewBean, tag);
    }

    @Override
    public void onDraggableItemMove(DraggableEditView view, DraggableViewBean draggableViewBean, DraggableItemViewBean itemViewBean, int tag) {
        if (PatchProxy.proxy(new Object[]{view, draggableViewBean, itemViewBean, new Integer(tag)}, this, changeQuickRedirect, false, 49973, new Class[]{DraggableEditView.class, DraggableViewBean.class, DraggableItemViewBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        updateQueueFromBean(draggableViewBean, itemViewBean, tag);
    }

    /**
     * Rebuilds the three fragment lists from the bean's item lists, keeping only payloads that are
     * Fragments; a null item list becomes an empty one. For example, added items with payloads F1,
     * a String and F2 yield the list F1, F2.
     */
    private void updateQueueFromBean(DraggableViewBean draggableViewBean, DraggableItemViewBean itemViewBean, int tag) {
        if (PatchProxy.proxy(new Object[]{draggableViewBean, itemViewBean, new Integer(tag)}, this, changeQuickRedirect, false, 49974, new Class[]{DraggableViewBean.class, DraggableItemViewBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without a service or a bean nothing is written and nothing is refreshed.
        if (queueBean.getService() == null || draggableViewBean == null) {
            return;
        }
        List<Fragment> addedItems = new ArrayList<>();
        List<Fragment> otherItems = new ArrayList<>();
        List<Fragment> thirdItems = new ArrayList<>();
        List<DraggableItemViewBean> addItems = draggableViewBean.getAddedItems();
        if (addItems != null) {
            for (int i = 0; i < addItems.size(); i++) {
                Object o = addItems.get(i).getPayload();
                if (o instanceof Fragment) {
                    addedItems.add((Fragment) o);
                }
            }
        }
        List<DraggableItemViewBean> otherItemBean = draggableViewBean.getOtherItems();
        if (otherItemBean != null) {
            for (int i = 0; i < otherItemBean.size(); i++) {
                Object o = otherItemBean.get(i).getPayload();
                if (o instanceof Fragment) {
                    otherItems.add((Fragment) o);
                }
            }
        }
        List<DraggableItemViewBean> thirdItemBean = draggableViewBean.getThirdItems();
        if (thirdItemBean != null) {
            for (int i = 0; i < thirdItemBean.size(); i++) {
                Object o = thirdItemBean.get(i).getPayload();
                if (o instanceof Fragment) {
                    thirdItems.add((Fragment) o);
                }
            }
        }
        // The lists are written first so that selectPage resolves tag against the new order, and
        // the refresh comes last so the pager shows both changes.
        queueBean.getService().setTabFragments(addedItems, otherItems, thirdItems);
        queueBean.getService().selectPage(tag);
        queueBean.refreshView();

    }

    /**
     * A ZixunContainerFragment supplies its own page name; any other fragment is labelled with its
     * page title from FragmentExtKt.
     */
    public static String getFragmentName(Fragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 49979, new Class[]{Fragment.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (fragment instanceof ZixunContainerFragment) {
            return ((ZixunContainerFragment) fragment).getPageName();
        }
        return FragmentExtKt.getPageTitle(fragment);
    }

    /**
     * Makes one CacheDraggableItemViewBean per fragment, in list order, labelled by
     * getFragmentName and carrying the fragment itself as payload, which updateQueueFromBean reads
     * back after a drag.
     */
    private List<DraggableItemViewBean> buildItemBeans(List<Fragment> list, boolean isSupportNewPageParse) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list, new Byte(isSupportNewPageParse ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 49970, new Class[]{List.class, Boolean.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // With no queue bean both arrays are null, and no item is marked undeletable or fixed.
        Integer[] ids = queueBean != null ? queueBean.unDeleteablePageIds : null;
        Integer[] fixed = queueBean != null ? queueBean.fixPageIds : null;
        List<DraggableItemViewBean> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CacheDraggableItemViewBean itemViewBean = new CacheDraggableItemViewBean();
            itemViewBean.setContent(getFragmentName(list.get(i)));
            itemViewBean.setPayload(list.get(i));

            // The router page ID is what the configured ID arrays are matched against.
            int pageId = FragmentExtKt.getRouterPageId(list.get(i));
            itemViewBean.initCacheFlag(list.get(i));
            // A page ID found in unDeleteablePageIds makes the item undeletable, stopping at the
            // first match; with ids 3 and 7 and pageId 7, setDeleteable(false) is called once.
            if (ids != null) {
                for (int id : ids) {
                    if (id == pageId) {
                        itemViewBean.setDeleteable(false);
                        break;
                    }
                }
            }
            // Every match in fixPageIds sets the fixed flag, so a repeated ID only sets it again.
            if (fixed != null) {
                for (int id : fixed) {
                    if (id == pageId) {
                        itemViewBean.setFix(true);
                    }
                }
            }
            list1.add(itemViewBean);
        }
        return list1;

    }

    private void onEditClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 49980, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        openEditView();
    }

    /**
     * Gated by canClick, so a second tap within one second does nothing; the show reports, the
     * edit-click event and clearQueue then run before the edit view is checked.
     */
    private void openEditView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49964, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!canClick()) return;
        if (queueBean != null) {
            String showBtnMaidian = queueBean.showBtnMaidian;
            if (showBtnMaidian != null) MiddlewareProxy.reportBehavior(showBtnMaidian);
        }
        if (queueBean != null) {
            String showBtnCBAS = queueBean.showBtnCBAS;
            if (showBtnCBAS != null) MiddlewareProxy.sendCbasJump(showBtnCBAS, -1);
        }
        reportEditClick();
        clearQueue();
        // Opens only when an edit view already exists, as created by showEditView, and its
        // animation has ended, so a tap during an open or close animation still reports but does
        // not reopen.
        if (editView != null && editView.isAnimationFinished()) {
            updateEditState(true);
            // The activity comes from the edit layout's context, and false marks this as an open
            // from the edit button rather than a quick change.
            Activity activity = ActivityUtil.getActivity(editLayout.getContext());
            showEditView(activity, false);
        }
    }

    // Throttles clicks: rejects any click within clickInterval ms of the last accepted one.
    @Override
    public boolean canClick() {
        // The first call always succeeds and records its time; after that, with a base of 1000, a
        // click at 1400 is rejected and leaves the base as is, while one at 2100 is accepted and
        // becomes the new base.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49965, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (lastClickTime == 0) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < clickInterval) {
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }

    /**
     * The event ID is pageCbas with a fixed suffix, so a pageCbas of abc sends abc_dir_zksq.
     */
    private void reportEditClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49976, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pageCbas != null && !pageCbas.isEmpty()) {
            NewCBASUtil.Companion.getInstance().sendEventById(pageCbas + "_dir_zksq", Action.CLICK);
        }
    }

    /**
     * Treats tag as an index into the exited tab fragments, maps that fragment's page ID to a key,
     * and sends a tab-switch click with the key as itemName; a missing or empty key sends nothing.
     */
    private void reportTabSwitch(FragmentQueueDraggableService service, Map<Integer, String> pageMaidianMap, int tag) {
        if (PatchProxy.proxy(new Object[]{service, pageMaidianMap, new Integer(tag)}, this, changeQuickRedirect, false, 49968, new Class[]{FragmentQueueDraggableService.class, Map.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Fragment fragment = service.getExitedTabFragments().get(tag);
        if (fragment != null) {
            String cbasKey = pageMaidianMap.get(FragmentExtKt.getRouterPageId(fragment));
            if (cbasKey != null && cbasKey.length() > 0) {
                NewCBASBuilder cbasBuilder = new NewCBASBuilder();
                cbasBuilder.addParam("itemName", cbasKey).send(queueBean.getNewQueueCbasPrefix() + "_ziXunTab_tabSwitch", Action.CLICK, false);
            }

        }
    }

    /**
     * Same lookup as reportTabSwitch, but the key found is reported through
     * MiddlewareProxy.reportBehavior instead of a CBAS event.
     */
    private void sendTabClick(FragmentQueueDraggableService service, Map<Integer, String> pageMaidianMap, int tag) {
        if (PatchProxy.proxy(new Object[]{service, pageMaidianMap, new Integer(tag)}, this, changeQuickRedirect, false, 49966, new Class[]{FragmentQueueDraggableService.class, Map.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Fragment fragment = service.getExitedTabFragments().get(tag);
        if (fragment != null) {
            String maidian = pageMaidianMap.get(FragmentExtKt.getRouterPageId(fragment));
            if (maidian != null && maidian.length() > 0) {
                MiddlewareProxy.reportBehavior(maidian);
            }
        }
    }

    /**
     * Same lookup again, sent as a SHOW event whose ID is the queue prefix alone, with the key as
     * the name parameter.
     */
    private void reportTabShow(FragmentQueueDraggableService service, Map<Integer, String> pageMaidianMap, int tag) {
        if (PatchProxy.proxy(new Object[]{service, pageMaidianMap, new Integer(tag)}, this, changeQuickRedirect, false, 49967, new Class[]{FragmentQueueDraggableService.class, Map.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Fragment fragment = service.getExitedTabFragments().get(tag);
        if (fragment != null) {
            String cbasKey = pageMaidianMap.get(FragmentExtKt.getRouterPageId(fragment));
            if (cbasKey != null && cbasKey.length() > 0) {
                NewCBASBuilder cbasBuilder = new NewCBASBuilder();
                cbasBuilder.addParam("name", cbasKey).send(queueBean.getNewQueueCbasPrefix(), Action.SHOW, false);

            }
        }
    }

    /**
     * Destroys the edit view but keeps the reference, so a later showEditView reuses that
     * instance, then restores icon, tab bar and container.
     */
    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49962, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (editView != null) {
            editView.onDestory();
        }
        updateEditState(false);
    }

    /**
     * Left empty: these lifecycle and listener callbacks have no effect on the edit view.
     */
    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onForeground() {
    }

    /**
     * Tears down only when quickResetState returns true; the close callback runs before the view
     * is destroyed, then normal mode is restored, and otherwise the edit view is left as it is.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49977, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (editView != null && editView.quickResetState()) {
            if (editView != null) {
                editView.invokeCloseCallback();
                editView.onDestory();
            }
            updateEditState(false);
        }
    }

    @Override
    public void setBackActionListener(IBackActionListener1 iBackActionListener1) {
    }

    @Override
    public void setBackActionListener(IBackActionListener iBackActionListener) {
    }

    /**
     * Returns 0 for every notification string.
     */
    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * The container is taken only from a TabActivity; for any other activity it keeps its previous
     * value, which starts as null, so updateEditState leaves it alone. The edit view is then shown
     * as a quick change.
     */
    public void attachActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 49959, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity instanceof TabActivity) {
            container = ((TabActivity) activity).getAimeContainer();
        }
        showEditView(activity, true);
    }

    /**
     * Delegates to the edit view with false for no touch check; the edit view must already exist,
     * as onBackWithTouchJudge requires too.
     */
    @Override
    public boolean onBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49960, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return editView.onBack(false);
    }

    @Override
    public boolean onBackWithTouchJudge() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49961, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return editView.onBack(true);
    }

    public void setPageCbas(String pageCbas) {
        this.pageCbas = pageCbas;
    }

    /**
     * Creates the edit view once and fills the queue bean's cached view bean with the three item
     * lists, the third-tab page ID config, the selected position and this listener before showing
     * it.
     */
    public void showEditView(Activity activity, boolean isFromQuickChange) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(isFromQuickChange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 49969, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (editView == null) {
            editView = new DraggableEditView(this);
        }

        FragmentQueueDraggableService service = queueBean.getService();
        // Duplicates are removed before any list is read, so all three item lists are built from
        // the deduplicated fragments.
        service.removeDuplicatesFromOtherTabs();
        DraggableViewBean viewBean = queueBean.getCacheViewBean();
        List<Fragment> addedFragments = service.getExitedTabFragments();
        List<DraggableItemViewBean> addedItemBeans = buildItemBeans(addedFragments, service.isSupportNewParse());
        List<Fragment> otherFragments = service.getOtherTabFragments();
        List<DraggableItemViewBean> otherItemBeans = buildItemBeans(otherFragments, service.isSupportNewParse());
        List<Fragment> thirdFragments = service.getThirdTabFragments();
        List<DraggableItemViewBean> thirdItemBean = buildItemBeans(thirdFragments, service.isSupportNewParse());
        viewBean.setAddedItems(addedItemBeans);
        viewBean.setOtherItems(otherItemBeans);
        viewBean.setThirdItems(thirdItemBean);
        viewBean.setThirdTabPageIds(service.getThirdTabPageIdConfig());
        // The pager's current page becomes the selected position, so the edit view opens on the
        // page that is on screen.
        viewBean.setSelectedPosition(viewPager.getCurrentItem());
        viewBean.setActionListener(this);
        editView.show(activity, rootView, queueBean.getCacheViewBean(), this, isFromQuickChange);

    }
}
