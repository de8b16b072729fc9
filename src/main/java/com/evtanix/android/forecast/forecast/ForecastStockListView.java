/*
 * Displays a themed list of forecast stocks with name, code, interval gain, similarity degree and
 * similar start/end dates, and lets one row at a time expand into an inline ForecastStockPage.
 * onFinishInflate must run before anything else, because it finds the list and no-data views and
 * creates mRequestPage. setReplyModel wraps each reply stock in a collapsed StockModel, and
 * StockAdapter binds those rows from the shared fields. Unfolding a row asks the separate
 * mRequestPage for curve data, and its callback caches the result in the row's StockModel and
 * redraws. The lifecycle calls onBackground, onForeground and onRemove are passed on to the
 * expanded pages and to mRequestPage.
 */
package com.evtanix.android.forecast.forecast;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.forecast.ForecastUtil;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.util.CompatibleRoundedColorDrawable;
import com.evtanix.ifind.tool.util.UICreateUtils;
import com.evtanix.util.HexinCBASUtil;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ForecastStockListView extends RelativeLayout {
    /**
     * Each method passes this static field to PatchProxy.proxy; when the returned result reports
     * isSupported, the method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ListView mListView;
    private TextView tvTitle;
    private TextView tvZhangFu;
    private TextView tvSimilar;
    private TextView tvPeriod;
    @ForecastUtil.TypeForecastTimeValue
    private int predictDay;
    /**
     * Stays 0 until setRequestKlineCount is called; copied to expanded row pages at bind time like
     * predictDay.
     */
    private int klineCount = 0;
    /**
     * The stock codes compared with each row's code to show the max or min label; both are reset
     * to null when setReplyModel gets a null reply.
     */
    private String maxCode;
    private String minCode;
    /**
     * nextCount and selectCount are only read when a row is bound expanded or when requestData
     * runs, so a new value reaches pages at their next bind or request.
     */
    private int nextCount;
    private int selectCount;
    private RelativeLayout mNoDataContain;
    private TextView mNoDataTv;

    public ForecastStockListView(Context context) {
        super(context);
    }

    public ForecastStockListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForecastStockListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores the value; unlike setPredictDay it is not forwarded to mRequestPage here.
     */
    public void setNextCount(int nextCount) {
        this.nextCount = nextCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    /**
     * The null check covers calls made before onFinishInflate has created mRequestPage; in that
     * case only the field changes.
     */
    public void setPredictDay(@ForecastUtil.TypeForecastTimeValue int predictDay) {
        if (PatchProxy.proxy(new Object[]{predictDay}, this,
                changeQuickRedirect, false, 41092, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.predictDay = predictDay;
        if (mRequestPage != null) {
            mRequestPage.setPredictDay(predictDay);
        }
    }

    public void setRequestKlineCount(int klineCount) {
        if (PatchProxy.proxy(new Object[]{klineCount}, this,
                changeQuickRedirect, false, 41093, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.klineCount = klineCount;
        if (mRequestPage != null) {
            mRequestPage.setRequestKlineCount(klineCount);
        }
    }

    /**
     * Created at field initialisation, so it exists before onFinishInflate attaches it to the
     * list.
     */
    private StockAdapter mStockAdapter = new StockAdapter();

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41089, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_white_FFFFFF));
        LinearLayout layout = findViewById(com.evtanix.ifind.android.R.id.list_title);
        tvTitle = findTv(com.evtanix.ifind.android.R.id.title_first);
        tvZhangFu = findTv(com.evtanix.ifind.android.R.id.title_zhangfu);
        tvSimilar = findTv(com.evtanix.ifind.android.R.id.title_similarity);
        tvPeriod = findTv(com.evtanix.ifind.android.R.id.title_period);
        // Must come after the four title TextViews are found, since initTv colours them without
        // null checks.
        initTv();
        mListView = (ListView) findViewById(com.evtanix.ifind.android.R.id.prediction_stock_list);
        mListView.setAdapter(mStockAdapter);
        layout.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_white_FFFFFF));
        mListView.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_white_FFFFFF));
        // Only the footer's divider is turned off; the footer itself is added by addFooterView at
        // the end of this method.
        mListView.setFooterDividersEnabled(false);
        mNoDataContain = findViewById(com.evtanix.ifind.android.R.id.no_data_contain);
        ImageView mImageView = findViewById(com.evtanix.ifind.android.R.id.no_data_img);
        mNoDataTv = findTv(com.evtanix.ifind.android.R.id.no_data_tv);
        mNoDataContain.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_prediction_background));
        mImageView.setImageDrawable(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.ifind_drawable_no_data));

        // Inflated with a null parent and not added to this layout here; it serves as the fetcher
        // whose callback in requestData fills StockModel.mDataBean.
        mRequestPage = (ForecastStockPage) LayoutInflater.from(getContext())
                .inflate(com.evtanix.ifind.android.R.layout.forecast_stock_page, null);
        findViewById(com.evtanix.ifind.android.R.id.stock_list_divider)
                .setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main_line_color));
        // Has to follow the assignment of mListView, which addFooterView uses.
        addFooterView();
    }


    private TextView findTv(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 41094,
                new Class[]{int.class}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        return (TextView) findViewById(id);
    }

    /**
     * Appends a centred text row below the stocks; the text size is set in pixels from the dp_12
     * dimension so it is not scaled a second time.
     */
    private void addFooterView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41091, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        TextView textView = new TextView(getContext());
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        textView.setPadding(0, padding, 0, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_12));
        textView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_gray_999999));
        textView.setText(com.evtanix.ifind.android.R.string.follow_bottom_message);
        textView.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_prediction_gray_background));
        // Passing true for isSelectable with null data keeps the footer a normal list row that
        // carries no item data.
        mListView.addFooterView(textView, null, true);
    }

    private void initTv() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41090, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        int gray999999 = SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_gray_999999);
        tvTitle.setTextColor(gray999999);
        tvZhangFu.setTextColor(gray999999);
        tvSimilar.setTextColor(gray999999);
        tvPeriod.setTextColor(gray999999);
    }

    /**
     * Replaces the whole row list with fresh collapsed wrappers, so any expanded row and its
     * cached curve are dropped. For example, a reply with three stocks yields three closed rows,
     * shows the list and hides the no-data view; an empty or null stock list, or a null reply,
     * shows the no-data view instead.
     */
    public void setReplyModel(DataParse.ForecastReplyModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 41095,
                new Class[]{DataParse.ForecastReplyModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model != null) {
            maxCode = model.getMaxProfitStockCode();
            minCode = model.getMinProfitStockCode();
            List<DataParse.ForecastStockModel> list = model.getStockList();
            if (list != null && list.size() > 0) {
                mDataList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    mDataList.add(new StockModel(false, list.get(i)));
                }
                mListView.setVisibility(VISIBLE);
                if (mNoDataContain != null) {
                    if (mNoDataContain.getVisibility() == VISIBLE) {
                        mNoDataContain.setVisibility(GONE);
                    }
                }
                mStockAdapter.notifyDataSetChanged();
            } else {
                // With mDataList null, getCount returns 0, so the adapter has no rows to bind.
                mDataList = null;
                showNoDataView();
            }
        } else {
            maxCode = null;
            minCode = null;
            mDataList = null;
            showNoDataView();
        }
    }

    /**
     * Depends on onFinishInflate having found mListView, mNoDataContain and mNoDataTv; the text
     * colour is read from the skin again on each call.
     */
    private void showNoDataView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41099, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        mListView.setVisibility(GONE);
        mNoDataContain.setVisibility(VISIBLE);
        mNoDataTv.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_gray_999999));
    }

    /**
     * -1 means no scroll position has been saved; onBackground overwrites it with the first
     * visible position.
     */
    private int lastPosition = -1;

    /**
     * Pauses every page in the adapter's openPage set and mRequestPage, then saves the scroll
     * position for onForeground.
     */
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41097, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        mStockAdapter.onBackground();
        mRequestPage.onBackGround();
        lastPosition = mListView.getFirstVisiblePosition();
    }

    /**
     * Restores the saved scroll position, then rebinds all rows so expanded pages are configured
     * again through getView; mRequestPage is not resumed here.
     */
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41096, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (this.lastPosition >= 0) {
            mListView.setSelection(this.lastPosition);
        }
        mStockAdapter.notifyDataSetChanged();
    }

    /**
     * Removes mRequestPage first and then the adapter's foreground row pages, after which openPage
     * is empty.
     */
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41098, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRequestPage.onRemove();
        mStockAdapter.onRemove();
    }

    /**
     * Null when there is nothing to show; the adapter reads it for its count and items.
     */
    private List<StockModel> mDataList;

    /**
     * Per-row state: isOpen decides whether getView shows the inline page, and mDataBean caches
     * the curve delivered by requestData until the row is bound collapsed.
     */
    public class StockModel {
        boolean isOpen;
        DataParse.ForecastStockModel stock;
        CurveUnitModel mDataBean;

        StockModel(boolean isOpen, DataParse.ForecastStockModel stock) {
            this.isOpen = isOpen;
            this.stock = stock;
        }
    }

    private ForecastStockPage mRequestPage;
    
    /**
     * Stored as the tag of each inflated row so recycled views skip the findViewById lookups.
     */
    public class ViewHolder {
        LinearLayout layout;
        TextView name;
        TextView code;
        TextView desc;
        TextView zhangFu;
        TextView similar;
        TextView start;
        TextView end;
        ForecastStockPage stockPage;
        View divider;

        private ViewHolder() {}
    }

    public class StockAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Pages of rows last bound while expanded; a page leaves the set when its recycled view is
         * bound to a collapsed row, and the lifecycle methods loop over what remains.
         */
        private Set<ForecastStockPage> openPage = new HashSet<>();

        /**
         * Position of the most recently unfolded row, used to collapse it when another row is
         * unfolded.
         */
        private int last = 0;

        StockAdapter() {}

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41100,
                    new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return mDataList != null ? mDataList.size() : 0;
        }

        @Override
        public StockModel getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 41101,
                    new Class[]{Integer.TYPE}, StockModel.class);
            if (result.isSupported) {
                return (StockModel) result.result;
            }

            return mDataList != null ? mDataList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Binds one row and, for an expanded row, configures its inline ForecastStockPage from the
         * view's current fields and the cached curve.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView, parent}, this,
                    changeQuickRedirect, false, 41102,
                    new Class[]{int.class, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            final ViewHolder holder;
            // Inflated with a null parent; the ViewHolder made here is reused from the tag when
            // the list recycles the view.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(com.evtanix.ifind.android.R.layout.prediction_stock_item_up, null);
                holder = new ViewHolder();
                holder.layout = convertView.findViewById(com.evtanix.ifind.android.R.id.stock_list_item_uplayout);
                holder.name = convertView.findViewById(com.evtanix.form.R.id.stockname);
                holder.code = convertView.findViewById(com.evtanix.form.R.id.stockcode);
                holder.desc = convertView.findViewById(com.evtanix.ifind.android.R.id.stock_desc);
                holder.zhangFu = convertView.findViewById(com.evtanix.ifind.android.R.id.zhangfu);
                holder.similar = convertView.findViewById(com.evtanix.ifind.android.R.id.similar);
                holder.start = convertView.findViewById(com.evtanix.ifind.android.R.id.start_date);
                holder.end = convertView.findViewById(com.evtanix.ifind.android.R.id.end_date);
                holder.stockPage = convertView.findViewById(com.evtanix.ifind.android.R.id.stock_page);
                holder.divider = convertView.findViewById(R.id.divider);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.divider.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main_line_color));
            // Hides the divider under the final stock row: with five rows, only position 4 has
            // none, since getCount does not include the footer.
            if (position == getCount() - 1) {
                holder.divider.setVisibility(GONE);
            } else {
                holder.divider.setVisibility(VISIBLE);
            }

            final StockModel item = getItem(position);
            // For a missing model only the divider has been updated, and the view is returned as
            // it was.
            if (item == null || item.stock == null) {
                return convertView;
            }

            // The max label is tested first, so a code equal to both maxCode and minCode shows the
            // max label.
            if (TextUtils.equals(item.stock.getStockCode(), maxCode)) {
                int color = SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.prediction_select_desc);
                CompatibleRoundedColorDrawable round = UICreateUtils.createRoundedDrawable(0
                        , getResources().getDimensionPixelOffset(R.dimen.dp_2), color, 1);
                holder.desc.setVisibility(VISIBLE);
                holder.desc.setBackgroundDrawable(round);
                holder.desc.setTextColor(color);
                holder.desc.setText(com.evtanix.ifind.android.R.string.prediction_max);
            } else if (TextUtils.equals(item.stock.getStockCode(), minCode)) {
                int color = SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.prediction_select_desc);
                CompatibleRoundedColorDrawable round = UICreateUtils.createRoundedDrawable(0
                        , getResources().getDimensionPixelOffset(R.dimen.dp_2), color, 1);
                holder.desc.setVisibility(VISIBLE);
                holder.desc.setBackgroundDrawable(round);
                holder.desc.setTextColor(color);
                holder.desc.setText(com.evtanix.ifind.android.R.string.prediction_min);
            } else {
                holder.desc.setVisibility(GONE);
            }
            int colorConcept = SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_hangqing_table_stockcode_color);
            int color = SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_text_dark_color);
            holder.name.setText(item.stock.getStockName());
            holder.name.setTextColor(color);
            holder.code.setText(item.stock.getStockCode());
            holder.code.setTextColor(colorConcept);
            // The formatted gain string is used both as the text and as the input that
            // ForecastUtil.getColor uses to pick the colour.
            String format = ForecastUtil.format(item.stock.getIntervalGain());
            holder.zhangFu.setText(format);
            holder.zhangFu.setTextColor(ForecastUtil.getColor(getContext(), format));
            holder.similar.setText(ForecastUtil.formatPercent(item.stock.getSimilarityDegree()));
            holder.similar.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_red_E93030));
            holder.start.setText(ForecastUtil.formatDate(item.stock.getSimilarStartTime()));
            holder.start.setTextColor(color);
            holder.end.setText(ForecastUtil.formatDate(item.stock.getSimilarEndTime()));
            holder.end.setTextColor(color);
            // The page width is this view's measured width minus two dp_16 margins; if dp_16
            // resolves to 48 px, a 1080 px view gives 1080 - 96 = 984 px.
            if (item.isOpen) {
                openPage.add(holder.stockPage);
                holder.stockPage.setVisibility(VISIBLE);
                holder.stockPage.setSelectCount(selectCount);
                holder.stockPage.setNextCount(nextCount);

                holder.stockPage.setStockModel(item.stock);
                holder.stockPage.setPredictDay(predictDay);
                holder.stockPage.setRequestKlineCount(klineCount);
                holder.stockPage.setPageWidth(ForecastStockListView.this.getMeasuredWidth()
                        - getResources().getDimensionPixelOffset(R.dimen.dp_16) * 2);
                if (item.mDataBean == null) {
                    // Shows the empty state until the requestData callback stores a curve and
                    // rebinds this row.
                    holder.stockPage.initWhenNoData();
                } else {
                    holder.stockPage.setDataBean(item.mDataBean);
                }

            } else {
                // Because row views are recycled, this also resets a page that was showing some
                // other expanded row: its network client is removed, it is cleared and hidden, and
                // the cached curve is dropped so unfolding again starts without data.
                holder.stockPage.removeNetworkClient();
                item.mDataBean = null;
                holder.stockPage.onBackGround();
                holder.stockPage.clearUI();
                openPage.remove(holder.stockPage);
                holder.stockPage.setVisibility(View.GONE);
            }
            // The listener captures this binding's item, position and holder; each toggle sends an
            // operation event labelled "fold." or "unfold." plus the 1-based row number, so
            // position 2 gives "unfold.3".
            holder.layout.setOnClickListener(v -> {
                if(PatchProxy.proxy(new Object[]{item, position, holder, v}, this, changeQuickRedirect, false, 41107,
                        new Class[]{StockModel.class, int.class, ViewHolder.class, View.class},
                        Void.TYPE).isSupported){
                    return;
                }
                EQBasicStockInfo eqBasicStockInfo = new EQBasicStockInfo(item.stock.getStockName(),
                        item.stock.getStockCode(), item.stock.getMarketId());
                CbasJumpPageModel model = HexinCBASUtil.getCurrPageModel();
                if(model != null){
                    // Tags the current page model with "stock_" and the code before the event is
                    // sent.
                    model.setExtraTargid("stock_"+item.stock.getStockCode());
                }
                // Hiding the page right away avoids a visible delay; the rebind below then runs
                // the collapsed branch of getView, which clears the page and its cached data.
                if(item.isOpen){
                    HexinCBASUtil.sendOperateCbasWithPage(1,"fold."
                            +(position+1),eqBasicStockInfo,true);
                    holder.stockPage.onBackGround();
                    holder.stockPage.setVisibility(View.GONE);
                    item.isOpen = false;
                }else {
                    HexinCBASUtil.sendOperateCbasWithPage(1,"unfold."
                            +(position+1),eqBasicStockInfo,true);
                    item.isOpen = true;
                    // Collapsing the previously expanded row keeps only one row open; "last"
                    // starts at 0, so the first unfold collapses row 0 even if it was never
                    // opened. If a new reply left fewer rows than "last", there is no previous
                    // row to collapse.
                    if (last != position) {
                        if (last < mDataList.size()) {
                            mDataList.get(last).isOpen = false;
                        }
                        last = position;
                    }
                    // Starts the fetch for the newly opened row; the rebind below shows its page
                    // in the no-data state until the curve arrives.
                    requestData(item);
                }
                // Rebinds every visible row so the opened and the collapsed rows both pick up
                // their new isOpen values.
                this.notifyDataSetChanged();
            });
            return convertView;
        }

        /**
         * Sets the counts, width and stock on mRequestPage and registers a callback bound to this
         * row's StockModel. Then it moves mRequestPage through onBackGround and onForeground; this
         * method makes no other call on the page, so any fetch for the new stock has to start from
         * that pair.
         */
        private void requestData(final StockModel item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 41105,
                    new Class[]{StockModel.class}, Void.TYPE).isSupported) {
                return;
            }
            if (item == null) {
                return;
            }

            mRequestPage.setSelectCount(selectCount);
            mRequestPage.setNextCount(nextCount);

            mRequestPage.setPageWidth(getMeasuredWidth() - getResources().getDimensionPixelOffset(R.dimen.dp_16) * 2);
            mRequestPage.setStockModel(item.stock);
            mRequestPage.setSelectDataReceive(currentDataBean -> {
                if (PatchProxy.proxy(new Object[]{item, currentDataBean}, this, changeQuickRedirect, false, 41106,
                        new Class[]{StockModel.class, CurveUnitModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A reply without a curve object leaves the row's cache untouched.
                if (currentDataBean == null || currentDataBean.getCurveObj() == null) {
                    return;
                }
                // 位置变换之后可能会导致数据不匹配
                if (item.stock != null) {
                    if (TextUtils.equals(item.stock.getStockCode(),
                            currentDataBean.getCurveObj().getStockCode())) {
                        item.mDataBean = currentDataBean;
                        // The rebind makes getView pass the cached curve to the expanded row's
                        // page through setDataBean.
                        notifyDataSetChanged();
                    }
                }
                });
            mRequestPage.onBackGround();
            mRequestPage.onForeground();
        }

        /**
         * Pauses each page in openPage; the pages stay in the set so a later onRemove can still
         * reach them.
         */
        public void onBackground() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41103, new Class[0],
                    Void.TYPE).isSupported) {
                return;
            }
            for (ForecastStockPage page : openPage) {
                page.onBackGround();
            }
        }

        /**
         * Only pages that report being in the foreground get onRemove, and the set is cleared
         * afterwards, so later onBackground calls iterate over nothing until rows are bound
         * expanded again.
         */
        public void onRemove() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41104, new Class[0],
                    Void.TYPE).isSupported) {
                return;
            }
            for (ForecastStockPage page : openPage) {
                if (page.isOnForeground()) {
                    page.onRemove();
                }
            }
            openPage.clear();
        }
    }
}
