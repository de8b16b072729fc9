/*
 * Base for one entry of the quote page's bottom toolbar. The host first calls initParam to hand
 * over the page id and the stock, then calls createView. createView asks the subclass for its view
 * through onCreateView and sets this object as the click listener. A tap reaches clickItem only
 * when ModuleProxy reports ready and a stock is set. clickItem then clears any active guide and
 * sends a NewCBASBuilder event before subclasses add their own action. Guide type, key and tip
 * text are set from outside, and only the MORE and NORMAL types make the lifecycle methods show or
 * dismiss the guide anchored on the root view.
 */
package com.evtanix.ifind.market.detail.template.bottom.callback;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.market.MarketViewUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.zenvivo.event_capture_api.event.Action;

import java.util.Map;

/**
 * 行情页底部工具栏-条目 基类
 */
public abstract class BaseTTOBottomItem<T extends View> implements View.OnClickListener, TTOBottomItemInterface {

    /**
     * Of these four values, only TYPE_GUIDE_MORE and TYPE_GUIDE_NORMAL change behaviour in this
     * class; NONE and BIDPOINT both skip every guide call below.
     */
    public static final int TYPE_GUIDE_NONE = 0; //不需要任何引导提示
    public static final int TYPE_GUIDE_BIDPOINT = 1; //分价表引导提示
    public static final int TYPE_GUIDE_MORE = 2; //更多引导提示
    public static final int TYPE_GUIDE_NORMAL = 3; //普通引导提示

    protected static final String TAG = "BaseTTOBottomItem";
    /**
     * 条目对应的 frame id
     */
    private int frameId;
    private Context context;
    private T rootView;
    private TTOBottomInterface bottomInterface;

    /**
     * Starts at TYPE_GUIDE_NONE, so no guide is shown or dismissed until setGuideType is called.
     */
    private int guideType = TYPE_GUIDE_NONE;
    private String guideSPKey = "";
    private String guideTipContent = "";

    /**
     * Stays null until initParam receives an EQBasicStockInfo; while it is null, onClick ignores
     * taps and sendNewCbas sends nothing.
     */
    protected EQBasicStockInfo stockInfo;

    public BaseTTOBottomItem(@NonNull Context context, @NonNull TTOBottomInterface bottomInterface) {
        this.context = context;
        this.bottomInterface = bottomInterface;
    }

    /**
     * 点击某个工具栏条目
     */
    public void clickItem(@NonNull EQBasicStockInfo stockInfo) {
        // With an active guide, a click passes false and guideSPKey to saveGuideShown and removes
        // the guide before the click event is sent; subclasses call super first, so this runs
        // before their own action.
        if (guideType == TYPE_GUIDE_MORE || guideType == TYPE_GUIDE_NORMAL) {
            MarketViewUtil.saveGuideShown(false, guideSPKey);
            MarketViewUtil.dismissGuide();
        }
        sendNewCbas();
    }

    /**
     * 获取工具栏条目name String 资源id
     */
    public abstract int getNameStringId();

    /**
     * 创建系统工具栏条目 View
     */
    public abstract T onCreateView(@NonNull Context context);

    @Override
    public void initParam(EQParam param) {
        Object value = param.getValue();
        // frameId is taken from param.pageId even when the value is not a stock.
        frameId = param.pageId;
        if (value instanceof EQBasicStockInfo) {
            stockInfo = (EQBasicStockInfo) value;
        } else {
            // A non-stock value is only logged, and stockInfo keeps whatever it held before.
            Log.errorLocal(TAG, "initParam, param.getValue != stockInfo", true);
        }
    }

    @Override
    public void initExtParam(Map<String, Object> extParam) {
    }

    @Override
    public final View createView() {
        // createView is final, so every item gets the same listener wiring; rootView is cached
        // here and later read by setVisible, onForeground and notifyViewChange, so those depend on
        // this call having run.
        rootView = onCreateView(context);
        if (rootView != null) {
            // If the inflated layout contains a view with id click_layout, only that view receives
            // taps; otherwise the whole root does.
            View clickLayout = rootView.findViewById(R.id.click_layout);
            if (clickLayout != null) {
                clickLayout.setOnClickListener(this);
            } else {
                rootView.setOnClickListener(this);
            }
        }
        return rootView;
    }

    @Override
    public final void setVisible(boolean visible) {
        HxViewUtil.setViewVisible(rootView, visible);
    }

    @Override
    public void onForeground() {
        if (guideType == TYPE_GUIDE_MORE || guideType == TYPE_GUIDE_NORMAL) {
            MarketViewUtil.showBottomGuide(rootView, guideTipContent, guideSPKey);
        }
    }

    @Override
    public void onBackGround() {
        if (guideType == TYPE_GUIDE_MORE || guideType == TYPE_GUIDE_NORMAL) {
            MarketViewUtil.dismissGuide();
        }
    }

    @Override
    public void destroy() {
        if (guideType == TYPE_GUIDE_MORE || guideType == TYPE_GUIDE_NORMAL) {
            MarketViewUtil.dismissGuide();
        }
    }

    @Override
    public void doRequest() {
    }


    @Override
    public final void onClick(View v) {
        // Both checks must pass; a tap while ModuleProxy is not ready for this context, or before
        // initParam has supplied a stock, does nothing.
        if (ModuleProxy.isReady(context)) {
            if (stockInfo != null) {
                clickItem(stockInfo);
            }
        }
    }

    public final T getRootView() {
        return rootView;
    }

    public final Context getContext() {
        return context;
    }

    public final Resources getResources() {
        return context.getResources();
    }

    public final EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    public final TTOBottomInterface getBottomInterface() {
        return bottomInterface;
    }

    /**
     * 更新条目引导类型
     *
     * @param type 条目引导类型
     */
    public void setGuideType(int type) {
        guideType = type;
    }

    public void setGuideSPKey(String guideSPKey) {
        this.guideSPKey = guideSPKey;
    }

    public void setGuideTipContent(String guideTipContent) {
        this.guideTipContent = guideTipContent;
    }

    public final int getFrameId() {
        return frameId;
    }

    public void notifyViewChange() {
        // Repeats the onForeground guide display, so the tip is shown again against the current
        // rootView.
        if (guideType == TYPE_GUIDE_MORE || guideType == TYPE_GUIDE_NORMAL) {
            MarketViewUtil.showBottomGuide(rootView, guideTipContent, guideSPKey);
        }
    }

    /**
     * 发送新的cbas
     */
    public void sendNewCbas() {
        if (stockInfo != null) {
            // The type field is the item's label text resolved from getNameStringId, so it matches
            // the label that each subclass's onCreateView sets.
            NewCBASBuilder newCBASBuilder = new NewCBASBuilder()
                    .addParam("secCode", stockInfo.mHexinCode)
                    .addParam("marketId", stockInfo.mMarket)
                    .addParam("stock", stockInfo.mStockCode)
                    .addParam("itemName", stockInfo.mStockName)
                    .addParam("type", context.getResources().getString(getNameStringId()));
            newCBASBuilder.send("fenShi_btmFunc_gongneng", Action.CLICK, false);
        }
    }

    public void sendStandardCbas(String cbasObj, int toFrameId, EQBasicStockInfo stockInfo, boolean isAppendPageCbas) {
        // Forwards the arguments unchanged and always passes false as the last CBASUtil option.
        CBASUtil.sendCbasWithOptions(cbasObj, toFrameId, stockInfo, isAppendPageCbas, false);
    }

}
