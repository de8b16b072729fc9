/*
 * Builds a person's profile page as a container that owns a title bar, a header of base info and a
 * tabbed content page, and fans lifecycle calls, URL notices, runtime params and profile data out
 * to them in that order. dealAuthData must run first: it sets the self, settled and flag switches
 * and the header view that initViews, run from onPageFinishInflate, then wires into the child
 * lists, the scroll listener and the bottom bars. A question typed on another frame comes back
 * through parseRuntimeParam, is posted by submitComment and can end in an automatic follow
 * request. EventBus results and the tab page's show or hide callbacks together decide whether the
 * add-WeChat link is visible.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.EditTextStruct;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInfoBean;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalScrollView;
import com.evtanix.ifind.istrategymodule.component.personalHome.bean.RuZhuBankCardInputParam;
import com.evtanix.ifind.istrategymodule.component.personalHome.core.IDataDispatchService;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.istrategymodule.util.parse.CommentParse;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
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

/**
 * Acts as the Component for the whole page and relays every Component call to its children, while
 * listening to PersonalTabPage for tab renames, tab selection and the show or hide of the bottom
 * bars.
 */
public class PersonViewContainer extends RelativeLayout implements Component,
        PersonalTabPage.TabChangeNameListener,
        PersonalTabPage.showBottomInputBarInterface {
    /**
     * Static hook read by PatchProxy.isSupport at the top of most methods; when it reports
     * support, the call goes to PatchProxy.accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Compared both with the jump flag in isFlagOn and with followStatus, where "1" means the
     * person is already followed.
     */
    private static final String FLAG_TRUE = "1";
    private TabBar personalTabBar;
    private TabLayout personalTabLayout;
    private View floatTabBarView;
    private TabLayout contentTabLayout;
    private PersonalTitleBar titleBar;
    private ViewGroup tabContainerParent;
    private RelativeLayout floatContainer;
    private PersonalTabPage tabPage;
    private PersonBaseInfoContainer baseInfoContainer;
    private RelativeLayout bottomAskBar;
    private View bottomQuestionButton;
    private PersonalScrollView scrollView;
    private TabBar floatTabBar;
    private TextView addWeChatView;

    /**
     * 是否是个人主页
     */
    private boolean isSelf = false;
    /**
     * 是否已入住
     */
    private boolean isSettled = false;
    /**
     * 返回从跳转过来的Flag;
     */
    private String flag = null;
    /**
     * Derived from flag by isFlagOn inside dealAuthData; when true the tab page computes a minimum
     * height and setupTabBar repaints the scroll view background.
     */
    private boolean flagEnabled = false;
    private String personName = null;
    /**
     * Children that receive lifecycle calls, URL notices and runtime params, filled by initViews
     * in the order title bar, header, tab page.
     */
    private Vector<Component> components = new Vector<Component>();
    /**
     * The same three children seen as data receivers; parseRuntimeParam hands each the new base
     * info when the header needs refreshing.
     */
    private Vector<IDataDispatchService> dataServices = new Vector<IDataDispatchService>();
    private PersonalInfoBean personalInfo;
    /**
     * Id of the last comment post; submitComment cancels it before sending, so at most one
     * question request is in flight from this page.
     */
    private int requestId = 0;

    /**
     * Sent as the form field "type" with every question.
     */
    private String commentType = "2";
    private boolean isEnabled = false;
    /**
     * Request URL for questions, picked in parseRuntimeParam from the person's finance status just
     * before submitComment runs.
     */
    private String askType = "";
    /**
     * Set when the question button opens the input frame and cleared on the first 139 param that
     * returns, so only text this page asked for gets posted.
     */
    private boolean awaitingComment = false;

    /**
     * "1" when followed and "0" otherwise; seeded from the base info and flipped by SetIsFollow.
     */
    private String followStatus = "0";
    /**
     * Starts true so the add-WeChat link stays hidden until base info or an event says the account
     * is unbound.
     */
    private boolean isWeChatBound = true;
    /**
     * Mirrors whether the tab page has asked for the add-chat bar; an unbind event shows the link
     * only while this is true.
     */
    private boolean isAddChatBarShown = false;

    public PersonViewContainer(Context context) {
        super(context);
    }

    public PersonViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        // Registers for EventBus once, guarded by isRegistered so a second inflate does not
        // register twice; onRemove undoes it.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67803, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67803, new Class[0], Void.TYPE);
            return;
        }
        super.onFinishInflate();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Builds the shared styling for the float tab bar: grey text, red text and underline when
     * selected, and an underline inset by global_10 on the left and right.
     */
    private TabBaseItem.TabBaseItemParams getTabParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67824, new Class[0], TabBaseItem.TabBaseItemParams.class)) {
            return (TabBaseItem.TabBaseItemParams) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67824, new Class[0], TabBaseItem.TabBaseItemParams.class);
        }
        int padding = getResources().getDimensionPixelSize(R.dimen.global_10);
        return new TabBaseItem.TabBaseItemParams(getContext())
                .setTextColorRes(R.color.ifind_color_cccccc_333333)
                .setSelectedTextColorRes(R.color.color_ea433a)
                .setTextSize(getResources().getDimension(R.dimen.global_14))
                .setBottomColor(R.color.color_ea433a)
                .setBottomHeight(getResources().getDimensionPixelOffset(R.dimen.global_2))
                .setBottomWidth(-1)
                .setBottomMargin(new int[]{padding, 0, padding, 0});
    }

    @Override
    public int OnNotifyProcess(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 67812, new Class[]{String.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 67812, new Class[]{String.class}, Integer.TYPE);
        }
        Component component = null;
        for (Iterator<Component> iterator = components.iterator(); iterator.hasNext(); ) {
            component = iterator.next();
            component.OnNotifyProcess(url);
        }
        return 0;
    }

    /**
     * Maps a numeric event to one Component call on every child: 1 background, 2 foreground, 3
     * remove, 4 lock, 5 unlock, 7 page inflate finished, 9 activity; any other code reaches no
     * child.
     */
    public void dispatchEvent(int type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 67825, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, 67825, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (components != null) {
            int size = components.size();
            for (int i = 0; i < size; i++) {
                Component component = components.elementAt(i);
                switch (type) {
                    case 1:
                        component.onBackground();
                        break;
                    case 2:
                        component.onForeground();
                        break;
                    case 3:
                        component.onRemove();
                        break;
                    case 4:
                        component.lock();
                        break;
                    case 5:
                        component.unlock();
                        break;
                    case 7:
                        component.onPageFinishInflate();
                        break;
                    case 9:
                        component.onActivity();
                        break;
                }
            }
        }
    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67811, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67811, new Class[0], Void.TYPE);
            return;
        }
        initViews();
        dispatchEvent(7);
    }

    @Override
    public void onForeground() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67814, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67814, new Class[0], Void.TYPE);
            return;
        }
        dispatchEvent(2);
    }

    @Override
    public void onBackground() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67813, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67813, new Class[0], Void.TYPE);
            return;
        }
        dispatchEvent(1);
    }

    @Override
    public void onRemove() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67815, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67815, new Class[0], Void.TYPE);
            return;
        }
        dispatchEvent(3);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67816, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67816, new Class[0], Void.TYPE);
            return;
        }
        dispatchEvent(9);
    }

    @Override
    public void lock() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67817, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67817, new Class[0], Void.TYPE);
        } else {
            dispatchEvent(4);
        }
    }

    @Override
    public void unlock() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67818, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67818, new Class[0], Void.TYPE);
        } else {
            dispatchEvent(5);
        }

    }

    @Override
    public void parseRuntimeParam(EQParam pParam) {
        if (PatchProxy.isSupport(new Object[]{pParam}, this, changeQuickRedirect, false, 67819, new Class[]{EQParam.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pParam}, this, changeQuickRedirect, false, 67819, new Class[]{EQParam.class}, Void.TYPE);
            return;
        }
        if (pParam != null) {
            boolean refreshUi = true;
            EQParam eqParam = null;
            PersonalInfoBean baseInfo = null;
            if (pParam.getValue() instanceof Map) {
                @SuppressWarnings("unchecked")
                HashMap<String, Object> value = (HashMap<String, Object>) pParam.getValue();
                // An empty map leaves eqParam and baseInfo null, which are then still passed down
                // to the children.
                if (value != null && value.size() > 0) {
                    eqParam = (EQParam) (value.get("eqparam"));
                    baseInfo = (PersonalInfoBean) (value.get("baseInfo"));
                    if (baseInfo != null) {
                        this.personalInfo = baseInfo;
                        // Follow status and WeChat binding are refreshed only when new base info
                        // arrives; otherwise the old values stay.
                        this.followStatus = this.personalInfo.getIsfollow();
                        isWeChatBound = this.personalInfo.isBindedOfficial();
                    }
                    if (eqParam != null && eqParam.getValueType() == 154 &&
                            eqParam.getValue() != null && eqParam.getValue() instanceof Map) {
                        Object obj = ((Map) (eqParam.getValue())).get("refreshdata");
                        // 标记是否刷新头像区
                        if (obj != null) {
                            // The value is cast straight to Boolean, so "refreshdata" must hold a
                            // Boolean.
                            refreshUi = (Boolean) obj;
                        }
                    } else if (eqParam != null && eqParam.getValueType() == 139 &&
                            eqParam.getValue() != null && eqParam.getValue() instanceof EditTextStruct) {
                        // The flag is cleared before the text is checked, so an empty entry also
                        // ends the wait and a later 139 param is not treated as a question.
                        if (awaitingComment) {
                            awaitingComment = false;
                            EditTextStruct data = (EditTextStruct) eqParam.getValue();
                            if (data.text != null && !data.text.equals("")) {
                                String text = CommentParse.buildHtml(data);
                                if (text != null && personalInfo != null) {
                                    // Finance status five or six posts to the media ask URL, any
                                    // other status to the comment ask URL.
                                    if (personalInfo.isFinanceStatusFiveOrSix()) {
                                        askType = PublicInterface.getPageUrl("istrategy_media_ask");
                                    } else {
                                        askType = PublicInterface.getPageUrl("istrategy_comment_ask");
                                    }
                                    // Non-breaking space entities produced by the HTML build are
                                    // stripped before posting. Example: "a&nbsp;b" is sent as
                                    // "ab".
                                    text = text.replaceAll("&nbsp;", "");
                                    submitComment(text);
                                    return;
                                }
                            } else {
                                // Empty text only shows a toast; the param then falls through to
                                // the children as usual.
                                ToastUtil.showTextToastOnMain(getContext(), "输入不能为空", 500);
                            }

                        }
                    }
                }
            }
            // Reached for every param that did not end in a posted question.
            for (Iterator<Component> iterator = components.iterator(); iterator.hasNext(); ) {
                Component component = iterator.next();
                component.parseRuntimeParam(eqParam);
            }

            if (refreshUi) {// 如果需要刷新顶部头像区域，那么就需要重新解析顶部头像区跟标题栏的数据
                for (IDataDispatchService dataService : dataServices) {
                    dataService.setInfo(baseInfo);
                }
            }
        }
    }

    /**
     * Looks up the views, fills the two child lists and wires listeners, reading isSelf,
     * isSettled, flagEnabled and baseInfoContainer, which dealAuthData sets, so dealAuthData has
     * to run before onPageFinishInflate.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67804, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67804, new Class[0], Void.TYPE);
            return;
        }
        titleBar = (PersonalTitleBar) findViewById(R.id.titleLayout);
        tabPage = (PersonalTabPage) findViewById(R.id.view_personal_tab_external);
        tabPage.setBottomInputBarInterface(this);

        // baseInfoContainer is not looked up here; it holds whatever dealAuthData stored.
        components.add(titleBar);
        components.add(baseInfoContainer);
        components.add(tabPage);
        dataServices.add(titleBar);
        dataServices.add(baseInfoContainer);
        dataServices.add(tabPage);

        scrollView = (PersonalScrollView) findViewById(R.id.personalscrollview);
        scrollView.setVisibility(VISIBLE);

        // 处理底部问一下、添加微信
        bottomAskBar = (RelativeLayout) findViewById(R.id.bottom_ask_bar);
        bottomQuestionButton = findViewById(R.id.bottom_btnQuestion);
        addWeChatView = (TextView) findViewById(R.id.addWeChat);
        // Only characters 4 to 8 of the string resource become a clickable span that opens the
        // WeChat binding frame; LinkMovementMethod below is what lets the TextView deliver those
        // taps.
        SpannableStringBuilder style = new SpannableStringBuilder(getResources().getString(R.string.personnal_page_add_wechat));
        style.setSpan(new BlueClickableSpan(getContext()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View widget) {
                if (PatchProxy.isSupport(new Object[]{widget}, this, changeQuickRedirect, false, 67837, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{widget}, this, changeQuickRedirect, false, 67837, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                openBindWeChat();
            }
        }, 4, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        addWeChatView.setText(style);
        addWeChatView.setMovementMethod(LinkMovementMethod.getInstance());

        // Visitors get a listener from the tab page's add-item action that reports a behavior code
        // picked by finance status and then sends a follow request.
        if (!isSelf) {
            tabPage.setOnAddItemListener(new PersonalTabPage.OnAddItemListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAddItem() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67838, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67838, new Class[0], Void.TYPE);
                        return;
                    }
                    // Already-followed people and a missing base info skip both the report and the
                    // request.
                    if (!isSelf && !FLAG_TRUE.equals(followStatus)) {
                        if (personalInfo != null) {
                            if (personalInfo.isFinanceStatusSix()) {
                                PublicInterface.reportBehavior("af_gz_cjmtzy");
                            } else if (personalInfo.isFinanceStatusFive()) {
                                PublicInterface.reportBehavior("af_gz_cjjzzy");
                            } else {
                                PublicInterface.reportBehavior("af_grzy_dw_gz");
                            }
                            requestAddFollow();
                        }
                    }
                }

            });
        }

        // Only settled profiles get the float tab bar machinery: the scroll view learns the
        // in-page tab bar, tab clicks scroll it, and scrolling drives updateFloatTabVisibility.
        if (isSettled) {
            tabContainerParent = (ViewGroup) findViewById(R.id.tabContainerParent);
            floatContainer = (RelativeLayout) findViewById(R.id.floatContainer);
            personalTabLayout = (TabLayout) findViewById(R.id.personaltabLayout);
            personalTabBar = personalTabLayout.getTabBar();

            tabPage.setTabChangeNameListener(this);
            scrollView.setTabBar(personalTabBar);
            personalTabBar.addTabClickListener(scrollView);
            scrollView.setOnScrollListener(scrollListener);
            baseInfoContainer.setiRefreshListener(tabPage);
        }
        if (flagEnabled) {
            tabPage.setNeedCalculateMinHeight(true);
        }

        // A post id is needed to attach a question to; without one a toast is shown and no input
        // frame opens.
        bottomQuestionButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 67839, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 67839, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (TextUtils.isEmpty(personalInfo.getPostid())) {
                    ToastUtil.showResToastOnMain(getContext(), R.string.istrategy_string_no_post, 2000);
                } else {
                    awaitingComment = true;
                    // The input frame is told the current frame count as its frame id; the typed
                    // text comes back through parseRuntimeParam as a 139 param.
                    beginComment("我要提问", PublicInterface.getFrameCount());
                }
            }
        });

        baseInfoContainer.setTitle(titleBar);
    }

    /**
     * Opens the text input frame by dispatching a goto-frame action whose param, of value type
     * 139, wraps an EditTextStruct built from the frame id, the number 2000, empty text and the
     * given hint.
     */
    public void beginComment(String hint, int frameId) {
        if (PatchProxy.isSupport(new Object[]{hint, new Integer(frameId)}, this, changeQuickRedirect, false, 67810, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hint, new Integer(frameId)}, this, changeQuickRedirect, false, 67810, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        EQAction eqAction = new EQGotoFrameAction(1, 10092);
        EditTextStruct textStruct = new EditTextStruct(frameId, 2000, "", null);
        textStruct.placeholder = hint;
        EQParam param = new EQParam(139, textStruct);
        eqAction.setParam(param);
        PublicInterface.dispatchAction(eqAction);
    }

    /**
     * Asks the title bar to reset its title; a no-op before initViews has found the title bar.
     */
    public void resetTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67828, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67828, new Class[0], Void.TYPE);
            return;
        }
        if (titleBar != null) {
            titleBar.resetTitle();
        }
    }

    /**
     * Sets the host title to the name plus a fixed suffix, so "X" shows as "X的页面"; skipped when
     * the context has no title bar.
     */
    private void setTitleBar(String person) {
        if (PatchProxy.isSupport(new Object[]{person}, this, changeQuickRedirect, false, 67806, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{person}, this, changeQuickRedirect, false, 67806, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (PublicInterface.getTitleBar(getContext()) != null) {
            PublicInterface.getTitleBar(getContext()).setTitle(person + "的页面");
        }
    }

    /**
     * Builds a float copy of the tab bar from the names in the base info and wires it to the
     * content tabs and the scroll view, so a tap on a float tab switches content and scrolls the
     * page. Each call inflates a new bar and replaces the field, and updateFloatTabVisibility
     * swaps it into the float container the next time the in-page tabs scroll under the title.
     */
    private void setupTabBar(PersonalInfoBean personalInfo, int currentIndex) {
        if (PatchProxy.isSupport(new Object[]{personalInfo, new Integer(currentIndex)}, this, changeQuickRedirect, false, 67823, new Class[]{PersonalInfoBean.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{personalInfo, new Integer(currentIndex)}, this, changeQuickRedirect, false, 67823, new Class[]{PersonalInfoBean.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (personalInfo == null) {
            return;
        }
        List<String> name = personalInfo.buildValueList();

        // No info or no names leaves any earlier float bar in place.
        if (name == null || name.size() < 1) {
            return;
        }
        int size = name.size();
        List<TabItemData> tabItems = new ArrayList<TabItemData>();
        int endIndex = personalInfo.getKeyIndex("roadshow_comment");
        // Tabs stop just before the "roadshow_comment" key: with five names and that key at index
        // 3, tabs 0, 1 and 2 are built; an index outside 0 to size-1 lets all names through.
        for (int i = 0; i < size && i != endIndex; i++) {
            TabItemData item = new TabItemData();
            item.setTabName(name.get(i));
            item.setLayoutId(personalInfo.getTabLayoutId(i));
            tabItems.add(item);
        }

        floatTabBarView = LayoutInflater.from(getContext()).inflate(R.layout.tabconfig_tabbar, null);
        floatTabBar = (TabBar) floatTabBarView.findViewById(R.id.tabbar);
        // Divider and outer border are made transparent so only the bottom border line shows.
        floatTabBar.setDividerColor(CompatibilityMethod.getColor(getContext(), R.color.transparent));
        floatTabBar.setBorderColor(CompatibilityMethod.getColor(getContext(), R.color.transparent));
        floatTabBar.setBottomBorderColor(CompatibilityMethod.getColor(getContext(), R.color.ifind_color_28272c_ffffff));
        floatTabBar.initViews(tabItems, currentIndex, getTabParams());
        contentTabLayout = (TabLayout) tabPage.findViewById(R.id.personaltabLayout);
        TabContentView view = contentTabLayout.getTabContentView();
        if (flagEnabled) {
            findViewById(R.id.personalscrollview).setBackgroundColor(SkinManager.getInstance().getColor(R.color.person_home_page_middle_bar_color));
        }
        floatTabBar.addTabClickListener(view);
        floatTabBar.addTabClickListener(scrollView);
        scrollView.setPersonBaseInfo(personalInfo);
        scrollView.setBottomInputBarInterface(this);
        scrollView.setFloatTabBar(floatTabBar);
    }

    @Override
    public void setSelectIndex(int currentIndex) {
        if (PatchProxy.isSupport(new Object[]{new Integer(currentIndex)}, this, changeQuickRedirect, false, 67827, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(currentIndex)}, this, changeQuickRedirect, false, 67827, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        setupTabBar(personalInfo, currentIndex);
    }

    @Override
    public void chanageTabName(int index, String content) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index), content}, this, changeQuickRedirect, false, 67826, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index), content}, this, changeQuickRedirect, false, 67826, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        if (floatTabBar != null) {
            floatTabBar.changeTabName(index, content);
        }
    }

    /**
     * Reads the switches from the auth map, each one only when its key is present, so a missing
     * key keeps the previous value, which starts as false or null. It then finds the header view,
     * builds it for those switches and listens for follow changes, which later methods depend on.
     */
    public void dealAuthData(Map<String, Object> authData) {
        if (PatchProxy.isSupport(new Object[]{authData}, this, changeQuickRedirect, false, 67805, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{authData}, this, changeQuickRedirect, false, 67805, new Class[]{Map.class}, Void.TYPE);
            return;
        }
        if (authData == null) {
            return;
        }
        if (authData.get("isSelf") != null) {
            this.isSelf = (Boolean) authData.get("isSelf");
        }
        if (authData.get("isSettled") != null) {
            this.isSettled = (Boolean) authData.get("isSettled");
        }
        if (authData.get("flag") != null) {
            flag = authData.get("flag").toString();
        }
        if (authData.get("flag") != null) {
            personName = authData.get("name").toString();
            setTitleBar(personName);
        }
        // Recomputed on every call, so a map without "flag" still reuses the stored flag.
        flagEnabled = isFlagOn(flag);
        baseInfoContainer = (PersonBaseInfoContainer) this.findViewById(R.id.view_personal_head);
        baseInfoContainer.CreateView(getContext(), isSelf, isSettled, flagEnabled);
        baseInfoContainer.setTitle(titleBar);
        baseInfoContainer.setOnChangeListener(new PersonBaseInfoContainer.OnChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // A follow change from the header reports "gz" or "qxgz", updates followStatus and
            // tells the "ifind" module through event 4200 with the new state and the person's
            // ifind id.
            @Override
            public void onChanged(boolean followOn) {
                if (PatchProxy.isSupport(new Object[]{new Byte(followOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67841, new Class[]{boolean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(followOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67841, new Class[]{boolean.class}, Void.TYPE);
                    return;
                }
                PublicInterface.sendCbasJump(followOn ? "gz" : "qxgz", -1);
                SetIsFollow(followOn);
                ModuleEvent event = new ModuleEvent(4200);
                event.putExtra("execute_type_boolean", followOn);
                event.putExtra("execute_type_int", personalInfo.getIfindid());
                HxModuleManager.getInstance().dispatch("ifind", event);
            }
        });
    }

    /**
     * True only for the exact string "1"; null, "0" or "true" give false.
     */
    private boolean isFlagOn(String flag) {
        if (PatchProxy.isSupport(new Object[]{flag}, this, changeQuickRedirect, false, 67808, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{flag}, this, changeQuickRedirect, false, 67808, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        return flag != null && flag.equals(FLAG_TRUE);
    }

    /**
     * Installed only for settled profiles; each scroll step updates the float tab bar and then
     * passes the offsets on to the tab page.
     */
    PersonalScrollView.OnScrollListener scrollListener = new PersonalScrollView.OnScrollListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onScrolled(PersonalScrollView view, int x, int y, int oldx, int oldy) {
            if (PatchProxy.isSupport(new Object[]{view, new Integer(x), new Integer(y), new Integer(oldx), new Integer(oldy)}, this, changeQuickRedirect, false, 67840, new Class[]{PersonalScrollView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, new Integer(x), new Integer(y), new Integer(oldx), new Integer(oldy)}, this, changeQuickRedirect, false, 67840, new Class[]{PersonalScrollView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            updateFloatTabVisibility(x, y, oldx, oldy);
            tabPage.onScrollChange(x, y, oldx, oldy);
        }
    };

    /**
     * Shows the float tab bar once the in-page tab container rises above the bottom of the title
     * bar, and hides it otherwise; only screen positions are used, not the scroll offsets passed
     * in. Example: title bar top at screen y 50 and height 100 gives filterY 150, so a container
     * top at 140 shows the bar and one at 150 hides it.
     */
    private void updateFloatTabVisibility(int x, int y, int oldx, int oldy) {
        if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(y), new Integer(oldx), new Integer(oldy)}, this, changeQuickRedirect, false, 67809, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(y), new Integer(oldx), new Integer(oldy)}, this, changeQuickRedirect, false, 67809, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        int[] location = new int[2];
        titleBar.getLocationOnScreen(location);
        int filterY = location[1] + titleBar.getMeasuredHeight();
        int[] tabLocation = new int[2];
        tabContainerParent.getLocationOnScreen(tabLocation);
        if (tabLocation[1] < filterY) {
            // Each bar replaces the previous one in the container on first use and is only shown
            // or hidden after that, so it is never added twice.
            if (floatTabBarView.getParent() == null) {
                floatContainer.removeAllViews();
                floatContainer.addView(floatTabBarView);
            } else {
                floatTabBarView.setVisibility(VISIBLE);
            }
        } else {
            floatTabBarView.setVisibility(GONE);
        }
    }

    /**
     * Stores the follow state as the "1" or "0" string that the follow checks compare with
     * FLAG_TRUE.
     */
    public void SetIsFollow(boolean isFollow) {
        if (isFollow) {
            followStatus = "1";
        } else {
            followStatus = "0";
        }
    }

    /**
     * Lets the header show the person as followed; a no-op before dealAuthData has found the
     * header.
     */
    public void AddFollow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67834, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67834, new Class[0], Void.TYPE);
            return;
        }
        if (baseInfoContainer != null) {
            baseInfoContainer.AddFollow();
        }
    }

    /**
     * 关注人
     *
     * @return 返回请求的ID
     */
    private int requestAddFollow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67821, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67821, new Class[0], Integer.TYPE);
        }
        String addParam = String.format(PublicInterface.getPageUrl("istrategy_personal_addattation"), personalInfo.getIfindid());
        int requestID = -1;
        if (PublicInterface.isNetworkAvailable(getContext())) {
            EQHttpReqContent eqHttpReqContent = new EQHttpReqContent("istrategy_personal_addattation", addParam);
            requestID = EQHttpManager.sendPost(eqHttpReqContent, null, 5000, PublicInterface.getCurrentPageUrl(), new IHttpNofity() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Object onProcessControl(int eventStatus) {
                    return null;
                }

                @Override
                public Object onParse(int nIndex, String content) {
                    return null;
                }

                @Override
                public void NotifyHttpFinish(int nIndex, Object objRet, int nStatusCode) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(nIndex), objRet, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 67844, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(nIndex), objRet, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 67844, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }

                    // A failed status shows an error toast only while the network is up, so going
                    // offline produces no toast.
                    if (200 != nStatusCode) {
                        if (PublicInterface.isNetworkAvailable(getContext())) {
                            ToastManager.showShortActivityToast(getResources().getString(R.string.strategy_request_error));
                        }
                        return;
                    }

                    // Any non-empty body counts as success; its content is not inspected before
                    // the header is switched to followed.
                    if (objRet != null && !objRet.toString().equals("")) {
                        if (!isSelf) {
                            AddFollow();
                        }
                    } else {
                        ToastManager.showShortActivityToast(getResources().getString(R.string.strategy_request_data_error));
                    }
                }

                @Override
                public HttpEntity getRequestParams(int nIndex) {
                    return null;
                }
            });
        }
        return requestID;
    }

    /**
     * EventBus calls this on the main thread for each EventResult posted while the view is
     * registered: 121 marks WeChat as bound, 122 as unbound, and other types are ignored.
     */
    public void onEventMainThread(EventResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 67835, new Class[]{EventResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 67835, new Class[]{EventResult.class}, Void.TYPE);
            return;
        }
        switch (result.resultType) {
            case 121:
                setAddWeChatIsVisibility(true);
                break;
            case 122:
                setAddWeChatIsVisibility(false);
                break;
        }
    }

    /**
     * 是否绑定了微信,是否显示添加微信
     */
    private void setAddWeChatIsVisibility(boolean isBind) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isBind ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67836, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isBind ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67836, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        if (addWeChatView != null) {
            if (isBind) {
                addWeChatView.setVisibility(GONE);
                isWeChatBound = true;
            } else {
                if (isAddChatBarShown) {
                    addWeChatView.setVisibility(VISIBLE);
                }
                isWeChatBound = false;
            }
        }
    }

    @Override
    public void bottomAddChatBarDisappear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67832, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67832, new Class[0], Void.TYPE);
            return;
        }
        isAddChatBarShown = false;
        addWeChatView.setVisibility(GONE);
    }

    @Override
    public void bottomAddChatBarShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67831, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67831, new Class[0], Void.TYPE);
            return;
        }
        isAddChatBarShown = true;
        if (!isWeChatBound && isSelf) {
            addWeChatView.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides the whole bottom ask bar, question button included.
     */
    @Override
    public void bottomInputBarDisappear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67830, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67830, new Class[0], Void.TYPE);
            return;
        }
        bottomAskBar.setVisibility(GONE);
    }

    @Override
    public void bottomInputBarShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67829, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67829, new Class[0], Void.TYPE);
            return;
        }
        bottomAskBar.setVisibility(VISIBLE);
    }

    /**
     * 点击添加微信
     */
    private void openBindWeChat() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67807, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67807, new Class[0], Void.TYPE);
            return;
        }
        PublicInterface.reportCbasModel(new CbasModel("af_wxgzh", new CbasJumpPageModel(String.valueOf(10143))));
        RuZhuBankCardInputParam param = new RuZhuBankCardInputParam("我的公众号", "WX_NUMBER",
                "", "", new RuZhuBankCardInputParam.OnBandWXListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBind() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67842, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67842, new Class[0], Void.TYPE);
                    return;
                }
                addWeChatView.setVisibility(GONE);
                isWeChatBound = true;
            }
        });
        param.setFirstLimit(30);
        param.setSecondLimit(20);
        EQParam eqParam = new EQParam(214, param);
        EQAction eqAction = new EQGotoFrameAction(1, 10303);
        eqAction.setParam(eqParam);
        PublicInterface.dispatchAction(eqAction);
    }

    /**
     * 提交评论
     */
    private void submitComment(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 67820, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 67820, new Class[]{String.class}, Void.TYPE);
            return;
        }
        EQHttpManager.cancelHttpRequest(requestId);
        Map<String, String> datas = new HashMap<String, String>();
        if (personalInfo != null) {
            datas.put("id", personalInfo.getPostid());
        }
        datas.put("content", text);
        datas.put("type", commentType);
        EQHttpReqContent reqContent = new EQHttpReqContent(askType);
        requestId = EQHttpManager.sendFormPost(reqContent, datas, null,
                15000, PublicInterface.getCurrentPageUrl(), null,
                new IHttpNofity() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void NotifyHttpFinish(int nIndex, Object objRet, int nStatusCode) {
                        if (PatchProxy.isSupport(new Object[]{new Integer(nIndex), objRet, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 67843, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{new Integer(nIndex), objRet, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 67843, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE);
                            return;
                        }

                        // Non-200 replies show the request error toast only when the network is
                        // available.
                        if (200 != nStatusCode) {
                            if (MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
                                ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.http_request_error), 0);
                            }
                            return;
                        }

                        // An empty body counts as a data error, and neither the result handling
                        // nor the follow runs.
                        if (objRet == null || objRet.toString().equals("")) {
                            ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.http_data_error), 0);
                            return;
                        }
                        handleAskResponse(objRet.toString());
                        // 关注逻辑处理，需要关注人的评论提问后直接关注
                        if (!isSelf && !FLAG_TRUE.equals(followStatus)) {
                            // The behavior code depends on finance status: six, then five, then
                            // the default profile code.
                            if (personalInfo != null) {
                                if (personalInfo.isFinanceStatusSix()) {
                                    PublicInterface.reportBehavior("af_gz_cjmtzy");
                                } else if (personalInfo.isFinanceStatusFive()) {
                                    PublicInterface.reportBehavior("af_gz_cjjzzy");
                                } else {
                                    PublicInterface.reportBehavior("af_grzy_dw_gz");
                                }
                            }
                            requestAddFollow();
                        }
                    }

                    @Override
                    public Object onParse(int nIndex, String pResponseContent) {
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
                });
    }

    /**
     * 处理提问结果
     */
    private void handleAskResponse(String string) {
        if (PatchProxy.isSupport(new Object[]{string}, this, changeQuickRedirect, false, 67822, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{string}, this, changeQuickRedirect, false, 67822, new Class[]{String.class}, Void.TYPE);
            return;
        }
        Map retobj = JsonParse.parseJsonMap(string);
        if (retobj != null && retobj.get("errno") != null) {
            if (retobj.get("errno").toString().equals("0")) {
                String t = "提问成功";
                ToastUtil.showTextToastOnMain(getContext(), t, 500);

                try {
                    // optString with a null fallback yields null when "data" is absent, which
                    // skips the refresh.
                    String id = new JSONObject(string.toString()).optString("data", null);
                    if (id != null) {
                        EQParam param = new EQParam(150,
                                id);
                        param.setValue(152, personalInfo.getPostid());
                        tabPage.onCtrlRefresh(null, param);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (retobj.get("error") != null) {
                String str = retobj.get("error").toString();
                ToastUtil.showTextToastOnMain(getContext(), str, 500);
            }
        }
    }

    @Override
    public String getUserName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67833, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67833, new Class[0], String.class);
        }
        String ret = null;
        if (personalInfo.getName() != null) {
            ret = personalInfo.getName();
        }
        return ret;
    }

}
