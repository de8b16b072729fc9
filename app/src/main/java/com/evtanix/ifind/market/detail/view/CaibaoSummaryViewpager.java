/*
 * Shows a financial-report summary for one security as a vertical list of group rows and item
 * rows. Indicator definitions come from a bundled XML file and are flattened into one ordered
 * model list plus a comma-joined indicator string. refreshPage sends that string with the stock
 * code in a form POST, and NotifyHttpFinish receives the reply. Replies to the latest request are
 * posted to the Handler, where parseData turns the JSON into a value list and the inner adapter
 * rebuilds the content layout, pairing models and values by position. A tap on any row dispatches
 * a frame jump carrying that row's key.
 */
package com.evtanix.ifind.market.detail.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.financial.FinancialXmlParser;
import com.evtanix.ifind.market.detail.financial.model.FinancialXmlModel;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaibaoSummaryViewpager extends InformationGroupBase implements IHttpNofity {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "CaibaoSummaryViewpager";

    /**
     * Code of the last request. requestDigest skips a call for the same code, and refreshPage
     * clears this to "" so each refresh sends a new request.
     */
    private String stockCode = "";
    private String market = null;
    private Handler handler = null;

    private boolean firstEnter = true;
    /**
     * Flattened indicator models in display order; index i here pairs with index i in values.
     */
    private List<FinancialXmlModel> models;
    /**
     * Parsed values in reply order, with "null" and empty entries replaced by "--".
     */
    private List<String> values;
    private String responseData = null;
    private CaibaoSummaryListAdapter listAdapter;
    /**
     * Comma-joined keys and ids in the same order as models, sent as the indicator parameter; it
     * keeps a trailing comma.
     */
    private StringBuilder indicatorBuilder = null;
    private FinancialXmlParser xmlParser = null;
    /**
     * Index returned by the last sendFormPost; replies that carry another index are not applied.
     */
    private int requestIndex;
    private String digestUrl;
    private LinearLayout contentLayout;

    private static int TYPE_NORMAL = 0x1;
    private static int TYPE_SECOND = 0x2;
    private static int TYPE_THIRD = 0x3;
    /**
     * Never assigned, so it holds the int default 0.
     */
    private static int TYPE_DEFAULT;
    private static int TYPE_BOND = 0x4;
    /**
     * refreshPage sets this to TYPE_BOND when the stock reports a nonzero bond type, otherwise to
     * TYPE_DEFAULT.
     */
    private int dataType = TYPE_DEFAULT;
    private EQBasicStockInfo stockInfo;

    public CaibaoSummaryViewpager(Context context) {
        this(context, null);
    }

    public CaibaoSummaryViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化
     */
    public void init() {
        // When the PatchProxy call reports the invocation as handled, the body is skipped; the
        // same guard opens most methods below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78354, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.listAdapter = new CaibaoSummaryListAdapter();
        this.xmlParser = new FinancialXmlParser();
        this.models = new ArrayList();
        this.values = new ArrayList();
        // loadXmlModels needs xmlParser and models, so it must come after both are created.
        loadXmlModels();
        // The no-argument Handler binds to the looper of the thread running init, so the runnables
        // posted to it later run on that thread.
        this.handler = new Handler();
        // Request URL looked up through the module manager; requestDigest posts to it.
        this.digestUrl = (String) HxModuleManager.getInstance().getResult("market", new ModuleEvent(3, "ifind_caiwu_digest_url"));
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public Object onParse(int nIndex, String rspData) {
        return null;
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackGround() {
    }

    @Override
    public void onForeGround() {
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78355, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // contentLayout is found only here, so clearUI and the response runnables rely on
        // inflation having finished.
        this.contentLayout = (LinearLayout) findViewById(R.id.ll_content);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 78358, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void loadXmlModels() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78356, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The bond summary file is parsed whatever value dataType holds.
        String fileName = "financial/freportsummary_bond.xml";
        this.xmlParser.parse(getContext(), fileName);
        // Cleared before flattening so that a second load does not append duplicates of the same
        // rows.
        this.models.clear();
        flattenModels(null, this.xmlParser.getModels());
    }

    /**
     * Walks the parsed tree depth first and adds each node to models in visit order. A node with
     * children contributes its key to the indicator string and is followed by its children. A leaf
     * contributes its id and, when it has a parent, takes the parent's key. Example: group A (key
     * a) with leaves 1 and 2, then a top-level leaf 3, gives models [A, 1, 2, 3] and indicator
     * "a,1,2,3,", with leaves 1 and 2 keyed a.
     */
    private void flattenModels(FinancialXmlModel parentModel, List<FinancialXmlModel> groupModels) {
        if (PatchProxy.proxy(new Object[]{parentModel, groupModels}, this, changeQuickRedirect, false, 78357, new Class[]{FinancialXmlModel.class, List.class}, Void.TYPE).isSupported || groupModels == null) {
            return;
        }
        // The builder is created again only on the top-level call, so each recursive call for a
        // child group appends to the same list.
        if (parentModel == null) {
            this.indicatorBuilder = new StringBuilder();
        }
        Iterator<FinancialXmlModel> it = groupModels.iterator();
        while (it.hasNext()) {
            FinancialXmlModel m = it.next();
            if (m.hasChildren()) {
                this.indicatorBuilder.append(m.getKey()).append(",");
                this.models.add(m);
                flattenModels(m, m.getChildren());
            } else {
                this.indicatorBuilder.append(m.getId()).append(",");
                // Top-level leaves keep their own key because they have no parent.
                if (parentModel != null) {
                    m.setKey(parentModel.getKey());
                }
                this.models.add(m);
            }
        }
    }

    @Override
    public void refreshPage(EQBasicStockInfo stockInfo, Object... args) {
        // Acts only when args holds exactly one Boolean, the first-enter flag; any other call is
        // ignored.
        if (!PatchProxy.proxy(new Object[]{stockInfo, args}, this, changeQuickRedirect, false, 78365, new Class[]{EQBasicStockInfo.class, Object[].class}, Void.TYPE).isSupported && args != null && args.length == 1 && (args[0] instanceof Boolean)) {
            this.dataType = TYPE_DEFAULT;
            setFirstEnter(((Boolean) args[0]).booleanValue());
            // Clearing the stored code defeats the same-code check in requestDigest, so a refresh
            // always requests again.
            this.stockCode = "";
            this.stockInfo = stockInfo;
            this.dataType = TYPE_DEFAULT;
            String stockMarket = stockInfo.mMarket;
            // When the market field is empty, falls back to StockInfoManager.getStockNameByCode;
            // the result is sent as the market parameter.
            if (TextUtils.isEmpty(stockMarket)) {
                stockMarket = StockInfoManager.getInstance().getStockNameByCode(stockInfo.mStockCode);
            }
            if (stockInfo.getBondType() != 0) {
                this.dataType = TYPE_BOND;
            } else {
                this.dataType = TYPE_DEFAULT;
            }
            // Reloading rebuilds models and indicatorBuilder before requestDigest reads the
            // builder.
            loadXmlModels();
            // On the first entry the loading state is shown and the content is hidden until
            // updateRunnable makes it visible.
            if (this.firstEnter) {
                setRefreshIng(1);
                this.contentLayout.setVisibility(View.INVISIBLE);
                this.firstEnter = false;
            }
            // Without a network, pageLoadState receives -10 and no request is sent, so the content
            // stays as it was.
            if (!HXNetworkManager.isNetworkAvailable()) {
                pageLoadState(-10);
            } else {
                requestDigest(stockInfo.mStockCode, stockMarket);
            }
        }
    }

    public void requestDigest(String code, String market) {
        if (PatchProxy.proxy(new Object[]{code, market}, this, changeQuickRedirect, false, 78360, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null code, or one equal to stockCode, returns without sending a request.
        if (code == null || code == "" || this.stockCode.equals(code)) {
            return;
        }
        this.stockCode = code;
        this.market = market;
        // responseData is cleared so that parseData cannot reuse the previous stock's reply.
        this.responseData = null;
        Map<String, String> parameter = new HashMap<>();
        parameter.put("hqcode", this.stockCode);
        parameter.put("market", this.market);
        parameter.put("indicator", this.indicatorBuilder.toString());
        parameter.put("mhexincode", this.stockInfo.mHexinCode);
        String url = this.digestUrl;
        Map<String, Object> header = new HashMap<>();
        // Per-stock cache header, for example "CaibaoDigestListViewPager-600000" for code 600000.
        header.put("cache", "CaibaoDigestListViewPager-" + code);
        String userid = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(17));
        // The returned index is kept so that NotifyHttpFinish can compare it with each reply's
        // index.
        this.requestIndex = EQHttpManager.sendFormPost(new EQHttpReqContent(url), parameter, null, 8000, userid, header, this);
    }

    @Override
    public void NotifyHttpFinish(int nIndex, final Object rspData, int httpCode) {
        if (!PatchProxy.proxy(new Object[]{new Integer(nIndex), rspData, new Integer(httpCode)}, this, changeQuickRedirect, false, 78361, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // pageLoadState receives the HTTP code for every reply, before the index check.
            pageLoadState(httpCode);
            // A reply whose index is not the latest requestIndex is dropped, so a slow reply for
            // an earlier stock cannot overwrite the current one.
            if (nIndex == this.requestIndex && checkResponse(rspData, httpCode)) {
                this.responseData = (String) rspData;
                String str = this.responseData;
                // A body of "null" or "[]" means there is no data; the UI then shows the empty
                // state on the Handler's thread instead of parsing.
                if (str == null || str.equals("null") || this.responseData.equals("[]")) {
                    this.handler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78367, new Class[0], Void.TYPE).isSupported) {
                                CaibaoSummaryViewpager.this.setRefreshComplete();
                                CaibaoSummaryViewpager.this.values.clear();
                                CaibaoSummaryViewpager.this.contentLayout.setVisibility(View.GONE);
                                CaibaoSummaryViewpager.this.showNoDataTextView();
                            }
                        }
                    });
                    return;
                }
                // Parsing and view building run in updateRunnable on the Handler's thread.
                this.handler.post(this.updateRunnable);
            }
        }
    }

    /**
     * Returns true only for HTTP 200 with a non-empty body. A non-200 code shows the request-error
     * toast only while the network is connected, so failures while offline show no toast. A 200
     * with a null or empty body always shows the data-error toast.
     */
    private boolean checkResponse(Object rspData, int httpCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rspData, new Integer(httpCode)}, this, changeQuickRedirect, false, 78362, new Class[]{Object.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (200 != httpCode) {
            if (HXNetworkManager.isNetworkConnected()) {
                ToastUtil.showToast(getContext(), getResources().getString(R.string.http_request_error), 2000);
            }
            return false;
        } else if (rspData == null || rspData.toString().equals("")) {
            ToastUtil.showToast(getContext(), getResources().getString(R.string.http_data_error), 2000);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Runs after a non-empty reply: parses responseData into values, rebuilds the rows from models
     * and values, ends the refresh state and shows the content.
     */
    Runnable updateRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78366, new Class[0], Void.TYPE).isSupported) {
                CaibaoSummaryViewpager.this.parseData();
                CaibaoSummaryViewpager.this.listAdapter.setData(CaibaoSummaryViewpager.this.contentLayout, CaibaoSummaryViewpager.this.models, CaibaoSummaryViewpager.this.values);
                CaibaoSummaryViewpager.this.setRefreshComplete();
                CaibaoSummaryViewpager.this.contentLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Each array element is an object whose data field holds a JSON array as text, which is parsed
     * again; all inner values are appended in order into one list. Example:
     * [{"data":"[\"1.2\",\"null\"]"},{"data":"[\"\"]"}] yields values ["1.2", "--", "--"].
     */
    public void parseData() {
        // An empty or null responseData leaves values untouched.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78359, new Class[0], Void.TYPE).isSupported && !TextUtils.isEmpty(this.responseData)) {
            this.values.clear();
            try {
                JSONArray array = new JSONArray(this.responseData);
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    JSONArray subArray = new JSONArray(((JSONObject) array.get(i)).getString("data"));
                    for (int j = 0; j < subArray.length(); j++) {
                        String value = subArray.getString(j);
                        if (value.equals("null") || value.equals("")) {
                            value = "--";
                        }
                        this.values.add(value);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void clearUI() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78364, new Class[0], Void.TYPE).isSupported) {
            super.clearUI();
            // Resetting firstEnter makes the next refresh show the loading state again.
            this.firstEnter = true;
            // Models are cleared here and refilled by loadXmlModels on the next refreshPage.
            this.models.clear();
            this.values.clear();
            this.contentLayout.removeAllViews();
        }
    }

    @Override
    public int getNextFocusUpId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78363, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return super.getNextFocusUpId();
    }

    /**
     * Builds one row view per model directly into a given layout, without recycling. Group rows
     * and item rows use different layouts, and tapping either kind opens the detail frame.
     */
    public class CaibaoSummaryListAdapter {
        private static final int TYPE_GROUP = 0x1;
        private static final int TYPE_ITEM = 0x2;
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<FinancialXmlModel> models;
        /**
         * Set by setData and read by position alongside models.
         */
        private List<String> values;

        public CaibaoSummaryListAdapter() {
        }

        public abstract class BaseViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            protected Context context;
            protected View itemView;

            public abstract int getLayoutId();

            /**
             * getLayoutId is called from this constructor, before subclass field initializers run,
             * so it must return a constant and not depend on subclass fields.
             */
            public BaseViewHolder(Context context) {
                this.context = context;
                this.itemView = View.inflate(context, getLayoutId(), null);
            }

            public View getItemView() {
                return this.itemView;
            }
        }

        public class CaibaoGroupViewHolder extends BaseViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            LinearLayout moreLayout;
            /**
             * These initializers run after the super constructor has inflated itemView, so
             * findViewById has a view to search.
             */
            TextView nameView = ((TextView) this.itemView.findViewById(R.id.tv_group_name));
            TextView valueView = ((TextView) this.itemView.findViewById(R.id.tv_group_value));

            public CaibaoGroupViewHolder(Context context) {
                super(context);
                this.moreLayout = (LinearLayout) this.itemView.findViewById(R.id.ll_group_more);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_caibao_summary_group;
            }
        }

        public class CaibaoItemViewHolder extends BaseViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            TextView nameView = ((TextView) this.itemView.findViewById(R.id.tv_item_name));
            TextView valueView = ((TextView) this.itemView.findViewById(R.id.tv_item_value));

            public CaibaoItemViewHolder(Context context) {
                super(context);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_caibao_summary_item;
            }
        }

        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78372, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            List<FinancialXmlModel> list = this.models;
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        public int getItemViewType(int pos) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 78373, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // Type 1 marks a model with children, shown as a group row; a null model or a leaf
            // gives type 2, shown as an item row.
            if (this.models.get(pos) == null || !this.models.get(pos).hasChildren()) {
                return 2;
            }
            return 1;
        }

        /**
         * Builds a frame jump carrying stockInfo and the model's key and dispatches it through the
         * module manager. Leaves were given their parent's key in flattenModels, so tapping an
         * item opens the same detail as its group.
         */
        public void gotoDetail(FinancialXmlModel model) {
            if (!PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 78370, new Class[]{FinancialXmlModel.class}, Void.TYPE).isSupported) {
                EQAction action = new EQGotoFrameAction(1, 2723, false);
                EQParam param = new EQGotoParam(12, CaibaoSummaryViewpager.this.stockInfo);
                param.setValue(222, model.getKey());
                action.setParam(param);
                HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, action));
            }
        }

        public void setData(ViewGroup parentView, List<FinancialXmlModel> model, List<String> values) {
            if (!PatchProxy.proxy(new Object[]{parentView, model, values}, this, changeQuickRedirect, false, 78371, new Class[]{ViewGroup.class, List.class, List.class}, Void.TYPE).isSupported && parentView != null) {
                // Every call discards the existing rows and inflates all rows again.
                parentView.removeAllViews();
                this.models = model;
                this.values = values;
                if (model != null) {
                    // getItemCount reads the models just assigned, so the loop covers the whole
                    // new list.
                    for (int i = 0; i < getItemCount(); i++) {
                        BaseViewHolder viewHolder = createViewHolder(parentView, getItemViewType(i));
                        bindViewHolder(viewHolder, i);
                        if (viewHolder.getItemView() != null) {
                            parentView.addView(viewHolder.getItemView());
                        }
                    }
                }
            }
        }

        public void bindViewHolder(@NonNull BaseViewHolder holder, int pos) {
            if (!PatchProxy.proxy(new Object[]{holder, new Integer(pos)}, this, changeQuickRedirect, false, 78369, new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                // model is final so that the click listeners below can capture it.
                final FinancialXmlModel model = this.models.get(pos);
                if (holder instanceof CaibaoGroupViewHolder) {
                    CaibaoGroupViewHolder groupHolder = (CaibaoGroupViewHolder) holder;
                    groupHolder.nameView.setText(model.getTitle());
                    StringBuilder sb = new StringBuilder();
                    sb.append("（");
                    List<String> list = this.values;
                    // A group value is wrapped in full-width parentheses, for example "（12.5）"; a
                    // missing value shows "（--）".
                    if (list == null || pos >= list.size()) {
                        sb.append("--");
                    } else {
                        sb.append(this.values.get(pos));
                    }
                    sb.append("）");
                    groupHolder.valueView.setText(sb.toString());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 78374, new Class[]{View.class}, Void.TYPE).isSupported) {
                                CaibaoSummaryListAdapter.this.gotoDetail(model);
                            }
                        }
                    });
                } else if (holder instanceof CaibaoItemViewHolder) {
                    CaibaoItemViewHolder itemHolder = (CaibaoItemViewHolder) holder;
                    itemHolder.nameView.setText(this.models.get(pos).getTitle());
                    List<String> list2 = this.values;
                    // A missing item value shows an empty string rather than "--".
                    if (list2 == null || pos >= list2.size()) {
                        itemHolder.valueView.setText("");
                    } else {
                        itemHolder.valueView.setText(this.values.get(pos));
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 78375, new Class[]{View.class}, Void.TYPE).isSupported) {
                                CaibaoSummaryListAdapter.this.gotoDetail(model);
                            }
                        }
                    });
                }
            }
        }

        public BaseViewHolder createViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 78368, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
            if (result.isSupported) {
                return (BaseViewHolder) result.result;
            }
            // Type 1 gets the group layout; every other value falls through to an item row.
            if (viewType == 0x1) {
                return new CaibaoGroupViewHolder(parent.getContext());
            }
            return new CaibaoItemViewHolder(parent.getContext());
        }
    }

    /**
     * refreshPage calls this with its Boolean argument; true makes that refresh show the loading
     * state.
     */
    public void setFirstEnter(boolean enter) {
        this.firstEnter = enter;
    }
}
