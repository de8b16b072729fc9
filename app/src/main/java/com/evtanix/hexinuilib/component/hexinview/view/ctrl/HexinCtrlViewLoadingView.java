/*
 * Switches a RelativeLayout between a loading indicator and a notice text. The two child views are
 * looked up by id once inflation finishes, and each show method makes one of them visible while
 * hiding the other. Every method null-checks both children, so a call before inflation, or on a
 * layout without those ids, leaves the views as they are.
 */
package com.evtanix.hexinuilib.component.hexinview.view.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 控件
 */
public class HexinCtrlViewLoadingView extends RelativeLayout {
	/**
	 * Static redirect passed to each PatchProxy.proxy call below; when that call reports the
	 * invocation as supported, the method returns without running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Set in onFinishInflate from R.id.loadingView; the constructors leave it null, and it stays
	 * null if the layout has no such id.
	 */
	private View loadingView;
	/**
	 * Set in onFinishInflate from R.id.notice; the show and hide methods skip it while it is null.
	 */
	private TextView noticeView;
	
	public HexinCtrlViewLoadingView(Context context) {
		super(context);
	}

	public HexinCtrlViewLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HexinCtrlViewLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54204, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		// The lookups wait until the children are inflated, since findViewById finds nothing
		// earlier.
		loadingView = findViewById(R.id.loadingView);
		noticeView = (TextView) findViewById(R.id.notice);
	}
	
	public void hideLoadingView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54206, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}
	
	public void hideNoDataView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54209, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (noticeView != null) {
			noticeView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Also hides the notice, so a stale "no data" text never shows under the spinner.
	 */
	public void showLoadingView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54205, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
		if (noticeView != null) {
			noticeView.setVisibility(View.GONE);
		}
	}
	
	public void showNoDataView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54207, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (noticeView != null) {
			noticeView.setVisibility(View.VISIBLE);
		}
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Unlike the no-argument version, a null text leaves the notice view neither shown nor
	 * changed, but the loading view is still hidden.
	 */
	public void showNoDataView(String text) {
		if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 54208, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (noticeView != null && text != null) {
			noticeView.setVisibility(View.VISIBLE);
			noticeView.setText(text);
		}
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}
}
