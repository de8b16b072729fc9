/*
 * Loads the first page of entries for a post id over HTTP, draws them as reusable child rows, and
 * lets the user post a reply under a row. A post id arrives through parseRuntimeParam or handle;
 * init picks the list and reply URLs from personalInfo, and requestList sends the list request.
 * NotifyHttpFinish routes each response by comparing its request id with listRequestId or
 * commentRequestId. List responses are parsed on a worker thread, handed back through
 * messageHandler, kept in dataMap and drawn by refreshList. Replies and refresh events from other
 * senders append to or prepend onto that same dataMap, so they only take effect after a list
 * response has arrived.
 */
package com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;
import com.evtanix.hexinuilib.component.hexinlistview.HexinRichTextView;
import com.evtanix.hexinuilib.component.tabconfig.HoldOnComponent;
import com.evtanix.hexinuilib.component.tabconfig.HoldOnListener;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.EditTextStruct;
import com.evtanix.ifind.istrategymodule.component.StrategyDetailBaseInfo;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInfoBean;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.istrategymodule.util.parse.CommentParse;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.common.json.JsonParse;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * Implements several callback interfaces so that the frame framework, the HTTP manager, the
 * hold-on tab container and base-info loading can all call straight into this view. Each
 * non-trivial method starts with a PatchProxy.proxy check and returns at once when that call
 * reports isSupported, so the rest of its body does not run in that case.
 */
public class PersonalPageFansView extends RelativeLayout
        implements IOverScroll, IHttpNofity, Component, StrategyDetailBaseInfo.BaseInfoDataDownLoadListener,
        HoldOnListener, IRefreshListener {
    /**
     * Static field passed to every PatchProxy.proxy guard in this class and its anonymous inner
     * classes; each inner class declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reported by getIsNeedHoldOn; refreshList sets it to false when it finishes the hold-on,
     * which happens only when a holdOnComponent is set and the view was not opened from a personal
     * page.
     */
    boolean needHoldOn = true;
    /**
     * One FansItemView per row, bound by index to the entries of dataMap's "body" list; rows are
     * added but never removed, and surplus rows are hidden instead.
     */
    private LinearLayout itemContainer;
    private TextView seeMoreButton;
    /**
     * Sent as the list query key, compared with extra 152 in onCtrlRefresh to filter events, and
     * forwarded to the next frame; requestList shows the failure page while it is null.
     */
    private String postId;
    private View progressView;

    private CommonPage commonPage;

    private RelativeLayout contentLayout;

    /**
     * Last parsed list response; appendReply and prependFansItem change its "body" list in place
     * and then redraw from it.
     */
    private Map<String, Object> dataMap;
    private HoldOnComponent holdOnComponent;
    private final String fansKey = "fans";

    /**
     * Prefix for reply placeholders and detail titles; for the name "abc" String.format yields
     * "回复@abc".
     */
    private final String replyFormat = "回复@%s";

    private String listUrl;
    private String askUrl;
    /**
     * Appended to listUrl by requestList; for post id "123" it gives
     * "?postid=123&page=1&pagesize=10". init swaps the first key to pid for one status of
     * personalInfo.
     */
    private String pageQueryFormat = "?postid=%s&page=%s&pagesize=%s";

    /**
     * refreshList compares the chosen button text with this hint to decide between
     * commonPage.nodata() and showing the content.
     */
    private final String noDataHint = "暂无相关数据";
    private final String seeMoreHint = "查看更多>";
    private final String noMoreHint = "暂无更多数据";

    /**
     * requestList always asks for this page, and refreshList shows the see-more button only when
     * the "pages" total is greater than it.
     */
    private final int firstPage = 1;

    private final int pageSize = 10;


    private boolean isSelfPage;
    /**
     * Id returned by EQHttpManager for the latest list request; NotifyHttpFinish handles a
     * response as a list response only when its index equals this value.
     */
    private int listRequestId = 0;
    /**
     * Id of the latest reply POST, compared in NotifyHttpFinish in the same way and cancelled
     * before each new reply is sent.
     */
    private int commentRequestId = 0;
    /**
     * Volatile because the worker thread in parseResponseAsync reads it while the main thread can
     * clear it in onRemove; clearing it makes a running parse discard its result.
     */
    private volatile boolean parsing = false;
    /**
     * Sent unchanged as the "type" form field of every reply request.
     */
    private String commentType = "2";
    /**
     * Row index and row parameters recorded by a row click in refreshList; sendComment builds its
     * form from replyTarget, and handleReplyResponse appends the result at replyPosition.
     */
    private int replyPosition;
    private Map<String, Object> replyTarget;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this view, so
     * handleMessage, and with it refreshList, runs on that thread and not on the parse worker.
     */
    private Handler messageHandler = new Handler() {

        public static ChangeQuickRedirect changeQuickRedirect;

        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 64154,
                    new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // Only what == 1, the message parseResponseAsync sends with the parsed map, is
            // handled; any other message is ignored.
            if (msg.what == 1) {
                // Stored before refreshList runs so that later appendReply and prependFansItem
                // calls work on the same map the rows were drawn from.
                dataMap = (Map<String, Object>) msg.obj;
                refreshList(dataMap);
            }
        }
    };
    /**
     * Suffix joined to behavior report strings in setMaidian and passed to each row and to the
     * next frame; this class sets it to "grzy" or "clxq", and reports are skipped while it is
     * null.
     */
    private String maidianType;
    /**
     * When true, refreshList leaves the hold-on component alone.
     */
    private boolean isFromPersonal;
    /**
     * Only updated while personalInfo is set, in openMoreFans and in the row more-click handler.
     */
    private boolean isCompanyPage;
    private PersonalInfoBean personalInfo;

    /**
     * Forwards to the registered listener, if any; onCtrlRefresh calls it right after a new row
     * has been prepended.
     */
    public void MoreAddItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64153, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (moreAddItemListener != null) {
            moreAddItemListener.onMoreAdd();
        }
    }

    private OnMoreAddItemListener moreAddItemListener;

    public PersonalPageFansView(Context context) {
        super(context);
    }

    public PersonalPageFansView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates with a null parent, which drops the XML root's layout params, so MATCH_PARENT by
     * WRAP_CONTENT params are set here; refreshList passes null and binds the real row map
     * afterwards.
     */
    private View createItemView(Map<String, Object> replyItemMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{replyItemMap}, this, changeQuickRedirect, false, 64141,
                new Class[]{Map.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        FansItemView itemView =
                (FansItemView) LayoutInflater.from(getContext())
                        .inflate(R.layout.istrategy_fans_item, null);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        itemView.setValue(replyItemMap);
        return itemView;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64132, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();

        this.itemContainer = (LinearLayout) findViewById(R.id.fansItemContainer);
        seeMoreButton = (TextView) findViewById(R.id.fansBtnSeeMore);

        this.progressView = findViewById(R.id.view_progress_fans);
        commonPage = (CommonPage) findViewById(R.id.noDataLayout);
        // Retrying reloads the list with isLoadMore set to true, which is passed on to the network
        // check in requestList.
        commonPage.setPageType(17)
                .setRetryListener(new ICommonPageRetryListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void retry() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64155,
                                new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        requestList(true);
                    }

                    public void onLinkClick() {
                        CommonPageRetryNotifier.notifyRetry(this);
                    }
                });

        // Gives the empty and failure page a fixed height taken from a dimension resource.
        LayoutParams commonPageParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, getContext().getResources()
                        .getDimensionPixelOffset(R.dimen.istrategy_personal_commonpage_height));
        commonPage.setLayoutParams(commonPageParams);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    /*
     *  various request complete
     */
    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this,
                changeQuickRedirect, false, 64136, new Class[]{int.class, Object.class, int.class},
                Void.TYPE).isSupported) {
            return;
        }

        if (ret == null) {
            Log.i("fans", "nStatusCode=" + nStatusCode + ",ret is null");
        } else {
            Log.i("fans", "nStatusCode=" + nStatusCode + ",ret=" + ret.toString());
        }
        showContent();
        progressView.setVisibility(GONE);
        if (nIndex == listRequestId) {
            if (200 == nStatusCode) {
                if (ret == null || ret.toString().equals("")) {
                    showFailure();
                    ToastUtil.showTextToastOnMain(getContext(), getContext().getResources()
                            .getString(R.string.http_data_error), Toast.LENGTH_SHORT);
                } else {
                    // Parsing runs on a worker thread; the result comes back later through
                    // messageHandler.
                    parseResponseAsync(ret.toString());
                }
            } else {
                if (PublicInterface.isNetworkAvailable(getContext())) {
                    showFailure();
                    ToastUtil.showTextToastOnMain(getContext(), getContext().getResources()
                            .getString(R.string.http_request_error), Toast.LENGTH_SHORT);
                }
            }
        } else if (nIndex == commentRequestId) {
            if (200 == nStatusCode) {
                if (ret == null || ret.toString().equals("")) {
                    showFailure();
                    ToastUtil.showTextToastOnMain(getContext(), getContext().getResources()
                            .getString(R.string.http_data_error), Toast.LENGTH_SHORT);
                } else {
                    // Only a reply whose response is non-empty reaches the appending step.
                    handleReplyResponse(ret.toString());

                }
            } else {
                if (PublicInterface.isNetworkAvailable(getContext())) {
                    showFailure();
                    ToastUtil.showTextToastOnMain(getContext(), getContext().getResources()
                            .getString(R.string.http_request_error), Toast.LENGTH_SHORT);
                }
            }

        }

    }

    /**
     * Expects a JSON map holding "errno", optionally "error" and "data". Any "error" text is shown
     * as a toast even when errno is "0", and nothing happens when errno is missing. Only errno "0"
     * with non-null data appends a reply: {"errno":"0","data":{…}} adds the data under row
     * replyPosition, while {"errno":"1","error":"x"} only shows "x".
     */
    private void handleReplyResponse(String retString) {
        if (PatchProxy.proxy(new Object[]{retString}, this, changeQuickRedirect, false, 64139,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> retInfo = JsonParse.parseJsonMap(retString);
        if (retInfo != null && retInfo.get("errno") != null) {
            String errno = retInfo.get("errno").toString();
            if (retInfo.get("error") != null) {
                String error = retInfo.get("error").toString();
                ToastUtil.showTextToastOnMain(getContext(), error, 500);
            }
            if (errno.equals("0")) {
                if (retInfo.get("data") != null) {
                    appendReply(replyPosition, retInfo.get("data"));

                }

            }


        }
    }

    @Override
    public Object onParse(int nIndex, String strNotifyData) {
        return null;
    }

    @Override
    public int OnNotifyProcess(String strNotifyData) {
        return 0;
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    /**
     * Dispatches a goto-frame action carrying an EditTextStruct as a param of value type 139, with
     * the given placeholder and frame id; parseRuntimeParam treats a type 139 param holding an
     * EditTextStruct as finished comment text.
     */
    public void beginComment(String placeHolder, int frameId) {
        if (PatchProxy.proxy(new Object[]{placeHolder, new Integer(frameId)}, this,
                changeQuickRedirect, false, 64142, new Class[]{String.class, int.class},
                Void.TYPE).isSupported) {
            return;
        }
        EQGotoFrameAction editAction = new EQGotoFrameAction(1,
                10092);
        EditTextStruct editTextStruct =
                new EditTextStruct(frameId, 2000, "", null);
        editTextStruct.placeholder = placeHolder;
        EQParam editTextParam = new EQParam(139, editTextStruct);
        editAction.setParam(editTextParam);
        PublicInterface.dispatchAction(editAction);
    }


    @Override
    public void parseRuntimeParam(EQParam paramEntity) {
        if (PatchProxy.proxy(new Object[]{paramEntity}, this, changeQuickRedirect, false, 64143,
                new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (paramEntity != null && paramEntity.getValue() != null &&
                paramEntity.getValueType() == 139) {


            EditTextStruct editTextStruct = (EditTextStruct) paramEntity.getValue();
            String comment = editTextStruct.text;
            // A null or empty text only shows a toast; text made of spaces passes this check.
            if ((comment == null || comment.equals(""))) {
                ToastUtil.showTextToastOnMain(getContext(), "输入不能为空", 500);
            } else {
                String content = CommentParse.buildHtml(editTextStruct);
                if (content != null) {
                    // Removes every "&nbsp;" entity from the built HTML before sending; a null
                    // result from buildHtml sends nothing.
                    this.sendComment(content.replaceAll("&nbsp;", ""));
                }
            }
        } else if (paramEntity != null &&
                paramEntity.getValueType() == 1500) {
            if (paramEntity.getValue() != null) {
                // These casts unbox, so extras 147 and 134 must hold Boolean values; a missing or
                // non-Boolean extra throws here.
                isFromPersonal = (boolean) paramEntity.getValue(147);
                postId = (String) paramEntity.getValue();
                isSelfPage = (boolean) paramEntity.getValue(134);
                if (isFromPersonal) {
                    setMaidian_type("grzy");
                }
                requestList();
            }

        } else if (paramEntity != null && paramEntity.getValue() != null &&
                paramEntity.getValue() instanceof PersonalInfoBean) {        //兼容普通的个人页

            isFromPersonal = true;
            personalInfo = (PersonalInfoBean) paramEntity.getValue();
            // Runs after personalInfo is assigned because init chooses the URLs from its status
            // flags.
            init();
            postId = personalInfo.getPostid();
            isSelfPage = personalInfo.isSelf();
            setMaidian_type("grzy");
            requestList();
        } else if (paramEntity != null && paramEntity.getValue() != null &&
                paramEntity.getValue() instanceof Map) {
            init();
        }
    }

    /**
     * Cancels the previous reply request first, so only the newest reply's response matches
     * commentRequestId. Nothing is sent while replyTarget is null, that is, before a row has been
     * clicked. The row's pid goes out under the key "pid" for the status checked by
     * isFinanceStatusNine and under "id" otherwise, with a 15000 ms timeout.
     */
    private void sendComment(String comment) {
        if (PatchProxy.proxy(new Object[]{comment}, this, changeQuickRedirect, false, 64146,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        EQHttpManager.cancelHttpRequest(commentRequestId);
        Map<String, String> param = new HashMap<String, String>();
        if (replyTarget != null) {
            if (personalInfo != null && personalInfo.isFinanceStatusNine()) {
                param.put("pid", (String) replyTarget.get("pid"));
            } else {
                param.put("id", (String) replyTarget.get("pid"));
            }
            param.put("cid", (String) replyTarget.get("cid"));
            param.put("cuserid", (String) replyTarget.get("cuserid"));
            param.put("content", comment);
            param.put("type", commentType);
            param.put("tonickname", (String) replyTarget.get("name"));
            EQHttpReqContent httpReqContent = new EQHttpReqContent(askUrl);
            commentRequestId = EQHttpManager.sendFormPost(httpReqContent, param, null, 15000,
                    PublicInterface.getCurrentPageUrl(), null, this);

        }


    }

    /**
     * Ends the common page's loading, empty or failed state and shows the list layout.
     */
    private void showContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64138, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        commonPage.complete();
        contentLayout.setVisibility(VISIBLE);
    }

    /**
     * Walks body[position] → "breply" → "v" → "body" and adds the reply to that list, returning
     * quietly when any map level is missing. For position 2 in a five-row body, the reply joins
     * the third row's list and child 2 is redrawn. It does nothing until a list response has set
     * dataMap.
     */
    private void appendReply(int position, Object replyItem) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), replyItem}, this,
                changeQuickRedirect, false, 64151, new Class[]{int.class, Object.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (replyItem == null || dataMap == null) {
            return;
        }
        // dataMap must already hold a list response with a "body" list. Nothing is added before
        // the first list response has set dataMap.
        List<Object> dataBody = (List<Object>) dataMap.get("body");
        if (position >= 0 && position < dataBody.size()) {
            Map<String, Object> dataItemMap = (Map<String, Object>) dataBody.get(position);
            if (dataItemMap != null) {
                Map<String, Object> breply = (Map<String, Object>) dataItemMap.get("breply");
                if (breply != null) {
                    Map<String, Object> v = (Map<String, Object>) breply.get("v");
                    if (v != null) {
                        List<Object> replyBody = (List<Object>) v.get("body");
                        replyBody.add(replyItem);
                        // Checked apart from the body size because the child count can differ from
                        // it: rows are reused and hidden but never removed.
                        if (position >= 0 && position < itemContainer.getChildCount()) {
                            ((FansItemView) itemContainer.getChildAt(position)).refreshView();
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onCtrlRefresh(Object sender, EQParam paramEntity) {

        if (PatchProxy.proxy(new Object[]{sender, paramEntity}, this, changeQuickRedirect, false,
                64150, new Class[]{Object.class, EQParam.class}, Void.TYPE).isSupported) {
            return;
        }

        if (sender != this && paramEntity != null) {
            if (paramEntity.getValue(151) != null) {
                Map<String, Object> replyItem = (Map<String, Object>) paramEntity
                        .getValue(151);
                String postId = (String) paramEntity.getValue(152);
                if (postId != null && postId.equals(this.postId)) {
                    appendReply((int) replyItem.get("position"), replyItem.get("data"));

                }
            } else if (paramEntity.getValueType() == 150) {
                String comment = (String) paramEntity.getValue();

                String postId = (String) paramEntity.getValue(152);

                if (comment != null && postId != null && postId.equals(this.postId)) {
                    Map<String, Object> replyItem = JsonParse.parseJsonMap(comment);
                    prependFansItem(replyItem);
                    MoreAddItem();
                }
            }


        }

    }

    /**
     * Inserts at index 0 and redraws every row; since rows are bound by index, each existing entry
     * moves down one child. Nothing happens before dataMap is set or when the parsed row is null.
     */
    private void prependFansItem(Map<String, Object> replyItem) {
        if (PatchProxy.proxy(new Object[]{replyItem}, this, changeQuickRedirect, false, 64152,
                new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (replyItem != null && dataMap != null) {
            List<Object> dataBody = (List<Object>) dataMap.get("body");
            if (dataBody != null) {
                dataBody.add(0, replyItem);
            }
            refreshList(dataMap);
        }

    }

    /**
     * Joins the text and the type suffix, so "af_fshd_gdtw_" with "grzy" reports
     * "af_fshd_gdtw_grzy"; nothing is reported while either part is null.
     */
    private void setMaidian(String maidianText) {
        if (PatchProxy.proxy(new Object[]{maidianText}, this, changeQuickRedirect, false, 64148,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (maidianText != null && maidianType != null) {
            String maidianString = maidianText + maidianType;
            PublicInterface.reportBehavior(maidianString);
        }
    }

    /**
     * Chooses the action from the "at" field: "gotoPerson" opens a user page by "id", "gotohq"
     * opens stock detail by "id", and "cannotJump" only shows the "name" text. Any other or
     * missing value is ignored.
     */
    private void handleJumpAction(Map<String, Object> jumpInfo) {
        if (PatchProxy.proxy(new Object[]{jumpInfo}, this, changeQuickRedirect, false, 64147,
                new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jumpInfo != null) {
            String type = (String) jumpInfo.get("at");
            if (type != null) {
                if (type.equals("gotoPerson")) {
                    PublicInterface.openMyPageAfterAuth((String) jumpInfo.get("id"));
                } else if (type.equals("gotohq")) {
                    PublicInterface.openStockDetail((String) jumpInfo.get("id"));
                } else if (type.equals("cannotJump")) {
                    if ((String) jumpInfo.get("name") != null) {
                        ToastUtil.showTextToastOnMain(getContext(), (String) jumpInfo.get("name"),
                                500);
                    }

                }
            }

        }
    }

    /**
     * Reports the click, then dispatches a goto-frame action whose param carries postId as value
     * type 1500 together with extras 134 self flag, 149 report suffix, 150 this view, 158 media
     * flag, 220 company flag and, when personalInfo is set, 222 the "question" tab entry.
     */
    private void openMoreFans() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64134, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        setMaidian("af_fshd_gdtw_");

        EQAction action = new EQGotoFrameAction(7501,
                10112);
        EQParam openFansParam = new EQParam(1500, postId);
        openFansParam.setValue(134, isSelfPage);
        openFansParam.setValue(149, maidianType);
        openFansParam.setValue(150, this);
        boolean isMediaPage = false;
        if (personalInfo != null) {
            isMediaPage = personalInfo.isFinanceStatusFiveOrSix();
            isCompanyPage = personalInfo.isFinanceStatusNine();
            openFansParam.setValue(222,
                    personalInfo.getTabMap().get("question"));
        }
        openFansParam.setValue(158, isMediaPage);
        openFansParam.setValue(220, isCompanyPage);
        action.setParam(openFansParam);
        PublicInterface.dispatchAction(action);
    }

    // parses the response off the main thread and hands the result to messageHandler
    private void parseResponseAsync(final String responseString) {
        if (PatchProxy.proxy(new Object[]{responseString}, this, changeQuickRedirect, false, 64140,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Set before the thread starts; the worker checks it both before and after parsing, so an
        // onRemove call during a parse drops the result instead of posting it.
        parsing = true;
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64160,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (parsing) {
                    Map<String, Object> responseMap = JsonParse.parseJsonMap(responseString);
                    if (!parsing) {
                        return;
                    }
                    Message msg = messageHandler.obtainMessage(1);
                    msg.obj = responseMap;
                    messageHandler.sendMessage(msg);
                    // Cleared only after the message is queued.
                    parsing = false;
                }
            }
        }).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onRemove() {
        // Makes any worker still parsing skip sending its result to messageHandler.
        parsing = false;
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Cleans the "body" list, grows the row pool to fit it, binds each row by index and hides the
     * rest, then picks the button text from "pages". A missing or non-list body goes straight to
     * the no-data state. Click listeners are set again on every call, so each row's captured index
     * always matches its current entry.
     */
    private void refreshList(Map<String, Object> stringObjectMap) {      //刷新列表
        if (PatchProxy.proxy(new Object[]{stringObjectMap}, this, changeQuickRedirect, false,
                64133, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        final String noDataString = noDataHint;
        String seeMoreText = "";
        if (stringObjectMap != null && stringObjectMap.get("body") != null
                && stringObjectMap.get("body") instanceof List) {
            List<Object> dataBody = (List<Object>) stringObjectMap.get("body");
            // Runs backwards so that removing nested list entries does not skip the entry that
            // moves into the freed slot.
            for (int i = dataBody.size() - 1; i >= 0; i--) {
                Object object = dataBody.get(i);
                if (object instanceof List) {
                    dataBody.remove(object);
                }
            }
            int commentCount = dataBody.size();

            // Only grows the pool: with 3 entries and 5 existing rows nothing is added, and rows 3
            // and 4 are hidden by the next loop.
            for (int i = 0; i < commentCount; i++) {
                Object object = dataBody.get(i);
                if (object != null && object instanceof Map) {
                    if (i >= itemContainer.getChildCount()) {
                        itemContainer.addView(createItemView(null));
                    }
                }
            }

            for (int i = 0; i < itemContainer.getChildCount(); i++) {
                if (i < commentCount) {
                    Map<String, Object> item = (Map<String, Object>) dataBody.get(i);
                    FansItemView fansItemView = (FansItemView) itemContainer.getChildAt(i);
                    fansItemView
                            .setMaidian_type(maidianType);
                    fansItemView.setValue(item);
                    final int index = i;
                    fansItemView.setOnRichTextViewClickListener(
                            new HexinRichTextView.OnRichTextViewClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onViewClick(View view, Map<String, Object> params) {
                                    Object[] objArr = {view, params};
                                    if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false,
                                            64156, new Class[]{View.class, Map.class},
                                            Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // A row click records the row index and parameters for
                                    // sendComment and handleReplyResponse, sends a tracking event,
                                    // then opens the editor with a "回复@name" placeholder; clicks
                                    // without a "name" do nothing.
                                    if (params != null && params.get("name") != null) {
                                        CBASUtil.sendCbasToFrame("lyq" +
                                                params.get("id"), 10092);
                                        replyPosition = index;
                                        replyTarget = params;
                                        // This local String shadows the field, which already holds
                                        // the whole params map.
                                        String replyTarget =
                                                (String) params.get("name");
                                        if (replyTarget != null) {
                                            String placeHolder =
                                                    String.format(replyFormat, replyTarget);
                                            beginComment(placeHolder,
                                                    PublicInterface.getFrameCount());
                                        }
                                    }
                                }

                                @Override
                                public void onViewTextItemClick(View view,
                                                                Map<String, Object> params) {
                                    if (PatchProxy.proxy(new Object[]{view, params}, this,
                                            changeQuickRedirect, false, 64157,
                                            new Class[]{View.class, Map.class}, Void.TYPE)
                                            .isSupported) {
                                        return;
                                    }
                                    handleJumpAction(params);
                                }
                            });
                    fansItemView.setOnMoreClickListener(
                            new CommentItemView.OnMoreClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onMoreClick(View view, Object more) {
                                    Object[] objArr = {view, more};
                                    if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false,
                                            64158, new Class[]{View.class, Object.class},
                                            Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Opens the detail page only when pid, cid and name are all
                                    // present; the title is built from replyFormat.
                                    if (more != null && more instanceof Map) {
                                        Map<String, Object> moreMap = (Map<String, Object>) more;
                                        String pid = (String) moreMap.get("pid");
                                        String cid = (String) moreMap.get("cid");
                                        String nickName = (String) moreMap.get("name");
                                        if (pid != null && cid != null && nickName != null) {
                                            String comment = String.format(replyFormat, nickName);
                                            boolean isMediaPage = false;
                                            if (personalInfo != null) {
                                                isMediaPage =
                                                        personalInfo.isFinanceStatusFiveOrSix();
                                                isCompanyPage = personalInfo.isFinanceStatusNine();
                                            }
                                            PublicInterface.openCommentDetail(pid, cid, comment,
                                                    isMediaPage, isCompanyPage);
                                        }
                                    }

                                }
                            });
                    fansItemView.setVisibility(VISIBLE);
                } else {
                    itemContainer.getChildAt(i).setVisibility(GONE);
                }

            }
            // A missing or non-numeric "pages" counts as 0. With "3" the see-more hint is shown;
            // with "1" and no rows the no-data state is used; with "1" and some rows the text
            // stays empty and the button is hidden.
            String pageInfo = (String) stringObjectMap.get("pages");
            int pageTotal = pageInfo != null && HexinUtils.isNumeric2(pageInfo)
                    ? Integer.parseInt(pageInfo.toString()) : 0;
            if (pageTotal > firstPage) {
                seeMoreText = seeMoreHint;
            } else {
                if (commentCount == 0) {
                    seeMoreText = noDataString;
                }
            }
        } else {
            seeMoreText = noDataString;
        }

        if (noDataString.equals(seeMoreText)) {
            commonPage.nodata();
        } else {
            showContent();
        }
        TextView textView = seeMoreButton;
        textView.setText(seeMoreText);
        if (seeMoreText.equals(seeMoreHint)) {
            textView.setVisibility(View.VISIBLE);
            // The listener is set again on every refresh that shows the see-more hint.
            textView.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false,
                            64159, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    openMoreFans();
                }
            });
        } else if (seeMoreText.equals("")) {
            textView.setVisibility(View.GONE);
        } else if (seeMoreText.equals(noDataString)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(VISIBLE);
        }
        progressView.setVisibility(GONE);
        // Runs on each refresh that has a hold-on component and was not opened from a personal
        // page, not only the first one.
        if (this.holdOnComponent != null && !isFromPersonal) {
            this.holdOnComponent.holdOnFinish();
            this.needHoldOn = false;
        }
    }

    /**
     * Shows the failure state with its retry hook and hides the list layout.
     */
    private void showFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64137, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        commonPage.failed();
        contentLayout.setVisibility(GONE);

    }

    public void requestList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64144, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Plain loads pass false as the load-more flag to the network check.
        requestList(false);
    }

    /**
     * Cancels any list request still in flight so its late response no longer matches
     * listRequestId. Without network or a postId it only shows the failure page. Otherwise it
     * posts to listUrl plus the page query, always page 1 of 10 entries, with a 10000 ms timeout,
     * and shows the progress view until NotifyHttpFinish hides it.
     */
    public void requestList(boolean isLoadMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLoadMore ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 64145, new Class[]{boolean.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        EQHttpManager.cancelHttpRequest(listRequestId);
        boolean hasNet = MiddlewareNetworkProxy.checkNetwork(getContext(), isLoadMore);

        if (!hasNet || postId == null) {
            showFailure();
            return;
        }
        showContent();
        String pageUrl = listUrl +
                String.format(pageQueryFormat, postId, firstPage + "", pageSize);
        EQHttpReqContent httpReqContent = new EQHttpReqContent(pageUrl);
        listRequestId = EQHttpManager
                .sendPost(httpReqContent, null, 10000, PublicInterface.getCurrentPageUrl(),
                        this);
        progressView.setVisibility(VISIBLE);
    }

    @Override
    public void setIsParentOverScrolled(boolean b) {
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 64135, new Class[]{boolean.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // This view has no over-scroll behaviour of its own.
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public boolean getIsNeedHoldOn() {
        return this.needHoldOn;
    }

    @Override
    public void setHoldOnComponent(HoldOnComponent holdOnComponent) {
        this.holdOnComponent = holdOnComponent;
    }

    public void setMaidian_type(String maidian) {
        this.maidianType = maidian;
    }

    public void setOnMoreAddItemListener(OnMoreAddItemListener moreAddItemListener) {
        this.moreAddItemListener = moreAddItemListener;
    }

    @Override
    public void handle(StrategyDetailBaseInfo baseInfo) {
        if (PatchProxy.proxy(new Object[]{baseInfo}, this, changeQuickRedirect, false, 64149,
                new Class[]{StrategyDetailBaseInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseInfo != null) {
            postId = baseInfo.getPostId();
            setMaidian_type("clxq");
            requestList();
        }
    }

    /**
     * Picks the reply and list URLs from personalInfo: the isFinanceStatusFiveOrSix status uses
     * the media pair, the isFinanceStatusNine status uses the company pair and switches the query
     * key to pid, and anything else, including a null personalInfo, uses the default pair.
     * requestList and sendComment read these fields, so it has to run before they do.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64131, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (personalInfo != null && personalInfo.isFinanceStatusFiveOrSix()) {
            askUrl = PublicInterface.getPageUrl("istrategy_media_ask");
            listUrl = PublicInterface.getPageUrl("istrategy_media_fans_list");
        } else if (personalInfo != null && personalInfo.isFinanceStatusNine()) {
            askUrl = PublicInterface.getPageUrl("istrategy_comment_company_ask_1");
            listUrl = PublicInterface.getPageUrl("istrategy_comment_company_ask_list");
            pageQueryFormat = "?pid=%s&page=%s&pagesize=%s";
        } else {
            askUrl = PublicInterface.getPageUrl("istrategy_comment_ask");
            listUrl = PublicInterface.getPageUrl("istrategy_personal_fans_list");
        }
    }

    /**
     * Notified through MoreAddItem after a row has been prepended from a refresh event.
     */
    public interface OnMoreAddItemListener {
        void onMoreAdd();
    }


}
