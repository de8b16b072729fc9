/*
 * Shows a stock's related sectors as four expandable lists inside a LinearLayout, keyed 0 to 3 for
 * industry, concept, index and region. Inflation builds the four child views and a presenter.
 * onForeground attaches the presenter and asks it for data on the stock given by setStockInfo, and
 * the presenter pushes results back through showBanKuai, showEmptyView and showContentView. Each
 * showBanKuai call replaces the shared dataMap, which a later row tap reads to build the sibling
 * list sent to the detail screen, along with analytics events. onRemove releases the presenter,
 * cancels the request and clears all four lists, and each guarded method first hands the call to
 * PatchProxy and returns early when it reports the call as supported.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate.bankuai;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.hexinuilib.component.tabconfig.TabNetWorkClient;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.quotation.QuotationUtils;
import com.evtanix.ifind.market.detail.quotation.relatedplate.expandableview.PanKouExpandableView;
import com.evtanix.ifind.market.detail.quotation.relatedplate.expandableview.PanKouExpandableViewAdapter;
import com.evtanix.ifind.market.detail.quotation.relatedplate.model.PanKouExpandableViewModel;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;

import java.util.List;

/**
 * 盘口关联板块
 */
public class PanKouBanKuaiComponent extends LinearLayout implements Component,
        TabNetWorkClient, PanKouBanKuaiContract.View {

    /**
     * Market id for which setStockInfo hides the whole component; the constant is the receiver of
     * equals, so a null mMarket simply does not match.
     */
    private static final String hiddenMarketId = "18";
    /**
     * Static redirect handed to PatchProxy at the top of each guarded method; the anonymous click
     * listeners below declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected static final int[] viewTypes = new int[]{0, 1, 2, 3};
    /**
     * The four section views exist only after onFinishInflate has run initViews; setViewTitles and
     * onRemove dereference them without null checks.
     */
    private PanKouExpandableView industryView;
    private PanKouExpandableView conceptView;
    private PanKouExpandableView indexView;
    private PanKouExpandableView regionView;
    /**
     * Last non-null stock passed to setStockInfo; used for the data request and for click
     * analytics, which fall back to empty strings while it is null.
     */
    private EQBasicStockInfo stockInfo;

    @Nullable
    private PanKouBanKuaiPresenter presenter;

    /**
     * All section data by type key, replaced wholesale by each showBanKuai call; it starts empty,
     * so a tap before any data arrives builds no title label list.
     */
    @NonNull
    private SparseArray<List<PanKouExpandableViewModel>> dataMap = new SparseArray<>();
    /**
     * Type key to section view, filled by initViews with 0 industry, 1 concept, 2 index and 3
     * region; showBanKuai looks views up here, so unknown keys are ignored.
     */
    @NonNull
    private SparseArray<PanKouExpandableView> viewMap = new SparseArray<>();

    /**
     * Optional outside listener told about request start, success and failure; every use checks it
     * for null.
     */
    private IPlateDataListener plateDataListener;

    public PanKouBanKuaiComponent(Context context) {
        super(context);
    }

    public PanKouBanKuaiComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanKouBanKuaiComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets each section header from its string resource; this must run after initViews because it
     * dereferences all four views.
     */
    private void setViewTitles() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76013,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        industryView.setExpandedViewTitle(getResources()
                .getString(R.string.fenshi_bankui_industry));
        conceptView.setExpandedViewTitle(getResources()
                .getString(R.string.fenshi_bankui_concept));
        indexView.setExpandedViewTitle(getResources()
                .getString(R.string.fenshi_bankui_index));
        regionView.setExpandedViewTitle(getResources()
                .getString(R.string.fenshi_bankui_region));
    }

    /**
     * Inflates the same layout four times without a parent, so each view gets default layout
     * params when added. It then wires per-section click handling, appends the views, and
     * registers them in viewMap under keys 0 to 3.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76012,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        industryView = (PanKouExpandableView) LayoutInflater.from(getContext())
                .inflate(R.layout.pankou_bankuai_expandable_view, null);
        conceptView = (PanKouExpandableView) LayoutInflater.from(getContext())
                .inflate(R.layout.pankou_bankuai_expandable_view, null);
        indexView = (PanKouExpandableView) LayoutInflater.from(getContext())
                .inflate(R.layout.pankou_bankuai_expandable_view, null);
        regionView = (PanKouExpandableView) LayoutInflater.from(getContext())
                .inflate(R.layout.pankou_bankuai_expandable_view, null);

        // Each section's listener forwards the tapped row with that section's fixed type key and
        // analytics prefix, so the four handlers differ only in those two arguments.
        industryView.setOnItemClickListener(new PanKouExpandableViewAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(@NonNull PanKouExpandableViewModel model,
                                    int position, @NonNull View view) {
                if (PatchProxy.proxy(new Object[]{model, new Integer(position), view}, this,
                        changeQuickRedirect, false, 76025,
                        new Class[]{PanKouExpandableViewModel.class, Integer.TYPE, View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                onBanKuaiClick(model, position, 0, "glbj.bankuai.hangye");
            }
        });
        conceptView.setOnItemClickListener(new PanKouExpandableViewAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(@NonNull PanKouExpandableViewModel model,
                                    int position, @NonNull View view) {
                if (PatchProxy.proxy(new Object[]{model, new Integer(position), view}, this,
                        changeQuickRedirect, false, 76026,
                        new Class[]{PanKouExpandableViewModel.class, Integer.TYPE, View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                onBanKuaiClick(model, position, 1, "glbj.bankuai.gainian");
            }
        });
        indexView.setOnItemClickListener(new PanKouExpandableViewAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(@NonNull PanKouExpandableViewModel model,
                                    int position, @NonNull View view) {
                if (PatchProxy.proxy(new Object[]{model, new Integer(position), view}, this,
                        changeQuickRedirect, false, 76027,
                        new Class[]{PanKouExpandableViewModel.class, Integer.TYPE, View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                onBanKuaiClick(model, position, 2, "glbj.bankuai.zhishu");

            }
        });
        regionView.setOnItemClickListener(new PanKouExpandableViewAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(@NonNull PanKouExpandableViewModel model,
                                    int position, @NonNull View view) {
                if (PatchProxy.proxy(new Object[]{model, new Integer(position), view}, this,
                        changeQuickRedirect, false, 76028,
                        new Class[]{PanKouExpandableViewModel.class, Integer.TYPE, View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                onBanKuaiClick(model, position, 3, "glbj.bankuai.diyu");

            }
        });
        // The order of these calls fixes the on-screen order of the sections.
        addView(industryView);
        addView(conceptView);
        addView(indexView);
        addView(regionView);


        viewMap.put(0, industryView);
        viewMap.put(1, conceptView);
        viewMap.put(2, indexView);
        viewMap.put(3, regionView);

    }

    /**
     * Builds the sibling list for the detail screen from dataMap's entry for type. It copies each
     * model's name, code, market id and hexin code into four parallel lists in list order, and
     * index marks the tapped row. For example, tapping the third of five concept rows gives index
     * 2 and five entries in each list. It returns null when that type has no rows.
     */
    private TitleLabelListStruct buildTitleLabelList(int index, int type) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class intClass = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index),
                new Integer(type)}, this, patchRedirect, false, 76022, new Class[]{intClass, intClass},
                TitleLabelListStruct.class);
        // When PatchProxy handles the call, its result replaces the struct built below.
        if (proxy.isSupported) {
            return (TitleLabelListStruct) proxy.result;
        }
        List<PanKouExpandableViewModel> dataList = dataMap.get(type);
        if (dataList == null || dataList.isEmpty()) {
            return null;
        }
        TitleLabelListStruct model = new TitleLabelListStruct();
        com.evtanix.ifind.tool.data.List stockNames = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List stockCodes = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List marketIds = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List hexinCodes = new com.evtanix.ifind.tool.data.List();
        for (int i = 0; i < dataList.size(); i++) {
            stockNames.add(dataList.get(i).getStockName());
            stockCodes.add(dataList.get(i).getStockCode());
            marketIds.add(dataList.get(i).getMarketId());
            hexinCodes.add(dataList.get(i).getHxCode());
        }
        model.setStockListIndex(index);
        model.setStockNames(stockNames);
        model.setStockCodes(stockCodes);
        model.setStockMarketIds(marketIds);
        model.setStockHexinCodes(hexinCodes);
        // Applied unconditionally, even when every row shares one market id.
        model.setSameMarket(false);
        return model;
    }

    /**
     * GONE takes the component out of layout as well as out of sight.
     */
    private void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76016,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(View.GONE);
    }

    /**
     * 查看板块
     *
     * @param model    板块信息
     * @param position 板块在列表中的位置
     * @param type     板块类型
     * @param cbas     埋点前缀
     */
    public void onBanKuaiClick(@NonNull PanKouExpandableViewModel model, int position,
                               int type, String cbas) {
        String childType;
        if (PatchProxy.proxy(new Object[]{model, new Integer(position), new Integer(type),
                cbas}, this, changeQuickRedirect, false, 76014,
                new Class[]{PanKouExpandableViewModel.class, Integer.TYPE, Integer.TYPE,
                        String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Maps the type key to the same title resource shown on that section; any key outside 0 to
        // 3 yields an empty childType.
        if (type == 0) {
            childType = getResources().getString(R.string.fenshi_bankui_industry);
        } else if (type == 1) {
            childType = getResources().getString(R.string.fenshi_bankui_concept);
        } else if (type == 2) {
            childType = getResources().getString(R.string.fenshi_bankui_index);
        } else {
            childType = type == 3 ? getResources().getString(R.string.fenshi_bankui_region) : "";
        }
        // The click event carries the current stock's hexin code, market and code, sent as empty
        // strings if setStockInfo never stored one. It also carries impsId, which joins the tapped
        // sector's code and market id as code|marketId, so code A in market B gives "A|B".
        new NewCBASBuilder()
                .addParam("secCode", this.stockInfo != null ? this.stockInfo.mHexinCode : "")
                .addParam("marketId", this.stockInfo != null ? this.stockInfo.mMarket : "")
                .addParam("stock", this.stockInfo != null ? this.stockInfo.mStockCode : "")
                .addParam("childType", childType)
                .addParam("impsId", model.getStockCode() + "|" + model.getMarketId())
                .send("fenShiGuanLianBaoJia_guanlianbankuai_jrfs", Action.CLICK, false);
        // Positions are sent one-based, so tapping the first concept row sends
        // glbj.bankuai.gainian.1.
        CBASUtil.sendCbas(cbas + "." + (position + 1));
        // The label list passed here is null when dataMap holds no rows for this type.
        QuotationUtils.INSTANCE.openStockDetail(model.getStockName(), model.getStockCode(),
                model.getHxCode(), model.getMarketId(),
                buildTitleLabelList(position, type));
    }

    /**
     * Creates and attaches the presenter, then builds the sections and their titles; initViews
     * must come before setViewTitles because the latter uses the views it creates.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76011,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.presenter = new PanKouBanKuaiPresenter();
        this.presenter.attachView(this);
        initViews();
        setViewTitles();
    }

    /**
     * Empty lifecycle hook; the work happens in onFinishInflate, onForeground and onRemove.
     */
    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Re-attaches the presenter because onRemove releases it, then starts a fresh request, so each
     * return to the foreground refetches.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76023,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.presenter != null) {
            this.presenter.attachView(this);
        }
        request();
    }

    @Override
    public void onBackground() {
    }

    /**
     * Releases the presenter, cancels any request in flight, then collapses and empties all four
     * sections. dataMap keeps the last data until the next showBanKuai call.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76024,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.presenter != null) {
            this.presenter.release();
        }
        onRequestRemove();
        conceptView.resetExpandableState();
        industryView.resetExpandableState();
        indexView.resetExpandableState();
        regionView.resetExpandableState();
        industryView.noData();
        conceptView.noData();
        indexView.noData();
        regionView.noData();
    }

    @Override
    public void onActivity() {
    }

    /**
     * The module manager's result is cast and unboxed, so it must be a Boolean. When it is false
     * and a listener is set, the listener gets onFailed and nothing is requested; when it is false
     * with no listener, control falls through and the request still goes out.
     */
    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76017,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!((Boolean) HxModuleManager.getInstance()
                .getResult("ifind", new ModuleEvent(65569, getContext()))).booleanValue()) {
            if (this.plateDataListener != null) {
                this.plateDataListener.onFailed();
                return;
            }
        }
        // onSuccess is reported here before the presenter has returned anything.
        if (this.plateDataListener != null) {
            this.plateDataListener.onSuccess();
        }
        // stockInfo may still be null here; the presenter contract accepts a null stock.
        if (this.presenter != null) {
            this.presenter.requestData(this.stockInfo, getContext());
        }
    }

    /**
     * Cancels only the network request; the presenter stays attached.
     */
    @Override
    public void onRequestRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76018,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.presenter != null) {
            this.presenter.cancelRequest();
        }
    }

    /**
     * Always returns 0 and ignores its argument.
     */
    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    /**
     * Replaces any earlier listener; passing null stops notifications, since every use checks for
     * null.
     */
    public void setRequestListener(IPlateDataListener plateDataListener) {
        this.plateDataListener = plateDataListener;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
    }

    /**
     * A null stock hides the component and keeps the previous stockInfo. A stock whose mMarket
     * equals hiddenMarketId is stored and also hides it. This method only ever hides the component
     * and never makes it visible again.
     */
    public void setStockInfo(EQBasicStockInfo eQBasicStockInfo) {
        if (PatchProxy.proxy(new Object[]{eQBasicStockInfo}, this, changeQuickRedirect, false,
                76015, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eQBasicStockInfo == null) {
            hide();
            return;
        }
        this.stockInfo = eQBasicStockInfo;
        if (hiddenMarketId.equals(eQBasicStockInfo.mMarket)) {
            hide();
        }
    }

    /**
     * The presenter calls this once per section type. It stores the full map for later taps, then
     * fills only the view at position, showing the empty state for a null or empty list. A
     * position with no view in viewMap changes nothing on screen but still replaces dataMap.
     */
    @Override
    public void showBanKuai(@NonNull SparseArray<List<PanKouExpandableViewModel>> allDataList,
                            @Nullable List<PanKouExpandableViewModel> dataList, int position) {
        if (PatchProxy.proxy(new Object[]{allDataList, dataList, new Integer(position)}, this,
                changeQuickRedirect, false, 76019, new Class[]{SparseArray.class, List.class,
                        Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.dataMap = allDataList;
        PanKouExpandableView expandableView = viewMap.get(position);
        if (expandableView != null) {
            if (dataList == null || dataList.isEmpty()) {
                expandableView.noData();
            } else {
                expandableView.dataArrived(dataList);
            }
        }
    }

    /**
     * Reports the empty state to the outside listener as onStart.
     */
    @Override
    public void showEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76020,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.plateDataListener != null) {
            this.plateDataListener.onStart();
        }
    }

    /**
     * Reports shown content as onSuccess, which request may already have sent for the same load.
     */
    @Override
    public void showContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76021,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.plateDataListener != null) {
            this.plateDataListener.onSuccess();
        }
    }
}
