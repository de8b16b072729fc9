/*
 * Maps a state code or a localized action label to an icon through SkinManager and makes the view
 * visible; the hidden code and any unmatched string make the view invisible. Only the
 * attribute-set constructor is declared.
 */
package com.evtanix.hexinuilib.component.hexinlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;

@Deprecated
public class StrategyStateImageView extends StateHexinImageView{

	private static final String STATE_HIDDEN_VALUE = "0";
	private static final String STATE_CREATE_VALUE = "1";
	private static final String STATE_ADJUST_VALUE = "2";

	public StrategyStateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void setState(String state) {
		// A null state returns early and keeps the current visibility and image.
		if(state ==  null){
			return;
		}
		
		// INVISIBLE keeps the view's space in the layout, so list rows do not shift.
		if(state.equals(STATE_HIDDEN_VALUE)){
			this.setVisibility(View.INVISIBLE);
		}
		else if(state.equals(STATE_CREATE_VALUE)){
			this.setVisibility(View.VISIBLE);
			SkinManager.getInstance().setImageResource(this, R.drawable.istrategy_chuangjian);		}
		else if(state.equals(STATE_ADJUST_VALUE)){
			this.setVisibility(View.VISIBLE);
			SkinManager.getInstance().setImageResource(this, R.drawable.istrategy_tiaocang);
		}else if(state.equals(getResources().getString(R.string.bbc_buy))){
			this.setVisibility(View.VISIBLE);
			SkinManager.getInstance().setImageResource(this, R.drawable.bbc_trade_dynamic_buy);
		}else if(state.equals(getResources().getString(R.string.bbc_sail))){
			this.setVisibility(View.VISIBLE);
			SkinManager.getInstance().setImageResource(this, R.drawable.bbc_trade_dynamic_sail);
		}else if(state.equals(getResources().getString(R.string.bbc_add))){
			this.setVisibility(View.VISIBLE);
			SkinManager.getInstance().setImageResource(this, R.drawable.bbc_trade_dynamic_add);
		}else if(state.equals(getResources().getString(R.string.bbc_sub))){
			this.setVisibility(View.VISIBLE);
			SkinManager.getInstance().setImageResource(this, R.drawable.bbc_trade_dynamic_sub);
		}
		else{
			this.setVisibility(View.INVISIBLE);
		}
	}

}
