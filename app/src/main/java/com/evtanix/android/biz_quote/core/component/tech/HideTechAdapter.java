/*
 * Binds each Tech of a LinkedList supplied by the caller into a row with a short name, a category
 * badge, a red tip, an add button, an optional uninstall button and a divider. The list is held by
 * reference and never copied, so later changes to it appear on the next bind. Add and uninstall
 * taps are forwarded to the IAddTechView listener with the row's Tech. Badge rows take their name
 * padding from setItemPadding, so that padding is zero until it is called.
 */
package com.evtanix.android.biz_quote.core.component.tech;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech;
import com.evtanix.hexinuilib.component.tabconfig.RedTipTextView;
import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinUtils;
import com.landevex.res.DimensHelper;

import java.util.LinkedList;

/**
 *
 * <p>
 * title : 所有指标中 隐藏指标集合适配器
 * </p>
 *
 */
public class HideTechAdapter extends BaseAdapter {
	private LinkedList<Tech> techs;
	private Context context;
	/**
	 * Badge rows use a quarter of this value as the name's right padding in pixels, e.g. 40 gives
	 * 10.
	 */
	private int padding;
	private AddTechContract.IAddTechView listener;

	HideTechAdapter(Context context , LinkedList<Tech> tech , AddTechContract.IAddTechView listener) {
		this.context = context;
		this.techs = tech;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of failing.
		return this.techs != null?this.techs.size():0;
	}

	@Override
	public Object getItem(int i) {
		// getItem and getItemId carry no data; rows read techs directly by position.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// Rows are recycled, which is why every branch below sets text, padding and visibility
		// explicitly instead of relying on the inflated defaults.
		if(null == view){
			view = LayoutInflater.from(context).inflate(R.layout.view_add_tech,viewGroup,false);
		}
		RedTipTextView nameText = (RedTipTextView)view.findViewById(com.evtanix.form.R.id.name);
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimension(com.fennevex.R.dimen.font_32));
		nameText.setDrawMid(true);
		TextView updateText = (TextView)view.findViewById(R.id.level2);
		updateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimension(R.dimen.update_textsize));
		updateText.setBackgroundResource(CommonThemeManager.getDrawableRes(context, R.drawable.software_update));
		updateText.setTextColor(Color.WHITE);
		nameText.setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.systemsetting_text));
		Tech data = (Tech)techs.get(i);
		String title = TechConfig.INSTANCE.getShortName(data.getTechId(),data.getTechName());

		nameText.setText(title);
		HexinUtils.setContentDescription("", data.getTechName(), nameText);
		int techId = data.getTechId();
		// The first matching category picks the badge text, checked in this order; rows with no
		// category hide the badge with INVISIBLE, which keeps its space in the layout.
		if(MyTechDataConstant.level2Techs.contains(techId)){
			updateText.setText("Level2");
			nameText.setPadding(0, 0, padding / 4,0);
			updateText.setVisibility(View.VISIBLE);
		} else if(MyTechDataConstant.electricWaveTechs.contains(techId)){
			updateText.setText("电波");
			nameText.setPadding(0, 0, padding / 4,0);
			updateText.setVisibility(View.VISIBLE);
		} else if(MyTechDataConstant.cloudParamTechs.contains(techId)){
			updateText.setText("云参数");
			nameText.setPadding(0, 0, padding / 4,0);
			updateText.setVisibility(View.VISIBLE);
		} else if(techId == 7140){
			updateText.setText("短线宝");
			nameText.setPadding(0, 0, padding / 4,0);
			updateText.setVisibility(View.VISIBLE);
		} else if (MyTechDataConstant.premiumTechs.contains(techId)){
			updateText.setText("高端付费专享");
			nameText.setPadding(0, 0, padding / 4,0);
			updateText.setVisibility(View.VISIBLE);
		} else if (techId == 7145){
			updateText.setText("AI波段雷达");
			nameText.setPadding(0, 0, padding / 4,0);
			updateText.setVisibility(View.VISIBLE);
		}else{
			nameText.setPadding(0, 0, 0, 0);
			updateText.setVisibility(View.INVISIBLE);
		}
		// The red tip marks techs from the basic list, independently of the badge.
		if(MyTechDataConstant.basicTechs.contains(techId)){
			nameText.setRedTipVisibility(View.VISIBLE);
		}else{
			nameText.setRedTipVisibility(View.INVISIBLE);
		}
		String techName = data.getTechName();
		// This name-based check runs after the id chain, so a tech whose name is in
		// cloudTechGroupNames always shows the premium badge, overriding any earlier text.
		if(MyTechDataConstant.cloudTechGroupNames.contains(techName)){
			updateText.setText("高端付费专享");
			nameText.setPadding(0, 0, padding / 4,0);
			updateText.setVisibility(View.VISIBLE);
		}
		ImageView addImage = (ImageView)view.findViewById(R.id.add_button);
		addImage.setBackgroundResource(CommonThemeManager.getDrawableRes(context, R.drawable.add_tech));
		View addFrame = view.findViewById(R.id.add_button_layout);
		// The lambda captures this row's Tech, so a recycled view gets a new listener bound to its
		// new item.
		addFrame.setOnClickListener(v->onAddClick(data,v));
		HexinUtils.setContentDescription(context.getString(com.fennevex.R.string.add), data.getTechName(), addImage);
		TextView uninstallView = view.findViewById(R.id.uninstall);
		// Uninstall is hidden for paid techs and for all but the platform (large id) techs, the
		// only ones the presenter's uninstallTech removes.
		if(!TechConfig.INSTANCE.isLargeTechId(techId) || data.isFee()){
			uninstallView.setVisibility(View.GONE);
		} else {
			uninstallView.setTextColor(CommonThemeManager.getColor(context , R.color.collection_bottom_del_textcolor));
			uninstallView.setVisibility(View.VISIBLE);
			uninstallView.setOnClickListener(v-> onUninstallClick(data,v));
		}
		View divideLine = view.findViewById(com.fennevex.R.id.divide);
		// The last row drops its divider; every other row shows it in the themed divider color.
		if(i==getCount()-1){
			divideLine.setVisibility(View.GONE);
		}else{
			divideLine.setVisibility(View.VISIBLE);
			divideLine.setBackgroundColor(CommonThemeManager.getColor(context,R.color.fenshi_bk_more_divide_line_color));
		}
		return view;
	}

	private void onUninstallClick(Tech tech, View v) {
		listener.onHidePlatFormTechUninstallClick(tech);
	}

	private void onAddClick(Tech tech, View v) {
		listener.onHideTechListAddClick(tech);
	}

	public void setItemPadding(int padding) {
		this.padding = padding;
	}
}
