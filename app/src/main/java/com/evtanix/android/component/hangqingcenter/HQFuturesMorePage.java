/*
 * Shows a futures quote list inside the top tabs given by the common list config, with a row of
 * bottom tabs that narrows the list. In list mode (stockCode null) an ordinary top tab builds its
 * bottom tabs from the rows of the list response: column 0 is the label, and the last column
 * becomes stockCode when that tab is chosen, which moves requests to frame 5310. The
 * HKEX_TAB_TITLE top tab has two fixed bottom tabs that choose a reqlistid instead.
 * onTopTabSelected resets this state and refreshes, and switchTab changes it and refreshes again.
 * The LME top tab is dropped from the config unless MarketUtil reports its auth as granted, and an
 * auth callback re-runs initConfig and refreshTable.
 */
package com.evtanix.android.component.hangqingcenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.frameworkjson.model.HQCommonListConfigModel;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItemExt;
import com.evtanix.hexinuilib.component.table.model.BaseTableModel;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;

public class HQFuturesMorePage extends HangQingCommonListPage {
    /**
     * Every method below first passes its arguments to PatchProxy.proxy; when the result
     * isSupported, that result (or nothing, for void methods) is used and the method body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String ALL_TAB_TITLE = "全部";
    private static final String LME_TAB_TITLE = "伦敦LME";
    private static final String HKEX_TAB_TITLE = "港交所HKEX";

    /**
     * Lower bound on rowcount for list requests of non-HKEX tabs: createRequestStr turns 20 into
     * 50 and keeps 80.
     */
    private static final int MIN_ROW_COUNT = 50;
    /**
     * Null means list mode for the current top tab. Otherwise it holds the last column of the
     * chosen tabData row and switches createRequestStr, getPageId and getFrameId to the
     * per-category request.
     */
    private String stockCode = null;
    private static final String LOG_TAG5 = "HangQingDomesticGoodsMo";
    private QMUITabSegment tabSegment;
    /**
     * Rows behind the bottom tabs, with the label in column 0. receive fills it from the list
     * response, or refreshTable fills it with the fixed 2x2 HKEX table. It is reset to null on
     * each top-tab change so the next data rebuilds the tabs.
     */
    private String[][] tabData = null;
    /**
     * Top tab last passed to onTopTabSelected; isHkexTab and applyTabSortConfig read its title and
     * flags.
     */
    private HQCommonListConfigModel.HQCommonListTab currentTab = null;
    /**
     * reqlistid sent for the HKEX tab: applyTabSortConfig sets it to HKEX_LIST_ID or clears it,
     * and switchTab takes column 1 of the chosen HKEX row.
     */
    private String requestListId = "";
    private static final String HKEX_LIST_ID = "1";
    private static final String SECOND_LIST_ID = "2";
    private static final int DEFAULT_START_ROW = 0;
    private static final int DEFAULT_SORT_COLUMN = 4;

    /**
     * Bound to the looper of the thread that creates the page; message 0, sent by authListener,
     * re-runs initConfig and then refreshTable.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 24650, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (msg.what == 0) {
                initConfig();
                refreshTable();
            }
        }
    };

    private AuthListener authListener = new AuthListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void authRet(boolean bRet, Map<String, Object> ret) {
            if (PatchProxy.proxy(new Object[]{new Byte(bRet ? (byte) 1 : (byte) 0), ret}, this, changeQuickRedirect, false, 24651, new Class[]{boolean.class, Map.class}, Void.TYPE).isSupported) {
                return;
            }
            // Posts to handler whatever bRet is, rather than acting inside the callback; onRemove
            // drops any message still pending.
            handler.sendEmptyMessage(0);
        }
    };

    /**
     * Maps a bottom-tab index to request state and reloads. For HKEX the index is the tabData row
     * itself because there is no ALL tab, so index 1 gives requestListId "2". For other tabs index
     * 0 is the ALL tab and clears stockCode, while index 2 reads the last column of tabData[1].
     */
    private void switchTab(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 24639, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (isHkexTab()) {
            requestListId = tabData[index][1];
        } else if (index == 0) {
            stockCode = null;
        } else {
            if (tabData == null) {
                return;
            }
            // the first tab is "all", so tab data is shifted by one
            stockCode = tabData[index - 1][tabData[index - 1].length - 1];
        }

        QueueManagement.removeClient(this);
        refreshTable();
    }

    /**
     * Prepares header sorting for currentTab, then calls updateDataAndHeader even when currentTab
     * or header is null. requestListId is cleared first, so only an HKEX tab flagged
     * initial-no-sort gets HKEX_LIST_ID and sort column DEFAULT_SORT_COLUMN. Other tabs with that
     * flag clear the sort with -1, and in both cases the header's selected column is reset to -1.
     */
    private void applyTabSortConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24643, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (currentTab != null && header != null) {
            requestListId = "";
            header.setDynamicSortable(currentTab.isSortable());
            if (currentTab.getInitialNoSort()) {
                if (HKEX_TAB_TITLE.equals(currentTab.getTitle())) {
                    requestListId = HKEX_LIST_ID;
                    setDefaultSortId(DEFAULT_SORT_COLUMN);
                    initSortData(DEFAULT_SORT_COLUMN, 1, "");
                } else {
                    setDefaultSortId(-1);
                    initSortData(-1, -1, "");
                }
                ((DragableListViewItemExt) header).currentSelectColumn = -1;
            }
        }
        updateDataAndHeader();
    }

    /**
     * Creates a tab with the given label, passing two skin colours and the DP_14 and DP_150
     * dimensions to the tab's own setters.
     */
    private QMUITabSegment.Tab createTab2(String tabName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tabName}, this, changeQuickRedirect, false, 24638, new Class[]{String.class}, QMUITabSegment.Tab.class);
        if (proxy.isSupported) {
            return (QMUITabSegment.Tab) proxy.result;
        }
        QMUITabSegment.Tab itemTab = new QMUITabSegment.Tab(tabName);
        itemTab.U(SkinManager.getInstance().getColor(R.color.common_tab_bar_text_color), SkinManager.getInstance().getColor(R.color.common_main));
        int dimensionPixelOffset = getContext().getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_14);
        itemTab.V(dimensionPixelOffset);
        int dimensionPixelOffset2 = getContext().getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_150);
        itemTab.H(dimensionPixelOffset2);
        return itemTab;
    }

    /**
     * Rebuilds the bottom tab bar from tabData and does nothing while tabData is null. Non-HKEX
     * tabs get ALL_TAB_TITLE first, which is why switchTab subtracts one for them.
     */
    private void buildTabs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24642, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (tabData == null) {
            return;
        }
        tabSegment.reset();
        // Old listeners go first and the new one is added only after selectTab(0), so selecting
        // the first tab here neither calls switchTab nor refreshes again.
        tabSegment.clearOnTabSelectedListeners();
        // Mode 1 when fitsInOneRow finds that every label fits the screen width, else mode 0.
        if (fitsInOneRow(tabData)) {
            tabSegment.setMode(1);
        } else {
            tabSegment.setMode(0);
        }
        if (!isHkexTab()) {
            tabSegment.addTab(createTab2(ALL_TAB_TITLE));
        }
        for (int i = 0; i < tabData.length; i++) {
            tabSegment.addTab(createTab2(tabData[i][0]));
        }
        tabSegment.selectTab(0);
        tabSegment.notifyDataChanged();
        tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTabSelected(int index) {
                if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 24652, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                switchTab(index);
            }

            @Override
            public void onTabUnselected(int index) {
            }

            @Override
            public void onTabReselected(int index) {
            }

            @Override
            public void onDoubleTap(int index) {
            }
        });
    }

    /**
     * Estimates the width of the tab row and reports whether it stays within the screen width. It
     * starts from twice DP_16 plus the width of ALL_TAB_TITLE, whatever the top tab, then adds
     * each row's label width plus DP_34 and stops at the first overflow. For example, with a 1080
     * px screen, 96 px padding, 60 px for the ALL label and 230 px per further tab, four tabs
     * reach 1076 and fit, while a fifth reaches 1306 and does not. Null or empty input counts as
     * fitting.
     */
    private boolean fitsInOneRow(String[][] tabs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tabs}, this, changeQuickRedirect, false, 24641, new Class[]{String[][].class}, boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (tabs == null || tabs.length <= 0) {
            return true;
        }
        int dimensionPixelOffset = getContext().getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_34);
        int dimensionPixelOffset2 = getContext().getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_16) * 2;
        int screenWidth = HexinUtils.getScreenWidth(MiddlewareProxy.getCurrentActivity());
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(getContext().getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_14));
        int measureText = (int) (dimensionPixelOffset2 + textPaint.measureText(ALL_TAB_TITLE));
        for (String[] strArr : tabs) {
            measureText = (int) (measureText + (textPaint.measureText(strArr[0]) + dimensionPixelOffset));
            if (measureText > screenWidth) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when currentTab is set and its title equals HKEX_TAB_TITLE; most branches in this
     * page depend on it.
     */
    private boolean isHkexTab() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24649, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return (currentTab == null || !HKEX_TAB_TITLE.equals(currentTab.getTitle())) ? false : true;
    }

    /**
     * Treats two arrays as the same when both are non-null and have equal row counts. Cell
     * contents are not compared, so a new table with the same row count leaves the tabs unchanged.
     */
    private boolean isSameTabData(String[][] localArray, String[][] receiveArray) {
        return (localArray == null || receiveArray == null || localArray.length != receiveArray.length) ? false : true;
    }

    /**
     * Drops the first config tab titled LME_TAB_TITLE unless MarketUtil.isLmeAuthGranted accepts
     * authResult. It edits the list from getConfigModel().getTabs() in place and does nothing when
     * the model or its tabs are null or no title matches.
     */
    private void removeLmeTab(Map<String, Object> authResult) {
        if (PatchProxy.proxy(new Object[]{authResult}, this, changeQuickRedirect, false, 24636, new Class[]{Map.class}, Void.TYPE).isSupported || MarketUtil.isLmeAuthGranted(authResult)) {
            return;
        }
        List<HQCommonListConfigModel.HQCommonListTab> tabs = getConfigModel() != null ? getConfigModel().getTabs() : null;
        if (tabs == null) {
            return;
        }
        int lmeIndex = -1;
        int index = 0;
        while (true) {
            if (index >= tabs.size()) {
                break;
            } else if (LME_TAB_TITLE.equals(tabs.get(index).getTitle())) {
                lmeIndex = index;
                break;
            } else {
                index++;
            }
        }
        if (lmeIndex < 0 || lmeIndex >= tabs.size()) {
            return;
        }
        tabs.remove(lmeIndex);
    }


    public HQFuturesMorePage(Context context) {
        super(context);
    }

    public HQFuturesMorePage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HQFuturesMorePage(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * Runs the common config handling first, then prunes the LME tab. With the LME switch on, the
     * current result from HXAuthorManager is checked, and authListener is passed along so a later
     * result can reach the page; onRemove removes it again. With the switch off, null is checked
     * instead.
     */
    @Override
    public void handleConfigModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24635, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.handleConfigModel();
        if (MarketUtil.isLmeSwitchOn()) {
            removeLmeTab(HXAuthorManager.getInstance().getAuth("lme_auth_type", authListener));
        } else {
            removeLmeTab(null);
        }
    }

    /**
     * Looks up the bottom tab bar after inflation; buildTabs and onTopTabSelected use tabSegment,
     * so they depend on this having run.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24634, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        tabSegment = (QMUITabSegment) findViewById(com.evtanix.ifind.android.R.id.tabSegment_bottom);
        tabSegment.setOptimizeSelectedTabCenter(true);
        setNeedHeaderrestoreButton(true);
        if (header != null) {
            header.setShowHeaderRightArrow(true);
            header.setSortImage(R.drawable.sorttop, R.drawable.sortbottom);
        }
    }

    /**
     * Unregisters authListener and clears pending message 0 from both uiHandler and handler before
     * the base teardown, so neither one delivers it to the removed page.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HXAuthorManager.getInstance().removeAuthListener("lme_auth_type", authListener);
        uiHandler.removeMessages(0);
        handler.removeMessages(0);
        super.onRemove();
    }

    /**
     * Resets per-tab state before anything reads it. currentTab is set first because
     * applyTabSortConfig, refreshTable and isHkexTab depend on it. tabData is nulled so the next
     * data builds fresh bottom tabs, and stockCode is nulled so the request is in list mode. The
     * bottom bar is hidden when the tab asks for it.
     */
    @Override
    public void onTopTabSelected(HQCommonListConfigModel.HQCommonListTab tab) {
        if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 24637, new Class[]{HQCommonListConfigModel.HQCommonListTab.class}, Void.TYPE).isSupported) {
            return;
        }

        this.currentTab = tab;
        this.tabData = null;
        this.stockCode = null;
        QueueManagement.removeClient(this);
        isScrolling = false;
        applyTabSortConfig();
        refreshTable();
        if (tab != null && tab.isBottomTabHidden()) {
            tabSegment.setVisibility(View.GONE);
        } else {
            tabSegment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After the base handling, list-mode table data for a non-HKEX tab becomes tabData, and the
     * tabs are rebuilt through GlobalHandler.post. Responses in per-category mode (stockCode set)
     * and HKEX responses never change tabData, and a table with the same row count as the current
     * one is ignored.
     */
    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 24644, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }

        super.receive(stuffBaseStruct);
        if (this.stockCode != null) {
            return;
        }
        if (dataCollect == null || !(stuffBaseStruct instanceof StuffTableStruct) || dataCollect.ids == null) {
            return;
        }
        final BaseTableModel parseReceiveData = parseReceiveData(stuffBaseStruct);
        if (parseReceiveData == null) {
            return;
        }
        Log.i(LOG_TAG5, "tmpModel:" + parseReceiveData.toString());

        if (this.currentTab == null || HKEX_TAB_TITLE.equals(this.currentTab.getTitle())) {
            return;
        }
        if (isSameTabData(this.tabData, parseReceiveData.getCellValues())) {
            return;
        }
        this.tabData = parseReceiveData.getCellValues();
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24653, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                buildTabs();
            }
        });
    }

    /**
     * For HKEX, tabData is a fixed two-row table: column 0 holds a label string resource and
     * column 1 holds HKEX_LIST_ID or SECOND_LIST_ID. Tabs are built only when tabData does not
     * already have two rows, which after onTopTabSelected means once per top-tab change. The base
     * refresh then runs for every tab.
     */
    @Override
    public void refreshTable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24640, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (isHkexTab()) {
            String[][] hkexTabData = (String[][]) Array.newInstance(String.class, 2, 2);
            hkexTabData[0][0] = getResources().getString(com.evtanix.ifind.android.R.string.string_zs_qihuo);
            hkexTabData[1][0] = getResources().getString(com.evtanix.ifind.android.R.string.string_gg_qihuo);
            hkexTabData[0][1] = HKEX_LIST_ID;
            hkexTabData[1][1] = SECOND_LIST_ID;

            if (!isSameTabData(tabData, hkexTabData)) {
                tabData = hkexTabData;
                buildTabs();
            }
        }

        super.refreshTable();
    }

    /**
     * Builds the request text in one of three forms, with lines separated by line breaks.
     * Per-category: rowcount, startrow, issort=1, stockcode, then requestInfo. HKEX list:
     * rowcount, startrow, reqlistid, then requestInfo with every "marketid=" removed; for example,
     * rowcount 20, startRow 0 and list 2 give rowcount=20, startrow=0 and reqlistid=2 followed by
     * the rest. Other lists, including HKEX with null requestInfo: the base request from row 0
     * with at least MIN_ROW_COUNT rows, ignoring startRow.
     */
    @Override
    @NonNull
    public String createRequestStr(int startRow, int rowcount, String requestInfo, boolean isDefault) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(startRow), new Integer(rowcount), requestInfo, new Byte(isDefault ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24647, new Class[]{Integer.TYPE, Integer.TYPE, String.class, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        if (stockCode == null) {
            if (isHkexTab() && requestInfo != null) {
                String replace = requestInfo.replace("marketid=", "");
                sb.append("rowcount=").append(rowcount).append("\n");
                sb.append("startrow=").append(startRow).append("\n");
                sb.append("reqlistid=").append(requestListId).append("\n").append(replace);
            } else {
                String createRequestStr = super.createRequestStr(0, Math.max(rowcount, MIN_ROW_COUNT), requestInfo, isDefault);
                return createRequestStr;
            }
        } else {
            sb.append("rowcount=").append(rowcount).append("\n");
            sb.append("startrow=").append(startRow);
            sb.append("\n").append("issort=1").append("\n");
            sb.append("stockcode=").append(stockCode).append("\n");
            sb.append(requestInfo);
        }
        return sb.toString();
    }

    /**
     * Returns -1 without a config model, the base page id in list mode, and the config's cf page
     * id once a stockCode is chosen.
     */
    @Override
    public int getPageId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24645, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        HQCommonListConfigModel configModel = getConfigModel();
        if (configModel == null) {
            return -1;
        }
        if (stockCode == null) {
            return super.getPageId();
        }
        return configModel.getCfPageId();
    }

    /**
     * Sets the default sort before the base request, matching applyTabSortConfig: column
     * DEFAULT_SORT_COLUMN with 1 for HKEX, and -1 with -1 otherwise.
     */
    @Override
    public void defaultRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24646, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (isHkexTab()) {
            initSortData(DEFAULT_SORT_COLUMN, 1, "");
        } else {
            initSortData(-1, -1, "");
        }

        super.defaultRequest();
    }

    /**
     * Frame 5301 in list mode and 5310 once a stockCode is chosen; 5301 is also the number in the
     * fragment's router path.
     */
    @Override
    public int getFrameId() {
        return stockCode == null ? 5301 : 5310;
    }
}
