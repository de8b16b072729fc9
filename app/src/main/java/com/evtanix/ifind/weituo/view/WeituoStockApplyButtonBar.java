/*
 * Adds a text badge to the button at index 1 of the price button bar, shown while
 * AutoApplyStockManager reports a pending tip. initExtraView builds the badge as the bar lays out
 * each button and sets hasZhongqian. handleExtraSelect then uses that flag: when frame 2651 or
 * 2883 is selected, it saves a false client event and hides the badge, and only then runs the
 * parent's selection.
 */
package com.evtanix.ifind.weituo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.apply.model.AutoApplyStockManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeituoStockApplyButtonBar extends GGPriceButtonBar {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Set once when the badge is built and never cleared here. Every later selection of those
	 * frames repeats the save call and the hide.
	 */
	private boolean hasZhongqian = false;
	private TextView zhongqianTextView;

	public WeituoStockApplyButtonBar(Context context) {
		super(context);
	}

	public WeituoStockApplyButtonBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean handleExtraSelect(int position, int frameId) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), new Integer(frameId)}, this, changeQuickRedirect, false, 98436, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
		if (proxy.isSupported) {
			return ((Boolean) proxy.result).booleanValue();
		}
		// Only these two frame ids act, and only after a badge was built. Every other selection
		// goes straight to the parent.
		if ((2651 == frameId || 2883 == frameId) && this.hasZhongqian) {
			AutoApplyStockManager.getInstance().saveFirstPageClientEvent(false);
			TextView textView = this.zhongqianTextView;
			if (textView != null) {
				// INVISIBLE keeps the badge's layout space.
				textView.setVisibility(View.INVISIBLE);
			}
		}
		// The return value always comes from the parent, so this override never changes whether a
		// selection counts as handled.
		return super.handleExtraSelect(position, frameId);
	}

	@Override
	public void initExtraView(RelativeLayout buttonWrap, int index, int count, int frameId) {
		if (PatchProxy.proxy(new Object[]{buttonWrap, new Integer(index), new Integer(count), new Integer(frameId)}, this, changeQuickRedirect, false, 98435, new Class[]{RelativeLayout.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Only the button at index 1 gets a badge, and only while hasPendingTip(false) is true.
		// count and frameId are not read.
		if (1 == index && AutoApplyStockManager.getInstance().hasPendingTip(false)) {
			this.hasZhongqian = true;
			this.zhongqianTextView = new TextView(getContext());
			this.zhongqianTextView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.apply_zhongqian_bg));
			this.zhongqianTextView.setText(R.string.weituo_apply_has_zhongqian);
			this.zhongqianTextView.setTextColor(getResources().getColor(R.color.white));
			this.zhongqianTextView.setGravity(Gravity.CENTER_HORIZONTAL);
			// COMPLEX_UNIT_PX matches the pixel value from getDimension.
			this.zhongqianTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.weituo_font_size_smallest_ex1));
			this.zhongqianTextView.setTag("0000001");
			// Width and height come from dimension resources already converted to pixels.
			int width = getContext().getResources().getDimensionPixelSize(R.dimen.default_360dp_of_36);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, getContext().getResources().getDimensionPixelSize(R.dimen.default_360dp_of_14));
			// The right margin is a tenth of screen width; for
			// example, a 1080 px screen gives 108 px.
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.rightMargin = UIFrameworkConfig.getScreenWidth(HXCommonContext.getContext()) / 10;
			// This value is in raw pixels, not dp.
			params.topMargin = 2;
			buttonWrap.addView(this.zhongqianTextView, params);
		}
	}
}
