/*
 * Once inflated, finds a label column and a ListView among its children and fills them: refresh
 * appends three buy-type and two sell-type models, shows them through ListViewAdapter and sizes
 * the list to its content. It then measures the rows to get each section's height in the order
 * buy, sell, add, cut, and adds a coloured TextView to the label column for every non-empty
 * section so each label spans its rows. The reason button opens a dialog with fixed text.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.tool.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 策略详情-调仓item控件
 */
public class PositionAdjustmentItem extends RelativeLayout {
    /**
     * Read by the adapter for its count and items; refresh appends to it without clearing, so each
     * call adds five more entries.
     */
    List<PositionAdjustmentListItemModel> models = new ArrayList<PositionAdjustmentListItemModel>();
    // 列表每项之间的间隔
    int itemSpacing = 1;
    // 布局加载器
    LayoutInflater layoutInflater;
    // 标签布局
    LinearLayout labelContainer;
    // 调仓列表
    ListView listView;

    /**
     * 概述model
     */
    public class PositionAdjustmentListItemModel {
        private String code;
        private String name;
        private String price;
        // 调仓前权重
        private String weight;
        // 调仓前涨跌幅
        private String percent;
        /**
         * 类型   0买(加仓)1卖(减仓)
         */
        private int type;

        /**
         * An inner class, so instances need an enclosing PositionAdjustmentItem; refresh creates
         * them and sets only the type.
         */
        PositionAdjustmentListItemModel() {}

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public int getType() {
            return type;
        }

        public String getWeight() {  return weight; }

        public String getPercent() { return percent; }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) { this.name = name; }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setWeight(String weight) { this.weight = weight; }

        public void setPercent(String percent) { this.percent = percent; }
    }

    public PositionAdjustmentItem(Context context) {
        super(context);
        // The inflater is what the adapter uses to create rows; the AttributeSet constructor is
        // the one used when this view is inflated from XML.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public PositionAdjustmentItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 根据传入的条目数，获取左侧色块的高度
     */
    private int[] getSectionHeights(@NonNull ListView listView, int buyCount, int sellCount, int addCount, int cutCount) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return null;
        }
        // item间隔高度
        int buyHeight = itemSpacing * buyCount, sellHeight = itemSpacing * sellCount, addHeight = itemSpacing * addCount, cutHeight = itemSpacing * cutCount;
        View itemView;
        // Rows are split by index in section order: the first buyCount rows are buys, then sells,
        // adds and cuts, and rows past the total are ignored. Each row is inflated fresh and
        // measured with unspecified specs for its natural height. With counts 3, 2, 0, 0, rows of
        // 50 px and a spacing of 1, buy is 3 + 150 = 153 and sell 2 + 100 = 102.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            itemView = listAdapter.getView(i, null, listView);
            itemView.measure(0, 0);
            if (i < buyCount) {
                buyHeight += itemView.getMeasuredHeight();
            } else if (buyCount <= i && i < buyCount + sellCount) {
                sellHeight += itemView.getMeasuredHeight();
            } else if (buyCount + sellCount <= i && i < buyCount + sellCount + addCount) {
                addHeight += itemView.getMeasuredHeight();
            } else if (buyCount + sellCount + addCount <= i && i < buyCount + sellCount + addCount + cutCount) {
                cutHeight += itemView.getMeasuredHeight();
            }
        }
        // 到这里会多出一块间隔高度条，去除掉
        int[] result = new int[]{buyHeight, sellHeight, addHeight, cutHeight};
        // n rows have only n - 1 gaps, so one spacing is removed from each non-empty section,
        // turning 153 and 102 into 152 and 101; empty sections stay 0 so no label is made for
        // them.
        for (int i = result.length - 1; i >= 0; i--) {
            if (result[i] != 0) {
                result[i] -= itemSpacing;
            }
        }
        return result;
    }

    /**
     * 显示提示对话框
     * @param title 标题
     * @param message 信息
     */
    private void showDialog(String title, String message) {
        // The dialog takes its theme from HxThemeManager and has a single confirm button with an
        // empty listener.
        new CustomDialog.Builder(getContext(), HxThemeManager.getThemeStyleCode())
                .setTitleText(title)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                }).create().show();
    }

    /**
     * 设置listview的高度（wrap_content不会自动设置子布局高度）
     *
     * @param listView
     */
    private void setListViewHeight(@NonNull ListView listView) {
        // Called after the adapter is set and before rows are measured for the labels.
        CommonUtils.adjustListViewHeight(listView);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both ids must be present among the inflated children; refresh runs here so the view
        // fills itself as soon as inflation finishes.
        labelContainer = (LinearLayout) findViewById(R.id.positionadjustment_label);
        listView = (ListView) findViewById(R.id.positionadjustment_listview);
        refresh();
    }

    public void refresh() {
        // These 3 buys and 2 sells must match the counts passed to getSectionHeights below, since
        // it splits rows by index.
        for (int i = 0; i < 3; i++) {
            PositionAdjustmentListItemModel item = new PositionAdjustmentListItemModel();
            item.setType(0);
            this.models.add(item);
        }

        for (int i = 0; i < 2; i++) {
            PositionAdjustmentListItemModel item = new PositionAdjustmentListItemModel();
            item.setType(1);
            this.models.add(item);
        }

        ListViewAdapter listViewAdapter = new ListViewAdapter();
        listView.setAdapter(listViewAdapter);
        setListViewHeight(listView);

        // 取得色块的高度，现在为买、卖、加仓、减仓条目个数
        int[] heights = getSectionHeights(listView, 3, 2, 0, 0);
        // Each label is as tall as its section; indexes 0 and 2 get the red skin colour, 1 and 3
        // green.
        for (int i = 0; i < heights.length; i++) {
            if (heights[i] != 0) {
                TextView textView = new TextView(getContext());
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heights[i]));
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.WHITE);
                if (i == 0) {
                    textView.setText("买");
                    textView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.red));
                } else if (i == 1) {
                    textView.setText("卖");
                    textView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.green));
                } else if (i == 2) {
                    textView.setText("增");
                    textView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.red));
                } else if (i == 3) {
                    textView.setText("减");
                    textView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.green));
                }
                labelContainer.addView(textView);
            }
        }
        // 调仓理由
        Button reasonButton = (Button) findViewById(R.id.btn_adjustment_reason);
        // Setting the listener on a later refresh replaces the previous one.
        reasonButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("调仓报告", "调仓理由调仓理由调仓理由调仓理由调仓理由调仓理由调仓理由调仓理由");
            }
        });
    }

    public class ListViewAdapter extends BaseAdapter {

        ListViewAdapter() {}

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public Object getItem(int position) {
            return models.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is reused when given; otherwise the row is inflated with no parent, so
            // the layout root's own layout params are dropped. getSectionHeights always passes
            // null and so gets a new row per measurement.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.istrategy_strategydetail_positionadjustment_item_listitem, null);
            }
            return convertView;
        }
    }
}
