/*
 * Shows four Stock Connect balance and inflow values in one fixed layout, implementing IViewItem
 * directly instead of extending BaseViewItem. init and setModel must run before buildView, which
 * needs the Activity context and the HxViewModel whose data is an HQDataModel. Every value is read
 * from row 0, whatever the position, and each text takes its colour from the line colour of its
 * own field. The lifecycle callbacks and setExtData do nothing.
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

/**
 * 港股通和陆股通信息展示
 *
 */
public class HQListSGYUEItem implements IViewItem {

	private HxViewModel model;
	private Context context;
	private LinkedTreeMap<String, Object> extData;

	@Override
	public void init(Context context) {
		this.context = context;
	}

	@Override
	public void setModel(IModel m) {
		model = (HxViewModel) m;
	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground(boolean direction) {

	}

	@Override
	public void onParam(EQParam param) {

	}

	@Override
	public void onRemove() {

	}

	@Override
	public View buildView(View convertView, int groupPosition, int childPosition) {

		ViewHolderYUE viewHolder;

		if(convertView != null && convertView.getTag() instanceof ViewHolderYUE){
			viewHolder = (ViewHolderYUE) convertView.getTag();
		}else{
			// Inflated with a null parent, and context must be an Activity for the cast.
			convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.view_shengangtong_yue_layout, null);
			viewHolder = new ViewHolderYUE();
			viewHolder.leftYue = (TextView) convertView.findViewById(R.id.sgt_left_yue);
			viewHolder.rightInflow = (TextView) convertView.findViewById(R.id.sgt_right_liuru);
			viewHolder.ggtYue = (TextView) convertView.findViewById(R.id.ggt_right_yue);
			viewHolder.ggtInflow = (TextView) convertView.findViewById(R.id.ggt_right_liuru);
			convertView.setTag(viewHolder);
		}
		HQDataModel data = (HQDataModel) model.getData();
		// Null is returned when the model has no data yet, even though a view may already have
		// been inflated above.
		if (null == data) {
			return null;
		}

		// Row 0 is always used, so every position passed in shows the same four values.
		viewHolder.leftYue.setText(data.getValueById(0, 34408));
		viewHolder.leftYue.setTextColor(HxThemeManager.getLineColor(data.getColorById(0, 34408),HxThemeManager.LineColorType.OTHERS_WHITE_TO_BLACK));
		viewHolder.rightInflow.setText(data.getValueById(0, 34415));
		// The inflow text takes the colour of its own field 34415, not the balance beside it;
		// likewise 34410 below uses its own colour.
		viewHolder.rightInflow.setTextColor(HxThemeManager.getLineColor(data.getColorById(0, 34415),HxThemeManager.LineColorType.OTHERS_WHITE_TO_BLACK));
		viewHolder.ggtYue.setText(data.getValueById(0, 34404));
		viewHolder.ggtYue.setTextColor(HxThemeManager.getLineColor(data.getColorById(0, 34404),HxThemeManager.LineColorType.OTHERS_WHITE_TO_BLACK));
		viewHolder.ggtInflow.setText(data.getValueById(0, 34410));
		viewHolder.ggtInflow.setTextColor(HxThemeManager.getLineColor(data.getColorById(0, 34410),HxThemeManager.LineColorType.OTHERS_WHITE_TO_BLACK));

		return convertView;
	}

	@Override
	public void setExtData(LinkedTreeMap<String, Object> ext) {

	}

	public static class ViewHolderYUE {
		public TextView leftYue,rightInflow;
		public TextView ggtYue,ggtInflow;

		ViewHolderYUE() {}
		}
}
