/*
 * Shows a quote-level tag (L0, L1 or L2) whose icon and description depend on the stock's market
 * and on user state, and opens a level-service web page when tapped. After inflation, bindViews
 * finds the child views and registerListeners installs the click handler and registers with
 * MiddlewareProxy for communication status. setStockInfo has to come before initTheme, initShow or
 * a click, because all three read stockInfo.mMarket. A status change with flag 0 and status 4 or
 * 11 posts initShow again to refresh the label.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_hangqing.browser.merge.BrowserHelper;
import com.evtanix.android.biz_hangqing.tab_hs.HangQingLevelHelper;
import com.evtanix.android.component.stocksearch.FundSearchUtil;
import com.evtanix.android.ui.framework.TabUIManager;
import com.evtanix.commonservice.approvider.provider.CommunicationStatusChangeListener;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.first.page.gangmeigu.widget.TagTextViewHelper;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.landevex.res.DimensHelper;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 行情级别标签view，可依据stock对象决定不同的显示类型
 */
public class StockLevelTagView extends RelativeLayout implements View.OnClickListener, CommunicationStatusChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private EQBasicStockInfo stockInfo;
    private TextView levelValue;
    private TextView levelIcon;
    private ImageView arrowView;

    /**
     * onClick appends these for market 176 only: base URL "u" becomes "u?type=2".
     */
    private static final String typeQuery = "?type=";
    private static final int levelQueryType = 2;

    public StockLevelTagView(Context context) {
        super(context);
    }

    public StockLevelTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12255, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        bindViews();
        registerListeners();

    }

    private void registerListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12257, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        this.setOnClickListener(this);
        MiddlewareProxy.addCommunicationListener(this);
    }

    public void setStockInfo(EQBasicStockInfo info) {
        this.stockInfo = info;
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12256, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        levelIcon = (TextView) findViewById(R.id.stock_tag_icon);
        levelValue = (TextView) findViewById(R.id.stock_tag_value);
        // The arrow id comes from a different R class than the icon and value ids.
        arrowView = (ImageView) findViewById(com.evtanix.ifind.market.R.id.stock_tag_arrow);
    }

    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12258, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        levelIcon.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.biaozhu_text_color));
        levelValue.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_999999));
        float fontSize = DimensHelper.Companion.getDimension(com.fennevex.R.dimen.font_24);
        levelValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        arrowView.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), com.evtanix.form.R.drawable.right_forward));
        // Markets other than 176 and HuShen keep whatever icon background the layout gave them.
        if (StockMarketUtils.isMarket176Checked(stockInfo.mMarket)) {
            levelIcon.setBackgroundColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.biaozhu_bg_ganggu));
        } else if (FundSearchUtil.isHuShenMarket(stockInfo.mMarket)) {
            levelIcon.setBackgroundColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.biaozhu_bg_new));
        }
    }

    /**
     * 根据股票所属市场初始化行情级别标签
     */
    public void initShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12259, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // For a stock in any other market this does nothing, and the tag keeps its layout text.
        if (StockMarketUtils.isMarket176Checked(stockInfo.mMarket)) {
            initHkStockLevelTag();
        } else if (FundSearchUtil.isHuShenMarket(stockInfo.mMarket)) {
            initHSStockLevelTag();
        }
    }



    /**
     * 设置等级显示
     */
    public void initHSStockLevelTag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12260, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String iconString;
        String valueString;
        // Order of precedence: while HangQingLevelHelper is enabled the tag shows L0 whatever the
        // user's rights; otherwise support for sid 12 gives L2; everything else falls back to L1.
        if (HangQingLevelHelper.isEnabled()) {
            iconString = "L0";
            valueString = getContext().getResources().getString(R.string.hushen_level0_tip);
        } else if (HexinUtils.isSidSupported(UserInfoProvider.instance.getAppUserId(), 12)) {
            iconString = "L2";
            valueString = getContext().getResources().getString(R.string.hushen_level2_tip);
        } else {
            iconString = "L1";
            valueString = getContext().getResources().getString(R.string.hushen_level1_tip);
        }
        // levelIcon is styled through TagTextViewHelper with an empty string, and the level text
        // is set afterwards.
        TagTextViewHelper.setTagByFlag(getContext(), levelIcon, "", 1048576);
        levelIcon.setText(iconString);
        levelValue.setText(valueString);
    }


    /**
     * 设置港股行情级别显示
     */
    public void initHkStockLevelTag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12261, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String iconString;
        String valueString;
        // L2 is shown whenever user info is present, L1 when it is missing.
        if (!MiddlewareProxy.isUserInfoMissing()) {
            iconString = "L2";
            valueString = getContext().getResources().getString(R.string.hk_level2_tip);
        } else {
            iconString = "L1";
            valueString = getContext().getResources().getString(R.string.hk_level1_tip);
        }
        TagTextViewHelper.setTagByFlag(getContext(), levelIcon, "", -10001);
        levelIcon.setText(iconString);
        levelValue.setText(valueString);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12263, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The same base URL is used for every market; only the query suffix differs.
        String urlVal = UnifyUrlManager.getInstance().getUrl(R.string.level2_market_server_url);
        // 只有在176才需要type参数
        if (StockMarketUtils.isMarket176Checked(stockInfo.mMarket)) {
            urlVal = urlVal + typeQuery + levelQueryType;
        }
        EQAction eqAction = new EQGotoFrameAction(1, 2804);
        EQParam eqParam = new EQParam(19, BrowserHelper.createWithFontZoom("", urlVal, "no"));
        // The event name uses the same three-way precedence as initHSStockLevelTag, even when the
        // stock is in market 176.
        String method = "fenshi.head.";
        if (HangQingLevelHelper.isEnabled()) {
            method += "hslvys";
        } else if (HexinUtils.isSidSupported(UserInfoProvider.instance.getAppUserId(), 12)) {
            method += "hslvgj";
        } else {
            method += "hslvjc";
        }
        HexinCBASUtil.sendGotoCbasWithPage(1, method, new CbasJumpPageModel(String.valueOf(2804), null, "free_hqfw_hs"), false);
        eqAction.setParam(eqParam);
        ((TabUIManager) MiddlewareProxy.getUiManager()).setTabBarVisible(false);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eqAction);
    }

    @Override
    public void onStatusChange(int flag, int previousStatus, int currentStatus) {
    }

    @Override
    public void onStatusChange(int flag, int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(flag), new Integer(status)}, this, changeQuickRedirect, false, 12262, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //登录成功后刷新显示
        if (flag == 0 && (status == 4 || status == 11)) {
            // The refresh is posted to GlobalHandler rather than run inline, so initShow runs
            // later on that handler.
            GlobalHandler.post(this::initShow);
        }
    }

    public void removeListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12264, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.removeStatusChangeListener(this);
    }
}
