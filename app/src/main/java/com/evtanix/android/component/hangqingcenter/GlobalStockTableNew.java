/*
 * Shows a paged quote table for one global stock category and opens a stock page when a row is
 * tapped. parseRuntimeParam needs to run before requests and the title are built: it turns the
 * runtime value 1, 2 or 3 into a title string and a classifyId, and keeps an optional template
 * string. createRequestStr and getBaseDataCollect give the base table its request text and column
 * setup. getTitleStruct shows the chosen title with a search view. performOnItemClickUserDefined
 * reports the click and jumps to frame 5233 with the tapped stock. Methods that call
 * PatchProxy.proxy return the patch's result instead of running their own body when it reports
 * support.
 */
package com.evtanix.android.component.hangqingcenter;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.manager.DefalutTemlateSelectedManager;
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

public class GlobalStockTableNew extends AbsColumnDragableTable {

    /**
     * Hook read by each PatchProxy.proxy call below; it stays unset unless Robust installs a patch
     * for this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int pageId = 1676; // 页面id
    private static final int frameId = 5205; // frameId
    /**
     * Field ids requested for the table, handed to BaseDataCollect in this order alongside
     * columnNames.
     */
    private static final int[] columnIds = { // 列对应的columnId
            55, 10, 34818, 34821, 7, 8, 9, 4, 35036, 35037
    };

    private static final String[] columnNames = { // 列对应的columnName
            "名称",
            "最新",
            "涨幅",
            "涨跌",
            "开盘",
            "最高",
            "最低"
    };

    /**
     * Template with two %s slots, the sort field id and then the order, on separate lines in the
     * same key=value style as createRequestStr; BaseDataCollect receives it unformatted.
     */
    private static String sortParamFormat = "sortid=%s" + "\n" +
            "sortorder=%s";


    /**
     * Set only by parseRuntimeParam, to 6, 7 or 8 as text, and sent as the classifyId line of each
     * request.
     */
    private String classifyId; // 分类id
    /**
     * Optional template string from runtime key 242; when non-empty it is preferred over titleText
     * as the default-frame key on row click.
     */
    private String templateParam;

    /**
     * Resource string picked by parseRuntimeParam; used as the title bar text and as the fallback
     * template key on row click.
     */
    private String titleText; // 标题Text

    public GlobalStockTableNew(Context context) {
        super(context);
    }

    public GlobalStockTableNew(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GlobalStockTableNew(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * Default sort field handed to BaseDataCollect; tapping headers to sort is switched off in
     * initProperty.
     */
    private int sortFieldId = 34348; // 默认排序列

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public String createRequestStr(int startNum, int maxNum, String sort, boolean isAcess) {
        // The boolean is boxed as a Byte of 1 or 0 in the argument array, while the declared
        // parameter type stays boolean.class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(startNum), new Integer(maxNum), sort,
                        new Byte(isAcess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24599,
                new Class[]{int.class, int.class, String.class, boolean.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Builds newline-separated key=value lines and does not use sort or isAcess. For startNum
        // 0, maxNum 20 and classifyId 6 this gives rowcount=20, startrow=0 and classifyId=6 on
        // three lines.
        return "rowcount=" + maxNum + "\n"
                + "startrow=" + startNum + "\n"
                + "classifyId=" + classifyId;
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24596,
                new Class[0], BaseDataCollect.class);
        if (proxyResult.isSupported) {
            return (BaseDataCollect) proxyResult.result;
        }
        // A new BaseDataCollect is built on each call from the static ids, names and sort template
        // plus the current sortFieldId.
        BaseDataCollect dataCollect = new BaseDataCollect(sortFieldId, pageId, frameId, -1,
                columnIds, columnNames, sortParamFormat);
        return dataCollect;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24600,
                new Class[0], TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        // titleText stays null until parseRuntimeParam has matched 1, 2 or 3, so the title depends
        // on that call coming first.
        titleBarStruct.setTitle(titleText);
        titleBarStruct.setRightView(TitleBarViewBuilder.buildSearchView(getContext()));
        return titleBarStruct;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void initProperty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24597, new Class[0], void.class).isSupported) {
            return;
        }
        // Rows use the plain item view, the fixed-count line type is 2, and header sorting is
        // disabled.
        setNeedCustomItemView(false);
        setFixCountLineType(2);
        setHeaderSortAble(false);
        // new Handler() binds to the calling thread's Looper, so uiHandler posts to the UI thread
        // only if initProperty runs there.
        uiHandler = new Handler();
    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24595, new Class[0], void.class).isSupported) {
            return;
        }
        // super runs first, so the base inflation is finished before loadingText is replaced with
        // the default string resource.
        super.onPageFinishInflate();
        loadingText = getResources().getString(R.string.ifind_string_default_str);
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 24594, new Class[]{EQParam.class},
                void.class).isSupported) {
            return;
        }
        super.parseRuntimeParam(eqParam);
        // Value type 40 carries an Integer that selects the category: 1 gives classifyId 6, 2
        // gives 7 and 3 gives 8, each with its own title. Other values leave both fields as they
        // were. The cast unboxes, so a value that is not an Integer throws ClassCastException.
        if (eqParam.getValueType() == 40) {
            Object value = eqParam.getValue();
            switch ((int) value) {
                case 1:
                    titleText = getResources().getString(R.string.global_stock_mz);
                    classifyId = "6";
                    break;
                case 2:
                    titleText = getResources().getString(R.string.global_stock_of);
                    classifyId = "7";
                    break;
                case 3:
                    titleText = getResources().getString(R.string.global_stock_yt);
                    classifyId = "8";
                    break;
                default:
                    break;
            }
        }
        // Key 242 is read whatever the value type is; a value that is not a String keeps the
        // previous templateParam.
        Object tempObject = eqParam.getValue(242);
        if (tempObject instanceof String) {
            templateParam = (String) tempObject;
        }
    }


    /**
     * 用户定义点击item事件的逻辑
     *
     * @param parent   accepted parameter
     * @param view     accepted parameter
     * @param position accepted parameter
     * @param arg3     accepted parameter
     */
    @Override
    public void performOnItemClickUserDefined(AdapterView<?> parent, View view, int position, long arg3) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(arg3)}, this, changeQuickRedirect,
                false, 24598, new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported) {
            return;
        }
        // When chargeDataSecurity rejects the row, nothing is reported or opened.
        if (!chargeDataSecurity(position, model, 4)) {
            return;
        }
        // 发送CBAS统计
        String clickStr = getClickStr(position);
        // The row's click string is joined to the page's CBAS prefix and sent for frame 5233, the
        // same frame opened below.
        CBASUtil.sendCbasToFrame(CBASUtil.joinStrings(getCbasPre(), clickStr), 5233);

        EQAction eqAction = new EQGotoFrameAction(1, 5233);
        EQGotoParam eqGotoParam = new EQGotoParam(1, getStockInfoByPosition(position,
                model));
        // A null or empty templateParam falls back to titleText as the key for the default frame
        // template.
        if (TextUtils.isEmpty(templateParam)) {
            DefalutTemlateSelectedManager.applyDefaultFrame(eqGotoParam, titleText);
        } else {
            DefalutTemlateSelectedManager.applyDefaultFrame(eqGotoParam, templateParam);
        }
        // The param index comes from saveStockListStruct for this row and model. It is set after
        // the template is applied and before resetDefaults and dispatch.
        eqGotoParam.index = saveStockListStruct(position, model, eqGotoParam);
        eqGotoParam.resetDefaults();
        eqAction.setParam(eqGotoParam);
        // ActivityUtil resolves the hosting activity from the view context, and MiddlewareProxy
        // runs the jump there.
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eqAction);
    }
}
