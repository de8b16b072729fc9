/*
 * Shows a subtitle for a stock-screening model and period in a RelativeLayout bar.
 * parseRuntimeParam builds the text from the model and period in a SelectStockListTypeStruct.
 * onForeground copies that text into the TextView bound in onFinishInflate, so inflation and
 * parameter parsing must both come before the bar reaches the foreground.
 * getSelectStockTypeFromModelId maps a model to a numeric type that getSelectStockSubTitle turns
 * into a label; the other lifecycle callbacks are empty.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;

/**
 * 选股预测常用模型
 */
public class SelectStockInCommonUseNaviBar extends RelativeLayout implements Component {

    private TextView subTitleView;

    /**
     * Null until parseRuntimeParam runs; after that it is a string, possibly empty.
     */
    private String subTitle;

    public SelectStockInCommonUseNaviBar(Context context) {
        super(context);
    }

    public SelectStockInCommonUseNaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectStockInCommonUseNaviBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindSubTitleView();
    }

    private void bindSubTitleView() {
        subTitleView = (TextView) this.findViewById(R.id.select_stock_sub_title);
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        // Before parseRuntimeParam has run, the view keeps its layout text.
        if (subTitle != null) {
            subTitleView.setText(subTitle);
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqparam) {
        // A parameter that is not value type 31 holding a SelectStockListTypeStruct leaves both
        // ids at 0, which yields an empty subtitle, so the next onForeground clears the text.
        int modelId = 0;
        int periodId = 0;
        Object p = eqparam.getValue();
        if (eqparam.getValueType() == 31 && p instanceof SelectStockListTypeStruct) {
            SelectStockListTypeStruct t = (SelectStockListTypeStruct) p;
            modelId = t.getComponentId();
            periodId = t.getPeriodId();
        }
        subTitle = getSelectStockSubTitle(modelId, periodId);
    }

    @Override
    public int OnNotifyProcess(String notify) {
        return 0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Models 4961 and 4963–4965 get a period label followed by one type character; other models,
     * including 65019 and 65020, give an empty string. Example: model 4963 with period 7 maps to
     * type 2 and gives 60日 plus 跌, which is 60日跌.
     */
    public String getSelectStockSubTitle(int modelId, int periodId) {
        StringBuffer buffer = new StringBuffer();
        int subType = getSelectStockTypeFromModelId(modelId, periodId);
        switch (modelId) {
            case 4961:
            case 4963:
            case 4964:
            case 4965:
                switch (periodId) {
                    case 5: {
                        buffer.append("250日");
                        break;
                    }
                    case 6: {
                        buffer.append("100日");
                        break;
                    }
                    case 7: {
                        buffer.append("60日");
                        break;
                    }
                    case 8: {
                        buffer.append("30日");
                        break;
                    }
                    case 9: {
                        buffer.append("10日");
                        break;
                    }
                    case 10: {
                        buffer.append("5日");
                        break;
                    }
                    default:
                        break;
                }
                switch (subType) {
                    case 1: {
                        buffer.append("涨");
                        break;
                    }
                    case 2: {
                        buffer.append("跌");
                        break;
                    }
                    case 3: {
                        buffer.append("换");
                        break;
                    }
                    case 4: {
                        buffer.append("高");
                        break;
                    }
                    default:
                        break;
                }
                break;
            // For this model the type equals the period id, so period 11 gives 布林线 and periods
            // outside 10–12 give an empty string.
            case 4962:
                switch (subType) {
                    case 10: {
                        buffer.append("KDJ");
                        break;
                    }
                    case 11: {
                        buffer.append("布林线");
                        break;
                    }
                    case 12: {
                        buffer.append("MACD");
                        break;
                    }
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return buffer.toString();
    }

    /**
     * 由modelId periodId转成数据类型
     *
     * @param modelId
     * @param periodId
     * @return
     */
    public static int getSelectStockTypeFromModelId(int modelId, int periodId) {
        int type;
        switch (modelId) {
            case 4961:
                type = 1;
                break;
            case 4962:
                // 该模型直接使用 periodId 作为类型
                type = periodId;
                break;
            case 4963:
                type = 2;
                break;
            case 4964:
                type = 3;
                break;
            case 4965:
                type = 4;
                break;
            // getSelectStockSubTitle gives no label for these two types.
            case 65019:
                type = 101;
                break;
            case 65020:
                type = 102;
                break;
            default:
                type = 0;
                break;
        }
        return type;
    }
}
