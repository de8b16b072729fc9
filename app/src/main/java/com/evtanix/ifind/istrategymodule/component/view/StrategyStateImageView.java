/*
 * Shows a creation or rebalancing badge for a portfolio state code and hides the view for every
 * other code.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.istrategymodule.R;

public class StrategyStateImageView extends StateHexinImageView {

	//组合状态，创建
	private static final String STATE_CREATE = "1";
	//组合状态，调仓
	private static final String STATE_ADJUST = "2";
	private static final String STATE_HIDDEN = "0";
	
	public StrategyStateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setState(String state) {
		// Both 0 and any unknown code hide the view. A null state throws, because equals is called
		// on it.
		if(state.equals(STATE_HIDDEN)){
			setVisibility(View.INVISIBLE);
		}else{
			if(state.equals(STATE_CREATE)){
				setVisibility(View.VISIBLE);
				SkinManager.getInstance().setImageResource(this, R.drawable.istrategy_chuangjian);
			}else if(state.equals(STATE_ADJUST)){
				setVisibility(View.VISIBLE);
				SkinManager.getInstance().setImageResource(this, R.drawable.istrategy_tiaocang);
			}else{
				setVisibility(View.INVISIBLE);
			}
		}
	}
	
}
