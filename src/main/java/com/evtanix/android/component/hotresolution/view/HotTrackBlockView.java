/*
 * Shows two expandable groups, indexes 0 and 1, on an ExpandablePage, each backed by an
 * HQDataModel in filldata and laid out as rows of three cells. The page's lifecycle hooks create
 * one HQNetWorkClinet per group, flush them on refresh and remove them from QueueManagement on
 * cancel. ExpandableItemAdapter turns each model into row views and group headers. A cell click
 * records a CBAS event, saves the group's stock list through MiddlewareProxy and runs a goto
 * action, while a header's more view opens a navigation page chosen by group index. initAdapter
 * has to run before initViews, which reads mAdapter and filldata.
 */
package com.evtanix.android.component.hotresolution.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.fenshitab.view.BankuaiItemView;
import com.evtanix.android.component.hangqing.ExpandablePage;
import com.evtanix.android.component.hangqing.HQDataConstant;
import com.evtanix.android.component.hangqing.HQDataModel;
import com.evtanix.android.moneyshot.R;
import com.evtanix.app.event.action.EQGotoFrameAction;
import com.evtanix.app.event.action.EQGotoPageNaviAction;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.app.event.struct.TitleLabelListStruct;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.data.List;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.jetbrains.annotations.NotNull;

/**
 * 热点跟踪页，展示行业和概念
 */
public class HotTrackBlockView extends ExpandablePage {

    /**
     * Cells per row; every row count and cell index in the adapter derive from it, e.g. 7 items
     * fill rows holding indices 0-2, 3-5 and 6-8.
     */
    private static final int columnCount = 3;//每行3个
    /*分组标题的字体大小*/
    public static final int labelTextSize = 13;

    /**
     * Read by every PatchProxy.proxy call in this class; when the proxy reports a call as
     * supported, the method returns the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Group positions in filldata and the group index handed to each client; buildCbasKey,
     * getParamId and getNaviFrameId all branch on them.
     */
    private static final int hyIndex = 0;
    private static final int gnIndex = 1;

    /**
     * Request type passed unchanged to both clients in createClients.
     */
    private static final int requestType = 2;

    /**
     * Appended to "rdld_sy." by buildCbasKey, giving "rdld_sy.hy" for group 0 and "rdld_sy.gn"
     * otherwise.
     */
    private static final String hyTag = "hy";

    private static final String gnTag = "gn";

    /**
     * Appended after a dot to the group key when the more page opens, e.g. "rdld_sy.hy.more".
     */
    private static final String moreSuffix = "more";

    /**
     * Prefixed to the clicked stock code to form the extra target id set before a cell click's
     * CBAS event.
     */
    private static final String aguPrefix = "agu_";

    /**
     * 行业和概念网络接口
     */
    private HQNetWorkClinet hyClient = null;
    /**
     * Both are set together in createClients and cleared together in cancelRequests; hasClients is
     * true only while both are non-null.
     */
    private HQNetWorkClinet gnClient = null;

    public HotTrackBlockView(Context context) {
        super(context);
    }

    public HotTrackBlockView(Context context, AttributeSet set) {
        super(context, set);
    }

    public HotTrackBlockView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
    }

    @Override
    public boolean shouldShowHeader() {
        return true;
    }

    @Override
    public void setRefreshFlags(boolean isrefresh, boolean isForceRequest) {
    }

    @NotNull
    private String buildCbasKey(int groupIndex) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(groupIndex)}, this, changeQuickRedirect, false, 25978, new Class[]{int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Any index other than hyIndex falls to the concept tag, so an out-of-range index still
        // yields "rdld_sy.gn".
        return "rdld_sy." + (groupIndex == hyIndex ? hyTag : gnTag);
    }

    /**
     * Maps a group to the second argument of the EQGotoParam built in openMorePage; an unknown
     * index gives -1.
     */
    private int getParamId(int groupIndex) {
        switch (groupIndex) {
            case hyIndex:
                return 4081;
            case gnIndex:
                return 4082;
            default:
                return -1;
        }
    }

    /**
     * Maps a group to the frame id used both for the navigation action and for the CBAS event in
     * openMorePage; indices other than 0 and 1 fall back to 2204.
     */
    private int getNaviFrameId(int groupIndex) {
        switch (groupIndex) {
            case hyIndex:
                return 2366;
            case gnIndex:
                return 2367;
            default:
                return 2204;
        }
    }

    public void openMorePage(int groupIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(groupIndex)}, this, changeQuickRedirect, false, 25977, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The same frame id goes into the action and into the CBAS report, so the event names the
        // page actually opened.
        int frameId = getNaviFrameId(groupIndex);
        final EQGotoPageNaviAction action = new EQGotoPageNaviAction(1, 2334, frameId);
        final EQGotoParam param = new EQGotoParam(40, getParamId(groupIndex));
        // Sent before the action runs, with a key such as "rdld_sy.gn.more" for group 1.
        HexinCBASUtil.sendFrameGotoCbas(buildCbasKey(groupIndex) + "." + moreSuffix, frameId, false);
        action.setParam(param);
        MiddlewareProxy.executorAction(action);
    }

    /**
     * Called from getGroupView each time a header is returned, so a recycled header's more view
     * always opens the page for the group it now shows.
     */
    public void bindMoreClick(View headView, final int groupIndex, boolean needsearch) {
        if (PatchProxy.proxy(new Object[]{headView, new Integer(groupIndex), new Byte(needsearch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25976, new Class[]{View.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View moreView = headView.findViewById(R.id.rightCklick);
        moreView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25983, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openMorePage(groupIndex);
            }
        });
    }

    @Override
    public void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25975, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Flushes only the clients that exist; before createClients or after cancelRequests this
        // does nothing.
        if (hyClient != null) {
            hyClient.requestFlush(1);
        }
        if (gnClient != null) {
            gnClient.requestFlush(1);
        }
    }

    public String getBlockCode() {
        return "";
    }

    @Override
    public String getBlockName() {
        return "";
    }

    @Override
    public boolean isFooterVisible() {
        return false;
    }

    @Override
    public boolean isTitleVisible() {
        return true;
    }

    @Override
    public void cancelRequests() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25980, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each client is removed from QueueManagement and then nulled, so refreshData and
        // hasClients treat the page as having no clients until createClients runs again.
        if (hyClient != null) {
            QueueManagement.removeClient(hyClient);
            hyClient = null;
        }
        if (gnClient != null) {
            QueueManagement.removeClient(gnClient);
            gnClient = null;
        }
    }

    @Override
    public boolean hasClients() {
        // True only when both clients exist; a single client counts as none.
        boolean result = hyClient != null;
        if (!result || gnClient == null) {
            return false;
        }
        return result;
    }

    @Override
    public void createClients() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25979, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The two clients share the request type and received-id set and differ only in group
        // index, which ties the first to group 0 and the second to group 1.
        hyClient = new HQNetWorkClinet(this, requestType, hyIndex, HQDataConstant.BanKuaiReceivedIds);
        gnClient = new HQNetWorkClinet(this, requestType, gnIndex, HQDataConstant.BanKuaiReceivedIds);
    }

    @Override
    public void initAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // filldata gets one slot per group index; a slot stays null until filled, and the adapter
        // shows a null slot as a group with no rows.
        mAdapter = new ExpandableItemAdapter();
        filldata = new HQDataModel[2];
    }

    @Override
    public void onThemeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25981, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The day or night mode is reapplied after the parent has been notified.
        super.notifyThemeChanged();
        initDayorNightMode();
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs initAdapter to have run, since mAdapter and filldata are read below.
        super.onFinishInflate();
        initDayorNightMode();
        removeHeaderView();
        // The adapter is attached and every group expanded only on the first call; later calls
        // just refresh the existing list.
        if (expandableListView.getAdapter() == null) {
            expandableListView.setAdapter(mAdapter);
            for (int i = 0; i < filldata.length; i++) {
                expandableListView.expandGroup(i);
            }
        }
        mAdapter.notifyDataSetChanged();
        // Registers this page for theme changes; removeThemeListener is the matching call.
        CommonThemeManager.addThemeChangeListener(this);
    }

    public void removeThemeListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25982, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CommonThemeManager.removeThemeChangeListener(this);
    }

    /**
     * Adapter over filldata: each group is one HQDataModel, and each child is one row of
     * columnCount cells, not one item.
     */
    public class ExpandableItemAdapter extends BaseExpandableListAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ExpandableItemAdapter() {
            super();
        }

        /**
         * Builds a BankuaiItemView set to three columns; getChildView later reads an array of cell
         * holders from this view's tag.
         */
        private View createItemView() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25986, new Class[0], View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            View result;
            BankuaiItemView bankuaiItemView = new BankuaiItemView(getContext());
            result = bankuaiItemView;
            bankuaiItemView.setColumnPerRow(columnCount);
            bankuaiItemView.buildItemViewAndViewHolder(true);
            return result;
        }

        /**
         * Saves the whole group as a TitleLabelListStruct with the clicked item's index stored as
         * its list index.
         */
        private void saveStockList(HQDataModel hqDataModel, int index) {
            if (PatchProxy.proxy(new Object[]{hqDataModel, new Integer(index)}, this, changeQuickRedirect, false, 25987, new Class[]{HQDataModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A null model or one with no rows saves null instead of an empty struct.
            if (hqDataModel == null || hqDataModel.rows <= 0) {
                MiddlewareProxy.saveTitleLabelListStruct(null);
                return;
            }
            TitleLabelListStruct titleLabelListStruct = new TitleLabelListStruct();
            List stockNameList = new List();
            List stockCodeList = new List();
            List stockMarketIdList = new List();
            // Reads per row the same three field ids that getChildView reads as name, code and
            // market id; this loop is bounded by rows, while the cells are laid out from
            // totalSize.
            for (int i = 0; i < hqDataModel.rows; i++) {
                stockNameList.add(hqDataModel.getValueById(i, 55));
                stockCodeList.add(hqDataModel.getValueById(i, 4));
                stockMarketIdList.add(hqDataModel.getValueById(i, 34338));
            }
            titleLabelListStruct.setStockListIndex(index);
            titleLabelListStruct.setStockNameList(stockNameList);
            titleLabelListStruct.setStockCodeList(stockCodeList);
            titleLabelListStruct.setStockMarketIdList(stockMarketIdList);
            titleLabelListStruct.setSameMarket(false);
            MiddlewareProxy.saveTitleLabelListStruct(titleLabelListStruct);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition)}, this, changeQuickRedirect, false, 25984, new Class[]{Integer.TYPE, Integer.TYPE}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            // Returns the whole group model, not a single item, whenever childPosition is below
            // the item count; a null slot or a larger position gives null.
            return (filldata[groupPosition] != null && filldata[groupPosition].totalSize > childPosition) ? filldata[groupPosition] : null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition), new Byte(isLastChild ? (byte) 1 : (byte) 0), convertView, parent}, this, changeQuickRedirect, false, 25985, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            // A group with no data yet yields no view.
            if (null == filldata[groupPosition]) {
                return null;
            }
            View result = null;
            if (null == convertView) {
                result = createItemView();
            } else {
                result = convertView;
            }

            final HQDataModel model = filldata[groupPosition];
            // One holder per column, read from the view's tag; a recycled convertView carries the
            // holders of the view it came from.
            BankuaiItemView.BankuaiViewHolder[] holders = (BankuaiItemView.BankuaiViewHolder[]) result.getTag(R.id.view_bankuai_tablayout_item);
            int total = model.totalSize;
            // Row count by ceiling division: total 7 gives (7-1)/3+1 = 3. With total 0, Java
            // truncates -1/3 to 0, so page is 1 and every cell of that row is hidden.
            int page = (total - 1) / columnCount + 1;
            if (page > childPosition) {
                for (int j = 0; j < columnCount; j++) {
                    View childView = ((ViewGroup) result).getChildAt(j);
                    // Flat item index for this cell; row 2, column 1 gives 3*2+1 = 7, which is
                    // hidden when total is 7.
                    int i = columnCount * childPosition + j;
                    if (i >= total || null == childView || null == holders[j]) {
                        // Cells past the data keep the grid background but lose their listener and
                        // become invisible, so a recycled view shows no stale item.
                        childView.setBackgroundResource(gridDrawable);
                        childView.setClickable(false);
                        childView.setOnClickListener(null);
                        holders[j].setItemVisibility(childView, View.INVISIBLE);
                    } else {
                        final String stockName = model.getValueById(i, 55);
                        final String stockCode = model.getValueById(i, 4);
                        final String marketId = model.getValueById(i, 34338);
                        // Same row count as page, by division and remainder: 7/3 = 2, remainder 1,
                        // so 3 rows; only cells in the final row pass true to setValue.
                        int realTotal = total / columnCount;//行数，向上取整
                        if (total % columnCount != 0) {
                            realTotal = realTotal + 1;
                        }
                        if ((childPosition + 1) == realTotal) {
                            holders[j].setValue(model, i, getContext(), true);
                        } else {
                            holders[j].setValue(model, i, getContext(), false);
                        }

                        holders[j].setItemVisibility(childView, View.VISIBLE);
                        childView.setBackgroundResource(gridDrawable);
                        childView.setClickable(true);
                        // A new listener replaces the old one on every bind and captures this
                        // cell's name, code, market id, model and index, so a recycled view opens
                        // the stock it now shows.
                        childView.setOnClickListener(new OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25992, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                EQBasicStockInfo info = new EQBasicStockInfo(stockName, stockCode, marketId);
                                EQGotoParam param = new EQGotoParam(1, info);
                                EQGotoFrameAction action = EQGotoUnknownFrameAction.createEQAction(2210, marketId);
                                // The extra target id is set before the CBAS event, which carries
                                // the group key and the frame id the action will go to.
                                HexinCBASUtil.setExtraTargId(aguPrefix + info.mStockCode);
                                HexinCBASUtil.sendGotoFrameCbas(buildCbasKey(groupPosition), action.getGotoFrameId(), null, false, info.mStockCode);
                                // The group list is saved before the action runs, so it is stored
                                // by the time navigation starts.
                                saveStockList(model, i);
                                param.setUsedForAll();
                                action.setParam(param);
                                MiddlewareProxy.executorAction(action);
                            }
                        });
                    }
                }
            }



            return result;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 25988, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            HQDataModel model = filldata[groupPosition];
            if (null != model) {
                // Same ceiling division as getChildView; a model with totalSize 0 still reports
                // one row.
                return (model.totalSize - 1) / columnCount + 1;
            } else {
                return 0;
            }
        }

        @Override
        public Object getGroup(int groupPosition) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 25989, new Class[]{Integer.TYPE}, Object.class);
            return proxyResult.isSupported ? proxyResult.result : filldata[groupPosition];
        }

        @Override
        public int getGroupCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25990, new Class[0], Integer.TYPE);
            // filldata.length, which initAdapter sets to 2, unless the proxy supplies a result;
            // both groups appear even before data arrives.
            return proxyResult.isSupported ? (Integer) proxyResult.result : filldata.length;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Byte(isExpanded ? (byte) 1 : (byte) 0), convertView, parent}, this, changeQuickRedirect, false, 25991, new Class[]{Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            // Reuses convertView when given; otherwise inflates a new label bar.
            if (null == convertView) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.hangqing_label_bar3, null);
            }
            initLabelView(convertView, 2, groupPosition, true);
            ImageView expandView = (ImageView) convertView.findViewById(R.id.expand_button);
            expandView.setVisibility(View.VISIBLE);

            ((TextView) convertView.findViewById(R.id.showtext)).setTextSize(labelTextSize);
            ((TextView) convertView.findViewById(R.id.rightmore)).setTextSize(labelTextSize);

            // Rebinds the more click on every call so the listener holds the current
            // groupPosition.
            bindMoreClick(convertView, groupPosition, true);
            return convertView;
        }

        @Override
        public int getChildTypeCount() {
            return 2;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Cells handle their own clicks through listeners set in getChildView; rows also
            // report as selectable.
            return true;
        }
    }

}
