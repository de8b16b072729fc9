/*
 * Acts as the frame container for the Hong Kong and US trading pages. When it comes to the
 * foreground, it checks that the latest account is a Hong Kong or US account. If not, it jumps to
 * another frame on the main thread; if so, it records whether that account is simulated or live.
 * Public helpers map the account nature to a market tag, read the current qs id, swap order-button
 * labels on the shared UsGGPriceButtonBar depending on that qs id, and record refresh taps. Most
 * of the container callbacks are left empty.
 */
package com.evtanix.ifind.weituo.hkustrade;

import android.app.ActionBar;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.frame.IComponentRemoveListener;
import com.evtanix.ifind.weituo.TigerNewEntranceManager;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.hkustrade.view.UsGGPriceButtonBar;
import com.evtanix.ifind.weituo.yyb.AccountHK;
import com.evtanix.ifind.weituo.yyb.AccountUS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeiTuoActionbarFrame extends RelativeLayout implements
		AdapterView.OnItemSelectedListener, ComponentContainer, IComponentRemoveListener{
	public static final int BACKTOMAIRU = 1;
	public static final int BACKTOMAICHU = 2;

	public static int lastPosition = 0;
	public static int curFrameid;
	protected RotateAnimation rotateAnimation;
	protected ImageView arrowImageView;
	protected RelativeLayout actionBarLayout;
	/**
	 * MONI_TAG and SHIPAN_TAG are the function-point names sent on foreground. HKEX_TYPE and
	 * US_TYPE are the values returned by getStockTypeView.
	 */
	private static final String MONI_TAG = "moni";
	private static final String SHIPAN_TAG = "shipan";
	private static final String HKEX_TYPE = "HKEX";
	private static final String US_TYPE = "US";

	public WeiTuoActionbarFrame(Context arg0) {
		super(arg0);
	}

	public WeiTuoActionbarFrame(Context arg0, AttributeSet arg1) {
		super(arg0, arg1);
	}

	public WeiTuoActionbarFrame(Context arg0, AttributeSet arg1, int arg2) {
		super(arg0, arg1, arg2);
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * Checked by each PatchProxy.proxy call. When a replacement reports isSupported, its result is
	 * returned instead of running the method body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void onComponentContainerRemove() {

	}

	/**
	 * 判断当前账户是否是港股\美股，如果不是，跳转到其他页面
	 */
	private boolean isHkOrUsAccount() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 93700, new Class[]{}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (boolean) proxyResult.result;
		}
		BaseAccount curAccount = WeituoAccountUtils.getLatestAccount(119);
		// A null account is neither AccountHK nor AccountUS, so having no account also triggers
		// the jump.
		if (!(curAccount instanceof AccountHK || curAccount instanceof AccountUS)) {
			EQGotoFrameAction gotoAction = new EQGotoFrameAction(1, 2628);
			// The frame switch is handed to the main thread, and false stops
			// onComponentContainerForeground from sending the function point.
			TradeProxy.runOnMainThread(gotoAction);
			return false;
		}
		return true;
	}

	public String getStockTypeView() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 93701, new Class[]{}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		String permissionType = null;
		int permission = HKUSTradeUtils.getAccountNature();
		// Account nature 4 maps to HKEX and 3 maps to US. Any other value returns null, so callers
		// must handle null.
		if (permission == 4) {
			permissionType = HKEX_TYPE;
		} else if (permission == 3) {
			permissionType = US_TYPE;
		}
		return permissionType;
	}

	/**
	 * 获取当前港股额或美股当前通道编号
	 */
	public String getCurrentQsId() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 93702, new Class[]{}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return HKUSTradeUtils.getAccountQsId();
	}

	@Override
	public void onComponentContainerForeground() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 93697, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		if (!isHkOrUsAccount()) {
			return;
		}
		// The account is fetched again after the check. The isMoni flag picks the tag, and a
		// missing account or YYB info skips the report.
		BaseAccount curAccount = WeituoAccountUtils.getLatestAccount(119);
		if (curAccount !=null && curAccount.getWeituoYYBInfo() != null) {
			TradeCBASUtil.sendFunctionPoints(curAccount.getWeituoYYBInfo().isMoni ? MONI_TAG : SHIPAN_TAG);
		}
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void creatCustomTitleView(ActionBar ab) {

	}

	@Override
	public boolean onInnerBack() {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, final KeyEvent event) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 93698, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (boolean) proxyResult.result;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}
	/**
	 * 根据当前通道配置，将按钮文本在撤单与改撤单之间切换
	 */
	public void changeButtonBarText() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 93703, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		UsGGPriceButtonBar buttonBar = TigerNewEntranceManager.getInstance().getUsGGPriceButtonBar();
		// The bar is obtained from TigerNewEntranceManager and may be null, in which case no label
		// changes.
		if (buttonBar != null) {
			int count = buttonBar.getChildCount();
			for (int i = 0; i < count; i++) {
				// Every child index is checked against the same qs id. Only a label equal to one
				// of the two strings is swapped for the other, and other labels stay as they are.
				// Running this twice gives the same result as running it once.
				if (HkUsQsConfig.isHelpQsId(getCurrentQsId())) {
					if (TextUtils.equals("\u64a4\u5355", buttonBar.getButtonText(i))) {
						buttonBar.setButtonText(i, "\u6539\u64a4\u5355");
					}
				} else if (TextUtils.equals("\u6539\u64a4\u5355", buttonBar.getButtonText(i))) {
					buttonBar.setButtonText(i, "\u64a4\u5355");
				}
			}
		}
	}
	/**
	 * 发送刷新cbas
	 */
	public void sendRefreshCBAS(){
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 93699, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Records the tap under the current qs id. String.format writes a null id as
		// "shuaxin.null".
		TradeCBASUtil.sendFunctionPoints(String.format("shuaxin.%s", HKUSTradeUtils.getAccountQsId()));
	}

	@Override
	public TitleBarStruct getTitleStruct() {
		// Returns null, unlike views that build their own title bar struct.
		return null;
	}
}
