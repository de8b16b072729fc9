/*
 * Shows the header of a personal or institution home page: it binds a PersonalInfoBean to an
 * indicator view and a set of action buttons, turns clicks into page jumps and behavior reports,
 * and keeps the follow count fresh over HTTP. onFinishInflate must run first, because initViews
 * looks up every child view and creates the handler and an empty info bean that the other methods
 * use. Runtime parameters set ifindId and the push flag before setUIPersonal receives the bean.
 * HTTP responses pass from NotifyHttpFinish to BaseInfoHandler, which either updates the count or
 * leaves the page when setUIPersonal's delayed messages arrive.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.hexinlistview.IndicatorView;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.EditTextStruct;
import com.evtanix.ifind.istrategymodule.component.IStrategyComment;
import com.evtanix.ifind.istrategymodule.component.IStrategySearch;
import com.evtanix.ifind.istrategymodule.component.personalHome.OnPersonAttentionChangeListener;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalBrowser;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInfoBean;
import com.evtanix.ifind.istrategymodule.component.personalHome.core.IDataDispatchService;
import com.evtanix.ifind.istrategymodule.component.plot_create.PlotCreateStrategyJumpManager;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**-------投资达人 机构-------**/
public class PersonalSettleInternalBase extends LinearLayout implements Component, IHttpNofity, View.OnClickListener
        ,IDataDispatchService {

    /**
     * Static redirect slot checked at the top of each method below. When PatchProxy reports a call
     * as supported, the method returns at once and runs none of its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect; // PatchProxy

    private static final String TAG = "PersonalBaseInfo";

    /**
     * Message codes handled by BaseInfoHandler. A new Message has a what of 0, which matches none
     * of these codes, so handleMessage ignores any message left at 0.
     */
    private static final int MSG_FOLLOW_NUM = 4;

    private static final int MSG_PUSH_TOAST = 8;

    private static final int MSG_DISMISS_DIALOG = 9;

    private IndicatorView indicatorView;

    private PersonalBrowser personalBrowser;

    private RelativeLayout browserLayout;//浏览器父布局

    private Button publishButton;//发表观点，立即登录，或前往管理中心

    private BaseInfoHandler baseInfoHandler;

    private RelativeLayout jjLayout;//理财工具按钮父布局

    private LinearLayout followLayout;//关注布局

    private LinearLayout zanLayout;//点赞布局

    private Button createStrategyButton;//创建策略

    // 首次进入前台时不刷新关注数
    private boolean skipForegroundRefresh = true;

    /**
     * Id of the profile being shown. parseRuntimeParam sets it, and it is added to the
     * follow-count URL and to the page-jump parameters. getFollowNum treats the marker
     * "no_ifindid" the same as an empty id.
     */
    private String ifindId;

    /**
     * Starts as an empty bean made in initViews, so click handlers can read it before
     * setUIPersonal replaces it with real data.
     */
    private PersonalInfoBean personalInfo;

    /**
     * Kept so that showTipDialog does not stack a second dialog, and so that the handler can
     * dismiss this one later.
     */
    private CustomDialog tipDialog;

    private TextView followNumText;//关注数

    private IStrategyComment strategyComment;

    /**
     * Set by value types 120 and 131. When it is true, a profile whose isBlack is true gets a
     * toast and a delayed page exit instead of the tip dialog.
     */
    public boolean isPush = false;

    /**
     * Id returned by sendPost for the latest follow-count request, or -1 before any request is
     * sent. NotifyHttpFinish compares nIndex with it to pick out that response, and getFollowNum
     * cancels it before sending a new request.
     */
    private int followNumRequestId = -1;

    private LinearLayout luyanCommentLayout;

    private LinearLayout financeLayout;

    private TextView financeNumText;

    public PersonalSettleInternalBase(Context context) {
        super(context);
    }

    public PersonalSettleInternalBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the bean's toast text in a dialog that a touch outside cannot close. A builder is made
     * on every call, but a dialog is created only when none is showing, so repeated calls still
     * leave a single dialog.
     */
    private void showTipDialog(Context context)
    {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 67929, new Class[] {Context.class}, void.class).isSupported) return; // PatchProxy
        if (context == null) return;
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.dialog_title_tishi));
        builder.setMessage(personalInfo.getToast());
        if (tipDialog == null || !tipDialog.isShowing())
        {
            tipDialog = builder.create();
            tipDialog.show();
            tipDialog.setCanceledOnTouchOutside(false);
        }
    }
    /**
     * 更新关注数布局
     */
    private void updateFollowNum(String eo,int addattation) {
        if (PatchProxy.proxy(new Object[]{eo, new Integer(addattation)}, this, changeQuickRedirect, false, 67931, new Class[] {String.class, int.class}, void.class).isSupported)
            return; // PatchProxy
        // Parses the body as JSON. Only errno "0" together with the follow-count code reads
        // data.follownum; for example {"errno":"0","data":{"follownum":"12"}} sets the text to
        // "12". An empty follownum leaves the text unchanged, and malformed JSON is caught and
        // printed, so the last count stays on screen.
        try {
            JSONObject jsonObject = new JSONObject(eo);
            String errno = jsonObject.optString("errno");
            String error = jsonObject.optString("error");
            if ("0".equals(errno)) {
                if (addattation == MSG_FOLLOW_NUM) {
                    String data = jsonObject.optString("data");
                    JSONObject object = new JSONObject(data);
                    String follownum = object.optString("follownum");
                    if (!TextUtils.isEmpty(follownum)) {
                        followNumText.setText(follownum);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67925, new Class[] {}, void.class).isSupported) return; // PatchProxy
        // indicatorView must be found first, because the follow, like, finance and luyanComment
        // layouts are looked up inside it rather than in this view.
        indicatorView = (IndicatorView) findViewById(R.id.personal_head_indicator_settle);
        strategyComment = (IStrategyComment) findViewById(R.id.strategy_comment);
        jjLayout = (RelativeLayout) findViewById(R.id.jjLayout);
        // Inflated with no parent and not attached by this class. It only supplies
        // personalBrowser, which beginComment uses as its default WebView.
        browserLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.viewlist_browser, null);
        personalBrowser = (PersonalBrowser) browserLayout.findViewById(R.id.personal_browser);

        followLayout = (LinearLayout) indicatorView.findViewById(R.id.followLayout);
        zanLayout = (LinearLayout) indicatorView.findViewById(R.id.zanLayout);
        luyanCommentLayout = (LinearLayout) indicatorView.findViewById(R.id.luyancomment);
        financeLayout = (LinearLayout) indicatorView.findViewById(R.id.financelayout);
        financeNumText = (TextView) indicatorView.findViewById(R.id.financenum);
        followNumText = (TextView) indicatorView.findViewById(R.id.personal_top_follow_num);
        createStrategyButton = (Button) findViewById(R.id.createIstrategy);//创建策略
        publishButton = (Button) findViewById(R.id.publishView);
        // This view is the listener for four targets, and onClick tells them apart by comparing
        // references.
        publishButton.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        createStrategyButton.setOnClickListener(this);
        jjLayout.setOnClickListener(this);

        LinearLayout fensiLayout = (LinearLayout) findViewById(R.id.fensilayout);
        // The fans layout has its own listener. It dispatches a frame jump to page 10124 with a
        // value of type 0 set to "name".
        fensiLayout.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67939,
                        new Class[] { View.class }, Void.TYPE).isSupported) {
                    return;
                }
                EQAction action = new EQGotoFrameAction(-1, 10124);
                EQParam param = new EQParam(12, null);
                param.setValue(0, "name");
                action.setParam(param);
                PublicInterface.dispatchAction(action);
            }
        });
        // Created here, on the thread running onFinishInflate, so its looper belongs to that
        // thread. setUIPersonal and NotifyHttpFinish call it without a null check, so they must
        // not run before initViews.
        baseInfoHandler = new BaseInfoHandler();
        personalInfo = new PersonalInfoBean();
    }

    /**
     * 进入后台时，清理临时文件夹图片。
     */
    private void clearTempPictures() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67934, new Class[] {}, void.class).isSupported) return; // PatchProxy
        // Deletes only the entries directly inside this fixed folder and leaves the folder itself.
        // A missing folder or a null listing does nothing.
        File file = new File("/mnt/sdcard/ifind/netpicture_temp");
        if (file.exists()) {
            File[] p = file.listFiles();
            for (int i = 0; p != null && i < p.length; i++) {
                p[i].delete();
            }
        }
    }

    /**
     * 获取关注数
     */
    private void getFollowNum() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67936, new Class[0], void.class).isSupported) return; // PatchProxy
        // Cancels the previous follow-count request first, so followNumRequestId only ever tracks
        // the newest one.
        PublicInterface.cancelHttpRequest(followNumRequestId);
        String purl = PublicInterface.getPageUrl("get_follownum");
        // The id is added only when it is set and is not the "no_ifindid" marker; otherwise the
        // page URL is sent unchanged. No separator is added here, so "ifindid=" goes right after
        // whatever getPageUrl returns.
        if (!TextUtils.isEmpty(ifindId) && !ifindId.equals("no_ifindid")) {
            purl = purl + "ifindid=" + ifindId;
        }
        EQHttpReqContent reqContent = new EQHttpReqContent("get_follownum", purl);
        // Sends a POST with no body and a timeout value of 5000, naming this view as the callback
        // that receives NotifyHttpFinish.
        followNumRequestId = EQHttpManager.sendPost(reqContent, null, 5000, PublicInterface.getCurrentPageUrl(), this);
    }


    /**
     * HTTP请求回调
     *
     * @param nIndex
     * @param eo          服务器数据
     * @param nStatusCode
     */
    @Override
    public void NotifyHttpFinish(int nIndex, Object eo, int nStatusCode) {
        if (PatchProxy.proxy(new Object[] { Integer.valueOf(nIndex), eo, Integer.valueOf(nStatusCode) },
                this, changeQuickRedirect, false, 67927, new Class[] { int.class, Object.class,
                        int.class }, void.class).isSupported) {
            return;
        }
        // Views are not touched here. The response text is put into a Message and handed to
        // BaseInfoHandler. Only the follow-count response gets MSG_FOLLOW_NUM; any other response
        // keeps what 0 and is ignored.
        if (eo != null) {
            if (nStatusCode == 200) {
                Message message = new Message();
                String response = eo.toString();
                message.obj = response;
                if (followNumRequestId==nIndex) {
                    message.what = MSG_FOLLOW_NUM;
                }
                baseInfoHandler.sendMessage(message);

            } else {
                // A failed follow-count request stays silent, while other failed requests show an
                // error toast. The same rule applies when the response object is null.
                if (followNumRequestId != nIndex) {
                    ToastManager.showToast(getContext(), getResources().getString(R.string.http_request_error), 3000, null, true);
                }
            }
        } else {
            Log.d(TAG, "ret is null");
            if (followNumRequestId != nIndex) {
                ToastManager.showShortActivityToast(getResources().getString(R.string.http_request_error));
            }
        }
    }

    /**
     * The remaining IHttpNofity and Component hooks return fixed values or do nothing; this view
     * relies only on NotifyHttpFinish and the lifecycle methods.
     */
    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public Object onParse(int arg0, String eo) {
        return null;
    }

    @Override
    public Object onProcessControl(int arg0) {
        return null;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67937, new Class[0], void.class).isSupported) return; // PatchProxy
        // Removing the pending dismissal and push-toast exit stops goBack from firing after this
        // page has already been removed.
        if (baseInfoHandler != null) {
            baseInfoHandler.removeMessages(MSG_DISMISS_DIALOG);
            baseInfoHandler.removeMessages(MSG_PUSH_TOAST);
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 67926, new Class[] { EQParam.class }, void.class).isSupported) return; // PatchProxy
        // A null param or a null value leaves all state unchanged.
        if (param == null || param.getValue() == null) {
            return;
        }

        // Branches on the value type. Types 109 and 110 fill the comment box with "@" or "$" plus
        // the picked name, 112 passes an edit struct on, and 139 is ignored. The types that carry
        // an id set ifindId.
        if (param.getValueType() == 109) {
            IStrategySearch.IStrategyResultItem selectItem =
                    (IStrategySearch.IStrategyResultItem) param.getValue();
            String name = selectItem.getName();
            strategyComment.setText("@" + name);
        } else if (param.getValueType() == 110) {//搜索个股
            IStrategySearch.IStrategyResultItem selectItem = (IStrategySearch.IStrategyResultItem) param.getValue();
            String name = selectItem.getName();
            strategyComment.setText("$" + name);
        } else if (param.getValueType() == 112) {
            EditTextStruct selectItem = (EditTextStruct) param.getValue();
            strategyComment.handleEditParam(selectItem);
        }else if(param.getValueType() == 139) {
            return;
        } else if (param.getValueType() == 108) {
            // Every branch that takes a new id also sets skipForegroundRefresh, so the next
            // onForeground call after a fresh open does no refetch.
            skipForegroundRefresh = true;
            ifindId = (String) param.getValue();
            PublicInterface.reportBehavior("af_iclgr_" + ifindId);
        } else if (param.getValueType() == 113) {
            skipForegroundRefresh = true;
            ifindId = (String) param.getValue();
            PublicInterface.reportBehavior("af_iclgr_" + ifindId);
        } else if (param.getValueType() == 159) {
            skipForegroundRefresh = true;
            ifindId = (String) param.getValue();
        } else if (param.getValueType() == 160) {
            skipForegroundRefresh = true;
            ifindId = (String) param.getValue();
        } else if (param.getValueType() == 120) {
            // Types 120 and 131 also set isPush, which changes how setUIPersonal handles a profile
            // whose isBlack is true.
            skipForegroundRefresh = true;
            isPush = true;
            ifindId = (String) param.getValue();
        } else if (param.getValueType() == 131) {
            skipForegroundRefresh = true;
            isPush = true;
            ifindId = (String) param.getValue();
        } else if (param.getValueType() == 154) {
            // Type 154 adds one to the shown finance count, but only while that layout is visible
            // and the text is numeric. For example, "7" becomes "8"; empty or non-numeric text is
            // left alone.
            if (financeLayout.getVisibility() == View.VISIBLE) {
                String financeNum = financeNumText.getText().toString();
                if (!TextUtils.isEmpty(financeNum)) {
                    int length = financeNum.length();
                    if (length > 0 && HexinUtils.isNumeric(financeNum)) {
                        int num = Integer.parseInt(financeNum);
                        num++;
                        financeNumText.setText(String.valueOf(num));
                    }
                }
            }
        } else {
            // For any other type, a String value is taken as the id and other value classes are
            // ignored. Unlike the typed branches, this branch does not set skipForegroundRefresh.
            if (param.getValue() instanceof String) {
                ifindId = (String) param.getValue();
                PublicInterface.reportBehavior("af_iclgr_" + ifindId);
            }
        }
    }

    /**
     * @method 设置PersonalInfo的数据
     */
    @Override
    public void setInfo(PersonalInfoBean personal) {
        // Entry point for the data dispatch service; it only forwards the bean to setUIPersonal.
        if (PatchProxy.proxy(new Object[] { personal }, this, changeQuickRedirect, false, 67938, new Class[] { PersonalInfoBean.class }, void.class).isSupported) return; // PatchProxy
        setUIPersonal(personal);
    }

    /**
     * 更新界面
     */
    public void setUIPersonal(PersonalInfoBean personal) {
        if (PatchProxy.proxy(new Object[] { personal }, this, changeQuickRedirect, false, 67928, new Class[] { PersonalInfoBean.class }, void.class).isSupported) return; // PatchProxy
        // A null bean is logged and ignored, so the previous bean stays in place.
        if (personal == null) {
            Log.d(TAG, "personal view error param personal info");
            return;
        }
        personalInfo = personal;
        // An invalid profile that was opened from a push only shows a toast and stops.
        // MSG_PUSH_TOAST leaves the page 2000 ms later.
        if (personalInfo.isBlack() && isPush){
            ToastManager.showShortActivityToast(personalInfo.getToast());
            baseInfoHandler.sendEmptyMessageDelayed(MSG_PUSH_TOAST, 2000);
            return;
        }
        // Without the push flag, the tip dialog is shown, and MSG_DISMISS_DIALOG closes it and
        // leaves the page 1200 ms later. Neither the layouts nor the indicator are updated.
        if (personalInfo.isBlack()) {
            showTipDialog(getContext());
            baseInfoHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 1200);
            return;
        }
        // For this finance status, the like, follow and create-strategy controls are hidden, the
        // finance and luyanComment layouts are shown, and publishButton gets new text. Because
        // followLayout is hidden, onForeground never refetches the follow count on these pages.
        if (personalInfo.isFinanceStatusFiveOrSix()){
            zanLayout.setVisibility(View.GONE);
            followLayout.setVisibility(View.GONE);
            createStrategyButton.setVisibility(View.GONE);
            financeLayout.setVisibility(View.VISIBLE);
            luyanCommentLayout.setVisibility(View.VISIBLE);
            publishButton.setText(getResources().getString(R.string.publish_finacial_report));

            if (personal.isFinanceStatusFiveOrSix()) {
                PublicInterface.reportBehavior("af_fbcjbd_cjmtzy");
            } else {
                PublicInterface.reportBehavior("af_fbcjbd_cjjzzy");
            }
        }

        // Reached only when isBlack is false. The indicator takes its values from the bean's data
        // map.
        indicatorView.setValues(personalInfo.getDatamap());//设置评论数，点赞数

        invalidate();

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67930, new Class[] {View.class}, void.class).isSupported)
            return; // PatchProxy
        // Publishing acts only on the owner's own profile, and the page it opens depends on the
        // finance status. For anyone else's profile the click does nothing.
        if (v == publishButton){
            if (personalInfo.isSelf()) {
                if (!personalInfo.isFinanceStatusFiveOrSix()) {
                    PublicInterface.openPageIfOnline(10071);
                } else {
                    PublicInterface.openPageIfOnline(10099);
                }
            }
        } else if (v == jjLayout){
            // The report key depends on ownership and finance status. The jump below runs whether
            // or not personalInfo passed this check.
            if (personalInfo != null) {
                if (personalInfo.isSelf()) {
                    if (personalInfo.isFinanceStatusFiveOrSix()) {
                        PublicInterface.reportBehavior("af_jj_gd_cjmtzy");
                    } else {
                        PublicInterface.reportBehavior("af_grzy_dn_jj");
                    }
                } else {
                    if (personalInfo.isFinanceStatusFiveOrSix()) {
                        PublicInterface.reportBehavior("af_jj_gd_cjmtzy");
                    } else {
                        PublicInterface.reportBehavior("af_grzy_dw_jj");
                    }
                }
            }

            PublicInterface.sendCbasJump("zjjj", 10078);
            EQAction action = new EQGotoFrameAction(-1, 10078);
            EQParam param =  new EQParam(12, null);
            // The target page receives a map holding the id and, when a bean exists, its subject
            // under "isPerson". The map is passed as value type 133.
            Map data = new HashMap<>();
            data.put("ifindid",ifindId);
            if (personalInfo != null) {
                data.put("isPerson", personalInfo.getSubject());
            }
            param.setValue(133, data);
            action.setParam(param);
            PublicInterface.dispatchAction(action);
        } else if (v == followLayout) {
            PublicInterface.reportBehavior("af_grzy_gzdr");
            String number = followNumText.getText().toString();
            // Opening the follow list needs a count above zero. An empty or zero count shows a
            // toast instead.
            if (!TextUtils.isEmpty(number) && Integer.parseInt(number) > 0) {
                EQAction action = new EQGotoFrameAction(-1, 10086);
                EQParam param = new EQParam(12, null);
                param.setValue(133, ifindId);
                // Lets the follow list report changes back to this view. Each follow adds one to
                // the shown count and each unfollow subtracts one, so "5" becomes "6" or "4".
                // Empty text is left alone.
                param.setValue(135, new OnPersonAttentionChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAttentionChanged(String ifindid, boolean isAttention) {
                        if (PatchProxy.proxy(new Object[] { ifindid,
                                new Byte(isAttention ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 67940,
                                new Class[] { String.class, boolean.class }, Void.TYPE).isSupported) {
                            return;
                        }
                        String followNumString = followNumText.getText().toString();
                        if (!TextUtils.isEmpty(followNumString)) {
                            int followNum = Integer.parseInt(followNumString);
                            if (isAttention) {
                                followNum = followNum + 1;
                            } else {
                                followNum = followNum - 1;
                            }
                            followNumText.setText(String.valueOf(followNum));
                            //关注数量改变
                        }
                    }
                });
                action.setParam(param);
                PublicInterface.dispatchAction(action);
            } else {
                ToastManager.showShortActivityToast(getResources().getString(R.string.relation_analysts_report));
            }
        }
        else if (v == createStrategyButton){
            // Creating a strategy is open only to the owner. The click reports two events and then
            // calls PlotCreateStrategyJumpManager.checkSettleQualification.
            if (personalInfo.isSelf()) {
                PublicInterface.reportBehavior("af_cj_cjan");
                PublicInterface.reportBehavior("af_grzy_dn_cj");
                PlotCreateStrategyJumpManager.checkSettleQualification();
            }
        }
    }

    /**
     * @method 切换浏览器/评论页面
     */
    public void beginComment(WebView webView, String hint, String sendString, boolean isSendByHttp, int requestType) {
        if (PatchProxy.proxy(new Object[] { webView, hint, sendString, new Byte(isSendByHttp ? (byte) 1 : (byte) 0), Integer.valueOf(requestType) }, this, changeQuickRedirect, false, 67932, new Class[] { WebView.class, String.class, String.class, boolean.class, int.class }, void.class).isSupported)
            return; // PatchProxy
        // A null WebView falls back to personalBrowser. The final argument 2 is passed to the
        // comment box unchanged.
        if (webView == null){
            webView = personalBrowser;
        }
        strategyComment.beginComment(webView, hint, sendString, isSendByHttp, requestType,2);
    }

    /**
     * 进入后台，清空临时图片
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67933, new Class[0], void.class).isSupported) return; // PatchProxy
        clearTempPictures();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67924, new Class[0], void.class).isSupported)
            return; // PatchProxy
        // super.onFinishInflate runs before initViews, so the XML children exist by the time
        // initViews looks them up.
        super.onFinishInflate();
        initViews();
    }

    /**
     * 进入前台
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67935, new Class[0], void.class).isSupported)
            return; // PatchProxy
        // The first call after construction, or after a new id arrives, does nothing but clear the
        // flag; later calls go on to the refresh check.
        if (skipForegroundRefresh) {
            skipForegroundRefresh = false;
            return;
        }
        //关注布局可见时更新关注数
        if (personalInfo != null && personalInfo.isSelf()) {
            // Only the owner's page with a visible follow layout refetches the count.
            if (followLayout.getVisibility() == View.VISIBLE) {
                getFollowNum();
            }
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Receives the follow-count response, the delayed push-toast exit and the delayed tip-dialog
     * dismissal. It is created in initViews with the no-argument Handler constructor, which binds
     * it to the looper of the thread running onFinishInflate. Posting through it makes the view
     * updates run on that thread rather than on the thread that delivers the HTTP callback.
     */
    public class BaseInfoHandler extends Handler {

        public static ChangeQuickRedirect changeQuickRedirect; // PatchProxy

        BaseInfoHandler() {
            super();
        }

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 67941, new Class[] {Message.class}, void.class).isSupported) return; // PatchProxy
            switch (message.what) {
                case MSG_FOLLOW_NUM:
                    // The follow-count response is parsed here, on the handler's thread, so
                    // updateFollowNum can safely set the TextView text.
                    updateFollowNum(message.obj.toString(), MSG_FOLLOW_NUM);
                    break;
                case MSG_PUSH_TOAST:
                    // Delayed exit posted by setUIPersonal when a profile with isBlack true was
                    // opened from a push.
                    PublicInterface.goBack();
                    break;
                case MSG_DISMISS_DIALOG:
                    // The dialog may already be closed, so it is dismissed only while still
                    // showing. The page is left in either case.
                    if (tipDialog != null && tipDialog.isShowing()) {
                        tipDialog.dismiss();
                    }
                    PublicInterface.goBack();
                    break;
            }
            super.handleMessage(message);
        }
    }
}
