/*
 * Lists the choices of one screening template as two-line rows, picking the rows and a
 * saved-selection key from the listType read from the view's SelectStockList style attribute.
 * Tapping a row goes back one frame, saves the row id under requestId and opens frame 2236 in
 * place of the old one. The row id travels with listType in a type-31 SelectStockListTypeStruct,
 * which SelectStockInCommonUseTable.parseRuntimeParam reads as component id and period id.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.listview.HXListView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * 选股模板二级页面公共类
 * 使用该类一定要设置type类型
 */
public class SelectStockList extends HXListView implements Component, AdapterView.OnItemClickListener {

    /**
     * -1 until initListData picks the key under which the tapped row id is saved.
     */
    private int requestId = -1;
    protected TwoLineListItemAdapter adapter;
    protected int listType;

    public SelectStockList(Context context) {
        this(context, null);
    }

    /**
     * initListData has to run before setItems, since it fills items.
     */
    private void init() {
        setDivider(SkinManager.getInstance().getDrawable(android.R.drawable.divider_horizontal_bright));
        setDividerHeight(1);
        initListData();
        adapter = new TwoLineListItemAdapter(getContext());
        adapter.setItems(items);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    private String[] titles;
    private String[] subtitles;
    private int[] types;
    protected TwoLineItemStruct[] items;

    public void initListData() {
        // Cases 4961 to 4965 have no break, so each falls into the later ones; the -1 checks keep
        // the first key set, e.g. 4963 sets 2884 and then builds the six period rows.
        switch (listType) {
            case 4961:
                if (requestId == -1) {
                    requestId = 2882;
                }
            case 4963:
                if (requestId == -1) {
                    requestId = 2884;
                }
            case 4964:
                if (requestId == -1) {
                    requestId = 2885;
                }
            case 4965:
                if (requestId == -1) {
                    requestId = 2886;
                }
                titles = new String[]{"近5个交易日", "近10个交易日", "近30个交易日", "近60个交易日", "近100个交易日", "近250个交易日",};
                subtitles = new String[]{null, null, null, null, null, null};
                // These become the row ids, so the rows from top to bottom hand over period ids 10
                // down to 5.
                types = new int[]{10, 9, 8, 7, 6, 5,};
                items = new TwoLineItemStruct[6];
                break;
            case 4962:
                if (requestId == -1) {
                    requestId = 2883;
                }
                titles = new String[]{"KDJ", "布林线", "MACD"};
                subtitles = new String[]{"选择20以下的k、d金叉个股", "选择收盘价上穿布林线下轨个股", "选择MACD金叉个股"};
                // These row ids reach the result table as period ids, which for this template also
                // serve as the screening type.
                types = new int[]{10, 11, 12};
                items = new TwoLineItemStruct[3];
                break;
            default:
                break;
        }
        // Builds one row per title, pairing the same index of titles, subtitles and ids.
        for (int i = 0; i < titles.length; i++) {
            TwoLineItemStruct tweItem1 = new TwoLineItemStruct(
                    titles[i], subtitles[i], types[i]);
            items[i] = tweItem1;
        }
    }

    public SelectStockList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectStockList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray attra = context.obtainStyledAttributes(attrs, R.styleable.SelectStockList);
        // listType must be read before init, because initListData switches on it; an absent
        // attribute gives 0.
        listType = attra.getInteger(0, 0);
        attra.recycle();
        init();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        TwoLineItemStruct parentItem = (TwoLineItemStruct) adapter.getItem(position);

        // Goes back one frame before opening the result frame.
        EQBackAction backAction = new EQBackAction(1);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), backAction);

        EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, 2236);

        gotoFrameAction.setReplaceOld(true);
        EQParam param = new EQParam(31, null);
        param.setValue(new SelectStockListTypeStruct(listType, parentItem.getId()));
        gotoFrameAction.setParam(param);
        // Saves the tapped row id under the key chosen in initListData.
        MiddlewareProxy.getUiManager().saveSelectedItem(requestId, parentItem.getId());
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), gotoFrameAction);
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public int OnNotifyProcess(String s) {

        return 0;
    }
}
