/*
 * Shows one row of market data, a name and a change rate with its color, in a cabinet item view.
 * notifyRequest calls sendRequest, which stores the frame id and then calls request to send the
 * same request text twice. Replies arrive in receive, where parseStruct turns a one-row table into
 * a WoLunLunZhengDataBean. That bean reaches bindData2 through GlobalHandler, and bindData2 stores
 * it and redraws the two text views. The views are looked up in onFinishInflate, which has to run
 * before initTheme or updateViews touch them.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.customcabinet;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.hangqing.gangmeigu.customcabinet.AbstractHkCustomCabinetItemLayout;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.jetbrains.annotations.NotNull;

public class HkCabinetCbbcItemLayout extends AbstractHkCustomCabinetItemLayout implements NetWorkClinet {

    /**
     * Each method first asks PatchProxy through this redirect; when the result isSupported, the
     * method returns that result or exits at once, skipping its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "GangGuWoLunNXZLieBiaoLayout";

    /**
     * Fixed values returned by getPageId, getSortId and getSortorder; only the two sort values go
     * into the request text, while PAGE_ID is passed beside it as the page argument.
     */
    private static final int PAGE_ID = 1221;
    private static final int SORT_ID = 34313;
    private static final int SORT_ORDER = 0;

    private TextView nameView;
    private TextView rateView;
    /**
     * Last bean bound; it stays null until the first parsed reply, and updateViews does nothing
     * while it is null.
     */
    private WoLunLunZhengDataBean data;

    /**
     * Written by sendRequest and read by request, so calling request before any sendRequest sends
     * frame id 0.
     */
    private int frameId;

    public HkCabinetCbbcItemLayout(Context context) {
        super(context);
    }

    public HkCabinetCbbcItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private int getSortId() {
        return SORT_ID;
    }

    private int getSortorder() {
        return SORT_ORDER;
    }

    public int getPageId() {
        return PAGE_ID;
    }

    /**
     * Joins key=value pairs with CRLF; with the constants above the text is
     * "startrow=0\r\nmarketid=73\r\nrowcount=1\r\nsortorder=0\r\nsortid=34313".
     */
    @NotNull
    private String getRequestText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81779, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return "startrow=0\r\nmarketid=73\r\nrowcount=1\r\nsortorder=" + getSortorder() + "\r\nsortid=" + getSortId();
        }
    }

    /**
     * Both views come from the inflated layout, so before onFinishInflate both fields are still
     * null.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81773, new Class[0], void.class).isSupported) {
            return;
        }
        nameView = findViewById(com.evtanix.ifind.market.R.id.stock_name);
        rateView = findViewById(com.evtanix.ifind.market.R.id.stock_rate);
    }

    private void bindData2(WoLunLunZhengDataBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 81786, new Class[]{WoLunLunZhengDataBean.class}, void.class).isSupported) {
            return;
        }
        this.data = data;
        updateViews();
    }

    /**
     * Returns null unless struct is a StuffTableStruct with exactly one row and a non-negative
     * column count. Each column is read by its numeric id and only element 0 is used, so the bean
     * keeps "--" for any value that is missing.
     */
    private WoLunLunZhengDataBean parseStruct(StuffBaseStruct struct) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 81782, new Class[]{StuffBaseStruct.class}, WoLunLunZhengDataBean.class);
        if (result.isSupported) {
            return (WoLunLunZhengDataBean) result.result;
        } else if (struct instanceof StuffTableStruct) {
            WoLunLunZhengDataBean temp = new WoLunLunZhengDataBean();
            StuffTableStruct stuffTableStruct = (StuffTableStruct) struct;
            final int row = stuffTableStruct.getRow();
            final int col = stuffTableStruct.getCol();

            if (row == 1 && col >= 0) {
                final String[] stockname = stuffTableStruct.getData(55);
                final String[] stockcode = stuffTableStruct.getData(4);
                final String[] cftcRate = stuffTableStruct.getData(34818);
                final int[] cftcColor = stuffTableStruct.getDataColor(34818);
                fillNameAndCode(temp, stockname, stockcode);
                fillRateAndColor(temp, cftcRate, cftcColor);
                return temp;
            }
        }
        return null;
    }

    private void updateViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81775, new Class[0], void.class).isSupported) {
            return;
        }

        // A null bean leaves the views as they were. The raw rate color from the table is passed
        // through HxThemeManager.getNormalThemeColor with the current context before it is
        // applied.
        if (data != null) {
            nameView.setText(data.getStockName());
            rateView.setText(data.getRate());
            rateView.setTextColor(HxThemeManager.getNormalThemeColor(data.getRateColor(), getContext()));
        }
    }

    /**
     * Copies only non-empty first elements; a null or empty array, or a first element that is null
     * or "", leaves the bean's "--" default.
     */
    private void fillNameAndCode(WoLunLunZhengDataBean temp, String[] stockName, String[] stockCode) {
        if (PatchProxy.proxy(new Object[]{temp, stockName, stockCode}, this, changeQuickRedirect, false, 81784, new Class[]{WoLunLunZhengDataBean.class, String[].class, String[].class}, void.class).isSupported) {
            return;
        }
        if (stockName != null && stockName.length > 0) {
            if (!TextUtils.isEmpty(stockName[0])) {
                temp.setStockName(stockName[0]);
            }
        }

        if (stockCode != null && stockCode.length > 0) {
            if (!TextUtils.isEmpty(stockCode[0])) {
                temp.setStockCode(stockCode[0]);
            }
        }
    }

    /**
     * The rate text follows the same rule. The color is copied whenever its array has an element,
     * and otherwise rateColor stays 0.
     */
    private void fillRateAndColor(WoLunLunZhengDataBean temp, String[] zhangdiefu, int[] zhangdiefuColor) {
        if (PatchProxy.proxy(new Object[]{temp, zhangdiefu, zhangdiefuColor}, this, changeQuickRedirect, false, 81783, new Class[]{WoLunLunZhengDataBean.class,
                String[].class, int[].class}, void.class).isSupported) {
            return;
        }

        if (zhangdiefu != null && zhangdiefu.length > 0) {
            if (!TextUtils.isEmpty(zhangdiefu[0])) {
                temp.setRate(zhangdiefu[0]);
            }
        }

        if (zhangdiefuColor != null && zhangdiefuColor.length > 0) {
            temp.setRateColor(zhangdiefuColor[0]);
        }
    }

    /**
     * Needs nameView to be bound already; the name color from SkinManager is applied after
     * super.initTheme.
     */
    @Override
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81774, new Class[0], void.class).isSupported) {
            return;
        }
        super.initTheme();
        nameView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.market.R.color.common_assist_text_color));
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81772, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void notifyRequest(boolean isImmediately) {
        if (PatchProxy.proxy(new Object[]{new Byte(isImmediately ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 81785, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        sendRequest(2371);
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81780, new Class[0], void.class).isSupported) {
            return;
        }
        super.onBackground();
        removeRequest();
    }

    /**
     * Parsing runs on whichever thread calls receive, and only the binding is posted through
     * GlobalHandler, so the views change only inside the posted runnable. A reply that parseStruct
     * rejects leaves the current display unchanged.
     */
    @Override
    public void receive(StuffBaseStruct bs) {
        if (PatchProxy.proxy(new Object[]{bs}, this, changeQuickRedirect, false, 81776, new Class[]{StuffBaseStruct.class}, void.class).isSupported) {
            return;
        }
        if (bs instanceof StuffTableStruct) {
            final WoLunLunZhengDataBean temp = parseStruct(bs);
            if (temp != null) {
                GlobalHandler.post(() -> bindData2(temp));
            }
        }
    }

    public void removeRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81781, new Class[0], void.class).isSupported) {
            return;
        }
        QueueManagement.removeClient(this);
    }

    /**
     * Sends the same text under the same frame and page twice: once through sendBufferedRequest,
     * then through sendRequestWithAck with both flags true.
     */
    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81778, new Class[0], void.class).isSupported) {
            return;
        }
        MarketRequest.sendBufferedRequest(frameId, getPageId(), QueueManagement.getInstanceId(this), getRequestText());
        MarketRequest.sendRequestWithAck(frameId, getPageId(), QueueManagement.getInstanceId(this), getRequestText(), true, true);
    }

    /**
     * The id has to be stored before request runs, because request reads frameId rather than
     * taking the id as an argument.
     */
    public void sendRequest(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 81777, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        frameId = id;
        request();
    }

    /**
     * Holds one parsed row; every string starts as "--" and every color as 0, so a field the reply
     * lacks still shows "--". The constructor is private, so only the enclosing class creates
     * instances, as parseStruct does.
     */
    public static class WoLunLunZhengDataBean {

        public static ChangeQuickRedirect changeQuickRedirect;

        private String stockName = "--";
        private String stockCode = "--";

        private String price = "--";
        private int priceColor;


        private String rate = "--";
        private int rateColor;

        private WoLunLunZhengDataBean() {
        }

        public String getStockCode() {
            return stockCode;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getPriceColor() {
            return priceColor;
        }

        public void setPriceColor(int priceColor) {
            this.priceColor = priceColor;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public int getRateColor() {
            return rateColor;
        }

        public void setRateColor(int rateColor) {
            this.rateColor = rateColor;
        }
    }
}
