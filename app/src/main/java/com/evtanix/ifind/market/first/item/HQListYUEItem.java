/*
 * Builds a list row that shows two values from an HQDataModel, each coloured by passing the
 * model's colour for the same id through HxThemeManager. The row view is reused when its tag
 * already holds a ViewHolderYUE; otherwise the layout is inflated and a new holder is stored in
 * the tag. init must run before buildView, because the inflater comes from the context cast to
 * Activity, and setModel supplies the data being read. The lifecycle callbacks, onParam and
 * setExtData have empty bodies.
 */
package com.evtanix.ifind.market.first.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.android.ui.frameworkjson.model.HxViewModel;
import com.evtanix.android.ui.frameworkjson.model.IModel;
import com.evtanix.android.ui.frameworkjson.view.IViewItem;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.bean.param.EQParam;

public class HQListYUEItem implements IViewItem {
    private HxViewModel viewModel;
    private Context context;
    private LinkedTreeMap<String, Object> extData;

    @Override
    public View buildView(View convertView, int groupPosition, int childPosition) {
        ViewHolderYUE holder = null;
        // A recycled view from another item type carries a different tag, so it fails this check
        // and a fresh layout is inflated instead.
        if(convertView != null && convertView.getTag() instanceof ViewHolderYUE) {
            holder = (ViewHolderYUE) convertView.getTag();
        }else {
            // The cast needs the context set by init to be an Activity. With a null parent, the
            // layout's root gets no layout params from its parent.
            convertView = ((Activity)context).getLayoutInflater().inflate(
                    R.layout.view_hugangtong_yue_layout,
                    null);
            holder = new ViewHolderYUE();
            holder.hugutongYue = (TextView) convertView.findViewById(R.id.hugutong_yue);
            holder.ganggutongYue = (TextView) convertView.findViewById(R.id.ganggutong_yue);
            convertView.setTag(holder);
        }

        HQDataModel dataModel = (HQDataModel) viewModel.getData();
        // A missing model yields null even when a view was just inflated, so callers get no row
        // view at all.
        if(dataModel == null) return null;


        // Each value and its colour are looked up with the same arguments (0 and the field id), so
        // text and colour always come from the same cell.
        holder.hugutongYue.setText(dataModel.getValueById(0, 34408));
        holder.hugutongYue.setTextColor(HxThemeManager.getLineColor(dataModel.getColorById(0, 34408), HxThemeManager.LineColorType.OTHERS_WHITE_TO_BLACK));
        holder.ganggutongYue.setText(dataModel.getValueById(0, 34404));
        holder.ganggutongYue.setTextColor(HxThemeManager.getLineColor(dataModel.getColorById(0, 34404), HxThemeManager.LineColorType.OTHERS_WHITE_TO_BLACK));




        return convertView;
    }

    public static class ViewHolderYUE{

        public TextView hugutongYue;
        public TextView ganggutongYue;

        ViewHolderYUE() {}
    }


    @Override
    public void setModel(IModel iModel) {
        // Only an HxViewModel is accepted; any other IModel type fails this cast with a
        // ClassCastException.
        this.viewModel=(HxViewModel) iModel;
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground(boolean b) {

    }

    @Override
    public void onParam(EQParam eqParam) {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void setExtData(LinkedTreeMap<String, Object> linkedTreeMap) {

    }
}
