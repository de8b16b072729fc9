/*
 * Shows a strategy's trade records as an expandable list of dated groups, and lets the user open
 * stock quotes, read long reasons and jump to a fuller record page. parseRuntimeParam takes the
 * strategy id and, on first load, points the list control at a formatted page URL. Expanding a
 * group title shows a loading row and posts a per-date request. Its reply comes back through
 * NotifyHttpFinish, is routed through MyHandler by request id, and is drawn into the expanded body
 * by showRecordDetail. successCompletedView and handle share baseInfo and pendingAuthorityDialog,
 * so the authority check runs whichever of the list and the base info arrives last.
 * onFinishInflate has to run before parseRuntimeParam, because bindViews is what sets listCtrl and
 * moreView.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.listctrl.BuildViewDataBodyModel;
import com.evtanix.hexinuilib.component.listctrl.BuildViewGroupModel;
import com.evtanix.hexinuilib.component.listctrl.EQListCtrl;
import com.evtanix.hexinuilib.component.listctrl.OnBuildViewItemClickListener;
import com.evtanix.hexinuilib.component.listctrl.OnBuildViewListItemClickListener;
import com.evtanix.hexinuilib.component.listctrl.OnBuildViewTitleClickListener;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.view.IStrategyDetailFrameLayout;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.util.ContextUtils;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.frame.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONArray;

/**
 * Implements several listener interfaces, so the list control, the HTTP manager and the base info
 * view all call back into this one object. Each callback first calls PatchProxy.proxy and skips
 * its own body when the result is supported.
 */
public class StrategyDetailTransactionRecord extends LinearLayout implements Component, IHttpNofity, OnBuildViewTitleClickListener, OnBuildViewListItemClickListener, StrategyDetailBaseInfo.BaseInfoDataDownLoadListener, EQListCtrl.ServerListListener, View.OnClickListener, OnBuildViewItemClickListener {
    /**
     * Static slot handed to every PatchProxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int kindFirst;
    private final int kindSecond;
    private final int kindThird;
    private TextView noDataView;
    private EQListCtrl listCtrl;
    private View moreView;
    /**
     * Collects every group that loadGroups parses. Nothing here clears it, so a second list reply
     * is appended to the groups already held.
     */
    private List<BuildViewGroupModel> groupModels;
    /**
     * True until the first onForeground. While it is true, parseRuntimeParam loads the list
     * instead of checking authority.
     */
    private boolean firstLoad;
    /**
     * Set by successCompletedView from whether the list control holds at least one group.
     */
    private boolean emptyData;
    /**
     * Body of the group title expanded most recently; showRecordDetail writes the detail grid into
     * it.
     */
    LinearLayout contentLayout;
    /**
     * Strategy id from the runtime param. It is substituted into every request URL and passed on
     * by the more button.
     */
    String recordId;
    /**
     * Latest info delivered through handle(). It is null until then, and that null is what defers
     * the authority dialog.
     */
    private StrategyDetailBaseInfo baseInfo;
    /**
     * Kept so that showAuthorityDialog does not open a second dialog over one that is still
     * showing.
     */
    private CustomDialog dialog;
    private int listRequestIndex;
    /**
     * Id returned by the latest detail POST. A reply with a different id, such as one from an
     * earlier expand, is not rendered.
     */
    private int detailRequestIndex;
    /**
     * Group index of the latest expand request. It stays -1 until a title is expanded, and
     * showRecordDetail ignores replies until then.
     */
    private int clickedIndex;
    /**
     * Set when the list finishes before the base info arrives, so that handle() knows to run the
     * deferred check.
     */
    private boolean pendingAuthorityDialog;
    /**
     * Built with the no-argument Handler constructor, so it runs messages and posts on the Looper
     * of the thread that created this view.
     */
    private Handler handler;

    /**
     * Carries HTTP replies onto the handler's thread. Message 0 passes list JSON to loadGroups and
     * message 1 passes detail JSON to showRecordDetail; any other code is dropped.
     */
    public class MyHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        MyHandler() {
        }

        public void handleMessage(Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 64013, new Class[]{Message.class}, Void.TYPE).isSupported) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        StrategyDetailTransactionRecord.this.loadGroups(msg.obj.toString());
                        return;
                    case 1:
                        StrategyDetailTransactionRecord.this.showRecordDetail(msg.obj.toString());
                        return;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * Both constructors set the same initial state, so a new field has to be initialised in each
     * of them.
     */
    public StrategyDetailTransactionRecord(Context context) {
        super(context);
        this.kindFirst = 0;
        this.kindSecond = 1;
        this.kindThird = 2;
        this.groupModels = new ArrayList();
        this.firstLoad = true;
        this.emptyData = false;
        this.recordId = "";
        this.listRequestIndex = -1;
        this.detailRequestIndex = -1;
        this.clickedIndex = -1;
        this.pendingAuthorityDialog = false;
        this.handler = new MyHandler();
    }

    public StrategyDetailTransactionRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.kindFirst = 0;
        this.kindSecond = 1;
        this.kindThird = 2;
        this.groupModels = new ArrayList();
        this.firstLoad = true;
        this.emptyData = false;
        this.recordId = "";
        this.listRequestIndex = -1;
        this.detailRequestIndex = -1;
        this.clickedIndex = -1;
        this.pendingAuthorityDialog = false;
        this.handler = new MyHandler();
    }

    /**
     * Builds the placeholder row shown in an expanded body while its detail request is pending. A
     * spinner keeps its natural size, and the centred label takes the remaining width through
     * weight 1. The background is transparent and the text uses the skin's normal colour.
     */
    private View createLoadingView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63995, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layout.setBackgroundColor(0);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        ProgressBar bar = new ProgressBar(getContext());
        bar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        tv.setTextColor(SkinManager.getInstance().getColor(R.color.text_nomare_color));
        tv.setGravity(Gravity.CENTER);
        tv.setText("正在加载...");
        layout.addView(bar);
        layout.addView(tv);
        return layout;
    }

    /**
     * Climbs the parent chain recursively and returns the first ancestor that is an
     * IStrategyDetailFrameLayout. It returns null for a null view, and also when the chain ends,
     * either at a view with no parent or at a parent that is not a View.
     */
    private IStrategyDetailFrameLayout findFrameLayout(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 64008, new Class[]{View.class}, IStrategyDetailFrameLayout.class);
        if (result.isSupported) {
            return (IStrategyDetailFrameLayout) result.result;
        } else if (view != null && view.getParent() != null && (view.getParent() instanceof View)) {
            View parent = (View) view.getParent();
            if (parent instanceof IStrategyDetailFrameLayout) {
                return (IStrategyDetailFrameLayout) parent;
            }
            return findFrameLayout(parent);
        } else {
            return null;
        }
    }

    /**
     * Resolves the name, code and market for the hq code through PublicInterface and wraps them in
     * an EQBasicStockInfo. It then dispatches a goto-frame action to frame 5233 with setReplaceOld
     * enabled.
     */
    private void gotoStockDetail(String stockcode) {
        if (!PatchProxy.proxy(new Object[]{stockcode}, this, changeQuickRedirect, false, 64005, new Class[]{String.class}, Void.TYPE).isSupported) {
            String name = PublicInterface.getStockName(stockcode);
            String marketid = PublicInterface.getStockCode(stockcode);
            String marketname = PublicInterface.getStockMarket(stockcode);
            EQGotoFrameAction action = new EQGotoFrameAction(1, 5233, false);
            EQBasicStockInfo stockinfo = new EQBasicStockInfo(name, stockcode, marketid, marketname);
            EQRunTimeParam param = new EQGotoParam(1, stockinfo);
            param.resetDefaults();
            action.setParam(param);
            action.setReplaceOld(true);
            PublicInterface.dispatchAction(action);
        }
    }

    /**
     * Parses a JSON array in which each element is a group definition string, and appends one
     * BuildViewGroupModel per element. If an element throws, the loop stops there: for a
     * three-element reply whose second element fails, only the first new group is appended.
     */
    private void loadGroups(String json) {
        if (!PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 63997, new Class[]{String.class}, Void.TYPE).isSupported) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    BuildViewGroupModel groupModel = new BuildViewGroupModel();
                    groupModel.buildView(array.getString(i));
                    this.groupModels.add(groupModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sits outside the try, so the list is refreshed even after a failure. This includes
            // the case where the JSON cannot be parsed at all and no new group was added.
            this.listCtrl.setData(this.groupModels);
        }
    }

    /**
     * Ignored until a group has been clicked. Only the first array element is rendered. Its
     * content replaces whatever contentLayout holds, which is the body of the most recently
     * expanded title. An empty or malformed array throws, is caught, and leaves the loading row in
     * place.
     */
    private void showRecordDetail(String json) {
        if (!PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 63998, new Class[]{String.class}, Void.TYPE).isSupported && this.clickedIndex >= 0) {
            try {
                JSONArray array = new JSONArray(json);
                BuildViewGroupModel groupModel = new BuildViewGroupModel();
                groupModel.buildView(array.getString(0));
                this.contentLayout.removeAllViews();
                this.contentLayout.addView(this.listCtrl.getBuildViewService().createDefaultGridView(groupModel, 0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the child views of the inflated layout and sends the more view's clicks to onClick.
     * It gives the list its unfold and fold arrow drawables and registers this view as the list's
     * ServerListListener.
     */
    private void bindViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63994, new Class[0], Void.TYPE).isSupported) {
            this.noDataView = (TextView) findViewById(R.id.tv_no_data);
            this.moreView = findViewById(R.id.more);
            this.moreView.setOnClickListener(this);
            this.listCtrl = (EQListCtrl) findViewById(R.id.listctrl);
            this.listCtrl.setDrawableId(R.drawable.lhb_arrow_unfold, R.drawable.lhb_arrow_fold);
            this.listCtrl.setServerListListener(this);
        }
    }

    /**
     * Fills the page URL template with the record id and the fixed values 2 and 1, and hands the
     * URL to the list control to fetch. It then registers this view for row, title and cell
     * clicks.
     */
    private void initList() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63992, new Class[0], Void.TYPE).isSupported) {
            String url = String.format(PublicInterface.getPageUrl("istrategy_strategy_detal_traderecord_first"), new Object[]{this.recordId, Integer.valueOf(2), Integer.valueOf(1)});
            this.listCtrl.show(url);
            this.listCtrl.setOnBuildViewListItemClickListener(this);
            this.listCtrl.setOnBuildViewTitleClickListener(this);
            this.listCtrl.setOnBuildViewItemClickListener(this);
        }
    }

    /**
     * Remembers the clicked group and POSTs for its records, keyed by record id and the group's
     * date. Each call overwrites detailRequestIndex. If the user expands group 1 and then group 3
     * before either reply arrives, only group 3's reply matches, and it is drawn into group 3's
     * body.
     */
    private void requestRecords(int position, String dateStr) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position), dateStr}, this, changeQuickRedirect, false, 63993, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            this.clickedIndex = position;
            String url = String.format(PublicInterface.getPageUrl("istrategy_strategy_detal_traderecord"), new Object[]{this.recordId, dateStr});
            this.detailRequestIndex = EQHttpManager.sendPost(new EQHttpReqContent("istrategy_strategy_detal_traderecord", url), null, 15000, PublicInterface.getCookies(), this);
        }
    }

    /**
     * Shows a dialog whose positive button asks the enclosing frame to collect the strategy.
     * Nothing happens while an earlier dialog is still showing, so triggers from
     * successCompletedView, handle and parseRuntimeParam show at most one dialog at a time.
     */
    private void showAuthorityDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64007, new Class[0], Void.TYPE).isSupported) {
            if (this.dialog == null || !this.dialog.isShowing()) {
                CustomDialog.Builder builder = new CustomDialog.Builder(getContext(), HxThemeManager.getThemeStyleCode());
                builder.setTitle(getContext().getResources().getString(R.string.strategy_detail_authority_dialog_title));
                builder.setMessage(getContext().getResources().getString(R.string.strategy_detail_authority_dialog_content));
                builder.setNegativeButton(getContext().getResources().getString(R.string.strategy_detail_authority_dialog_cancel_text), new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Cancel reports the cancel event and dismisses the dialog; the null check
                    // guards the dismiss.
                    public void onClick(DialogInterface mdialog, int which) {
                        if (!PatchProxy.proxy(new Object[]{mdialog, new Integer(which)}, this, changeQuickRedirect, false, 64011, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported && mdialog != null) {
                            PublicInterface.reportBehavior("af_clxq_jydt_qx");
                            mdialog.dismiss();
                        }
                    }
                });
                builder.setPositiveButton(getContext().getResources().getString(R.string.strategy_detail_authority_dialog_collection_text), new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Looks up the enclosing detail frame from this view and asks it to collect
                    // the strategy. When there is no such ancestor, nothing is reported or
                    // collected.
                    public void onClick(DialogInterface mdialog, int which) {
                        if (!PatchProxy.proxy(new Object[]{mdialog, new Integer(which)}, this, changeQuickRedirect, false, 64012, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            IStrategyDetailFrameLayout mframe = StrategyDetailTransactionRecord.this.findFrameLayout(StrategyDetailTransactionRecord.this);
                            if (mframe != null) {
                                PublicInterface.reportBehavior("af_clxq_jydt_sc");
                                mframe.collectionStrategy();
                            }
                        }
                    }
                });
                this.dialog = builder.create();
                this.dialog.show();
            }
        }
    }

    /**
     * Posts the change to the handler's thread, so a caller on any thread can toggle the more
     * view. The flag is final so the Runnable can capture it. Passing false uses GONE, which also
     * gives up the view's space.
     */
    private void setMoreVisible(final boolean visible) {
        if (!PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 64006, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64010, new Class[0], Void.TYPE).isSupported) {
                        if (visible) {
                            StrategyDetailTransactionRecord.this.moreView.setVisibility(View.VISIBLE);
                        } else {
                            StrategyDetailTransactionRecord.this.moreView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    public void onPageFinishInflate() {
    }

    /**
     * Shows only the request-error toast for a status other than 200, and only while the context
     * is still valid. A 200 reply with a null or empty body is dropped without any feedback.
     */
    public void NotifyHttpFinish(int requestId, Object result, int status) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestId), result, new Integer(status)}, this, changeQuickRedirect, false, 63996, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            if (200 != status) {
                if (ContextUtils.isContextValid(getContext())) {
                    String message = getContext().getResources().getString(R.string.strategy_request_error);
                    ToastUtil.showToast(getContext(), message, Toast.LENGTH_SHORT);
                }
            } else if (result != null && !result.toString().equals("")) {
                Message message2 = null;
                // Replies are matched by id. One that matches neither stored id, such as a
                // superseded detail request, leaves message2 null and is discarded.
                if (requestId == this.listRequestIndex) {
                    message2 = this.handler.obtainMessage(0, result.toString());
                } else if (requestId == this.detailRequestIndex) {
                    message2 = this.handler.obtainMessage(1, result.toString());
                }
                if (message2 != null) {
                    message2.sendToTarget();
                }
            }
        }
    }

    /**
     * These callbacks have no behaviour here and return 0, null or nothing.
     */
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    public Object onProcessControl(int arg0) {
        return null;
    }

    public HttpEntity getRequestParams(int arg0) {
        return null;
    }

    public Object onParse(int arg0, String arg1) {
        return null;
    }

    public void onReceiveAfter(Object arg0, int arg1) {
    }

    public void onReceiveNull() {
    }

    public void onRequestPre() {
    }

    public String getTimeOut() {
        return null;
    }

    /**
     * Receives the base info. If successCompletedView ran earlier without base info, the flag is
     * cleared first, and the dialog is shown only to a viewer who neither owns nor has collected
     * the strategy. A null info clears the flag without a dialog, and the check is not retried.
     */
    public void handle(StrategyDetailBaseInfo info) {
        if (!PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 64002, new Class[]{StrategyDetailBaseInfo.class}, Void.TYPE).isSupported) {
            this.baseInfo = info;
            if (this.pendingAuthorityDialog) {
                this.pendingAuthorityDialog = false;
                if (info != null && !info.isSelf() && !this.baseInfo.isCollection()) {
                    showAuthorityDialog();
                }
            }
        }
    }

    public void onSectionClick(String arg0, String arg1) {
    }

    /**
     * Handles only the gotohq cell action: with a non-empty hqcode it reports the quote tap and
     * opens that stock. Any other action, a null map, or a missing or empty code does nothing.
     */
    public void onBuildViewItemClick(String action, HashMap<String, String> params) {
        String hqcode;
        if (!PatchProxy.proxy(new Object[]{action, params}, this, changeQuickRedirect, false, 64001, new Class[]{String.class, HashMap.class}, Void.TYPE).isSupported && "gotohq".equals(action) && params != null && (hqcode = (String) params.get("hqcode")) != null && !hqcode.equals("")) {
            PublicInterface.reportCbasModel(new CbasModel("af_clxq_jydt_ckhq", new CbasJumpPageModel(String.valueOf(5233))));
            gotoStockDetail(hqcode);
        }
    }

    /**
     * Returns false when the row has no detail parameter, and true for every row that has one. For
     * detail=pop the full text opens in a dialog only when it is longer than five characters: a
     * five-character reason returns at once, while a six-character one pops up.
     */
    public boolean onBuildViewListItemClick(View view, BuildViewDataBodyModel rowData, int groupIndex, int itemIndex, int col, String text, HashMap<String, String> param) {
        boolean z = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, rowData, new Integer(groupIndex), new Integer(itemIndex), new Integer(col), text, param}, this, changeQuickRedirect, false, 64000, new Class[]{View.class, BuildViewDataBodyModel.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, HashMap.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (param == null || param.get("detail") == null) {
            return z;
        } else {
            if (param.get("detail").equals("pop")) {
                if (text.length() <= 5) {
                    return true;
                }
                CustomDialog.Builder builder = new CustomDialog.Builder(getContext(), HxThemeManager.getThemeStyleCode());
                builder.setTitle("调仓理由");
                builder.setMessage(text);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(DialogInterface mdialog, int which) {
                        if (!PatchProxy.proxy(new Object[]{mdialog, new Integer(which)}, this, changeQuickRedirect, false, 64009, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported && mdialog != null) {
                            mdialog.dismiss();
                        }
                    }
                });
                builder.create().show();
            }
            return true;
        }
    }

    /**
     * Toggles a group's body; visibility 0 is VISIBLE, so a body that is hidden or gone expands.
     * Only a LinearLayout body gets the loading row and a fetch for the title's date, and this
     * happens on every expand, even for a group loaded before. Collapsing only hides the body.
     */
    public void onBuildViewTitleClick(View view, View contentView, int index, String action, HashMap<String, String> bundleData) {
        if (!PatchProxy.proxy(new Object[]{view, contentView, new Integer(index), action, bundleData}, this, changeQuickRedirect, false, 63999, new Class[]{View.class, View.class, Integer.TYPE, String.class, HashMap.class}, Void.TYPE).isSupported) {
            // Stored only when expanding, so a later detail reply fills the last body expanded.
            if (contentView.getVisibility() != 0) {
                contentView.setVisibility(View.VISIBLE);
                if (contentView instanceof LinearLayout) {
                    LinearLayout body = (LinearLayout) contentView;
                    this.contentLayout = body;
                    body.removeAllViews();
                    body.addView(createLoadingView());
                    requestRecords(index, (String) bundleData.get("date"));
                    return;
                }
                return;
            }
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * Calls the superclass first, then binds the child views, which only exist once inflation has
     * finished.
     */
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63990, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            bindViews();
        }
    }

    public void onRemove() {
    }

    /**
     * Clears firstLoad, so any later parseRuntimeParam checks authority instead of reloading the
     * list.
     */
    public void onForeground() {
        this.firstLoad = false;
    }

    public void onBackground() {
    }

    public void onActivity() {
    }

    /**
     * Accepts only a param whose value is a HashMap, and takes its id entry as recordId; a missing
     * key sets recordId to null. Before the first onForeground it starts the list load. After that
     * it only shows the authority dialog, when base info is known and the viewer neither owns nor
     * has collected the strategy.
     */
    public void parseRuntimeParam(EQParam param) {
        if (!PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 63991, new Class[]{EQParam.class}, Void.TYPE).isSupported && param != null && param.getValue() != null && (param.getValue() instanceof HashMap)) {
            this.recordId = (String) ((HashMap) param.getValue()).get("id");
            if (this.firstLoad) {
                initList();
            } else if (this.baseInfo != null && !this.baseInfo.isSelf() && !this.baseInfo.isCollection()) {
                showAuthorityDialog();
            }
        }
    }

    /**
     * Runs when the list finishes loading. If the base info has not arrived yet, the authority
     * dialog is deferred to handle(). The "more" view is updated in either case.
     */
    public void successCompletedView() {
        boolean z = false;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64003, new Class[0], Void.TYPE).isSupported) {
            List<BuildViewGroupModel> data = this.listCtrl.getData();
            if (data == null || data.size() <= 0) {
                this.emptyData = true;
            } else {
                this.emptyData = false;
            }
            // Only the absence of base info sets the flag here; handle() is what clears it.
            if (this.baseInfo == null) {
                this.pendingAuthorityDialog = true;
            }
            if (this.baseInfo != null && !this.baseInfo.isSelf() && !this.baseInfo.isCollection()) {
                showAuthorityDialog();
            }
            // The more view shows when the list control reports a total size above 2. A size of 3
            // makes it visible, while a size of 2 hides it.
            if (this.listCtrl.getBuildViewCtrlTotalSize() > 2) {
                z = true;
            }
            setMoreVisible(z);
        }
    }

    public void lock() {
    }

    public void unlock() {
    }

    public int[] getDefaultExpand() {
        return null;
    }

    /**
     * Handles only the more view. It reports the tap and opens frame 10203 with the current
     * recordId under the id key, the same key that parseRuntimeParam reads.
     */
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 64004, new Class[]{View.class}, Void.TYPE).isSupported && v.getId() == R.id.more) {
            PublicInterface.reportCbasModel(new CbasModel("af_clxq_jydt_ckgd", new CbasJumpPageModel(String.valueOf(10203))));
            EQAction gotoAction = new EQGotoFrameAction(1, 10203);
            HashMap<String, String> value = new HashMap<>();
            value.put("id", this.recordId);
            EQParam param = new EQParam(0, value);
            gotoAction.setParam(param);
            PublicInterface.dispatchAction(gotoAction);
        }
    }
}
