/*
 * Switches the right-hand area between two panels: the ydmm panel when a stored boolean flag is
 * true, and the sdmm panel otherwise. The cjmx view sits below them. Clicking either panel, the
 * mxTextLayout header or any cjmx item flips the flag, which is stored through SPUtils under a
 * fixed name and key, so every instance reads the same value. After each flip the new value is
 * posted on a bus event that every attached instance observes, so the others re-sync their panels.
 * Observers are added on attach and removed on detach, and onFinishInflate must have run first
 * because it looks up every child view.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsPriceRightViewEvent;
import com.evtanix.android.biz_quote.dependproxy.IStockSDMM;
import com.evtanix.android.biz_quote.dependproxy.IStockYDMM;
import com.evtanix.android.component.weituo.StockCJMX;
import com.evtanix.android.component.weituo.generated.anno.EventsDefineAsStockPricePopActionEvent;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

public class PriceRightHKCollectView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    private static final String LOG_TAG = "PriceRightHKCollectView";
    /**
     * Looked up in onFinishInflate and null until then; every method that shows, hides or clears a
     * panel needs them.
     */
    private IStockYDMM ydmmView;
    private IStockSDMM sdmmView;
    private StockCJMX cjmxView;

    private TextView mxTextView;
    private View mxTextLayout;
    private ImageView arrowView;
    /**
     * Only read by updateSdmmVisibility, so a change takes effect on the next setRightCollectView
     * call, such as the next attach.
     */
    private boolean hasSDMMPermission = false;
    private static final String EXPAND_EVENT_ID = "mingxizhankai";
    private static final String COLLAPSE_EVENT_ID = "mingxishouqi";

    /**
     * Guards against registering the same observers twice when attach repeats, and makes
     * unregisterEvents a no-op when nothing was registered.
     */
    private boolean registered = false;
    /**
     * Both observers are kept in fields so that removeObserver receives the same instance that was
     * registered; a new lambda would not match it.
     */
    private Observer<Object> popActionObserver = o -> onActionReceived(o);
    private Observer<Boolean> rightViewObserver = b -> onRightViewChanged(b);


    public void setHasSDMMPermission(boolean sdmm) {
        hasSDMMPermission = sdmm;
    }

    public PriceRightHKCollectView(Context context) {
        super(context);
    }

    public PriceRightHKCollectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceRightHKCollectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The inflated layout must contain these ids with these types, or the casts and the
        // listener calls below fail.
        ydmmView = (IStockYDMM) findViewById(R.id.ydmm);
        sdmmView = (IStockSDMM) findViewById(R.id.sdmm);
        cjmxView = (StockCJMX) findViewById(com.evtanix.ifind.market.R.id.cjmx);
        // Every click source, including cjmx item clicks, leads to toggleYidang; only the sdmm
        // panel also gets a long-click handler.
        ydmmView.setClickListener(v -> onClick(v));
        sdmmView.setClickListener(v -> onClick(v));
        sdmmView.setLongClickListener(v -> onLongClick(v));
        cjmxView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));

        mxTextView = (TextView) findViewById(R.id.mxText);
        mxTextLayout = findViewById(R.id.mxTextLayout);
        arrowView = (ImageView) findViewById(R.id.arrowIv);
        mxTextLayout.setOnClickListener(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        HXLog.multipleSubsLogger().i(LOG_TAG, "onAttachedToWindow()...");
        registerEvents();
        setRightCollectView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        HXLog.multipleSubsLogger().i(LOG_TAG, "onDetachedFromWindow()...");
        // observeForever is not tied to any lifecycle, so without this removal a detached view
        // would keep receiving events.
        unregisterEvents();
    }

    /**
     * Both panels are hidden first, so a view that is not VISIBLE ends with both panels GONE;
     * otherwise one panel is chosen from the stored flag.
     */
    public void setRightCollectView() {
        hideAllPanels();
        if (getVisibility() == View.VISIBLE) {
            updateSdmmVisibility();
            applyTheme();
            if (isYidangOpened()) {
                showYD2();
            } else {
                hideYD2();
            }
        }
    }

    /**
     * Keeps the cjmx view's visibility in step with this container's visibility.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        cjmxView.setVisibility(visibility);
    }

    private void registerEvents() {
        if (!registered) {
            registered = true;
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsStockPricePopActionEvent.class).stockPricePopActionEvent().observeForever(popActionObserver);
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsPriceRightViewEvent.class).observePriceRightVisible().observeForever(rightViewObserver);
        }
    }

    private void unregisterEvents() {
        if (registered) {
            registered = false;
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsStockPricePopActionEvent.class).stockPricePopActionEvent().removeObserver(popActionObserver);
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsPriceRightViewEvent.class).observePriceRightVisible().removeObserver(rightViewObserver);
        }
    }

    private void updateSdmmVisibility() {
        if (hasSDMMPermission) {
            sdmmView.setVisibility(View.VISIBLE);
        } else {
            sdmmView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs before every toggle, so neither panel keeps data from before the switch.
     */
    private void resetCollectState() {
        ydmmView.clear();
        sdmmView.clear();
        CurveNeedProxyUtil.curveNeedProxyApi.FullSpeedManager_getInstance_justRemoveFullSpeed();
    }

    private void hideAllPanels() {
        sdmmView.setVisibility(View.GONE);
        ydmmView.setVisibility(View.GONE);
    }

    private void showYD2() {
        HXLog.multipleSubsLogger().i(LOG_TAG, "showYD()()...");
        // Scrolls the cjmx list to its end before the panels swap.
        cjmxView.scrollToEnd();
        ydmmView.setVisibility(View.VISIBLE);
        ydmmView.isDisplayed();
        ydmmView.refresh();

        sdmmView.setVisibility(View.GONE);
        arrowView.setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.details_expanded));
    }

    private void hideYD2() {
        HXLog.multipleSubsLogger().i(LOG_TAG, "hideYD()()...");
        cjmxView.scrollToEnd();
        ydmmView.setVisibility(View.GONE);

        sdmmView.setVisibility(View.VISIBLE);
        sdmmView.isDisplayed();
        sdmmView.refresh();
        arrowView.setImageResource(CommonThemeManager.getDrawableRes(getContext(),R.drawable.details_not_expanded));
    }

    private boolean isYidangOpened() {
        // Defaults to false, so when nothing has been stored yet the sdmm panel is shown.
        return SPUtils.getBooleanDefault("sp_name_mingxi_yidang_model", "sp_key_mingxi_yidang_model", false);
    }

    private void saveYidangState(boolean state) {
        SPUtils.commitBooleanDefault("sp_name_mingxi_yidang_model", "sp_key_mingxi_yidang_model", state);
    }

    /**
     * The payload is ignored. The event only collapses an expanded view; when the view is
     * collapsed, nothing happens.
     */
    private void onActionReceived(Object o) {
        HXLog.multipleSubsLogger().i(LOG_TAG, "Observer():receive action");
        if (isYidangOpened()) {
            toggleYidang();
        }
    }

    private void applyTheme() {
        int bgColor = CommonThemeManager.getColor(getContext(), R.color.gray_0A000000);
        mxTextLayout.setBackgroundColor(bgColor);

        int mingxiTextColor = CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_666666);
        mxTextView.setTextColor(mingxiTextColor);
    }

    // Re-sync the panels when the shared expand state differs from what is shown
    private void onRightViewChanged(Boolean open) {
        // Example: instance A toggles to expanded and posts true. A's ydmm is VISIBLE, so true
        // equals true and A skips the re-sync. Instance B still shows sdmm, so its ydmm is GONE,
        // false differs from true, and B rebuilds from the stored flag.
        if (ydmmView != null && ((ydmmView.getVisibility() == View.VISIBLE)) != open) {
            setRightCollectView();
        }
    }

    /**
     * The order is: clear both panels, flip and store the flag, swap the panels, send the
     * behaviour event, then broadcast. The sender also receives its own broadcast, but
     * onRightViewChanged finds it already in sync.
     */
    private void toggleYidang() {
        resetCollectState();
        if (isYidangOpened()) {
            saveYidangState(false);
            hideYD2();
            HexinCBASUtil.sendBehaviorCbas(COLLAPSE_EVENT_ID, true);
        } else {
            saveYidangState(true);
            showYD2();
            HexinCBASUtil.sendBehaviorCbas(EXPAND_EVENT_ID, true);
        }
        // Re-reads the flag after saving, so observers receive the new state.
        BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsPriceRightViewEvent.class).observePriceRightVisible().post(isYidangOpened());
    }

    @Override
    public void onClick(View v) {
        toggleYidang();
    }

    @Override
    public boolean onLongClick(View v) {
        // A long click is handled only on the sdmm panel, and its isActive result is returned.
        // Under View.OnLongClickListener, true marks the long click as consumed.
        if (v == sdmmView) {
            return sdmmView.isActive();
        } else {
            return false;
        }
    }

    private void onItemClick(AdapterView<?> parent,
                     View view,
                     int position,
                     long id) {
        toggleYidang();
    }
}
