/*
 * Draws an adjust button whose background and text colour depend on three things: buy or sale,
 * plus or minus, and whether the label is shown. Callers set buy and add with the setters, then
 * call initTheme, setText or one of the Transation methods, which choose the background again from
 * those flags. The setters alone repaint nothing. findViews runs from onFinishInflate and must
 * find the child with id text before any other method reads textView. Each method that calls
 * PatchProxy first asks it, and when the result is supported, that result is used instead of the
 * body.
 */
package com.evtanix.ifind.weituo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeituoAdjustButton extends RelativeLayout {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * With these defaults, a new button acts as buy-plus until setBuy or setAdd change it.
	 */
	private boolean buy = true;
	private boolean add = true;
	private TextView textView;

	public WeituoAdjustButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void findViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98428, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		this.textView = (TextView) findViewById(R.id.text);
	}

	/**
	 * Picks one of eight drawables. The label's visibility chooses the deviation set or the plain
	 * set, then buy and add choose within that set. For example, a visible label with buy false
	 * and add true gives trade_sale_plus_deviation_bg.
	 */
	private int getBackgroundResId() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98431, new Class[0], Integer.TYPE);
		if (proxy.isSupported) {
			return ((Integer) proxy.result).intValue();
		}
		// 0 is View.VISIBLE, so an INVISIBLE or GONE label falls through to the plain trade
		// backgrounds.
		if (this.textView.getVisibility() == 0) {
			if (this.buy) {
				if (this.add) {
					return R.drawable.trade_buy_plus_deviation_bg;
				}
				return R.drawable.trade_buy_minus_deviation_bg;
			} else if (this.add) {
				return R.drawable.trade_sale_plus_deviation_bg;
			} else {
				return R.drawable.trade_sale_minus_deviation_bg;
			}
		} else if (this.buy) {
			if (this.add) {
				return R.drawable.trade_buy_plus_bg;
			}
			return R.drawable.trade_buy_minus_bg;
		} else if (this.add) {
			return R.drawable.trade_sale_plus_bg;
		} else {
			return R.drawable.trade_sale_minus_bg;
		}
	}

	private int getTextColorResId() {
		// The colour depends only on buy: red for buy, blue for sale. add has no effect on it.
		return this.buy ? R.color.wt_adjust_btn_text_color_red : R.color.wt_adjust_btn_text_color_blue;
	}

	/**
	 * Makes the same choice as getBackgroundResId while the label shows. With a hidden label it
	 * returns the transaction deviation drawables instead of the plain trade ones.
	 */
	private int getTransationBackgroundResId() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98432, new Class[0], Integer.TYPE);
		if (proxy.isSupported) {
			return ((Integer) proxy.result).intValue();
		}
		if (this.textView.getVisibility() == 0) {
			if (this.buy) {
				if (this.add) {
					return R.drawable.trade_buy_plus_deviation_bg;
				}
				return R.drawable.trade_buy_minus_deviation_bg;
			} else if (this.add) {
				return R.drawable.trade_sale_plus_deviation_bg;
			} else {
				return R.drawable.trade_sale_minus_deviation_bg;
			}
		} else if (this.buy) {
			if (this.add) {
				return R.drawable.transaction_buy_plus_deviation_bg;
			}
			return R.drawable.transaction_buy_minus_deviation_bg;
		} else if (this.add) {
			return R.drawable.transaction_sale_plus_deviation_bg;
		} else {
			return R.drawable.transaction_sale_minus_deviation_bg;
		}
	}

	public void initTheme() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98429, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Both values are looked up through the skin managers, so calling this again after a skin
		// change repaints the button for the new skin.
		setBackground(SkinManager.getInstance().getDrawable(getBackgroundResId()));
		this.textView.setTextColor(HxThemeManager.getSkinColor(getContext(), getTextColorResId()));
	}

	public void initTransationTheme() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98430, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Differs from initTheme only in the background set. The text colour rule is the same.
		setBackground(SkinManager.getInstance().getDrawable(getTransationBackgroundResId()));
		this.textView.setTextColor(HxThemeManager.getSkinColor(getContext(), getTextColorResId()));
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98427, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		// The child views exist only once inflation has finished, so the text view lookup waits
		// until here.
		findViews();
	}

	public void setAdd(boolean add2) {
		this.add = add2;
	}

	public void setBuy(boolean buy2) {
		this.buy = buy2;
	}

	public void setText(String value) {
		if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 98433, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (TextUtils.isEmpty(value)) {
			// INVISIBLE keeps the label's space. An empty or null value also
			// leaves the old text in place.
			this.textView.setVisibility(View.INVISIBLE);
		} else {
			this.textView.setVisibility(View.VISIBLE);
			this.textView.setText(value);
		}
		// The visibility set above feeds getBackgroundResId, so the background must be chosen
		// after it. The text colour is left as it was.
		setBackground(SkinManager.getInstance().getDrawable(getBackgroundResId()));
	}

	public void setTransationText(String value) {
		if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 98434, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (TextUtils.isEmpty(value)) {
			this.textView.setVisibility(View.INVISIBLE);
		} else {
			this.textView.setVisibility(View.VISIBLE);
			this.textView.setText(value);
		}
		// The background is recomputed after the visibility change, from the transaction set.
		// Repeated calls with the same value give the same result.
		setBackground(SkinManager.getInstance().getDrawable(getTransationBackgroundResId()));
	}
}
