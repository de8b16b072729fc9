/*
 * Hosts a horizontal tab pager for a model's research output and builds its tabs from the runtime
 * parameter it receives. onFinishInflate sets up the tab-name list, measures the visible screen
 * width and finds the pager. parseRuntimeParam then reads a MyModelPageBaseInfo, picks report mode
 * or product mode and the tab count, fills tabNames and tabLayoutIds, builds the DataBean and the
 * side title views, and hands the DataBean to the pager. This class registers itself as the
 * pager's text-change listener, so the pager can ask it for the middle tab strip and the
 * selected-tab marker. Lifecycle calls are passed to the pager, so onFinishInflate must run before
 * any of them and before parseRuntimeParam.
 */
package com.evtanix.istrategy.component;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.horzionviewpager.HorizonViewPager;
import com.evtanix.android.component.horzionviewpager.OnTextChangeListener;
import com.evtanix.android.component.horzionviewpager.TitleMiddleViewInfo;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.horzionviewpager.DataBean;
import com.evtanix.ifind.tool.bean.horzionviewpager.PageInfo;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ResearchProductionPageContainer extends LinearLayout implements Component, ComponentContainer, OnTextChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HorizonViewPager viewPager;
    /**
     * Number of tabs. parseRuntimeParam overwrites it with 2 or 3 before the names are built. It
     * also sets the side-view widths and chooses which middle layout is inflated.
     */
    private int tabCount = 3;//页面个数
    /**
     * Layout ids that match tabNames by index. In product mode it holds three ids even when only
     * two names are added; initPageData reads only as many ids as there are names.
     */
    private int[] tabLayoutIds;
    private List<String> tabNames;
    /**
     * Built on the first initPageData call and reused afterwards, so later calls only change its
     * totalCount.
     */
    private DataBean dataBean;
    private int screenWidth;
    /**
     * Set when the model's getRzzt value is "5" or "6". It switches the page to the two-tab report
     * layout.
     */
    private boolean isReportMode = false;
    private MyModelPageBaseInfo modelPageInfo;
    /**
     * Widths of the side title views. initTabs computes them and setMiddleViewStyle subtracts them
     * from screenWidth. Both stay 0 until initTabs runs.
     */
    private int leftViewWidth;
    private int rightViewWidth;


    public ResearchProductionPageContainer(Context context) {
        super(context);
    }

    public ResearchProductionPageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        // When the patch redirect reports the call as handled, the body is skipped; most methods
        // here open with the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101938, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Created here so initTabNames can append to it, which is why parseRuntimeParam depends on
        // inflation having finished first.
        tabNames = new ArrayList<>();
        screenWidth = getScreenWidth();
        viewPager = findViewById(R.id.report_container);
    }

    private void initTabNames() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101939, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Report mode always gets two tabs. Product mode gets two, plus a third only when tabCount
        // is 3.
        if (isReportMode) {
            tabNames.add(getResources().getString(R.string.personal_financenum));
            tabNames.add(getResources().getString(R.string.personal_luyancomment));
            tabLayoutIds = new int[]{R.layout.report_financial_report_view, R.layout.report_luyan_comment_view};
        } else {
            tabNames.add(getResources().getString(R.string.product_strategy));
            tabNames.add(getResources().getString(R.string.product_view));
            if (tabCount == 3) {
                tabNames.add(getResources().getString(R.string.product_report));
            }
            tabLayoutIds = new int[]{R.layout.report_strategy_list, R.layout.report_opinion_view_more, R.layout.page_personal_pdf_research_report_more};
        }
    }

    /**
     * Builds one PageInfo per tab name: type is the tab position, title is the name, and index is
     * the layout id at that position. For example, product tab 1 gets
     * R.layout.report_opinion_view_more.
     */
    private void initPageData(int defalutTab) {
        if (PatchProxy.proxy(new Object[]{new Integer(defalutTab)}, this, changeQuickRedirect, false, 101940, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Only the first call builds the pages. A null tabNames leaves pages unset.
        if (dataBean == null) {
            dataBean = new DataBean();
            List<PageInfo> pageInfos = new ArrayList<>();
            PageInfo pageInfo;
            if (tabNames != null) {
                for (int i = 0; i < tabNames.size(); i++) {
                    pageInfo = new PageInfo();
                    pageInfo.type = i;
                    pageInfo.title = tabNames.get(i);
                    pageInfo.index = tabLayoutIds[i];
                    pageInfos.add(pageInfo);
                }
                dataBean.pages = pageInfos;
            }
        }
        // The requested starting tab (0 or 1 from parseRuntimeParam) is stored in totalCount on
        // every call, even when the pages already exist.
        dataBean.totalCount = defalutTab;
    }

    /**
     * 初始化标题栏
     */
    private void initTabs(int defalutTab) {
        if (PatchProxy.proxy(new Object[]{new Integer(defalutTab)}, this, changeQuickRedirect, false, 101941, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }


        // Page data must exist here because parseRuntimeParam passes dataBean to the pager right
        // after this method returns.
        initPageData(defalutTab);

        View leftTitleView = createLeftTitleView();
        View rightTitleView = createRightTitleView();

        // Each side view gets a share of the width: a quarter in report mode, 1/(tabCount+1) in
        // product mode. On a 1080 px screen, 3 tabs give 270 px per side and 2 tabs give 360 px.
        if (isReportMode) {
            leftViewWidth = screenWidth / 4;
            rightViewWidth = screenWidth / 4;
        } else {
            leftViewWidth = screenWidth / (tabCount + 1);
            rightViewWidth = screenWidth / (tabCount + 1);
        }
        viewPager.setLeftOrRightView(leftTitleView, leftViewWidth, rightTitleView, rightViewWidth, SkinManager.getInstance().getColor(com.evtanix.form.R.color.title_area_bk));
        // Registers this class so the pager asks it for the middle tab view and the selected-tab
        // styling.
        viewPager.setOnTextChangerListenr(this);
    }

    /**
     * Width of the current activity window's visible display frame, the part not covered by system
     * windows. It is read once, in onFinishInflate.
     */
    private int getScreenWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101942, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Rect outRect1 = new Rect();
        MiddlewareProxy.getCurrentActivity2().getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
        return outRect1.width();
    }

    private View createLeftTitleView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101943, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated without a parent, so its size comes only from the width passed to
        // setLeftOrRightView.
        View leftTitleView = LayoutInflater.from(getContext()).inflate(R.layout.view_left_title, null);
        ImageView leftImageView = leftTitleView.findViewById(R.id.leftImg);
        leftImageView.setVisibility(View.VISIBLE);
        leftImageView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 101952, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The back arrow leaves the page through the middleware's back action.
                MiddlewareProxy.performBackAction(getContext());
            }
        });
        return leftTitleView;
    }

    private View createRightTitleView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101944, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Reuses the left title layout but neither makes its image visible nor adds a click
        // handler, so the right side only reserves width.
        return LayoutInflater.from(getContext()).inflate(R.layout.view_left_title, null);
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Lifecycle calls go straight to the pager, which must already have been found in
        // onFinishInflate.
        viewPager.onBackground();
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewPager.onForeground();
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101947, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewPager.onRemove();
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 101948, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any value other than a MyModelPageBaseInfo leaves the page unbuilt, with no tabs and no
        // data for the pager.
        if (param == null || param.getValue() == null || !(param.getValue() instanceof MyModelPageBaseInfo)) {
            return;
        }


        modelPageInfo = (MyModelPageBaseInfo) param.getValue();
        if (modelPageInfo == null) {
            return;
        }

        // Report mode is chosen when getRzzt is "5" or "6". Any other value, including null, gives
        // product mode.
        isReportMode = "5".equals(modelPageInfo.getRzzt()) || "6".equals(modelPageInfo.getRzzt());

        int index = 0;
        // Optional starting-tab hint. It is compared with a tab title string, so only an exact
        // title match opens the second tab.
        Object hangqingIndex = param.getValue(171);
        if (isReportMode) {
            // Report mode has two tabs. The second tab opens first when the hint equals the luyan
            // comment title.
            tabCount = 2;
            if (getResources().getString(R.string.personal_luyancomment).equals(hangqingIndex)) {
                index = 1;
            }
        } else {
            // Product mode has a third tab only when getReportIsShow is "1". The second tab opens
            // first when the hint equals the view tab title.
            tabCount = "1".equals(modelPageInfo.getReportIsShow()) ? 3 : 2;
            if (getResources().getString(R.string.product_view).equals(hangqingIndex)) {
                index = 1;
            }
        }

        // tabCount and isReportMode must be set before these two calls, because both read them.
        initTabNames();
        initTabs(index);

        // The model info travels to the pager inside the DataBean, wrapped in a goto param with id
        // 0.
        dataBean.data = modelPageInfo;
        EQGotoParam eqGotoParam = new EQGotoParam(0, dataBean);
        viewPager.parseRuntimeParam(eqGotoParam);
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101949, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        // Hides the frame's own title bar. The pager's side views and middle strip fill the title
        // area instead.
        TitleBarStruct titleBar = new TitleBarStruct();
        titleBar.setTitleBarVisible(false);
        return titleBar;
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void setCheckStyle(LinearLayout tabTv, LinearLayout[] linearLayoutsId, View[] viewsId, int index) {
        if (PatchProxy.proxy(new Object[]{tabTv, linearLayoutsId, viewsId, new Integer(index)}, this, changeQuickRedirect, false, 101951, new Class[]{LinearLayout.class, LinearLayout[].class, View[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        TextView textView;
        // Walks each tab in the strip and shows the tab_selected marker only on the child at
        // index. All other markers are made invisible and still keep their space.
        for (int i = 0; i < tabTv.getChildCount(); i++) {
            View child = tabTv.getChildAt(i);
            textView = child.findViewById(R.id.viewLabel);
            View selectView = child.findViewById(R.id.tab_selected);
            if (i == index) {
                selectView.setVisibility(View.VISIBLE);
            } else {
                selectView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public TitleMiddleViewInfo setMiddleViewStyle() {
        TitleMiddleViewInfo middleViewInfo;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101950, new Class[0], TitleMiddleViewInfo.class);
        if (result.isSupported) {
            return (TitleMiddleViewInfo) result.result;
        }

        middleViewInfo = new TitleMiddleViewInfo();
        LinearLayout titleLl;
        // Fewer than three tabs use the two-tab title layout; otherwise the three-tab layout is
        // used.
        if (tabCount < 3)
            titleLl = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.product_report_tab_title_two, null);
        else
            titleLl = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.product_report_tab_title, null);

        // Takes the layout's first child and detaches it from the inflated root so it can be
        // handed to the pager as a standalone view.
        LinearLayout middleLl = (LinearLayout) titleLl.getChildAt(0);
        titleLl.removeAllViews();

        middleViewInfo.view = middleLl;
        // The middle strip fills whatever width the side views leave. With a 1080 px screen and
        // 270 px sides it is 540 px wide. Before initTabs runs, both sides are 0 and the strip
        // spans the full width.
        middleViewInfo.layoutParams = new LayoutParams(screenWidth - leftViewWidth - rightViewWidth, LayoutParams.MATCH_PARENT);
        return middleViewInfo;
    }
}
