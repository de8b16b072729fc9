/*
 * Fills one fixed panel of eight used/remain values, always read from row 0 of the view model's
 * HQDataModel and each drawn in the skin's new_textcolor. An optional container in the layout runs
 * the view model's more action when tapped. groupPosition and childPosition do not affect what is
 * shown, and buildView returns null when the model has no data yet.
 */
package com.evtanix.ifind.market.first.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.android.ui.frameworkjson.model.HxViewModel;
import com.evtanix.android.ui.frameworkjson.model.IModel;
import com.evtanix.android.ui.frameworkjson.view.IViewItem;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.bean.param.EQParam;

public class HQListHSEDU implements IViewItem {
    private Context context;
    private HxViewModel viewModel;
    private LinkedTreeMap<String, Object> extData;

    /**
     * Eight value views in four used/remain pairs, plus a click container that can be null when
     * the layout lacks that id.
     */
    public static class ItemViewHolder {
        public TextView hgtUsed;
        public TextView hgtRemain;
        public TextView sgtUsed;
        public TextView sgtRemain;
        public TextView ggtHUsed;
        public TextView ggtHRemain;
        public TextView ggtSUsed;
        public TextView ggtSRemain;
        public LinearLayout clickContainer;

        ItemViewHolder() {}
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public View buildView(View convertView,final int groupPosition, final int childPosition) {
        View v;
        ItemViewHolder itemViewHolder;

        //通过TAG复用View
        if(convertView == null || !(convertView.getTag() instanceof ItemViewHolder)){
            // The cast requires init to have been given an Activity context.
            v = ((Activity)context).getLayoutInflater().inflate(R.layout.view_hushengangtong_yue_layout,null);
            itemViewHolder = new ItemViewHolder();
            itemViewHolder.hgtUsed = (TextView) v.findViewById(R.id.hgt_used);
            itemViewHolder.hgtRemain = (TextView) v.findViewById(R.id.hgt_remain);
            itemViewHolder.sgtUsed = (TextView) v.findViewById(R.id.sgt_used);
            itemViewHolder.sgtRemain = (TextView) v.findViewById(R.id.sgt_remain);
            itemViewHolder.ggtHUsed = (TextView) v.findViewById(R.id.ggt_h_used);
            itemViewHolder.ggtHRemain = (TextView) v.findViewById(R.id.ggt_h_remain);
            itemViewHolder.ggtSUsed = (TextView) v.findViewById(R.id.ggt_s_used);
            itemViewHolder.ggtSRemain = (TextView) v.findViewById(R.id.ggt_s_remain);
            itemViewHolder.clickContainer = (LinearLayout) v.findViewById(R.id.ll_click_container);
            v.setTag(itemViewHolder);
        }else{
            v = convertView;
            itemViewHolder = (ItemViewHolder)convertView.getTag();
        }
        // viewModel must be set through setModel first, or this throws NullPointerException.
        HQDataModel dataModel = (HQDataModel)viewModel.getData();
        if (dataModel == null) {
            // The caller receives null instead of the inflated or recycled view, so it must handle
            // a null view while data is missing.
            return null;
        }

        // Each pair reads two column ids from row 0, the used value then the remain value.
        String valueById = dataModel.getValueById(0, 34423);
        itemViewHolder.hgtUsed.setText(valueById);
        // The color is looked up again from the skin on every bind, so a theme change shows up the
        // next time the panel is built.
        itemViewHolder.hgtUsed.setTextColor(HxThemeManager.getSkinColor(context, R.color.new_textcolor));
        itemViewHolder.hgtRemain.setText(dataModel.getValueById(0, 34422));
        itemViewHolder.hgtRemain.setTextColor(HxThemeManager.getSkinColor(context, R.color.new_textcolor));
        itemViewHolder.sgtUsed.setText(dataModel.getValueById(0, 34427));
        itemViewHolder.sgtUsed.setTextColor(HxThemeManager.getSkinColor(context, R.color.new_textcolor));
        itemViewHolder.sgtRemain.setText(dataModel.getValueById(0, 34426));
        itemViewHolder.sgtRemain.setTextColor(HxThemeManager.getSkinColor(context, R.color.new_textcolor));
        itemViewHolder.ggtHUsed.setText(dataModel.getValueById(0, 34421));
        itemViewHolder.ggtHUsed.setTextColor(HxThemeManager.getSkinColor(context, R.color.new_textcolor));
        itemViewHolder.ggtHRemain.setText(dataModel.getValueById(0, 34420));
        itemViewHolder.ggtHRemain.setTextColor(HxThemeManager.getSkinColor(context, R.color.new_textcolor));
        itemViewHolder.ggtSUsed.setText(dataModel.getValueById(0, 34425));
        itemViewHolder.ggtSUsed.setTextColor(HxThemeManager.getSkinColor(context, R.color.new_textcolor));
        itemViewHolder.ggtSRemain.setText(dataModel.getValueById(0, 34424));
        itemViewHolder.ggtSRemain.setTextColor(HxThemeManager.getSkinColor(context, R.color.new_textcolor));
        // Without the container in the layout the panel has no click handling at all.
        if (itemViewHolder.clickContainer != null){
            // The listener is replaced on every bind. It reads the viewModel field when clicked,
            // unlike the row items that capture their model at bind time.
            itemViewHolder.clickContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewModel == null) {
                        return;
                    }
                    // A view model with no more action makes the click do nothing.
                    EQAction action = viewModel.getMoreAction();
                    if (action != null){
                        // The Activity is resolved from the clicked view's context by AppProvider,
                        // and ModuleProxy runs the action on it.
                        ModuleProxy.executeAction(AppProvider.instance.findActivityFrom(view.getContext()), action);
                    }
                }
            });
        }

        return v;
    }

    @Override
    public void onForeground(boolean pull) {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {    }

    @Override
    public void setExtData(LinkedTreeMap<String, Object> linkedTreeMap) {
    }

    @Override
    public void setModel(IModel iModel) {
        // Throws ClassCastException for any IModel that is not an HxViewModel.
        this.viewModel = (HxViewModel) iModel;
    }

    @Override
    public void onParam(EQParam eqParam) {
    }
}
