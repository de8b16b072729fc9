/*
 * Shows the detail page for one combination, identified by mCid. The page has a scroll view, a
 * five-entry tab bar that moves between its docked parent and a floating container as the page
 * scrolls, a content frame that holds one tab body at a time, and a row of summary text views.
 * onPageFinishInflate must run first: it finds the views, wires the scroll and tab listeners,
 * inflates every tab body and arms the refresh. parseRuntimeParam then supplies the id, the name
 * and the version flag and shows the first tab. Tab bodies report back through the shared handler,
 * and most methods first let PatchProxy take over the call, returning early when it reports
 * isSupported.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.scrollview.MyScrollView;
import com.evtanix.hexinuilib.component.tabconfig.OnTabClickListener;
import com.evtanix.hexinuilib.component.tabconfig.TabBar;
import com.evtanix.hexinuilib.component.tabconfig.TabItemData;
import com.evtanix.hexinuilib.component.tabconfig.TabLayout;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.hexinuilib.widget.textview.AutoTextView;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CombinationJumpInfo extends FrameLayout implements OnTabClickListener, ComponentContainer, Component {
    public static final int CHANGE_TAB_CONTENTVEIW = 4;//改变tab内容
    public static final int SCOLLVIEW_POSITION = 3;//改变scrollView位置
    public static final int UNPDATE_POSITION = 2;//更新tab数据
    /**
     * The handler and onPageFinishInflate send this code as the literal 1.
     */
    private static final int MSG_UPDATE_POSITION = 1;//更新持仓分析时间
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is static, so every instance shares the refresh period in milliseconds.
     */
    public static int mUpdateTime = 20000;//更新持仓时间
    /**
     * The value "1" selects the old four-text summary layout, and any other value selects the
     * five-text one. It is static and is overwritten by each parseRuntimeParam that carries a
     * HashMap.
     */
    public static String mVersionFlag = "";
    private MyScrollView scrollView = null;//总scrollview
    /**
     * tab布局
     */
    private LinearLayout tabContainer = null;//控制tab切换的父控件
    private TabLayout tabLayout = null;
    private FrameLayout floatTabContainer = null;//悬浮tab的容器
    /**
     * This is the original parent of tabBar inside tabContainer. tabBar is moved between this
     * group and floatTabContainer, and this group's visibility records where tabBar currently
     * sits.
     */
    private ViewGroup floatTabParent = null;
    /**
     * This is refreshed from tabContainer.getTop() on every scroll. It stays 0 until the first
     * scroll, and while it is 0 the SCOLLVIEW_POSITION message does nothing.
     */
    private int tabTop = 0;//tab距离父控价的最顶部
    /**
     * This gates the periodic refresh. It is cleared by onBackground, by onRemove and by the
     * blocking flag in UNPDATE_POSITION.
     */
    private boolean isActive = true;//页面是否活动
    /**
     * tab名称布局
     */
    private RelativeLayout newLayout = null;
    private RelativeLayout oldLayout = null;
    /**
     * tab
     */
    private AutoTextView tabTextA = null;
    private AutoTextView tabTextB = null;
    private AutoTextView tabTextC = null;
    private AutoTextView tabTextD = null;
    private AutoTextView tabTextE = null;
    /**
     * The five tab bodies are inflated once and reused each time their tab is selected.
     */
    private CombinationPositionAndAnalysis positionView;
    private CombinationPositionAndAnalysis analysisView;
    private CombinationNewsAnnounceYanBao yanbaoView;
    private CombinationNewsAnnounceYanBao newsView;
    private CombinationNewsAnnounceYanBao announceView;


    private LayoutInflater inflater = null;
    /**
     * This is measured lazily at the first scroll, because tabBar has no measured height before
     * layout.
     */
    private int tabBarHeight = 0;
    public String mCid = null;
    private String combinationName = "";
    /**
     * tab下面的控件
     */
    private FrameLayout tabContent = null;//可配置的tab内容
    /**
     * showTab makes this INVISIBLE on every switch. A tab body hides it fully by sending
     * CHANGE_TAB_CONTENTVEIW.
     */
    private TextView defaultTextView = null;//遮挡tab内容的textview
    private TabBar tabBar = null;
    /**
     * showTab hands this handler to the tab bodies, so their results come back here on the main
     * thread.
     */
    Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 63582, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }

            switch (msg.what) {
                case MSG_UPDATE_POSITION:
                    // The refresh runs only while a position or analysis body has been shown and
                    // the page is active. Removing pending code 1 before re-sending keeps a single
                    // refresh in flight, and when the page is inactive nothing is re-sent, so the
                    // cycle ends.
                    if (CombinationJumpInfo.this.currentPositionTab != null && CombinationJumpInfo.this.isActive) {
                        CombinationJumpInfo.this.currentPositionTab.requestUpdatePosition(CombinationJumpInfo.this.mCid);
                        CombinationJumpInfo.this.handler.removeMessages(1);
                        sendEmptyMessageDelayed(1, CombinationJumpInfo.mUpdateTime);
                        return;
                    }
                    return;
                case UNPDATE_POSITION:
                    Bundle bundle = msg.getData();
                    String blackFlag = SecurityBundleUtils.getString(bundle, "black_v");
                    String msgContent = SecurityBundleUtils.getString(bundle, "back_msg");
                    // Setting isActive false before going back stops any refresh message that is
                    // still pending from requesting data.
                    if (blackFlag != null && blackFlag.equals("1")) {
                        CombinationJumpInfo.this.isActive = false;
                        ToastManager.showShortActivityToast(msgContent);
                        PublicInterface.goBack();
                        return;
                    }

                    // msg.obj holds keys a to e, each a JSON string with "v" and an optional
                    // "color". tabTextE is looked up only in the new layout, so key e is skipped
                    // when the flag is "1".
                    JSONObject jb = (JSONObject) msg.obj;
                    try {
                        bindTabText(tabTextA, jb, "a");
                        bindTabText(tabTextB, jb, "b");
                        bindTabText(tabTextC, jb, "c");
                        bindTabText(tabTextD, jb, "d");
                        if (!mVersionFlag.equals("1")) {
                            bindTabText(tabTextE, jb, "e");

                        }
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                case SCOLLVIEW_POSITION:
                    // This acts only while tabBar sits in the floating container, so after a tab
                    // switch the page snaps back to the tab bar. For example, tabTop 600 and
                    // tabBarHeight 120 give scrollTo(0, 590).
                    if (tabTop != 0 && floatTabContainer.getChildCount() > 0) {
                        scrollView.scrollTo(0, tabTop - (tabBarHeight * 1 / 12));
                        return;
                    }
                    return;
                case CHANGE_TAB_CONTENTVEIW:
                    defaultTextView.setVisibility(View.GONE);
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * This is the last position or analysis body shown, and the periodic refresh goes to it.
     */
    private CombinationPositionAndAnalysis currentPositionTab;

    public CombinationJumpInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initScrollListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63577, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.scrollView != null) {
            this.scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldX, int oldY) {
                    if (PatchProxy.proxy(new Object[]{scrollView, new Integer(x), new Integer(y), new Integer(oldX), new Integer(oldY)}, this, changeQuickRedirect, false, 63583, new Class[]{MyScrollView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Each scroll offset decides whether tabBar floats or docks.
                    CombinationJumpInfo.this.scrollingTotop(y);
                }
            });
        }

    }

    /**
     * index comes from the tab bar (0 to 4). If tabContent has two children, the one at index 1 is
     * the previously shown body and is removed, while the child at index 0 stays.
     */
    private void showTab(int index, Object obj) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), obj}, this, changeQuickRedirect, false, 63572, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.defaultTextView.setVisibility(View.INVISIBLE);
        if (tabContent.getChildCount() == 2) {
            tabContent.removeViewAt(1);
        }
        ViewGroup mContentViews = null;
        switch (index) {
            case 0:
                mContentViews = this.positionView;
                break;
            case 1:
                mContentViews = this.analysisView;
                break;
            case 2:
                mContentViews = this.yanbaoView;
                break;
            case 3:
                mContentViews = this.announceView;
                break;
            case 4:
                mContentViews = this.newsView;
                break;
            default:
                break;
        }
        tabContent.addView(mContentViews);
        if (mContentViews != null) {
            if (mContentViews instanceof CombinationPositionAndAnalysis) {
                currentPositionTab = (CombinationPositionAndAnalysis) mContentViews;
                // initView runs on every switch, with the tab type and the current mCid, so
                // reselecting a tab reinitialises its body.
                currentPositionTab.initView(getTabType(index), mCid);
                currentPositionTab.setHandler(handler);
            } else if (mContentViews instanceof CombinationNewsAnnounceYanBao) {
                ((CombinationNewsAnnounceYanBao) mContentViews).initView(getTabType(index), mCid);
                ((CombinationNewsAnnounceYanBao) mContentViews).setmHandler(handler);
            }
        }
    }

    private void initTabViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63571, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag picks which layout is visible and which text views the handler later fills, so
        // it must be set before this runs.
        if (mVersionFlag.equals("1")) {
            oldLayout.setVisibility(View.VISIBLE);
            newLayout.setVisibility(View.GONE);
            tabTextA = (AutoTextView) findViewById(R.id.combination_old_tva);
            tabTextB = (AutoTextView) findViewById(R.id.combination_old_tvb);
            tabTextC = (AutoTextView) findViewById(R.id.combination_old_tvc);
            tabTextD = (AutoTextView) findViewById(R.id.combination_old_tvd);
        } else {
            oldLayout.setVisibility(View.GONE);
            newLayout.setVisibility(View.VISIBLE);
            tabTextA = (AutoTextView) findViewById(R.id.combination_tva);
            tabTextB = (AutoTextView) findViewById(R.id.combination_tvb);
            tabTextC = (AutoTextView) findViewById(R.id.combination_tvc);
            tabTextD = (AutoTextView) findViewById(R.id.combination_tvd);
            tabTextE = (AutoTextView) findViewById(R.id.combination_tve);
        }
    }

    private void initTabBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63573, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The list order defines the indexes that onTabChange passes to showTab, and index 0
        // starts selected.
        List<TabItemData> tabdatas = new ArrayList();
        String[] tabDes = new String[]{"持仓", "分析", "新闻", "公告", "研报"};
        for (int i = 0; i < 5; i++) {
            TabItemData data = new TabItemData();
            data.setTabName(tabDes[i]);
            tabdatas.add(data);
        }
        tabBar.initViews(tabdatas, 0);
        tabBar.addTabClickListener(this);
    }

    private void inflateTabViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63574, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The bodies are inflated without a parent. Only positionView is attached now, and the
        // others are attached by showTab.
        this.positionView = (CombinationPositionAndAnalysis) this.inflater.inflate(R.layout.combination_tab_position, null);
        this.analysisView = (CombinationPositionAndAnalysis) this.inflater.inflate(R.layout.combination_tab_analysis, null);
        this.newsView = (CombinationNewsAnnounceYanBao) this.inflater.inflate(R.layout.combination_tab_news, null);
        this.announceView = (CombinationNewsAnnounceYanBao) this.inflater.inflate(R.layout.combination_tab_announc, null);
        this.yanbaoView = (CombinationNewsAnnounceYanBao) this.inflater.inflate(R.layout.combination_tab_yanbao, null);
        this.tabContent.addView(this.positionView);
    }

    private void showFloatTabBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63576, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This docks tabBar back into its original parent. The floating container is emptied
        // first, because a view that still has a parent cannot be added elsewhere.
        floatTabContainer.removeAllViews();
        if (floatTabParent == null) {
            return;
        }
        if (floatTabParent.getVisibility() == INVISIBLE) {
            floatTabParent.setVisibility(View.VISIBLE);
            floatTabContainer.removeAllViews();
            floatTabParent.addView(tabBar);
        }
    }

    /**
     * For example, jb {"a":"{\"v\":\"1.2%\",\"color\":\"#FF0000\"}"} sets the text to 1.2% and the
     * colour to red darkened by darkenColor(..., 3). A missing key yields "", and new
     * JSONObject("") throws JSONException.
     */
    private void bindTabText(TextView tv, JSONObject jb, String key) throws JSONException {
        if (PatchProxy.proxy(new Object[]{tv, jb, key}, this, changeQuickRedirect, false, 63569, new Class[]{TextView.class, JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tv != null) {
            String json = jb.optString(key);
            JSONObject temp = new JSONObject(json);
            String valueStr = temp.optString("v");
            tv.setText(valueStr);
            String colorStr = temp.optString("color");
            // An empty colour leaves the current text colour unchanged.
            if (!colorStr.equals("")) {
                tv.setTextColor(HxThemeManager.darkenColor(Color.parseColor(colorStr), 3));
            }
        }
    }

    private void hideFloatTabBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (floatTabParent == null) {
            return;
        }
        // This moves tabBar out of its parent and into the floating container, then hides the now
        // empty parent.
        if (floatTabParent.getVisibility() == VISIBLE) {
            floatTabParent.removeAllViews();
            floatTabContainer.addView(tabBar);
            floatTabParent.setVisibility(INVISIBLE);
        }
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63580, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        // The title uses combinationName, which stays "" until parseRuntimeParam has run.
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setMiddleView((TextView) HxViewUtil.createMarqueeTitle(getContext(), combinationName));
        return titleBarStruct;
    }

    @Override
    public void onBackground() {
        this.isActive = false;
    }

    @Override
    public void onForeground() {
        this.isActive = true;
    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63570, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // floatTabParent is read from tabBar before anything moves it, so it always names the
        // docked parent.
        this.inflater = LayoutInflater.from(getContext());
        floatTabContainer = (FrameLayout) findViewById(R.id.combination_float_tab);

        tabContainer = (LinearLayout) findViewById(R.id.combinaiton_tab);
        tabBar = (TabBar) tabContainer.findViewById(R.id.tabbar);
        floatTabParent = (ViewGroup) tabBar.getParent();

        this.scrollView = (MyScrollView) findViewById(R.id.combination_myscrollview);
        this.tabLayout = (TabLayout) findViewById(R.id.strategy_detail_tabLayout_trend);

        this.tabContent = (FrameLayout) findViewById(R.id.combiaition_tab_content);
        newLayout = (RelativeLayout) findViewById(R.id.combination_new_layout);
        oldLayout = (RelativeLayout) findViewById(R.id.combination_old_layout);
        this.defaultTextView = (TextView) findViewById(R.id.combiaition_tab_content_default);
        // The scroll listener must be attached before scrolling starts. tabBar and tabContent must
        // already be set, because the listener and inflateTabViews use them.
        initScrollListener();
        initTabBar();
        inflateTabViews();

        // The first refresh fires after one full period. Until then no position tab is active
        // unless showTab has run.
        handler.sendEmptyMessageDelayed(1, mUpdateTime);
        // The height is whatever the module manager returns for this event, unboxed from Integer.
        defaultTextView.setHeight((Integer) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(50)));
    }

    @Override
    public void onRemove() {
        this.isActive = false;
    }

    @Override
    public void onTabClick(View views, int index) {

    }

    @Override
    public void onTabChange(View views, int oldIndex, int newIndex) {
        if (PatchProxy.proxy(new Object[]{views, new Integer(oldIndex), new Integer(newIndex)}, this, changeQuickRedirect, false, 63581, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The body is switched first, and then the scroll-back message is queued, so it runs after
        // this call returns.
        showTab(newIndex, null);
        handler.sendEmptyMessage(3);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 63579, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a HashMap value supplies the id, the name and the flag. The tabLayout still
        // receives any non-null param.
        if (param != null) {
            if (param.getValue() != null && (param.getValue() instanceof HashMap)) {
                HashMap temp = (HashMap) param.getValue();
                mCid = (String) temp.get("zhgl_id");
                combinationName = (String) temp.get("zhgl_name");
                mVersionFlag = (String) temp.get("version_flag");
                // showTab runs before initTabViews, so the first body starts loading before the
                // summary text views are chosen.
                showTab(0, null);
                initTabViews();
                isActive = true;
            }
            tabLayout.parseRuntimeParam(param);
        }
    }

    /**
     * Indexes outside 0 to 4 fall back to POSITION, and this mapping never returns DASHI.
     */
    TabType getTabType(int index) {
        TabType type = TabType.POSITION;
        switch (index) {
            case 0:
                return TabType.POSITION;
            case 1:
                return TabType.ANALYSIS;
            case 2:
                return TabType.NEWS;
            case 3:
                return TabType.ANNOUNCE;
            case 4:
                return TabType.YANBAO;
            default:
                return type;
        }
    }


    /**
     * For example, tabTop 600 and tabBarHeight 120 give a threshold of 630. scrollY 640 moves
     * tabBar into the floating container, and scrollY 630 or less docks it again.
     */
    public void scrollingTotop(int scrollY) {
        if (PatchProxy.proxy(new Object[]{new Integer(scrollY)}, this, changeQuickRedirect, false, 63578, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (tabBarHeight == 0) {
            tabBarHeight = tabBar.getMeasuredHeight();
        }
        tabTop = tabContainer.getTop();
        if (scrollY > tabTop + (tabBarHeight / 4)) {
            hideFloatTabBar();
        } else {
            showFloatTabBar();
        }
    }

    /**
     * The remaining container callbacks keep neutral defaults: they report no processing, do not
     * consume back, and add no bottom bar, custom title or menu handling.
     */
    @Override
    public int OnNotifyProcess(String processInfo) {
        return 0;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onActivity() {

    }

    /**
     * A tab body receives this through initView to know which tab it is rendering.
     */
    public enum TabType {
        POSITION,
        ANALYSIS,
        NEWS,
        ANNOUNCE,
        YANBAO,
        DASHI;

        public static ChangeQuickRedirect changeQuickRedirect;

        private TabType() {
        }
    }
}
