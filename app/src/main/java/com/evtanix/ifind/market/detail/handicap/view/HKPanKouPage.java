/*
 * Hosts a handicap page made of a quote table, a quote component, a short-term alert component and
 * an industry and concept component, with two section titles. After inflation it finds the views,
 * sets the titles, applies the theme and registers itself as the industry component's data
 * listener. It passes lifecycle calls and runtime parameters to the three child components in a
 * fixed order (alert, quote, then industry) and skips any child that was not found. The industry
 * section's visibility is set both by the stock's market in parseRuntimeParam and by
 * notifyDataArrive, and whichever runs last decides it.
 */
package com.evtanix.ifind.market.detail.handicap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.handicap.dxjl.view.FenShiShortTermElfComponent;
import com.evtanix.ifind.market.detail.handicap.interfaces.IPanKouComponentDataObserve;
import com.evtanix.ifind.market.detail.handicap.interfaces.TabViewContainer;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HKPanKouPage extends LinearLayout implements Component, TabViewContainer, IPanKouComponentDataObserve {

    public static ChangeQuickRedirect changeQuickRedirect;

    // 盘口那两栏标题（盘口、所属板块）
    private PanKouTitle pankouTitle;
    private PanKouTitle industryTitle;

    // 盘口
    private HangQingInfoTableView hangQingTable;

    private PanKouIndustryAndConceptComponent industryComponent;

    private FenShiShortTermElfComponent elfComponent;

    private PanKouHangQingComponent hangQingComponent;

    public HKPanKouPage(Context context) {
        super(context);
    }

    public HKPanKouPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateTitles() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73904, new Class[0],
                void.class).isSupported) {
            return;
        }
        pankouTitle.setTitle(getResources().getString(R.string.fenshi_pankou_title_pankou));
        industryTitle.setTitle(getResources().getString(R.string.fenshi_pankou_title_suoshubankuai));
    }

    private void bindDataObserver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73906, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Lets the industry component report through notifyDataArrive whether its data was empty.
        industryComponent.setComponentDataListener(this);
    }

    private void findViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73903, new Class[0],
                void.class).isSupported) {
            return;
        }
        // An id missing from the layout leaves its field null. updateTitles and initTheme
        // dereference the titles, the table and the industry component directly, while the
        // lifecycle methods check for null.
        pankouTitle = findViewById(R.id.fenshi_pankou_hk_pankou_title);
        industryTitle = findViewById(R.id.fenshi_pankou_hk_suoshubankuai_title);
        hangQingTable = findViewById(R.id.fenshi_hangqing_detail_layout);
        industryComponent = findViewById(R.id.fenshi_pankou_hk_suoshubankuai);
        elfComponent = findViewById(R.id.fenshi_dxjl_view);
        hangQingComponent = findViewById(R.id.pankou_hangqing_component);
    }

    @Override
    public void initTheme() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73905, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Only the two titles and the industry component are re-themed here; the table is just
        // invalidated so it redraws.
        pankouTitle.initTheme();
        industryTitle.initTheme();
        hangQingTable.invalidate();
        industryComponent.initTheme();
    }

    @Override
    public int OnNotifyProcess(String s) {
        // Returns 0 without acting on the notification.
        return 0;
    }

    @Override
    public void notifyDataArrive(boolean isDataNull) {

        if (PatchProxy.proxy(new Object[]{new Byte(isDataNull ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 73907, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Empty data hides both the industry list and its title, and non-empty data shows them,
        // even if parseRuntimeParam hid them for the market.
        if (industryComponent != null) {
            industryComponent.setVisibility(isDataNull ? GONE : VISIBLE);
        }
        if (industryTitle != null) {
            industryTitle.setVisibility(isDataNull ? GONE : VISIBLE);
        }
    }

    @Override
    public void onActivity() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73911, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Children are resumed in the same order that onBackground and onRemove use.
        if (elfComponent != null) {
            elfComponent.onActivity();
        }
        if (hangQingComponent != null){
            hangQingComponent.onActivity();
        }
        if (industryComponent != null){
            industryComponent.onActivity();
        }
    }

    @Override
    public void onBackground() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73908, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (elfComponent != null) {
            elfComponent.onBackground();
        }
        if (hangQingComponent != null){
            hangQingComponent.onBackground();
        }
        if (industryComponent != null){
            industryComponent.onBackground();
        }
    }

    @Override
    public void onFinishInflate() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73902, new Class[0],
                void.class).isSupported) {
            return;
        }
        // findViews must run first, since updateTitles, initTheme and bindDataObserver all use the
        // fields it sets.
        super.onFinishInflate();
        findViews();
        updateTitles();
        initTheme();
        bindDataObserver();
    }

    @Override
    public void onForeground() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73909, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (elfComponent != null) {
            elfComponent.onForeground();
        }
        if (hangQingComponent != null){
            hangQingComponent.onForeground();
        }
        if (industryComponent != null){
            industryComponent.onForeground();
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73910, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (elfComponent != null) {
            elfComponent.onRemove();
        }
        if (hangQingComponent != null){
            hangQingComponent.onRemove();
        }
        if (industryComponent != null){
            industryComponent.onRemove();
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {

        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 73912,
                new Class[]{EQParam.class}, void.class).isSupported) {
            return;
        }
        // Only an EQBasicStockInfo value changes visibility. A market accepted by
        // StockMarketUtils.isMarketGroupT hides the alert component and the industry section, and
        // any other market shows them.
        if (param != null) {
            Object info = param.getValue();
            if (info instanceof EQBasicStockInfo) {
                EQBasicStockInfo stockInfo = (EQBasicStockInfo) info;
                int visible = StockMarketUtils.isMarketGroupT(
                        stockInfo.mMarket) ? GONE : VISIBLE;
                if (elfComponent != null) {
                    elfComponent.setVisibility(visible);
                }

                if (industryTitle != null) {
                    industryTitle.setVisibility(visible);
                }

                if (industryComponent != null) {
                    industryComponent.setVisibility(visible);
                }
            }
        }
        // The param is forwarded even when it is null or carries no stock info, so each child must
        // handle those cases itself.
        if (elfComponent != null) {
            elfComponent.parseRuntimeParam(param);
        }
        if (hangQingComponent != null){
            hangQingComponent.parseRuntimeParam(param);
        }
        if (industryComponent != null){
            industryComponent.parseRuntimeParam(param);
        }
    }

    @Override
    public void unlock() {

    }
}
