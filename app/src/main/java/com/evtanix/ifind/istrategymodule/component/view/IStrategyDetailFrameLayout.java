/*
 * Builds the strategy detail screen once its layout is inflated. It finds the base info view,
 * scroll view, tab layouts and comment view, and makes floating copies of two tab bars. The scroll
 * view listens to every copy of each bar. The base info view then drives the page through the
 * listeners registered here, including setIsSelf, which unlocks the search entry and hides the
 * progress view. getTitleStruct builds the title bar lazily and locks the search entry it creates,
 * so setIsSelf sends a null view if the title bar was not built yet. Comment requests from outside
 * go to the comment view, falling back to the web view found during setup.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.tabconfig.OnTabClickListener;
import com.evtanix.hexinuilib.component.tabconfig.TabBar;
import com.evtanix.hexinuilib.component.tabconfig.TabContentView;
import com.evtanix.hexinuilib.component.tabconfig.TabLayout;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.IStrategyComment;
import com.evtanix.ifind.istrategymodule.component.StrategyDetailBaseInfo;
import com.evtanix.ifind.istrategymodule.component.StrategyDetailButtonGroup;
import com.evtanix.ifind.istrategymodule.component.StrategyDetailTiWenBrowser;
import com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view.IRefreshListener;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.istrategymodule.view.DigitCycleRelativeLayout;
import com.evtanix.ifind.istrategymodule.view.DigitCycleRelativeLayoutOther;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.keyboard.SimpleInputMethodManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Serves as the page's ComponentContainer and as an IsSelfListener of its own
 * StrategyDetailBaseInfo, which registers it in initViews.
 */
public class IStrategyDetailFrameLayout extends FrameLayout implements ComponentContainer, StrategyDetailBaseInfo.IsSelfListener {
    /**
     * Shared by every PatchProxy guard in this class, including the anonymous listeners. Each
     * guarded method returns at once, skipping its body, when PatchProxy reports the call as
     * supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private DigitCycleRelativeLayoutOther digitCycleLayoutOther;
    /**
     * Set only in getTitleStruct. setIsSelf sends it in the unlock event, so it is null there if
     * the title bar has not been built yet.
     */
    private View searchEntryView;
    /**
     * Created on the first getTitleStruct call and returned again on every later call.
     */
    private TitleBarStruct titleBarStruct;

    /**
     * Set in onFinishInflate before initViews runs, because initViews and getTitleStruct inflate
     * views with it.
     */
    private LayoutInflater layoutInflater;
    private IStrategyDetailScrollView scrollView;
    private StrategyDetailBaseInfo baseInfo;
    private SimpleInputMethodManager inputMethodManager;
    /**
     * Holds the web view of the first tab of tabLayout3 when that tab is a
     * StrategyDetailTiWenBrowser, and stays null otherwise. beginComment uses it when its caller
     * passes null.
     */
    private WebView webView;
    private View progressView;

    private StrategyDetailButtonGroup buttonGroup;

    private IStrategyComment strategyComment;
    /**
     * Tab layouts 2 and 3 each have three TabBars: the inline one inside the layout, a footer one
     * from the layout file, and a floating one inflated in code and added to this frame.
     */
    private TabLayout tabLayout2,tabLayout3;
    private View tabView2,tabView3;
    private View floatView2,floatView3;
    private View footerView2,footerView3;
    private TabBar tabbar2,tabbar3,tabbar2Float,tabbar3Float,tabbar2Footer,tabbar3Footer;
    /**
     * Created in getTitleStruct, so it is null until then; every later getTitleStruct call hides
     * it again.
     */
    private TextView leftTitleView;
    private DigitCycleRelativeLayout digitCycleLayout;

    public IStrategyDetailFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resolves children by id, so it must run after inflation. Each lookup assumes the id is
     * present, and a missing one ends in a NullPointerException on the next call made on it.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68962, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        baseInfo = (StrategyDetailBaseInfo) findViewById(R.id.strategy_detail_baseinfo);
        inputMethodManager = SimpleInputMethodManager.getInstance(getContext());
        progressView = findViewById(R.id.strategy_detail_view_progressbar);
        scrollView = (IStrategyDetailScrollView) findViewById(R.id.strategy_detail_scrollview);
        tabLayout2 = (TabLayout) findViewById(R.id.strategy_detail_tabLayout2);
        tabLayout3 = (TabLayout) findViewById(R.id.strategy_detail_tabLayout3);

        // The inline bar is looked up inside the tab layout's own tab view, not from this frame.
        tabView2 =  tabLayout2.findViewById(R.id.tab);
        tabView3 =  tabLayout3.findViewById(R.id.tab);
        tabbar2 = (TabBar)tabView2.findViewById(R.id.tabbar);
        tabbar3 = (TabBar)tabView3.findViewById(R.id.tabbar);
        footerView2 =  findViewById(R.id.strategy_detail_tabbar2_footer);
        footerView3 =  findViewById(R.id.strategy_detail_tabbar3_footer);
        tabbar2Footer = (TabBar)footerView2.findViewById(R.id.tabbar);
        tabbar3Footer = (TabBar)footerView3.findViewById(R.id.tabbar);

        // Floating bars are inflated without a parent, added to this FrameLayout, and start
        // INVISIBLE, which keeps them laid out but not drawn. addFloatView below then hands them
        // to the scroll view.
        floatView2  = layoutInflater.inflate(R.layout.tabconfig_tabbar, null);
        floatView3  = layoutInflater.inflate(R.layout.tabconfig_tabbar, null);
        tabbar2Float = (TabBar)floatView2.findViewById(R.id.tabbar);
        tabbar3Float = (TabBar)floatView3.findViewById(R.id.tabbar);

        // The scroll view listens to all six bars, so a tap on any copy reaches it.
        tabbar2.addTabClickListener(scrollView);
        tabbar3.addTabClickListener(scrollView);
        tabbar2Footer.addTabClickListener(scrollView);
        tabbar2Float.addTabClickListener(scrollView);
        tabbar3Footer.addTabClickListener(scrollView);
        tabbar3Float.addTabClickListener(scrollView);
        addView(floatView2);
        addView(floatView3);
        floatView2.setVisibility(View.INVISIBLE);
        floatView3.setVisibility(View.INVISIBLE);


        // The footer and floating bars of layout 2 are filled from the list the module manager
        // returns and start at index 0. They also report clicks to this layout's TabContentView.
        // The inline bar is not filled here.
        TabContentView tabContentView2 = (TabContentView)tabLayout2.findViewById(R.id.tabcontent);
        List tabItems = (List) HxModuleManager.getInstance().getResult(
                "ifind",
                new ModuleEvent(49, "5"));//获取数据
        tabbar2Footer.initViews(tabItems, 0);
        tabbar2Float.initViews(tabItems, 0);
        tabbar2Footer.addTabClickListener(tabContentView2);
        tabbar2Float.addTabClickListener(tabContentView2);


        // Same steps for layout 3, using its own item list and content view.
        TabContentView tabContentView3 = (TabContentView)tabLayout3.findViewById(R.id.tabcontent);
        List tabItems3  = (List) HxModuleManager.getInstance().getResult(
                "ifind",
                new ModuleEvent(49, "3"));//获取数据
        tabbar3Footer.initViews(tabItems3, 0);
        tabbar3Float.initViews(tabItems3, 0);
        tabbar3Footer.addTabClickListener(tabContentView3);
        tabbar3Float.addTabClickListener(tabContentView3);


        // Each call pairs a layout's inline tab view with its footer and floating copies inside
        // the scroll view.
        scrollView.addFloatView(tabView2,footerView2,floatView2);
        scrollView.addFloatView(tabView3, footerView3, floatView3);

        // Fetches the same view as the baseInfo field under a local final name. It registers the
        // button group and then this frame as IsSelf listeners.
        final StrategyDetailBaseInfo baseInfo = (StrategyDetailBaseInfo) this.findViewById(R.id.strategy_detail_baseinfo);
        buttonGroup = (StrategyDetailButtonGroup) this.findViewById(R.id.strategy_detail_buttom_group);
        baseInfo.addIsSelfListener(this.buttonGroup);
        baseInfo.addIsSelfListener(this);

        this.buttonGroup.setBaseInfo(baseInfo);
        this.scrollView.setBaseInfo(baseInfo);
        this.buttonGroup.setOnPayStrategyListenter(baseInfo);

        // A content view is registered for base info download events only if it implements the
        // listener interface; otherwise it is skipped.
        if (tabContentView2 instanceof StrategyDetailBaseInfo.BaseInfoDataDownLoadListener) {
            baseInfo.addBaseInfoDataDownLoadListener((StrategyDetailBaseInfo.BaseInfoDataDownLoadListener) tabContentView2);
        }
        if (tabContentView3 instanceof StrategyDetailBaseInfo.BaseInfoDataDownLoadListener) {
            baseInfo.addBaseInfoDataDownLoadListener((StrategyDetailBaseInfo.BaseInfoDataDownLoadListener) tabContentView3);
        }
        // Only the tab at index 0 of layout 3 is checked. A TiWen browser subscribes to post ids
        // and supplies webView; any other view may subscribe to download events like the content
        // views above.
        View currentView = tabLayout3.getCurrentTabView(0);
        if (currentView instanceof StrategyDetailTiWenBrowser) {
            StrategyDetailTiWenBrowser browser = (StrategyDetailTiWenBrowser) currentView;
            baseInfo.addPostIdListener(browser);
            webView = browser.getWebView();
        }else if (currentView instanceof StrategyDetailBaseInfo.BaseInfoDataDownLoadListener){
            baseInfo.addBaseInfoDataDownLoadListener((StrategyDetailBaseInfo.BaseInfoDataDownLoadListener) currentView);
        }
        this.scrollView.setInnerBottomBrowserTablayout(tabLayout3);

        strategyComment = (IStrategyComment) findViewById(R.id.strategy_comment);
        // 10037 is the same number as the route path ifind.id/10037 on
        // IStrategyDetailFrameLayoutFragment.
        strategyComment.setFrameId(10037);
        strategyComment.setUrlName("istrategy_comment_ask");

        digitCycleLayout = (DigitCycleRelativeLayout) findViewById(R.id.dcrelativelayout);
        digitCycleLayoutOther = (DigitCycleRelativeLayoutOther) findViewById(R.id.dcrelativelayoutother);

        // The comment view receives post ids, and both digit cycle layouts receive download
        // events.
        baseInfo.addPostIdListener(strategyComment);
        baseInfo.addBaseInfoDataDownLoadListener(digitCycleLayout);
        baseInfo.addBaseInfoDataDownLoadListener(digitCycleLayoutOther);
        addTrendTabListener();
    }

    /**
     * Reports one behaviour key for a tap on positions 0 to 3 of the trend tab bar. Other
     * positions and tab changes report nothing.
     */
    private void addTrendTabListener(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TabLayout tabLayout = (TabLayout) this.findViewById(R.id.strategy_detail_tabLayout_trend);
        tabLayout.getTabBar().addTabClickListener(new OnTabClickListener() {
            @Override
            public void onTabClick(View view, int position) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 68979, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // For example, tapping the third tab gives position 2 and reports af_clxq_jyy.
                switch (position){
                    case 0:
                        PublicInterface.reportBehavior("af_clxq_cjzj");
                        break;
                    case 1:
                        PublicInterface.reportBehavior("af_clxq_jyz");
                        break;
                    case 2:
                        PublicInterface.reportBehavior("af_clxq_jyy");
                        break;
                    case 3:
                        PublicInterface.reportBehavior("af_clxq_jyn");
                        break;
                }
            }

            @Override
            public void onTabChange(View view, int currentPosition, int newPosition) {

            }
        });
    }

    /**
     * Creates the inflater before initViews because initViews inflates the floating tab bars with
     * it.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68961, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        layoutInflater = LayoutInflater.from(getContext());
        initViews();
    }

    public void getWebView() {
    }

    /**
     * A null webView falls back to the field, which is itself null when the first tab of layout 3
     * is not a TiWen browser.
     */
    public void beginComment(WebView webView, String hint, String sendString) {
        if (PatchProxy.proxy(new Object[]{webView, hint, sendString}, this, changeQuickRedirect, false, 68963, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == webView) {
            webView = this.webView;
        }
        strategyComment.beginComment(webView, hint, sendString);
    }

    /**
     * Same fallback as the three-argument overload; the send mode and request type pass through
     * unchanged.
     */
    public void beginComment(WebView webView, String hint, String sendString, boolean isSendByHttp, int requestType) {
        if (PatchProxy.proxy(new Object[]{webView, hint, sendString, new Byte(isSendByHttp ? (byte) 1 : (byte) 0), new Integer(requestType)}, this, changeQuickRedirect, false, 68964, new Class[]{WebView.class, String.class, String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null == webView) {
            webView = this.webView;
        }
        strategyComment.beginComment(webView, hint, sendString, isSendByHttp, requestType);
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    /**
     * Together with the next two methods, returns fixed false answers: there is no bottom bar, and
     * back presses and menu items are not handled here.
     */
    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Each time the container comes to the foreground, the second digit cycle layout requests data
     * again. Going to the background does nothing.
     */
    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        digitCycleLayoutOther.requestData();
    }

    @Override
    public void onComponentContainerBackground() {

    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {

        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 68969, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);

        // Only growth counts. From 1200 to 1500 the offset is 300, which hides a visible comment
        // view. A growth of 60 stays under the threshold, and a shrink gives a negative offset.
        int offset = h - oldh;
        if (offset > 100) {
            if (strategyComment.getVisibility() == VISIBLE) {
                strategyComment.setVisibility(GONE);
            }
        }
    }

    /**
     * Read only inside setIsSelf, so it must be set before base info calls back for the jump to
     * tab bar 2 to happen.
     */
    boolean focusToTransactionRecord;

    public void setIsFocusToTransactionRecord(boolean focusToTransactionRecord){
        this.focusToTransactionRecord = focusToTransactionRecord;
    }

    /**
     * The isSelf value is not read. The method jumps to tab bar 2 if asked, sends the unlock event
     * for the search entry locked in getTitleStruct, and hides the progress view.
     */
    @Override
    public void setIsSelf(boolean isSelf) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSelf ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68971, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (focusToTransactionRecord){
            scrollToTabbar2();
        }
        ModuleEvent moduleEvent = new ModuleEvent(4136, searchEntryView);
        moduleEvent.putExtra("execute_viewsearch", "unlock_viewsearch");
        HxModuleManager.getInstance().dispatch("ifind", moduleEvent);
        hideProgressView();
    }

    private void scrollToTabbar2(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68975, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Acts as a tap on the item at index 1 of the inline bar, then has the scroll view go
        // straight to that bar's tab top.
        tabbar2.onClick(tabbar2.getTabItem(1));
        this.scrollView.scrollToTabTopDirectly(tabbar2);
    }

    /**
     * This and the next five getters return the bars set in initViews; they are null before
     * onFinishInflate.
     */
    public TabBar getTabbar2() {
        return tabbar2;
    }


    public TabBar getTabbar2_float() {
        return tabbar2Float;
    }

    public TabBar getTabbar2_footer() {
        return tabbar2Footer;
    }

    public TabBar getTabbar3() {
        return tabbar3;
    }

    public TabBar getTabbar3_float() {
        return tabbar3Float;
    }

    public TabBar getTabbar3_footer() {
        return tabbar3Footer;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // Builds the bar once: a centred single-line title with an end ellipsis, the search entry
        // on the right, and a left view. Later calls hide leftTitleView and refresh the middle
        // text from base info, so a title that arrives after the first call still shows.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68968, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        if (titleBarStruct != null) {
            leftTitleView.setVisibility(GONE);
            // A null or empty title leaves the existing text as it is.
            if (baseInfo.getTitle() != null && !baseInfo.getTitle().equals("")) {
                if (titleBarStruct.getMiddleView() != null && titleBarStruct.getMiddleView() instanceof TextView) {
                    ((TextView) titleBarStruct.getMiddleView()).setText(baseInfo.getTitle());
                }

            }
            return titleBarStruct;
        }


        titleBarStruct = new TitleBarStruct();

        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(true);
        // The size is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources()
                .getDimensionPixelSize(R.dimen.istrategy_titlebar_title_size));
        textView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.istrategy_titlebar_title_color));
        if (baseInfo.getTitle() != null && !baseInfo.getTitle().equals("")) {
            textView.setText(baseInfo.getTitle());
        }
        titleBarStruct.setMiddleView(textView);

        // The search entry view comes back from the module manager and is locked at once.
        // setIsSelf later sends the same event code with unlock_viewsearch.
        ModuleEvent moduleEvent = new ModuleEvent(54, getContext());
        moduleEvent.putExtra("is_roboticon", Boolean.valueOf(false));
        moduleEvent.putExtra("first_in_search_page_tab_index", Integer.valueOf(8));
        searchEntryView = (View) HxModuleManager.getInstance().getResult("ifind", moduleEvent);
        ModuleEvent event = new ModuleEvent(4136, searchEntryView);
        event.putExtra("execute_viewsearch", "lock_viewsearch");
        HxModuleManager.getInstance().dispatch("ifind", event);//lock viewSearch;
        titleBarStruct.setRightView(searchEntryView);

        View leftTitle = layoutInflater.inflate(R.layout.strategy_detail_left_title, null);
        leftTitleView = (TextView) leftTitle.findViewById(R.id.leftTv);
        ImageView leftImg = (ImageView) leftTitle.findViewById(R.id.leftImg);
        // The image calls goBack, while the hidden text view calls goBackToDefault.
        leftImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68976, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                PublicInterface.goBack();
            }
        });
        leftTitleView.setVisibility(GONE);
        leftTitleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68977, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                PublicInterface.goBackToDefault();
            }
        });
        titleBarStruct.setLeftView(leftTitle);

        return titleBarStruct;
    }

    /**
     * Created on the thread that constructs the view, so posted work runs on that thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * Posts the hide instead of running it inline, so it happens after the caller's current work
     * on the handler's thread.
     */
    public void hideProgressView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68978, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                progressView.setVisibility(GONE);
            }
        });
    }

    /**
     * Passes the collection request straight to the button group.
     */
    public void collectionStrategy(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        buttonGroup.addCollectionRequest();
    }

    /**
     * Unlike beginComment, this has no web view fallback; the listener is handed to the comment
     * view as given.
     */
    public void beginCommentForIRefreshListener(IRefreshListener refreshListener, String hint, String sendString, boolean isSendByHttp, int requestType) {
        if (PatchProxy.proxy(new Object[]{refreshListener, hint, sendString, new Byte(isSendByHttp ? (byte) 1 : (byte) 0), new Integer(requestType)}, this, changeQuickRedirect, false, 68965, new Class[]{IRefreshListener.class, String.class, String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        strategyComment.beginCommentForIRefreshListener(refreshListener, hint, sendString, isSendByHttp, requestType);
    }

    /**
     * Returns the tab of layout 3 that is selected now, whereas initViews only checked index 0.
     */
    public View getCurrentTiwenPage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68972, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return this.tabLayout3.getCurrentTabView();
    }

    /**
     * Asks the scroll view, which received tabLayout3 during initViews.
     */
    public boolean isTiWenBrowserShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68970, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return this.scrollView.isTiWenBrowserShowing();
    }
}
