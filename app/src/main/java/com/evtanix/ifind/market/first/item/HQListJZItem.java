/*
 * Builds rows for a bond benchmark list held as ZhaishiJiZhunListData inside a
 * SimpleHttpDataModel. An item whose important field is "name" becomes a category header showing
 * its rate text. Every other item shows four text fields, coloured T6 when the value is "锁" and T1
 * otherwise. A data row whose rate is "锁" opens a permission dialog when tapped.
 */
package com.evtanix.ifind.market.first.item;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel;
import com.evtanix.android.ui.frameworkjson.view.BaseViewItem;
import com.evtanix.hexinuilib.widget.textview.DigitalTextView;
import com.evtanix.hexinuilib.widget.textview.ThsFontTextView;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.manager.BondValuationDialogManager;
import com.evtanix.ifind.market.first.page.ZhaiShiJiZhunPage;

/**
 * 盘后数据 债券
 *
 * 债券的第一个特殊处理
 */

public class HQListJZItem extends BaseViewItem {

	/**
	 * Created on the first locked tap and reused for every later one.
	 */
	private BondValuationDialogManager valuationDialogManager;

	public static class ViewHolderList {
		View background;
		View divider;
		DigitalTextView stockName;
		ThsFontTextView value, wonw, bp;

		ViewHolderList() {}
	}

	/**
	 * 权限提示
	 */
	private void showPermissionDialog(View view) {

		if (valuationDialogManager == null) {
			valuationDialogManager = new BondValuationDialogManager(mContext);
		}

		String msg = mContext.getResources().getString(R.string.zz_permission_dialog_tip);
		valuationDialogManager.showMessage(msg);
	}

	@Override
	public View buildView(View convertView, int groupPosition, int childPosition) {

		View viewList = null;
		ViewHolderList viewHolderList = null;
		SimpleHttpDataModel hxViewModel = (SimpleHttpDataModel) mModel.getData();
		// childPosition must be a valid index into listData, and reslovedData must already hold a
		// ZhaishiJiZhunListData, or the cast and lookup fail.
		ZhaiShiJiZhunPage.ZhaishiJiZhunItem item = ((ZhaiShiJiZhunPage.ZhaishiJiZhunListData) hxViewModel.reslovedData).listData.get(childPosition);
		if("name".equals(item.important)){
			LayoutInflater lay = ((Activity) mContext).getLayoutInflater();
			viewList = lay.inflate(R.layout.hq_zhaishijizhun_cataitem, null, false);
			TextView title = viewList.findViewById(R.id.showtext);
			title.setText(item.rate);
			// A null tag never passes the instanceof check below, so a header view is never reused
			// as a data row. A header is inflated fresh on every call.
			viewList.setTag(null);
			// Returns before any click listener is set, so header rows get no handler from this
			// method.
			return viewList;
		}else{
			if (convertView != null && convertView.getTag() instanceof ViewHolderList) {
				viewHolderList = (ViewHolderList) convertView.getTag();
				viewList = convertView;
			} else {
				LayoutInflater lay = ((Activity) mContext).getLayoutInflater();
				viewList = lay.inflate(R.layout.hq_zhaishijizhun_item, null, false);
				viewList.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mContext
						.getResources().getDimensionPixelOffset(R.dimen.global_50)));
				viewHolderList = new ViewHolderList();
				viewHolderList.background = viewList.findViewById(R.id.backid);
				viewHolderList.stockName = (DigitalTextView) viewList.findViewById(R.id.stockname);
				viewHolderList.value = (ThsFontTextView) viewList.findViewById(R.id.tv_val);
				viewHolderList.wonw = (ThsFontTextView) viewList.findViewById(R.id.tv_wonw);
				viewHolderList.bp = (ThsFontTextView) viewList.findViewById(R.id.tv_bp);
				viewHolderList.divider = viewList.findViewById(R.id.list_divider);
				viewList.setTag(viewHolderList);
			}
			viewHolderList.stockName.setText(item.important);
			viewHolderList.value.setText(item.rate);
			viewHolderList.wonw.setText(item.lastRate);
			viewHolderList.bp.setText(item.bp);
			// Each column is coloured on its own, and both branches set a colour so that a
			// recycled row drops a previous item's lock colour.
			if("锁".equals(item.rate)){
				viewHolderList.value.setTextColor(SkinManager.getInstance().getColor(R.color.color_T6));
			}else{
				viewHolderList.value.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1));
			}
			if("锁".equals(item.lastRate)){
				viewHolderList.wonw.setTextColor(SkinManager.getInstance().getColor(R.color.color_T6));
			}else{
				viewHolderList.wonw.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1));
			}
			if("锁".equals(item.bp)){
				viewHolderList.bp.setTextColor(SkinManager.getInstance().getColor(R.color.color_T6));
			}else{
				viewHolderList.bp.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1));
			}
		}
		
		// Only the rate column decides whether the row is tappable. Setting null clears a listener
		// left on a recycled row that was locked before.
		if("锁".equals(item.rate)){
			viewList.setOnClickListener(view -> showPermissionDialog(view));//点击查看权限开通
		}else{
			viewList.setOnClickListener(null);
		}

		return viewList;
	}
}
