/*
 * Drives the header of a similar-pattern page: a stock name, code and analysis-period line, a
 * search row, a chart container, and a list of up to three similar-pattern rows that can be
 * collapsed to one. onFinishInflate finds the views, hooks the chart container's K-line and
 * technical-chart callbacks, and binds clicks. parseRuntimeParam stores the stock and time window.
 * onForeground pushes them into the container and redraws from the data model set through
 * setDataModel. The listener's onDataReady fires only after both chart callbacks have arrived.
 */
package com.evtanix.android.biz_quote.core.component.formstock.formlist;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordabex.ActionsHelper;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.core.component.forecast.ForecastUtil;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.actions.ActionParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 相似形态列表顶部组件
 *
 * 包含股票信息区域和相似形态列表区域
 * 子组件（K线、技术图）引用来自 HistoryKlineUnit / HistoryTechUnit
 */
public class FormstockTopUnit extends RelativeLayout implements Component {

    /**
     * Zero-based positions into the similar-pattern list; rows 1 to 3 map to list entries 0 to 2,
     * and any later entries are never shown.
     */
    private static final int ITEM_INDEX_1 = 0;
    private static final int ITEM_INDEX_2 = 1;
    private static final int ITEM_INDEX_3 = 2;

    /**
     * Checked at the top of each method through PatchProxy.proxy; when the result reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 股票信息区域
    private TextView stockNameView;
    /**
     * Set by parseRuntimeParam from the "endtime", "klinecount" and "section_*" extras, and passed
     * to pageContain in onForeground. The section start and end times also feed the period text.
     */
    private TextView stockCodeView;
    // 分析期间文本
    private TextView periodView;

    // 搜索栏（整行作为搜索入口）
    private TextView searchTitleView;
    private LinearLayout searchLayout;
    private View dividerView;
    private View topDividerView;

    // K线 + 技术图 容器
    private FormStockPageContain pageContain;

    // 表格标题行
    private TextView titleFirstView;
    private TextView titleZhangfuView;
    private TextView titleSimilarityView;
    private TextView titlePeriodView;
    private View stockListDivider;

    // 形态列表
    private LinearLayout formListLayout;
    private RelativeLayout formItem1;
    private TextView itemTitle1;
    private ImageView itemArrow1;
    private View divider1View;
    private TextView expandView;
    private RelativeLayout formItem2;
    private TextView itemTitle2;
    private ImageView itemArrow2;
    private View divider2View;
    private RelativeLayout formItem3;
    private TextView itemTitle3;
    private ImageView itemArrow3;

    private EQBasicStockInfo stockInfo;
    private double endTime;
    private int klineCount;
    private double sectionEndTime;
    private double sectionStartTime;
    private int sectionKlineCount;
    /**
     * Replaced only through setDataModel. Every list read goes through it, and a null model, null
     * data or null list all count as zero items.
     */
    private FormStockDataParse.FormStockDataModel dataModel;
    private OnTopDataReceived topDataListener;
    /**
     * True while rows 2 and 3 are shown. Only the expand click sets it true; refreshViews puts it
     * back to false.
     */
    private boolean expanded = false;

    /**
     * Each flag is set by its own chart callback and is not cleared anywhere in this class. After
     * both are true, every later callback of either kind calls onDataReady again.
     */
    private boolean klineDataReceived = false;
    private boolean techDataReceived = false;

    /**
     * 子组件数据接收的回调接口
     */
    public interface OnTopDataReceived {
        /**
         * Called from notifyDataIfReady once the K-line and technical-chart data have both
         * arrived, in either order.
         */
        void onDataReady();
    }

    public FormstockTopUnit(Context context) {
        super(context);
    }

    public FormstockTopUnit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormstockTopUnit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        // The view lookups must run after super.onFinishInflate so that the inflated children
        // exist. A missing id leaves a null field, and the setup calls below would then throw.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();

        stockNameView = findTextView(com.evtanix.form.R.id.stockname);
        stockCodeView = findTextView(com.evtanix.form.R.id.stockcode);
        periodView = findTextView(com.evtanix.ifind.android.R.id.analysis_period);
        searchTitleView = findTextView(com.evtanix.ifind.android.R.id.search_title);
        pageContain = (FormStockPageContain) findViewById(com.evtanix.ifind.android.R.id.kline_contain);
        searchLayout = (LinearLayout) findViewById(com.evtanix.ifind.android.R.id.serach_layout);
        formListLayout = (LinearLayout) findViewById(com.evtanix.ifind.android.R.id.form_list);
        formItem1 = (RelativeLayout) findViewById(com.evtanix.ifind.android.R.id.form_item_01);
        itemTitle1 = findTextView(com.evtanix.ifind.android.R.id.item_title_01);
        itemArrow1 = (ImageView) findViewById(com.evtanix.ifind.android.R.id.item_arrow_01);
        expandView = findTextView(com.evtanix.ifind.android.R.id.item_expand_01);
        formItem2 = (RelativeLayout) findViewById(com.evtanix.ifind.android.R.id.form_item_02);
        itemTitle2 = findTextView(com.evtanix.ifind.android.R.id.item_title_02);
        itemArrow2 = (ImageView) findViewById(com.evtanix.ifind.android.R.id.item_arrow_02);
        formItem3 = (RelativeLayout) findViewById(com.evtanix.ifind.android.R.id.form_item_03);
        itemTitle3 = findTextView(com.evtanix.ifind.android.R.id.item_title_03);
        itemArrow3 = (ImageView) findViewById(com.evtanix.ifind.android.R.id.item_arrow_03);
        dividerView = findViewById(R.id.divider);
        topDividerView = findViewById(com.evtanix.form.R.id.top_divider);
        divider1View = findViewById(com.evtanix.ifind.android.R.id.divider1);
        divider2View = findViewById(com.evtanix.ifind.android.R.id.divider2);
        // 表格标题行
        titleFirstView = findTextView(com.evtanix.ifind.android.R.id.title_first);
        titleZhangfuView = findTextView(com.evtanix.ifind.android.R.id.title_zhangfu);
        titleSimilarityView = findTextView(com.evtanix.ifind.android.R.id.title_similarity);
        titlePeriodView = findTextView(com.evtanix.ifind.android.R.id.title_period);
        stockListDivider = findViewById(com.evtanix.ifind.android.R.id.stock_list_divider);

        // Both callbacks dismiss the container's loading state and set their own flag. The second
        // one to arrive is the one that triggers the listener.
        pageContain.setKlineDataReceive(new HistoryKlineUnit.OnKlineDataReceive() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onKlineDataReceive(CurveDataBean dataBean) {
                if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 12420, new Class[]{CurveDataBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                pageContain.dismissLoading();
                klineDataReceived = true;
                notifyDataIfReady();
            }
        });
        pageContain.setTechDataReceive(new HistoryTechUnit.OnTechDataReceive() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTechDataReceive(CurveDataBean dataBean) {
                if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 12421, new Class[]{CurveDataBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                pageContain.dismissLoading();
                techDataReceived = true;
                notifyDataIfReady();
            }
        });

        // Here stockInfo is still whatever it held before parseRuntimeParam, so the fund-or-stock
        // titles chosen now are set again by the applyThemeColors call in onForeground.
        applyThemeColors();
        bindClickListeners();
    }

    /**
     * 应用主题颜色
     */
    private void applyThemeColors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12406, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Colors are resolved through ThemeManager on every call rather than cached, so calling
        // this again from onForeground picks up a theme change.
        int gray = ThemeManager.getThemeColor(getContext(), R.color.gray_999999);
        int gray666 = ThemeManager.getThemeColor(getContext(), R.color.gray_666666);
        int textDark = ThemeManager.getThemeColor(getContext(), R.color.text_dark_color);

        int f7f8f8 = ThemeManager.getThemeColor(getContext(), com.evtanix.ifind.android.R.color.prediction_gray_background);

        stockNameView.setTextColor(textDark);
        stockCodeView.setTextColor(gray);
        periodView.setTextColor(gray666);
        itemTitle1.setTextColor(gray666);
        expandView.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.blue_4691EE));
        itemTitle2.setTextColor(gray666);
        itemTitle3.setTextColor(gray666);

        searchTitleView.setTextColor(gray);
        dividerView.setBackgroundColor(ThemeManager.getThemeColor(getContext(), com.evtanix.ifind.android.R.color.divider_color));
        topDividerView.setBackgroundColor(f7f8f8);
        divider1View.setBackgroundColor(ThemeManager.getThemeColor(getContext(), com.evtanix.ifind.android.R.color.divider_color));
        divider2View.setBackgroundColor(ThemeManager.getThemeColor(getContext(), com.evtanix.ifind.android.R.color.divider_color));

        // 表格标题行
        titleFirstView.setTextColor(gray);
        titleZhangfuView.setTextColor(gray);
        titleSimilarityView.setTextColor(gray);
        titlePeriodView.setTextColor(gray);
        stockListDivider.setBackgroundColor(ThemeManager.getThemeColor(getContext(), com.evtanix.ifind.android.R.color.divider_color));

        // 基金时切换标题与搜索提示文案
        if (com.evtanix.ifind.tool.util.StockMarketUtils.isFundStock(stockInfo)) {
            // Both the first column title and the search hint switch together, so a fund shows
            // fund wording in both places.
            titleFirstView.setText(getContext().getString(com.evtanix.ifind.android.R.string.formstock_list_title_similar_fund));
            searchTitleView.setText(getContext().getString(com.evtanix.ifind.android.R.string.function_formetf_search_hint));
        } else {
            titleFirstView.setText(getContext().getString(R.string.formstock_list_title_similar));
            searchTitleView.setText(getContext().getString(R.string.function_formstock_search_hint));
        }
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12407, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        searchLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12422, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Logs the jump with the current stockInfo, then opens frame 5391 from the
                // activity that owns the clicked view.
                HexinCBASUtil.sendGotoCbasWithStockInfo(1, "sousuo", true, null, stockInfo, new CbasJumpPageModel(String.valueOf(5391)));
                EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(1, 5391);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(v.getContext()), eQGotoFrameAction);
            }
        });

        formItem1.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12423, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each row passes only its fixed index. Whether a click leads anywhere depends on
                // the list and jump URL at the moment of the click.
                onItemClicked(ITEM_INDEX_1);
            }
        });

        formItem2.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12424, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onItemClicked(ITEM_INDEX_2);
            }
        });

        formItem3.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12425, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onItemClicked(ITEM_INDEX_3);
            }
        });

        // 展开/收起按钮
        expandView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12426, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The toggle reads expanded before flipping it, so the visibility set here is the
                // state after the click. With exactly 2 items only item 2 and divider 1 toggle.
                // With 3 or more items rows 2 and 3 and both dividers toggle.
                int expandCount = getExpandCount();
                // A count of 0 or 1 matches neither branch, so the rows keep their state but
                // expanded and the label still flip. refreshViews hides this button when the count
                // is 1 or less. Example with 3 items, collapsed: rows 2 and 3 and both dividers
                // become VISIBLE, expanded becomes true, the label reads collapse, and
                // "shape.open" is logged.
                if (expandCount == 2) {
                    formItem2.setVisibility(expanded ? View.GONE : View.VISIBLE);
                    formItem3.setVisibility(View.GONE);
                    divider1View.setVisibility(expanded ? View.GONE : View.VISIBLE);
                    divider2View.setVisibility(View.GONE);
                } else if (expandCount >= 3) {
                    formItem2.setVisibility(expanded ? View.GONE : View.VISIBLE);
                    formItem3.setVisibility(expanded ? View.GONE : View.VISIBLE);
                    divider1View.setVisibility(expanded ? View.GONE : View.VISIBLE);
                    divider2View.setVisibility(expanded ? View.GONE : View.VISIBLE);
                }
                // The label and the logged event read expanded after the flip, so they describe
                // the new state.
                expanded = !expanded;
                expandView.setText(expanded ? R.string.formstock_expand_collopse : R.string.formstock_expand_more);

                // 展开收起时打点
                if (expanded) {
                    HexinCBASUtil.sendOperateCbas(1, "shape.open", stockInfo);
                } else {
                    HexinCBASUtil.sendOperateCbas(1, "shape.close", stockInfo);
                }
            }
        });
    }

    /**
     * 对于形态列表的各项点击事件。点击后跳转H5页面
     */
    private void onItemClicked(int index) {
        // Re-reads the list at click time, so a model changed through setDataModel is used without
        // a redraw.
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 12408, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        List<FormStockDataParse.SimilarMorphology> list = null;
        if (dataModel != null && dataModel.getData() != null) {
            list = dataModel.getData().getSimilarMorphology();
        }
        // This size check covers an index past the end and a list shorter than the row that was
        // clicked.
        if (list == null || list.size() <= index) {
            return;
        }
        FormStockDataParse.SimilarMorphology sm = list.get(index);
        // Rows whose entry has no jump URL are the same rows refreshViews shows without an arrow,
        // and clicking them does nothing.
        if (sm == null || TextUtils.isEmpty(sm.getMorphologyJumpUrl())) {
            return;
        }
        openMorphology(sm);
    }

    /**
     * 获取指定位置的相似形态
     */
    private FormStockDataParse.SimilarMorphology getSimilarMorphology2(int index) {
        // The name differs only by its suffix. It gives null for a missing model, missing data, a
        // null list or an index at or past the size, and callers must null-check the result.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 12417, new Class[]{Integer.TYPE}, FormStockDataParse.SimilarMorphology.class);
        if (result.isSupported) {
            return (FormStockDataParse.SimilarMorphology) result.result;
        }
        // The index is not checked for being negative; the only callers pass ITEM_INDEX_1 to
        // ITEM_INDEX_3.
        if (dataModel != null && dataModel.getData() != null) {
            List<FormStockDataParse.SimilarMorphology> list = dataModel.getData().getSimilarMorphology();
            if (list != null && index < list.size()) {
                return list.get(index);
            }
            return null;
        }
        return null;
    }

    /**
     * 打开形态详情页
     */
    private void openMorphology(FormStockDataParse.SimilarMorphology sm) {
        if (PatchProxy.proxy(new Object[]{sm}, this, changeQuickRedirect, false, 12409, new Class[]{FormStockDataParse.SimilarMorphology.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns when sm is null, so no tracking event is sent and no page opens.
        if (sm == null) {
            return;
        }

        // 形态卡片点击打点
        CbasJumpPageModel model = new CbasJumpPageModel(String.valueOf(5058));
        // The tracking resource id and the event name both end with the entry's id, so each
        // pattern is logged separately, and no stock is attached to this event.
        model.setmWebResourceId("free_iwencai_xingtai_result_" + sm.getId());
        HexinCBASUtil.sendGotoCbasWithStockInfo(1, "shape." + sm.getId(), true, null, null, model);
        // A single jump action to page 5058 carries the entry's URL and name as the target and
        // title.
        ActionParam param = new ActionParam();
        param.action = "jump";
        param.pageId = 5058;
        param.url = sm.getMorphologyJumpUrl();
        param.title = sm.getMorphologyName();
        param.flag = "no";
        ActionsHelper.handleActions(new ActionParam[]{param});
    }

    /**
     * 通知所有数据是否已全部接收
     */
    private void notifyDataIfReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both flags must be true; with no listener set, the ready state passes without any notice
        // and is not replayed when a listener is set later.
        if (klineDataReceived && techDataReceived) {
            if (topDataListener != null) {
                topDataListener.onDataReady();
            }
        }
    }

    /**
     * Component 生命周期：前台
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12413, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Order matters: applyThemeColors must run after parseRuntimeParam so the fund check sees
        // the real stock, and the stock and window are handed to pageContain before
        // onForegroundForTopUnit.
        applyThemeColors();
        refreshViews();
        pageContain.setStockInfo(stockInfo);
        pageContain.setParams(endTime, klineCount, sectionEndTime, sectionStartTime, sectionKlineCount);
        pageContain.onForegroundForTopUnit();
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Component 生命周期：后台
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the chart container reacts to going to the background; the list views and the
        // received flags are left as they are.
        pageContain.onBackground();
    }

    /**
     * Component 生命周期：移除
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12418, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pageContain.onRemove();
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public int OnNotifyProcess(String notifyValue) {
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 12419, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only value type 1 is accepted; any other type leaves all previous values in place.
        if (param == null || param.getValueType() != 1) {
            return;
        }
        // Every extra must be present and be of the boxed type cast here. A missing extra gives
        // null, and unboxing it throws NullPointerException partway, after earlier fields have
        // already been overwritten.
        stockInfo = (EQBasicStockInfo) param.getValue();
        endTime = ((Double) param.getExtraValue("endtime")).doubleValue();
        klineCount = ((Integer) param.getExtraValue("klinecount")).intValue();
        sectionEndTime = ((Double) param.getExtraValue("section_endtime")).doubleValue();
        sectionStartTime = ((Double) param.getExtraValue("section_starttime")).doubleValue();
        sectionKlineCount = ((Integer) param.getExtraValue("section_klinecount")).intValue();
    }

    /**
     * Shorthand for findViewById with a TextView cast. A view of another class with that id fails
     * with ClassCastException.
     */
    private TextView findTextView(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 12411, new Class[]{Integer.TYPE}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        return (TextView) findViewById(resId);
    }

    private int getExpandCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12410, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Returns the full list size, which may exceed three; callers treat any value of 3 or more
        // as three rows.
        if (dataModel == null || dataModel.getData() == null) {
            return 0;
        }
        List<FormStockDataParse.SimilarMorphology> list = dataModel.getData().getSimilarMorphology();
        return list != null ? list.size() : 0;
    }

    /**
     * 将相似度字符串转换为百分比显示，如 "0.95" -> "95%"
     */
    private String formatSimilarDegree(String similarDegree) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{similarDegree}, this, changeQuickRedirect, false, 12416, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Both null and "" give "--", the same placeholder used when parsing fails.
        if (TextUtils.isEmpty(similarDegree)) {
            return "--";
        }
        try {
            // The cast to int cuts off any fraction rather than rounding, so "0.876" becomes 87.6
            // and then "87%", and "1.2" becomes "120%". Text that is not a number is logged and
            // shown as "--".
            float value = Float.valueOf(similarDegree).floatValue();
            int percent = (int) (value * 100.0f);
            return String.valueOf(percent) + "%";
        } catch (NumberFormatException e) {
            Log.printStackTrace(e);
            return "--";
        }
    }

    /**
     * 构建形态标题与相似度文本
     */
    private SpannableString buildTitleText(String morphologyName, String similarDegree) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{morphologyName, similarDegree}, this, changeQuickRedirect, false, 12415, new Class[]{String.class, String.class}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        // An empty name gives an empty title even when a similarity value exists, so the row's
        // text is blank.
        if (TextUtils.isEmpty(morphologyName)) {
            return new SpannableString("");
        }
        String formatString = getResources().getString(R.string.formstock_form_title);
        // The resource string gets two arguments, the name and the percent text, in that order.
        String str = String.format(formatString, morphologyName, formatSimilarDegree(similarDegree));
        ForegroundColorSpan span = new ForegroundColorSpan(ThemeManager.getThemeColor(getContext(), R.color.text_dark_color));
        // 形态名称从下标 3 开始着色
        SpannableString spannableString = new SpannableString(str);
        // The span covers exactly the name's characters, which assumes the format string places
        // the name at character 3. For a two-character name the span covers indices 3 to 5. The
        // range must fit inside the formatted string, and flag 17 is
        // Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
        spannableString.setSpan(span, 3, morphologyName.length() + 3, 17);
        return spannableString;
    }

    /**
     * 刷新股票信息区域和形态列表
     */
    private void refreshViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12414, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no stock, the name, code and period views keep whatever text they had before.
        if (stockInfo != null) {
            stockNameView.setText(stockInfo.mStockName);
            stockCodeView.setText(stockInfo.mStockCode);
            // The double timestamps are truncated to long and turned into decimal strings before
            // ForecastUtil formats them, so any fractional part is dropped.
            String dateStr = ForecastUtil.formatDate(String.valueOf((long) sectionStartTime));
            String endDateStr = ForecastUtil.formatDate(String.valueOf((long) sectionEndTime));
            String periodText = getResources().getString(R.string.formstock_period) + " " + dateStr + " - " + endDateStr;
            periodView.setText(periodText);
        }

        // 处理形态列表
        int expandCount = getExpandCount();
        // The list is made visible first and hidden again only when the count is zero, so a
        // refresh after an empty model brings it back.
        formListLayout.setVisibility(VISIBLE);
        FormStockDataParse.SimilarMorphology sm1 = getSimilarMorphology2(ITEM_INDEX_1);
        FormStockDataParse.SimilarMorphology sm2 = getSimilarMorphology2(ITEM_INDEX_2);
        FormStockDataParse.SimilarMorphology sm3 = getSimilarMorphology2(ITEM_INDEX_3);
        // The dividers and the rows below the first are reset to hidden on every refresh, and
        // expanded and the label are reset with them, so the list comes back collapsed.
        divider1View.setVisibility(View.GONE);
        divider2View.setVisibility(View.GONE);
        formItem2.setVisibility(View.GONE);
        formItem3.setVisibility(View.GONE);
        expanded = false;
        expandView.setText(R.string.formstock_expand_more);
        // The expand button shows only when there is a second row to reveal.
        expandView.setVisibility(expandCount <= 1 ? View.GONE : View.VISIBLE);
        if (expandCount == 0) {
            formListLayout.setVisibility(GONE);
            return;
        }
        // formItem1 is never hidden here, so any count from 1 upward shows row 1. Rows 2 and 3
        // start hidden and appear only through the expand click.
        if (expandCount == 1) {
            if (sm1 != null) {
                itemTitle1.setText(buildTitleText(sm1.getMorphologyName(), sm1.getSimilarDegree()));
                itemArrow1.setVisibility(TextUtils.isEmpty(sm1.getMorphologyJumpUrl()) ? View.GONE : View.VISIBLE);
            }
            formItem2.setVisibility(View.GONE);
            formItem3.setVisibility(View.GONE);
        } else if (expandCount == 2) {
            if (sm1 != null) {
                itemTitle1.setText(buildTitleText(sm1.getMorphologyName(), sm1.getSimilarDegree()));
                itemArrow1.setVisibility(TextUtils.isEmpty(sm1.getMorphologyJumpUrl()) ? View.GONE : View.VISIBLE);
            }
            if (sm2 != null) {
                itemTitle2.setText(buildTitleText(sm2.getMorphologyName(), sm2.getSimilarDegree()));
                itemArrow2.setVisibility(TextUtils.isEmpty(sm2.getMorphologyJumpUrl()) ? View.GONE : View.VISIBLE);
            }
            formItem3.setVisibility(View.GONE);
        } else {
            if (sm1 != null) {
                itemTitle1.setText(buildTitleText(sm1.getMorphologyName(), sm1.getSimilarDegree()));
                itemArrow1.setVisibility(TextUtils.isEmpty(sm1.getMorphologyJumpUrl()) ? View.GONE : View.VISIBLE);
            }
            if (sm2 != null) {
                itemTitle2.setText(buildTitleText(sm2.getMorphologyName(), sm2.getSimilarDegree()));
                itemArrow2.setVisibility(TextUtils.isEmpty(sm2.getMorphologyJumpUrl()) ? View.GONE : View.VISIBLE);
            }
            if (sm3 != null) {
                itemTitle3.setText(buildTitleText(sm3.getMorphologyName(), sm3.getSimilarDegree()));
                itemArrow3.setVisibility(TextUtils.isEmpty(sm3.getMorphologyJumpUrl()) ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * 设置顶部数据接收回调
     */
    public void setOnTopDataReceived(OnTopDataReceived listener) {
        // A listener set after both charts have reported is not called until another chart
        // callback arrives.
        this.topDataListener = listener;
    }

    /**
     * 获取顶部数据接收回调
     */
    public OnTopDataReceived getOnTopDataReceived() {
        return topDataListener;
    }

    /**
     * 获取数据模型
     */
    public FormStockDataParse.FormStockDataModel getDataModel() {
        return dataModel;
    }

    /**
     * 获取股票信息
     */
    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    /**
     * 设置数据模型
     */
    public void setDataModel(FormStockDataParse.FormStockDataModel model) {
        // Only stores the model; the rows redraw on the next refreshViews, which runs from
        // onForeground. Clicks and the expand count read the new model straight away.
        this.dataModel = model;
    }
}
