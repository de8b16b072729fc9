/*
 * Extends HXMoniSlideView and, once inflated, paints two split lines, the back view and the match
 * name text with skin colors looked up through HxThemeManager.
 */
package com.evtanix.ifind.weituo.moni;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;

public class WeituoLoginMoniMatchItemView extends HXMoniSlideView{
	
	public WeituoLoginMoniMatchItemView(Context context) {
		super(context);
	}
	
	public WeituoLoginMoniMatchItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();		
		// This class sets these colors only here after super.onFinishInflate, so a later skin
		// change does not recolor them unless the view is inflated again.
		findViewById(R.id.split1).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.xianjiadan_background));
		findViewById(R.id.split2).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.xianjiadan_background));
		findViewById(R.id.backview).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.wd_red));
		((TextView)findViewById(R.id.moni_item_match_name)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.feedback_reply_content_color));
	}
}
