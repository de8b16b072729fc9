/*
 * Shows a rebalancing badge when the state is 1, and hides the view for 0 and for any other code.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.istrategymodule.R;

public class TiaoCangImageView extends StateHexinImageView {
	
	public TiaoCangImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setState(String state) {
		// A null state throws, because equals is called on it.
		if(state.equals("0")){
			setVisibility(View.INVISIBLE);
		}else if(state.equals("1")){
			setVisibility(View.VISIBLE);
			SkinManager.getInstance().setImageResource(this, R.drawable.istrategy_tiaocang);
		}else{
			setVisibility(View.INVISIBLE);
		}
	}


}
