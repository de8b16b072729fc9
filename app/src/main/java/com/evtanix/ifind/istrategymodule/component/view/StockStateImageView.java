/*
 * Image view that shows a holding-change badge for a numeric state code. StockState ties each code
 * to a label, a visibility and a drawable, and setState looks the code up among every constant.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.istrategymodule.R;

import java.util.EnumSet;

public class StockStateImageView extends StateHexinImageView {
	
	public enum StockState{
		/**
		 * NORMAL, ZHUANCHU and ZHUANRU are invisible, so setState still sets their drawable but
		 * hides the view.
		 */
		NORMAL("正常", "0", View.INVISIBLE, R.drawable.ic_launcher),
		JIANCANG("建仓", "1", View.VISIBLE, R.drawable.state_jiancang),
		ZENGCHI("增持", "2", View.VISIBLE, R.drawable.state_zengchi),
		PINGCANG("平仓", "3", View.VISIBLE, R.drawable.state_pingcang),
		JIANCHI("减持", "4", View.VISIBLE, R.drawable.state_jianchi),
		ZHUANSONG("送转", "5", View.VISIBLE, R.drawable.state_songzhuan),
		PAIXI("派息", "6", View.VISIBLE, R.drawable.state_paixi),
		ZHUANCHU("转出", "7", View.INVISIBLE, R.drawable.ic_launcher),
		ZHUANRU("转入", "8", View.INVISIBLE, R.drawable.ic_launcher);
		
		private String name;
		private String state;
		private int imageId;
		private int visibility;
		
		/**
		 * The code argument is stored as state, which setState compares against.
		 */
		private StockState(String name, String code, int visibility, int imageId) {
			this.name = name;
			this.state = code;
			this.imageId = imageId;
			this.visibility = visibility;
		}

		public int getImageId() {
			return imageId;
		}
		
		public String getName() {
			return name;
		}
		
		public String getState() {
			return state;
		}
		
		public int getVisibility() {
			return visibility;
		}
	}
	
	private EnumSet<StockState> states = EnumSet.allOf(StockState.class);

	public StockStateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setState(String state) {
		// The first constant with an equal code sets the visibility and the image. An unknown code
		// or null hides the view, because equals returns false for null rather than throwing.
		for(StockState stockState : states){
			if(stockState.getState().equals(state)){
				setVisibility(stockState.getVisibility());
				SkinManager.getInstance().setImageResource(this, stockState.getImageId());
				return;
			}
		}
		setVisibility(View.INVISIBLE);
	}
	
}
