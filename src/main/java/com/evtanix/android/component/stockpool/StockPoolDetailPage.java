/*
 * Shows one stock pool for a chosen date. parseRuntimeParam sets the pool id, display mode and an
 * optional date. onForeground fetches the pool's available dates, and their callback calls
 * requestPoolData, which loads the stock list and the extension data (prepared pool, hold records,
 * successful cases) into the child views. Picking a date in the calendar dialog stores it and
 * loads the pool data again. Two StockPoolHangqingClient instances feed updated lists back into
 * the stock list and the prepared pool; they are replaced on each load, stopped in the background
 * and requested again in the foreground.
 */
package com.evtanix.android.component.stockpool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solnedex.calendar.component.CalendarState;
import com.solnedex.calendar.model.CalendarDate;
import com.solnedex.calendar.view.CalendarDateSelectView;
import com.evtanix.android.component.ComponentPage;
import com.evtanix.android.component.client.StockPoolHangqingClient;
import com.evtanix.android.component.robot.trade.BlockTitleLabelView;
import com.evtanix.android.moneyshot.R;
import com.evtanix.android.ui.TitleBarStruct;
import com.evtanix.app.event.action.EQGotoFrameAction;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.finance.master.EqParamUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.retrofit.MessageRxCallback;
import com.evtanix.retrofit.XferNetService;
import com.evtanix.retrofit.bean.stockpool.StockPoolData;
import com.evtanix.retrofit.bean.stockpool.StockPoolExt;
import com.evtanix.util.Log;
import com.evtanix.util.NumberUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class StockPoolDetailPage extends ComponentPage implements View.OnClickListener {
    /**
     * Read by PatchProxy.proxy at the top of each method; when the result reports isSupported, the
     * method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "StockPoolDetailPage";

    /**
     * Set by parseRuntimeParam, either taken directly from the param value or built from its
     * poolid, pool_name, product and buy_sell_date entries; setTitleBar reads the pool name from
     * it.
     */
    private PoolPageJumpModel jumpModel;
    private String poolId = null;
    /**
     * Date string sent with both pool requests; it is null until the runtime param supplies
     * buy_sell_date, the calendar reply picks the latest date, or the user selects one.
     */
    private String selectedDate = null;
    /**
     * Copied from the jump model's product value; 1, which is also the default, shows only the
     * successful-case section (see updateLabelVisibility).
     */
    private int displayMode = 1;
    /**
     * Null means the dates are not loaded yet, which onForeground uses to decide whether to
     * request them; it also seeds the calendar dialog's state.
     */
    private List<CalendarDate> calendarDates;

    private StockPoolDetailView detailView;
    private StockPoolPreparedPoolView preparedPoolView;
    private StockPoolHoldStockRecordView holdStockRecordView;
    private StockPoolSuccessfulCaseView successfulCaseView;

    private BlockTitleLabelView preparePoolLabel;
    private BlockTitleLabelView holdRecordLabel;
    private BlockTitleLabelView successfulCaseLabel;
    private CalendarDateSelectView dateSelectView;

    /**
     * Feeds updated lists into detailView; a new one replaces it on every successful stock list
     * request.
     */
    private StockPoolHangqingClient detailClient;
    /**
     * Same role for the prepared-pool list; a new one replaces it on every successful extension
     * request.
     */
    private StockPoolHangqingClient preparedPoolClient;
    /**
     * Kept in step with onForeground and onBackground so that a client created while the page is
     * hidden can be stopped right after its first request.
     */
    private boolean isPageForeground = false;

    public StockPoolDetailPage(Context context) {
        super(context);
    }

    public StockPoolDetailPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockPoolDetailPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33629, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The date picker opens from the dateView inside the main pool label; the dialog is
        // created on the first tap and reused on later taps.
        BlockTitleLabelView labelView = findViewById(R.id.stockPoolLabel);
        View dateContainer = labelView.findViewById(R.id.dateView);
        dateContainer.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33641, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (StockPoolDetailPage.this.dateSelectView == null) {
                    StockPoolDetailPage.this.dateSelectView = new CalendarDateSelectView(StockPoolDetailPage.this.getContext());
                    StockPoolDetailPage.this.dateSelectView.setOnCalendarDateSelectedListener(new CalendarDateSelectView.OnCalendarDateSelectedListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onDateSelected(CalendarDate date) {
                            if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 33642, new Class[]{CalendarDate.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The chosen date replaces selectedDate, and both pool requests are
                            // sent again for it.
                            StockPoolDetailPage.this.selectedDate = date.getString();
                            StockPoolDetailPage.this.requestPoolData();
                        }
                    });
                }
                // The dialog state is rebuilt before every show from the current selectedDate and
                // the loaded calendarDates, so it reflects a date set by an earlier selection or
                // by the calendar reply.
                StockPoolDetailPage.this.dateSelectView.setCalendarState(new CalendarState(CalendarDate.parse(StockPoolDetailPage.this.selectedDate), StockPoolDetailPage.this.calendarDates));
                StockPoolDetailPage.this.dateSelectView.show();
            }
        });
        this.preparePoolLabel = (BlockTitleLabelView) findViewById(R.id.preparePoolLabel);
        this.holdRecordLabel = (BlockTitleLabelView) findViewById(R.id.holdRecordLabel);
        this.successfulCaseLabel = (BlockTitleLabelView) findViewById(R.id.successfulCaseLabel);
        // These listeners apply only until the extension data arrives; then updateLabelArrow adds
        // or removes each one according to its list size.
        this.preparePoolLabel.setOnClickListener(this);
        this.holdRecordLabel.setOnClickListener(this);
        this.successfulCaseLabel.setOnClickListener(this);
        this.detailView = (StockPoolDetailView) findViewById(R.id.stockPoolDetail);
        this.preparedPoolView = (StockPoolPreparedPoolView) findViewById(R.id.preparePool);
        this.holdStockRecordView = (StockPoolHoldStockRecordView) findViewById(R.id.holdRecord);
        this.successfulCaseView = (StockPoolSuccessfulCaseView) findViewById(R.id.successfulCase);
        // The page starts in the loading state and leaves it only through showContentView in the
        // stock list success callback or through the network error view.
        showSourceLoadingView();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33632, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        this.isPageForeground = true;
        // After a failed date request, calendarDates stays null, so the next foreground tries
        // again; after a success, later foregrounds only resume the clients.
        if (this.calendarDates == null) {
            requestCalendarDates();
        }
        StockPoolHangqingClient client = this.detailClient;
        // Only stopped clients are restarted, whether onBackground stopped them or requestPoolData
        // stopped them at creation, so a running client is not requested twice.
        if (client != null && client.isStopped()) {
            this.detailClient.request();
        }
        StockPoolHangqingClient preparedClient = this.preparedPoolClient;
        if (preparedClient != null && preparedClient.isStopped()) {
            this.preparedPoolClient.request();
        }
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33633, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
        // Cleared before stopping the clients, so a reply that lands while hidden also stops its
        // freshly created client.
        this.isPageForeground = false;
        StockPoolHangqingClient client = this.detailClient;
        if (client != null) {
            client.stop();
        }
        StockPoolHangqingClient preparedClient = this.preparedPoolClient;
        if (preparedClient != null) {
            preparedClient.stop();
        }
    }

    @Override
    public void onNetworkErrorRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33634, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onNetworkErrorRetry();
        // A retry runs the full chain again: dates first, then pool data from their success
        // callback.
        showSourceLoadingView();
        requestCalendarDates();
    }

    private void requestCalendarDates() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33635, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The nested map reply is turned into CalendarDate entries by
        // StockPoolUtils.toCalendarDates and stored before any pool request is made.
        XferNetService.requestPoolDates(this.poolId, new MessageRxCallback<Map<String, Map<String, List<String>>>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(int errcode, String errmsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errcode), errmsg}, this, changeQuickRedirect, false, 33644, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failure here shows the network error view, from which a retry reloads the
                // dates.
                super.onFailure(errcode, errmsg);
                StockPoolDetailPage.this.showNetworkErrorView();
            }

            @Override
            public void onSuccess(Map<String, Map<String, List<String>>> map) {
                if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 33643, new Class[]{Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                StockPoolDetailPage.this.calendarDates = StockPoolUtils.toCalendarDates(map);
                // Without a preset date, default to the latest available one
                if (StockPoolDetailPage.this.selectedDate == null && StockPoolDetailPage.this.calendarDates != null && StockPoolDetailPage.this.calendarDates.size() > 0) {
                    // Sorting puts the latest date last; for example, dates received as the 3rd,
                    // 1st and 2nd sort to 1st, 2nd, 3rd, and the 3rd becomes selectedDate.
                    Collections.sort(StockPoolDetailPage.this.calendarDates);
                    StockPoolDetailPage stockPoolDetailPage = StockPoolDetailPage.this;
                    stockPoolDetailPage.selectedDate = ((CalendarDate) stockPoolDetailPage.calendarDates.get(StockPoolDetailPage.this.calendarDates.size() - 1)).getString();
                }
                // Pool data is requested even when no date could be chosen, and in that case
                // selectedDate stays null in both requests.
                StockPoolDetailPage.this.requestPoolData();
            }
        });
    }

    private void requestPoolData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The stock list and extension requests are sent together and handled separately; only a
        // stock list failure switches the page to the network error view.
        XferNetService.requestPoolStocks(this.poolId, this.selectedDate, new MessageRxCallback<List<StockPoolData>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(int errcode, String errmsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errcode), errmsg}, this, changeQuickRedirect, false, 33646, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(errcode, errmsg);
                StockPoolDetailPage.this.showNetworkErrorView();
            }

            @Override
            public void onSuccess(List<StockPoolData> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 33645, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(list);
                // The reply is shown at once, and then a new client is built over the same list so
                // that later updates redraw detailView.
                StockPoolDetailPage.this.detailView.updateDetailView(list);
                // The old client is stopped before it is replaced, so only the newest client keeps
                // updating detailView.
                if (StockPoolDetailPage.this.detailClient != null) {
                    StockPoolDetailPage.this.detailClient.stop();
                }
                StockPoolDetailPage.this.detailClient = new StockPoolHangqingClient(list, new StockPoolHangqingClient.OnStockPoolDataReceiveListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onStockPoolDataReceive(List updatedList) {
                        if (PatchProxy.proxy(new Object[]{updatedList}, this, changeQuickRedirect, false, 33647, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        StockPoolDetailPage.this.detailView.updateDetailView(updatedList);
                    }
                });
                // The new client is always requested first; if the page is hidden it is stopped at
                // once, which leaves it stopped so onForeground will request it again.
                StockPoolDetailPage.this.detailClient.request();
                if (!StockPoolDetailPage.this.isPageForeground) {
                    StockPoolDetailPage.this.detailClient.stop();
                }
                // Only this callback moves the page to its content view; the extension reply never
                // does.
                StockPoolDetailPage.this.showContentView();
            }
        });
        // On failure, the extension data is only logged and passed to the base callback, so the
        // three sections keep whatever they showed before.
        XferNetService.requestPoolExt(this.poolId, this.selectedDate, new MessageRxCallback<StockPoolExt>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(int errcode, String errmsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errcode), errmsg}, this, changeQuickRedirect, false, 33649, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.debug(StockPoolDetailPage.TAG, "onSuccess:");
                super.onFailure(errcode, errmsg);
            }

            @Override
            public void onSuccess(StockPoolExt stockPoolExt) {
                if (PatchProxy.proxy(new Object[]{stockPoolExt}, this, changeQuickRedirect, false, 33648, new Class[]{StockPoolExt.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(stockPoolExt);
                Log.info(StockPoolDetailPage.TAG, "onSuccess:");
                // The prepared pool goes through the same sequence as the stock list: show the
                // list, stop and replace the client, request it, then stop it if the page is
                // hidden.
                StockPoolDetailPage.this.preparedPoolView.updateContentView(stockPoolExt.getPreparedPool());
                StockPoolDetailPage preparedPage = StockPoolDetailPage.this;
                preparedPage.updateLabelArrow(preparedPage.preparePoolLabel, stockPoolExt.getPreparedPool());
                if (StockPoolDetailPage.this.preparedPoolClient != null) {
                    StockPoolDetailPage.this.preparedPoolClient.stop();
                }
                StockPoolDetailPage.this.preparedPoolClient = new StockPoolHangqingClient(stockPoolExt.getPreparedPool(), new StockPoolHangqingClient.OnStockPoolDataReceiveListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onStockPoolDataReceive(List list) {
                        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 33650, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        StockPoolDetailPage.this.preparedPoolView.updateContentView(list);
                    }
                });
                StockPoolDetailPage.this.preparedPoolClient.request();
                if (!StockPoolDetailPage.this.isPageForeground) {
                    StockPoolDetailPage.this.preparedPoolClient.stop();
                }
                // Hold records and successful cases are shown once with no client, so they change
                // only when requestPoolData runs again; each label's arrow follows its own list
                // size.
                StockPoolDetailPage.this.holdStockRecordView.updateContentView(stockPoolExt.getHoldRecords());
                StockPoolDetailPage holdRecordPage = StockPoolDetailPage.this;
                holdRecordPage.updateLabelArrow(holdRecordPage.holdRecordLabel, stockPoolExt.getHoldRecords());
                StockPoolDetailPage.this.successfulCaseView.updateContentView(stockPoolExt.getSuccessfulCases());
                StockPoolDetailPage successfulCasePage = StockPoolDetailPage.this;
                successfulCasePage.updateLabelArrow(successfulCasePage.successfulCaseLabel, stockPoolExt.getSuccessfulCases());
            }
        });
    }

    // Mode 1 shows only the successful cases; any other mode shows prepared pool and hold records
    private void updateLabelVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33640, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Visibility values 8 and 0 are View.GONE and View.VISIBLE; each label is hidden or shown
        // together with its section view.
        if (this.displayMode == 1) {
            this.preparePoolLabel.setVisibility(8);
            this.holdRecordLabel.setVisibility(8);
            this.successfulCaseLabel.setVisibility(0);
            this.holdStockRecordView.setVisibility(8);
            this.preparedPoolView.setVisibility(8);
            this.successfulCaseView.setVisibility(0);
            return;
        }
        this.preparePoolLabel.setVisibility(0);
        this.holdRecordLabel.setVisibility(0);
        this.successfulCaseLabel.setVisibility(8);
        this.holdStockRecordView.setVisibility(0);
        this.preparedPoolView.setVisibility(0);
        this.successfulCaseView.setVisibility(8);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33630, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A click from any other view leaves pageId at 1 and dataList null, and the action is
        // still executed with those values.
        List<StockPoolData> dataList = null;
        int id = v.getId();
        int pageId = 1;
        // Each section label picks its own target page id and passes the list its view currently
        // holds as the action's param, so no new request is needed for it.
        if (id == R.id.preparePoolLabel) {
            pageId = 8817;
            dataList = this.preparedPoolView.getDataList();
        } else if (id == R.id.holdRecordLabel) {
            pageId = 8819;
            dataList = this.holdStockRecordView.getDataList();
        } else if (id == R.id.successfulCaseLabel) {
            pageId = 8815;
            dataList = this.successfulCaseView.getDataList();
        }
        EQGotoFrameAction action = new EQGotoFrameAction(1, pageId);
        action.setParam(new EQParam(18, dataList));
        MiddlewareProxy.executorAction(action);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 33639, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        super.parseRuntimeParam(param);
        // A null param leaves every field as it was and skips the visibility update.
        if (param != null) {
            // Two forms are accepted: a ready PoolPageJumpModel as the value, or key/value entries
            // read through EqParamUtil.
            if (param.getValue() instanceof PoolPageJumpModel) {
                this.jumpModel = (PoolPageJumpModel) param.getValue();
            } else if (EqParamUtil.getParamValue("poolid", param) != null) {
                String poolid = (String) EqParamUtil.getParamValue("poolid", param);
                String poolName = (String) EqParamUtil.getParamValue("pool_name", param);
                String productRaw = (String) EqParamUtil.getParamValue("product", param);
                String selectedDate = (String) EqParamUtil.getParamValue("buy_sell_date", param);
                // product is parsed with 0 as the default passed to parseInt; for example, "2"
                // gives mode 2, and a product of 0 or 2 is not 1, so it selects the prepared-pool
                // and hold-record layout.
                this.jumpModel = new PoolPageJumpModel(poolid, poolName, NumberUtils.parseInt(productRaw, 0), selectedDate);
            }
            this.poolId = this.jumpModel.getPoolId();
            this.displayMode = this.jumpModel.getProduct();
            // A null date keeps any selectedDate already held; if none was ever set, the calendar
            // reply later picks the latest date.
            if (this.jumpModel.getBuySellDate() != null) {
                this.selectedDate = this.jumpModel.getBuySellDate();
            }
            updateLabelVisibility();
        }
    }

    @Override
    public void setTitleBar(TitleBarStruct titlebar) {
        if (PatchProxy.proxy(new Object[]{titlebar}, this, changeQuickRedirect, false, 33631, new Class[]{TitleBarStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setTitleBar(titlebar);
        // The title is set to the pool name only when parseRuntimeParam has already set jumpModel;
        // otherwise the title bar is left as the base class set it.
        PoolPageJumpModel poolPageJumpModel = this.jumpModel;
        if (poolPageJumpModel != null) {
            titlebar.setTitle(poolPageJumpModel.getPoolName());
        }
    }

    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{view, params}, this, changeQuickRedirect, false, 33638, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        super.updateViewLayout(view, params);
    }

    // A label is clickable and shows its arrow only when the list has more than five entries
    private void updateLabelArrow(BlockTitleLabelView labelView, List<StockPoolData> list) {
        if (PatchProxy.proxy(new Object[]{labelView, list}, this, changeQuickRedirect, false, 33637, new Class[]{BlockTitleLabelView.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // For example, a list of 6 sets the click listener and shows arrowView, while 5, an empty
        // list or null removes the listener and hides the arrow, so onClick cannot fire for that
        // label.
        if (list != null && list.size() > 5) {
            labelView.setOnClickListener(this);
            labelView.findViewById(R.id.arrowView).setVisibility(0);
        } else {
            labelView.setOnClickListener(null);
            labelView.findViewById(R.id.arrowView).setVisibility(8);
        }
    }
}
