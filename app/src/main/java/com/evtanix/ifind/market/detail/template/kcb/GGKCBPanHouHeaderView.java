/*
 * Shows a header for the current stock: either a price, volume and amount row, or a one-line
 * status message. onForeground calls request, which sends a buffered request and an acknowledged
 * request under id 4053. The resulting StuffTableStruct arrives in receive. buildDataModel keeps
 * it only when it matches the current stock code, and the binding is then posted through
 * GlobalHandler to bindIndicatorData. The expand flag is shared with GGKCBPanHouView through the
 * TTOStateControl singleton; clicks go to headerClickCallBack, and leaving the figures state
 * clears the flag and calls notifyPanHouView. onBackground, onRemove and removeRequest send a
 * frame request under the same id. Most methods first ask PatchProxy and return its result when it
 * is supported.
 */
package com.evtanix.ifind.market.detail.template.kcb;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.curve.kcb.KCBPanHouDataModel;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.market.detail.view.threetoone.TTOStateControl;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;

/**
 * 科创板盘后
 */
public class GGKCBPanHouHeaderView extends RelativeLayout implements Component, NetWorkClinet, View.OnClickListener, KCBQuShiHeaderDataInterface {
    private static final String TAG = "GGKCBPanHouHeaderView";
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView panZhongText;
    private RelativeLayout panHouContainer;
    private TextView priceText;
    private TextView volumeText;
    private ImageView startTimeImage;
    private TextView volumeUnitText;
    private TextView amountText;
    private TextView amountUnitText;
    private ImageView openImage;
    private int displayMode = 1;

    private boolean isHandClosed = false;

    /**
     * Source of the current stock. While it is null, request sends nothing and buildDataModel
     * drops every response.
     */
    private GGKCBPanHouView.GGKCBPanHouTipCallBack tipCallBack;
    /**
     * Receives clicks on the figures row. showMessage and the default branch of bindIndicatorData
     * cast it to GGKCBPanHouView, so any value other than a GGKCBPanHouView makes those casts
     * throw.
     */
    private GGKCBPanHouHeaderView.GGKCBHeaderClickCallBack headerClickCallBack;

    private boolean isFirstLoad = true;

    public GGKCBPanHouHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GGKCBPanHouHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GGKCBPanHouHeaderView(Context context) {
        super(context);
    }


    /**
     * Switches the header to text mode: the message is shown, and the figures row and open icon
     * are hidden. If the panel was expanded, the shared flag is cleared first. notifyPanHouView
     * then reads false, takes its close path and ends in this header's request(), so header data
     * is fetched again.
     */
    private void showMessage(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 78083, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setVisibility(VISIBLE);
        panZhongText.setVisibility(VISIBLE);
        panZhongText.setText(text);
        panHouContainer.setVisibility(GONE);
        openImage.setVisibility(GONE);

        if (TTOStateControl.getInstance().getKCBOpen() && headerClickCallBack != null) {
            TTOStateControl.getInstance().setKCBOpen(false);
            ((GGKCBPanHouView) headerClickCallBack).notifyPanHouView();

        }
    }

    /**
     * Both strings go through Float.parseFloat. Volume "1200" and price "10.50" give "12600.0".
     * The "--" placeholder from getLastValue or formatPrice fails to parse, so the amount also
     * becomes "--".
     */
    private String calcAmount(String volume, String price) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{volume, price}, this, changeQuickRedirect, false, 78080, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            return String.valueOf(Float.parseFloat(volume) * Float.parseFloat(price));
        } catch (NumberFormatException e) {
            return "--";
        }
    }

    /**
     * 获取字符串数组中最后一个值
     */
    private String getLastValue(String[] sStrArray) {
        // Volume uses the last entry of its column. The "--" fallback makes calcAmount return "--"
        // as well.
        if (sStrArray == null || sStrArray.length == 0) {
            return "--";
        }
        return sStrArray[sStrArray.length - 1];
    }

    /**
     * 获取颜色数组的第一个颜色
     */
    private int getFirstColor(int[] sColorArray) {
        // A missing colour column falls back to Color.WHITE.
        if (sColorArray == null || sColorArray.length == 0) {
            return Color.WHITE;
        }
        return sColorArray[0];
    }


    /**
     * 将字符串转换为int数值，解析失败时返回1
     */
    private int parseIntValue(String sValue) {
        // Integer.parseInt also throws NumberFormatException on null, so a null status becomes 1
        // as well.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sValue}, this, changeQuickRedirect, false, 78079, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int ret = 1;
        try {
            ret = Integer.parseInt(sValue);
        } catch (NumberFormatException exc) {
            Log.error("FixedPriceIndicatorDataPresenter", "getIntValue --> sValue = " + sValue);
        }
        return ret;
    }


    /**
     * 取第一个值，并格式化为两位小数
     */
    private String formatPrice(String[] sStrArray) {

        // "#.00" always prints two decimals but has no forced leading zero: "10.5" gives "10.50"
        // and "0.5" gives ".50". Text that does not parse is returned unchanged.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sStrArray}, this, changeQuickRedirect, false, 78078, new Class[]{String[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (sStrArray == null || sStrArray.length == 0) {
            return "--";
        }
        try {
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            return decimalFormat.format(Double.parseDouble(sStrArray[0]));
        } catch (NumberFormatException exc) {
            Log.printStackTrace(exc);
            return sStrArray[0];
        }
    }

    /**
     * Runs from onFinishInflate. Every later method that touches these views depends on these
     * lookups.
     */
    private void initViews() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78075, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        panZhongText = (TextView) findViewById(R.id.fixed_price_panzhong);
        startTimeImage = (ImageView) findViewById(R.id.fixed_start_time);

        panHouContainer = (RelativeLayout) findViewById(R.id.fixed_price_panhou_container);
        priceText = (TextView) findViewById(R.id.tv_price);
        volumeText = (TextView) findViewById(R.id.tv_cjl);
        volumeUnitText = (TextView) findViewById(R.id.tv_cjl_unit);


        amountText = (TextView) findViewById(R.id.tv_cje);
        amountUnitText = (TextView) findViewById(R.id.tv_cje_unit);
        openImage = (ImageView) findViewById(R.id.img_open);

        // Only the figures row registers the click listener. Clicks while a message is shown do
        // not toggle the panel.
        panHouContainer.setOnClickListener(this);
    }

    /**
     * Runs through the GlobalHandler post in receive. Statuses 3 and 5 show one fixed message, 4
     * and 11 show their own messages, 6 and 10 show the figures, and anything else hides the
     * header.
     */
    private void bindIndicatorData(final KCBPanHouDataModel.FixedPriceIndicatorDataModel data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 78082, new Class[]{KCBPanHouDataModel.FixedPriceIndicatorDataModel.class}, Void.TYPE).isSupported) {
            return;
        }

        startTimeImage.setVisibility(GONE);

        switch (data.stockStatus) {
            case 3:
            case 5:
                showMessage("\u8fde\u7eed\u7ade\u4ef7\u4e2d");
                break;
            case 4:
                showMessage("午间休市");
                break;
            case 6:
            case 10:
                setVisibility(VISIBLE);
                panZhongText.setVisibility(GONE);
                panHouContainer.setVisibility(VISIBLE);
                priceText.setVisibility(VISIBLE);
                priceText.setText(data.getPrice());
                int price = HxThemeManager.getNormalThemeColor(data.getColor(), getContext());
                priceText.setTextColor(price);

                // Volume is read before the amount parse inside the try, so a bad amount does not
                // undo it. An unparsable amount leaves 0 and displays "0.00"; an amount of 12600.0
                // displays "12600.00".
                float cjewan = 0;
                String cjlwan = "0";
                try {
                    if (!TextUtils.isEmpty(data.getVolumeValue())) {
                        cjlwan = data.getVolumeValue();
                    }
                    cjewan = Float.valueOf(data.getAmountValue());
                } catch (NumberFormatException e) {
                    // 解析失败时保留默认值
                }
                volumeText.setText(cjlwan);
                volumeUnitText.setText(data.getVolumeText());
                amountText.setText(String.format("%.2f", cjewan));
                amountUnitText.setText(data.getAmountText());
                openImage.setVisibility(VISIBLE);

                break;
            case 11:
                showMessage("连续竞价闭市");
                break;
            // Covers status 1, which parseStatus returns when no status is present. If the panel
            // is expanded it is collapsed the same way as in showMessage, and then the whole
            // header is hidden.
            default:
                if (TTOStateControl.getInstance().getKCBOpen() && headerClickCallBack != null) {
                    TTOStateControl.getInstance().setKCBOpen(false);
                    ((GGKCBPanHouView) headerClickCallBack).notifyPanHouView();

                }
                setVisibility(GONE);
                break;
        }

        if (isFirstLoad) {
            isFirstLoad = false;
        }
    }

    private KCBPanHouDataModel.FixedPriceIndicatorDataModel buildDataModel(@NonNull StuffTableStruct dataModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataModel}, this, changeQuickRedirect, false, 78077, new Class[]{StuffTableStruct.class}, KCBPanHouDataModel.FixedPriceIndicatorDataModel.class);
        if (result.isSupported) {
            return (KCBPanHouDataModel.FixedPriceIndicatorDataModel) result.result;
        }

        // Extension value 4 is compared with the current stock code. A response for another stock,
        // or any response while no stock is set, returns null and is dropped. A null extension
        // value becomes the string "null", which does not match.
        String key = String.valueOf(dataModel.getExtData(4));
        if (tipCallBack == null || tipCallBack.getStockInfo() == null || !TextUtils.equals(tipCallBack.getStockInfo().mStockCode, key)) {
            Log.debug("FixedPriceIndicatorDataPresenter", "mStockInfo == null || !TextUtils.equals(mStockInfo.mStockCode, stockCode)");
            return null;
        }

        // Price comes from the first entry, formatted. Volume and status come from the last
        // entries. The amount is volume times the formatted price. The colour is the first colour
        // of the price column.
        String[] priceData = dataModel.getData(10);
        String[] volumeData = dataModel.getData(74);
        String[] statusData = dataModel.getData(34834);
        int[] sColorArray = dataModel.getDataColor(10);
        String stockPrice = formatPrice(priceData);
        String stockVolume = getLastValue(volumeData);
        String stockAmount = calcAmount(stockVolume, stockPrice);
        int stockStatus = parseStatus(statusData);
        int stockColor = getFirstColor(sColorArray);

        return new KCBPanHouDataModel.FixedPriceIndicatorDataModel(stockPrice, stockVolume, stockAmount, stockStatus, stockColor);
    }

    /**
     * 解析股票状态
     */
    private int parseStatus(String[] statusArray) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{statusArray}, this, changeQuickRedirect, false, 78081, new Class[]{String[].class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // No status entries gives 1, which sends bindIndicatorData to its default branch and hides
        // the header.
        if (statusArray != null && statusArray.length > 0) {
            return parseIntValue(statusArray[statusArray.length - 1]);
        }
        return 1;
    }

    private EQBasicStockInfo getStockInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78092, new Class[0], EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        // Returns null unless both the callback and its stock are present.
        if (tipCallBack != null && tipCallBack.getStockInfo() != null) {
            return tipCallBack.getStockInfo();
        }
        return null;
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 78076, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ignores anything that is not a table. A null model means a stock mismatch and is also
        // ignored.
        if (!(stuffBaseStruct instanceof StuffTableStruct)) {
            return;
        }

        final KCBPanHouDataModel.FixedPriceIndicatorDataModel dataModel = buildDataModel((StuffTableStruct) stuffBaseStruct);
        if (dataModel == null) {
            return;
        }

        // View updates are posted through GlobalHandler. The final model is captured by the
        // Runnable.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78095, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                bindIndicatorData(dataModel);
            }
        });
    }

    @Override
    public void onFinishInflate() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78074, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.onFinishInflate runs first, then the child views are looked up.
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onPageFinishInflate() {

    }


    @Override
    public int OnNotifyProcess(String text) {
        return 0;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void notifyHeaderData(final KCBPanHouDataModel.FixedPriceIndicatorDataModel dataModel) {

    }

    @Override
    public void onForeground() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // MarketUtil.isTradeStockSupported is only the first gate; request applies its own
        // stock-type check and may still send nothing. In the unsupported branch, the parent panel
        // is hidden, an expanded panel is collapsed without re-requesting, and the frame request
        // is sent.
        EQBasicStockInfo stockInfo = getStockInfo();
        if (stockInfo != null && MarketUtil.isTradeStockSupported(stockInfo.mStockCode)) {
            request();
        } else {
            if (getParent() instanceof GGKCBPanHouView) {
                ((GGKCBPanHouView) getParent()).setVisibility(GONE);
            }
            if(TTOStateControl.getInstance().getKCBOpen()){
                notifyFixedPriceDealFenshiClose(false);
            }
            MarketRequest.sendFrameRequest(AppProvider.INSTANCE.getCurrentPageIdOpt(getContext()), 4053, getInstanceid());
        }
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78086, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends the same frame request as onRemove and removeRequest, with page id, 4053 and this
        // view's instance id.
        MarketRequest.sendFrameRequest(AppProvider.INSTANCE.getCurrentPageIdOpt(getContext()), 4053, getInstanceid());
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MarketRequest.sendFrameRequest(AppProvider.INSTANCE.getCurrentPageIdOpt(getContext()), 4053, getInstanceid());

        // The null check covers calls made before inflation bound the views. Only price, volume
        // and amount are reset to "--".
        if (amountText != null && volumeText != null && priceText != null) {
            amountText.setText("--");
            volumeText.setText("--");
            priceText.setText("--");
        }
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 78089, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eqParam != null) {
            Log.debug("TAG", "params i snot null");
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 78090, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // GGKCBPanHouView.onHeaderClick, the callback that bindViews installs, toggles the
        // expanded panel.
        if (headerClickCallBack != null) {
            headerClickCallBack.onHeaderClick();
        }
    }

    /**
     * 移除 KCB PanHou 请求
     */
    public void removeRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same frame request as onBackground and onRemove.
        MarketRequest.sendFrameRequest(AppProvider.INSTANCE.getCurrentPageIdOpt(getContext()), 4053, getInstanceid());
    }

    /**
     * 发送科创板盘后数据请求
     */
    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78084, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs a stock from tipCallBack. The stock must pass isTradeModuleStock or isGemStock and
        // must have a non-empty code.
        if (tipCallBack == null || tipCallBack.getStockInfo() == null) {
            return;
        }

        final EQBasicStockInfo stockInfo = tipCallBack.getStockInfo();
        if (!HexinUtils.isTradeModuleStock(stockInfo.mStockCode) && !HexinUtils.isGemStock(stockInfo.mStockCode, stockInfo.mMarket)) {
            return;
        }
        String stockcode = stockInfo.mStockCode;
        String marketid = stockInfo.mMarket;
        if (stockcode == null || "".equals(stockcode)) {
            return;
        }
        // Each field is preceded by CRLF. Code "600000" with market "17" gives
        // "\r\nstockcode=600000\r\nmarketid=17". A null market is written as "marketid=null".
        String body = "\r\nstockcode=" + stockcode + "\r\nmarketid=" + marketid;

        // The buffered request and the acknowledged request carry the same page id, 4053, instance
        // id and body.
        MarketRequest.sendBufferedRequest(AppProvider.INSTANCE.getCurrentPageIdOpt(getContext()), 4053, getInstanceid(), body);
        MarketRequest.sendRequestWithAck(AppProvider.INSTANCE.getCurrentPageIdOpt(getContext()), 4053, getInstanceid(), body, true, true);
    }

    private int getInstanceid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78085, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // If QueueManagement throws QueueFullException, -1 is returned and used as the instance id
        // in every request.
        int instanceID = -1;
        try {
            instanceID = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceID;
    }

    /**
     * Set through GGKCBPanHouView.setGGkcbPanHouTipCallBack. It must be in place before request,
     * receive or onForeground can do anything.
     */
    public void setGGkcbPanHouTipCallBack(GGKCBPanHouView.GGKCBPanHouTipCallBack tipCallBack) {
        this.tipCallBack = tipCallBack;
    }

    /**
     * GGKCBPanHouView.bindViews passes itself here.
     */
    public void setGgkcbHeaderClickCallBack(GGKCBHeaderClickCallBack headerClick) {
        this.headerClickCallBack = headerClick;
    }

    public void notifyFixedPriceDealFenshiOpen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78093, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sets the shared flag and shows the open icon. No header request is sent. openImage must
        // already be bound.
        TTOStateControl.getInstance().setKCBOpen(true);
        openImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.hxmarket_drawable_kcb_header_open));
    }

    public void notifyFixedPriceDealFenshiClose(boolean isSendRequest) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSendRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 78094, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clears the shared flag and shows the close icon. With true, request() fetches header
        // data again.
        TTOStateControl.getInstance().setKCBOpen(false);

        openImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.hxmarket_drawable_kcb_header_close));
        if (isSendRequest) {
            request();
        }
    }

    /**
     * Implemented by GGKCBPanHouView, the only implementation that the casts in this class accept.
     */
    public interface GGKCBHeaderClickCallBack {
        void onHeaderClick();
    }
}
