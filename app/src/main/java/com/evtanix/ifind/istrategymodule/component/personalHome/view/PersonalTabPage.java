/*
 * PersonalTabPage is a tabbed personal home page whose tabs, labels and bottom bars follow the
 * profile it is given. onFinishInflate binds the child views and must run first, because later
 * methods use tabLayout and tabHandler without null checks. parseRuntimeParam records the target
 * user id, the requested tab key and whether the page is the signed-in user's own. setInfo then
 * takes the PersonalInfoBean, picks the initial tab, builds the tab items and passes the bean on
 * to the tab layout. Tab switches toggle the bottom bars through the supplied callback and report
 * visit statistics. Count responses travel from NotifyHttpFinish through TabHandler to
 * parseNumberInfo, which writes formatted counts into the tab labels.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.tabconfig.OnContentViewChangeListener;
import com.evtanix.hexinuilib.component.tabconfig.OnTabClickListener;
import com.evtanix.hexinuilib.component.tabconfig.TabBar;
import com.evtanix.hexinuilib.component.tabconfig.TabItemData;
import com.evtanix.hexinuilib.component.tabconfig.TabLayout;
import com.evtanix.hexinuilib.component.tabconfig.tabitem.TabBaseItem;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.IStrategyComment;
import com.evtanix.ifind.istrategymodule.component.IStrategySearch;
import com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view.IRefreshListener;
import com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view.PersonalPageFansView;
import com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view.PersonalPageOpinionView;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInfoBean;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalScrollView;
import com.evtanix.ifind.istrategymodule.component.personalHome.core.IDataDispatchService;
import com.evtanix.ifind.istrategymodule.component.personalHome.view.media_reporter.FinancialReportView;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.util.data.HXMath;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own HTTP callback, as the receiver of profile data through setInfo, and as the
 * tab-change and content-change listener of its TabLayout, so most of its state is driven by those
 * callbacks.
 */
public class PersonalTabPage extends LinearLayout implements Component,
        IHttpNofity, IDataDispatchService, View.OnClickListener,
        IRefreshListener, OnTabClickListener, OnContentViewChangeListener {
    /**
     * Static hook read by the PatchProxy.proxy guard at the top of the methods below. When the
     * proxy reports isSupported, the method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 打印log的Tag
     */
    private static final String LOG_TAG = "PersonalTabPage";

    /**
     * 各类型的tab条目数目信息查询成功
     */
    private static final int MSG_WHAT_NUM_INFO = 9;

    /**
     * 是否首次进入前台?
     */
    private boolean firstForeground = true;
    /**
     * 初始显示的tab索引
     */
    private int initialTabIndex = 0;

    /**
     * 是否为用户自己的个人页?
     */
    private boolean isSelfPage = true;

    /**
     * Selects which counts parseNumberInfo applies. With 0 it applies both; with 1 it applies only
     * subjectnumber, which feeds the view and roadshow labels; with 2 it applies only viewnumber,
     * which feeds the question label. requestPersonInfoNum copies it from its tabIndex argument.
     */
    private int numFilterType = 0;
    /**
     * Id returned by EQHttpManager.sendPost for the latest count request, and -1 until one is
     * sent. NotifyHttpFinish compares each response index with it.
     */
    private int numRequestId = -1;

    /**
     * Assigned only in setInfo. onTabChange, updateTabNumber, getMaxHeight and setUserBehavior use
     * it without a null check, so they need setInfo to have run first.
     */
    private PersonalInfoBean personInfo;

    /**
     * 个人页类型信息
     */
    private List<String> tabNames;
    private TabLayout tabLayout;
    /**
     * 是否有显示数字的tab
     */
    private boolean hasNumTabs;

    // 信息是否加载完成?
    private boolean infoLoaded;
    // 页面ID
    private String userId;
    /**
     * 本地登录用户id
     */
    private String ownUserId;

    /**
     * Caches the content view seen the first time the question tab is selected, so the more-add
     * listener is attached only once.
     */
    private View fansTabView;

    /**
     * Tab key requested by parseRuntimeParam. setInfo turns it into the initial tab index and then
     * clears it to an empty string.
     */
    private String pendingTabKey;

    /**
     * Created in onFinishInflate with the no-argument Handler constructor, so it runs on the
     * Looper of the thread that finished inflation.
     */
    private TabHandler tabHandler;

    /**
     * Its minimum height is set from calcContentHeight in onForeground, and only when
     * needCalculateMinHeight is true.
     */
    private RelativeLayout tabContainer;

    /**
     * Its direct Component children receive onRemove in onRemove, and its first child is resized
     * on scroll in onScrollChange.
     */
    private LinearLayout webviewContainer;

    /**
     * Takes "@" or "$" mention text from parseRuntimeParam and is driven by beginComment.
     */
    private IStrategyComment strategyComment;
    // 添加条目回调
    private OnAddItemListener addItemListener;

    private int currentTabIndex;

    /**
     * Last tab index chosen in onTabChange. setInfo reuses it when no pending tab key yields a
     * nonzero index.
     */
    private int lastSelectedIndex;

    /**
     * Used without a null check in onTabChange, and in setInfo when the view tab is at index 0. It
     * must be set through setBottomInputBarInterface before either of those runs.
     */
    private showBottomInputBarInterface bottomBarCallback;

    // 绘制界面的高度
    private int screenHeight;
    private String selectedTabKey = null;
    /**
     * Optional mirror of label changes and of the initial selection. Each use checks it for null.
     */
    private TabChangeNameListener tabNameListener;
    /**
     * When true, onForeground sizes tabContainer and paints the tab items, onContentViewChange
     * repaints the old and new tabs, and updateTabNumber changes no label.
     */
    private boolean needCalculateMinHeight = false;


    public PersonalTabPage(Context context) {
        super(context);
    }

    public PersonalTabPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fired by AddItem, which the fans view's more-add callback triggers after onTabChange wires
     * it.
     */
    public interface OnAddItemListener {
        public void onAddItem();
    }

    /**
     * 标签名称变化监听
     */
    public interface TabChangeNameListener {

        /**
         * Called after tabLayout.changeTabName with the same index and text, so an external tab
         * bar can keep identical labels.
         */
        public void chanageTabName(int index, String name);

        /**
         * Receives the initial tab index chosen by setInfo.
         */
        public void setSelectIndex(int index);
    }

    /**
     * 显示隐藏底部输入条
     */
    public interface showBottomInputBarInterface {

        /**
         * onTabChange first calls both Disappear methods and then calls at most one Show method,
         * so only one bar is visible after a switch.
         */
        public void bottomInputBarShow();

        public void bottomInputBarDisappear();

        public void bottomAddChatBarShow();

        public void bottomAddChatBarDisappear();

        String getUserName();
    }

    /**
     * 计算显示内容区域Height
     */
    private int calcContentHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67974, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int minHeight = 0;
        WindowManager windowManger = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManger.getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        // The tab container's minimum height is the display height minus the status bar,
        // navigate_bar_height and global_160. For example, 2000 px minus 60, 120 and 320 gives
        // 1500 px.
        minHeight = height
                - ScreenUtils.getStatusBarHeightFromSystem(getContext())
                - (int) getResources().getDimension(R.dimen.navigate_bar_height)
                - (int) getResources().getDimension(R.dimen.global_160);
        return minHeight;
    }

    /**
     * Moves count parsing from the HTTP callback onto the handler's Looper before any tab label is
     * touched.
     */
    public class TabHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        TabHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 67996, new Class[]{Message.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
            // msg.obj is the response string set in NotifyHttpFinish. Messages whose what was left
            // at 0, because they answered some other request, fall through to the base handler
            // only.
            if (msg.what == PersonalTabPage.MSG_WHAT_NUM_INFO) {
                parseNumberInfo(msg.obj.toString(), MSG_WHAT_NUM_INFO);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 从服务器端返回包体中获取各类型项目的数目信息
     *
     * @param content 包体
     * @param type    类型
     */
    private void parseNumberInfo(String content, int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, type}, this, changeQuickRedirect, false, 67975, new Class[]{String.class, int.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        try {
            // optInt returns 0 for a missing or non-numeric key, so a missing count leaves its
            // label unchanged. A malformed body throws JSONException, which is printed and
            // otherwise ignored.
            JSONObject obj = new JSONObject(content);
            int strategyCount = obj.optInt("subjectnumber");
            // For example, {"subjectnumber":5,"viewnumber":0} with numFilterType 0 updates only
            // the view and roadshow labels, because the zero viewnumber fails the > 0 test.
            if (strategyCount > 0 && (numFilterType == 0 || numFilterType == 1)) {
                updateTabNumber(1, strategyCount);
            }
            int btCount = obj.optInt("viewnumber");
            if (btCount > 0 && (numFilterType == 0 || numFilterType == 2)) {
                updateTabNumber(2, btCount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void requestPersonInfoNum(int tabIndex) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tabIndex}, this, changeQuickRedirect, false, 67986, new Class[]{int.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Cancels the previous count request before the hasNumTabs check, so an older request is
        // dropped even when no new one is sent.
        PublicInterface
                .cancelHttpRequest(numRequestId);
        if (!hasNumTabs) {
            return;
        }
        numFilterType = tabIndex;
        String urlNum = PublicInterface
                .getPageUrl("istrategy_person_info_num");
        // On the user's own page with no page id, the ifind id from the profile is used instead.
        String userIdP = userId;
        String postId = this.personInfo.getPostid();
        // 如果页面ID为空的话，并且为本人对应的页面，使用ifind编号
        if (TextUtils.isEmpty(userIdP)
                && isSelfPage) {
            userIdP = this.personInfo.getIfindid();
        }
        // The request is sent only when both ids are present. The page URL is a format pattern
        // filled with the user id first and the post id second.
        if (!TextUtils.isEmpty(userIdP)
                && !TextUtils.isEmpty(postId)) {
            urlNum = String.format(urlNum, userIdP, postId);
            EQHttpReqContent reqContent = new EQHttpReqContent(
                    "istrategy_person_info_num", urlNum);
            // The returned id is kept so NotifyHttpFinish can tell this response apart. This page
            // is passed as the callback.
            numRequestId = EQHttpManager.sendPost(
                    reqContent, null, 5000,
                    PublicInterface
                            .getCookies(), PersonalTabPage.this);
        }
    }

    /**
     * 更新tab中数字
     *
     * @param tabIndex 索引
     * @param number   数字
     */
    private void updateTabNumber(int tabIndex, int number) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tabIndex, number}, this, changeQuickRedirect, false, 67976, new Class[]{int.class, int.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // 信息已加载且无需计算最小高度时才更新
        if (this.infoLoaded && !this.needCalculateMinHeight) {
            // Index 1 puts the count on the view label; for example, 123456 shows "(12.35万)" after
            // the base text. The roadshow label is reset to its plain text without a number. Self
            // and other pages use different string resources.
            if (tabIndex == 1) {
                String text = "";
                String suffix = "";
                if (isSelfPage) {
                    text = getResources().getString(
                            R.string.personal_my_view_whihoutnum);
                    suffix = getResources().getString(
                            R.string.personal_my_luyan_whihoutnum);
                } else {
                    text = getResources().getString(
                            R.string.personal_ta_view_whihoutnum);
                    suffix = getResources().getString(
                            R.string.personal_ta_luyan_whihoutnum);
                }
                text += "(" + formatNumber(number) + ")";
                // 更新观点标签名
                changeTabName(this.personInfo.getKeyIndex("view"), text);
                // 更新路演标签名
                changeTabName(this.personInfo.getKeyIndex("roadshow"), suffix);
            } else if (tabIndex == 2) {
                String text = getResources().getString(
                        R.string.personal_answer_whihoutnum);
                text += "(" + formatNumber(number) + ")";
                // 更新答疑标签名
                changeTabName(this.personInfo.getKeyIndex("question"), text);
            }
        }
    }

    private void changeTabName(int tabIndex, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tabIndex, name}, this, changeQuickRedirect, false, 67977, new Class[]{int.class, String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // tabIndex comes from personInfo.getKeyIndex, so the label is located by tab key rather
        // than by a fixed position.
        tabLayout.changeTabName(tabIndex, name);
        if (null != tabNameListener) {
            tabNameListener.chanageTabName(tabIndex, name);
        }
    }

    /**
     * 类型数目格式化
     *
     * @param number 需要格式化的数字
     * @return 格式化的数字
     */
    private String formatNumber(int number) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{number}, this, changeQuickRedirect, false, 67978, new Class[]{int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        double dnum;
        // HXMath.formatDecimal appends into this buffer, and the unit suffix is appended after it.
        StringBuffer sbuffer = new StringBuffer();
        sbuffer.setLength(0);

        // Values of at least 100000000 are shown in units of 亿 and values of at least 10000 in
        // units of 万, with two decimals; for example 123456 becomes 123456 / 10000 = 12.3456,
        // written by HXMath.formatDecimal as 12.35 before the 万 suffix.
        if (number >= 100000000) {
            dnum = ((double) number / 100000000);
            HXMath.formatDecimal(dnum, 2, true, sbuffer);
            sbuffer.append("亿");
        } else if (number >= 10000) {
            dnum = ((double) number / 10000);
            HXMath.formatDecimal(dnum, 2, true, sbuffer);
            sbuffer.append("万");
        } else {
            // Values below 10000, including zero and negatives, are appended as plain integers;
            // for example, 9999 stays "9999".
            sbuffer.append(number);
        }

        return sbuffer.toString();
    }

    public void AddItem() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67994, new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Does nothing when no listener has been registered through setOnAddItemListener.
        if (null != addItemListener) {
            addItemListener.onAddItem();
        }
    }

    /**
     * These IHttpNofity hooks return 0 or null. Of this interface, the page handles only the
     * finished response in NotifyHttpFinish.
     */
    @Override
    public int OnNotifyProcess(String cmd) {
        return 0;
    }

    @Override
    public Object onParse(int nIndex, String content) {
        return null;
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{nIndex, ret, nStatusCode}, this, changeQuickRedirect, false, 67980, new Class[]{int.class, Object.class, int.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Only non-null results with status 200 go further. Other status codes are dropped
        // silently, and a null result is only logged.
        if (null != ret) {
            if (nStatusCode == 200) {
                // A message is sent for every such response. When nIndex does not match
                // numRequestId, what stays 0 and TabHandler ignores it.
                Message msg = new Message();
                msg.obj = ret.toString();
                // 数目信息查询返回
                if (numRequestId == nIndex) {
                    msg.what = MSG_WHAT_NUM_INFO;
                }
                // Parsing and label updates run in TabHandler, not on the thread that invoked this
                // callback.
                tabHandler.sendMessage(msg);
            }
        } else {
            Log.e(LOG_TAG, "ret is null");
        }
    }

    /**
     * 页面进入前台
     */
    @Override
    public void onForeground() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67981, new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Cleared on the first call. parseRuntimeParam sets it back to true whenever it opens a
        // page for a user.
        if (firstForeground) {
            firstForeground = false;
        }
        // In min-height mode, every tab item gets the middle-bar color, not just the selected one.
        if (this.needCalculateMinHeight && this.tabContainer != null) {
            // 计算最小的高度
            this.tabContainer.setMinimumHeight(calcContentHeight());
            // 设置tab背景色
            for (int index = 0; index < this.tabLayout.getTabBar().getItemSize(); index++) {
                this.tabLayout
                        .getTabBar()
                        .getTabItem(index)
                        .setBackgroundColor(
                                SkinManager.getInstance().getColor(
                                        R.color.person_home_page_middle_bar_color));
            }
        }
        // Of the tab content views, only a PersonalPageOpinionView is told the page came to the
        // foreground.
        View currContentView = tabLayout.getCurrentTabView();
        if (currContentView instanceof PersonalPageOpinionView) {
            ((PersonalPageOpinionView) currContentView).onForeground();
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCtrlRefresh(Object sender, EQParam param) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sender, param}, this, changeQuickRedirect, false, 67970, new Class[]{Object.class, EQParam.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Refresh is delegated to the visible tab content when it implements IRefreshListener;
        // otherwise the call does nothing.
        View currContentView = tabLayout.getCurrentTabView();
        if (currContentView instanceof IRefreshListener) {
            ((IRefreshListener) currContentView).onCtrlRefresh(sender, param);
        }
    }

    @Override
    public void onFinishInflate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67967, new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        super.onFinishInflate();
        // The handler must exist before any count request is sent, because NotifyHttpFinish posts
        // to it unconditionally.
        tabHandler = new TabHandler();
        // The signed-in user id is read once here. parseRuntimeParam compares every later page id
        // against this cached value.
        this.ownUserId = PublicInterface
                .getUserId();
        strategyComment = (IStrategyComment) this.findViewById(R.id.strategy_comment);
        webviewContainer = (LinearLayout) this.findViewById(R.id.personalwrapview);
        tabContainer = (RelativeLayout) findViewById(R.id.tabContainerParent);
        this.tabNames = new ArrayList<String>();
        this.tabLayout = (TabLayout) this.findViewById(R.id.personaltabLayout);
        // Registers this page for onTabClick and onTabChange. Content-change events are registered
        // separately in setInfo.
        this.tabLayout.getTabBar().addTabClickListener(this);
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * 页面移除时通知所有子页面
     */
    @Override
    public void onRemove() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67982, new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Only direct children of webviewContainer are notified. Content views held by tabLayout
        // are not reached from here.
        removeChildComponents(webviewContainer);
    }

    @Override
    public void parseRuntimeParam(EQParam arg0) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 67969, new Class[]{EQParam.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // A null param or a null value returns early, leaving isSelfPage and infoLoaded unchanged.
        if (null == arg0 || null == arg0.getValue()) {
            return;
        }

        // Codes 109 and 110 expect an IStrategyResultItem value and put "@name" or "$name" into
        // the comment box.
        if (arg0.getValueType() == 109) {
            String name = ((IStrategySearch.IStrategyResultItem) arg0.getValue())
                    .getName();
            this.strategyComment.setText("@" + name);
        } else if (arg0.getValueType() == 110) {
            String name = ((IStrategySearch.IStrategyResultItem) arg0.getValue())
                    .getName();
            strategyComment.setText("$" + name);
        } else if (arg0.getValueType() == 108) {
            firstForeground = true;
            pendingTabKey = "question";
            userId = (String) arg0.getValue();
            PublicInterface.reportBehavior("af_iclgr_" + userId);
        } else if (arg0.getValueType() == 113) {
            firstForeground = true;
            pendingTabKey = "view";
            userId = (String) arg0.getValue();
            PublicInterface.reportBehavior("af_iclgr_" + userId);
        } else if (arg0.getValueType() == 159) {
            firstForeground = true;
            pendingTabKey = "finance_report";
            userId = (String) arg0.getValue();
        } else if (arg0.getValueType() == 160) {
            firstForeground = true;
            pendingTabKey = "roadshow_comment";
            userId = (String) arg0.getValue();
        } else if (arg0.getValueType() == 120) {
            firstForeground = true;
            pendingTabKey = "question";
            userId = (String) arg0.getValue();
        } else if (arg0.getValueType() == 131) {
            // Code 131 clears the pending key, so setInfo opens index 0 or the last selected tab.
            firstForeground = true;
            userId = (String) arg0.getValue();
            pendingTabKey = "";
        } else if (arg0.getValueType() == 139
                || arg0.getValueType() == 112) {
            View con = tabLayout.getCurrentTabView();
            if (con instanceof PersonalPageFansView) {
                ((PersonalPageFansView) (Component) con).parseRuntimeParam(arg0);
            }
        } else if (arg0.getValueType() == 154) {
            View con = tabLayout.getCurrentTabView();
            if (con instanceof FinancialReportView) {
                ((FinancialReportView) (Component) con).parseRuntimeParam(arg0);
            }
        } else {
            // Any other code sets the user id only when the value is a String, but always reports
            // the visit with the current userId.
            if (arg0.getValue() instanceof String) {
                userId = (String) arg0.getValue();
            }
            PublicInterface.reportBehavior("af_iclgr_" + userId);
        }
        // Recomputed after every accepted param. Both ids must be non-null and equal, so a null
        // userId means someone else's page; infoLoaded is then set to true.
        if (ownUserId != null && userId != null
                && ownUserId.equals(userId)) {
            isSelfPage = true;
        } else {
            isSelfPage = false;
        }
        // 已获取到用户信息
        infoLoaded = true;
    }

    /**
     * 内容页发生了变化
     */
    @Override
    public void onContentViewChange(int oldIndex, int newIndex) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{oldIndex, newIndex}, this, changeQuickRedirect, false, 67973, new Class[]{int.class, int.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The hold-on height is recomputed on each switch because the tab bar's window position
        // may have moved.
        tabLayout.setHoldOnViewMaxHeight(getTabBarOffset());
        // Both the new and the previous tab items are painted the same middle-bar color, keeping
        // the whole bar uniform in min-height mode.
        if (this.needCalculateMinHeight) {
            LinearLayout selectedLayout = tabLayout.getTabBar().getTabItem(
                    newIndex);
            selectedLayout.setBackgroundColor(SkinManager
                    .getInstance()
                    .getColor(R.color.person_home_page_middle_bar_color));
            tabLayout.getTabBar().getTabItem(oldIndex)
                    .setBackgroundColor(SkinManager
                            .getInstance()
                            .getColor(R.color.person_home_page_middle_bar_color));
        }
    }

    @Override
    public void onTabClick(View currentTabView, int position) {

    }

    /**
     * 标签切换处理
     */
    @Override
    public void onTabChange(View currentTabView, int oldIndex, int newIndex) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{currentTabView, oldIndex, newIndex}, this, changeQuickRedirect, false, 67971, new Class[]{View.class, int.class, int.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Requires bottomBarCallback and personInfo to be set; neither is null-checked here.
        this.bottomBarCallback.bottomInputBarDisappear();
        this.bottomBarCallback.bottomAddChatBarDisappear();
        // The view tab shows the add-chat bar and lets the parent intercept touch events again.
        if (newIndex == personInfo.getKeyIndex("view")) {
            this.bottomBarCallback.bottomAddChatBarShow();
            getParent().requestDisallowInterceptTouchEvent(false);
        } else if (newIndex == personInfo.getKeyIndex("question")) {
            // The input bar appears only on another user's question tab. The id is read fresh from
            // PublicInterface, not from the cached ownUserId.
            if (!TextUtils.isEmpty(userId)
                    && !this.userId.equals(PublicInterface
                    .getUserId())) {
                this.bottomBarCallback.bottomInputBarShow();
            }
            // The first content seen on the question tab is cached even when it is not a
            // PersonalPageFansView; in that case no listener is attached and later visits skip
            // this block.
            if (this.fansTabView == null) {
                this.fansTabView = tabLayout.getCurrentTabView();
                if (this.fansTabView instanceof PersonalPageFansView) {
                    ((PersonalPageFansView) (Component) this.fansTabView)
                            .setOnMoreAddItemListener(new PersonalPageFansView.OnMoreAddItemListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onMoreAdd() {
                                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67995, new Class[]{}, Void.TYPE);
                                    if (proxyResult.isSupported) {
                                        return;
                                    }
                                    AddItem();
                                }
                            });
                }
            }
        }
        // 记录用户在此个人页的行为
        setUserBehavior(newIndex);
        // lastSelectedIndex lets a later setInfo reopen this tab when no other tab is requested.
        currentTabIndex = newIndex;
        lastSelectedIndex = newIndex;
    }

    /**
     * 记录用户在此个人页的行为
     *
     * @param tabKey 标签索引
     */
    private void setUserBehavior(int tabKey) {
        if (PatchProxy.proxy(new Object[]{tabKey}, this, changeQuickRedirect, false, 67972, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Branches are tested in order and the first match wins. A question tab with finance
        // status five or six reports an af_fshd event plus "lyq"; any other question tab reaches
        // the last branch and sends only "lyq".
        if (tabKey == this.personInfo.getKeyIndex("finance_report")) {
            // 点击财经博主总页面点击财经投资者点击财经媒体tab统计
            if (this.personInfo.isFinanceStatusFive()) {
                PublicInterface.reportBehavior("af_cjbd_cjjzzy");
            } else {
                PublicInterface.reportBehavior("af_cjbd_cjmtzy");
            }
            // 当前用户访问过微观点
            PublicInterface.sendCbasJump("wgd", -1);
        } else if (tabKey == this.personInfo.getKeyIndex("roadshow_comment")) {
            // 点击财经博主总页面点击财经投资者点击路演点评tab统计
            if (this.personInfo.isFinanceStatusFive()) {
                PublicInterface.reportBehavior("af_lydp_cjjzzy");
            } else {
                PublicInterface.reportBehavior("af_lydp_cjmtzy");
            }
            // 当前用户访问过微观点
            PublicInterface.sendCbasJump("wgd", -1);
        } else if (tabKey == this.personInfo.getKeyIndex("question")
                && this.personInfo != null
                && this.personInfo.isFinanceStatusFiveOrSix()) {
            // 点击财经博主总页面点击财经投资者点击粉丝和观点tab统计
            if (this.personInfo.isFinanceStatusFive()) {
                PublicInterface.reportBehavior("af_fshd_cjjzzy");
            } else {
                PublicInterface.reportBehavior("af_fshd_cjmtzy");
            }
            // 当前用户访问过留言
            PublicInterface.sendCbasJump("lyq", -1);
        } else if (tabKey == this.personInfo.getKeyIndex("strategy")) {
            // 当前用户访问过策略页面
            PublicInterface.sendCbasJump("cl", -1);
        } else if (tabKey == this.personInfo.getKeyIndex("view")) {
            // 当前用户访问过微观点页面
            PublicInterface.sendCbasJump("wgd", -1);
        } else if (tabKey == this.personInfo.getKeyIndex("roadshow")) {
            // 当前用户访问过路演
            PublicInterface.sendCbasJump("ly", -1);
        } else if (tabKey == this.personInfo.getKeyIndex("report")) {
            // 当前用户访问过研究报告
            PublicInterface.sendCbasJump("yjbg", -1);
        } else if (tabKey == this
                .personInfo.getKeyIndex("question")) {
            // 当前用户访问过留言
            PublicInterface.sendCbasJump("lyq", -1);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 67968, new Class[]{Configuration.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Tab item sizes are recomputed from EQConstants.screenWidth after a configuration change
        // such as rotation.
        tabLayout.getTabBar().refreshItemParams(EQConstants.screenWidth);
    }

    public void onScrollChange(int scrollX, int scrollY, int oldl, int oldt) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{scrollX, scrollY, oldl, oldt}, this, changeQuickRedirect, false, 67988, new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Every scroll event resizes the first child of webviewContainer when it is a
        // PersonalWebviewTab.
        if (this.webviewContainer != null && this.webviewContainer.getChildCount() > 0 && this.webviewContainer.getChildAt(0) != null && webviewContainer.getChildAt(0) instanceof PersonalWebviewTab) {
            ((PersonalWebviewTab) this.webviewContainer.getChildAt(0)).resetHeight();
        }
    }

    @Override
    public void unlock() {
    }

    public void setTabChangeNameListener(TabChangeNameListener tabListener) {
        this.tabNameListener = tabListener;
    }

    /**
     * Must be called before setInfo and before any tab change, because both call this callback
     * unguarded.
     */
    public void setBottomInputBarInterface(showBottomInputBarInterface bottomCallback) {
        this.bottomBarCallback = bottomCallback;
    }

    public void setOnAddItemListener(OnAddItemListener listener) {
        this.addItemListener = listener;
    }

    private int getMaxHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67989, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // The context must be an Activity for this cast. The screenHeight field is refreshed on
        // each call.
        screenHeight = HexinUtils.getScreenHeight((Activity) getContext());
        int tabHeight = getContext().getResources().getDimensionPixelSize(
                R.dimen.tab_widgit_height);
        // On the user's own page the tab_widgit_height dimension is subtracted; for example, 1920
        // minus 150 gives 1770, while another user's page keeps 1920.
        return personInfo.isSelf() ? screenHeight - tabHeight
                : screenHeight;
    }

    /**
     * 获取有效区域高度
     */
    private int getValidateHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67990, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int tabHeightValue = tabLayout.getTabBar().getHeight();
        int maxHeigth = getMaxHeight();
        // getHeight is 0 before the tab bar is laid out, so the result is then the full maximum
        // height.
        return maxHeigth - tabHeightValue;
    }

    private int getTabBarOffset() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67991, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        LinearLayout tabBarLayout = tabLayout.getTabBar();
        int[] locations = new int[2];
        tabBarLayout.getLocationInWindow(locations);
        int topheight = locations[1];
        int navigateBarHeightValue = (int) getResources()
                .getDimensionPixelSize(R.dimen.navigate_bar_height);
        int tabValidHeight = getValidateHeight();
        // When the tab bar's top is below the navigation bar height, its window y is also
        // subtracted. With a valid height of 1600, a top of 400 against 120 gives 1200, while a
        // top of 100 keeps 1600.
        if (topheight > navigateBarHeightValue) {
            tabValidHeight = getValidateHeight() - topheight;
        }
        return tabValidHeight;
    }

    /**
     * 寻找parent中的ScrollView，找不到返回空
     */
    private PersonalScrollView findScrollView(View parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 67992, new Class[]{View.class}, PersonalScrollView.class);
        if (proxyResult.isSupported) {
            return (PersonalScrollView) proxyResult.result;
        }
        if (parent != null && parent.getParent() != null
                && parent.getParent() instanceof View) {
            View gParent = (View) parent.getParent();
            if (gParent instanceof PersonalScrollView) {
                return (PersonalScrollView) gParent;
            }
            return findScrollView(gParent);

        }
        return null;
    }

    /**
     * 移除WrapView内所有包含的子页面
     */
    private void removeChildComponents(ViewGroup parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 67993, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only direct children are visited; nested Components are not reached.
        if (parent != null && parent.getChildCount() > 0) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View childView = parent.getChildAt(i);
                if (childView instanceof Component) {
                    Component com = (Component) childView;
                    com.onRemove();
                }
            }
        }
    }

    /**
     * 初始化标签项目
     */
    private void initTabs(int position, Boolean isFlag) {
        if (PatchProxy.proxy(new Object[]{position, isFlag}, this, changeQuickRedirect, false, 67983, new Class[]{int.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty label list returns before the tab layout is touched, leaving any earlier
        // tabs in place.
        tabNames = personInfo.buildValueList();
        if (null == tabNames || tabNames.size() < 1) {
            return;
        }
        int maxTabs = tabNames.size();
        List<TabItemData> itemLists = new ArrayList<>();
        int roadshowCommentIndex = personInfo.getKeyIndex("roadshow_comment");
        for (int index = 0; index < maxTabs; index++) {
            // The roadshow_comment tab and every tab after it are left out. For example, with five
            // labels and roadshow_comment at index 3, three items are built.
            if (index == roadshowCommentIndex) {
                // 路演点评及其后的标签不显示
                break;
            }

            TabItemData tabItemData = new TabItemData();
            tabItemData.setTabName(tabNames.get(index));
            tabItemData.setLayoutId(personInfo.getTabLayoutId(index));
            itemLists.add(tabItemData);
            // hasNumTabs is set only when a view or question tab is actually built. Nothing in
            // this code resets it to false, so requestPersonInfoNum's check passes from then on.
            if (index == personInfo.getKeyIndex("view")
                    || index == personInfo.getKeyIndex("question")) {
                hasNumTabs = true;
            }
        }

        // 添加设置TabBar属性
        ((TabBar) (tabLayout.getTabBar())).setDividerColor(CompatibilityMethod
                .getColor(getContext(), R.color.transparent));
        ((TabBar) (tabLayout.getTabBar()))
                .setBorderColor(CompatibilityMethod.getColor(
                        getContext(), R.color.transparent));
        ((TabBar) (tabLayout.getTabBar())).setBottomLineVisible(true);
        ((TabBar) (tabLayout.getTabBar())).setBottomBorderColor(
                CompatibilityMethod
                        .getColor(getContext(), R.color.ifind_list_divide_color));
        // position becomes the initially selected tab; the items use their default width.
        tabLayout.initViewDefaultWidth(itemLists, position, getTabParams());

    }

    /**
     * 初始化Tab的参数设置
     */
    private TabBaseItem.TabBaseItemParams getTabParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67984, new Class[]{}, TabBaseItem.TabBaseItemParams.class);
        if (proxyResult.isSupported) {
            return (TabBaseItem.TabBaseItemParams) proxyResult.result;
        }
        // global_10 is placed in the first and third slots of the indicator's bottom margin array.
        int marginTop = getResources().getDimensionPixelSize(
                R.dimen.global_10);

        TabBaseItem.TabBaseItemParams params = new TabBaseItem.TabBaseItemParams(
                getContext())
                .setTextColorRes(R.color.ifind_color_cccccc_333333)
                .setSelectedTextColorRes(R.color.color_ea433a)
                .setTextSize(
                        getResources().getDimension(R.dimen.global_14))
                .setBottomColor(R.color.color_ea433a)
                .setBottomHeight(
                        getResources().getDimensionPixelOffset(
                                R.dimen.global_2))
                .setBottomWidth(-1)
                .setBottomMargin(
                        new int[]{marginTop, 0, marginTop,
                                0});
        return params;
    }

    /**
     * 添加入库数据信息
     *
     * @param tabKey 个人页信息
     */
    @Override
    public void setInfo(PersonalInfoBean tabKey) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tabKey}, this, changeQuickRedirect, false, 67987, new Class[]{PersonalInfoBean.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // 为null时，表示没有查询到数据，这里做容错处理
        if (null == tabKey) {
            return;
        }
        this.personInfo = tabKey;
        // 设置首次加载状态
        infoLoaded = personInfo.isSettle();
        // The pending key is cleared once used, so a later setInfo does not reapply it.
        initialTabIndex = getTabIndex(pendingTabKey);
        if (!TextUtils.isEmpty(pendingTabKey)) {
            pendingTabKey = "";
        }
        // A pending key that resolves to index 0 is indistinguishable from no key, so the last
        // selected tab wins; for example, lastSelectedIndex 2 with key "" opens tab 2.
        if (lastSelectedIndex > 0 && initialTabIndex == 0) {
            initialTabIndex = lastSelectedIndex;
        }
        // Both branches build the tabs with the same index; only the Boolean flag passed to
        // initTabs differs.
        if (tabKey.getIsFlag() != null
                && tabKey.getIsFlag().equals("1")) {
            // 初始化标签项目
            initTabs(initialTabIndex, true);
        } else {
            initTabs(initialTabIndex, false);
        }
        if (this.tabNameListener != null) {
            this.tabNameListener.setSelectIndex(initialTabIndex);
        }
        // 传递相应参数
        EQParam param = new EQParam(
                12, tabKey);
        // The whole bean is handed to the tab layout as a runtime param with value type 12.
        tabLayout.parseRuntimeParam(param);
        // 添加内容页切换监听
        this.tabLayout.addContentViewChangeListener(this);
        // onTabChange shows the add-chat bar when the view tab is selected. Here the same bar is
        // shown when view is the first tab.
        if (this.personInfo.getKeyIndex("view") == 0) {
            // 默认为微观点
            this.bottomBarCallback.bottomAddChatBarShow();
        }
    }

    private int getTabIndex(String tabKey) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tabKey}, this, changeQuickRedirect, false, 67985, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Resolves the key to a label through getTabMap, then to that label's position in
        // buildValueList; for example, a label third in the list gives 2. The result is 0 when the
        // key is empty, the bean is null, the map is empty or the key is absent. A label missing
        // from the list gives -1 from indexOf.
        if (!TextUtils.isEmpty(tabKey) && this.personInfo != null) {
            if (this.personInfo.getTabMap() != null
                    && this.personInfo.getTabMap().size() > 0) {
                Object value = this.personInfo.getTabMap()
                        .get(tabKey);
                if (null != value && this.personInfo.buildValueList() != null
                        && this.personInfo.buildValueList().size() > 0) {
                    return this.personInfo.buildValueList().indexOf(
                            (String) value);
                }
            }
        }
        return 0;
    }

    public void beginComment(WebView view, String sendUrl, String callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, sendUrl, callback}, this, changeQuickRedirect, false, 67979, new Class[]{WebView.class, String.class, String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // A null WebView returns without touching the comment box.
        if (null == view) {
            return;
        }
        // The frame id depends on isSelfPage, so parseRuntimeParam must have run for the correct
        // choice.
        if (isSelfPage) {
            this.strategyComment.setFrameId(6039);
        } else {
            this.strategyComment.setFrameId(10079);
        }
        this.strategyComment.setFunsTab(true);
        this.strategyComment.beginComment(view, sendUrl, callback);
    }

    /**
     * Should be set before onForeground. While it is true, count labels are not updated.
     */
    public void setNeedCalculateMinHeight(boolean needCalculateMinHeight) {
        this.needCalculateMinHeight = needCalculateMinHeight;
    }
}
