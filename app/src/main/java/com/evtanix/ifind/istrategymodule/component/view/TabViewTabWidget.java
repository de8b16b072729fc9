/*
 * Tab strip for TabView whose tabs are inflated from a layout and given their title text. The
 * drawable argument is ignored. Inflating with this widget as parent but without attaching gives
 * the tab its layout params, and the tab is returned unattached.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.view.AbstractTabWidget;

public class TabViewTabWidget extends AbstractTabWidget {

	public TabViewTabWidget(Context context) {
		super(context);
	}

	public TabViewTabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View createTab(String title, Drawable drawable) {
		View tabView = LayoutInflater.from(getContext()).inflate(R.layout.istrategy_tabview_tabwidget, this, false);
		TextView textView = (TextView) tabView.findViewById(R.id.tabtitle);
		textView.setText(title);
		return tabView;
	}

}
