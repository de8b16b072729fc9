/*
 * Shows a ranked list of contracts for one of nine market types picked by a runtime parameter, and
 * opens a detail frame when a row is tapped. parseRuntimeParam reads the market type and stores
 * the page title, the classify id or request type, and the column ids and names.
 * getBaseDataCollect and createRequestStr then read that state to build the request, and
 * getTitleStruct reads the title. Types 6 and 7 take their own path, with a request type and
 * another request id in place of a classify id. Most methods first ask PatchProxy whether a patch
 * handles them and return the patch's result if so.
 */
package com.evtanix.android.component.hangqingcenter;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable;
import com.evtanix.hexinuilib.component.theme.ThemeInflaterFactory;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GZQHStockTableNew extends AbsColumnDragableTable {
    /**
     * Handed to each PatchProxy.proxy call in this class; when that call reports isSupported, the
     * patch's result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 请求号
    private static final int requestId = 0x68C;
    /**
     * Sort column given as the first argument of BaseDataCollect; no code in this class changes
     * it.
     */
    private int sortColumnId = 0x862C;
    /**
     * Eight ids against seven names: the trailing id 0x4 has no name, and the same holds for every
     * column set parseRuntimeParam assigns. Being static, these arrays are shared by all
     * instances, so getBaseDataCollect reads whichever set any instance stored last.
     */
    private static int[] columnIds = {0x37, 0xa, 0x8802, 0x8805, 0xd, 0x41, 0x13, 0x4};
    private static String[] columnNames = {"名称", "最新",
            "涨幅", "涨跌", "成交量", "持仓量", "成交额"};
    // 功能号
    private static final int functionId = 0x1455;

    // 排序字串
    private static String sortFormat = "sortid=%s\nsortorder=%s";
    /**
     * 市场类型
     */
    private int marketType;
    /**
     * 分类id
     */
    private String classifyId;
    /**
     * 请求类型
     */
    private String reqType;


    /**
     * 页面标题
     */
    private String pageTitle;

    /**
     * Each constructor only forwards to the table base class; title, market and column state stay
     * unset until parseRuntimeParam runs.
     */
    public GZQHStockTableNew(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
    }

    public GZQHStockTableNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GZQHStockTableNew(Context context) {
        super(context);
    }


    @Override
    public BaseDataCollect getBaseDataCollect() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24581,
                new Class[0], BaseDataCollect.class);
        if (result.isSupported) {
            return (BaseDataCollect) result.result;
        }
        // Types 6 and 7 use request id 0x6B3; every other value, including one that matched no
        // case in parseRuntimeParam, keeps requestId.
        int tRequestId = requestId;
        if (marketType == 6 || marketType == 7) {
            tRequestId = 0X6B3;
        }
        return new BaseDataCollect(sortColumnId, tRequestId
                , functionId, -1, columnIds, columnNames, sortFormat);
    }

    @Override
    public String createRequestStr(int startRow, int rowcount, String keyValue,
                                   boolean isKeepLastSortState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(startRow),
                        Integer.valueOf(rowcount), keyValue,
                        Byte.valueOf(isKeepLastSortState ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 24584,
                new Class[]{Integer.TYPE, Integer.TYPE, String.class,
                        Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Builds newline-separated key=value lines, and only the third key depends on the market.
        // For example, type 2 with startRow 0 and rowcount 20 gives
        // "rowcount=20\nstartrow=0\nclassifyId=10", while type 7 ends with "reqtype=4" instead.
        StringBuilder builder = new StringBuilder();
        if (marketType == 6 || marketType == 7) {
            builder.append("rowcount=")
                    .append(rowcount)
                    .append("\n")
                    .append("startrow=")
                    .append(startRow)
                    .append("\n")
                    .append("reqtype=")
                    .append(reqType);
        } else {
            builder.append("rowcount=")
                    .append(rowcount)
                    .append("\n")
                    .append("startrow=")
                    .append(startRow)
                    .append("\n")
                    .append("classifyId=")
                    .append(classifyId);

        }
        return builder.toString();
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param},
                this, changeQuickRedirect, false, 24579,
                new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent handles the param first; only value type 40 carries the market type, and its
        // value is read as an Integer.
        super.parseRuntimeParam(param);
        if (param.getValueType() == 40) {
            marketType = (Integer) param.getValue();
            // Types 1 to 5, 8 and 9 set classifyId, while 6 and 7 set reqType; each case replaces
            // both static column arrays. A type outside 1 to 9 matches no case, so title, ids and
            // columns keep their earlier values.
            switch (marketType) {
                case 1:
                    pageTitle = getResources().getString(com.evtanix.ifind.android.R.string.gzqh_hs);
                    classifyId = "9";
                    columnIds = new int[]{0x37, 0xa, 0x8802, 0x8805, 0xd, 0x41, 0x13, 0x4};
                    columnNames = new String[]{"名称", "最新",
                            "涨幅", "涨跌", "成交量", "持仓量", "成交额"};
                    break;
                case 2:
                    pageTitle = getResources().getString(com.evtanix.ifind.android.R.string.gzqh_sz);
                    classifyId = "10";
                    columnIds = new int[]{0x37, 0xa, 0x8802, 0x8805, 0xd, 0x41, 0x13, 0x4};
                    columnNames = new String[]{"名称", "最新",
                            "涨幅", "涨跌", "成交量", "持仓量", "成交额"};
                    break;
                case 3:
                    pageTitle = getResources().getString(com.evtanix.ifind.android.R.string.gzqh_zz);
                    classifyId = "11";
                    columnIds = new int[]{0x37, 0xa, 0x8802, 0x8805, 0xd, 0x41, 0x13, 0x4};
                    columnNames = new String[]{"名称", "最新",
                            "涨幅", "涨跌", "成交量", "持仓量", "成交额"};
                    break;
                // Types 4, 5, 8 and 9 leave out id 0x13 and its name, the seventh column, giving
                // seven ids and six names.
                case 4:
                    pageTitle = getResources().getString(com.evtanix.ifind.android.R.string.gzqh_fs);
                    classifyId = "12";
                    columnIds = new int[]{0x37, 0xa, 0x8802, 0x8805, 0xd, 0x41, 0x4};
                    columnNames = new String[]{"名称", "最新",
                            "涨幅", "涨跌", "成交量", "持仓量"};
                    break;
                case 5:
                    pageTitle = getResources().getString(com.evtanix.ifind.android.R.string.gzqh_rj);
                    classifyId = "17";
                    columnIds = new int[]{0x37, 0xa, 0x8802, 0x8805, 0xd, 0x41, 0x4};
                    columnNames = new String[]{"名称", "最新",
                            "涨幅", "涨跌", "成交量", "持仓量"};
                    break;
                // Types 6 and 7 share one title and column set and differ only in the reqType that
                // createRequestStr sends.
                case 6:
                    pageTitle = getResources().getString(com.evtanix.ifind.android.R.string.gzqh_qzhy);
                    reqType = "3";
                    columnIds = new int[]{0x37, 0xa, 0x8802, 0x8805, 0xd, 0x41, 0x13, 0x4};
                    columnNames = new String[]{"名称", "最新",
                            "涨幅", "涨跌", "成交量", "持仓量", "成交额"};
                    break;
                case 7:
                    pageTitle = getResources().getString(com.evtanix.ifind.android.R.string.gzqh_qzhy);
                    reqType = "4";
                    columnIds = new int[]{0x37, 0xa, 0x8802, 0x8805, 0xd, 0x41, 0x13, 0x4};
                    columnNames = new String[]{"名称", "最新",
                            "涨幅", "涨跌", "成交量", "持仓量", "成交额"};
                    break;
                case 8:
                    pageTitle = getResources().getString(com.evtanix.ifind.android.R.string.gzqh_rj_usd);
                    classifyId = "19";
                    columnIds = new int[]{0x37, 0xa, 0x8802, 0x8805, 0xd, 0x41, 0x4};
                    columnNames = new String[]{"名称", "最新",
                            "涨幅", "涨跌", "成交量", "持仓量"};
                    break;
                case 9:
                    //mini dji
                    pageTitle = getResources().getString(com.evtanix.ifind.android.R.string.gzqh_mini_dji);
                    classifyId = "20";
                    columnIds = new int[]{0x37, 0xa, 0x8802, 0x8805, 0xd, 0x41, 0x4};
                    columnNames = new String[]{"名称", "最新",
                            "涨幅", "涨跌", "成交量", "持仓量"};
                    break;
            }
        }

    }

    /**
     * This override and the four that follow give the page no footer, no bottom bar, no custom
     * action bar title, no back handling of its own and no menu items.
     */
    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void creatCustomTitleView(ActionBar root) {
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24585,
                new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        // The title is the pageTitle set in parseRuntimeParam, so it stays null until a market
        // type from 1 to 9 has been parsed; the right side always holds a search view.
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitle(pageTitle);
        titleBarStruct.setRightView(TitleBarViewBuilder.buildSearchView(getContext()));
        return titleBarStruct;
    }

    @Override
    public void initProperty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24582,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setNeedCustomItemView(false);
        //需要自定义table除了listview部分以外的其他view的高度
        setFixCountLineType(2);
        setHeaderSortAble(false);
        // new Handler() binds to the Looper of the calling thread and throws if that thread has
        // none, so initProperty needs a Looper thread, normally the main thread.
        uiHandler = new Handler();
    }

    @Override
    public void performOnItemClickUserDefined(AdapterView<?> parent, View view,
                                              int position, long id) {
        if (PatchProxy.proxy(
                new Object[]{parent, view, Integer.valueOf(position),
                        Long.valueOf(id)}, this, changeQuickRedirect, false,
                24583, new Class[]{AdapterView.class, View.class, Integer.TYPE,
                        Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 数据校验不通过时不跳转
        if (!chargeDataSecurity(position, model, 4)) {
            return;
        }
        // The row's click string is joined after the page's statistics prefix and sent with frame
        // id 5233, the same frame the goto action below opens.
        String prex = getClickStr(position);
        CBASUtil.sendCbasToFrame(CBASUtil.joinWithDot(getCbasPre(), prex), 5233);
        EQAction instance = new EQGotoFrameAction(1, 5233);
        // The param carries the tapped row's stock info. saveStockListStruct's return value
        // becomes param.index, and the default frame id and index are both in place before
        // applyExtras runs and before the param is attached to the action.
        EQGotoParam param = new EQGotoParam(1, getStockInfoByPosition(position, model));
        setDefaultFrameIdToEQParam(param);
        int pos = saveStockListStruct(position, model, param);
        param.index = pos;
        param.applyExtras();
        instance.setParam(param);
        // The action runs against the Activity that hosts this view's Context.
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), instance);
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24586,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // listView may be null at this point, so the divider is styled only when the list exists.
        if (listView != null) {
            // The divider colour is taken from the current skin, and the same colour resource is
            // registered as a "divider" skin attribute with the theme factory. This cast needs
            // getContext() to be an Activity whose inflater factory is a ThemeInflaterFactory, or
            // a ClassCastException follows.
            listView.setDivider(new ColorDrawable(SkinManager.getInstance().getColor(R.color.ifind_list_divide_color)));
            ((ThemeInflaterFactory) ((Activity) getContext()).getLayoutInflater().getFactory()).addSkinAttr(getContext(), listView, "divider", R.color.ifind_list_divide_color);
            // ListView.setDivider resets the divider height from the drawable, so the 1px height
            // has to be set after it.
            listView.setDividerHeight(1);
        }

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24578,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPageFinishInflate();
        // Replaces the table's loading text with the app's default string once the parent has
        // finished its page setup.
        loadingText = getResources().getString(com.evtanix.ifind.android.R.string.ifind_string_default_str);
    }

    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24580,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onComponentContainerForeground();
        // Background mode is switched on each time the container comes to the foreground, after
        // the parent's own handling.
        ModuleProxy.setBackgroundMode(true);
    }
}
