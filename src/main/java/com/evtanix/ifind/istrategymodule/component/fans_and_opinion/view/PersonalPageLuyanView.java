/*
 * Shows a short list of roadshow entries for a person or a company, loading one page of ten from
 * the server and offering a see-more button that jumps to page 10127. Context arrives through
 * parseRuntimeParam or handle, which fill the ids and flags and call refreshData; loadData then
 * picks the company or the personal request, and NotifyHttpFinish hands the response string to the
 * LuyanItem child through the handler. The needRefresh flag gates every send: loadData clears it
 * before requesting, and onForeground, onPageFinishInflate, the retry callback and a failed
 * network check set it again. CommonPage shows the failed, no-data and complete states around the
 * list.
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

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;
import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.tabconfig.HoldOnComponent;
import com.evtanix.hexinuilib.component.tabconfig.HoldOnListener;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.StrategyDetailBaseInfo;
import com.evtanix.ifind.istrategymodule.component.firstpage.item.LuyanItem;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInfoBean;
import com.evtanix.ifind.istrategymodule.component.personalHome.view.RobotShadowPage;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.istrategymodule.proxy.EQHttpManagerProxy;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * Each method first asks PatchProxy whether it handles the call and returns without running its
 * own body when isSupported is true; the lifecycle calls lock, unlock, onActivity and onRemove are
 * only forwarded to luyanItem once it has been found.
 */
public class PersonalPageLuyanView extends RelativeLayout implements IOverScroll, IHttpNofity, Component, StrategyDetailBaseInfo.BaseInfoDataDownLoadListener, View.OnClickListener, HoldOnListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String shownAllText = "已显示全部数据";
    private final String seeMoreText = "查看更多>";
    private HoldOnComponent holdOnComponent;
    private final int pageNumber = 1;
    /**
     * Compared with the server total to decide whether see-more is shown; the requests themselves
     * send the literals "1" and "10", so changing this field alone leaves the requested page size
     * unchanged.
     */
    private final int pageSize = 10;
    /**
     * Starts as the personal-list URL from init; the company branch of loadData replaces it with
     * the formatted company URL, and the personal branch sends whatever value it holds at that
     * moment.
     */
    private String requestUrl = null;
    private String ifindId, strategyId;
    private boolean isSelf, isCompany = false, isPersonal = false;
    /**
     * Id of the last request sent; loadData cancels it before each new send and NotifyHttpFinish
     * ignores any reply whose index differs, so only the latest response updates the view.
     */
    private int requestIndex = 0;
    private Map<String, Object> responseMap;
    private PersonalInfoBean personalInfo;
    private String maidianType;
    private int total;
    /**
     * loadData sends a request only while this is true and clears it before sending, so repeated
     * refreshData calls do not resend until something sets it back to true.
     */
    private boolean needRefresh = true; // 是否需要刷新标志位

    private LuyanItem luyanItem;
    private LinearLayout container;  // 主容器
    private View progressView; // 进度条

    private TextView seeMoreButton;
    private CommonPage commonPage;

    public PersonalPageLuyanView(Context context) {
        super(context);
        // Both constructors run init, so requestUrl is set before inflation finishes and before
        // any load can start.
        init();
    }

    public PersonalPageLuyanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setMaidian_type(String maidian_type) {
        this.maidianType = maidian_type;
    }

    /**
     * 获取网络必要的请求数据
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestUrl = PublicInterface.getPageUrl("istrategy_roadshow_more_url");
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        container = (LinearLayout) findViewById(R.id.ll_container);
        progressView = findViewById(R.id.view_progress_opinion);
        seeMoreButton = (TextView) findViewById(R.id.btnSeeMore);
        // Returning true consumes every touch that reaches the progress overlay, so those events
        // are not passed on to the views behind it while a load runs.
        progressView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });

        // luyanItem.onPageFinishInflate is called here and again from this view's own
        // onPageFinishInflate, so it can run twice for one inflation.
        luyanItem = (LuyanItem) findViewById(R.id.list);
        luyanItem.onPageFinishInflate();
        // The button stays hidden until a response whose total exceeds pageSize arrives.
        seeMoreButton.setVisibility(GONE);
        seeMoreButton.setText(seeMoreText);
        seeMoreButton.setOnClickListener(this);
        commonPage = findViewById(R.id.id_commonpage);
        // The retry callback forces needRefresh to true so loadData does not skip the send, and
        // passes true so the network check knows the call comes from a retry.
        commonPage.setPageType(18).setRetryListener(new ICommonPageRetryListener() {
            @Override
            public void retry() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64212, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                needRefresh = true;
                loadData(true);
            }

            @Override
            public void onLinkClick() {
                // Hands this retry listener to CommonPageRetryNotifier instead of reloading
                // directly.
                CommonPageRetryNotifier.notifyRetry(this);
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelOffset(R.dimen.istrategy_personal_commonpage_height));
        commonPage.setLayoutParams(layoutParams);
    }

    private void jumpToMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Logs the tap under event "more" with page id 10127 before navigating.
        CBASUtil.sendEvent("more", 10127);
        // Cleared so that a refreshData call made while the other page is open does not reload;
        // onForeground sets the flag to true again before it refreshes.
        setNeedRefresh(false);

        // Keys 147, 133 and 134 are the ones parseRuntimeParam reads back from a type-1500 param,
        // with the same types: boolean, String, boolean.
        EQAction action = new EQGotoFrameAction(7501, 10127);
        EQParam param = new EQParam(1500, null);
        param.setValue(147, isPersonal);
        param.setValue(133, ifindId);
        param.setValue(134, isSelf);
        param.setValue(149, maidianType);
        // personalInfo is only assigned in parseRuntimeParam() when the runtime value is a
        // PersonalInfoBean, so on the other paths these values are left out. The more page casts
        // 220 to boolean, so it is always sent; isCompany holds personalInfo.isCompany() or false.
        param.setValue(220, isCompany);
        if (personalInfo != null) {
            param.setValue(109, personalInfo.getSearchKeyword());
            param.setValue(221, personalInfo.getCompanyId());
            param.setValue(215, personalInfo.getVanish());
            param.setValue(222, personalInfo.getModuleMap().get("roadshow"));
        }
        action.setParam(param);
        PublicInterface.executeAction(action);
    }

    private static View createRobotShadowView(PersonalInfoBean personalInfoBean, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{personalInfoBean, context}, null, changeQuickRedirect, true, 64207, new Class[]{PersonalInfoBean.class, Context.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The shadow view is built only for someone else's page whose robot flag is "1" and robot
        // status is "0"; e.g. flag "1" with status "2", a null flag, or the user's own page all
        // return null.
        if (personalInfoBean.isSelf() || personalInfoBean.getRobotFlag() == null || !personalInfoBean.getRobotFlag().equals("1") || personalInfoBean.getRobotStatus() == null || !personalInfoBean.getRobotStatus().equals("0")) {
            return null;
        } else {
            // Inflated without a parent, so the caller must supply layout params when adding it.
            RobotShadowPage robotShadowPage = (RobotShadowPage) LayoutInflater.from(context).inflate(R.layout.robot_shadow_page, null);
            robotShadowPage.findViewById(R.id.robotShadowBack).setBackgroundColor(SkinManager.getInstance().getColor(R.color.personal_head_color));
            return robotShadowPage;
        }
    }

    private void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadData(false);
    }

    /**
     * 加入网络判定 网络正常时直接访问数据。
     */
    private void loadData(boolean isFromRetry) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFromRetry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64198, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A failed network check sets needRefresh again so the next refresh or retry tries once
        // more, and shows the failed state without touching the list.
        if (!MiddlewareNetworkProxy.checkNetwork(getContext(), isFromRetry)) {
            needRefresh = true;
            commonPage.failed();
            return;
        }

        // Nothing is sent while needRefresh is false, for example after onBackground or once a
        // load has already started.
        if (needRefresh) {
            commonPage.complete();
            // isCompany is set only from a PersonalInfoBean param, so every other entry path takes
            // the personal branch.
            if (isCompany) {
                setNeedRefresh(false);
                Map extraParams = new HashMap();
                requestUrl = PublicInterface.getPageUrl("istrategy_roadshow_company_more");
                if (null != personalInfo) {
                    // The format fills the company id, page "1" and size "10" into the URL's three
                    // placeholders; without personalInfo the id slot gets an empty string and no
                    // cache key is added.
                    requestUrl = String.format(requestUrl, personalInfo.getCompanyId(), "1", "10");
                    extraParams.put("cache", "key_personal_roadshow_" + personalInfo.getCompanyId());
                } else {
                    requestUrl = String.format(requestUrl, "", "1", "10");
                }

                luyanItem.setCompany(true);
                // The list is hidden and the progress overlay shown until the posted runnable in
                // NotifyHttpFinish makes the list visible again.
                luyanItem.setVisibility(GONE);
                progressView.setVisibility(VISIBLE);
                EQHttpManagerProxy.cancelRequest(requestIndex);
                // The company URL carries the paging values itself, so no form map is passed here.
                requestIndex = EQHttpManagerProxy.send(new EQHttpReqContent("istrategy_roadshow_more", requestUrl), null, null, 8000, PublicInterface.getCurrentPageUrl(), extraParams, this);
            } else {
                setNeedRefresh(false);
                Map extraParams = new HashMap();
                // Personal lists are cached under the ifind id, company lists under the company
                // id, so the two never share a cache entry.
                if (personalInfo != null) {
                    extraParams.put("cache", "key_personal_roadshow_" + personalInfo.getIfindId());
                }

                // Form fields for the personal list: type "4", first page, ten per page, and
                // search and vanish from personalInfo, or empty strings when it is absent, as
                // after handle() or a type-1500 param.
                Map requestMap = new HashMap();
                requestMap.put("type", "4");
                requestMap.put("page", "1");
                requestMap.put("pagesize", "10");
                if (personalInfo != null) {
                    requestMap.put("search", personalInfo.getSearchKeyword());
                } else {
                    requestMap.put("search", "");
                }
                if (personalInfo != null) {
                    requestMap.put("vanish", personalInfo.getVanish());
                } else {
                    requestMap.put("vanish", "");
                }

                luyanItem.setVisibility(GONE);
                luyanItem.setCompany(false);
                progressView.setVisibility(VISIBLE);
                EQHttpManagerProxy.cancelRequest(requestIndex);
                requestIndex = EQHttpManagerProxy.send(new EQHttpReqContent("istrategy_roadshow_more", requestUrl), requestMap, null, 8000, PublicInterface.getCurrentPageUrl(), extraParams, this);
            }
        }
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * The remaining IHttpNofity callbacks return neutral values; this view acts only on
     * NotifyHttpFinish.
     */
    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public HttpEntity getRequestParams(int i) {
        return null;
    }

    @Override
    public Object onProcessControl(int index ) {
        return null;
    }

    /**
     * Created during construction, so the Handler binds to the Looper of the thread building the
     * view; NotifyHttpFinish posts its UI work here so the list and buttons change on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 64211, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // Only what == 1 messages are handled: they take the response map from msg.obj, hide
            // the progress overlay and show see-more regardless of the total.
            if (msg.what == 1) {
                responseMap = (Map<String, Object>) msg.obj;
                progressView.setVisibility(GONE);
                seeMoreButton.setVisibility(VISIBLE);
                if (responseMap != null && responseMap.containsKey("body")) {
                    Object object = responseMap.get("body");
                    if (object instanceof List) {
                        List list = (List) object;
                    }
                }
            }
        }
    };

    @Override
    public Object onParse(int i, String s) {
        return null;
    }

    @Override
    public void NotifyHttpFinish(int index, final Object result, int code) {
        if (PatchProxy.proxy(new Object[]{index, result, new Integer(code)}, this, changeQuickRedirect, false, 64195, new Class[]{int.class, Object.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // complete() runs for every callback, including stale ones whose index no longer matches
        // requestIndex.
        commonPage.complete();
        if (index == requestIndex) {
            if (200 == code) {
                // A 200 reply with a null or empty body counts as a failure: progress hidden,
                // failed page shown, and a data-error toast.
                if (result == null || result.toString().equals("")) {
                    progressView.setVisibility(GONE);
                    commonPage.failed();
                    ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.http_data_error), Toast.LENGTH_SHORT);
                    return;
                }
                // Only a String result is handed to the list, and it is parsed by
                // luyanItem.setRequestData inside the posted runnable, not on the callback's
                // thread.
                if (result instanceof String) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64213, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (luyanItem != null) {
                                progressView.setVisibility(GONE);
                                luyanItem.setVisibility(VISIBLE);
                                luyanItem.setRequestData((String) result);
                                if (luyanItem.getProtocolListBean() != null) {
                                    // total falls back to 0 when luyanItem parsed no list bean,
                                    // which keeps see-more hidden.
                                    total = luyanItem.getProtocolListBean().getTotal();
                                } else {
                                    total = 0;
                                }
                                // An empty list shows the no-data page and hides see-more whatever
                                // the total says.
                                if (luyanItem.getDataSize() == 0) {
                                    commonPage.nodata();
                                    seeMoreButton.setVisibility(GONE);
                                } else {
                                    // "See more" is shown only when the server has more than one
                                    // page: e.g. total 12 with pageSize 10 shows it, total 10 does
                                    // not, and a later load with one page or less hides it again.
                                    if (total > pageSize) {
                                        seeMoreButton.setVisibility(VISIBLE);
                                    } else {
                                        seeMoreButton.setVisibility(GONE);
                                    }
                                    seeMoreButton.setText(seeMoreText);
                                }
                            }
                        }
                    });

                } else {
                    // A 200 reply that is neither empty nor a String changes nothing unless the
                    // network is down, in which case the failed page is shown.
                    if (!MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
                        commonPage.failed();
                    }
                }
            } else {
                // On a non-200 code the failed page and request-error toast appear only while the
                // network is available; otherwise the progress overlay is left as it is.
                if (MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
                    progressView.setVisibility(GONE);
                    commonPage.failed();
                    ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.http_request_error), Toast.LENGTH_SHORT);
                }
            }
        }
    }

    @Override
    public boolean getIsNeedHoldOn() {
        return needHoldOn;
    }

    @Override
    public void handle(StrategyDetailBaseInfo strategyDetailBaseInfo) {
        if (PatchProxy.proxy(new Object[]{strategyDetailBaseInfo}, this, changeQuickRedirect, false, 64208, new Class[]{StrategyDetailBaseInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Detail-page context: takes the ids from StrategyDetailBaseInfo and loads, leaving
        // personalInfo and isCompany as they were, so the personal request goes out with empty
        // search and vanish unless a PersonalInfoBean arrived earlier. The tracking type is set
        // after the load starts; only jumpToMore reads it.
        if (null != strategyDetailBaseInfo) {
            ifindId = strategyDetailBaseInfo.getIfindid();
            isSelf = strategyDetailBaseInfo.isSelf();
            strategyId = strategyDetailBaseInfo.getStrategyId();
            refreshData();
            setMaidian_type("clxq");
        }
    }

    @Override
    public void setHoldOnComponent(HoldOnComponent holdOnComponent) {
        this.holdOnComponent = holdOnComponent;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 64210, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Because of the text check, a click opens the more page only while the button shows
        // seeMoreText.
        if (view == seeMoreButton && seeMoreButton.getText() != null && seeMoreButton.getText().toString().equals(seeMoreText)) {
            jumpToMore();
        }
    }

    @Override
    public void setIsParentOverScrolled(boolean isParentOverScrolled) {
        if (PatchProxy.proxy(new Object[]{new Byte(isParentOverScrolled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64209, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This view has no over-scroll behaviour of its own.
    }

    /**
     * Reported through getIsNeedHoldOn; nothing in this class changes it from true.
     */
    boolean needHoldOn = true;

    @Override
    public void lock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64204, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (luyanItem != null) {
            luyanItem.lock();
        }
    }

    @Override
    public void onActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64203, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (luyanItem != null) {
            luyanItem.onActivity();
        }
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // needRefresh is cleared only when luyanItem exists, so refreshData calls then send
        // nothing until onForeground sets the flag again.
        if (this.luyanItem != null) {
            setNeedRefresh(false);
            this.luyanItem.onBackground();
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag must be set before refreshData, since loadData sends nothing while it is false;
        // together they make every return to the foreground reload the list.
        setNeedRefresh(true);
        this.refreshData();
        if (this.luyanItem != null) {
            this.luyanItem.onForeground();
        }
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (luyanItem != null) {
            luyanItem.onRemove();
        }
    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Marks the view for a fresh load but does not start one; the next refreshData call sends
        // the request.
        setNeedRefresh(true);
        if (luyanItem != null) {
            luyanItem.onPageFinishInflate();
        }
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 64206, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // A type-1500 param carries the keys written by jumpToMore: 147 isPersonal, 133 ifindId,
        // 134 isSelf. The boolean casts unbox values 147 and 134, so both keys must be present or
        // a NullPointerException is thrown.
        if (null != eqParam && eqParam.getValueType() == 1500) {
            isPersonal = (boolean) eqParam.getValue(147);
            if (isPersonal) {
                setMaidian_type("grzy");
            }
            this.ifindId = (String) eqParam.getValue(133);
            this.isSelf = (boolean) eqParam.getValue(134);
            refreshData();
        } else if (null != eqParam && eqParam.getValue() != null && eqParam.getValue() instanceof PersonalInfoBean) {
            personalInfo = (PersonalInfoBean) eqParam.getValue();
            View robotShadowView = PersonalPageLuyanView.createRobotShadowView(personalInfo, getContext());
            if (robotShadowView != null) {
                // When the robot shadow view applies, it replaces all children, the list and
                // progress views included, and the method returns before loading data or
                // forwarding the param to luyanItem.
                removeAllViews();
                addView(robotShadowView, new RelativeLayout.LayoutParams(-1, -2));
                return;
            }
            isCompany = personalInfo.isCompany();
            isPersonal = true;
            this.ifindId = personalInfo.getIfindId();
            this.isSelf = personalInfo.isSelf();
            setMaidian_type("grzy");
            this.refreshData();
        }
        // Reached after either branch, or with any other param, so luyanItem sees every runtime
        // param except those that triggered the robot shadow view.
        if (luyanItem != null) {
            luyanItem.parseRuntimeParam(eqParam);
        }
    }

    @Override
    public void unlock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64205, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (luyanItem != null) {
            luyanItem.unlock();
        }
    }
}
