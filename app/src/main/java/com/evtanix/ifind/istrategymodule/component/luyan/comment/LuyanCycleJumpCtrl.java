/*
 * Hosts a history of in-place pages inside one RelativeLayout and swaps a single visible child as
 * the user moves forward and back. parseRuntimeParam turns incoming beans or JSON text into a data
 * bean and hands it to onGotoNextPage. onGotoNextPage pushes the bean on pageStack,
 * getOrCreatePage finds or inflates a page keyed by the bean's class name, and switchPage swaps
 * the child view, feeds the bean to the page and registers this object as its action listener.
 * Back navigation pops pageStack and shows the previous bean again, or leaves through
 * PublicInterface when one bean or none remains. Lifecycle and title calls are passed on to
 * currentPage.
 */
package com.evtanix.ifind.istrategymodule.component.luyan.comment;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.android.uiframe.provider.PageProvider;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.android.util.EQConstants;
import com.evtanix.ifind.istrategymodule.component.EditTextStruct;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LuyanCycleJumpCtrl extends RelativeLayout implements ComponentContainer, Component, ICycleActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * History of data beans, oldest first; only beans are kept, so a back move feeds the earlier
     * bean again to a page taken from pageCache.
     */
    private List<Object> pageStack = new ArrayList<>();
    // Pages are reused per data bean class name
    private Map<String, ICycleJumpPageInterface> pageCache = new HashMap<>();
    /**
     * The page now added as a child; null until the first forward move and after resetState.
     * Lifecycle calls reach it only when it also implements Component.
     */
    private ICycleJumpPageInterface currentPage;
    /**
     * Set from param key 155; handleBackOut compares it with two EQConstants values to choose
     * goBackToDefault over goBack.
     */
    public String advertType;

    @Override
    public void onFinishInflate() {
        // As in the other guarded methods, a PatchProxy result with isSupported set stands in for
        // the rest of the method body.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65543, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    public LuyanCycleJumpCtrl(Context context) {
        super(context);
    }

    public LuyanCycleJumpCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LuyanCycleJumpCtrl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs when the runtime param asks for a fresh start, so earlier history, cached pages and
     * advert type do not leak into a new session. The page on screen is released and removed as a
     * child.
     */
    private void resetState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65549, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (currentPage instanceof Component) {
            ((Component) currentPage).onRemove();
        }
        if (currentPage instanceof View) {
            removeView((View) currentPage);
        }
        // New collections are assigned rather than cleared, so pages from the old session are
        // dropped and never reused.
        pageStack = new ArrayList<>();
        pageCache = new HashMap<>();
        currentPage = null;
        advertType = null;
    }

    /**
     * Returns the cached page for the bean's class, or inflates one: LuyanReportDataBean gets the
     * report layout, DetailViewBean the detail layout, and any other class, or a null bean, yields
     * null. Each inflated root is cast to ICycleJumpPageInterface, so both layouts' roots must
     * implement it.
     */
    private ICycleJumpPageInterface getOrCreatePage(Object dataBean) {
        ICycleJumpPageInterface findCachedPage = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 65558, new Class[]{Object.class}, ICycleJumpPageInterface.class);
        if (proxy.isSupported) {
            return (ICycleJumpPageInterface) proxy.result;
        }
        // The assignment inside the condition does the cache lookup; a hit returns at once.
        // Example: a second DetailViewBean reuses the page built for the first, even though its
        // data differs.
        if (dataBean == null || (findCachedPage = findCachedPage(dataBean)) != null) {
            return findCachedPage;
        }
        if (dataBean instanceof LuyanReportDataBean) {
            findCachedPage = (ICycleJumpPageInterface) LayoutInflater.from(getContext()).inflate(R.layout.luyan_report_web, null);
        } else if (dataBean instanceof DetailViewBean) {
            findCachedPage = (ICycleJumpPageInterface) LayoutInflater.from(getContext()).inflate(R.layout.luyan_comment_detail_web, null);
        }
        // cachePage ignores a null page, so an unsupported bean class leaves the cache untouched.
        cachePage(dataBean, findCachedPage);
        // Match-parent params make a new page fill this container; a cached page keeps the params
        // it got when it was first built.
        if (findCachedPage != null && (findCachedPage instanceof View)) {
            ((View) findCachedPage).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        return findCachedPage;
    }

    /**
     * Keys by fully qualified class name, so all beans of one class share one page, and a subclass
     * gets its own key. dataBean must be non-null; getOrCreatePage checks this first.
     */
    private ICycleJumpPageInterface findCachedPage(Object dataBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 65557, new Class[]{Object.class}, ICycleJumpPageInterface.class);
        if (proxy.isSupported) {
            return (ICycleJumpPageInterface) proxy.result;
        }
        if (pageCache == null) {
            return null;
        }
        ICycleJumpPageInterface iCycleJumpPageInterface = pageCache.get(dataBean.getClass().getName());
        if (iCycleJumpPageInterface != null) {
            return iCycleJumpPageInterface;
        }
        return null;
    }

    /**
     * Leaves this container entirely: advertType equal to SELF_CODE_KEY or IFIND_SOURCE calls
     * goBackToDefault, any other value, null included, calls goBack.
     */
    private void handleBackOut() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65554, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!EQConstants.SELF_CODE_KEY.equals(this.advertType) && !EQConstants.IFIND_SOURCE.equals(this.advertType)) {
            PublicInterface.goBack();
        } else {
            PublicInterface.goBackToDefault();
        }
    }

    /**
     * Makes nextPage the visible child and gives it nextPageData, with goBack telling the page the
     * direction; a null nextPage makes it a no-op.
     */
    private void switchPage(ICycleJumpPageInterface lastPage, ICycleJumpPageInterface nextPage, Object nextPageData, boolean goBack) {
        if (PatchProxy.proxy(new Object[]{lastPage, nextPage, nextPageData, new Byte(goBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 65555, new Class[]{ICycleJumpPageInterface.class, ICycleJumpPageInterface.class, Object.class, Boolean.TYPE}, Void.TYPE).isSupported || nextPage == null) {
            return;
        }
        if (lastPage == null) {
            // Every page is cast to View here, so a page that is not a View throws.
            addView((View) nextPage);
        } else {
            // The old page is backgrounded even when it is the same cached page about to be shown
            // again.
            if (lastPage instanceof Component) {
                ((Component) lastPage).onBackground();
            }
            // Same page instance: the view stays attached and only receives the new bean.
            if (lastPage != nextPage) {
                View lastView = (View) lastPage;
                View nextView = (View) nextPage;
                removeView(lastView);
                addView(nextView);
            }
        }
        // These run on every switch, not only after the first inflation, so a reused page is
        // brought to the foreground again.
        if (nextPage instanceof Component) {
            Component component = (Component) nextPage;
            component.onPageFinishInflate();
            component.onForeground();
        }
        nextPage.gotoNextPage(nextPageData, goBack);
        nextPage.setActionListener(this);
        this.currentPage = nextPage;
        // Refreshed last so that getTitleStruct reads from the new currentPage.
        PageProvider.INSTANCE.refreshTitleBar();
    }

    private void cachePage(Object dataBean, ICycleJumpPageInterface page) {
        if (PatchProxy.proxy(new Object[]{dataBean, page}, this, changeQuickRedirect, false, 65556, new Class[]{Object.class, ICycleJumpPageInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // A later page for the same class name replaces the earlier entry.
        if (dataBean != null && page != null) {
            pageCache.put(dataBean.getClass().getName(), page);
        }
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65550, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        // Null when no page is shown or the page is not a ComponentContainer.
        if (this.currentPage == null || !(this.currentPage instanceof ComponentContainer)) {
            return null;
        }
        return ((ComponentContainer) this.currentPage).getTitleStruct();
    }

    /**
     * Passed on only to a current page that is a Component; otherwise nothing happens, as in
     * onForeground, onRemove and onPageFinishInflate.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65545, new Class[0], Void.TYPE).isSupported || this.currentPage == null || !(this.currentPage instanceof Component)) {
            return;
        }
        ((Component) this.currentPage).onBackground();
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65546, new Class[0], Void.TYPE).isSupported || this.currentPage == null || !(this.currentPage instanceof Component)) {
            return;
        }
        ((Component) this.currentPage).onForeground();
    }

    /**
     * With no network the whole container is left rather than stepping back. With more than one
     * bean stacked, the top is popped and the new top is shown again with goBack true; with one or
     * none, handleBackOut leaves. Example: stack [report, detail] becomes [report], and the cached
     * report page receives its bean again.
     */
    @Override
    public void onGoBackToPrePage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65553, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!PublicInterface.isNetworkAvailable(getContext())) {
            handleBackOut();
            return;
        }
        if (this.pageStack.size() > 1) {
            List<Object> list = this.pageStack;
            list.remove(list.size() - 1);
            List<Object> list2 = this.pageStack;
            Object obj = list2.get(list2.size() - 1);
            ICycleJumpPageInterface orCreatePage = getOrCreatePage(obj);
            if (orCreatePage != null) {
                switchPage(this.currentPage, orCreatePage, obj, true);
                return;
            }
            return;
        }
        handleBackOut();
    }

    /**
     * The bean is pushed only when a page exists for it, so a null bean or one of an unsupported
     * class leaves the stack and screen unchanged.
     */
    @Override
    public void onGotoNextPage(Object nextPageData) {
        if (PatchProxy.proxy(new Object[]{nextPageData}, this, changeQuickRedirect, false, 65552, new Class[]{Object.class}, Void.TYPE).isSupported || nextPageData == null) {
            return;
        }
        ICycleJumpPageInterface orCreatePage = getOrCreatePage(nextPageData);
        if (orCreatePage != null) {
            this.pageStack.add(nextPageData);
            switchPage(this.currentPage, orCreatePage, nextPageData, false);
        }
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65547, new Class[0], Void.TYPE).isSupported || this.currentPage == null || !(this.currentPage instanceof Component)) {
            return;
        }
        ((Component) this.currentPage).onRemove();
    }

    /**
     * Reset (key 161 set to true) runs before advertType is read from key 155, so a reset does not
     * wipe an advertType sent in the same param.
     */
    @Override
    public void parseRuntimeParam(EQParam data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 65548, new Class[]{EQParam.class}, Void.TYPE).isSupported || data == null) {
            return;
        }
        if (data.getValue(161) != null && ((Boolean) data.getValue(161)).booleanValue()) {
            resetState();
        }
        if (data.getValue(155) != null) {
            this.advertType = (String) data.getValue(155);
        }
        // A String value of type 171 is JSON: text containing roadShowNum becomes a
        // LuyanReportDataBean with only that field copied, and any other text is parsed as a
        // DetailViewBean.
        if (data.getValueType() == 171 && data.getValue() != null && (data.getValue() instanceof String)) {
            // Any parse or cast failure is swallowed and falls through to the checks below, which
            // a String value does not match, so nothing is shown.
            try {
                String value = (String) data.getValue();
                // A plain substring test on the raw text, so the key appearing anywhere, even
                // inside another value, selects the report path.
                if (value.contains("roadShowNum")) {
                    Map map = (Map) HexinUtils.getGson().fromJson(value, Map.class);
                    LuyanReportDataBean luyanReportDataBean = new LuyanReportDataBean();
                    luyanReportDataBean.roadShowNum = (String) map.get("roadShowNum");
                    onGotoNextPage(luyanReportDataBean);
                    return;
                }
                DetailViewBean detailViewBean = HexinUtils.getGson().fromJson(value, DetailViewBean.class);
                // Type "1" sets the report-detail title and view type 2; "2" sets the
                // comment-detail title and keeps 1; anything else keeps the parsed title and uses
                // 2.
                int detailViewType = 1;
                if ("1".equals(detailViewBean.type)) {
                    detailViewBean.navigateTitle = getResources().getString(R.string.luyan_comment_detail_naviTitle_report_detail);
                    detailViewType = 2;
                } else if ("2".equals(detailViewBean.type)) {
                    detailViewBean.navigateTitle = getResources().getString(R.string.luyan_comment_detail_naviTitle_comment_detail);
                } else {
                    detailViewType = 2;
                }
                onGotoNextPage(DetailViewJumpProxy.selectDetailView(getContext(), detailViewType, detailViewBean));
                return;
            } catch (Exception unused) {
            }
        }
        if (data.getValue() != null) {
            // Beans passed directly are pushed as they are.
            if (data.getValue() instanceof DetailViewBean) {
                onGotoNextPage(data.getValue());
            } else if (data.getValue() instanceof LuyanReportDataBean) {
                onGotoNextPage(data.getValue());
            } else if (data.getValueType() == 112) {
                EditTextStruct editTextStruct = (EditTextStruct) data.getValue();
                if (this.currentPage != null && (this.currentPage instanceof Component)) {
                    ((Component) this.currentPage).parseRuntimeParam(data);
                }
            }
        }
    }

    @Override
    public int OnNotifyProcess(String notifyType) {
        return 0;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * Returns true after stepping back, so the back press is always consumed here unless a patch
     * result overrides it.
     */
    @Override
    public boolean onInnerBack() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65551, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        onGoBackToPrePage();
        return true;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65544, new Class[0], Void.TYPE).isSupported || this.currentPage == null || !(this.currentPage instanceof Component)) {
            return;
        }
        ((Component) this.currentPage).onPageFinishInflate();
    }
}
