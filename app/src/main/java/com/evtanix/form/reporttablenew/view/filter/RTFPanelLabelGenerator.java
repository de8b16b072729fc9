/*
 * Singleton factory for the statistical report filter panel's views: filter rows, instruction
 * labels and dividers, plus a title setter. Each create method inflates its layout against the
 * given ViewGroup without attaching it, so the caller adds the result. Each returns null when a
 * required argument is null. createFilterRow returns a map holding the ReportTableFilterRow under
 * VIEW_KEY and the model names from its initView under MODEL_NAME_KEY.
 */
package com.evtanix.form.reporttablenew.view.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.form.R;
import com.evtanix.form.reporttablenew.model.FormLabel;
import com.evtanix.form.reporttablenew.view.CLabel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 统计报表筛选项 标签及分割线 获取类
 */
public class RTFPanelLabelGenerator {
    //筛选页面显示Label的map key
    public static final String MAP_KEY = "map";
    //筛选页面显示组件的view的map key
    public static final String VIEW_KEY = "view";
    public static final String MODEL_KEY = "model";
    //筛选页面显示组件对应Model名字的map key
    public static final String MODEL_NAME_KEY = "model_name";

    private static final RTFPanelLabelGenerator INSTANCE = new RTFPanelLabelGenerator();

    private RTFPanelLabelGenerator(){}

    public static RTFPanelLabelGenerator getInstance() {
        return INSTANCE;
    }


    /**
     * 生成筛选行，返回包含行视图及其对应Model名字列表的map
     */
    public Map<String, Object> createFilterRow(Context mContext, FormLabel formLabel, IRTFPanelRowComponentClickListener rowClickListener, IRTFPanelDataListener dataListener, ViewGroup viewGroup) {
        Map<String, Object> map = null;
        // The result is null when the context, label or row click listener is null; dataListener
        // and viewGroup are not checked.
        if(mContext != null && formLabel != null && rowClickListener != null) {
            map = new HashMap<>();
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            // The cast requires the layout's root to be a ReportTableFilterRow.
            ReportTableFilterRow view = (ReportTableFilterRow) layoutInflater.inflate(R.layout.component_reporttablenew_panel_row_layout, viewGroup, false);
            view.setIrtfPanelDataListener(dataListener);
            view.initParams(formLabel, rowClickListener);
            // initView runs after the listener and params are set, and its returned list is what
            // callers get under MODEL_NAME_KEY.
            List<String> list = view.initView();
            map.put(MODEL_NAME_KEY, list);
            map.put(VIEW_KEY, view);
        }
        return map;
    }

    public View createInstructionView(Context mContext, final FormLabel instruction, final IRTFPanelRowComponentClickListener rowClickListener, ViewGroup viewGroup) {
        View instructionView = null;
        if(mContext != null && instruction != null && rowClickListener != null) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            instructionView = layoutInflater.inflate(R.layout.component_reporttablenew_panel_row_intruction_layout, viewGroup, false);
            CLabel labelView = (CLabel) instructionView.findViewById(R.id.rt_panel_title);
            labelView.setMaxTextCount(666);
            // The caption comes from the FormLabel and is shown through CLabel.setDate; nothing
            // else of the label is used.
            labelView.setDate(instruction.getCaption());
        }

        return instructionView;
    }


    public void setLabelTitle(View labelView, String title){
        // Null-safe at both steps: a missing view or a missing rt_panel_title child leaves
        // everything unchanged.
        if(labelView != null){
            TextView tvTitle = (TextView) labelView.findViewById(R.id.rt_panel_title);
            if (tvTitle != null) {
                tvTitle.setText(title);
            }
        }
    }

    /**
     * 生成水平分割线
     * @param mContext 上下文
     * @return 分割线视图对象
     */
    public View createDividerView(Context mContext, ViewGroup viewGroup) {
        View view = null;
        // Unlike the other factories, this one also needs a non-null viewGroup.
        if(mContext != null && viewGroup != null) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            view = layoutInflater.inflate(R.layout.report_component_list_divider, viewGroup, false);
        }
        return view;
    }

    /**
     * 预留给类型的扩展方法
     */
    public Map<String, Object> createStateChangedRow(Context context, final FormLabel label, ViewGroup viewGroup, final IRTFPanelStateChangedListener stateChangedListener){
        // Always returns null, so callers get no row from it.
        return null;
    }
}
