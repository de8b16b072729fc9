/*
 * Shows a sortable quote table with draggable columns for market id 66, under a title bar that has
 * a centered title and a search view. On inflate it loads the column titles from a string array
 * and styles the header. getBaseDataCollect then stores a default sort for frame 6641 if none
 * exists and passes the column ids and titles to the base table. Requests always carry
 * marketid=66, with the default sort placed in front when asked. Most methods first consult the
 * Robust PatchProxy and return its result when it reports support; otherwise they run their own
 * body.
 */
package com.evtanix.android.component.hangqing.cdr;

import android.app.ActionBar;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.biz_frame.uiframe.ComponentContainer;
import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.DragableListViewItemExt;
import com.evtanix.android.component.ViewSearch;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SHLondonStockConnectGDRList extends ColumnDragableTable implements ComponentContainer {
    /**
     * Hot-patch hook passed to every PatchProxy.proxy call below; while no patch is installed the
     * method bodies run as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same market id is written as a literal in getExtrRequestStr, so changing it here alone
     * does not change the requests.
     */
    public static final int HLT_GDR_MARKET_ID = 66;
    /**
     * The same format literal is repeated in initSortData and getExtrRequestStr, which do not read
     * this constant.
     */
    private static final String SORT_REQUEST_FORMAT = "sortorder=%s\nsortid=%s";
    /**
     * Passed to BaseDataCollect together with tableNames.
     */
    private static final int[] COLUMN_IDS = {55, 10, 34818, 34821, 19, 13, 34312, 34311, 48, 4, 36103};
    /**
     * Stays null until onFinishInflate fills it, so getBaseDataCollect passes null if it runs
     * before inflation.
     */
    private String[] tableNames = null;

    public SHLondonStockConnectGDRList(Context context) {
        super(context);
    }

    public SHLondonStockConnectGDRList(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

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
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23193, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.shanghai_london_stock_connect);
        // Pixels, matching the pixel size read from the dimension.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(com.fennevex.R.dimen.font_34));
        textView.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.switch_circle));
        titleBarStruct.setMiddleView(textView);
        // Inflated with no parent and attachToRoot false, so the title bar decides its layout
        // parameters.
        ViewSearch viewSearch = (ViewSearch) LayoutInflater.from(getContext()).inflate(R.layout.ifind_default_view_title_search, null, false);
        // This hides the voice assistant entry in the search bar.
        viewSearch.setHideVoiceAssistant(View.GONE);
        // Search events use the same tracking prefix as the header and sendCbasInfo.
        viewSearch.setCbasobjPrefix(getHLTCbasPrefix());
        titleBarStruct.setRightView(viewSearch);
        titleBarStruct.setTitleBarVisible(true);
        return titleBarStruct;
    }

    /**
     * Single source of the tracking prefix shared by the search view, the header and row-click
     * events.
     */
    private static String getHLTCbasPrefix() {
        return "list_hltgdr";
    }

    @Override
    public boolean onInnerBack() {
        // Returning false leaves back navigation to the container.
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public ColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23191, new Class[0], ColumnDragableTable.BaseDataCollect.class);
        if (result.isSupported) {
            return (ColumnDragableTable.BaseDataCollect) result.result;
        }
        int pageTypeJudgement = getPageType();
        // Must run before the collect is built, so that a sort state exists for frame 6641 when
        // the base table reads it.
        initSortData();
        return new ColumnDragableTable.BaseDataCollect(6641, 4047, 2459, pageTypeJudgement, COLUMN_IDS, this.tableNames, "");
    }

    private int getPageType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23192, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int pageId = MiddlewareProxy.getCurrentFrameId();
        // Only frame 2460 yields 3; 2459 and any other id, for example 2500, fall into the first
        // branch and yield 1.
        return (pageId == 2459 || pageId != 2460) ? 1 : 3;
    }

    private void initSortData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SortItemDataState sortItemDataState = ColumnDragableTable.getSortStateData(6641);
        // Produces "sortorder=0\nsortid=4", which matches the default used in getExtrRequestStr.
        String stockRequestStr = String.format("sortorder=%s\nsortid=%s", Integer.valueOf(0), Integer.valueOf(4));
        // Seeds the default only when nothing is stored, so a sort the user already chose for this
        // frame survives later rebuilds.
        if (sortItemDataState == null) {
            ColumnDragableTable.addFrameSortData(6641, new SortItemDataState(0, 4, null, stockRequestStr));
        }
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void initTheme() {
        // themeId caches the last theme applied, so repeated calls with an unchanged theme do
        // nothing.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23188, new Class[0], Void.TYPE).isSupported || this.themeId == CommonThemeManager.getCurrentTheme()) {
            return;
        }
        this.themeId = CommonThemeManager.getCurrentTheme();
        setBackgroundColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.white_FFFFFF_android));
        ListView listView = this.listView;
        // listView and header can be null if theming runs before inflation, hence the checks.
        if (listView != null) {
            listView.setSelector(CommonThemeManager.getDrawableRes(getContext(), com.fennevex.R.drawable.bg_common_list_item));
        }
        DragableListViewItemExt dragableListViewItemExt = this.header;
        if (dragableListViewItemExt != null) {
            dragableListViewItemExt.initTheme();
            this.header.setBackgroundColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.white_FFFFFF_android));
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super runs first so that header exists before it is configured below.
        super.onFinishInflate();
        this.tableNames = getContext().getResources().getStringArray(R.array.marker_order_gdr_table_names);
        this.header.setFixColumnVisisble(true);
        this.header.setQihuoTitleStyle(R.color.weituo_noticeyunying_fontcolor, R.drawable.cbond_ascending_sort, R.drawable.cbond_descending_sort);
        this.header.setCustomCBASPrifix(getHLTCbasPrefix());
    }

    @Override
    public String getExtrRequestStr(boolean isDefault) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isDefault ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23190, new Class[]{Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // For the default case the result is "sortorder=0\nsortid=4\nmarketid=66"; otherwise only
        // the market id is sent.
        if (isDefault) {
            return String.format("sortorder=%s\nsortid=%s", Integer.valueOf(0), Integer.valueOf(4)) + "\nmarketid=66";
        }
        return "marketid=66";
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void sendCbasInfo(int frameId, EQBasicStockInfo basicStockInfo, int selectedPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameId), basicStockInfo, new Integer(selectedPosition)}, this, changeQuickRedirect, false, 23194, new Class[]{Integer.TYPE, EQBasicStockInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Event name is prefix.sortName.order.position with a one-based position; for example,
        // default sort "moren" on the first row gives "list_hltgdr.moren.paixu.1". basicStockInfo
        // is dereferenced here, so it must not be null.
        HexinCBASUtil.sendGotoFrameCbas(getHLTCbasPrefix() + "." + this.header.getSortByName() + "." + getSortOrderParam(TextUtils.equals(this.header.getSortByName(), "moren")) + "." + (selectedPosition + 1), frameId, null, false, basicStockInfo.mStockCode);
    }

    private String getSortOrderParam(boolean isDefaultOrder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isDefaultOrder ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23195, new Class[]{Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The default column reports "paixu" whatever the header's sort order is.
        if (isDefaultOrder) {
            return "paixu";
        }
        // Sort order 0 maps to "desc"; any other value maps to "asc".
        return this.header.getSortOrder() == 0 ? "desc" : "asc";
    }
}
