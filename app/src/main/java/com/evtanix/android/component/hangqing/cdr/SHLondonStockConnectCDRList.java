/*
 * Shows a draggable-column quote table for the CDRs of market 56, building on ColumnDragableTable
 * and filling in its hooks. onFinishInflate loads the column titles from resources, then sets up
 * the header's fixed column, sort icons, tracking prefix and unsortable columns.
 * getBaseDataCollect picks a page type from the current frame, makes sure a default sort state
 * exists, and returns the table setup with the column ids. getExtrRequestStr adds the market id,
 * and the sort fields too when asked, to each request. sendCbasInfo builds a tracking page name
 * from the header's current sort and the clicked row. The container lifecycle callbacks do
 * nothing.
 */
package com.evtanix.android.component.hangqing.cdr;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.biz_frame.uiframe.ComponentContainer;
import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.ViewSearch;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;

//上海-伦敦CDR列表(市场56)
public class SHLondonStockConnectCDRList extends ColumnDragableTable implements ComponentContainer {
    /**
     * Example: String.format(SORT_ORDER_FORMAT, 0, 4) gives "sortorder=0\nsortid=4", with the sort
     * order first and the sort column id second.
     */
    private static final String SORT_ORDER_FORMAT = "sortorder=%s\nsortid=%s";
    public static final int HLT_CDR_MARKET_ID = 56;

    /**
     * The same prefix starts the tracking page names and is also handed to the search box and the
     * header.
     */
    private static String getHLTCbasPrefix(){
        return "list_hltcdr";
    }
    //列表各列的数据ID
    private static final int[] columnIds = {
            55,
            10,
            34818,
            34821,
            19,
            13,
            34312,
            34311,
            48,
            36063,
            36064,
            4,
            36103
    };
    /**
     * Both ids also appear in columnIds; onFinishInflate passes this array to setDisableSortIds so
     * these columns cannot be sorted.
     */
    private final static int[] DISABLE_SORT_IDS = {
            36063,
            36064
    };
    /**
     * Stays null until onFinishInflate loads it from resources, and getBaseDataCollect passes
     * whatever it holds at that moment.
     */
    private String[] tableNames = null;

    public SHLondonStockConnectCDRList(Context context) {
        super(context);
    }

    public SHLondonStockConnectCDRList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The container callbacks are left empty because this table keeps no state that depends on
     * them.
     */
    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public boolean onInnerBack() {
        // Returning false leaves the back press unhandled here.
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
        //do nothing
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public String getExtrRequestStr(boolean isSortById) {
        // With sorting the result is "sortorder=0\nsortid=4\nmarketid=56"; without it the result
        // is just "marketid=56".
        String extrReq;
        if (isSortById) {
            extrReq = String.format(SORT_ORDER_FORMAT, 0, 4);
            extrReq += "\nmarketid=" + SHLondonStockConnectCDRList.HLT_CDR_MARKET_ID;
        } else {
            extrReq = "marketid=" + SHLondonStockConnectCDRList.HLT_CDR_MARKET_ID;
        }
        return extrReq;
    }

    private int getPageType() {
        // Frame 2456 maps to 1 and 2457 maps to 3; any other frame also maps to 1.
        int pageType = MiddlewareProxy.getCurrentFrameId();
        if (pageType == 2456) {
            return 1;
        }
        if (pageType == 2457) {
            return 3;
        }
        return 1;
    }

    private void initSortData() {
        // 初始化排序数据
        SortItemDataState sortData = ColumnDragableTable.getSortStateData(6638);
        String extrRequestStr = String.format(SORT_ORDER_FORMAT, 0, 4);
        // A default state is stored only when key 6638 has none, so a sort already saved under
        // that key is kept.
        if (sortData == null) {
            sortData = new SortItemDataState(0, 4, null, extrRequestStr);
            ColumnDragableTable.addFrameSortData(6638, sortData);
        }
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        int pageType = getPageType();
        // initSortData runs before the setup is built so that a sort state exists under the same
        // key 6638.
        initSortData();
        BaseDataCollect baseData = new BaseDataCollect(6638, 4047,
                2456, pageType, columnIds, tableNames, "");
        return baseData;
    }

    @Override
    public void sendCbasInfo(int frameid, EQBasicStockInfo stockInfo, int position) {
        // Example: sorted by "moren" with a click on row index 2 gives
        // "list_hltcdr.moren.paixu.3"; for another column with sort order 0 the third part becomes
        // "desc".
        String pageName = getHLTCbasPrefix() + "."
                + header.getSortByName() + "." + getSortOrderName(TextUtils.equals(header.getSortByName(), "moren")) +"." + (position + 1);
        HexinCBASUtil.sendGotoFrameCbas(pageName, frameid, null, false, stockInfo.mStockCode);
    }

    @Override
    public View getFooterView() {
        // Returning no footer and a hidden bottom area leaves the list to fill the page.
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct titleStruct = new TitleBarStruct();
        //标题
        TextView middleView = new TextView(getContext());
        middleView.setGravity(Gravity.CENTER);
        middleView.setText(R.string.shanghai_london_stock_connect);
        middleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(com.fennevex.R.dimen.font_34));
        middleView.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.switch_circle));
        titleStruct.setMiddleView(middleView);
        //自定义的搜索框
        ViewSearch rightSearchView = (ViewSearch) LayoutInflater.from(getContext()).inflate(R.layout.ifind_default_view_title_search, null, false);
        rightSearchView.setHideVoiceAssistant(View.GONE);
        rightSearchView.setCbasobjPrefix(getHLTCbasPrefix());
        titleStruct.setRightView(rightSearchView);
        titleStruct.setTitleBarVisible(true);
        return titleStruct;
    }

    private String getSortOrderName(boolean isDefaultSort) {
        String result;
        if (isDefaultSort) {
            result = "paixu";
        } else {
            // A sort order of 0 gives "desc" and any other value gives "asc"; the default sort
            // always gives "paixu", whatever the order.
            result = 0 == header.getSortOrder() ? "desc" : "asc";
        }
        return result;
    }

    @Override
    public void initTheme() {//切换主题
        // themeId caches the last theme applied, so repeated calls do nothing until the theme
        // changes.
        if (themeId == CommonThemeManager.getCurrentTheme()) {//相同主题不进行切换
            return;
        }
        themeId = CommonThemeManager.getCurrentTheme();
        this.setBackgroundColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.white_FFFFFF_android));
        // listView and header are each checked for null, so the theme can be applied whether or
        // not they exist yet.
        if (listView != null) {
            Drawable drawable = getContext().getDrawable(CommonThemeManager.getDrawableRes(getContext(), com.fennevex.R.drawable.bg_common_list_item));
            listView.setSelector(drawable);
        }
        if (header != null) {
            header.initTheme();
            header.setBackgroundColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.white_FFFFFF_android));
        }
    }

    @Override
    public void onFinishInflate() {
        // super.onFinishInflate runs first because the header set up after it is used straight
        // away.
        super.onFinishInflate();
        tableNames = getContext().getResources().getStringArray(R.array.marker_order_cdr_table_names);
        header.setFixColumnVisisble(true);
        header.setQihuoTitleStyle(R.color.weituo_noticeyunying_fontcolor, R.drawable.cbond_ascending_sort, R.drawable.cbond_descending_sort);
        header.setCustomCBASPrifix(getHLTCbasPrefix());
        setDisableSortIds(DISABLE_SORT_IDS);
    }
}
