/*
 * Wraps HQListItem so that the first position is a header and the last a footer, both empty Views
 * by default. Middle positions are drawn by the parent with the index shifted down by one.
 */
package com.evtanix.ifind.market.first.item;

import android.view.View;

import com.evtanix.android.component.hangqingcenter.HQDataModel;

/**
 * Des:带header的item
 *
 *
 */


public class HQListWithHeadAndFootItem extends HQListItem {

	public HQListWithHeadAndFootItem(){
		
	}
	
	public View getHeadView(View convertView){
		return  new View(mContext);
	}
	
	public View getFootView(View convertView){
		return new View(mContext);
	}

	@Override
	public View buildView(View convertView, int groupPosition, int childPosition) {
		HQDataModel hqDataModel = (HQDataModel) mModel.getData();
		// No data or a position at or beyond totalSize gives an empty placeholder View.
		if(hqDataModel == null || hqDataModel.totalSize <= childPosition || hqDataModel.totalSize <=0 ){
			return  new View(mContext);
		}
		
		if(childPosition ==0){
			return getHeadView(convertView);
		}else if(childPosition == hqDataModel.totalSize-1){
			return  getFootView(convertView);
		}else{
			// For example, with totalSize 5, position 0 is the header, 4 is the footer, and 1 to 3
			// bind data rows 0 to 2.
			return super.buildView(convertView, groupPosition, childPosition-1);
		}
		
		
	}
	
}
