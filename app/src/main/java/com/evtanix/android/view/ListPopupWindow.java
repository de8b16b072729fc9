/*
 * Shows a list of named items in a popup tied to an anchor view and reports the tapped item's name
 * and id to a listener. setItems stores parallel name and id arrays and drops any popup already
 * built. show builds the popup lazily from the current arrays and places it using the offsetY that
 * buildPopup computes. The popup is built only when both arrays are non-empty and equal in length;
 * otherwise show does nothing.
 */
package com.evtanix.android.view;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.form.R;

public class ListPopupWindow {
	public interface OnItemClickListener{
		public void onItemClick(String name, int id);
	}
	private String[] itemNames;
	private int[] itemIds;
	private OnItemClickListener itemClickListener;
	
	private PopupWindow popupWindow;
	private View anchor;
	private int offsetY = 0;
	
	public ListPopupWindow(View anchor) {
		this.anchor = anchor;
	}
	
	private void buildPopup(){
		if(itemNames == null || itemNames.length == 0)
			return;
		if(itemIds == null || itemIds.length != itemNames.length)
			return;
		LayoutInflater inflater = LayoutInflater.from(anchor.getContext());
		ViewGroup contentView = (ViewGroup)inflater.inflate(R.layout.listpopupwindow_contentview, null);
		
		View.OnClickListener itemClickListener_ = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is dismissed before the listener runs, so the listener may open
				// another popup.
				popupWindow.dismiss();
				Object tag = v.getTag();
				// Each item view carries its index as its tag. A missing or out-of-range index
				// reports name "" and id -1.
				int pos = tag!=null ? (Integer)tag : -1;
				String name = "";
				int id = -1;
				if(pos>=0 && pos<itemNames.length){
					name = itemNames[pos];
					id = itemIds[pos];
				}
				if(ListPopupWindow.this.itemClickListener!=null){
					ListPopupWindow.this.itemClickListener.onItemClick(name, id); 
				}
			}
		};
		for(int i=0; i<itemNames.length; i++){
			String name = itemNames[i];
			TextView item = (TextView)inflater.inflate(R.layout.listpopupwindow_item, contentView, false);
			item.setText(name);
			item.setTag(i);
			item.setOnClickListener(itemClickListener_);
			contentView.addView(item);
		}
		
		// The width is the anchor's measured width, which is 0 until the anchor has been measured,
		// so the anchor should be laid out before the first show.
		popupWindow = new PopupWindow(contentView, anchor.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(com.evtanix.evmelin.R.style.report_table_popupwindow_anim_style);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		contentView.measure(0, 0);
		// The offset lifts the drop-down by the anchor's height plus the list's height, so the
		// list ends at the anchor's top edge. For example, a 40px anchor and a 120px list give
		// offsetY -160.
		offsetY = -(anchor.getMeasuredHeight() + contentView.getMeasuredHeight());
	}
	
	public void setItems(String[] names, int[] ids){
		itemNames = names;
		itemIds = ids;
		if(popupWindow!=null){
			popupWindow.dismiss();
			popupWindow = null;
		}
	}
	
	public void setOnItemClickListener(OnItemClickListener listener){
		this.itemClickListener = listener;
	}
	
	public void show(){
		// The popup is built on first show and again after setItems clears it.
		if(popupWindow==null){
    		buildPopup();
    	}
    	if(popupWindow!=null)
    		popupWindow.showAsDropDown(anchor, 0, offsetY);
	}
}
