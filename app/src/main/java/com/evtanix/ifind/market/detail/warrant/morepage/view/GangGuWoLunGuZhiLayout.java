/*
 * Shows one quote row (name, code, price, change and change rate with an up or down icon) and
 * keeps it updated through a market data subscription. sendRequest stores the stock and market
 * codes and the frame id, then request registers this view with QueueManagement and sends the
 * subscription. Replies arrive in receive. They are parsed into a WoLunGuZhiTouDataBean, and the
 * result is posted to GlobalHandler so that refreshData writes the views there. The last bean is
 * kept so initTheme can redraw it with theme colors. Its stock info drives onClick, which opens a
 * detail frame and sends a CBAS event. removeRequest, onBackground and removeLastResource end the
 * subscription; removeLastResource also drops the cached data.
 */
package com.evtanix.ifind.market.detail.warrant.morepage.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GangGuWoLunGuZhiLayout extends LinearLayout implements NetWorkClinet, View.OnClickListener {
    /**
     * Page id used by getPageId when the market belongs to group T and is neither a stock nor an
     * index stock.
     */
    public static final int PAGE_HKWLNX_ID = 4081;
    public static final int PAGE_ID = 1280;
    public static final int PAGE_ZHISHU_ID = 1281;
    public static final String TAG = "GangGuWoLunGuZhiLayout";
    /**
     * The value of this field and of WLNX_ZHANGDIEFU also appears as a literal table column id in
     * parseData.
     */
    public static final int WLNX_ZHANGDIE = 34318;
    public static final int WLNX_ZHANGDIEFU = 34315;
    private static final String EMPTY_VALUE = "--";
    private static final int INVALID_TREND = -1;
    private static final int TREND_FLAT = -1;
    private static final int TREND_DOWN = 0;
    private static final int TREND_UP = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last segment of the CBAS event name that onClick builds.
     */
    private String cbasPageName = "detail";
    private String cbasPagePre;
    private String cbasProvidePre;
    private TextView changeRateText;
    private TextView changeText;
    private TextView codeText;
    private WoLunGuZhiTouDataBean dataBean;
    /**
     * -1 means sendRequest has not run yet. request sends nothing and removeRequest does nothing
     * while it stays -1.
     */
    private int frameId = -1;
    private ImageView iconImage;
    private String marketCode;
    private TextView nameText;
    private TextView priceText;
    /**
     * -1 until request obtains an id from QueueManagement. removeRequest needs both this and
     * frameId set before it unregisters.
     */
    private int requestId = -1;
    /**
     * Replaced by each refreshData and set to null by removeLastResource. onClick shows a toast
     * while it is null.
     */
    private EQBasicStockInfo stockInfo = new EQBasicStockInfo();
    private String stockCode;

    public GangGuWoLunGuZhiLayout(Context context) {
        super(context);
    }

    public GangGuWoLunGuZhiLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GangGuWoLunGuZhiLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViewStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79347, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the code and the numeric fields get the money typeface; nameText keeps the layout's
        // font.
        Typeface mMoneyTypeface = FontManager.getInstance().getMoneyTypeface();
        this.codeText.setTypeface(mMoneyTypeface);
        this.priceText.setTypeface(mMoneyTypeface);
        this.changeRateText.setTypeface(mMoneyTypeface);
        this.changeText.setTypeface(mMoneyTypeface);
        // The whole row is the click target, with this view as its own listener, so a tap anywhere
        // on it reaches onClick.
        setClickable(true);
        setFocusable(true);
        setOnClickListener(this);
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79348, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.nameText = (TextView) findViewById(R.id.ganggu_guzhi_name);
        this.codeText = (TextView) findViewById(R.id.ganggu_guzhi_code);
        this.iconImage = (ImageView) findViewById(R.id.ganggu_guzhi_icon);
        this.priceText = (TextView) findViewById(R.id.ganggu_guzhi_price);
        this.changeRateText = (TextView) findViewById(R.id.ganggu_guzhi_zf);
        this.changeText = (TextView) findViewById(R.id.ganggu_guzhi_zd);
    }

    private void onDataReceived(WoLunGuZhiTouDataBean s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 79367, new Class[]{WoLunGuZhiTouDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cached before drawing so that a later initTheme can redraw the same values.
        this.dataBean = s;
        Log.debug(TAG, "receive: " + s);
        refreshData(this.dataBean);
    }

    private WoLunGuZhiTouDataBean parseData(StuffBaseStruct s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 79350, new Class[]{StuffBaseStruct.class}, WoLunGuZhiTouDataBean.class);
        if (result.isSupported) {
            return (WoLunGuZhiTouDataBean) result.result;
        }
        if (s instanceof StuffTableStruct) {
            StuffTableStruct stuffTableStruct = (StuffTableStruct) s;
            WoLunGuZhiTouDataBean woLunGuZhiTouDataBean = new WoLunGuZhiTouDataBean();
            int row = stuffTableStruct.getRow();
            int col = stuffTableStruct.getCol();
            // Only a single-row table is accepted; any other row count, or a negative column
            // count, yields null, and receive then drops the reply.
            if (row != 1 || col < 0) {
                Log.debug(TAG, "parseReceiveData: row+" + row + " col" + col);
                return null;
            }
            // Each getData or getDataColor call reads one column by field id, and only element 0
            // is used, since the table has one row. The two colour-ids, 34315 and 34318, match
            // WLNX_ZHANGDIEFU and WLNX_ZHANGDIE.
            String[] data = stuffTableStruct.getData(55);
            String[] data2 = stuffTableStruct.getData(4);
            String[] data3 = stuffTableStruct.getData(36018);
            String[] data4 = stuffTableStruct.getData(34315);
            String[] data5 = stuffTableStruct.getData(10);
            String[] data6 = stuffTableStruct.getData(34318);
            String[] data7 = stuffTableStruct.getData(34338);
            int[] dataColor = stuffTableStruct.getDataColor(10);
            int[] dataColor2 = stuffTableStruct.getDataColor(34315);
            int[] dataColor3 = stuffTableStruct.getDataColor(34318);
            // This new stock info is filled beside the bean. Through refreshData it later becomes
            // the stockInfo that onClick clones.
            EQBasicStockInfo eQBasicStockInfo = new EQBasicStockInfo();
            fillName(woLunGuZhiTouDataBean, data, eQBasicStockInfo);
            fillMarket(data7, eQBasicStockInfo);
            fillCode(woLunGuZhiTouDataBean, data2, data3, eQBasicStockInfo);
            fillZhangFu(woLunGuZhiTouDataBean, data4, dataColor2);
            fillPrice(woLunGuZhiTouDataBean, data5, dataColor, eQBasicStockInfo);
            fillZhangDie(woLunGuZhiTouDataBean, data6, dataColor3);
            // Must run after fillZhangDie, because it parses the change text that fillZhangDie
            // wrote.
            setZhangDieIcon(woLunGuZhiTouDataBean);
            woLunGuZhiTouDataBean.setStockInfo(eQBasicStockInfo);
            return woLunGuZhiTouDataBean;
        }
        return null;
    }

    private void refreshData(WoLunGuZhiTouDataBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 79360, new Class[]{WoLunGuZhiTouDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "refreshData: data" + data);
        // A null bean leaves every view unchanged. This is how initTheme behaves before any data
        // or after removeLastResource.
        if (data != null) {
            this.nameText.setText(data.name);
            this.codeText.setText(data.hexinCode);
            this.priceText.setText(data.price);
            // Colours are resolved through HxThemeManager at draw time, which is why initTheme can
            // redraw with the current theme from the cached bean.
            this.priceText.setTextColor(HxThemeManager.getNormalThemeColor(data.priceColor, getContext()));
            this.changeRateText.setText(data.zhangFu);
            this.changeRateText.setTextColor(HxThemeManager.getNormalThemeColor(data.zhangFuColor, getContext()));
            this.changeText.setText(data.zhangDie);
            this.changeText.setTextColor(HxThemeManager.getNormalThemeColor(data.zhangDieColor, getContext()));
            // upDownState 1 shows the rise drawable and 0 shows the fall drawable. Any other
            // value, including the default -1, hides the icon but keeps its space.
            if (data.upDownState == 1) {
                this.iconImage.setBackground(SkinManager.getInstance().getDrawable(R.drawable.wlnx_guzhi_zhang));
                this.iconImage.setVisibility(View.VISIBLE);
            } else if (data.upDownState == 0) {
                this.iconImage.setBackground(SkinManager.getInstance().getDrawable(R.drawable.wlnx_guzhi_die));
                this.iconImage.setVisibility(View.VISIBLE);
            } else {
                this.iconImage.setVisibility(View.INVISIBLE);
            }
            this.stockInfo = data.getStockInfo();
        }
    }

    private void fillMarket(String[] marketId, EQBasicStockInfo info) {
        // Not guarded by PatchProxy, unlike the other fill helpers. An absent or empty column
        // leaves mMarket as it was.
        if (marketId != null && marketId.length > 0) {
            info.mMarket = marketId[0];
        }
    }

    private String getCbasDetail() {
        return this.cbasPageName;
    }

    private int getPageId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79364, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Builds a throwaway stock info that holds only the market code, so the market check does
        // not depend on received data.
        EQBasicStockInfo info = new EQBasicStockInfo();
        info.mMarket = this.marketCode;
        // Example: a market that counts as a stock or index stock gives 1281 (PAGE_ZHISHU_ID).
        // Otherwise a group T market gives 4081 and any other market gives 1280.
        if (StockMarketUtils.isStockOrIndexStock(info)) {
            return 1281;
        }
        return StockMarketUtils.isMarketGroupT(this.marketCode) ? PAGE_HKWLNX_ID : PAGE_ID;
    }

    private void fillPrice(WoLunGuZhiTouDataBean guzhiData, String[] price, int[] priceColor, EQBasicStockInfo info) {
        if (!PatchProxy.proxy(new Object[]{guzhiData, price, priceColor, info}, this, changeQuickRedirect, false, 79353, new Class[]{WoLunGuZhiTouDataBean.class, String[].class, int[].class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            // Like every fill helper, it writes only when the column exists and its first value is
            // non-empty, so missing data leaves the bean's "--" default.
            if (price != null && price.length > 0 && !TextUtils.isEmpty(price[0])) {
                guzhiData.setPrice(price[0]);
                info.mPrice = price[0];
            }
            // Colours are taken even when the text is missing. With no colour column, the colour
            // stays at the int default of 0.
            if (priceColor != null && priceColor.length > 0) {
                guzhiData.setPriceColor(priceColor[0]);
            }
        }
    }

    private void fillCode(WoLunGuZhiTouDataBean guzhiData, String[] stockcode, String[] hexincode, EQBasicStockInfo info) {
        if (!PatchProxy.proxy(new Object[]{guzhiData, stockcode, hexincode, info}, this, changeQuickRedirect, false, 79355, new Class[]{WoLunGuZhiTouDataBean.class, String[].class, String[].class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            if (stockcode != null && stockcode.length > 0 && !TextUtils.isEmpty(stockcode[0])) {
                guzhiData.setCode(stockcode[0]);
                info.mStockCode = stockcode[0];
            }
            // The two codes are checked separately, so the bean may end up with one code and "--"
            // for the other.
            if (hexincode != null && hexincode.length > 0 && !TextUtils.isEmpty(hexincode[0])) {
                guzhiData.setHexinCode(hexincode[0]);
                info.mHexinCode = hexincode[0];
            }
        }
    }

    private void fillName(WoLunGuZhiTouDataBean guzhiData, String[] name, EQBasicStockInfo info) {
        if (!PatchProxy.proxy(new Object[]{guzhiData, name, info}, this, changeQuickRedirect, false, 79356, new Class[]{WoLunGuZhiTouDataBean.class, String[].class, EQBasicStockInfo.class}, Void.TYPE).isSupported && name != null && name.length > 0 && !TextUtils.isEmpty(name[0])) {
            guzhiData.setName(name[0]);
            info.mStockName = name[0];
        }
    }

    private void fillZhangDie(WoLunGuZhiTouDataBean guzhiData, String[] zhangdie, int[] zhangdiecolor) {
        if (!PatchProxy.proxy(new Object[]{guzhiData, zhangdie, zhangdiecolor}, this, changeQuickRedirect, false, 79352, new Class[]{WoLunGuZhiTouDataBean.class, String[].class, int[].class}, Void.TYPE).isSupported) {
            if (zhangdie != null && zhangdie.length > 0 && !TextUtils.isEmpty(zhangdie[0])) {
                guzhiData.setZhangDie(zhangdie[0]);
            }
            if (zhangdiecolor != null && zhangdiecolor.length > 0) {
                guzhiData.setZhangDieColor(zhangdiecolor[0]);
            }
        }
    }

    private void fillZhangFu(WoLunGuZhiTouDataBean guzhiData, String[] zhangdiefu, int[] zhangdiefucolor) {
        if (!PatchProxy.proxy(new Object[]{guzhiData, zhangdiefu, zhangdiefucolor}, this, changeQuickRedirect, false, 79354, new Class[]{WoLunGuZhiTouDataBean.class, String[].class, int[].class}, Void.TYPE).isSupported) {
            if (zhangdiefu != null && zhangdiefu.length > 0 && !TextUtils.isEmpty(zhangdiefu[0])) {
                guzhiData.setZhangFu(zhangdiefu[0]);
            }
            if (zhangdiefucolor != null && zhangdiefucolor.length > 0) {
                guzhiData.setZhangFuColor(zhangdiefucolor[0]);
            }
        }
    }

    private void setZhangDieIcon(WoLunGuZhiTouDataBean guzhiData) {
        if (!PatchProxy.proxy(new Object[]{guzhiData}, this, changeQuickRedirect, false, 79351, new Class[]{WoLunGuZhiTouDataBean.class}, Void.TYPE).isSupported) {
            try {
                // Example: "0.35" gives 1 and "-0.35" gives 0. "0" and "0.00" give -1. The "--"
                // default throws NumberFormatException, which is caught here, so the state stays
                // -1.
                if (Double.parseDouble(guzhiData.getZhangDie()) > 0.0d) {
                    guzhiData.setUpDownState(1);
                } else if (Double.parseDouble(guzhiData.getZhangDie()) < 0.0d) {
                    guzhiData.setUpDownState(0);
                } else {
                    guzhiData.setUpDownState(-1);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the parsed values of one reply. Text fields start as "--" and upDownState starts as
     * -1, so any field missing from the reply shows as "--" with no icon. Only parseData creates
     * it, since the constructor is private.
     */
    public class WoLunGuZhiTouDataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String code;
        private String hexinCode;
        private String name;
        private String price;
        private int priceColor;
        private EQBasicStockInfo stockInfo;
        private int upDownState;
        private String zhangDie;
        private int zhangDieColor;
        private String zhangFu;
        private int zhangFuColor;

        private WoLunGuZhiTouDataBean() {
            this.name = "--";
            this.code = "--";
            this.hexinCode = "--";
            this.price = "--";
            this.zhangFu = "--";
            this.zhangDie = "--";
            this.upDownState = -1;
            this.stockInfo = null;
        }

        public void setStockInfo(EQBasicStockInfo info) {
            this.stockInfo = info;
        }

        public void setZhangDie(String zhangDie) {
            this.zhangDie = zhangDie;
        }

        public void setZhangDieColor(int zhangDieColor) {
            this.zhangDieColor = zhangDieColor;
        }

        public void setZhangFu(String zhangFu) {
            this.zhangFu = zhangFu;
        }

        public void setZhangFuColor(int zhangFuColor) {
            this.zhangFuColor = zhangFuColor;
        }

        public String getCode() {
            return this.code;
        }

        public String getHexinCode() {
            return this.hexinCode;
        }

        public String getName() {
            return this.name;
        }

        public String getPrice() {
            return this.price;
        }

        public int getPriceColor() {
            return this.priceColor;
        }

        public EQBasicStockInfo getStockInfo() {
            return this.stockInfo;
        }

        public String getZhangDie() {
            return this.zhangDie;
        }

        public int getZhangDieColor() {
            return this.zhangDieColor;
        }

        public String getZhangFu() {
            return this.zhangFu;
        }

        public int getZhangFuColor() {
            return this.zhangFuColor;
        }

        public int getUpDownState() {
            return this.upDownState;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setHexinCode(String hxcode) {
            this.hexinCode = hxcode;
        }

        public void setUpDownState(int isup) {
            this.upDownState = isup;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPriceColor(int priceColor) {
            this.priceColor = priceColor;
        }
    }

    public String getRequestText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79365, new Class[0], String.class);
        // Two key=value lines joined by CRLF. Example: stock code "ABC" and market code "M" give
        // "stockcode=ABC\r\nmarketcode=M".
        return result.isSupported ? (String) result.result : new StringBuffer().append("stockcode=").append(this.stockCode).append("\r\n").append("marketcode=").append(this.marketCode).toString();
    }

    public void initTheme() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79362, new Class[0], Void.TYPE).isSupported) {
            Log.debug(TAG, "initTheme: mdata" + this.dataBean);
            // Redraws the cached bean so that theme colours and skin drawables are fetched again.
            // It does nothing when no data is cached.
            refreshData(this.dataBean);
        }
    }

    public void onBackground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79363, new Class[0], Void.TYPE).isSupported) {
            // Hides the row and ends the subscription but keeps dataBean and stockInfo, so a later
            // sendRequest still has the last values to show.
            setVisibility(View.GONE);
            removeRequest();
        }
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 79366, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (this.stockInfo != null) {
                // Works on a clone, so the parameters handed to the new page do not share the
                // instance that the next reply replaces.
                EQBasicStockInfo copyinfo = this.stockInfo.cloneStockInfo();
                // Opening the detail page needs both a market and a stock code. Without either,
                // the same toast as for missing stock info is shown.
                if (copyinfo == null || TextUtils.isEmpty(copyinfo.mMarket) || TextUtils.isEmpty(copyinfo.mStockCode)) {
                    ToastUtil.showTextToastOnMain(getContext(), getResources().getText(R.string.ganggu_wlnx_guzhi_click), 0);
                    return;
                }
                EQAction action = new EQGotoFrameAction(1, 5233);
                EQRunTimeParam param = new EQGotoParam(1, copyinfo);
                param.resetDefaults();
                action.setParam(param);
                AppProvider.instance.startPage(getContext(), action);
                // The event name is cbasPagePre + "_" + cbasProvidePre + ".detail". Example:
                // setCbasPre("a", "b") gives "a_b.detail". If setCbasPre was never called, Java
                // string concatenation gives "null_null.detail".
                CBASUtil.sendCbasToFrame(this.cbasPagePre + "_" + this.cbasProvidePre + "." + getCbasDetail(), 5233);
                return;
            }
            ToastUtil.showTextToastOnMain(getContext(), getResources().getText(R.string.ganggu_wlnx_guzhi_click), 0);
        }
    }

    @Override
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79346, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            // bindViews must run first, because initViewStyle sets typefaces on the views it
            // finds.
            bindViews();
            initViewStyle();
        }
    }

    @Override
    public void receive(StuffBaseStruct s) {
        if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 79349, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            if (s instanceof StuffTableStruct) {
                // Parsing happens on the thread that delivers the reply. Only the view update is
                // posted to GlobalHandler.
                WoLunGuZhiTouDataBean data = parseData(s);
                if (data != null) {
                    GlobalHandler.post(() -> onDataReceived(data));
                }
            }
        }
    }

    public void removeLastResource() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79358, new Class[0], Void.TYPE).isSupported) {
            removeRequest();
            // Clearing both fields means initTheme draws nothing and onClick only toasts until new
            // data arrives.
            this.dataBean = null;
            this.stockInfo = null;
        }
    }

    public void removeRequest() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79361, new Class[0], Void.TYPE).isSupported) {
            // Unregisters only after request has run with a frame set. requestId is not reset, so
            // another call unregisters the same id again.
            if (this.requestId != -1 && this.frameId != -1) {
                Log.info(TAG, " -- removeRequest: " + this.requestId);
                QueueManagement.removeClient(this.requestId);
            }
        }
    }

    @Override
    public void request() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79357, new Class[0], Void.TYPE).isSupported) {
            // A new id is fetched on every call, so each resend registers this view again.
            this.requestId = QueueManagement.getInstanceId(this);
            if (this.frameId != -1) {
                // The same page id and request text go out twice, first as a buffered request and
                // then as one that expects an acknowledgement.
                MarketRequest.sendBufferedRequest(5306, getPageId(), this.requestId, getRequestText());
                MarketRequest.sendRequestWithAck(5306, getPageId(), this.requestId, getRequestText(), true, true);
            }
        }
    }

    public void sendRequest(int frameId, String stockCodeString, String marketCodeString) {
        if (!PatchProxy.proxy(new Object[]{new Integer(frameId), stockCodeString, marketCodeString}, this, changeQuickRedirect, false, 79359, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            Log.debug(TAG, "sendRequest: code+" + stockCodeString + "market" + marketCodeString);
            // Empty stock or market codes hide the whole row and send nothing. Earlier codes and
            // any running subscription are left as they were.
            if (TextUtils.isEmpty(stockCodeString) || TextUtils.isEmpty(marketCodeString)) {
                setVisibility(View.GONE);
                return;
            }
            setVisibility(View.VISIBLE);
            // A subscription under a different frame is dropped before switching. Example: a view
            // that requested under frame 1 and now gets frame 2 unregisters first, while a repeat
            // call under frame 1 just requests again.
            if (!(this.frameId == -1 || this.frameId == frameId)) {
                removeRequest();
            }
            this.stockCode = stockCodeString;
            this.marketCode = marketCodeString;
            this.frameId = frameId;
            request();
        }
    }

    public void setCbasPre(String pagePre, String providePre) {
        // Both parts must be set before a click, since onClick concatenates them into the CBAS
        // event name.
        this.cbasPagePre = pagePre;
        this.cbasProvidePre = providePre;
    }
}
