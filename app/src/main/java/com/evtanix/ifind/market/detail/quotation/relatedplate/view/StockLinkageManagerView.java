/*
 * Stacks two linkage rows, AH first and bond second, in a vertical layout and binds both from the
 * mapping lookups in setStockInfo. setStockInfo first clears both rows through onBackground, then
 * reads the type from setType and the bond index from setShowIndex, so both setters must be called
 * before it. The bond row's data request is started here through the shared request manager, with
 * the row registered as a related listener. The AH row keeps its own per-row request path. Lookups
 * by show index count only visible rows, so the indexes shift when a row is hidden.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.quotation.BaseQuotationHistory;
import com.evtanix.ifind.market.detail.quotation.relatedplate.StockLinkageRequestManager;
import com.evtanix.ifind.market.detail.quotation.relatedplate.StockMappingDataManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.util.List;

/**
 * 个股联动区域：在个股首屏下方依次放 AH 联动和转债联动两行（StockLinkageView），
 * 关联标的来自 StockMappingDataManager 的对应关系表，没有关联标的的行不显示。
 */
public class StockLinkageManagerView extends LinearLayout {

    /**
     * 个股联动（AH、转债），ThreeToOneFirstScreenLayout 设置的类型
     */
    public static final int TYPE_STOCK = StockLinkageView.TYPE_ZERO;

    /**
     * 只显示 AH 联动行（QuotationAHHistory 的类型）
     */
    public static final int TYPE_AH = StockLinkageView.TYPE_ONE;

    /**
     * 只显示转债联动行（QuotationBondHistory 的类型）
     */
    public static final int TYPE_BOND = StockLinkageView.TYPE_TWO;

    private final StockLinkageView ahLinkageView;
    private final StockLinkageView bondLinkageView;
    /**
     * Defaults to TYPE_STOCK, which binds both rows.
     */
    private int type = TYPE_STOCK;
    /**
     * 转债行显示对应关系中的第几个转债；越界（含未设置的 -1）时取第一个
     */
    private int bondShowIndex = -1;

    public StockLinkageManagerView(Context context) {
        this(context, null);
    }

    /**
     * 布局里放置时（如 column_quotation_history_layout 的 linkage_view）走这个构造
     */
    public StockLinkageManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false so the returned root is the row itself, which makes the
        // cast valid; the parent's layout params still apply, and the row is added explicitly.
        ahLinkageView = (StockLinkageView) inflater.inflate(R.layout.view_stock_linkage_item, this, false);
        // The row flags must be set before any binding, because bindStockInfo picks the stock
        // type, labels and premium visibility from them.
        ahLinkageView.setmIsAH(true);
        addView(ahLinkageView);
        bondLinkageView = (StockLinkageView) inflater.inflate(R.layout.view_stock_linkage_item, this, false);
        bondLinkageView.setmIsABond(true);
        // 转债行的数据走 1735 联动请求（requestStockLinkage），由这里发起，不用单行的 4057 请求
        bondLinkageView.setNeedSingleRequest(false);
        addView(bondLinkageView);
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 选中转债的下标（对应 StockMappingDataManager.findBondStockInfos 的顺序），在 setStockInfo 之前设置
     */
    public void setShowIndex(int showIndex) {
        this.bondShowIndex = showIndex;
    }

    /**
     * 关联标的名称更新时回调（如转债溢价率卡片用转债名称做标题），交给两行
     */
    public void setQuotationTitleNameCallBack(BaseQuotationHistory.QuotationTitleNameCallBack callBack) {
        ahLinkageView.setQuotationTitleNameCallBack(callBack);
        bondLinkageView.setQuotationTitleNameCallBack(callBack);
    }

    /**
     * 按当前股票查 AH 与转债对应关系，并绑定到两行；TYPE_AH 只绑 AH 行，TYPE_BOND 只绑转债行，其他类型两行都不显示。
     */
    public void setStockInfo(EQBasicStockInfo stockInfo) {
        // Clearing first means that a null stock or an unsupported type leaves both rows hidden.
        // It also means that listeners registered for a previous stock are dropped before new ones
        // are added.
        onBackground();
        if (stockInfo == null || (type != TYPE_STOCK && type != TYPE_AH && type != TYPE_BOND)) {
            return;
        }
        StockMappingDataManager mappingDataManager = StockMappingDataManager.getInstance();
        // Both TYPE_STOCK and TYPE_AH bind the AH row; only TYPE_BOND skips it.
        if (type != TYPE_BOND) {
            EQBasicStockInfo ahStockInfo = mappingDataManager.findStockInfo(stockInfo.mStockCode, stockInfo.mMarket);
            ahLinkageView.setStockInfo(stockInfo, ahStockInfo);
        }
        if (type == TYPE_AH) {
            return;
        }

        List<EQBasicStockInfo> bondStockInfos = mappingDataManager.findBondStockInfos(stockInfo.mStockCode, stockInfo.mMarket);
        // 一行只显示一个关联标的：取 setShowIndex 选中的那个，未选或越界时取第一个
        EQBasicStockInfo bondStockInfo = null;
        if (bondStockInfos != null && !bondStockInfos.isEmpty()) {
            // Example: with three bonds, an index of 1 picks the second bond, while an index of 5
            // or -1 falls back to the first.
            int index = bondShowIndex >= 0 && bondShowIndex < bondStockInfos.size() ? bondShowIndex : 0;
            bondStockInfo = bondStockInfos.get(index);
        }
        // A null bond is still passed, so the row hides itself through bindStockInfo instead of
        // keeping old content.
        bondLinkageView.setStockInfo(stockInfo, bondStockInfo);
        if (bondStockInfo != null) {
            StockLinkageRequestManager requestManager = StockLinkageRequestManager.getInstance();
            // The listener is added before the request so the reply can reach the row. The row's
            // own single request is off, so this is its only data source.
            requestManager.addRelatedListener(bondLinkageView);
            requestManager.requestStockLinkage(getContext(), stockInfo.mStockCode, stockInfo.mMarket,
                    bondStockInfo.mStockCode, bondStockInfo.mMarket);
        }
    }

    /**
     * 退到后台：两行清空并隐藏，取消各自的联动数据监听（最后一个监听取消时请求一并释放）。
     */
    public void onBackground() {
        ahLinkageView.onBackground();
        bondLinkageView.onBackground();
        // Only the bond row's related listener is removed here, because only this class registered
        // one; the AH row's onBackground removes its global listener.
        bondLinkageView.removeDataListeners(getContext());
    }

    /**
     * 取消两行的联动数据监听（不清空显示），回到前台时由 setStockInfo 重新绑定。
     */
    public void removeDataListeners() {
        ahLinkageView.removeDataListeners(getContext());
        bondLinkageView.removeDataListeners(getContext());
    }

    public void setRadius(float radius) {
        ahLinkageView.setRadius(radius);
        bondLinkageView.setRadius(radius);
    }

    public void setRightArrowGone() {
        ahLinkageView.setRightArrowGone();
        bondLinkageView.setRightArrowGone();
    }

    /**
     * 行不可用时点击不再跳转到关联标的
     */
    public void setItemEnabled(boolean enabled) {
        ahLinkageView.setEnabled(enabled);
        bondLinkageView.setEnabled(enabled);
    }

    public void onThemeChange() {
        ahLinkageView.onThemeChange();
        bondLinkageView.onThemeChange();
    }

    public void setItemBackgroundColor(int color) {
        ahLinkageView.setBackgroundColor(color);
        bondLinkageView.setBackgroundColor(color);
    }

    /**
     * 按显示顺序（只数可见的行）跳到第 showIndex 行的关联标的，cbas 同 StockLinkageView.jumpToStockPage。
     */
    public void jumpToStockPage(int showIndex, String cbas) {
        StockLinkageView view = getShownView(showIndex);
        if (view != null) {
            view.jumpToStockPage(cbas);
        }
    }

    /**
     * 第一行可见行的关联标的；没有可见行或关联代码为空时返回 null。
     */
    public EQBasicStockInfo getStockInfoByShowIndex() {
        StockLinkageView view = getShownView(0);
        if (view == null || TextUtils.isEmpty(view.linkedStockCode)) {
            return null;
        }
        // The name is the row's bondName, which is filled from the row's latest data reply.
        return new EQBasicStockInfo(view.bondName, view.linkedStockCode, view.linkedMarket);
    }

    private StockLinkageView getShownView(int showIndex) {
        int index = 0;
        // The AH row is checked first. With both rows visible, index 0 is AH and 1 is bond; with
        // AH hidden, the bond row becomes index 0.
        for (StockLinkageView view : new StockLinkageView[]{ahLinkageView, bondLinkageView}) {
            if (view.getVisibility() == View.VISIBLE) {
                if (index == showIndex) {
                    return view;
                }
                index++;
            }
        }
        return null;
    }
}
