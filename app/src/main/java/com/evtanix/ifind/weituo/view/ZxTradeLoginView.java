/*
 * Shows a dismissible login prompt card filled with data from ZxTradeLoginMgr. onForeground themes
 * the card, registers this view as the manager's callback, and requests data only when the manager
 * supports it; otherwise it hides the card. onBackground clears the callback. handleData posts the
 * reply to GlobalHandler, which stores loginType, shows the card, reports code 0 and sets the
 * texts. Clicks then depend on the stored loginType. The button reports 2 and calls gotoQsListPage
 * for type 1 or gotoKaihuPage for type 0. The close icon hides the card, calls setClosedByUser and
 * reports 1.
 */
package com.evtanix.ifind.weituo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.ZxTradeLoginMgr;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ZxTradeLoginView extends RelativeLayout implements View.OnClickListener, ZxTradeLoginMgr.Callback {

	public static ChangeQuickRedirect changeQuickRedirect;
	private TextView btnView;
	private TextView contentView;
	private ImageView closeView;
	/**
	 * Stays 0 until the first handleData. Only 0 and 1 set the button text or act on a button tap;
	 * any other value does neither.
	 */
	private int loginType;
	private TextView titleView;

	public ZxTradeLoginView(Context context) {
		super(context);
	}

	public ZxTradeLoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZxTradeLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private void applyTheme() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98456, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		this.contentView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
		this.titleView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
		this.closeView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ic_zx_tradelogin_close));
		this.btnView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.bg_zx_tradelogin_btn));
		this.btnView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030));
		// The divider is looked up on every call instead of being kept in a field.
		findViewById(R.id.space_line).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE));
	}

	private void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98453, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		this.btnView = (TextView) findViewById(R.id.tv_btn);
		this.closeView = (ImageView) findViewById(R.id.iv_close);
		this.titleView = (TextView) findViewById(R.id.tv_title);
		this.contentView = (TextView) findViewById(R.id.tv_content);
		// Only the button and the close icon get this listener, and onClick tells them apart by
		// view id.
		this.btnView.setOnClickListener(this);
		this.closeView.setOnClickListener(this);
	}

	@Override // com.evtanix.ifind.weituo.ZxTradeLoginMgr.Callback
	public void handleData(final int loginType2, final String title, final String content) {
		if (PatchProxy.proxy(new Object[]{new Integer(loginType2), title, content}, this, changeQuickRedirect, false, 98457, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// The parameters are final so the posted task can read them. All view changes happen
		// inside that task, not in the callback itself.
		GlobalHandler.post(new Runnable() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override // java.lang.Runnable
			public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98459, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				ZxTradeLoginView.this.loginType = loginType2;
				ZxTradeLoginView.this.setVisibility(View.VISIBLE);
				ZxTradeLoginMgr.getInstance().reportCbas(ZxTradeLoginView.this.loginType, 0);
				ZxTradeLoginView.this.contentView.setText(content);
				ZxTradeLoginView.this.titleView.setText(title);
				int i = loginType2;
				// Any other loginType keeps the button's previous text, while the title and
				// content are still replaced.
				if (1 == i) {
					ZxTradeLoginView.this.btnView.setText(R.string.zx_trade_login_agu_jiaoyi);
				} else if (i == 0) {
					ZxTradeLoginView.this.btnView.setText(R.string.zx_trade_login_agu_kaihu);
				}
			}
		});
	}

	public void onBackground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98455, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Reverses the setCallback made in onForeground.
		ZxTradeLoginMgr.getInstance().clearCallback();
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 98458, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		if (v.getId() == R.id.tv_btn) {
			// The report is sent before any navigation, whatever the type.
			ZxTradeLoginMgr.getInstance().reportCbas(this.loginType, 2);
			int i = this.loginType;
			if (1 == i) {
				ZxTradeLoginMgr.getInstance().gotoQsListPage();
			} else if (i == 0) {
				ZxTradeLoginMgr.getInstance().gotoKaihuPage();
			}
		} else if (v.getId() == R.id.iv_close) {
			// Hides the card first, then tells the manager it was closed by the user, then reports
			// code 1.
			setVisibility(View.GONE);
			ZxTradeLoginMgr.getInstance().setClosedByUser();
			ZxTradeLoginMgr.getInstance().reportCbas(this.loginType, 1);
		}
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98452, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		initViews();
		applyTheme();
	}

	public void onForeground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98454, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		applyTheme();
		// Registering before requestData lets the reply reach handleData.
		ZxTradeLoginMgr.getInstance().setCallback(this);
		if (ZxTradeLoginMgr.getInstance().isSupportZxTradeLogin()) {
			ZxTradeLoginMgr.getInstance().requestData();
		} else {
			// The callback registered above stays in place here; only the data request is skipped.
			setVisibility(View.GONE);
		}
	}
}
