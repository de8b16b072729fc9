/*
 * Container view that passes each content call on to the children it finds in onFinishInflate: two
 * CurveViews (curveView and curveViewBid), a GGBasePageButton and a tab bar. Any child may be
 * missing from the layout, so every call null-checks each one. init sets up button placement and
 * both curves from a FenshiCurveParamModel. request(Object) records its argument and routes it by
 * Integer code, and requestWithLastParam replays that argument. Getters prefer the main curve over
 * the bid curve.
 */
package com.evtanix.ifind.market.detail.template;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.manager.ITTOContentExt;
import com.evtanix.ifind.market.detail.manager.ITTODynamicAddViewListener;
import com.evtanix.ifind.market.detail.manager.ITTORefreshContent;
import com.evtanix.ifind.market.detail.model.parammodel.FenshiCurveParamModel;
import com.evtanix.ifind.market.detail.newcurve.view.CurveTopFloater;
import com.evtanix.ifind.market.detail.newcurve.view.CurveView;
import com.evtanix.ifind.market.detail.view.GGBasePageButton;
import com.evtanix.ifind.market.detail.view.ThreeToOneLandscapeGGTabBarTech;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GGFenshiWrapper extends RelativeLayout implements ITTOContentExt, ITTORefreshContent {


	/**
	 * Robust hot-patch hook used by the PatchProxy guard at the top of most methods.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;




	/**
	 * Set by init; refreshContent works from its own argument and leaves this unchanged.
	 */
	private FenshiCurveParamModel paramModel;

	private GGBasePageButton priceButton;

	private CurveView curveView;

	private CurveView curveViewBid;

	/**
	 * Floater of the main curve's controller, null when there is no main curve; setExtraParam
	 * gives it a label and onRemove clears it.
	 */
	private CurveTopFloater topFloater;

	private View curveLayout;

	private boolean enabled = true;

	private ThreeToOneLandscapeGGTabBarTech tabBar;

	/**
	 * Argument of the last request(Object) call, replayed by requestWithLastParam.
	 */
	private Object lastParam = null;

	/**
	 * Set by both request methods and cleared by init; requestWithLastParam replays lastParam only
	 * while this is true.
	 */
	private boolean requested = false;

	public GGFenshiWrapper(Context context) {

		super(context);
	}

	public GGFenshiWrapper(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	public GGFenshiWrapper(Context context, AttributeSet attrs, int defStyleAttr) {

		super(context, attrs, defStyleAttr);
	}

	@Override
	public String getContentType() {

		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,76569, new Class[]{},String.class);
		if(proxyResult.isSupported){
			return (String) proxyResult.result;
		}

		// The main curve's type wins; the bid curve answers only when there is no main curve, and
		// null comes back when neither exists.
		if(curveView != null){
			return curveView.getContentType();
		}

		if(curveViewBid != null){
			return curveViewBid.getContentType();
		}

		return null;
	}

	@Override
	public View getShareView() {

		// Shares only the curve layout when the layout contains one, otherwise the whole wrapper.
		if(curveLayout != null){
			return curveLayout;
		}

		return this;
	}

	@Override
	public void init(Object param) {

		if(PatchProxy.proxy(new Object[]{param},this,changeQuickRedirect,false,76554, new Class[]{Object.class},Void.TYPE).isSupported){
			return;
		}

		// Arguments of other types are ignored; requested is cleared so requestWithLastParam does
		// a plain request() until a new request is made.
		if(param instanceof FenshiCurveParamModel){
			this.requested = false;
			paramModel = (FenshiCurveParamModel) param;
			if(priceButton != null){
				priceButton.setCanShow(paramModel.isShow_price_button());
				priceButton.setVisibility(paramModel.isShow_price_button() ? View.VISIBLE : View.GONE);
				if(paramModel.isShow_price_button() && paramModel.getStockInfo() != null){
					priceButton.setStockInfo(paramModel.getStockInfo());
				}
			}

			if(tabBar != null){
				// The tab bar is hidden when is_fenshi_days is true, and the price button's layout
				// is then left as it is.
				tabBar.setVisibility(paramModel.is_fenshi_days() ? View.GONE : View.VISIBLE);
				if(!paramModel.is_fenshi_days()){
					if(paramModel.isTechTabVisible()){
						tabBar.setVisibility(View.VISIBLE);
						if(priceButton != null){
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) priceButton.getLayoutParams();
							// removeRule exists from API 17, and on older versions addRule with
							// anchor 0 clears the rule; either way, with the tab bar showing, the
							// button no longer aligns to the parent's right.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
								params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
							}else{
								params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
							}
							priceButton.setLayoutParams(params);
						}
					}else{
						tabBar.setVisibility(View.GONE);
						if(priceButton != null){
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) priceButton.getLayoutParams();
							// Without the tab bar, the button is pinned to the parent's right
							// edge.
							params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
							priceButton.setLayoutParams(params);
						}
					}
				}
			}

			if(curveView != null){
				curveView.init(paramModel);
			}

			if(curveViewBid != null){
				// The bid curve is initialised without the model: it gets only the stock info, set
				// directly on its controller, and is then brought to the foreground at once with
				// 1.
				curveViewBid.init(null);
				curveViewBid.curveCtrlNew.setStockInfo(paramModel.getStockInfo());
				curveViewBid.onForeground(1);
			}

		}

	}

	@Override
	public boolean isWorking() {

		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,76562, new Class[]{},Boolean.TYPE);
		if(proxyResult.isSupported){
			return (boolean) proxyResult.result;
		}

		// The main curve answers first, as in getContentType.
		if(curveView != null){
			return curveView.isWorking();
		}

		if(curveViewBid != null){
			return curveViewBid.isWorking();
		}

		return false;
	}

	@Override
	public void onFinishInflate() {

		if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,76553, new Class[]{},Void.TYPE).isSupported){
			return;
		}

		super.onFinishInflate();
		priceButton = (GGBasePageButton) findViewById(R.id.page_gg_price_button);
		tabBar = (ThreeToOneLandscapeGGTabBarTech) findViewById(R.id.page_gg_landscape_tabbar_tech);
		curveView = (CurveView) findViewById(R.id.curveView);
		curveViewBid = (CurveView) findViewById(R.id.curveView_bid);
		curveLayout = findViewById(R.id.layout_curve);
		// topFloater and the tab bar link are set only when the main curve and its controller
		// exist; the controller receives the tab bar as its tech button list.
		if(curveView != null && curveView.curveCtrlNew != null){
			topFloater = curveView.curveCtrlNew.getTopFloater();
			if(tabBar != null){
				curveView.curveCtrlNew.setTechButtonList(tabBar);
			}
		}
	}

	@Override
	public void onForeground(int fgt) {

		if(PatchProxy.proxy(new Object[]{fgt},this,changeQuickRedirect,false,76561, new Class[]{int.class},Void.TYPE).isSupported){
			return;
		}

		if(curveView != null){
			curveView.onForeground(fgt);
		}

		if(curveViewBid != null){
			curveViewBid.onForeground(fgt);
		}
	}

	@Override
	public void onRemove() {

		if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,76564, new Class[]{},Void.TYPE).isSupported){
			return;
		}

		// The floater's label is dropped first, then requests are cancelled and the curves are
		// removed.
		if(topFloater != null){
			topFloater.setLabel(null);
		}
		removeRequest();
		if(curveView != null){
			curveView.onRemove();
		}

		if(curveViewBid != null){
			curveViewBid.onRemove();
		}
	}

	@Override
	public void refresh() {

		if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,76559, new Class[]{},Void.TYPE).isSupported){
			return;
		}

		if(curveView != null){
			curveView.refresh();
		}

		if(curveViewBid != null){
			curveViewBid.refresh();
		}
	}

	@Override
	public void refreshContent(Object paramModel, EQBasicStockInfo stockInfo) {

		if(PatchProxy.proxy(new Object[]{paramModel,stockInfo},this,changeQuickRedirect,false,76560, new Class[]{Object.class, EQBasicStockInfo.class},Void.TYPE).isSupported){
			return;
		}

		// The curves refresh first, then the price button is reconfigured from the argument, which
		// shadows the paramModel field and is not stored; other argument types only refresh.
		refresh();
		if(priceButton != null){
			if (paramModel instanceof FenshiCurveParamModel){
				FenshiCurveParamModel fenshiCurveParamModel = (FenshiCurveParamModel) paramModel;
				priceButton.setCanShow(fenshiCurveParamModel.isShow_price_button());
				priceButton.setVisibility(fenshiCurveParamModel.isShow_price_button() ? View.VISIBLE : View.GONE);
				if(fenshiCurveParamModel.isShow_price_button() && stockInfo != null){
					priceButton.setStockInfo(stockInfo);
				}
			}
		}
	}

	@Override
	public void refreshEQParam(EQParam eqParam) {

		if(PatchProxy.proxy(new Object[]{eqParam},this,changeQuickRedirect,false,76570, new Class[]{EQParam.class},Void.TYPE).isSupported){
			return;
		}

		if(curveView != null){
			curveView.refreshEQParam(eqParam);
		}

		if(curveViewBid != null){
			curveViewBid.refreshEQParam(eqParam);
		}

		if(priceButton != null){
			priceButton.refreshEQParam(eqParam);
		}
	}

	@Override
	public void removeRequest() {

		if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,76558, new Class[]{},Void.TYPE).isSupported){
			return;
		}

		if(curveView != null){
			curveView.removeRequest();
		}

		if(curveViewBid != null){
			curveViewBid.removeRequest();
		}

		// The price button's queue is cleared along with both curves' requests.
		if(priceButton != null){
			priceButton.removeQueue();
		}
	}

	@Override
	public void request() {

		if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,76556, new Class[]{},Void.TYPE).isSupported){
			return;
		}

		// Full request: both curves with a null argument, plus the price button.
		if(curveView != null){
			curveView.request(null);
		}

		if(curveViewBid != null){
			curveViewBid.request(null);
		}

		if(priceButton != null){
			priceButton.request();
		}
		requested = true;
	}

	@Override
	public void request(Object param) {

		if(PatchProxy.proxy(new Object[]{param},this,changeQuickRedirect,false,76557, new Class[]{Object.class},Void.TYPE).isSupported){
			return;
		}

		// The argument is stored and requested is set before dispatch, so even an Integer that
		// does nothing here is replayed later.
		lastParam = param;
		requested = true;
		// Integer 1 turns off flush requests on both controllers, then makes the full request.
		if(param != null && param instanceof Integer && (Integer) param == 1){
			if(curveView != null){
				curveView.curveCtrlNew.setFlushRequest(false);
			}
			if(curveViewBid != null){
				curveViewBid.curveCtrlNew.setFlushRequest(false);
			}
			request();
		}else if(param != null && param instanceof Integer && (Integer) param == 19){
			if(curveView != null){
				curveView.request(param);
			}
		}else if(!(param instanceof Integer)){
			request();
		}
	}

	@Override
	public void requestWithLastParam() {

		if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,76555, new Class[]{},Void.TYPE).isSupported){
			return;
		}

		// Falls back to request() when no request has been made since init.
		if(requested){
			request(lastParam);
		}else{
			request();
		}
	}

	@Override
	public void saveState() {

		if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,76566, new Class[]{},Void.TYPE).isSupported){
			return;
		}

		if(curveView != null){
			curveView.saveState();
		}

		if(curveViewBid != null){
			curveViewBid.saveState();
		}
	}

	@Override
	public void setContentType(String contentType) {

		if(PatchProxy.proxy(new Object[]{contentType},this,changeQuickRedirect,false,76568, new Class[]{String.class},Void.TYPE).isSupported){
			return;
		}

		if(curveView != null){
			curveView.setContentType(contentType);
		}

		if(curveViewBid != null){
			curveViewBid.setContentType(contentType);
		}
	}

	@Override
	public void setExtraParam(Object param) {

		if(PatchProxy.proxy(new Object[]{param},this,changeQuickRedirect,false,76565, new Class[]{Object.class},Void.TYPE).isSupported){
			return;
		}

		// A TextView becomes the floater's label, an IOnPankouTabChangeListener goes to the price
		// button, and any other value is ignored.
		if(param instanceof TextView){
			if(topFloater != null){
				topFloater.setLabel((TextView) param);
			}
		}else if(param instanceof GGBasePageButton.IOnPankouTabChangeListener){
			if(priceButton != null){
				priceButton.setTabChangeListener((GGBasePageButton.IOnPankouTabChangeListener) param);
			}
		}
	}

	/**
	 * Has an effect only when the layout contains a price button.
	 */
	public void setIttoDynamicAddViewListener(ITTODynamicAddViewListener ittoDynamicAddViewListener) {

		if(PatchProxy.proxy(new Object[]{ittoDynamicAddViewListener},this,changeQuickRedirect,false,76571, new Class[]{ITTODynamicAddViewListener.class},Void.TYPE).isSupported){
			return;
		}

		if(priceButton != null){
			priceButton.setIttoDynamicAddViewListener(ittoDynamicAddViewListener);
		}
	}

	@Override
	public void setWorking(boolean working) {

		if(PatchProxy.proxy(new Object[]{working ? (byte) 1 : (byte) 0},this,changeQuickRedirect,false,76563, new Class[]{boolean.class},Void.TYPE).isSupported){
			return;
		}

		if(curveView != null){
			curveView.setWorking(working);
		}

		if(curveViewBid != null){
			curveViewBid.setWorking(working);
		}
	}

	@Override
	public void themeChanged() {

		if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,76567, new Class[]{},Void.TYPE).isSupported){
			return;
		}

		if(curveView != null){
			curveView.themeChanged();
		}

		if(curveViewBid != null){
			curveViewBid.themeChanged();
		}

		// The tab bar's stroke background is fetched again from SkinManager so it follows the new
		// theme, and initItems is called on it again.
		if(tabBar != null){
			Drawable strokeTech= SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_stroke_tech);
			tabBar.setBackground(strokeTech);
			tabBar.initItems();
		}
	}
}
