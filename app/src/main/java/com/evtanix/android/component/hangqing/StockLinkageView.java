/*
 * A strip under a quote page that links the current security to a related one: the underlying
 * share of a convertible or exchangeable bond, a CDR mapping, the other listing of an A/H pair, or
 * a link found by a server lookup. One of three refresh paths is chosen from the AH and CBBC
 * flags. It picks the link type and the linked code and market, then sends a request whose page id
 * depends on the type. Replies arrive in receive, are packed into parallel text and color arrays,
 * and are posted to updateView. Lifecycle callbacks and the pre-request and pre-stop flags decide
 * when requests are sent or cancelled.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.stockmodel.StockInfo;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.customview.DigitalTextView;
import com.evtanix.android.biz_quote.core.perf.PreRequestActuator;
import com.evtanix.android.biz_quote.core.perf.PreStopActuator;
import com.evtanix.android.biz_quote.core.perf.PreTreatmentInfo;
import com.evtanix.android.biz_quote.core.repo.TcpDataViewModel;
import com.evtanix.android.component.hangqing.cbond.ConvertibleBondStockUtils;
import com.evtanix.android.component.hangqing.cbond.ConvertibleShareTransferBondsUtils;
import com.evtanix.android.component.hangqing.cdr.StockMappingDataManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.android.view.ShapeTextView;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;

public class StockLinkageView extends LinearLayout implements NetWorkClinet, View.OnClickListener, PreRequestActuator,
        Component, PreStopActuator {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Link type chosen by the refresh paths; it selects the request page id, the click tracking
     * suffix, which columns are visible and which reply field fills the extra column.
     */
    protected static final int LINK_TYPE_CONVERTIBLE_BOND = 1; //可转债
    protected static final int LINK_TYPE_EXCHANGEABLE_BOND = 2; //可交债
    protected static final int LINK_TYPE_AH_FROM_HK = 4; //AH股，当前为港股
    protected static final int LINK_TYPE_AH_FROM_A = 5; //AH股，当前为A股
    private static final int LINK_TYPE_OTHER = 0; //其他
    private static final int LINK_TYPE_INNOVATION = 3; //创新金融
    private static final int LINK_TYPE_INDEX = 4;
    private static final int COLOR_ID_CONVERTIBLE_BOND = 1;
    private static final int COLOR_ID_EXCHANGEABLE_BOND = 2;
    private static final int COLOR_ID_INNOVATION = 3;
    private static final int LINK_TYPE_CBBC = 6;
    private static final int STOP_FLAG = 1;//1的时候就是该股停牌
    /**
     * Status field is shifted right by this many bits and its lowest bit compared with STOP_FLAG;
     * for example, 1024 gives 1 (suspended) and 2048 gives 2, whose low bit is 0 (trading).
     */
    private static final int STOP_FLAG_SHIFT = 10;//为了解析data[4]，要向右移动10位
    /**
     * Reply field ids by position. Entries 0 to 2 fill name, price and change. Entry 3 fills the
     * extra column for exchangeable bonds only. Entry 4 is the status bit field read by
     * isStopStock.
     */
    protected static final int[] DATA_IDS = new int[]{55, 10, 34315, 34513, 34393};
    protected String linkCode; //联动股票的Code
    protected String linkMarket; //联动股票的Market
    protected TextView nameView;
    protected DigitalTextView priceView;
    protected DigitalTextView increaseView;
    protected DigitalTextView overValueView;
    protected TextView overRateView;
    protected ImageView arrowView;
    protected ShapeTextView iconView;
    private View dividerView;
    /**
     * -1 means not yet resolved; ensureFrameId fills it from the context and onBackground resets
     * it after cancelling.
     */
    protected int frameId = -1;
    protected String stockCode; //现在股票的Code
    protected String marketCode; //现在股票的Market
    private boolean cbbcMode;
    protected boolean ahMode;
    protected int linkType = LINK_TYPE_CONVERTIBLE_BOND;
    /**
     * When null, requests go through the default RequestEmitter queue; otherwise they are handed
     * to this view model.
     */
    @Nullable
    protected TcpDataViewModel tcpViewModel;
    /**
     * Set by doPreRequest so the next onForeground does not run the refresh a second time.
     */
    private boolean alreadyPreTreatment = false; //是否已经预处理
    /**
     * Set by doStopRequest so onBackground does not cancel the request again or reset frameId.
     */
    private boolean alreadyPreStop = false;

    public StockLinkageView(Context context) {
        super(context);
    }

    public StockLinkageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StockLinkageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void applyViewUpdate(String[] data, int[] color) {
        updateView(data, color);
    }

    /**
     * True for exchangeable bonds and both AH directions, the types that show the over-rate label
     * and the extra value column.
     */
    private boolean hasExtraColumns() {
        return linkType == LINK_TYPE_EXCHANGEABLE_BOND || linkType == LINK_TYPE_AH_FROM_HK
                || linkType == LINK_TYPE_AH_FROM_A;
    }

    /**
     * Shows the AH link only when a mapping exists and the market passes isC2Market; otherwise the
     * strip is hidden and nothing is requested.
     */
    private void refreshAhLinkage() {
        StockInfo info = StockMappingDataManager.getInstance().getAhStockInfo(stockCode, marketCode);
        if (info != null && StockMarketUtils.isC2Market(marketCode)) {
            boolean isHKMarket = com.evtanix.ifind.tool.util.StockMarketUtils.isHkMarket(marketCode);
            linkType = isHKMarket ? LINK_TYPE_AH_FROM_HK : LINK_TYPE_AH_FROM_A;
            showLinkage(info.getStockCode(), info.getMarketId());
            setAhIconAndOverRateStr(isHKMarket);
        } else {
            this.setVisibility(View.GONE);
        }
    }

    /**
     * For a J0 market the linked code is not known yet, so the request goes out with empty link
     * fields and keyed on the current stock. The strip stays hidden until updateView reveals it
     * once the reply supplies a link. For any other market it is hidden with no request.
     */
    private void refreshCbbcLinkage() {
        if (StockMarketUtils.isJ0Market(marketCode)) {
            linkType = LINK_TYPE_CBBC;
            initLinkageViewAndRequest("", "", false);
        }
        this.setVisibility(View.GONE);
    }

    /**
     * Priority is CDR mapping, then convertible bond, then share-transfer bond. For the two bond
     * sources an S0 market of the linked security means an exchangeable bond, and any other market
     * means a convertible bond. If no source matches, the strip is hidden.
     */
    private void refreshConvertibleLinkage() {
        StockInfo convertInfo = ConvertibleBondStockUtils.getInstance().getStockInfo(stockCode, marketCode);
        StockInfo transferInfo = ConvertibleShareTransferBondsUtils.getInstance().getStockInfo(stockCode, marketCode);
        StockInfo cdrInfo = StockMappingDataManager.getInstance().getCdrStockInfo(stockCode, marketCode);
        if (cdrInfo != null) {
            linkType = LINK_TYPE_INNOVATION;
            showLinkage(cdrInfo.getStockCode(), cdrInfo.getMarketId());
        } else if (convertInfo != null) {
            String market = convertInfo.getMarketId();
            linkType = StockMarketUtils.isS0Market(market) ? LINK_TYPE_EXCHANGEABLE_BOND : LINK_TYPE_CONVERTIBLE_BOND;
            showLinkage(convertInfo.getStockCode(), market);
        } else if (transferInfo == null) {
            this.setVisibility(View.GONE);
        } else {
            String market = transferInfo.getMarketId();
            linkType = StockMarketUtils.isS0Market(market) ? LINK_TYPE_EXCHANGEABLE_BOND : LINK_TYPE_CONVERTIBLE_BOND;
            showLinkage(transferInfo.getStockCode(), market);
        }
    }

    private void ensureFrameId() {
        if (frameId == -1) {
            frameId = UIFrameUtils.getControllerIdFromContext(getContext());
        }
    }

    private void showLinkage(String linkCode, String linkMarket) {
        initLinkageViewAndRequest(linkCode, linkMarket, true);
    }

    /**
     * Empty string when the name view or its text is null; the click handler passes this as the
     * linked stock's name.
     */
    private String getCurrentStockName() {
        return nameView != null && nameView.getText() != null ? nameView.getText().toString() : "";
    }

    private int resolveThemeColor(int colorRes) {
        return ThemeManager.getThemeColor(getContext(), colorRes);
    }


    /**
     * Drops pending requests queued under this instance's id, then unregisters it from the client
     * queue, so no later reply reaches receive.
     */
    private void cancelRequest() {
        RequestEmitter.getDefaultRequestManager().removeRequestById(QueueManagement.getInstanceId(this));
        QueueManagement.removeClient(this);
    }


    /**
     * @param isHKMarket 是否是HK股股票
     */
    private void setAhIconAndOverRateStr(boolean isHKMarket) {
        iconView.setVisibility(View.VISIBLE);
        // The icon takes the opposite market's brand color: yellow when the current page is HK,
        // blue when it is A-share.
        int hkColor = CommonThemeManager.getColor(getContext(), R.color.hk_us_v02_brand_color_blue);
        int aColor = CommonThemeManager.getColor(getContext(), R.color.hk_us_v02_brand_color_yellow);
        int color;
        String iconStr;
        if (isHKMarket) {
            color = aColor;
        } else {
            color = hkColor;
        }
        // The label names the linked side: an A-share page (AH_FROM_A) shows the HK label, and an
        // HK page shows the A-share label.
        iconStr = getResources()
                .getString(linkType == LINK_TYPE_AH_FROM_A ? R.string.HKStocks : R.string.AStocks);
        iconView.setStrokeColor(color);
        iconView.setTextColor(color);
        iconView.setText(iconStr);
        // In AH mode the name is hidden because the icon identifies the linked side; the name text
        // is still set and used on click.
        nameView.setVisibility(GONE);
        overRateView.setText(getResources().getString(R.string.ah_premium_of_h_a));
    }

    /**
     * The link type must be set before this call because initView and request both read it.
     * Passing false keeps the current visibility, which the CBBC path relies on.
     */
    public void initLinkageViewAndRequest(String linkCode, String linkMarket, boolean isPageVisible) {
        this.linkCode = linkCode;
        this.linkMarket = linkMarket;
        initView();
        initTheme();
        if (isPageVisible) {
            setVisibility(View.VISIBLE);
        }
        request();
    }


    /**
     * "--" is the placeholder the parser uses for missing fields, so it counts as invalid like an
     * empty value. The return value tells updateView to skip drawing.
     */
    public boolean changeVisibleByDataInvalid() {
        if (TextUtils.isEmpty(linkCode) || TextUtils.isEmpty(linkMarket) || "--".equals(linkCode)
                || "--".equals(linkMarket)) {
            this.setVisibility(View.GONE);
            return true;
        } else {
            this.setVisibility(View.VISIBLE);
            return false;
        }
    }

    /**
     * Black is the fallback for a missing color, and updateTextColors reads black as "keep the
     * current color".
     */
    public int getColor(int[] color) {
        return color != null && color.length >= 1 ? color[0] : Color.BLACK;
    }

    /**
     * 点击后的cbas
     *
     * @return 转债是.glzg，可交换债是.glkzz，AH股是.glagu或.glhgu
     */
    public String getLinkageCBAS() {
        switch (linkType) {
            case LINK_TYPE_CONVERTIBLE_BOND:
                return ".glzg";
            case LINK_TYPE_EXCHANGEABLE_BOND:
                return ".glkzz";
            case LINK_TYPE_AH_FROM_HK:
                return ".glagu";
            case LINK_TYPE_AH_FROM_A:
                return ".glhgu";
            case LINK_TYPE_CBBC:
                return ".glwlzg";
            case LINK_TYPE_OTHER:
            default:
                return "";
        }
    }

    /**
     * @return 联动请求所用的页面id
     */
    public int getPageId() {
        switch (linkType) {
            case LINK_TYPE_CONVERTIBLE_BOND:
            case LINK_TYPE_INNOVATION:
                return 1269; //可转债或者是创新金融的id
            case LINK_TYPE_EXCHANGEABLE_BOND:
                return 4033; //可交换债的id
            case LINK_TYPE_AH_FROM_HK:
            case LINK_TYPE_AH_FROM_A:
                return 4114; //AH股联动的id
            case LINK_TYPE_CBBC:
                return 4081;
            case LINK_TYPE_OTHER:
            default:
                return -1;
        }
    }
    /**
     * A missing or empty field becomes "--". updateTextValues skips "--" values, so a partial
     * reply leaves earlier text in place.
     */
    public String getValueStr(String[] data) {
        //没有值的时候，显示"--"
        return data != null && data.length >= 1 ? data[0] : "--";
    }

    /**
     * 在ui线程执行updateView
     */
    public void handlerUpdateView(final String[] data, final int[] color) {
        // The receive path calls this, so view changes run on GlobalHandler's thread and not on
        // the thread that delivered the reply.
        GlobalHandler.post(() -> applyViewUpdate(data, color));
    }

    @Override
    public boolean hasAlreadyPreTreatment() {
        return alreadyPreTreatment;
    }

    public void initTheme() {
        int textColor = resolveThemeColor(com.fennevex.R.color.gray_323232);
        nameView.setTextColor(textColor);
        int rateTextColor = resolveThemeColor(com.fennevex.R.color.gray_999999);
        overRateView.setTextColor(rateTextColor);

        // Only placeholder fields get the neutral text color; fields already showing data keep the
        // color set from the reply.
        if ("--".equals(priceView.getText())) {
            priceView.setTextColor(textColor);
        }
        if ("--".equals(increaseView.getText())) {
            increaseView.setTextColor(textColor);
        }
        if ("--".equals(overValueView.getText())) {
            overValueView.setTextColor(textColor);
        }
        arrowView.setImageResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.arrow_right_condition));
        dividerView.setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.divider_color_curve));
        setBackgroundColor(resolveThemeColor(com.fennevex.R.color.white_FFFFFF_CURVE_BG));
    }

    public void initView() {
        // Call this again after every link type change. The arrow is hidden for the innovation
        // type because onClick does nothing for it.
        int otherVisibility = hasExtraColumns() ? View.VISIBLE : View.GONE;
        int arrowVisibility = linkType == LINK_TYPE_INNOVATION ? View.GONE : View.VISIBLE;
        overRateView.setVisibility(otherVisibility);
        overValueView.setVisibility(otherVisibility);
        arrowView.setVisibility(arrowVisibility);
    }


    public boolean isAlreadyPreStop() {
        return this.alreadyPreStop;
    }

    /**
     * A CBBC request is keyed on the current stock because the linked code comes back in the
     * reply; every other type needs the linked code and market.
     */
    public boolean isDataInvalid() {
        if (linkType == LINK_TYPE_CBBC) {
            return TextUtils.isEmpty(stockCode) || TextUtils.isEmpty(marketCode);
        } else {
            return TextUtils.isEmpty(linkCode) || TextUtils.isEmpty(linkMarket);
        }
    }

    /**
     * Non-numeric or empty status text counts as trading, so Integer.valueOf only sees digit
     * strings.
     */
    public boolean isStopStock(String[] newData) {
        if (newData != null && newData.length >= 1 && !TextUtils.isEmpty(newData[0]) && TextUtils.isDigitsOnly(
                newData[0])) {
            return ((Integer.valueOf(newData[0]) >> STOP_FLAG_SHIFT) & STOP_FLAG) == STOP_FLAG;
        }
        return false;
    }

    @Override
    public void onActivity() {
        // Reset to placeholders, and initTheme then gives them the neutral color.
        nameView.setText("--");
        priceView.setText("--");
        increaseView.setText("--");
        overValueView.setText("--");
    }

    @Override
    public void onBackground() {
        // Clearing the current and linked codes makes isDataInvalid true, so request does nothing
        // until the stock and link are set again.
        setStockInfo("", "");
        linkCode = "";
        linkMarket = "";
        // frameId -1 means no request was registered for this page, so there is nothing to cancel.
        // After a pre-stop the cancel has already run, and only the flag is cleared.
        if (frameId != -1) {
            if (!isAlreadyPreStop()) {
                cancelRequest();
                // Reset so ensureFrameId looks up the controller id again on the next refresh.
                frameId = -1;
            }
            //重置预停止状态
            setAlreadyPreStop(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Navigation needs a linked code and market that pass the HexinUtils checks, and it never
        // happens for the innovation type.
        if (HexinUtils.isValidStockCode3(linkCode)
                && HexinUtils.isValidMarketId(linkMarket)
                && linkType != LINK_TYPE_INNOVATION) {
            int frameId = EQGotoUnknownFrameAction.switchFrame(2205, linkMarket);
            // Tracking uses "fenshi" plus the type's suffix, and records the current stock as the
            // source and the linked code as the target.
            HexinCBASUtil.sendGotoFrameCbas("fenshi" + getLinkageCBAS(), frameId, new EQBasicStockInfo("", stockCode, marketCode), false, linkCode);
            // Opens a new page for the linked stock that replaces the old one, always creating a
            // fresh instance.
            EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, frameId);
            gotoFrameAction.setAddToStackDirect(true);
            gotoFrameAction.setReplaceOld(true);
            gotoFrameAction.setmIsForceCreateNewPage(true);
            gotoFrameAction.setParam(new EQGotoParam(1,
                    new EQBasicStockInfo(getCurrentStockName(), linkCode, linkMarket)));
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), gotoFrameAction);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The app typeface is applied to the price and over-value numbers only.
        HexinApplication hxApplication = HexinApplication.getInstance();
        Typeface typeface = hxApplication.getTypeface();
        iconView = findViewById(R.id.tv_icon);
        nameView = findViewById(R.id.bond_stock_name);
        overRateView = findViewById(R.id.bond_stock_over_str);
        priceView = findViewById(R.id.bond_stock_price);
        priceView.setTypeface(typeface);
        increaseView = findViewById(R.id.bond_stock_increase);
        overValueView = findViewById(R.id.bond_stock_over_value);
        overValueView.setTypeface(typeface);
        arrowView = findViewById(R.id.bond_stock_arrow);
        dividerView = findViewById(com.fennevex.R.id.divide);
        setOnClickListener(this);
        // Hidden until a refresh path finds a link or a CBBC reply supplies one.
        this.setVisibility(View.GONE);
    }

    @Override
    public void onForeground() {
        // Skips the refresh when doPreRequest has already run it, then clears the flag so later
        // foregrounds refresh normally.
        if (!hasAlreadyPreTreatment()) {
            this.executeInitView();
        }
        //如果退到后台后，再回来，则保留此值，为false，即可请求数据，或为true，不请求
        setAlreadyPreTreatment(false);
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Only an EQBasicStockInfo value sets the current stock; any other value, or a null param,
     * leaves it unchanged.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param != null) {
            Object value = param.getValue();
            if (value instanceof EQBasicStockInfo) {
                EQBasicStockInfo eqBasicStockInfo = (EQBasicStockInfo) value;
                setStockInfo(eqBasicStockInfo.mStockCode, eqBasicStockInfo.mMarket);
            }
        }
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        // Only table replies carry the fields this view reads.
        if (!(stuffBaseStruct instanceof StuffTableStruct)) {
            return;
        }

        StuffTableStruct data = (StuffTableStruct) stuffBaseStruct;
        // The parsed name is stored in both bond helpers under the linked code and market. For a
        // CBBC reply those fields were just filled by the parser.
        String stockName = parseDataAndGetStockName(data);
        ConvertibleBondStockUtils.getInstance().updateStockName(linkCode, linkMarket, stockName);
        ConvertibleShareTransferBondsUtils.getInstance().setStockName(linkCode, linkMarket, stockName);
    }

    @Override
    public void onRemove() {

    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void request() {
        if (isDataInvalid()) {
            return;
        }
        String param;
        // Params are CRLF-separated key=value pairs. CBBC mode sends the current stock, and other
        // modes send the linked one.
        if (cbbcMode) {
            param = "\r\nstockcode=" + stockCode + "\r\nmarketcode=" + marketCode;
        } else {
            param = "\r\nstockcode=" + linkCode + "\r\nmarketcode=" + linkMarket;
        }
        if (tcpViewModel == null) {
            // Both paths use frameId and the page id for the current link type, so ensureFrameId
            // and the link type must be set first.
            RequestEmitter.getDefaultRequestManager().enqueueRequest(frameId, getPageId(), QueueManagement.getInstanceId(this), param);
        } else {
            tcpViewModel.setPageId(frameId).setProtocolId(getPageId()).setRequestText(param);
        }
    }

    /**
     * 设置是否已经预请求
     */
    @Override
    public void setAlreadyPreTreatment(boolean alreadyPreReq) {
        this.alreadyPreTreatment = alreadyPreReq;
    }

    public void setAlreadyPreStop(boolean alreadyPreStop) {
        this.alreadyPreStop = alreadyPreStop;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public void setIsAH(boolean isAH) {
        this.ahMode = isAH;
    }

    public void setIsCBBC(boolean isCBBC) {
        this.cbbcMode = isCBBC;
    }

    public void setStockInfo(String stockCode, String marketCode) {
        this.stockCode = stockCode;
        this.marketCode = marketCode;
    }

    /**
     * The arrays have four slots. Slot 0 is the name, 1 the price, 2 the change, and 3 the extra
     * value, which is filled only for exchangeable and AH types. For other types slot 3 stays null
     * or 0, and the update code reads it only when hasExtraColumns is true. color[0] is never set
     * or read.
     */
    public String parseDataAndGetStockName(StuffTableStruct data) {
        String[] newData = new String[DATA_IDS.length - 1];
        newData[0] = getValueStr(data.getData(DATA_IDS[0]));
        newData[1] = getValueStr(data.getData(DATA_IDS[1]));
        boolean isStopStock = isStopStock(data.getData(DATA_IDS[4]));
        // A suspended security shows "停牌" in the change column in white, replacing the reply's
        // change value and color.
        newData[2] = isStopStock ? "停牌" : getValueStr(data.getData(DATA_IDS[2]));

        int[] color = new int[DATA_IDS.length - 1];
        color[1] = getColor(data.getDataColor(DATA_IDS[1]));
        color[2] = isStopStock ? Color.WHITE : getColor(data.getDataColor(DATA_IDS[2]));
        if (linkType == LINK_TYPE_EXCHANGEABLE_BOND) { //把可交换债的其他值显示出来
            newData[3] = getValueStr(data.getData(DATA_IDS[3]));
            color[3] = getColor(data.getDataColor(DATA_IDS[3]));
        }
        // AH links take the extra column from field 2597, not from DATA_IDS[3].
        if (linkType == LINK_TYPE_AH_FROM_HK || linkType == LINK_TYPE_AH_FROM_A) {
            newData[3] = getValueStr(data.getData(2597));
            color[3] = getColor(data.getDataColor(2597));
        }
        // A CBBC reply supplies the linked code and market. changeVisibleByDataInvalid later
        // checks them to decide whether to show the strip.
        if (linkType == LINK_TYPE_CBBC) {
            linkCode = getValueStr(data.getData(4));
            linkMarket = getValueStr(data.getData(36103));
        }

        handlerUpdateView(newData, color);
        return newData[0];
    }

    /**
     * 更新联动的名称，价格，涨跌和其他信息
     *
     * @param newData 更新过的股票数据，【0】是名称，以此类推
     * @param color   颜色对应数组
     */

    public void updateView(String[] newData, int[] color) {
        // In CBBC mode the strip is shown only when the reply produced a usable link; otherwise it
        // is hidden and nothing is drawn.
        if (cbbcMode && changeVisibleByDataInvalid()) {
            return;
        }
        updateTextValues(newData);
        updateTextColors(color);
    }

    public void updateTextColors(int[] color) {
        // Black means no color came back, so the current color is kept; other values go through
        // getSkinColor to match the theme.
        if (Color.BLACK != color[1]) {
            priceView.setTextColor(HexinUtils.getSkinColor(color[1], getContext()));
        }
        if (Color.BLACK != color[2]) {
            increaseView.setTextColor(HexinUtils.getSkinColor(color[2], getContext()));
        }
        // Slot 3 is read only for the types that fill it, which avoids the unset entry of other
        // types.
        if (hasExtraColumns()) {
            if (Color.BLACK != color[3]) {
                overValueView.setTextColor(HexinUtils.getSkinColor(color[3], getContext()));
            }
        }
    }

    public void updateTextValues(String[] newData) {

        if (!"--".equals(newData[0])) {
            nameView.setText(newData[0]);
        }
        if (!"--".equals(newData[1])) {
            priceView.setText(newData[1]);
        }
        if (!"--".equals(newData[2])) {
            increaseView.setText(newData[2]);
        }
        if (hasExtraColumns()) {
            if (!"--".equals(newData[3])) {
                overValueView.setText(newData[3]);
            }
        }
    }

    @Override
    public void doPreRequest() {
        // Runs the refresh ahead of the page appearing; the flag set below stops onForeground from
        // repeating it.
        this.executeInitView();
        setAlreadyPreTreatment(true);//如果退到后台后，再回来，则保留此值，为false，即可请求数据，或为true，不请求
    }

    public void executeInitView() {
        // The frame id must exist before any refresh path calls request.
        ensureFrameId();
        // AH mode takes precedence over CBBC mode, and the convertible path is used when neither
        // flag is set.
        if (ahMode) {
            refreshAhLinkage();
        } else {
            if (cbbcMode) {
                refreshCbbcLinkage();
            } else {
                refreshConvertibleLinkage();
            }
        }
    }

    @Override
    public void doStopRequest(PreTreatmentInfo preTreatmentInfo) {
        // Cancels early and sets the flag, so onBackground only clears the flag instead of
        // cancelling again.
        cancelRequest();
        setAlreadyPreStop(true);


    }

    /**
     * Set this before a refresh so request uses the view model instead of the default request
     * queue.
     */
    public void setTcpDataViewModel(@Nullable final TcpDataViewModel tcpViewModel) {
        this.tcpViewModel = tcpViewModel;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }
}
