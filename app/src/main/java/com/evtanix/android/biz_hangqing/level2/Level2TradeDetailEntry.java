/*
 * Clickable entry view that opens the trade-detail page for the stock it was given.
 * parseRuntimeParam stores an EQBasicStockInfo from the runtime parameter in the inherited
 * stockInfo. setVisibility shows the view only when the market type is allowed and the detail
 * feature is available, and hides it while PSConfig.isProjecting is set. A click sends a CBAS jump
 * event, then navigates to frame 2310 either directly or through the inherited landscape helper.
 */
package com.evtanix.android.biz_hangqing.level2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.service.usercontrol.HeXinUserControlKeys;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.quotes.core.config.NewTTOConfig;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galdabex.utils.PSConfig;

/**
 * @description 跳转交易明细入口，控制入口可见性
 */
public class Level2TradeDetailEntry extends Level2Grade500Entry implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Level2TradeDetailEntry(Context context) {
        super(context);
    }

    public Level2TradeDetailEntry(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Level2TradeDetailEntry(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4306, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The view is its own click listener, attached after super.onFinishInflate has run.
        setOnClickListener(this);
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 4307, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null parameter, or a value of any other type, leaves the previous stockInfo unchanged.
        if (eqParam != null) {
            Object value = eqParam.getValue();
            if (value instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) value;
            }
        }
    }

    @Override
    public void setVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4308, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A null stockInfo passes a null market to isMarketTypeAllowed, so the result for that
        // case rests on that method.
        if (MiddlewareProxy.isMarketTypeAllowed(stockInfo == null ? null : stockInfo.mMarket)
                && isDetailAvailable()) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }

        // Checked last so projection mode overrides a VISIBLE set just above.
        if (PSConfig.isProjecting) {
            setVisibility(GONE);
        }
    }

    /**
     * @description 交易明细功能可用
     *
     * @return true 可见
     */
    private boolean isDetailAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4309, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        // Available when both the user flag and NewTTOConfig are on; otherwise the
        // KEY_TRADE_DETAIL switch alone decides.
        if (isFeatureOn() && NewTTOConfig.isEnabled()) {
            return true;
        }
        return HeXinUserControlKeys.KEY_TRADE_DETAIL.isSwitchOn();
    }

    /**
     * @description 点击打开交易明细
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4310, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        openTradeDetail();
    }

    /**
     * @description 打开交易明细HQ2310
     *
     */
    private void openTradeDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4311, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The CBAS event goes out before any navigation, even when stockInfo is null.
        HexinCBASUtil.sendGotoCbasWithStockInfo(1, "zhubimingxi", true, null, stockInfo,
                new CbasJumpPageModel(String.valueOf(2310)));
        // Without the module enabled, navigation goes straight to the frame and only happens when
        // stockInfo is set; with it, the inherited helper handles the same page id.
        if (!HexinUtils.isModuleEnabled()) {
            if (stockInfo != null) {
                EQAction eqGotoFrameAction = new EQGotoFrameAction(1, 2310, false);
                eqGotoFrameAction.setParam(new EQGotoParam(1, stockInfo));
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eqGotoFrameAction);
            }
        } else {
            gotoGrade500OrDetailsFromLandScape(2310);
        }
    }

    /**
     * @description 检查用户信息标志位12
     *
     * @return true 标志位已开启
     */
    private boolean isFeatureOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4312, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return HexinUtils.isUserInfoFlagAt(12);
    }

}
