/*
 * Shows a strategy's trade records as collapsible date sections and loads the detail table of a
 * section only when it is opened. parseRuntimeParam reads the strategy id from the incoming
 * HashMap and has EQListCtrl load the first page of headers, so onFinishInflate must already have
 * bound listCtrl. Expanding a header puts a loading row into its content view, keeps that view in
 * contentLayout and posts a request for that date. NotifyHttpFinish passes a matching OK reply to
 * MyHandler, which has refreshRecords rebuild contentLayout as a grid. Clicking a row shows a
 * dialog with the reason text, and a "gotohq" item click opens the stock's quote frame.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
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
import com.evtanix.hexinuilib.component.scrollview.HXScrollView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.util.ContextUtils;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.json.JSONArray;

/**
 * Serves as its own list-control listener, HTTP callback and frame component, so the click
 * handlers and the reply path share the fields below.
 */
public class StrategyDetailTransactionRecordMore extends HXScrollView implements ComponentContainer, Component, IHttpNofity, OnBuildViewTitleClickListener, OnBuildViewListItemClickListener, EQListCtrl.ServerListListener, OnBuildViewItemClickListener {

    /**
     * Set by the Robust hot-fix library when a patch is loaded; each PatchProxy.proxy check below
     * then runs the patched body and returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private EQListCtrl listCtrl;
    private final int defaultType = 1;
    private final int pageSize = 3;//一页显示出来的交易记录条数
    LinearLayout contentLayout;
    /**
     * Stays empty until parseRuntimeParam runs; both URL templates are formatted with it.
     */
    String strategyId = "";
    private int requestId = -1; // 获取调仓时间HTTP请求id
    private int clickedIndex = -1; // 当前点击的是哪天的调仓记录
    /**
     * MyHandler calls the no-argument Handler constructor while this view is being built, so its
     * messages run on that thread's Looper, the same thread that owns the views refreshRecords
     * changes.
     */
    private Handler handler = new MyHandler();

    public StrategyDetailTransactionRecordMore(Context context) {
        super(context);
    }

    public StrategyDetailTransactionRecordMore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds a placeholder row that fills a section while its request is pending; refreshRecords
     * removes it when the reply has been parsed.
     */
    private View createLoadingView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64019, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        LinearLayout lay = new LinearLayout(getContext());
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lay.setLayoutParams(ll);
        lay.setBackgroundColor(Color.TRANSPARENT);
        lay.setOrientation(LinearLayout.HORIZONTAL);

        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(getContext());
        // Zero width with weight 1 makes the text take all the width the spinner leaves, so the
        // label is centred in the remaining space.
        text.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
        text.setTextColor(SkinManager.getInstance().getColor(R.color.text_nomare_color));
        text.setGravity(Gravity.CENTER);
        text.setText("正在加载...");

        lay.addView(progressBar);
        lay.addView(text);

        return lay;
    }

    /**
     * Splits the combined code-market string into name, code and market through PublicInterface,
     * wraps them in a goto parameter and dispatches a frame action that is flagged to replace the
     * old frame.
     */
    private void gotoStockDetail(String codeMarket) {
        if (PatchProxy.proxy(new Object[]{codeMarket}, this, changeQuickRedirect, false, 64025, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String stockName = PublicInterface.getStockName(codeMarket);
        String code = PublicInterface.getStockCode(codeMarket);
        String market = PublicInterface.getStockMarket(codeMarket);

        EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, 5233, false);
        EQBasicStockInfo eqBasicStockInfo = new EQBasicStockInfo(stockName, codeMarket, code, market);
        EQRunTimeParam gotoParam = new EQGotoParam(1, eqBasicStockInfo);
        gotoParam.resetDefaults();
        gotoFrameAction.setParam(gotoParam);
        gotoFrameAction.setReplaceOld(true);
        PublicInterface.dispatchAction(gotoFrameAction);
    }

    /**
     * The container and lifecycle hooks are empty; loading is driven only by parseRuntimeParam and
     * by header clicks.
     */
    @Override
    public void onRemove() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 64015, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a HashMap value nothing is requested and the list stays empty.
        if (eqParam == null || eqParam.getValue() == null || !(eqParam.getValue() instanceof HashMap)) {
            return;
        }
        HashMap data = (HashMap) eqParam.getValue();
        // The "id" value must be a String; any other type throws ClassCastException at this cast.
        strategyId = (String) data.get("id");
        showFirstPage();
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The children exist once inflation finishes, so initViews can find the list control.
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64018, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        listCtrl = (EQListCtrl) findViewById(R.id.listctrl);
        listCtrl.setDrawableId(R.drawable.lhb_arrow_unfold, R.drawable.lhb_arrow_fold);
        // Registers this view for the list's server callbacks, which are answered by the overrides
        // from getBottomVisiable onward.
        listCtrl.setServerListListener(this);
    }

    private void showFirstPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64016, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String url = PublicInterface.getPageUrl("istrategy_strategy_detal_traderecord_first");
        // Fills the template's placeholders in order with the strategy id, the page size of 3 and
        // an empty string.
        url = String.format(url, strategyId, pageSize, "");
        listCtrl.show(url);
        // The listeners are attached after show, so header and row clicks are handled only after
        // the first page has been requested.
        listCtrl.setOnBuildViewListItemClickListener(this);
        listCtrl.setOnBuildViewTitleClickListener(this);
        listCtrl.setOnBuildViewItemClickListener(this);
    }

    /**
     * The overrides from here to onReceiveNull return false, zero or null, or do nothing; only the
     * click listeners, the HTTP callback and the handler carry logic.
     */
    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void successCompletedView() {
    }

    @Override
    public void onRequestPre() {
    }

    @Override
    public int computeScrollDeltaToGetChildRectOnScreen(Rect rc) {
        return 0;
    }

    @Override
    public void onSectionClick(String url, String title) {
    }

    @Override
    public int[] getDefaultExpand() {
        return null;
    }

    @Override
    public String getTimeOut() {
        return null;
    }

    @Override
    public Object onParse(int url, String data) {
        return null;
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onReceiveAfter(Object data, int arg1) {
    }

    @Override
    public Object onProcessControl(int url) {
        return null;
    }

    @Override
    public void onReceiveNull() {
    }

    /**
     * Fetches the detail table for one date and remembers which header asked for it; the reply
     * comes back through NotifyHttpFinish.
     */
    private void requestRecords(int index, String date) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), date}, this, changeQuickRedirect, false, 64017, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Once a section has been opened this is non-negative, which lets refreshRecords run.
        clickedIndex = index;
        String url = PublicInterface.getPageUrl("istrategy_strategy_detal_traderecord");
        url = String.format(url, strategyId, date);
        EQHttpReqContent eQHttpReqContent = new EQHttpReqContent("istrategy_strategy_detal_traderecord", url);
        // Overwriting requestId means only the reply to the latest request is used; a reply to an
        // earlier section is dropped in NotifyHttpFinish.
        requestId = EQHttpManager.sendPost(eQHttpReqContent, null, 15000, PublicInterface.getCookies(), this);

    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object object, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), object, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 64020, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A non-200 status shows a toast only while the context is still usable, and the loading
        // row stays in the section.
        if (HttpStatus.SC_OK != nStatusCode) {
            if (ContextUtils.isContextValid(this.getContext())) {
                String errText = getContext().getResources().getString(R.string.strategy_request_error);
                ToastUtil.showToast(this.getContext(), errText, Toast.LENGTH_SHORT);
            }
            return;
        }
        // An empty or missing body is ignored in the same way, with no toast.
        if (object == null || object.toString().equals("")) {
            return;
        }
        Message msg = null;

        // Reply ids are compared with the last request id, so a reply for an older section never
        // reaches the handler.
        if (nIndex == requestId) {
            msg = handler.obtainMessage(1, object.toString());
        }

        if (msg != null) {
            msg.sendToTarget();
        }
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void onBuildViewTitleClick(View headView, View contentView, int headIndex, String url, HashMap<String, String> extraData) {
        if (PatchProxy.proxy(new Object[]{headView, contentView, new Integer(headIndex), url, extraData}, this, changeQuickRedirect, false, 64022, new Class[]{View.class, View.class, Integer.TYPE, String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clicking toggles the section: a hidden section opens and starts a fetch, while a visible
        // one only collapses.
        if (contentView.getVisibility() != View.VISIBLE) {
            contentView.setVisibility(View.VISIBLE);
            if (contentView instanceof LinearLayout) {
                LinearLayout lay = (LinearLayout) contentView;
                // Stored only when a header is expanded, so a collapse does not take over
                // contentLayout from the section still waiting for its reply.
                contentLayout = lay;
                // Clears the table from any earlier opening, so every reopen shows the loading row
                // and fetches again.
                lay.removeAllViews();

                lay.addView(createLoadingView());

                // Only a LinearLayout content view starts a fetch; any other view is just made
                // visible.
                requestRecords(headIndex, extraData.get("date"));
            }

        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    private void refreshRecords(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 64021, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stays -1 until a header has been expanded, so a reply that arrives before then is
        // ignored.
        if (clickedIndex < 0) {
            return;
        }

        try {
            JSONArray array = new JSONArray(json);
            BuildViewGroupModel module = new BuildViewGroupModel();

            // Only the first array element is used: for a reply of ["<table>", "x"] the string
            // "<table>" is built and "x" is ignored.
            String tableData = array.getString(0);
            module.buildView(tableData);

            // Replaces the loading row in the most recently expanded section with the built grid.
            contentLayout.removeAllViews();
            contentLayout.addView(listCtrl.getBuildViewService().createDefaultGridView(module, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onBuildViewListItemClick(View v, BuildViewDataBodyModel model, int headIndex, int itemIndex, int itemSubIndex, String dataKey, HashMap<String, String> extraData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, model, new Integer(headIndex), new Integer(itemIndex), new Integer(itemSubIndex), dataKey, extraData}, this, changeQuickRedirect, false, 64023, new Class[]{View.class, BuildViewDataBodyModel.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, HashMap.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        // Returning false leaves a row without a "detail" extra unhandled.
        if (extraData == null || extraData.get("detail") == null) {
            return false;
        }

        if (extraData.get("detail").equals("pop")) {
            // Short texts show no dialog but the click is still consumed; for example a
            // 3-character dataKey returns true here and a 6-character one opens the dialog.
            if (dataKey.length() <= 5) {
                return true;
            } else {
                CustomDialog.Builder builder = new CustomDialog.Builder(getContext(), HxThemeManager.getThemeStyleCode());
                builder.setTitleText("调仓理由");
                // dataKey holds the full text of the clicked cell, and it is shown as the dialog
                // body.
                builder.setMessage(dataKey);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int v) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(v)}, this, changeQuickRedirect, false, 64026, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The positive button only closes the dialog.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.create().show();
            }
        }

        // Any "detail" value, including one other than "pop", marks the click as handled.
        return true;
    }

    @Override
    public void onBuildViewItemClick(String action, HashMap<String, String> data) {
        if (PatchProxy.proxy(new Object[]{action, data}, this, changeQuickRedirect, false, 64024, new Class[]{String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the "gotohq" action with a non-empty "hqcode" navigates; other item clicks are
        // ignored.
        if ("gotohq".equals(action) && data != null) {
            String codeMarket = data.get("hqcode");

            if (codeMarket != null && !codeMarket.equals("")) {
                // The analytics event is reported before the jump, using the same target frame id
                // that gotoStockDetail opens.
                PublicInterface.reportCbasModel(new CbasModel("af_clxq_jydt_ckhq", new CbasJumpPageModel(String.valueOf(5233))));
                gotoStockDetail(codeMarket);
            }
        }
    }

    /**
     * Moves the reply from the HTTP callback onto the handler's thread before refreshRecords
     * changes views.
     */
    public class MyHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 64027, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // Message 1 carries the reply body as a String, as posted by NotifyHttpFinish.
            if (msg.what == 1) {
                refreshRecords(msg.obj.toString());
            }
        }
    }
}
