/*
 * Shows the opinion posts of a person, a company or a strategy as stacked rows, and routes taps on
 * them to detail pages, labels, stocks and pin or unpin requests. Runtime params
 * (parseRuntimeParam) or strategy base info (handle) set the identity fields, and loadPage then
 * posts a request for the first list page. NotifyHttpFinish matches each reply's request id to its
 * kind; list replies go through parseStandPoints into standPoints, and updateStandPointList then
 * rebuilds every row. Pin, unpin and read-count replies pass through the Handler, and a successful
 * pin change reloads the list. Opening a row also posts a read-count request, and once the server
 * confirms it, the next onForeground raises the shown count by one.
 */
package com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;
import com.evtanix.hexinuilib.component.tabconfig.HoldOnComponent;
import com.evtanix.hexinuilib.component.tabconfig.HoldOnListener;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.StrategyDetailBaseInfo;
import com.evtanix.ifind.istrategymodule.component.personalHome.MyStandPointLinksAdapter;
import com.evtanix.ifind.istrategymodule.component.personalHome.MyStandpointAdapter;
import com.evtanix.ifind.istrategymodule.component.personalHome.MyStandpointPage;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInfoBean;
import com.evtanix.ifind.istrategymodule.component.personalHome.bean.StandPointBean;
import com.evtanix.ifind.istrategymodule.component.personalHome.bean.StandPointLinkBean;
import com.evtanix.ifind.istrategymodule.component.personalHome.view.RobotShadowPage;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.common.json.JsonParse;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主任务：显示观点列表
 */
public class PersonalPageOpinionView extends RelativeLayout implements IOverScroll, IHttpNofity, Component, OpinionItemView.OnOpinionClickListener, StrategyDetailBaseInfo.BaseInfoDataDownLoadListener, HoldOnListener, MyStandpointAdapter.StandPointItemClickListener, MyStandPointLinksAdapter.LinkItemClickListener {
    /**
     * Robust patch hook. Each guarded method first hands its arguments to PatchProxy.proxy with
     * this field and returns at once when the result reports isSupported. The body below each
     * guard runs only when no patch takes the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Handler message codes. The *_RESULT codes carry a raw reply body in obj, and the others
     * carry a list position. A Message whose what stays 0 matches no case in the switch and is
     * dropped.
     */
    private static final int MSG_REFRESH = 4;

    private static final int MSG_SET_TOP = 15;

    private static final int MSG_CANCEL_TOP = 16;

    private static final int MSG_SET_TOP_RESULT = 17;

    private static final int MSG_CANCEL_TOP_RESULT = 18;

    private static final int MSG_ADD_READ = 19;

    private static final int MSG_ADD_READ_RESULT = 20;

    /**
     * Placed in obj of MSG_REFRESH messages; the handler reloads without reading obj.
     */
    public static final int REFRESH = 12;

    private boolean isCompany;

    private String orgId;

    private String titleName;

    /**
     * Query for a person's list, filled with ifindId, page and page size. For example, ifindId
     * "u1" gives "?ifindid=u1&page=1&pagesize=10".
     */
    private String ifindIdUrlFormat = "?ifindid=%s&page=%s&pagesize=%s";

    /**
     * Appended to setTopUrl or cancelTopUrl with the post id in onOpinionItemClick.
     */
    private final String postIdUrlFormat = "?postid=%s";

    /**
     * Serves as a label and as a marker: updateStandPointList compares its chosen text with this
     * string to decide whether noDataView shows.
     */
    private final String noDataText = "暂无相关数据";

    /**
     * Chosen only when the server reports more than one page; it also decides whether the see-more
     * click listener is attached.
     */
    private final String seeMoreText = "查看更多>";

    private final int frameId = 10102;

    /**
     * Only the first page is ever requested here; further pages are reached through the see-more
     * page.
     */
    private final int firstPageIndex = 1;

    private final int pageSize = 10;

    /**
     * These three URLs are looked up once in init, and query strings are appended to them per
     * request.
     */
    private String opinionListUrl = null;

    private String setTopUrl = null;

    private String cancelTopUrl = null;

    /**
     * Suffix that setMaidian appends to every report name; while it is null, no report is sent.
     */
    private String maidianType;

    /**
     * Set to 1 by onForeground, and reset to 0 by onBackground, openStandPoint and linkClick.
     * onForeground refreshes only when it finds 1, that is, when it is called again with none of
     * those in between.
     */
    private int foregroundState = 0;

    private View progressView;

    private View noDataView;

    /**
     * Taken from the reply's "pages" value; a value above 1 makes the see-more link appear.
     */
    private int totalPages;

    /**
     * Receives one row view and one divider per post each time updateStandPointList runs.
     */
    private LinearLayout contentLayout;

    private boolean isSelf;

    private String ifindId;

    private MyStandpointAdapter adapter;

    private TextView seeMoreView;

    /**
     * When non-null, loadPage requests the strategy's list instead of a person's, parseStandPoints
     * never marks posts offline, and openMoreOpinions sends the FROM_ISTRATEGY flag.
     */
    private String strategyId;

    private String userId;

    private String userInfoUrl = null;

    /**
     * When true, updateStandPointList skips holdOnFinish, so hold-on is left to the other mode.
     */
    private boolean isPersonalMode = false;

    private boolean isAttached = false;

    /**
     * Each field holds the id of the latest request of that kind, and NotifyHttpFinish compares a
     * reply's id against them to route it. Each id is cancelled before it is reassigned, so a
     * reply to an older request no longer matches.
     */
    private int setTopRequestId;

    private int cancelTopRequestId;

    private int opinionSetTopRequestId;

    private int opinionCancelTopRequestId;

    private TextView addWeChatView;

    private CommonPage failCommonPage;

    /**
     * Passed to the adapter and to the detail openers; parseRuntimeParam replaces it with the
     * profile's robot value.
     */
    private String robotFlag = "0";

    private static final String ROBOT_FLAG_NO = "0";

    private MyStandpointPage standpointPage;

    /**
     * Starts at 0 and is replaced by every loadPage, so only the newest list reply reaches
     * handleListResult.
     */
    private int listRequestId = 0;
    /**
     * Replaced by a fresh list on each parse. Positions from adapter callbacks index into it, so
     * every handler rechecks bounds because a reload may shrink the list before a queued message
     * runs.
     */
    private List<StandPointBean> standPoints = new ArrayList<StandPointBean>();

    private int pendingRequestId;

    private boolean isPaused = false;

    private int addReadRequestId;

    /**
     * Set true when the server confirms an add-read request, then consumed and cleared by the next
     * onForeground.
     */
    private boolean readCounted = false;

    /**
     * Stays -1 until a row is first opened; increaseReadCount ignores negative values.
     */
    private int selectedPosition = -1;  //当前点击的观点位置

    private Map<String, Object> extraData;

    private Map<String, Object> extraParams;

    /**
     * Notified through holdOnFinish after the first non-personal redraw.
     */
    private HoldOnComponent holdOnComponent;

    /**
     * Built with the no-arg constructor, so messages are delivered on the Looper of the thread
     * that created the view. List, pin and read-count steps are posted here, so they run later on
     * that thread rather than inside the caller.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 64275, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH:

                    reload();
                    break;
                // Code 1 stores the map from obj into extraData and redraws from the current
                // standPoints without refetching.
                case 1:

                    PersonalPageOpinionView.this.extraData = (Map<String, Object>) msg.obj;
                    PersonalPageOpinionView.this.updateStandPointList();
                    break;
                case MSG_SET_TOP:
                case MSG_CANCEL_TOP:
                    // obj holds the row position, and what tells requestTopChange which endpoint
                    // to call.
                    PersonalPageOpinionView.this.requestTopChange((Integer) msg.obj, msg.what);
                    break;
                case MSG_SET_TOP_RESULT:
                case MSG_CANCEL_TOP_RESULT:

                    // String.valueOf turns a null obj into "null", which fails JSON parsing in
                    // handleTopResult and is caught there.
                    PersonalPageOpinionView.this.handleTopResult(String.valueOf(msg.obj), msg.what);
                    break;
                case MSG_ADD_READ:
                    PersonalPageOpinionView.this.sendAddRead((Integer) msg.obj);
                    break;
                case MSG_ADD_READ_RESULT:
                    PersonalPageOpinionView.this.handleAddReadResult(String.valueOf(msg.obj));
                    break;
                default:
                    break;
            }
        }
    };

    /*
    *处理更新观点列表的结果
    */
    private void handleListResult(Object result, int status) {
        if (PatchProxy.proxy(new Object[]{result, status}, this, changeQuickRedirect, false, 64247, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The fail view is cleared first so every reply starts from the content state; only the
        // failing branches below bring it back.
        hideFailView();

        if (status != 200) {
            // When offline, a failed reply shows neither the fail page nor a toast, and the
            // current rows stay as they are.
            if (MiddlewareNetworkProxy.isNetworkConnected(getContext())) {
                showFailView();
                ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.http_request_error), Toast.LENGTH_SHORT);
            }
        } else if (result == null || result.toString().equals("")) {
            showFailView();
            ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.http_data_error), Toast.LENGTH_SHORT);
        } else {
            // Parsing fills standPoints, and the redraw follows even if parsing stopped early on a
            // JSON error.
            parseStandPoints(result.toString());
            updateStandPointList();
        }
    }

    /*
    *取消或置顶之后处理返回结果
    */
    private void handleTopResult(String result, int type) {
        if (PatchProxy.proxy(new Object[]{result, new Integer(type)}, this, changeQuickRedirect, false, 64253, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An empty reply does nothing, and unparsable JSON is only logged; no toast appears in
        // either case.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.optString("errno");
                // errno "0" means success. The posted refresh reloads the whole list, so the new
                // pinned order comes from the server. A missing errno reads as "" and counts as
                // failure.
                if (status.equals("0")) {
                    Message msg = Message.obtain();
                    msg.what = MSG_REFRESH;
                    msg.obj = REFRESH;
                    handler.sendMessage(msg);
                } else {
                    // type is the result code the handler received, so a set failure and a cancel
                    // failure get different messages.
                    if (type == MSG_SET_TOP_RESULT) {
                        ToastUtil.showToast(getContext(), "置顶失败", Toast.LENGTH_SHORT);
                    } else {
                        ToastUtil.showToast(getContext(), "取消置顶失败", Toast.LENGTH_SHORT);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * 观点内容被点击
     *
     * @param params 点击的文本内容对应的业务参数
     */
    private void handleRichTextAction(Map<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 64269, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The action key here is "at". A null map, a missing "at" or an unknown action does
        // nothing.
        if (params != null) {
            String action = (String) params.get("at");
            if (action == null) {
                return;
            }
            if (action.equals("gotoPerson")) {  //当前文本是一个感兴趣的人
                String personId = (String) params.get("id");
                // The "id" value is passed through as the person id.
                PublicInterface.openMyPageAfterAuth(personId);
            } else if (action.equals("gotohq")) {   //当前文本是相关股票
                String stockMarket = (String) params.get("id");
                // For stock links, "id" carries the market and stock code string handed to the
                // detail opener.
                PublicInterface.openStockDetail(stockMarket);
            } else if (action.equals("cannotJump")) {  //当前文本不能跳转，提示其名称
                String alertMsg = (String) params.get("name");
                if (alertMsg != null) {
                    ToastUtil.showToast(getContext(), alertMsg, 500);
                }
            }
        }
    }

    /*
    *解析json数据，填充更新到standPoints列表
    */
    private void parseStandPoints(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 64249, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject objResult;
        // A new list is created rather than the old one cleared, so an adapter still holding the
        // previous list is unaffected until updateStandPointList builds a new adapter.
        if (standPoints != null) {
            standPoints = new ArrayList<StandPointBean>();
        }
        try {
            objResult = new JSONObject(result);
            // The same text is parsed twice: the JSONObject gives the typed fields, and
            // JsonParse's map gives the raw "bx" maps stored as each bean's valueMap. Both "body"
            // arrays are read with the same index i.
            Map<String, Object> mapResult = JsonParse.parseJsonMap(result);
            List<Map<String, Object>> objsInfo = (List<Map<String, Object>>) mapResult.get("body");
            // optInt yields 0 when "pages" is missing, which keeps the see-more link hidden.
            int pages = objResult.optInt("pages");
            totalPages = pages;
            String bodyJson = objResult.optString("body");
            JSONArray array = new JSONArray(bodyJson);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    StandPointBean one = new StandPointBean();
                    // getJSONObject throws on a non-object element. The catch then ends parsing,
                    // and the beans already added are kept.
                    JSONObject node = array.getJSONObject(i);
                    Map<String, Object> nodeMap = objsInfo.get(i);
                    if (node != null) {
                        String opinionId = node.optString("id");
                        String status;
                        String ifindId = node.optString("ifindid");
                        String statusPath;
                        // The "type" object supplies status and url. Status "0" later makes
                        // openStandPoint open the point detail with that url; a missing "type"
                        // gives "" for both.
                        JSONObject type = node.optJSONObject("type");
                        if (type != null) {
                            status = type.optString("status");
                            statusPath = type.optString("url");
                        } else {
                            status = "";
                            statusPath = "";
                        }
                        String time;
                        JSONObject timeObj = node.optJSONObject("time");
                        if (timeObj != null) {
                            time = timeObj.optString("v");
                        } else {
                            time = "";
                        }
                        String readNumber = "";
                        JSONObject readNum = node.optJSONObject("readNum");
                        if (readNum != null) {
                            readNumber = readNum.optString("v");
                        }
                        String title = "";
                        JSONObject titleObj = node.optJSONObject("title");
                        if (titleObj != null) {
                            title = titleObj.optString("v");
                        }
                        /*
                        * 读取bx节点
                        */
                        String destPage = "";
                        // Only the first entry of bx.v gives the navigation text. For example,
                        // {"v":[{"v":"A"},{"v":"B"}]} yields "A", and an empty or missing array
                        // yields "".
                        JSONObject navigationItem = node.optJSONObject("bx");
                        Map<String, Object> navItemMap = (Map<String, Object>) nodeMap.get("bx");
                        if (navigationItem != null) {
                            JSONArray navItem = navigationItem.optJSONArray("v");
                            if (navItem != null && navItem.length() > 0) {
                                JSONObject node1 = navItem.optJSONObject(0);
                                if (node1 != null) {
                                    destPage = node1.optString("v");
                                }
                            }
                        }
                        /*
                        * 判断是否已置顶
                        */
                        boolean isTop = false;
                        // The "c" node carries a button text. If that text already offers to
                        // cancel the pin (取消置顶), the post is currently pinned.
                        JSONObject topObj = node.optJSONObject("c");
                        if (topObj != null) {
                            String topText = topObj.optString("v");
                            if (topText.contains("取消置顶")) {
                                isTop = true;
                            }
                        }
                        /*
                        * 判断能否下线
                        */
                        boolean isValid = true;
                        // A post is marked offline only when a "d" node exists, its text lacks 下线
                        // (take offline), and no strategy is set. Without "d", the post stays
                        // online.
                        JSONObject deleteObj = node.optJSONObject("d");
                        if (deleteObj != null) {
                            String deleteText = deleteObj.optString("v");
                            if (!deleteText.contains("下线") && strategyId == null) {
                                isValid = false;
                            }
                        }
                        /*
                        * 创建标签列表
                        */
                        JSONObject labelItem = node.optJSONObject("istrategy_label");
                        ArrayList<StandPointLinkBean> standPointLinkBeanList = new ArrayList<StandPointLinkBean>();
                        if (labelItem != null) {
                            JSONArray aLabelItem = labelItem.optJSONArray("v");
                            if (aLabelItem != null && aLabelItem.length() > 0) {
                                for (int j = 0; j < aLabelItem.length(); j++) {
                                    StandPointLinkBean standPointLinkBean = new StandPointLinkBean();
                                    JSONObject objNode = aLabelItem.getJSONObject(j);
                                    standPointLinkBean.setText(objNode.optString("v"));
                                    JSONObject attrItem = objNode.optJSONObject("a");
                                    if (attrItem != null) {
                                        standPointLinkBean.setId(attrItem.optString("id"));
                                        standPointLinkBean.setName(attrItem.optString("name"));
                                    }
                                    standPointLinkBeanList.add(standPointLinkBean);
                                }
                            }
                        }
                        // Every bean gets a label list, which is empty when the node has no
                        // labels.
                        one.setLinks(standPointLinkBeanList);
                        one.setId(opinionId);
                        one.setIfindId(ifindId);
                        one.setType(status);
                        one.setUrl(statusPath);
                        one.setTitle(title);
                        one.setDate(time);
                        one.setViewNum(readNumber);
                        one.setNavigationText(destPage);
                        one.setTop(isTop);
                        one.setOnLine(isValid);
                        one.setValueMap(navItemMap);
                        standPoints.add(one);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateStandPointList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String text = "";
        // If standPoints were null, the old rows would stay in place and only the no-data state
        // would be shown.
        if (standPoints != null) {
            // A fresh adapter is built on every call and wired to this view for item, label and
            // rich-text clicks. setNeedOperation(false) is applied before any row is created.
            adapter = new MyStandpointAdapter(getContext(), robotFlag);
            adapter.setItemClickListener(this);
            adapter.setLinkClickListener(this);
            adapter.setRichTextClickListener(new MyStandpointAdapter.OnRichTextViewClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemViewClick(int position, StandPointBean bean) {
                    if (PatchProxy.proxy(new Object[]{new Integer(position), bean}, this, changeQuickRedirect, false, 64278, new Class[]{Integer.TYPE, StandPointBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    openStandPoint(position, bean);
                }

                @Override
                public void onViewTextItemClick(View view, Map<String, Object> params) {
                    if (PatchProxy.proxy(new Object[]{view, params}, this, changeQuickRedirect, false, 64279, new Class[]{View.class, Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleRichTextAction(params);
                }
            });
            adapter.setItems(standPoints);
            adapter.setNeedOperation(false);
            int count = adapter.getCount();
            // Previous rows are always cleared, so an empty reply shows only the no-data view.
            contentLayout.removeAllViews();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    // Rows come straight from getView with no recycled view and no parent. Each
                    // row is followed by a divider of height global_2, including the last row.
                    View view = adapter.getView(i, null, null);
                    //创建分隔符
                    LinearLayout line = new LinearLayout(getContext());
                    LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (getContext().getResources().getDimension(R.dimen.global_2)));
                    line.setBackgroundColor(ResFinder.getColor(getContext(), "color_404040_e8e8e8"));
                    line.setLayoutParams(lineParam);
                    contentLayout.addView(view);
                    contentLayout.addView(line);
                }
            }
            // For example, pages 3 shows see-more; pages 1 with 4 beans picks "", which hides both
            // see-more and no-data; pages 0 with no beans shows no-data.
            if (totalPages > 1) {
                text = seeMoreText;
            } else {
                if (standPoints.size() == 0) {
                    text = noDataText;
                }
            }
        } else {
            text = noDataText;
        }
        if (text.equals(noDataText)) {
            noDataView.setVisibility(VISIBLE);
        } else {
            noDataView.setVisibility(GONE);
        }
        // The chosen text is written even when the view is hidden just below.
        seeMoreView.setText(text);
        if (text.equals(seeMoreText)) {
            seeMoreView.setVisibility(VISIBLE);
            // The listener is attached again on every redraw and opens the full opinion list.
            seeMoreView.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 64280, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    openMoreOpinions();
                }
            });
        } else if (text.equals("")) {
            seeMoreView.setVisibility(GONE);
        } else if (text.equals(noDataText)) {
            seeMoreView.setVisibility(GONE);
        } else {
            seeMoreView.setVisibility(VISIBLE);
        }
        // The progress view is hidden only after the rows exist, so the list never appears half
        // built.
        progressView.setVisibility(GONE);
        // Hold-on finishes in the non-personal mode, and needHoldOn turns false so getIsNeedHoldOn
        // reports that it is done.
        if (holdOnComponent != null && !isPersonalMode) {
            holdOnComponent.holdOnFinish();
            needHoldOn = false;
        }
    }

    /**
     * 每次用户点击进入观点详情页，
     * 阅读量+1
     */
    private void increaseReadCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns when no row has been opened, or when a reload left fewer posts than the saved
        // position.
        if (selectedPosition < 0 || standPoints == null || standPoints.size() <= selectedPosition) {
            return;
        }
        StandPointBean standPointBean = standPoints.get(selectedPosition);
        String countString = standPointBean.getViewNum();
        // A null or empty count counts as 0. For example, "41" becomes "42", and "" becomes "1".
        // The redraw then rebuilds every row to show the new value.
        int countNumber = 0;
        if (countString != null && !"".equals(countString)) {
            countNumber = Integer.parseInt(standPointBean.getViewNum());
        }
        countNumber = countNumber + 1;
        standPointBean.setViewNum(String.valueOf(countNumber));
        updateStandPointList();
    }

    private void reload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passes false, whereas the fail page's retry passes true.
        loadPage(false);
    }

    /**
     * Link-styled span whose own click does nothing; the instance created in onFinishInflate
     * overrides onClick.
     */
    public class BlueClickableSpan extends ClickableSpan {
        public static ChangeQuickRedirect changeQuickRedirect;

        BlueClickableSpan() {
        }

        @Override
        public void onClick(View widget) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 64281, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only the color is set and super is not called, so ClickableSpan's default link color
            // and underline are not applied.
            ds.setColor(SkinManager.getInstance().getColor(R.color.ifind_color_4691ee));
        }
    }

    final void gotoWeChatPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reports the event with jump page 10143, then dispatches a frame jump to 10143 carrying a
        // 1500-typed param with no value.
        setNeedRefresh(false);
        CbasModel cbasModel = new CbasModel("af_wxgzh", new CbasJumpPageModel(String.valueOf(10143)));
        PublicInterface.reportCbasModel(cbasModel);
        EQAction action = new EQGotoFrameAction(7501, 10143);
        EQParam param = new EQParam(1500, null);
        action.setParam(param);
        PublicInterface.dispatchAction(action);
    }

    private static View createRobotShadowView(PersonalInfoBean info, Context context) {
        // The method is static, so the patch call passes null as its target.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info, context}, null, changeQuickRedirect, true, 64264, new Class[]{PersonalInfoBean.class, Context.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Returns a shadow page only when viewing someone else's robot profile (robot "1") whose
        // status is exactly "0". Self, non-robot profiles and any other status return null, and
        // the caller keeps the normal list.
        if (!info.isSelf() && info.getRobot() != null && info.getRobot().equals("1")) {
            if (info.getStatus() == null || !info.getStatus().equals("0")) {
                return null;
            }
            RobotShadowPage robotShadowPage = (RobotShadowPage) LayoutInflater.from(context).inflate(R.layout.robot_shadow_page, null);
            // The page's back area is colored from the current skin at creation time.
            robotShadowPage.findViewById(R.id.robotShadowBack).setBackgroundColor(SkinManager.getInstance().getColor(R.color.personal_head_color));
            return robotShadowPage;
        }
        return null;
    }

    private void openStandPoint(int position, StandPointBean bean) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), bean}, this, changeQuickRedirect, false, 64271, new Class[]{Integer.TYPE, StandPointBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing foregroundState stops the next onForeground from refreshing the list. Clearing
        // readCounted drops any earlier confirmation that was not yet consumed.
        foregroundState = 0;
        readCounted = false;
        // The read-count request is posted through the handler. selectedPosition is set before the
        // handler runs, so a later increaseReadCount raises this row's count.
        Message msg = new Message();
        msg.what = MSG_ADD_READ;
        msg.obj = position;
        handler.sendMessage(msg);
        selectedPosition = position;
        // Type "0" opens the point detail with its url, and any other type opens the view detail.
        // The event name is "wgd" + id + "." + 1-based position; for example, id 88 at position 0
        // gives "wgd88.1".
        if (bean.getType().equals("0")) {
            CBASUtil.sendCbasToFrame("wgd" + bean.getId() + "." + (position + 1), 2804);
            PublicInterface.openPointDetail(bean.getId(), bean.getUrl(), null, robotFlag);
        } else {
            CBASUtil.sendCbasToFrame("wgd" + bean.getId() + "." + (position + 1), 10082);
            PublicInterface.openViewDetail(bean.getId(), null, robotFlag);
        }
    }

    /**
     *通知服务器当前观点的阅读量+1
     */
    private void sendAddRead(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 64250, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Returns when the list was replaced by a shorter one between the tap and this message.
        if (standPoints == null || standPoints.size() <= position) {
            return;
        }
        String sendContentFormat = PublicInterface.getPageUrl("my_guandian_add_read");
        String sendContent;
        // A company list holds posts from several people, so each post's own ifindId is used;
        // otherwise the viewed person's ifindId fills the first slot. The type and id of the post
        // follow in that order.
        if (isCompany) {
            sendContent = String.format(sendContentFormat, standPoints.get(position).getIfindId(), standPoints.get(position).getType(), standPoints.get(position).getId());
        } else {
            sendContent = String.format(sendContentFormat, ifindId, standPoints.get(position).getType(), standPoints.get(position).getId());
        }
        // Cancelling the previous add-read request means that only the latest opened row can set
        // readCounted.
        EQHttpManager.cancelHttpRequest(addReadRequestId);
        addReadRequestId = EQHttpManager.sendPost(new EQHttpReqContent(sendContent), null, 8000, PublicInterface.getCookies(), this);

    }

    private void handleAddReadResult(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 64251, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optString returns "" for a missing key, so a reply without "error", or with an
                // empty one, counts as success.
                String errorCode = jsonObject.optString("error");
                if ("".equals(errorCode)) { //阅读量统计成功
                    readCounted = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /*
    *请求置顶或取消置顶服务
    */
    private void requestTopChange(int position, int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Integer(type)}, this, changeQuickRedirect, false, 64252, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Rechecked because standPoints may have been replaced after onItemTopClick checked it.
        if (standPoints == null || position >= standPoints.size()) {
            return;
        }
        String sendContentFormat;
        String sendContent;
        if (type == MSG_SET_TOP) {
            sendContentFormat = PublicInterface.getPageUrl("my_guandian_set_top");
            // Both endpoints take the post id, the current user id and the post type, in that
            // order. Each kind keeps its own request id, so a set and a cancel can be pending at
            // the same time.
            sendContent = String.format(sendContentFormat, standPoints.get(position).getId(), PublicInterface.getUserId(), standPoints.get(position).getType());
            EQHttpManager.cancelHttpRequest(setTopRequestId);
            setTopRequestId = EQHttpManager.sendPost(new EQHttpReqContent(sendContent), null, 8000, PublicInterface.getCookies(), this);
        } else if (type == MSG_CANCEL_TOP) {
            sendContentFormat = PublicInterface.getPageUrl("my_guandian_set_cancel_top");
            sendContent = String.format(sendContentFormat, standPoints.get(position).getId(), PublicInterface.getUserId(), standPoints.get(position).getType());
            EQHttpManager.cancelHttpRequest(cancelTopRequestId);
            cancelTopRequestId = EQHttpManager.sendPost(new EQHttpReqContent(sendContent), null, 8000, PublicInterface.getCookies(), this);
        }
    }

    private void openMoreOpinions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setNeedRefresh(false);
        // For example, with maidianType "grzy" this reports "af_mrgd_ckgdgd_grzy".
        setMaidian("af_mrgd_ckgdgd_");
        EQAction action = new EQGotoFrameAction(7501, 10102);
        Map<String, Object> eqRuntimeDataMap = new HashMap<String, Object>();
        eqRuntimeDataMap.put("ifindId", ifindId);
        // The flag tells the opened list page whether it came from a profile or from a strategy.
        if (strategyId == null) {
            eqRuntimeDataMap.put("flag", "FROM_SELF_INFO");
        } else {
            eqRuntimeDataMap.put("flag", "FROM_ISTRATEGY");
        }
        eqRuntimeDataMap.put("isCompany", isCompany);
        eqRuntimeDataMap.put("orgid", orgId);
        eqRuntimeDataMap.put("titleName", titleName);
        eqRuntimeDataMap.put("isRobot", robotFlag);
        // Param type 200 carries this map to the full-list page.
        EQParam eqRuntimeData = new EQParam(200, eqRuntimeDataMap);
        action.setParam(eqRuntimeData);
        PublicInterface.dispatchAction(action);
    }

    public PersonalPageOpinionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init only reads URLs. Child views are bound later in onFinishInflate, which must run
        // before any load touches them.
        init();
    }

    public PersonalPageOpinionView(Context context) {
        super(context);
        init();
    }

    @Override
    public void setIsParentOverScrolled(boolean isTop) {
        if (PatchProxy.proxy(new Object[]{new Byte(isTop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64268, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This view has no over-scroll behaviour of its own.
    }

    private void setMaidian(String pre) {
        if (PatchProxy.proxy(new Object[]{pre}, this, changeQuickRedirect, false, 64267, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is reported until setMaidian_type has been called with a non-null suffix.
        if (pre == null || maidianType == null) {
            return;
        }
        PublicInterface.reportBehavior(pre + maidianType);
    }

    public void setMaidian_type(String after) {
        // Suffix for every later report: parseRuntimeParam sets "grzy" and handle sets "clxq".
        maidianType = after;
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each URL is looked up by key once, and loadPage or the pin handlers append the query to
        // it.
        userInfoUrl = PublicInterface.getPageUrl("personal_page_get_userinfo");
        opinionListUrl = PublicInterface.getPageUrl("istrategy_opinion_list");
        setTopUrl = PublicInterface.getPageUrl("istrategy_opinion_set_top");
        cancelTopUrl = PublicInterface.getPageUrl("istrategy_opinion_cancel_top");
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64245, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        contentLayout = (LinearLayout) findViewById(R.id.ifind_ll_content);

        progressView = (View) findViewById(R.id.view_progress_opinion);
        seeMoreView = (TextView) findViewById(R.id.btnSeeMore);
        noDataView = findViewById(R.id.noDataLayout);
        // The no-data page and the fail page use the same fixed height,
        // istrategy_personal_commonpage_height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelOffset(R.dimen.istrategy_personal_commonpage_height));
        noDataView.setLayoutParams(layoutParams);
        addWeChatView = (TextView) noDataView.findViewById(R.id.addWeChat);
        // Hidden until setAddWeChat decides that the entry applies.
        addWeChatView.setVisibility(GONE);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getResources().getString(R.string.personnal_page_add_wechat));
        // Characters 4 to 9 of the string resource become the link. Flag 33 is
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        spannableStringBuilder.setSpan(new BlueClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 64276, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                gotoWeChatPage();
            }
        }, 4, 9, 33);
        addWeChatView.setText(spannableStringBuilder);
        // LinkMovementMethod is needed for the span's onClick to receive taps on the TextView.
        addWeChatView.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning true consumes every touch that lands on the progress view, so it goes no
        // further while loading shows.
        progressView.setOnTouchListener(new OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });

        failCommonPage = (CommonPage) findViewById(R.id.fail_commonpage);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelOffset(R.dimen.istrategy_personal_commonpage_height));
        failCommonPage.setLayoutParams(layoutParams1);
        failCommonPage.setBackgroundColor(SkinManager.getInstance().getColor(R.color.backGrayColor));
        // Retry calls loadPage(true), unlike reload, which passes false.
        failCommonPage.setPageType(13).setRetryListener(new ICommonPageRetryListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void retry() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64277, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                loadPage(true);
            }
        });
    }

    public void showFailView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The content is hidden so that only the fail page's state shows.
        contentLayout.setVisibility(GONE);
        failCommonPage.failed();
    }

    public void hideFailView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // hideFailView makes the content visible even when a load then hides it again.
        contentLayout.setVisibility(VISIBLE);
        failCommonPage.complete();
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 64263, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // There are three cases. A 1500-typed param reads mode, id and self flag from keys 147,
        // 133 and 134 and reloads. A PersonalInfoBean value either swaps the whole view for the
        // robot shadow page or copies the profile fields and reloads. Anything else, including
        // null, just loads.
        if (param != null && param.getValueType() == 1500) {  //通知页面更新
            isPersonalMode = (Boolean) param.getValue(147);
            if (isPersonalMode) {
                setMaidian_type("grzy");
            }
            ifindId = (String) param.getValue(133);
            isSelf = (Boolean) param.getValue(134);
            reload();
        } else if (param != null && param.getValue() != null && param.getValue() instanceof PersonalInfoBean) {   //转入运行态数据
            PersonalInfoBean info = (PersonalInfoBean) param.getValue();
            View shadowView = createRobotShadowView(info, getContext());
            if (shadowView != null) {
                // removeAllViews drops this layout's own children, so after the swap only the
                // shadow page is shown.
                removeAllViews();
                addView(shadowView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            } else {
                isPersonalMode = true;
                ifindId = info.getIfindid();
                isSelf = info.isSelf();
                // isCompany makes loadPage query by orgId instead of by ifindId.
                isCompany = info.isFinanceStatusNine();
                orgId = info.getOrgid();
                robotFlag = info.getRobot();
                // titleName is taken from the tab map's "view" entry and later passed to the
                // full-list page.
                titleName = (String) info.getTabMap().get("view");
                Map userInfoMap = null;
                Object oriObj = info.getDatamap();
                // userId is read from the "v" of datamap's "userid" entry only when datamap is a
                // Map and the entry exists.
                if (oriObj != null && oriObj instanceof Map) {
                    userInfoMap = (Map<String, Object>) info.getDatamap().get("userid");
                    if (userInfoMap != null) {
                        userId = (String) userInfoMap.get("v");
                    }
                }
                setMaidian_type("grzy");
                reload();
            }
        } else {
            loadPage(false);
        }
    }

    private void loadPage(boolean needClearCache) {
        if (PatchProxy.proxy(new Object[]{new Byte(needClearCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64258, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without network, the fail page is shown and no request is sent.
        if (MiddlewareNetworkProxy.checkNetwork(getContext(), needClearCache)) {
            // has network, show loading view
            hideFailView();
            // The content is hidden while the request runs; NotifyHttpFinish shows it again.
            contentLayout.setVisibility(GONE);
            progressView.setVisibility(VISIBLE);
            if (strategyId == null) {
                Map<String, Object> objectMap = new HashMap<String, Object>();
                objectMap.put("cache", null);
                String sendContent;
                if (isCompany) {
                    // For example, orgId "o7" gives "?orgid=o7&page=1&pagesize=10&listCompany=1".
                    sendContent = opinionListUrl + String.format("?orgid=%s&page=%s&pagesize=%s&listCompany=1", orgId, firstPageIndex, pageSize);
                } else {
                    sendContent = opinionListUrl + String.format(ifindIdUrlFormat, ifindId, firstPageIndex, pageSize);
                }
                // Cancelling and then replacing listRequestId means that only the newest list
                // reply is handled.
                EQHttpManager.cancelHttpRequest(listRequestId);
                listRequestId = EQHttpManager.sendFormPost(new EQHttpReqContent(sendContent), null, null, 8000, PublicInterface.getCookies(), objectMap, this);
            } else {
                HashMap<String, Object> map1 = new HashMap<String, Object>();
                // Strategy mode ignores ifindId and isCompany and queries by strategy_id alone.
                String sendContent = PublicInterface.getPageUrl("istrategy_opinion_strategy_detail_list") + String.format("?strategy_id=%s&page=%s&pagesize=%s", strategyId, firstPageIndex, pageSize);
                EQHttpManager.cancelHttpRequest(listRequestId);
                listRequestId = EQHttpManager.sendFormPost(new EQHttpReqContent("istrategy_opinion_strategy_detail_list", sendContent), null, null, 8000, PublicInterface.getCookies(), map1, this);
            }

        } else {
            showFailView();
        }
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64262, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //如果阅读量已统计完成
        if (readCounted) {
            // When the read was confirmed while the detail page was open, the local count rises
            // once, and readCounted is then cleared so it cannot rise twice.
            increaseReadCount();
            readCounted = false;
        }
        // Refreshes only on a repeated onForeground while foregroundState is still 1. The first
        // call after creation, and calls after onBackground, a row open or a label tap, only set
        // it back to 1.
        if (foregroundState == 1) {
            Message msg = Message.obtain();
            msg.what = MSG_REFRESH;
            msg.obj = REFRESH;
            handler.sendMessage(msg);
        }
        foregroundState = 1;
    }


    @Override
    public void onBackground() {
        foregroundState = 0;
    }

    @Override
    public void onRemove() {
        isAttached = false;
        isPaused = false;
    }

    public void setNeedRefresh(boolean needRefresh) {
    }

    @Override
    public Object onParse(int nRequestID, String szUrl) {
        return null;
    }

    @Override
    public int OnNotifyProcess(String szUrl) {
        return 0;
    }

    @Override
    public HttpEntity getRequestParams(int id) {
        return null;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public Object onProcessControl(int nRequestID) {
        return null;
    }

    @Override
    public void NotifyHttpFinish(int nRequestID, Object object, int nHttpStatusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(nRequestID), object, new Integer(nHttpStatusCode)}, this, changeQuickRedirect, false, 64246, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 处理http请求结果
        // handle http response
        progressView.setVisibility(GONE);
        // Every routed reply, including pin and read-count replies, hides the progress and fail
        // views and shows the content first.
        hideFailView();
        contentLayout.setVisibility(VISIBLE);
        // Routing is by request id alone. A reply whose id matches none of the fields is ignored
        // after the views are reset.
        if (nRequestID == listRequestId) {
            handleListResult(object, nHttpStatusCode);
        } else if (nRequestID == addReadRequestId) {
            // On a non-200 status, what stays 0, which the handler's switch ignores, so a failed
            // read count is dropped without notice.
            Message msg = new Message();
            if (nHttpStatusCode == 200) {
                msg.what = MSG_ADD_READ_RESULT;
                msg.obj = object;
            }
            handler.sendMessage(msg);
        } else if (nRequestID == setTopRequestId || nRequestID == opinionSetTopRequestId) {
            Message msg = new Message();
            if (nHttpStatusCode == 200) {
                msg.what = MSG_SET_TOP_RESULT;
                msg.obj = object;
            } else {
                // On failure, the fail page replaces the content. The empty message is still sent
                // and ignored.
                showFailView();
                ToastUtil.showToast(getContext(), "网络加载异常", Toast.LENGTH_SHORT);
            }
            handler.sendMessage(msg);
        } else if (nRequestID == cancelTopRequestId || nRequestID == opinionCancelTopRequestId) {
            Message msg = new Message();
            if (nHttpStatusCode == 200) {
                msg.what = MSG_CANCEL_TOP_RESULT;
                msg.obj = object;
            } else {
                // This mirrors the set-top failure path, with the same fail page and toast.
                showFailView();
                ToastUtil.showToast(getContext(), "网络加载异常", Toast.LENGTH_SHORT);
            }
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onOpinionItemClick(View view, Map<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{view, params}, this, changeQuickRedirect, false, 64265, new Class[]{View.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (params != null) {
            String action = (String) params.get("action");
            String id = (String) params.get("id");
            // Both action and id must be present; otherwise the tap is ignored.
            if (action != null && id != null) {
                if (action.equals("gotoView")) {  //跳转到观点详情页
                    setNeedRefresh(false);
                    setMaidian("af_mrgd_gdxq_");
                    PublicInterface.openViewDetail(id, null, null);
                } else if (action.equals("maketop")) {   //置顶
                    setMaidian("af_mrgd_zd_");
                    seeMoreView.setVisibility(VISIBLE);
                    EQHttpManager.cancelHttpRequest(opinionSetTopRequestId);
                    String sendContent = setTopUrl + String.format(postIdUrlFormat, id);
                    // This request uses a ten-second timeout. Its reply arrives via
                    // opinionSetTopRequestId and follows the same result path as row pins.
                    opinionSetTopRequestId = EQHttpManager.sendPost(new EQHttpReqContent("istrategy_opinion_set_top", sendContent), null, 10000, PublicInterface.getCookies(), this);
                } else if (action.equals("makenottop")) { //取消置顶
                    setMaidian("af_mrgd_qxzd_");
                    seeMoreView.setVisibility(VISIBLE);
                    EQHttpManager.cancelHttpRequest(opinionCancelTopRequestId);
                    String sendContent = cancelTopUrl + String.format(postIdUrlFormat, id);
                    // The reply arrives via opinionCancelTopRequestId, and on success the list is
                    // reloaded.
                    opinionCancelTopRequestId = EQHttpManager.sendPost(new EQHttpReqContent("istrategy_opinion_cancel_top", sendContent), null, 10000, PublicInterface.getCookies(), this);
                } else if (action.equals("gostrategylabel")) {  //跳到选股策略页面
                    setNeedRefresh(false);
                    setMaidian("af_mrgd_xgcl_");
                    String name = (String) params.get("name");
                    PublicInterface.openTitledPage(id, name);
                } else if (action.equals("gotoPerson")) {   //进入个人详情页
                    setNeedRefresh(false);
                    PublicInterface.openMyPageAfterAuth(id);
                } else if (action.equals("gotohq")) {   //进入行情页
                    setNeedRefresh(false);
                    PublicInterface.openStockDetail(id);
                } else if (action.equals("gotorobotView")) { //进入机器文章详情
                    setNeedRefresh(false);
                    // Robot posts open the view detail with robot flag "1" instead of the view's
                    // own robotFlag.
                    PublicInterface.openViewDetail(id, null, "1");
                }
            }

        }
    }

    /**
     * Stays true until the first non-personal redraw calls holdOnFinish.
     */
    private boolean needHoldOn = true;

    @Override
    public void handle(StrategyDetailBaseInfo baseInfo) {
        if (PatchProxy.proxy(new Object[]{baseInfo}, this, changeQuickRedirect, false, 64266, new Class[]{StrategyDetailBaseInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseInfo != null) {
            ifindId = baseInfo.getIfindid();
            isSelf = baseInfo.isSelf();
            // Setting strategyId switches loadPage to the strategy list and changes the see-more
            // flag.
            strategyId = baseInfo.getStrategyId();
            // reload runs before the report suffix is set; the request itself does not use the
            // suffix.
            reload();
            setMaidian_type("clxq");
        }
    }

    @Override
    public boolean getIsNeedHoldOn() {
        return needHoldOn;
    }

    @Override
    public void linkClick(String title, String id) {
        if (PatchProxy.proxy(new Object[]{title, id}, this, changeQuickRedirect, false, 64274, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // foregroundState is cleared even when the tap is then ignored for an empty title or id.
        foregroundState = 0;
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(id)) {
            return;
        }
        readCounted = false;
        PublicInterface.openTitledPage(id, title);
    }

    @Override
    public void onItemClick(int position, StandPointBean bean) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), bean}, this, changeQuickRedirect, false, 64270, new Class[]{Integer.TYPE, StandPointBean.class}, Void.TYPE).isSupported) {
            return;
        }
        openStandPoint(position, bean);
    }

    @Override
    public void onItemTopClick(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 64272, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Bounds are checked here and again in requestTopChange, because the list can be replaced
        // before the message runs.
        if (standPoints == null || position >= standPoints.size()) {
            return;
        }
        Message msg = new Message();
        msg.what = MSG_SET_TOP;
        msg.obj = position;
        handler.sendMessage(msg);
    }

    @Override
    public void onItemCancelTopClick(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 64273, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same double check as the set path, for the cancel request.
        if (standPoints == null || standPoints.size() <= position) {
            return;
        }
        Message msg = new Message();
        msg.what = MSG_CANCEL_TOP;
        msg.obj = position;
        handler.sendMessage(msg);
    }

    @Override
    public void onItemOnLineClick(int position) {

    }

    @Override
    public void onItemOffLineClick(int position) {

    }

    @Override
    public void setHoldOnComponent(HoldOnComponent holdOnComponent) {
        // Stored so that updateStandPointList can report when the first list has been drawn.
        this.holdOnComponent = holdOnComponent;
    }

    public void setAddWeChat(boolean isBinded) {
        // isSelf must already be set by parseRuntimeParam or handle; until then it is false and
        // the entry stays hidden.
        if (PatchProxy.proxy(new Object[]{new Byte(isBinded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64261, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // isBinded代表是否绑定公众号，true表示已绑定公众号，false表示没有绑定公众号
        // 浏览自己的主页且未绑定公众号时显示添加入口
        if (isSelf && !isBinded) {
            addWeChatView.setVisibility(VISIBLE);
        } else {
            addWeChatView.setVisibility(GONE);
        }
    }
}
