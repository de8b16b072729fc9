/*
 * Builds a personal home page from child views that are looked up after inflation: a title bar, a
 * head section, a company list, a tab page inside a scroll view, a bottom bar for asking questions
 * and a link to add an official account. dealAuthData has to run before onPageFinishInflate,
 * because that method passes baseInfo on and then either shows a tip and schedules a return or
 * binds data and registers the four child components. dispatchEvent, OnNotifyProcess and
 * parseRuntimeParam pass lifecycle calls and runtime params on to those components. A question
 * moves from the button click, to an input frame, to parseRuntimeParam, to submitQuestion, and
 * then to handleAskResponse.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.tabconfig.TabBar;
import com.evtanix.hexinuilib.component.tabconfig.TabContentView;
import com.evtanix.hexinuilib.component.tabconfig.TabItemData;
import com.evtanix.hexinuilib.component.tabconfig.TabLayout;
import com.evtanix.hexinuilib.component.tabconfig.tabitem.TabBaseItem;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.EditTextStruct;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInfoBean;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalScrollView;
import com.evtanix.ifind.istrategymodule.component.personalHome.bean.RuZhuBankCardInputParam;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.istrategymodule.util.parse.CommentParse;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.common.json.JsonParse;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonNewViewContainer extends RelativeLayout implements Component, PersonalTabPage.TabChangeNameListener, PersonalTabPage.showBottomInputBarInterface {
    /**
     * Serves two purposes. It is the Handler message code that dismisses the tip and goes back,
     * and it is the dispatchEvent id that maps to onActivity. Its value 9 must stay apart from the
     * other event ids, which are 1, 2, 3, 4, 5 and 7.
     */
    public static final int WHAT_GO_HOME_OTHER = 9;
    /**
     * When this is non-null, each method first offers its call to PatchProxy. If the proxy reports
     * the call as supported, the method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * initTabBar inflates this without a parent. updateFloatTabVisibility adds it to
     * floatContainer the first time it has to show.
     */
    private View floatTabView;
    private RelativeLayout floatContainer;
    /**
     * tabBar belongs to the in-page tab layout, and floatTabBar is the floating copy built by
     * initTabBar. chanageTabName keeps the names of the floating copy in sync.
     */
    private TabBar tabBar, floatTabBar;
    private TabLayout tabLayout, contentTabLayout;
    private ViewGroup tabContainerParent;
    private PersonalNewTitleBar titleBar;
    private PersonHeadContainer headContainer;
    private PersonCompanyExeContainer companyExeContainer;
    private PersonalTabPage tabPage;
    /**
     * Set by dealAuthData. When true, the ask bar stays hidden, the add-chat bar can show, and no
     * follow request is sent after a successful question.
     */
    private boolean isSelf = false;
    private boolean isSettled = false;

    private String flag = null;
    // 是否给tabbar加了背景色
    private boolean showMiddleBarBackground = false;
    private String name = null;
    private String stockCode = null;
    /**
     * Assigned only from the "baseInfo" key in dealAuthData. Most methods read it without a null
     * check, so it must be set before inflation finishes.
     */
    private PersonalInfoBean baseInfo = null;
    /**
     * bindData fills this in the order title bar, head, company list, tab page. Until then it is
     * empty, so dispatchEvent, OnNotifyProcess and parseRuntimeParam reach no child.
     */
    private Vector<Component> components = new Vector<Component>();
    private PersonalScrollView scrollView;

    private RelativeLayout bottomAskBar;
    // 底部问答本身
    private View questionButton;
    // 提问请求地址
    private String requestId = "";
    // 底部添加微信按钮
    private TextView addWeChatView;
    // http 的任务id
    private int httpRequestId = 0;
    // 是否等待回复
    private boolean awaitingComment = false;

    private String commentType = "2";

    /**
     * Starts as true so the add-chat view stays hidden until dealAuthData reads isBindedOfficial
     * or an event reports that no account is bound.
     */
    private boolean isWeChatBound = true;
    /**
     * setAddWeChatIsVisibility(false) shows addWeChatView only while this is true.
     * bottomAddChatBarShow does not check it.
     */
    private boolean canShowWeChat = false;

    /**
     * Kept in a field so repeated calls to showTipDialog do not stack dialogs, and so
     * BaseInfoHandler can dismiss it before navigating back.
     */
    private CustomDialog tipDialog;
    /**
     * The constructors look up no child views. Every view field stays null until
     * onPageFinishInflate runs.
     */
    public PersonNewViewContainer(Context context) {
        super(context);
    }

    public PersonNewViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public PersonNewViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Style for the items of the floating tab bar, passed to floatTabBar.initViews. Selected items
     * and the bottom indicator use the same colour resource.
     */
    private TabBaseItem.TabBaseItemParams getTabParams() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67754, new Class[0], TabBaseItem.TabBaseItemParams.class);
            if (proxyResult.isSupported) {
                return (TabBaseItem.TabBaseItemParams) proxyResult.result;
            }
        }
        // The global_10 size goes into the first and third entries of the bottom-margin array,
        // with zero in the other two.
        int cornerSize = getResources().getDimensionPixelSize(R.dimen.global_10);
        return new TabBaseItem.TabBaseItemParams(getContext())
                .setTextColorRes(R.color.ifind_color_cccccc_333333)
                .setSelectedTextColorRes(R.color.color_ea433a)
                .setTextSize(getResources().getDimension(R.dimen.global_14))
                .setBottomColor(R.color.color_ea433a)
                .setBottomHeight(getResources().getDimensionPixelOffset(R.dimen.global_2))
                .setBottomWidth(-1)
                .setBottomMargin(new int[]{cornerSize, 0, cornerSize, 0});
    }

    // 提示信息弹框
    private void showTipDialog(Context context) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 67741, new Class[]{Context.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // A null context means no dialog is shown at all.
        if (context == null) {
            return;
        }
        CustomDialog.Builder tipDialogBuilder = new CustomDialog.Builder(context);
        Resources resources = context.getResources();
        tipDialogBuilder.setTitleText(resources.getString(R.string.dialog_title_tishi));
        // The message is baseInfo's toast text. onPageFinishInflate calls this only after it has
        // checked that baseInfo is non-null.
        tipDialogBuilder.setMessage(baseInfo.getToast());
        // The builder is made on every call, but a new dialog is created only when none exists or
        // the last one is no longer showing.
        if (tipDialog == null || !tipDialog.isShowing()) {
            tipDialog = tipDialogBuilder.create();
            tipDialog.show();
            // The dialog cannot be closed by tapping outside it, so it stays up until
            // BaseInfoHandler dismisses it.
            tipDialog.setCanceledOnTouchOutside(false);
        }
    }

    //绑定微信
    private void bindWeChat() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67743, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Reports a tracking model before navigating.
        PublicInterface.reportCbasModel(new CbasModel("af_wxgzh", new CbasJumpPageModel(String.valueOf(10143))));
        // The onBind callback is the only way the result comes back. It hides addWeChatView and
        // marks the account as bound, the same as setAddWeChatIsVisibility(true).
        RuZhuBankCardInputParam inputParam = new RuZhuBankCardInputParam("\u6211\u7684\u516c\u4f17\u53f7", "WX_NUMBER", "", "",
                new RuZhuBankCardInputParam.OnBandWXListener() {
                    @Override
                    public void onBind() {
                        if (changeQuickRedirect != null) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67768, new Class[0], void.class);
                            if (proxyResult.isSupported) {
                                return;
                            }
                        }
                        addWeChatView.setVisibility(View.GONE);
                        isWeChatBound = true;
                    }
                });
        // Length limits of 30 and 20 for the first and second input fields, carried to the target
        // frame inside inputParam.
        inputParam.setFirstLimit(30);
        inputParam.setSecondLimit(20);

        // inputParam is wrapped under value type 214 and sent as a goto-frame action through
        // PublicInterface.dispatchAction.
        EQParam param = new EQParam(214, inputParam);
        EQAction weChatAction = new EQGotoFrameAction(1, 10303);
        weChatAction.setParam(param);
        PublicInterface.dispatchAction(weChatAction);
    }

    // 底部开始评论
    public void beginComment(String hint, int frameId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hint, new Integer(frameId)}, this, changeQuickRedirect, false, 67762, new Class[]{String.class, int.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        EQAction action = new EQGotoFrameAction(1, 10092);
        EditTextStruct editTextStruct = new EditTextStruct(frameId, 2000, "", null);
        editTextStruct.placeholder = hint;
        EQParam param = new EQParam(139, editTextStruct);
        action.setParam(param);
        PublicInterface.dispatchAction(action);
    }

    private void handleAskResponse(String result) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 67752, new Class[]{String.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The response is parsed twice: once as a map to read errno and error, and once as a
        // JSONObject to read data.
        Map map = JsonParse.parseJsonMap(result);
        if (map == null) {
            return;
        }
        if (map.get("errno") != null) {
            String errno = map.get("errno").toString();
            // Only errno "0" counts as success. For example, {"errno":"0","data":"123"} shows the
            // success toast and refreshes the tab page with comment id "123". A non-zero errno
            // shows the "error" text if it is present and is otherwise silent, and a missing errno
            // is also silent.
            boolean noError = errno.equals("0");
            if (noError) {
                // 提问成功，返回的data存在时刷新tab页
                ToastUtil.showTextToastOnMain(getContext(), "提问成功", 500);
                // Asking on someone else's page also sends a follow request tagged "from_ask".
                if (!isSelf) {
                    headContainer.sendFollowRequest("from_ask");
                }
                try {
                    JSONObject json = new JSONObject(result);
                    // optString falls back to null when "data" is absent, which skips the refresh.
                    // When it is present, the comment id goes under key 150 and the post id under
                    // key 152.
                    String commentID = json.optString("data", null);
                    if (commentID != null) {
                        EQParam param = new EQParam(150, commentID);
                        param.setValue(152, baseInfo.getPostid());
                        tabPage.onCtrlRefresh(null, param);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (map.get("error") != null) {
                String content = map.get("error").toString();
                ToastUtil.showTextToastOnMain(getContext(), content, 500);
            }
        }
    }

    private void submitQuestion(String text) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 67751, new Class[]{String.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // 先取消再评论
        EQHttpManager.cancelHttpRequest(httpRequestId);
        IHttpNofity iHttpNotify = new IHttpNofity() {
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

            @Override
            public void NotifyHttpFinish(int nTaskId, Object result, int errorId) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{nTaskId, result, new Integer(errorId)}, this, changeQuickRedirect, false, 67769, new Class[]{int.class, Object.class, int.class}, void.class);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                // Here 200 means success. Any other code shows a request-error toast only when the
                // network is available, so failures while offline are silent.
                if (200 != errorId) {
                    // 提问失败
                    if (MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
                        ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.http_request_error),
                                0);
                    }
                    return;
                } else if (result == null || result.toString().equals("")) {
                    ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.http_data_error), 0);
                    return;
                } else {
                    handleAskResponse(result.toString());
                }
            }

        };
        // 评论
        Map<String, String> param = new HashMap<String, String>();
        // "pid" is sent only when baseInfo exists. parseRuntimeParam, the only caller, already
        // checks baseInfo before calling.
        if (baseInfo != null) {
            param.put("pid", baseInfo.getPostid());
        }
        // 提问内容
        param.put("content", text);
        // The post goes to requestId, which parseRuntimeParam sets just before this call, with a
        // 15000 ms timeout. The returned task id is stored for the next cancel.
        httpRequestId = EQHttpManager.sendFormPost(new EQHttpReqContent(requestId), param, null, 15000, PublicInterface.getCurrentPageUrl(),
                null,
                iHttpNotify);
    }

    /**
     * Builds the floating tab bar from baseInfo's tab names and layout ids, with viewIndex as the
     * selected tab. A null baseInfo or an empty name list leaves the bar unbuilt.
     */
    private void initTabBar(PersonalInfoBean baseInfo, int viewIndex) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{baseInfo, new Integer(viewIndex)}, this, changeQuickRedirect, false, 67753, new Class[]{PersonalInfoBean.class, int.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (baseInfo == null) {
            return;
        }
        List<String> list = baseInfo.buildValueList();
        if (list == null || list.size() < 1) {
            return;
        }
        int size = list.size();
        List<TabItemData> tabItems = new ArrayList<>();
        // 只取 roadshow_comment 之前的tab
        int index = baseInfo.getKeyIndex("roadshow_comment");
        for (int i = 0; i < size; i++) {
            if (i == index) {
                break;
            }
            TabItemData item = new TabItemData();
            item.setTabName(list.get(i));
            item.setLayoutId(baseInfo.getTabLayoutId(i));
            tabItems.add(item);
        }
        // Re-inflated on each call, so floatTabBar always refers to the newest copy.
        floatTabView = LayoutInflater.from(getContext()).inflate(R.layout.tabconfig_tabbar, null);
        floatTabBar = (TabBar) floatTabView.findViewById(R.id.tabbar);
        floatTabBar.setDividerColor(CompatibilityMethod.getColor(getContext(), R.color.transparent));
        floatTabBar.setBorderColor(CompatibilityMethod.getColor(getContext(), R.color.transparent));
        floatTabBar.setBottomBorderColor(CompatibilityMethod.getColor(getContext(), R.color.ifind_color_28272c_ffffff));
        floatTabBar.initViews(tabItems, viewIndex, getTabParams());
        contentTabLayout = (TabLayout) tabPage.findViewById(R.id.personaltabLayout);
        TabContentView tabContentView = contentTabLayout.getTabContentView();
        if (showMiddleBarBackground) {
            View scrollTabBar = findViewById(R.id.personalscrollview);
            scrollTabBar.setBackgroundColor(SkinManager.getInstance().getColor(R.color.person_home_page_middle_bar_color));
        }
        // Clicks on the floating bar go both to the tab page's content view and to scrollView, so
        // the floating bar controls the same content as the in-page bar.
        floatTabBar.addTabClickListener(tabContentView);
        floatTabBar.addTabClickListener(scrollView);
        scrollView.setFloatTabBar(floatTabBar);
    }

    /**
     * Pushes baseInfo into each child, wires the question button and registers the four
     * components. It needs the view lookups from onPageFinishInflate and a non-null baseInfo.
     */
    private void bindData() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67738, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (titleBar != null) {
            titleBar.setTitleBar(baseInfo);
        }
        if (headContainer != null) {
            headContainer.initData(baseInfo);
        }
        if (companyExeContainer != null) {
            // The company list is shown only when it is non-empty. A null or empty list hides the
            // view.
            if (baseInfo.getCompanyExeBeanList() != null && baseInfo.getCompanyExeBeanList().size() > 0) {
                companyExeContainer.initData(baseInfo.getCompanyExeBeanList());
                companyExeContainer.setVisibility(VISIBLE);
            } else {
                companyExeContainer.setVisibility(GONE);
            }
        }
        tabPage.setInfo(baseInfo);
        questionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67766, new Class[]{View.class}, void.class);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                // Without a post id the question has nowhere to attach, so a toast is shown and no
                // input frame opens.
                if (TextUtils.isEmpty(baseInfo.getPostid())) {
                    ToastUtil.showResToastOnMain(getContext(), R.string.istrategy_string_no_post, 2000);
                    return;
                }
                // Set before the input frame opens, so the returned text is recognised as a
                // question. The current frame count is passed as the frame id.
                awaitingComment = true;
                beginComment("\u6211\u8981\u63d0\u95ee", PublicInterface.getFrameCount());
            }
        });
        // Registered last. onPageFinishInflate then calls dispatchEvent(7), which reaches all four
        // components.
        components.add(titleBar);
        components.add(headContainer);
        components.add(companyExeContainer);
        components.add(tabPage);
    }

    // 更新tabbar浮窗的可见性
    private void updateFloatTabVisibility(int l, int t, int oldl, int oldt) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 67763, new Class[]{int.class, int.class, int.class, int.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        int[] titlePoint = new int[2];
        titleBar.getLocationOnScreen(titlePoint); // 获取标题相对屏幕的位置
        final int endY = titlePoint[1] + titleBar.getMeasuredHeight();
        int[] floatPoint = new int[2];
        tabContainerParent.getLocationOnScreen(floatPoint); // 获取tab容器相对屏幕的位置
        // 超过标题底部就展示
        if (floatPoint[1] < endY) {
            // The first time the bar is shown it is added to floatContainer. After that only its
            // visibility changes.
            if (floatContainer.getChildCount() < 1) {
                floatContainer.addView(floatTabView);
            } else {
                floatTabView.setVisibility(VISIBLE);
            }
        } else {
            floatTabView.setVisibility(GONE);
        }

    }


    // 设置底部的添加公众号是否可见
    private void setAddWeChatIsVisibility(boolean isBind) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isBind ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67765, new Class[]{boolean.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (addWeChatView == null) {
            return;
        }
        // true hides the view and marks the account bound. false marks it unbound and shows the
        // view only when canShowWeChat allows.
        if (isBind) {
            addWeChatView.setVisibility(View.GONE);
            isWeChatBound = true;
        } else {
            if( canShowWeChat){
                addWeChatView.setVisibility(View.VISIBLE);
            }
            isWeChatBound = false;
        }
    }

    @Override
    public int OnNotifyProcess(String operateAction) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{operateAction}, this, changeQuickRedirect, false, 67742, new Class[]{String.class}, int.class);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // Passes the action to each registered component, ignores their return values and always
        // returns 0.
        Iterator<Component> iterator = components.iterator();
        while (iterator.hasNext()) {
            Component component = iterator.next();
            component.OnNotifyProcess(operateAction);
        }
        return 0;
    }

    @Override
    public void setSelectIndex(int selectIndex) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(selectIndex)}, this, changeQuickRedirect, false, 67756, new Class[]{int.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Each change of selection rebuilds the floating tab bar with the new index selected.
        initTabBar(baseInfo, selectIndex);
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public void chanageTabName(int index, String name) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index), name}, this, changeQuickRedirect, false, 67755, new Class[]{int.class, String.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Does nothing before initTabBar has built the floating bar.
        if (floatTabBar != null) {
            floatTabBar.changeTabName(index, name);
        }
    }

    @Override
    public void onPageFinishInflate() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67740, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Every view field used elsewhere is assigned here, so the other methods that use views
        // depend on this having run.
        scrollView = (PersonalScrollView) findViewById(R.id.personalscrollview);
        tabContainerParent = (ViewGroup) findViewById(R.id.tabContainerParent);
        floatContainer = (RelativeLayout) findViewById(R.id.floatContainer);
        scrollView.setVisibility(VISIBLE);

        // 标题
        titleBar = (PersonalNewTitleBar) findViewById(R.id.title_layout);
        // 任职
        companyExeContainer = (PersonCompanyExeContainer) findViewById(R.id.layout_company_exe);
        tabPage = (PersonalTabPage) findViewById(R.id.view_personal_tab_external);
        // 是否加关注
        headContainer = (PersonHeadContainer) findViewById(R.id.view_personal_head);
        // 底部提问
        bottomAskBar = (RelativeLayout) findViewById(R.id.bottom_ask_bar);
        questionButton = findViewById(R.id.bottom_btnQuestion);
        // 添加微信
        addWeChatView = (TextView) findViewById(R.id.addWeChat);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(getResources().getString(R.string.personnal_page_add_wechat));
        // Only characters 4 to 8 of the string resource are clickable, because the span end of 9
        // is exclusive. A click starts bindWeChat.
        spannableString.setSpan(new BlueClickableSpan(getContext()) {
            @Override
            public void onClick(View widget) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 67767, new Class[]{View.class}, void.class);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                bindWeChat();
            }
        }, 4, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        addWeChatView.setText(spannableString);
        // LinkMovementMethod is needed for the TextView to deliver touches to the clickable span.
        addWeChatView.setMovementMethod(LinkMovementMethod.getInstance());

        tabPage.setBottomInputBarInterface(this);
        scrollView.setOnScrollListener(scrollListener);
        tabPage.setTabChangeNameListener(this);
        tabLayout = (TabLayout) findViewById(R.id.personaltabLayout);
        tabBar = tabLayout.getTabBar();
        tabPage.setTabChangeNameListener(this);
        // scrollView receives baseInfo as it is right now, so dealAuthData must run before this
        // point.
        scrollView.setPersonBaseInfo(baseInfo);
        scrollView.setBottomInputBarInterface(this);
        scrollView.setTabBar(tabBar);
        // In-page tab clicks also reach scrollView, just as floating tab clicks do.
        tabBar.addTabClickListener(scrollView);
        scrollView.setOnScrollListener(scrollListener);
// 加载数据
        baseInfoHandler = new BaseInfoHandler();
        // When isBlack is true, the tip dialog shows and the go-back message fires after 1200 ms.
        // bindData is skipped in that case, so no component is registered.
        if (baseInfo != null && baseInfo.isBlack()) {
            showTipDialog(getContext());
            baseInfoHandler.sendEmptyMessageDelayed(WHAT_GO_HOME_OTHER, 1200);
        } else {
            bindData();
            // Event 7 calls onPageFinishInflate on each newly registered component.
            dispatchEvent(7);
        }
    }


    /**
     * Each scroll first updates the floating tab bar and then passes the same offsets on to
     * tabPage.
     */
    PersonalScrollView.OnScrollListener scrollListener = new PersonalScrollView.OnScrollListener() {
        @Override
        public void onScrolled(PersonalScrollView scrollView, int scrollX, int scrollY, int oldX, int oldY) {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{scrollView, new Integer(scrollX), new Integer(scrollY), new Integer(oldX), new Integer(oldY)}, this, changeQuickRedirect, false, 67770, new Class[]{PersonalScrollView.class, int.class, int.class, int.class, int.class}, void.class);
                if (proxyResult.isSupported) {
                    return;
                }
            }
            updateFloatTabVisibility(scrollX, scrollY, oldX, oldY);
            tabPage.onScrollChange(scrollX, scrollY, oldX, oldY);
        }
    };

    /**
     * Copies only the keys that are present, so absent keys keep their earlier values. The final
     * isBindedOfficial call needs baseInfo from this map or an earlier one.
     */
    public void dealAuthData(Map<String, Object> map) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 67739, new Class[]{Map.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (map == null) {
            return;
        }
        if (map.get("baseInfo") != null) {
            this.baseInfo = (PersonalInfoBean) map.get("baseInfo");
        }
        if (map.get("isSelf") != null) {
            this.isSelf = (Boolean) map.get("isSelf");
        }
        if (map.get("isSettled") != null) {
            this.isSettled = (Boolean) map.get("isSettled");
        }

        if (map.get("flag") != null) {
            this.flag = map.get("flag").toString();
        }

        if (map.get("name") != null) {
            this.name = map.get("name").toString();
        }

        if (map.get("stockCode") != null) {
            this.stockCode = map.get("stockCode").toString();
        }

        isWeChatBound = baseInfo.isBindedOfficial();
    }

    /**
     * EventBus delivers events to this on the main thread while the view is registered, from
     * onFinishInflate to onRemove. Type 121 marks the account bound, 122 marks it unbound, and
     * other types are ignored.
     */
    public void onEventMainThread(EventResult eventResult) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eventResult}, this, changeQuickRedirect, false, 67764, new Class[]{EventResult.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        int resultType = eventResult.resultType;
        if (resultType == 121) {
            // 重设微信状态
            setAddWeChatIsVisibility(true);
        } else if (resultType == 122) {
            setAddWeChatIsVisibility(false);

        }
    }

    /**
     * Created in onPageFinishInflate. onRemove clears its pending go-back message so a page that
     * has been removed does not navigate.
     */
    private BaseInfoHandler baseInfoHandler;

    @Override
    public void onFinishInflate() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67737, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.onFinishInflate();
        // The isRegistered check stops a second registration when inflation finishes again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }




    @Override
    public void onBackground() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67744, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Maps to event 1, which calls onBackground on each component.
        dispatchEvent(1);
    }

    @Override
    public void onForeground() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67745, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Maps to event 2, which calls onForeground on each component.
        dispatchEvent(2);
    }

    @Override
    public void onActivity() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67747, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Uses WHAT_GO_HOME_OTHER as the event id, which dispatchEvent maps to onActivity.
        dispatchEvent(WHAT_GO_HOME_OTHER);
    }

    @Override
    public void onRemove() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67746, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The pending go-back is cancelled first, then the components are told, and then this view
        // leaves EventBus.
        if (baseInfoHandler != null) {
            baseInfoHandler.removeMessages(WHAT_GO_HOME_OTHER);
        }
        dispatchEvent(3);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void lock() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67748, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Maps to event 4, which calls lock on each component.
        dispatchEvent(4);
    }

    @Override
    public void unlock() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67749, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Maps to event 5, which calls unlock on each component.
        dispatchEvent(5);
    }

    /**
     * Maps each id to one Component callback and calls it on every component in registration
     * order: 1 background, 2 foreground, 3 remove, 4 lock, 5 unlock, 7 page finish inflate, 9
     * activity. Other ids do nothing.
     */
    public void dispatchEvent(int eventId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(eventId)}, this, changeQuickRedirect, false, 67757, new Class[]{int.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (components != null) {
            int size = components.size();
            for (int i = 0; i < size; i++) {
                Component component = components.elementAt(i);
                switch (eventId) {
                    case 3:
                        component.onRemove();
                        break;
                    case 1:
                        component.onBackground();
                        break;
                    case 4:
                        component.lock();
                        break;
                    case 2:
                        component.onForeground();
                        break;
                    case 7:
                        component.onPageFinishInflate();
                        break;
                    case 5:
                        component.unlock();
                        break;
                    case WHAT_GO_HOME_OTHER:
                        component.onActivity();
                        break;
                }
            }
        }
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 67750, new Class[]{EQParam.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (eqParam == null) {
            return;
        }
        // Children receive the inner "eqparam" value, not eqParam itself. When the value is not a
        // map, they receive null.
        EQParam commentParam = null;
        // 传递数据
        if (eqParam.getValue() instanceof Map) {
            HashMap<String, Object> valueMap = (HashMap<String, Object>) eqParam.getValue();
            if (valueMap != null && valueMap.size() > 0) {
                commentParam = (EQParam) valueMap.get("eqparam");
                // 为提问功能使用
                if (commentParam != null && commentParam.getValueType() == 139
                        && commentParam.getValue() != null && commentParam.getValue() instanceof EditTextStruct) {
                    // The text is used only if this page started the input. It is consumed once,
                    // whether or not it turns out to be empty.
                    if (awaitingComment) {
                        awaitingComment = false;
                        EditTextStruct text = (EditTextStruct) commentParam.getValue();
                        // Non-empty text is turned into HTML, "&nbsp;" is stripped, and the result
                        // is posted. It then returns early, so children never see the struct.
                        // Empty text shows a toast and falls through to the children.
                        if (text.text != null && !text.text.equals("")) {
                            String content = CommentParse.buildHtml(text);
                            if (content != null && baseInfo != null) {
                                // Sets the target URL right before submitQuestion reads it.
                                requestId = PublicInterface.getPageUrl("istrategy_comment_company_ask_1");
                                content = content.replaceAll("&nbsp;", "");
                                submitQuestion(content);
                                return;
                            }
                        } else {
                            ToastUtil.showTextToastOnMain(getContext(), "输入不能为空", 500);
                        }
                    }
                }
            }
        }
        // Reached for any parameter that is not a consumed question, including one that arrives
        // while awaitingComment is false.
        for (Component component : components) {
            component.parseRuntimeParam(commentParam);
        }
    }

    @Override
    public  void  bottomInputBarShow (){
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67758, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The ask bar appears only on someone else's page. Hiding it has no such check.
        if (!isSelf) {
            bottomAskBar.setVisibility(VISIBLE);
        }
    }

    @Override
    public void bottomInputBarDisappear() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67759, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        bottomAskBar.setVisibility(GONE);
    }

    @Override
    public void bottomAddChatBarShow() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67760, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The add-chat view appears only on the user's own page while no account is bound.
        if (!isWeChatBound &&isSelf) {
            addWeChatView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void bottomAddChatBarDisappear() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67761, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        addWeChatView.setVisibility(View.GONE);
    }


    /**
     * Handles only WHAT_GO_HOME_OTHER: it dismisses any showing tip dialog and then navigates
     * back. Other message codes go straight to the base handler.
     */
    public class BaseInfoHandler extends Handler {
        BaseInfoHandler() {}

        @Override
        public void handleMessage(Message msg) {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 67771, new Class[]{Message.class}, void.class);
                if (proxyResult.isSupported) {
                    return;
                }
            }
            switch (msg.what) {
                case WHAT_GO_HOME_OTHER:
                    if (tipDialog != null && tipDialog.isShowing()) {
                        tipDialog.dismiss();
                    }
                    PublicInterface.goBack();
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
