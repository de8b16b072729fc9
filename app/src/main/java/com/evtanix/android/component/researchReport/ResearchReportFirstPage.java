/*
 * Shows the research report home page as a title bar, an upper area and a scrollable column of
 * labeled section pages. onPageFinishInflate finds the child views and calls loadPageData.
 * loadPageData reads a node list file, builds a "node=" query from the selected nodes and passes
 * it to requestPageData. The HTTP callback stores the response, parsePageData turns it into
 * pageData, and a message to refreshHandler then builds the label pages if needed and fills them
 * in refreshView. The containers found in onPageFinishInflate must exist before any refresh runs.
 * onForeground reloads the data unless parseRuntimeParam has turned that off for one return.
 */
package com.evtanix.android.component.researchReport;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.scrollview.ResearchScrollView;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.dialog.HXProgressDialog;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.interfacemoudle.proxy.callback.fileupdate.OnFileLoadSucceedListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResearchReportFirstPage extends LinearLayout implements Component {
    private static final String TAG = "ResearchReportFirstPage";
    /**
     * Robust hot-patch hook: each method first asks PatchProxy whether a patch handles the call,
     * and returns at once (with the patch's result, if any) when isSupported is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private UpperListener upperListener;
    private SearchListener searchListener;
    private HXProgressDialog progressDialog;

    private LinearLayout labelContainer;
    private LinearLayout upperView;
    private ResearchScrollView scrollView;
    private FrameLayout floatLabelLayer;
    /**
     * Node entries from the node list file, one map per node; a node counts as selected when its
     * "select" value is "YES".
     */
    private List<Map<String, String>> reportNodes;
    /**
     * Number of nodes marked "YES" in the last loaded node list; loadContentView builds this many
     * label pages.
     */
    private int selectedNodeCount;
    private String nodeParam = null;
    /**
     * Raw JSON body of the last 200 response; parsePageData reads it.
     */
    private String responseData = null;
    /**
     * Passed to each label page in changeInfo; it is not refreshHandler.
     */
    private Handler handler = new Handler();

    private ResearchReportPageData pageData = null;
    private LinearLayout titleRightView = null;
    private TitleBar titleBar = null;
    /**
     * True until the label pages have been built; parseRuntimeParam sets it again so the next
     * refresh rebuilds them.
     */
    private boolean needLoadContent = true;
    /**
     * 为false时，onForeground不重新请求数据
     */
    private boolean shouldLoadOnForeground = true;
    private static final int MSG_REFRESH = 0;
    /**
     * Static, so it is shared by every instance; onForeground resets it to true after reading it.
     */
    public static boolean isKeepSearchPage = true;

    private ResearchReportGroup groupView = null;

    public ResearchReportFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Built with no Looper argument, so it runs messages on the looper of the thread that creates
     * the view, whatever thread sends them. On MSG_REFRESH it builds the label pages once (or
     * again after needLoadContent is reset), then fills them from pageData. The flag is cleared
     * only after loadContentView returns.
     */
    private Handler refreshHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {

            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 29315, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }

            if (msg.what == MSG_REFRESH) {
                if (needLoadContent) {
                    loadContentView();
                    needLoadContent = false;
                }
                refreshView();
            }
            super.handleMessage(msg);
        }
    };

    public void setUpperListener(UpperListener upperListener) {
        this.upperListener = upperListener;
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * Cancels the dialog but keeps the instance, so showProgressDialog can show it again later.
     * Any exception from cancel is printed and swallowed.
     */
    private void dismissProgressDialog() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29306, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (progressDialog != null) {
            try {
                progressDialog.cancel();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The existing dialog is dismissed before it is shown again, so repeated requests reuse one
     * dialog rather than stacking several. A new dialog is created only while a current activity
     * exists. If there is none, no dialog is shown.
     */
    private void showProgressDialog() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29307, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        String message = getContext().getResources().getString(R.string.waiting_dialog_notice);
        if (!HexinUtils.shouldSkipWaitingDialog()) {
            dismissProgressDialog();
            if (progressDialog == null && MiddlewareProxy.getCurrentActivity() != null) {
                progressDialog = new HXProgressDialog(MiddlewareProxy.getCurrentActivity());
            }
            if (progressDialog != null) {
                progressDialog.setMessage(message);
                try {
                    // show() throws BadTokenException when the activity's window token is no
                    // longer valid; catching it keeps a late request from crashing the page.
                    progressDialog.show();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 返回标题栏结构体
     *
     * @return 结构体
     */
    public TitleBarStruct getTitleStruct() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29308, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }

        TitleBarStruct titleStruct = new TitleBarStruct();

        View middleView = TitleBarViewBuilder.buildTitleText(this.getContext(), "研报中心");
        titleStruct.setMiddleView(middleView);

        titleRightView = (LinearLayout) TitleBarViewBuilder.buildDualTextLayout(this.getContext(), "编辑", "搜索", 20, new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View arg0) {

                if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 29316, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The edit button first sends a Cbas event that carries the target frame id, then
                // opens that frame with the same id.
                if (arg0.getId() == R.id.title_bar_right1) {//编辑
                    CbasModel model = new CbasModel("research_report_edit", new CbasJumpPageModel(String.valueOf(2809)));
                    MiddlewareProxy.sendCbasModel(model);
                    EQGotoFrameAction action = new EQGotoFrameAction(1, 2809);
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
                } else if (arg0.getId() == R.id.title_bar_right2) {//搜索
                    searchListener.onSearchClick();
                    MiddlewareProxy.reportBehavior("research_report_search");
                }
            }
        });
        TextView textView = (TextView) titleRightView.findViewById(R.id.title_bar_right2);
        // Only the search text takes its color from the current skin; the edit text keeps the
        // builder's default.
        textView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.market.R.color.gg_remark_navi_text));
        titleStruct.setRightView(titleRightView);
        return titleStruct;
    }

    public LinearLayout getUpperView() {
        return this.upperView;
    }

    /**
     * 加载内容布局，包括多个连续的ResearchPage
     */
    public void loadContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29310, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        labelContainer.removeAllViews();
        for (int i = 0; i < selectedNodeCount; i++) {
            ResearchReportLabelPage item = (ResearchReportLabelPage) LayoutInflater.from(getContext()).inflate(com.evtanix.ifind.android.R.layout.research_label_page, null);
            item.initViews();

            float rowHeight = (getContext().getResources().getDimension(com.evtanix.ifind.market.R.dimen.table_line_height) + 2) * 6 - 2;

            LinearLayout.LayoutParams layoutPara = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) rowHeight);
            item.setLayoutParams(layoutPara);

            labelContainer.addView(item, i);
        }
    }

    /**
     * 加载页面数据
     */
    public void loadPageData() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29302, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        reportNodes = new ArrayList<Map<String, String>>();
        FileUpdateCtrl.getInstance().loadFile("report_center_nodes/report_center_nodes.json", new OnFileLoadSucceedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFileLoaded(InputStream inputStream) {

                if (PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 29313, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (inputStream == null) {
                    FileUpdateCtrl.log("report_center_nodes/report_center_nodes.json inputStream is null");
                } else {
                    FileUpdateCtrl.log("report_center_nodes/report_center_nodes.json inputStream is not null");
                }

                // A null stream is only logged, and the parser still gets it. If the parser
                // returns null, the load stops here and no request is sent.
                reportNodes = ReportJSONParseUtil.getInstance().loadNodes(inputStream);
                if (reportNodes == null) {
                    return;
                }

                // Builds a comma-separated list of the selected node types. With nodes A(YES),
                // B(YES), C(NO), the loop gives "A,B," and the trailing comma is cut, giving
                // "node=A,B". If the last node is selected, no trailing comma is added, e.g.
                // "A,C". If no node is selected, the result is "node=".
                selectedNodeCount = 0;
                String type = "";
                Map<String, String> node = new HashMap<String, String>();
                for (int i = 0; i < reportNodes.size(); i++) {
                    node = reportNodes.get(i);
                    if ("YES".equals(node.get("select"))) {
                        selectedNodeCount++;
                        if (i != reportNodes.size() - 1) {
                            type += node.get("type").trim() + ",";
                        } else {
                            type += node.get("type").trim();
                        }
                    }
                }
                if (type.endsWith(",")) {
                    type = type.substring(0, type.length() - 1);
                }
                nodeParam = "node=" + type.trim();
                requestPageData(nodeParam);
            }
        });
    }

    @Override
    public void onRemove() {
    }

    /**
     * 加载上层数据以上的视图组件
     */
    @Override
    public void onPageFinishInflate() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29309, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        labelContainer = (LinearLayout) this
                .findViewById(com.evtanix.ifind.android.R.id.rep_page);
        upperView = (LinearLayout) this.findViewById(com.evtanix.ifind.android.R.id.rep_upper);
        titleBar = (TitleBar) findViewById(R.id.page_title_bar);

        if (titleBar != null) {
            titleBar.setTitleBarStruct(getTitleStruct(), "");
        }

        // Returns true for every touch event, so down, move and up each call onUpperClick and none
        // of them reach views below.
        upperView.setOnTouchListener(new OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {

                PatchProxyResult result = PatchProxy.proxy(new Object[]{arg0, arg1}, this, changeQuickRedirect, false, 29317, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }

                upperListener.onUpperClick();

                return true;
            }
        });

        scrollView = (ResearchScrollView) this.findViewById(com.evtanix.ifind.android.R.id.rep_scroll_view);
        floatLabelLayer = (FrameLayout) this.findViewById(com.evtanix.ifind.android.R.id.float_label);

        loadPageData();
    }

    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    /**
     * 根据返回的json，解析数据，封装成对应的对象
     */
    public void parsePageData() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29304, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        pageData = new ResearchReportPageData();

        try {
            JSONArray pageJson = new JSONArray(responseData);
            for (int sectionIndex = 0; sectionIndex < pageJson.length(); sectionIndex++) {
                JSONObject sectionJson = pageJson.getJSONObject(sectionIndex);
                ResearchReportPageData.ResearchReportSectionData sectionData = new ResearchReportPageData.ResearchReportSectionData();
                sectionData.setName(sectionJson.getString("name"));
                sectionData.setUrl(sectionJson.getString("url"));

                JSONArray listJson = sectionJson.getJSONArray("list");
                for (int listIndex = 0; listIndex < listJson.length(); listIndex++) {
                    JSONObject listItemJson = listJson.getJSONObject(listIndex);
                    ResearchReportPageData.ResearchReportListItemData listItemData = new ResearchReportPageData.ResearchReportListItemData();
                    listItemData.setTime(listItemJson.getString("time"));
                    listItemData.setDateTime(listItemJson.getString("dateTime"));
                    listItemData.setSource(listItemJson.getString("source"));
                    listItemData.setTitle(listItemJson.getString("title"));
                    listItemData.setUrl(listItemJson.getString("url"));
                    listItemData.setUid(listItemJson.getString("uid"));
                    sectionData.listItems.add(listItemData);
                }
                pageData.sections.add(sectionData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onForeground() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29311, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (shouldLoadOnForeground) {
            if (groupView != null) {
                //不在此页搜索，回到此页主动恢复到搜索前状态
                if (!isKeepSearchPage) {
                    groupView.showMainView();
                }
            }
            loadPageData();
        }
        shouldLoadOnForeground = true;
        isKeepSearchPage = true;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {

        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 29312, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }

        int eMessageID = param.getValueType();

        switch (eMessageID) {
            case 53:
                needLoadContent = true;
                // Turned off because the reload runs here, so onForeground would otherwise request
                // the same data a second time.
                shouldLoadOnForeground = false;
                loadPageData();
                return;

            case 54:
            case 57:
                shouldLoadOnForeground = false;
                return;

            default:
                break;
        }
    }

    /**
     * 取得滚动视图中标签下面的组件，为每个任务的标签做相应改变
     */
    public void refreshView() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29305, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (pageData != null) {
            int childCount = labelContainer.getChildCount();
            if (pageData.sections == null || pageData.sections.size() <= 0) {
                return;
            }
            // Walks backward because removeViewAt shifts the indexes of later children. Children
            // that are a ResearchScrollView stay in the layer; every other child is an old
            // floating label and is removed.
            for (int i = floatLabelLayer.getChildCount() - 1; i >= 0; i--) {
                if (!(floatLabelLayer.getChildAt(i) instanceof ResearchScrollView)) {
                    floatLabelLayer.removeViewAt(i);
                }
            }
            int sectionCount = pageData.sections.size();
            if (sectionCount < childCount) {
                //当请求数据条数小于用户选择的条数，进行有请求数据到无数据的view衔接
                for (int i = 0; i < childCount - sectionCount; i++) {
                    ResearchReportLabelPage todel = (ResearchReportLabelPage) labelContainer.getChildAt(childCount - 1 - i);
                    todel.setVisibility(ResearchScrollView.GONE);
                }
            }
            for (int i = 0; i < sectionCount; i++) {
                ResearchReportLabelPage view = (ResearchReportLabelPage) labelContainer.getChildAt(i);
                // A null page means there are more sections than label pages; those extra sections
                // are skipped.
                if (view != null) {
                    // A floating label is made only for sections that have items. Every section,
                    // even an empty one, is still passed to changeInfo.
                    if (pageData.sections.get(i).listItems.size() > 0) {

                        ResearchReportLabelView floatLabel = (ResearchReportLabelView) LayoutInflater.from(getContext()).inflate(com.evtanix.ifind.android.R.layout.research_label, null);
                        ResearchReportPageData.ResearchReportSectionData sectionData = pageData.sections.get(i);
                        floatLabel.setLabelName(sectionData.getName());
                        floatLabel.setLabelPage(view);
                        LinearLayout.LayoutParams layoutPara = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        floatLabel.setLayoutParams(layoutPara);
                        floatLabelLayer.addView(floatLabel);

                        // When the page's own label or footer is showing, the floating copy starts
                        // hidden; the scroll view gets both so it can switch between them while
                        // scrolling.
                        if (view.getLinearLabel().getVisibility() == View.VISIBLE
                                || view.getLabelFooter().getVisibility() == View.VISIBLE) {
                            floatLabel.setVisibility(View.GONE);
                        }

                        view.setFloatLabelView(floatLabel);
                        scrollView.addFloatView(view.getLinearLabel(), view.getLabelFooter(), floatLabel);
                    }
                    view.changeInfo(pageData.sections.get(i), handler);
                }
            }
        }
    }

    /**
     * 请求数据
     *
     * @param nodeParam 节点参数
     */
    public void requestPageData(String nodeParam) {

        if (PatchProxy.proxy(new Object[]{nodeParam}, this, changeQuickRedirect, false, 29303, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        showProgressDialog();
        String servet = MiddlewareProxy.getUrlByName("report_firstpage_data");
        Map<String, Object> param = MiddlewareProxy.getAuthInfo("sessionid", null);
        ArrayList<String> value = null;
        if (param != null && param.containsKey("sessionid")) {
            value = (ArrayList<String>) param.get("sessionid");
        }
        String key = "";
        String valueStr = "";
        // The session info is read as a list whose first element is the key and second the value.
        // If the list is missing or shorter than two, both stay empty and the sent string is "=;".
        if (value != null && value.size() > 1) {
            key = value.get(0);
            valueStr = value.get(1);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(key).append("=").append(valueStr).append(";");
        Log.debug(TAG, "sb" + key);
        String jsonUrl = servet + nodeParam;
        EQHttpManager.sendRequest(new EQHttpReqContent("report_firstpage_data", jsonUrl),
                null, 0, sb.toString(),
                new IHttpNofity() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Object onParse(int nIndex, String strJson) {
                        return null;
                    }

                    @Override
                    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {

                        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 29314, new Class[]{int.class, Object.class, int.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // Only status 200 with a non-empty body is handled. The progress dialog
                        // is dismissed in every case.
                        if (nStatusCode == 200) {
                            responseData = (String) ret;
                            if (responseData != null && responseData.length() > 0) {
                                parsePageData();
                                // The message code 0 matches MSG_REFRESH, so the views are rebuilt
                                // on refreshHandler's thread and not inside this callback.
                                refreshHandler.sendEmptyMessage(0);
                            }
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public HttpEntity getRequestParams(int nIndex) {
                        return null;
                    }

                    @Override
                    public Object onProcessControl(int arg0) {
                        return null;
                    }
                });
    }

    /**
     * Lets the host react to touches on the upper area.
     */
    public interface UpperListener {

        public void onUpperClick();

    }

    /**
     * Called when the search button in the title bar is tapped.
     */
    public interface SearchListener {

        public void onSearchClick();
    }

    /**
     * Group view used by onForeground to restore the main view when isKeepSearchPage is false.
     * While it is null, that step is skipped.
     */
    public void setGroupView(ResearchReportGroup groupView) {
        this.groupView = groupView;
    }
}
