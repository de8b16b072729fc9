/*
 * Entry button whose visibility depends on the stock passed in, user info flag 12, a control
 * switch and screen projection. The host delivers the stock through parseRuntimeParam. Each
 * onForeground reapplies the theme colours and, unless setShowOnForeground(false) was called,
 * re-evaluates visibility. gotoGrade500OrDetailsFromLandScape hands a target page id to the
 * landscape activity and records in the runtime data where to return. Several Component callbacks
 * are empty and OnNotifyProcess returns 0.
 */
package com.evtanix.android.biz_hangqing.level2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.constant.ProtocalDef;
import com.evtanix.android.service.usercontrol.HeXinUserControlKeys;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.framework.LandUIManager;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.LandscapeActivity;
import com.evtanix.quotes.core.config.NewTTOConfig;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galdabex.utils.PSConfig;

/**
 * 500档入口按钮
 *
 */
public class Level2Grade500Entry extends RelativeLayout implements Component {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read by both setVisibility and gotoGrade500OrDetailsFromLandScape. It stays null until
     * parseRuntimeParam receives an EQBasicStockInfo.
     */
    public EQBasicStockInfo stockInfo;
    private TextView grade500Text;
    /**
     * When false, onForeground still themes the view but leaves visibility to outside calls of
     * setVisibility().
     */
    private boolean showOnForeground = true;

    public Level2Grade500Entry(Context context) {
        super(context);
    }

    public Level2Grade500Entry(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Level2Grade500Entry(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置背景、字体颜色
     */
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4240, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.gray_F5F5F5));
        // grade500Text is null until onFinishInflate, so before that only the background is
        // themed.
        if (grade500Text != null) {
            grade500Text.setTextColor(CommonThemeManager.getColor(getContext(), R.color.red_E93030));
        }
    }

    public void gotoGrade500OrDetailsFromLandScape(int firstPageId) {
        if (PatchProxy.proxy(new Object[]{new Integer(firstPageId)}, this, changeQuickRedirect, false, 4242, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AbstractUIManager uiManager = MiddlewareProxy.getUiManager();
        // Outside a LandUIManager the method does nothing at all.
        if (!(uiManager instanceof LandUIManager)) {
            return;
        }
        LandUIManager landUIManager = (LandUIManager) uiManager;
        Activity activity = landUIManager.getActivity();
        // The page ids reach the activity only if it is a LandscapeActivity. The runtime data
        // below is updated in either case.
        if (activity instanceof LandscapeActivity) {
            ((LandscapeActivity) activity).setPageIds(landUIManager.getParamFrameId(), firstPageId, 0, -1);//传递切换的目标页面
        }
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
        runtimeDataManager.setBackToLandActivity(true);
        // The current stock, which may still be null, becomes the runtime parameter for the target
        // page.
        runtimeDataManager.setRuntimeParam(new EQParam(1, stockInfo));
        //将目标页面跳转回来的页面ID作为要跳转的参数frameId，保证跳转回来第一个页面为本页面。
        runtimeDataManager.setBackToLandFrameId(landUIManager.getParamFrameId());
    }

    @Override
    public void lock() {
    }

    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4239, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        grade500Text = (TextView) findViewById(com.evtanix.ifind.android.R.id.grade500entry_tv);
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        applyTheme();
        if (showOnForeground) {
            setVisibility();
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
        if (PatchProxy.proxy(new Object[]{eQParam}, this, changeQuickRedirect, false, 4245, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eQParam != null) {
            Object value = eQParam.getValue();
            if (value instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) value;
            }
        }
    }

    public void setShowOnForeground(boolean showOnForeground) {
        // Only stores the flag; the current visibility is not changed here.
        this.showOnForeground = showOnForeground;
    }

    public void setTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4241, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reapplies the colours without re-evaluating visibility, unlike onForeground.
        applyTheme();
    }

    public void setVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4243, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no stock or no valid market id the visibility stays as it was. The same happens
        // when NewTTOConfig is disabled.
        if (stockInfo == null || !stockInfo.isMarketIdValiable()) {
            return;
        }
        if (NewTTOConfig.isEnabled()) {
            String marketId = stockInfo.mMarket;
            boolean showForHk = false;
            // showForHk requires flag 12 and one of the three listed market ids. It serves as the
            // fallback when the general rule below fails.
            boolean hasHKLevel2 = TextUtils.equals(marketId, "33")
                    || TextUtils.equals(marketId, "34") || TextUtils.equals(marketId, "37");
            //有权限且为市场33、34、37时显示500档按钮
            if (HexinUtils.isUserInfoFlagAt(12) && hasHKLevel2) {
                showForHk = true;
            }
            //有权限、市场符合且开关打开时显示500档按钮
            if (!HexinUtils.isUserInfoFlagAt(12)
                    || !StockMarketUtils.isMarketInArray(stockInfo.mMarket, ProtocalDef.marketCodesK1)
                    || !HeXinUserControlKeys.KEY_QJ500D_ENTRY.isSwitchOn()) {
                if (!showForHk) {
                    setVisibility(View.GONE);
                } else {
                    setVisibility(View.VISIBLE);
                }
            } else {
                setVisibility(View.VISIBLE);
            }
            // Checked last, so while the screen is projecting the button is hidden whatever the
            // checks above decided.
            if (PSConfig.isScreenProjecting) {
                setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void unlock() {
    }
}
