/*
 * Builds the "more" button of a bottom toolbar and the popup grid of extra stock tools it opens.
 * The host passes tool keys to initMoreItems and context to initExtParam. clickItem creates one
 * MorePopManager the first time and reuses it after that, points it at the clicked stock, shows it
 * at the bottom and starts a remark request. The popup chooses a four-column grid or a two-row
 * sideways grid from the item count, animates the cells in, and maps each tapped key to analytics
 * and page jumps. Dismissing the popup cancels the remark request.
 */
package com.evtanix.ifind.market.detail.template.bottom.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.manager.ITTOHeadInfo;
import com.evtanix.ifind.market.detail.model.RemarkResult;
import com.evtanix.ifind.market.detail.newcurve.view.CurveEvent;
import com.evtanix.ifind.market.detail.template.bottom.adapter.MoreTTOBottomAdapter;
import com.evtanix.ifind.market.detail.template.bottom.callback.BaseTTOBottomItem;
import com.evtanix.ifind.market.detail.template.bottom.callback.OnMoreTTOBottomClickListener;
import com.evtanix.ifind.market.detail.template.bottom.callback.TTOBottomInterface;
import com.evtanix.ifind.market.manager.DefalutTemlateSelectedManager;
import com.evtanix.ifind.market.manager.StockPriceWarningManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.share.CastScreenManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.util.AnimatorUtil;
import com.evtanix.ifind.tool.util.manager.BasePopManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多
 */
public class MoreTTOBottomItem extends BaseTTOBottomItem<LinearLayout> {

    /**
     * Key sent to the "market" module to fetch the URL template for the "lhb" tool.
     */
    private static final String LHB_URL_KEY = "new_lhb_gg_url";
    /**
     * Column count of the vertical grid, used when there are at most WIDTH_CHANGE_COUNT items.
     */
    private static final int SPAN_COUNT = 4;
    /**
     * Row count of the horizontal grid, used above WIDTH_CHANGE_COUNT items; also the number of
     * halves parseMoreItems interleaves.
     */
    private static final int SPAN_COUNT_ROWS = 2;
    /**
     * Item-count threshold. With more than 8 items the list is reordered, the popup switches to
     * the two-row horizontal grid, and the entry animation uses its paired pattern.
     */
    private static final int WIDTH_CHANGE_COUNT = 8;
    /**
     * Hot-patch slot that PatchProxy.isSupport checks at the top of each method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private LinearLayout view;
    /**
     * Popup built on the first click that has items and reused afterwards. It stays null until
     * then, which is why destroy checks it.
     */
    private MorePopManager manager;
    /**
     * Keys of the popup tools. This same list object is handed to MorePopManager, so a refill in
     * initMoreItems changes what the popup's list holds. The popup's twoRowMode, however, keeps
     * the value computed at construction.
     */
    private List<String> moreItems;
    /**
     * Set from the "headInfo" argument; the "ccyk" tool reads the stock and price from it.
     */
    private ITTOHeadInfo headInfo;
    /**
     * Taken from the "controllerId" argument when that value is an Integer.
     */
    private int focusControllerId;

    public MoreTTOBottomItem(@NonNull Context context, @NonNull TTOBottomInterface bottomInterface) {
        super(context, bottomInterface);
    }

    /**
     * Built fresh for every show: full width, height wrapped to content, background dimmed to half
     * alpha.
     */
    private BasePopManager.PopParams initPopParams() {
        // When PatchProxy reports a patch for this method, the call is forwarded to the patch and
        // the body is skipped. Every method here starts with the same check.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 76887, new Class[0], BasePopManager.PopParams.class)) {
            return (BasePopManager.PopParams) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 76887, new Class[0], BasePopManager.PopParams.class);
        }
        BasePopManager.PopParams popParams = new BasePopManager.PopParams();
        popParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        popParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        popParams.backgroundAlpha = 0.5f;
        return popParams;
    }

    @Override
    public LinearLayout onCreateView(@NonNull Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 76881, new Class[]{Context.class}, LinearLayout.class)) {
            return (LinearLayout) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 76881, new Class[]{Context.class}, LinearLayout.class);
        }
        // Inflated without a parent and returned to the base class. The icon is fetched through
        // SkinManager so it follows the active skin.
        view = (LinearLayout) View.inflate(context, R.layout.item_tto_bottom_base, null);
        ((ImageView) view.findViewById(R.id.imageView_icon)).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.tto_bottom_more));
        ((TextView) view.findViewById(R.id.textView)).setText(getNameStringId());
        return view;
    }

    @Override
    public int getNameStringId() {
        return R.string.more;
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void clickItem(@NonNull EQBasicStockInfo stockInfo) {
        if (PatchProxy.isSupport(new Object[]{stockInfo}, this, changeQuickRedirect, false, 76884, new Class[]{EQBasicStockInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{stockInfo}, this, changeQuickRedirect, false, 76884, new Class[]{EQBasicStockInfo.class}, Void.TYPE);
            return;
        }
        super.clickItem(stockInfo);
        // With no items, nothing is reported and no popup is built, so the tap runs only the base
        // handling.
        if (moreItems == null || moreItems.size() == 0) {
            return;
        }

        // The tap is reported to the "ifind" module and as a standard analytics event before the
        // popup opens.
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, "af_shy_more"));
        sendStandardCbas("more", -1, null, true);

        // The popup is built once and keeps its adapter. A later click only swaps the stock it
        // acts on, and that stock also decides which responses NotifyHttpFinish accepts.
        if (manager == null) {
            manager = new MorePopManager(getContext(), stockInfo, moreItems);
            manager.setOnDismissListener(new BasePopManager.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 76888, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 76888, new Class[0], Void.TYPE);
                    } else {
                        // Dismissing cancels the remark request recorded for the popup's current
                        // stock.
                        manager.cancelRemarkRequest();
                    }
                }
            });
        } else {
            manager.stockInfo = stockInfo;
        }
        // requestRemark writes into maps that createContentView creates, so the content view must
        // exist before it runs; show is called first here.
        manager.show(getRootView(), initPopParams());
        manager.requestRemark();
    }

    /**
     * 解析一层或者两层
     */
    private void parseMoreItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 76883, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 76883, new Class[0], Void.TYPE);
            return;
        }
        // Lists of 8 or fewer keep their order for the four-column grid. Only longer lists are
        // reordered for the two-row layout.
        if (moreItems == null || moreItems.size() <= WIDTH_CHANGE_COUNT) {
            return;
        }
        // 当前为一层模式
        int middle = moreItems.size() % SPAN_COUNT_ROWS == 0 ? (moreItems.size() / SPAN_COUNT_ROWS) : (moreItems.size() / SPAN_COUNT_ROWS + 1);
        // Interleaves the first half with the second. Example with 9 keys a..i: middle = 9/2+1 =
        // 5, giving a f b g c h d i e. A horizontal GridLayoutManager with two spans fills each
        // column top to bottom, so the top row shows a b c d e and the bottom row f g h i, keeping
        // the original reading order.
        List<String> listR = new ArrayList<>(moreItems.size());
        for (int i = 0; i < middle; i++) {
            listR.add(moreItems.get(i));
            if ((i + middle) < moreItems.size()) {
                listR.add(moreItems.get(i + middle));
            }
        }
        // Refills the same list object in place rather than replacing it, so a MorePopManager
        // already holding it sees the new order.
        moreItems.clear();
        moreItems.addAll(listR);
    }

    @Override
    public void initExtParam(Map<String, Object> args) {
        if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 76885, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{args}, this, changeQuickRedirect, false, 76885, new Class[]{Map.class}, Void.TYPE);
            return;
        }
        // Null args leave both fields as they were. A missing entry or one of another type also
        // keeps the previous value.
        if (args != null) {
            Object headObj = args.get("headInfo");
            if (headObj instanceof ITTOHeadInfo) {
                headInfo = (ITTOHeadInfo) headObj;
            }
            Object controllerId = args.get("controllerId");
            if (controllerId instanceof Integer) {
                focusControllerId = (int) controllerId;
            }
        }
    }

    public void initMoreItems(List<String> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, 76882, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{items}, this, changeQuickRedirect, false, 76882, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // The list is kept and cleared rather than replaced, because the popup may already hold a
        // reference to it.
        if (moreItems == null) {
            moreItems = new ArrayList<>();
        } else {
            moreItems.clear();
        }
        // items must not be null, since ArrayList.addAll throws on a null collection.
        moreItems.addAll(items);
        // Reordering runs after every refill, so the stored order matches what the two-row grid
        // needs.
        parseMoreItems();
    }

    @Override
    public void notifyViewChange() {
    }

    @Override
    public void destroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 76886, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 76886, new Class[0], Void.TYPE);
            return;
        }
        super.destroy();
        // A manager exists only after a click with items, and only then is release called.
        if (manager != null) {
            manager.release();
        }
    }

    /**
     * Popup holding the tool grid for one stock. It also fetches and caches a per-stock remark and
     * turns each tapped key into an action. Its three maps link stock codes and HTTP request ids
     * in both directions, so responses and cancels can find their stock.
     */
    public class MorePopManager extends BasePopManager implements OnMoreTTOBottomClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        RecyclerView recyclerView;
        MoreTTOBottomAdapter adapter;
        private List<String> moreItems;
        /**
         * Maps a stock code to the remark text returned by the server. The "note" tool reads it
         * when opening the remark frame.
         */
        private HashMap<String, String> remarkMap;
        /**
         * Maps an HTTP request index to the stock code it was sent for; read when a response
         * arrives.
         */
        private HashMap<Integer, String> requestCodeMap;
        /**
         * Maps a stock code to the latest request id sent for it. A repeat request for the same
         * stock overwrites the entry, so cancelRemarkRequest reaches only the newest one.
         */
        private HashMap<String, Integer> requestIdMap;
        /**
         * Replaced by clickItem on each later click. Responses for any other stock are dropped by
         * comparing against it.
         */
        private EQBasicStockInfo stockInfo;
        private boolean twoRowMode;

        /**
         * Set once the grid's first global layout has run, which lets showPopupWindow replay the
         * entry animation on later shows.
         */
        private boolean layoutReady = false;

        MorePopManager(@NonNull Context context, EQBasicStockInfo stockInfo, List<String> moreItems) {
            super(context);
            this.stockInfo = stockInfo;
            this.moreItems = moreItems;
            // Example: 9 keys give true and a two-row horizontal grid; 8 keys give false and a
            // four-column grid.
            this.twoRowMode = moreItems.size() > WIDTH_CHANGE_COUNT ? true : false;
        }

        @Override
        public View createContentView(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 76889, new Class[]{Context.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 76889, new Class[]{Context.class}, View.class);
            }
            View rootView = View.inflate(context, R.layout.popwindow_bottom_more_container, null);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.more_recyclerView);
            adapter = new MoreTTOBottomAdapter(context, moreItems, stockInfo, this, twoRowMode);
            LinearLayoutManager manager;
            // Two-row mode uses a horizontal grid with SPAN_COUNT_ROWS rows that scrolls sideways,
            // matching the interleaved order from parseMoreItems. Otherwise it uses a vertical
            // grid with SPAN_COUNT columns.
            if (twoRowMode) {
                manager = new GridLayoutManager(getContext(), SPAN_COUNT_ROWS);
                manager.setOrientation(GridLayoutManager.HORIZONTAL);
            } else {
                manager = new GridLayoutManager(getContext(), SPAN_COUNT);
            }
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
            rootView.findViewById(R.id.btn_more_cancel).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 76904, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 76904, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    //踢出关闭事件
                    sendStandardCbas("cancel", -1, stockInfo, true);
                    // The detailed cancel event needs stock fields, so it is sent only when a
                    // stock is set. The standard event above goes out either way.
                    if (stockInfo != null) {
                        new NewCBASBuilder().addParam("secCode",stockInfo.mHexinCode)
                                .addParam("marketId",stockInfo.mMarket)
                                .addParam("stock",stockInfo.mStockCode)
                                .addParam("itemName",stockInfo.mStockName)
                                .send("fenShi_toolBox_cancel", Action.CLICK,false);
                    }
                    HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4098, "af_shy_more_qx"));
                    dismiss();
                }
            });
            // The first layout pass is the earliest point at which the grid has child views to
            // animate.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onGlobalLayout() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 76905, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 76905, new Class[0], Void.TYPE);
                        return;
                    }
                    // Removed inside the callback so the animation runs on the first layout only.
                    // Without this, every relayout would restart it.
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    layoutReady = true;
                    animateItemsIn(recyclerView);
                }
            });
            // The maps are created with the content view, so requestRemark and cancelRemarkRequest
            // work only after this method has run.
            remarkMap = new HashMap<>();
            requestCodeMap = new HashMap<>();
            requestIdMap = new HashMap<>();
            return rootView;
        }

        @Override
        public void showPopupWindow(View targetView, PopupWindow pop) {
            if (PatchProxy.isSupport(new Object[]{targetView, pop}, this, changeQuickRedirect, false, 76890, new Class[]{View.class, PopupWindow.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{targetView, pop}, this, changeQuickRedirect, false, 76890, new Class[]{View.class, PopupWindow.class}, Void.TYPE);
                return;
            }
            // 在底部显示
            pop.showAtLocation(targetView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // On the first show the grid is not laid out yet, so the layout listener starts the
            // animation. On later shows the flag is already set and the animation starts here.
            if (layoutReady) {
                animateItemsIn(recyclerView);
            }
        }

        @Override
        public void onBeanClick(@NonNull MoreTTOBottomAdapter.Bean bean) {
            if (PatchProxy.isSupport(new Object[]{bean}, this, changeQuickRedirect, false, 76891, new Class[]{MoreTTOBottomAdapter.Bean.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{bean}, this, changeQuickRedirect, false, 76891, new Class[]{MoreTTOBottomAdapter.Bean.class}, Void.TYPE);
                return;
            }
            // Each tap is reported first. Keys not matched below do nothing more and leave the
            // popup open.
            String key = bean.getKey();
            reportItemCbas(bean);
            if ("ccyk".equals(key)) {
                CbasModel cbasModel = new CbasModel("af_shy_more_ccyk", new CbasJumpPageModel(String.valueOf(5236)));
                HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4098, cbasModel));
                MoreTTOBottomItem.this.sendStandardCbas("chicangyingkui", 5236, stockInfo, true);
                // The "get_user_info_temp" result is unboxed to a boolean. False leads to frame
                // 5236 with the head stock; true leads to an activity jump.
                boolean isLogin = (boolean) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(6, "get_user_info_temp"));
                if (!isLogin) {
                    EQAction action = new EQGotoFrameAction(1, 5236, false);
                    EQParam param = null;
                    if(headInfo != null){
                        if(headInfo.getStockInfo() != null) {
                            // The head's price is written into its stock object before that object
                            // is passed on, so the target frame receives the price shown in the
                            // head.
                            headInfo.getStockInfo().mPrice = headInfo.getPirce();
                        }
                        param = new EQParam(1, headInfo.getStockInfo());
                    }
                    // Without headInfo the action is sent with a null param.
                    action.setParam(param);
                    HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, action));
                } else {
                    EQGotoActivityAction action = new EQGotoActivityAction(1,0,false);
                    HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, action));
                }
                dismiss();
            } else if ("dzjy".equals(key)) {
                MoreTTOBottomItem.this.sendStandardCbas("dazongjiaoyi", 5400, stockInfo, true);
                openGotoFrame("af_shy_more_dzjy", 1, 5400, stockInfo, 1);
            } else if ("lhb".equals(key)) {
                MoreTTOBottomItem.this.sendStandardCbas("longhubang", 5058, stockInfo, true);
                ModuleEvent event = new ModuleEvent(3, LHB_URL_KEY);
                event.putExtra("get_url", "get_url_complete");
                String url = (String) HxModuleManager.getInstance().getResult("market", event);
                // The template from the "market" module is filled with market id, stock code and
                // name, in that order.
                url = String.format(url, stockInfo.getMarketId(), stockInfo.mStockCode, stockInfo.mStockName);
                AppProvider.instance.jumpToNewLhb(getContext(), null, url);
                dismiss();
            } else if ("setting".equals(key)) {
                dismiss();
                MoreTTOBottomItem.this.getBottomInterface().execute(new CurveEvent(1015));
            } else if ("note".equals(key)) {
                MoreTTOBottomItem.this.sendStandardCbas("wodebiji", -1, null, true);
                // Same boolean query as ccyk. True shows the loading state and jumps to an
                // activity; false opens frame 5402 with the stock and its cached remark.
                boolean isLogin = (boolean) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(6, "get_user_info_temp"));
                if (isLogin) {
                    MoreTTOBottomItem.this.getBottomInterface().setLoadingVisible(true);
                    EQGotoActivityAction action = new EQGotoActivityAction(1,0,false);
                    HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, action));
                    dismiss();
                } else {
                    RemarkResult remark = new RemarkResult();
                    remark.stockInfo = stockInfo;
                    // The cached remark is present only if the request started by clickItem has
                    // come back successfully; otherwise source is null.
                    remark.source = remarkMap.get(stockInfo.mStockCode);
                    openGotoFrame("af_shy_more_bzl", 1, 5402, remark, 102);
                }

            } else if ("fenshiShare".equals(key)) {
                dismiss();
                MoreTTOBottomItem.this.sendStandardCbas("fenxiang", -1, null, true);
                MoreTTOBottomItem.this.getBottomInterface().showShareDialog(null, 2);
            } else if ("gqzy".equals(key)) {
                dismiss();
                openPledgePage();
            } else if ("sysl".equals(key)) {
                // The sysl URL is filled with code and name, while the lshk URL below is used as
                // configured. openBrowserPage reports the cbas id and dismisses the popup.
                String url = MarketUtil.getUrlByKey("shangyusaolei_index_url");
                url = String.format(url, stockInfo.mStockCode, stockInfo.mStockName);
                openBrowserPage(getContext().getResources().getString(R.string.bottom_sysl), url, "shangyusaolei");
            } else if ("lshk".equals(key)) {
                String url = MarketUtil.getUrlByKey("lishihuikan_index_url");
                openBrowserPage(getContext().getResources().getString(R.string.bottom_lshk), url, "lishihuikan");
            } else if ("jeton".equals(key)) {
                dismiss();
                MoreTTOBottomItem.this.sendStandardCbas("choumafenbu", -1, stockInfo, true);
                MoreTTOBottomItem.this.getBottomInterface().execute(new CurveEvent(1016));
            } else if ("zsyc".equals(key)) {
                dismiss();
                MoreTTOBottomItem.this.sendStandardCbas("zoushiyuce", 11128, stockInfo, true);
                openGotoFrame("af_shy_more_zsyc", 1, 11128, stockInfo, 1);
            } else if ("castScreen".equals(key)) {
                dismiss();
                CastScreenManager.Companion.getInstance().castStock(stockInfo);
            } else if ("gjyj".equals(key)) {
                dismiss();
                openPriceWarning();
            } else if ("stockForm".equals(key)) {
                dismiss();
                MoreTTOBottomItem.this.sendStandardCbas("xingtaixuangu", 5389, stockInfo, true);
                // Unlike openGotoFrame, this action goes straight to AppProvider.startPage and is
                // marked to be added to the stack directly.
                EQGotoPageNaviAction action = new EQGotoPageNaviAction(1, 5389, 2835);
                action.setAddToStackDirect(true);
                action.setParam(new EQGotoParam(1, stockInfo));
                AppProvider.instance.startPage(getContext(), action);
            } else if ("drawLine".equals(key)) {
                dismiss();
                MoreTTOBottomItem.this.sendStandardCbas("huaxian", -1, stockInfo, true);
                MoreTTOBottomItem.this.getBottomInterface().execute(new CurveEvent(1017));
            }
        }

        private void openPriceWarning() {
            // 个股预警
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 76893, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 76893, new Class[0], Void.TYPE);
                return;
            }
            // Reports the "yujing" event and hands the current stock to StockPriceWarningManager.
            // The caller has already dismissed the popup.
            sendStandardCbas("yujing", 2804, null, true);
            StockPriceWarningManager.openStockWarning(getContext(), stockInfo);
        }

        /*打开个股权质页*/
        private void openPledgePage() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 76894, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 76894, new Class[0], Void.TYPE);
                return;
            }
            sendStandardCbas("guquanzhiya", 2804, null, true);
            EQAction action = new EQGotoFrameAction(1, 2804);
            String url = MarketUtil.getUrlByKey("pledge_of_stock_rights2");
            // Nothing opens when the configured URL is empty or no stock is set. The popup is
            // already closed by the caller, so the tap then only reports.
            if (!TextUtils.isEmpty(url)) {
                EQBasicStockInfo itemStock = stockInfo;
                if (itemStock != null) {
                    // The URL is filled with the stock code, then the market.
                    url = String.format(url, itemStock.mStockCode, itemStock.mMarket);
                    CommonBrowserEnity entity = CommonBrowserUtil.createWithTitle(null, url);
                    entity.from = "client_jump";
                    entity.isTitleShare = true;
                    entity.layertype = 1;
                    entity.cbasId = "guquanzhiya";
                    entity.shareCbasId = "guquanzhiya.fx";
                    // The browser entity is passed as param type 19, the same wrapping
                    // openBrowserPage uses.
                    action.setParam(new EQGotoParam(19, entity));
                    AppProvider.instance.startPage(getContext(), action);
                }
            }
        }

        public void openBrowserPage(String title, String url, String cbasId) {
            if (PatchProxy.isSupport(new Object[]{title, url, cbasId}, this, changeQuickRedirect, false, 76900, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{title, url, cbasId}, this, changeQuickRedirect, false, 76900, new Class[]{String.class, String.class, String.class}, Void.TYPE);
                return;
            }
            // Opens a web page with the given title in frame 2804. It reports cbasId first when
            // that is not empty and dismisses the popup at the end.
            if (!TextUtils.isEmpty(cbasId)) {
                MoreTTOBottomItem.this.sendStandardCbas(cbasId, 2804, null, true);
            }
            CommonBrowserEnity entity = CommonBrowserUtil.createWithTitle(title, url);
            entity.cbasId = cbasId;
            entity.layertype = 1;
            EQAction action = new EQGotoFrameAction(1, 2804, false);
            action.setParam(new EQGotoParam(19, entity));
            AppProvider.instance.startPage(getContext(), action);
            dismiss();
        }

        private void handleRemarkResult(RemarkResult remark) {
            if (PatchProxy.isSupport(new Object[]{remark}, this, changeQuickRedirect, false, 76899, new Class[]{RemarkResult.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{remark}, this, changeQuickRedirect, false, 76899, new Class[]{RemarkResult.class}, Void.TYPE);
                return;
            }
            // 保存到本地
            if (remark != null) {
                if (remark.title != null && !remark.title.equals("0")) {
                    ToastUtil.showTextToastOnMain(getContext(), remark.content, 2000);
                } else {
                    // Keyed by the current stock, which NotifyHttpFinish has just checked against
                    // the response's stock.
                    remarkMap.put(stockInfo.mStockCode, remark.source);
                }
            }
        }

        private RemarkResult parseRemarkResult(String json) {
            if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 76898, new Class[]{String.class}, RemarkResult.class)) {
                return (RemarkResult) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 76898, new Class[]{String.class}, RemarkResult.class);
            }
            // Reads errno, error and data.remark into title, content and source. On a parse
            // failure the exception is printed, and fields read before the failure keep their
            // values. So a reply without data still yields title and content, with a null source.
            RemarkResult remark = new RemarkResult();
            try {
                JSONObject jsonObj = new JSONObject(json);
                remark.title = jsonObj.getString("errno");
                remark.content = jsonObj.getString("error");
                remark.source = jsonObj.getJSONObject("data").getString("remark");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return remark;
        }

        void requestRemark() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 76896, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 76896, new Class[0], Void.TYPE);
                return;
            }
            // Remarks are fetched only when this query returns false; when it returns true,
            // nothing is sent.
            boolean isLogin = (boolean) HxModuleManager.getInstance().getResult("ifind",new ModuleEvent(6, "get_user_info_temp"));
            if (!isLogin) {
                // URL template from the "market" module, filled with the stock code.
                String url = (String) HxModuleManager.getInstance().getResult("market",new ModuleEvent(3, "gg_remark_request"));
                url = String.format(url, stockInfo.mStockCode);
                // Captured before sending so the callback can still tell which stock the request
                // was for.
                final String requestStockCode = stockInfo.mStockCode;
                String userInfo = (String) HxModuleManager.getInstance().getResult("ifind",new ModuleEvent(17));
                // POST carrying the user info string from the "ifind" module. The returned id is
                // recorded in both maps below.
                int requestCode = EQHttpManager.sendPost(new
                        EQHttpReqContent("gg_remark_request", url), null, 15000, userInfo, new IHttpNofity() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void NotifyHttpFinish(int index, Object response, int statusCode) {
                        if (PatchProxy.isSupport(new Object[]{new Integer(index), response, new Integer(statusCode)}, this, changeQuickRedirect, false, 76906, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{new Integer(index), response, new Integer(statusCode)}, this, changeQuickRedirect, false, 76906, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE);
                            return;
                        }
                        // The index-to-code map is filled only after sendPost returns, so a
                        // callback arriving before that falls back to the captured code.
                        String code = requestCodeMap.get(index);
                        if (code == null) {
                            code = requestStockCode;
                        }
                        // A response for a stock other than the one now shown is dropped. Example:
                        // a slow reply for stock A arrives after clickItem switched to stock B.
                        if (TextUtils.equals(code, stockInfo.mStockCode)) {
                            // Only status 200 with a non-empty body is parsed. Any other status
                            // shows the timeout toast.
                            if (statusCode == 200) {
                                String json = (String) response;
                                if (json != null && json.length() > 0) {
                                    RemarkResult remark = parseRemarkResult(json);
                                    handleRemarkResult(remark);
                                }
                            } else {
                                ToastUtil.showTextToastOnMain(getContext(), getResources().getString(R.string.lhb_time_out), 2000);
                            }
                        }
                    }

                    @Override
                    public HttpEntity getRequestParams(int i) {
                        return null;
                    }

                    @Override
                    public Object onParse(int i, String s) {
                        return null;
                    }

                    @Override
                    public Object onProcessControl(int i) {
                        return null;
                    }
                });

                requestCodeMap.put(requestCode, stockInfo.mStockCode);
                requestIdMap.put(stockInfo.mStockCode, requestCode);
            }
        }

        void cancelRemarkRequest() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 76897, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 76897, new Class[0], Void.TYPE);
                return;
            }
            // Cancels only the request recorded for the current stock code. Requests for earlier
            // stocks and all map entries stay in place.
            if (requestIdMap.get(stockInfo.mStockCode) != null) {
                EQHttpManager.cancelHttpRequest(requestIdMap.get(stockInfo.mStockCode));
            }
        }

        private void reportItemCbas(@NonNull MoreTTOBottomAdapter.Bean bean) {
            if (PatchProxy.isSupport(new Object[]{bean}, this, changeQuickRedirect, false, 76892, new Class[]{MoreTTOBottomAdapter.Bean.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{bean}, this, changeQuickRedirect, false, 76892, new Class[]{MoreTTOBottomAdapter.Bean.class}, Void.TYPE);
                return;
            }
            // Sends the toolbox click event with the stock identifiers and the tapped item's title
            // text. It is skipped when no stock is set.
            if (stockInfo != null) {
                new NewCBASBuilder()
                        .addParam("secCode",stockInfo.mHexinCode)
                        .addParam("marketId",stockInfo.mMarket)
                        .addParam("stock",stockInfo.mStockCode)
                        .addParam("itemName",stockInfo.mStockName)
                        .addParam("type", getContext().getResources().getString(bean.getTitleRes()))
                        .send("fenShi_toolBox_gongneng", Action.CLICK,false);
            }
        }

        private void animateItemsIn(ViewGroup container) {
            if (PatchProxy.isSupport(new Object[]{container}, this, changeQuickRedirect, false, 76903, new Class[]{ViewGroup.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{container}, this, changeQuickRedirect, false, 76903, new Class[]{ViewGroup.class}, Void.TYPE);
                return;
            }
            // Starts a slide-and-fade on each laid-out child, not each item. Each animator gets
            // the offsets as they stand before this child's update, so any growth shows from the
            // next child on.
            int count = container.getChildCount();
            int tranX = 0;
            int tranY = -10;
            int cycle;
            int coe;
            for (int i = 0; i < count; i++) {
                AnimatorUtil.createSlideFadeAnimator(container.getChildAt(i), tranX, tranY).start();
                // Paired mode, used above 8 children. coe is i/2, and only even i update the
                // offsets. Example with 10 children: 0 to 2 get (0,-10), 3 and 4 get (50,-20), 5
                // and 6 get (150,-40), 7 and 8 get (300,-70), and 9 gets (500,-110).
                if (count > WIDTH_CHANGE_COUNT) {
                    cycle = SPAN_COUNT_ROWS;
                    coe = i / cycle;
                    if (i % cycle != 0) continue;
                } else {
                    // Grid mode: coe is the column index i%4, and the fourth column resets the
                    // offsets for the next row. Each row's columns get (0,-10), (0,-10), (50,-20),
                    // (150,-40).
                    cycle = SPAN_COUNT;
                    coe = i % cycle;
                    if (coe == SPAN_COUNT - 1) {
                        tranY = -10;
                        tranX = 0;
                        continue;
                    }
                }
                // Growth is cumulative. Adding coe*50 after columns 1 and 2 moves tranX from 0 to
                // 50 to 150.
                tranX += coe * 50;
                tranY -= coe * 10;
            }
        }

        /**
         * Maps a stock's type to the one used for templates. A TTOF_GZ stock is looked up by hexin
         * code, then forced to TTOF_HS for markets "48", "104", "120", "216", "32", "16" or "144".
         * It becomes TTOF_HK for market "88" with code "HSI.GI". TTOF_SB becomes TTOF_HS, and a
         * null type becomes TTOF_GZ.
         */
        private IStockType.TTOFstockType resolveStockType(EQBasicStockInfo stockInfo) {
            if (PatchProxy.isSupport(new Object[]{stockInfo}, this, changeQuickRedirect, false, 76895, new Class[]{EQBasicStockInfo.class}, IStockType.TTOFstockType.class)) {
                return (IStockType.TTOFstockType) PatchProxy.accessDispatch(new Object[]{stockInfo}, this, changeQuickRedirect, false, 76895, new Class[]{EQBasicStockInfo.class}, IStockType.TTOFstockType.class);
            }
            IStockType.TTOFstockType realStockType = stockInfo.stockType;
            if (IStockType.TTOFstockType.TTOF_GZ == realStockType) {
                String mHexinCode = stockInfo.getmHexinCode();
                String mMarket = stockInfo.getmMarket();
                // An empty hexin code is only logged; the lookup still runs with it.
                if (TextUtils.isEmpty(mHexinCode)) {
                    Log.e("StockGroupInfo", "hexinCode is null");
                }
                realStockType = DefalutTemlateSelectedManager.getStockTypeByIndexCode(mHexinCode);
                // The market checks override the lookup result. For example, market "16" gives
                // TTOF_HS whatever the lookup returned.
                if ("48".equals(mMarket) || "104".equals(mMarket) ||
                        "120".equals(mMarket) || "216".equals(mMarket) || "32".equals(mMarket) ||
                        "16".equals(mMarket) || "144".equals(mMarket)) {
                    realStockType = IStockType.TTOFstockType.TTOF_HS;
                } else if ("88".equals(mMarket) && "HSI.GI".equals(mHexinCode)) {
                    realStockType = IStockType.TTOFstockType.TTOF_HK;
                }
            } else if (IStockType.TTOFstockType.TTOF_SB == realStockType) {
                realStockType = IStockType.TTOFstockType.TTOF_HS;
            } else if (realStockType == null) {
                // 无类型时按指数处理
                realStockType = IStockType.TTOFstockType.TTOF_GZ;
            }
            return realStockType;
        }

        /**打开一个界面*/
        public void openGotoFrame(String cbas, int eventType, int frameId, Object param, int paramType) {
            if (PatchProxy.isSupport(new Object[]{cbas, new Integer(eventType), new Integer(frameId), param, new Integer(paramType)}, this, changeQuickRedirect, false, 76901, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{cbas, new Integer(eventType), new Integer(frameId), param, new Integer(paramType)}, this, changeQuickRedirect, false, 76901, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // A null cbas skips the page-jump event, but the jump is dispatched either way and the
            // popup is then dismissed. For example, "dzjy" passes frame 5400 with the stock as
            // param type 1.
            if (cbas != null) {
                CbasModel cbasModel = new CbasModel(cbas, new CbasJumpPageModel(String.valueOf(frameId)));
                HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4098, cbasModel));
            }
            EQAction action = new EQGotoFrameAction(eventType, frameId, false);
            action.setParam(new EQParam(paramType, param));
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, action));
            dismiss();
        }

        private String getCurrentTimeText() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 76902, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 76902, new Class[0], String.class);
            }
            // Formats the current time as yyyy/MM/dd HH:mm in the CHINA locale. A new formatter is
            // built on each call, so no formatter state is shared.
            long time = System.currentTimeMillis();
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
            return format.format(new Date(time));
        }
    }
}
