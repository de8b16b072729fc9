/*
 * Shows a contribution table inside a scroll view, with a title container above it that offers a
 * label bar and sortable column headers. After inflation, an inner proxy is set as both the
 * label-bar and the header callback. The last selected label is then restored from shared
 * preferences and sorted by its default column in descending order. Label and header actions go
 * through the proxy, which updates the title container, sets up or re-sorts the table, requests
 * data and sends CBAS operation events. Coming to the foreground registers a scroll-end observer
 * that sends one bottom event per label, and going to the background removes it.
 */
package com.evtanix.android.biz_quote.core.templatemodule.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.evtanix.android.base_cbas_api.CBASConstants;
import com.evtanix.android.biz_quote.core.templatemodule.curve.generated.anno.EventsDefineAsQuoteScrollEvent;
import com.evtanix.android.component.fenshitab.component.contribution.ContributionTable;
import com.evtanix.android.component.fenshitab.component.contribution.ContributionTableSortableHeader;
import com.evtanix.android.component.fenshitab.component.contribution.FenshiContributionLableBar;
import com.evtanix.android.component.fenshitab.component.contribution.FenshiContributionTitleContainer;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.quotes.core.templatemodule.ta.IQuoteTabContent;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 分时页面贡献度表
 */
public class QuoteContributionTableLayout extends LinearLayout implements IQuoteTabContent, Component {

    /**
     * Passed to every PatchProxy.proxy call in this class. When that call reports isSupported, the
     * method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ContributionTable contributionTable;
    private FenshiContributionTitleContainer titleContainer;
    private ObservableScrollView scrollView;
    //页面滑动到底
    private Observer<Object> scrollEventObserver;
    //发送页面滑动到底部的CBAS的标识，保证同一个类别下多次滑动，滑动到表格底部只记录一次
    private boolean bottomCbasSent = false;
    /**
     * Holds the label last applied by setContributionTableLable. It starts at -1, so the first
     * call with label 0 or 1 counts as a change and resets bottomCbasSent.
     */
    private int lastLableIndex = -1;

    public QuoteContributionTableLayout(Context context) {
        super(context);
    }

    public QuoteContributionTableLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QuoteContributionTableLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 本地缓存记录了上次关闭说明时，收起说明文本
     */
    private void restoreExplainState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14101, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Reads the flag that the proxy's closeExplainText stores. This method can only close the
        // explain text, never reopen it, and it runs from both initViews and onForeground.
        boolean lastClose = SPUtils.getBooleanDefault("sp_name_fenshi_tab", "sp_key_contribution_explain_close", false);
        if (lastClose) {
            titleContainer.closeExplainText();
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14100, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // These lookups need the children to exist, which is why initViews runs from
        // onFinishInflate after super.
        contributionTable = findViewById(R.id.fenshi_tab_contribution_table);
        titleContainer = findViewById(R.id.contribution_title_container);
        scrollView = findViewById(com.fennevex.R.id.scrollview);
        // The observer is kept in a field so that onBackground can remove the same instance that
        // onForeground registers.
        scrollEventObserver = obj -> onScrollEvent(obj);
        // A single proxy instance answers both label-bar and header actions, so both share this
        // layout's state.
        QuoteContributionProxy proxy = new QuoteContributionProxy();
        titleContainer.setContributionLableBarActionProxy(proxy);
        titleContainer.setTableHeaderActionProxy(proxy);
        int lastLableIndex = SPUtils.getIntDefault("sp_name_fenshi_tab", "sp_key_contribution_last_lable", 0);
        titleContainer.onLableChange(lastLableIndex);
        // Label 0 defaults to column 1 and any other label to column 2. For example, a saved label
        // 1 gives headIndex 2, so the table is sorted by GEGU_IDS[2] descending.
        int headIndex = lastLableIndex == 0 ? 1 : 2;
        setContributionTableLable(lastLableIndex, headIndex, true);
        // The title container highlights the same column that the table was just set up with, so
        // the header and the data agree.
        titleContainer.onHeadClick(headIndex, true);
        restoreExplainState();
    }

    private void onScrollEvent(Object event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 14110, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        sendContributionTableBottomCBAS();
    }

    @Override
    public int OnNotifyProcess(String stockCbasCode) {
        // Returns 0 without doing anything.
        return 0;
    }

    public int getCurrentLable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14104, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Before inflation the table is null, and label 0 is reported.
        if (contributionTable != null) {
            return contributionTable.getCurrentLable();
        }
        return 0;
    }

    @Nullable
    @Override
    public View getScrollChild() {
        return scrollView;
    }

    @Override
    public void lock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes the observer that onForeground attached with observeForever. Without this,
        // scroll-end events would keep reaching this layout while it is in the background.
        BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuoteScrollEvent.class).scrollEndObservable().removeObserver(scrollEventObserver);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14099, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Must follow super.onFinishInflate so that findViewById can see the inflated children.
        initViews();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each return to the foreground re-applies the saved explain state and the theme,
        // re-attaches the scroll-end observer and requests fresh data.
        restoreExplainState();
        titleContainer.initTheme();
        BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuoteScrollEvent.class).scrollEndObservable().observeForever(scrollEventObserver);
        contributionTable.requestData(true);
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 14109, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        contributionTable.parseRuntimeParam(eqParam);
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void unlock() {

    }

    public void sendContributionCbas(int currentLable, int pos, boolean isDesc, int actionId) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentLable), new Integer(pos), new Byte(isDesc ? (byte) 1 : (byte) 0), new Integer(actionId)}, this, changeQuickRedirect, false, 14105, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // For example, currentLable 0, pos 1 and isDesc true give "fenshi_gongxian_" +
        // SECTOR_TYPES_ARR[0] + "." + SORT_KEYS_ARR[0][1] + ".desc". The value of pos must be a
        // valid index into the row of the current label.
        String pageId = "fenshi_gongxian_" + CBASConstants.SECTOR_TYPES_ARR[currentLable] + "." + CBASConstants.SORT_KEYS_ARR[currentLable][pos] + ".";
        HexinCBASUtil.sendOperateCbasWithPage(actionId, pageId + (isDesc ? "desc" : "asc"), null, false);
    }

    public void sendContributionTableBottomCBAS() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends with action id 2 at most once per label. setContributionTableLable clears the flag
        // only when the label actually changes.
        if (contributionTable != null && !bottomCbasSent) {
            HexinCBASUtil.sendOperateCbasWithPage(2, "fenshi_gongxian_" + CBASConstants.SECTOR_TYPES_ARR[contributionTable.getCurrentLable()] + ".bottom", null, false);
            bottomCbasSent = true;
        }
    }

    public void setContributionTableLable(int index, int pos, boolean isDesc) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), new Integer(pos), new Byte(isDesc ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14102, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Label 0 uses BANKUAI_IDS with 30 rows and no stock type, and label 1 uses GEGU_IDS with
        // 20 rows and the stock type shown. A descending sort maps to order 0 and an ascending
        // sort to 1. Any other index leaves the table's settings untouched but still clears it and
        // requests data.
        if (index == 0) {
            contributionTable.setIds(FenshiContributionTitleContainer.BANKUAI_IDS);
            contributionTable.setMaxRows(30);
            contributionTable.setPageId(4102);
            contributionTable.setShowStockType(false);
            contributionTable.setSortId(FenshiContributionTitleContainer.BANKUAI_IDS[pos]);
            contributionTable.setSortOrder(isDesc ? 0 : 1);
        } else if (index == 1) {
            contributionTable.setIds(FenshiContributionTitleContainer.GEGU_IDS);
            contributionTable.setMaxRows(20);
            contributionTable.setPageId(4009);
            contributionTable.setShowStockType(true);
            contributionTable.setSortId(FenshiContributionTitleContainer.GEGU_IDS[pos]);
            contributionTable.setSortOrder(isDesc ? 0 : 1);
        }
        // Re-selecting the same label keeps the flag set, so reaching the bottom again does not
        // send a second event.
        if (lastLableIndex != index) {
            bottomCbasSent = false;
            lastLableIndex = index;
        }
        QueueManagement.getInstanceId(contributionTable);
        // Clearing first keeps rows from the previous label from showing while the new request is
        // pending.
        contributionTable.clearData();
        contributionTable.requestData(true);
    }

    public void setContributionTableSort(int pos, boolean isDesc) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos), new Byte(isDesc ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14103, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike a label change, a sort change keeps the current rows and only sets the order and
        // the column before requesting data again.
        contributionTable.setSortOrder(isDesc ? 0 : 1);
        contributionTable.setSortIdByIndex(pos);
        contributionTable.requestData(true);
    }

    /**
     * An inner, non-static class, so it reads and changes the outer layout's titleContainer and
     * table directly.
     */
    public class QuoteContributionProxy implements ContributionTableSortableHeader.ITableHeaderActionProxy,
            FenshiContributionLableBar.ILableBarActionProxy {
        public static ChangeQuickRedirect changeQuickRedirect;
        static final String TAG = "FenshiContributionProxy";

        private void hideExplainText() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14116, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (titleContainer != null) {
                titleContainer.closeExplainText();
            }
        }

        private void notifyHeadClick(int pos, boolean isDesc) {
            if (PatchProxy.proxy(new Object[]{new Integer(pos), new Byte(isDesc ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14115, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (titleContainer != null) {
                titleContainer.onHeadClick(pos, isDesc);
            }
        }

        private void notifyLableChange(int lable) {
            if (PatchProxy.proxy(new Object[]{new Integer(lable)}, this, changeQuickRedirect, false, 14114, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (titleContainer != null) {
                titleContainer.onLableChange(lable);
            }
        }

        @Override
        public void closeExplainText() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14113, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            hideExplainText();
            // The stored flag makes restoreExplainState close the text again on later inflations
            // and foreground returns.
            SPUtils.commitBooleanDefault("sp_name_fenshi_tab", "sp_key_contribution_explain_close", true);
            HexinCBASUtil.sendOperateCbasWithPage(1, "fenshi_gongxian.close", null, false);
        }

        @Override
        public void onHeadClick(int pos, boolean isDesc) {
            if (PatchProxy.proxy(new Object[]{new Integer(pos), new Byte(isDesc ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14111, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Log.verbose(TAG, "onHeaderClick : index = " + pos + " isDesc = " + isDesc);
            // Order matters here. The header display is updated, then the table is re-sorted, and
            // then the event is sent using the label the table currently reports.
            notifyHeadClick(pos, isDesc);
            setContributionTableSort(pos, isDesc);
            sendContributionCbas(getCurrentLable(), pos, isDesc, 1);
        }

        @Override
        public void onLableChange(int lable) {
            if (PatchProxy.proxy(new Object[]{new Integer(lable)}, this, changeQuickRedirect, false, 14112, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Log.verbose(TAG, "onLableChange : currentLable = " + lable);
            notifyLableChange(lable);
            // Uses the same default-column rule as initViews. A new label always starts sorted
            // descending on that column.
            int defaultHeadIndex = lable == 0 ? 1 : 2;
            notifyHeadClick(defaultHeadIndex, true);
            // Saved before the table is reconfigured, and initViews reads it back the next time
            // the layout is inflated.
            SPUtils.commitIntDefault("sp_name_fenshi_tab", "sp_key_contribution_last_lable", lable);
            setContributionTableLable(lable, defaultHeadIndex, true);
            // The value of lable must be a valid index into SECTOR_TYPES_ARR, or this lookup fails
            // after the table has already been switched.
            HexinCBASUtil.sendOperateCbasWithPage(1, "fenshi_gongxian." + CBASConstants.SECTOR_TYPES_ARR[lable], null, false);
        }
    }
}
