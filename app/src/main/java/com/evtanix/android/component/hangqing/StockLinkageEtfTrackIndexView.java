/*
 * Shows a clickable row for the index that an ETF tracks: its name, price, change and optional
 * yield text, for the stock set through parseRuntimeParam or setStockInfo. Stocks missing from the
 * EtfTracks list hide the row. Data is fetched by an EtfTrackIndexDataClient, either in
 * doPreRequest or in onForeground, and the alreadyPreTreatment flag stops a second request in the
 * foreground call that follows a pre-request. onBackground cancels the client. Results arrive
 * through the listener callback, are posted through GlobalHandler, and updateView then fills the
 * row or hides it. A click opens the tracked index's page in fenshi or kxian mode and sends a
 * matching CBAS event.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.core.perf.PreRequestActuator;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.toast.HXToast;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.landevex.res.DimensHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StockLinkageEtfTrackIndexView extends LinearLayout implements View.OnClickListener,
        OnEtfTrackIndexDataArriveListener, PreRequestActuator, Component {
    /**
     * CBAS tags sent on click: this one in fenshi mode, KXIAN_TRACK_CBAS otherwise.
     */
    public static final String FENSHI_TRACK_CBAS = "fenshi.trackindex";
    public static final String KXIAN_TRACK_CBAS = "kxian.trackindex";
    /**
     * Consulted by PatchProxy.proxy at the top of most methods; when the result isSupported, the
     * method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set true by doPreRequest and cleared by every onForeground that gets past checkStockVisible,
     * so only the first foreground after a pre-request skips the request.
     */
    private boolean alreadyPreTreatment = false;
    private EQBasicStockInfo stockInfo;

    private AutoAdaptContentTextView nameView;
    private AutoAdaptContentTextView priceView;
    private AutoAdaptContentTextView increaseView;
    private AutoAdaptContentTextView yieldView;
    private ImageView arrowView;
    /**
     * A name longer than this hides the yield text to leave room, and the name gets the wider max
     * width.
     */
    private static final int SHORT_NAME_LENGTH = 6;
    /**
     * Names longer than this hide the whole row in updateView.
     */
    private static final int MAX_NAME_LENGTH = 13;
    /**
     * Chooses the target frame id (2210 when true, 2225 otherwise) and the CBAS tag.
     */
    private boolean fenshi;

    public StockLinkageEtfTrackIndexView(Context context) {
        super(context);
    }

    public StockLinkageEtfTrackIndexView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StockLinkageEtfTrackIndexView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 根据股票代码和跟踪指数编号映射表，位于白名单中的股票支持，不在白名单中的不支持
     */
    private boolean checkStockVisible() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23051, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // With no stock there is nothing to look up, so the row is hidden and false tells callers
        // to skip the request.
        if (stockInfo == null) {
            setVisibility(View.GONE);
            return false;
        }
        // A code not found in EtfTracks hides the row; a null code leaves visibility as it is.
        if (stockInfo.mStockCode != null && !EtfTracks.getInstance().containsStock(stockInfo.mStockCode)) {
            setVisibility(View.GONE);
        }
        return true;
    }

    private void requestEtfTrackIndex() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23052, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call replaces client with a new one bound to the current stockInfo and to this view
        // as listener, so onBackground can cancel only the latest request.
        client = new EtfTrackIndexDataClient(stockInfo, this);
        client.requestInBackground();
    }

    private EtfTrackIndexDataClient client;

    private int getColor(int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 23057, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Resolves through the theme so text colors follow the active theme.
        return ThemeManager.getThemeColor(getContext(), id);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23047, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // updateView uses these children without null checks, so it relies on this binding having
        // run first.
        bindViews();
        setOnClickListener(this);
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23048, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        nameView = findViewById(R.id.track_index_name);
        priceView = findViewById(R.id.track_index_price);
        increaseView = findViewById(R.id.track_index_increase);
        yieldView = findViewById(R.id.track_index_yield);
        arrowView = findViewById(R.id.arrow);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23049, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Navigation happens first, then the CBAS event with the same frame id that
        // openTrackIndexPage picks for the current mode.
        openTrackIndexPage();
        if (fenshi){
            HexinCBASUtil.sendFrameGotoCbas(FENSHI_TRACK_CBAS, 2210,false);
        } else {
            HexinCBASUtil.sendFrameGotoCbas(KXIAN_TRACK_CBAS, 2225,false);
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!checkStockVisible()) {
            return;
        }
        // Example: doPreRequest sets the flag to true, so the next onForeground skips the request
        // and clears the flag, and a later onForeground requests again.
        if (!hasAlreadyPreTreatment()) {
            requestEtfTrackIndex();
        }
        // Cleared even when no request was made here, so the skip applies to one foreground call
        // only.
        setAlreadyPreTreatment(false);
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23055, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // client stays null until a first request has been made.
        if (client != null) {
            client.cancel();
        }
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public int OnNotifyProcess(String event) {
        return 0;
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23061, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only an EQBasicStockInfo value replaces stockInfo; a null param or any other value type
        // keeps the previous stock.
        if (data != null) {
            Object value = data.getValue();
            if (value instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) value;
            }
        }
    }

    @Override
    public void doPreRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23060, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!checkStockVisible()) {
            return;
        }
        requestEtfTrackIndex();
        // Marked after the request has started so the following onForeground does not request the
        // same data again.
        setAlreadyPreTreatment(true);
    }

    @Override
    public void setAlreadyPreTreatment(boolean alreadyPreReq) {
        this.alreadyPreTreatment = alreadyPreReq;
    }

    @Override
    public boolean hasAlreadyPreTreatment() {
        return this.alreadyPreTreatment;
    }

    /**
     * Stores the mode read by onClick and openTrackIndexPage; it has no effect on requests.
     */
    public void isFenshi(boolean isFs) {
        fenshi = isFs;
    }

    private boolean isValidValue(@Nullable String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 23059, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Rejects null, the empty string and the "--" placeholder, so such fields count as absent.
        return value != null && !value.equals("") && !value.equals("--");
    }

    private void openTrackIndexPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23054, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A toast replaces navigation when there is no stock, no code, or the code is not in
        // EtfTracks.
        if (stockInfo == null || stockInfo.mStockCode == null || !EtfTracks.getInstance().containsStock(stockInfo.mStockCode)) {
            HXToast.makeText(HexinApplication.getApplication().getApplicationContext(), "该跟踪指数暂不支持查看", 0).show();
        } else {
            // The ETF's code maps to the tracked index's own stock info, and that index's market
            // selects the frame action.
            EQBasicStockInfo trackIndexInfo = EtfTracks.getInstance().getStockInfo(stockInfo.mStockCode);
            final EQGotoFrameAction action;
            if (fenshi) {
                action = EQGotoUnknownFrameAction.createEQAction(2210, trackIndexInfo.mMarket);
            } else {
                action = EQGotoUnknownFrameAction.createEQAction(2225, trackIndexInfo.mMarket);
            }
            // The action carries the index info, not the ETF, so the opened page shows the index.
            action.setParam(new EQGotoParam(1, trackIndexInfo));
            action.setAddToStackDirect(true);
            // The activity is taken from this view's context to run the action.
            MiddlewareProxy.executeAction(ActivityUtil.getActivityFromContext(getContext()), action);
        }
    }

    @Override
    public void notifyEtfTrackIndexDataArrive(@NonNull EtfTrackIndexDataModel data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23058, new Class[]{EtfTrackIndexDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        postUpdate(data);
    }

    @Override
    public void notifyEtfTrackIndexDataError(@NonNull Exception e) {

    }

    private void postUpdate(@NonNull final EtfTrackIndexDataModel data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23056, new Class[]{EtfTrackIndexDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // updateView runs later from the posted Runnable rather than inside the data callback.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                updateView(data);
            }
        });
    }

    private void updateView(EtfTrackIndexDataModel data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23062, new Class[]{EtfTrackIndexDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: an 8-character name passes, and because 8 > 6 the yield is hidden with max
        // width dp_150. A 5-character name keeps the yield with dp_130, while a 14-character name
        // or "--" hides the whole row.
        if (isValidValue(data.name) && data.name.length() <= MAX_NAME_LENGTH) {
            if (data.name.length() > SHORT_NAME_LENGTH) {
                yieldView.setVisibility(GONE);
                nameView.setMaxWidth(DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_150));
            } else {
                yieldView.setVisibility(VISIBLE);
                nameView.setMaxWidth(DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_130));
            }
            nameView.setText(String.format("跟踪指数：%s", data.name));
            nameView.setTextColor(getColor(com.fennevex.R.color.gray_323232));
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.font_24));
            // The yield text appears only when both the description and the value are valid;
            // otherwise it is cleared so stale text does not stay.
            if (isValidValue(data.yieldDesc) && isValidValue(data.annualYield)) {
                yieldView.setText(String.format("%s %s", data.yieldDesc, data.annualYield));
                yieldView.setTextColor(getColor(com.fennevex.R.color.gray_999999));
            } else {
                yieldView.setText("");
            }

            // A color equal to -0x1000000 is skipped, and the view keeps whatever text color it
            // already had.
            final int priceColorSafe = data.priceColor;
            if (-0x1000000 != priceColorSafe) {
                priceView.setTextColor(HexinUtils.getTransformedColor(priceColorSafe, getContext()));
            }

            final int increaseColorSafe = data.increaseColor;
            if (-0x1000000 != increaseColorSafe) {
                increaseView.setTextColor(HexinUtils.getTransformedColor(increaseColorSafe, getContext()));
            }
            // Price and change are set as given, without the validity check used for the name.
            priceView.setText(data.price);
            increaseView.setText(data.increase);
            arrowView.setVisibility(VISIBLE);
            // Shown again here because checkStockVisible or an earlier invalid result may have
            // hidden the row.
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Does the same as requestEtfTrackIndex: it replaces client and starts a background request
     * for the current stockInfo.
     */
    private void getEtfTrackIndex() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23053, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        client = new EtfTrackIndexDataClient(stockInfo, this);
        client.requestInBackground();
    }

    /**
     * Another way to set the source stock; it takes effect at the next checkStockVisible and
     * request.
     */
    public void setStockInfo(@NonNull EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

}
