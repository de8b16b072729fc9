/*
 * Shows a person's strategy list inside a personal-home tab. parseRuntimeParam clears the tab and
 * records the person's ifindid and whether it is their own page. It then builds the request URL,
 * which reports a behavior event and may add a label header, and loads it. loadContent creates a
 * PersonalBuildViewOfParse that fetches the URL into its informationGroup, appended below any
 * label. Without a network it shows a CommonPage failure view whose retry repeats the load.
 * Children are told apart by the "failedView" tag, and an empty result replaces everything with a
 * no-data layout.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;
import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.listctrl.CompletedViewOnLitener;
import com.evtanix.hexinuilib.component.listctrl.ITTOPageLoadFailed;
import com.evtanix.hexinuilib.component.tabconfig.HoldOnComponent;
import com.evtanix.hexinuilib.component.tabconfig.HoldOnListener;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInfoBean;
import com.evtanix.ifind.istrategymodule.component.view.PersonalBuildViewOfParse;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareNetworkProxy;

import java.util.Map;

/**
 * Besides its Component and hold-on roles, it listens to its own parser for completion and for
 * load failure.
 */
public class PersonalStrategyTab extends LinearLayout implements Component, CompletedViewOnLitener, HoldOnListener, ITTOPageLoadFailed {


    public static final String TAG = PersonalStrategyTab.class.getSimpleName();
    private String ifindId;
    /**
     * Replaced each time loadContent passes the network check; null until the first such pass.
     */
    private PersonalBuildViewOfParse viewParser;
    private Map<String, Object> extraParams;
    private boolean isSelfPage;
    private String requestUrl;
    private HoldOnComponent holdOnComponent;
    /**
     * The failure page is found again through its "failedView" tag; this field is what shows or
     * hides it.
     */
    private CommonPage failedPage;
    /**
     * Returned by getIsNeedHoldOn; it starts true and is not changed in this class.
     */
    boolean needHoldOn = true;


    public PersonalStrategyTab(Context context) {
        this(context, null);
    }

    public PersonalStrategyTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonalStrategyTab(Context context, AttributeSet attrs, Map<String, Object> extraParams) {
        super(context, attrs);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

    }


    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // Anything but a PersonalInfoBean is ignored. Otherwise all children are removed first, so
        // a repeated call rebuilds the label and content from scratch.
        if (eqParam == null || !(eqParam.getValue() instanceof PersonalInfoBean)) {
            return;
        }
        removeAllViews();
        PersonalInfoBean info = (PersonalInfoBean) eqParam.getValue();
        ifindId = info.getIfindid();
        isSelfPage = info.isSelf();

        // getRequestUrl runs before loadData because it may add the label view, which must come
        // before the content layout.
        requestUrl = getRequestUrl();
        loadData();
    }


    /**
     * An ifindid counts as present only if it is non-null, non-empty and not "no_ifindid". Own
     * page with ifindid "123": istrategy_personal_tab is formatted with "strategy" and "123",
     * af_grzy_dn_wdcl is reported and the label added. Own page without an id uses the noifindid
     * template with only "strategy" and gets no label; another person's page still gets one.
     */
    private String getRequestUrl() {
        String url = "";
        if (ifindId != null && !"".equals(ifindId) && !"no_ifindid".equals(ifindId)) {
            url = PublicInterface.getPageUrl("istrategy_personal_tab");
            if (isSelfPage) {
                //自己 个人中心 点击 我的策略
                PublicInterface.reportBehavior("af_grzy_dn_wdcl");
            } else {
                //他人 个人中心 动态 点击 他的策略
                PublicInterface.reportBehavior("af_grzy_dw_tdcl");
            }
            url = String.format(url, "strategy", ifindId);
            addLabelView();
        } else {
           url = PublicInterface.getPageUrl("istrategy_personal_tab_noifindid");
            if (isSelfPage) {
                //自己 个人中心 策略 页面的展示（列表为空）
                PublicInterface.reportBehavior("af_grzy_wdicl");
            } else {
                //他人 个人中心 策略 页面的展示（列表为空）
                PublicInterface.reportBehavior("af_grzy_tdcl");
            }
            url = String.format(url, "strategy");
            if (!isSelfPage) addLabelView();
        }
        return url;
    }

    private void addLabelView() {
        // The label is appended and the layout set vertical, so it stacks above content added
        // afterwards.
        LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.istrategy_strategy_tab_label, null);
        addView(rootView, params);
        setOrientation(VERTICAL);
    }


    private void loadData() {
        loadContent(false);
    }

    /**
     * @param showToast 是否显示 弹出框提示
     */
    private void loadContent(boolean showToast) {
        // showToast is false on the first load and true on retries, so only a user retry toasts
        // when the network check fails.
        if (MiddlewareNetworkProxy.checkNetwork(getContext(), showToast)) {
            // On success the failure page is hidden and the other children are shown again before
            // a fresh parser is built; its full-width group is added last.
            clearFaildedView();
            setContentViewVisibility(VISIBLE);
            viewParser = new PersonalBuildViewOfParse(getContext(), ifindId);
            viewParser.tabIndex = 0;
            LinearLayout layout = viewParser.informationGroup;
            layout.setTag(0x04);
            layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            viewParser.url = requestUrl;
            viewParser.loadUrl(viewParser.url);
            viewParser.setCompletedListener(this);
            viewParser.setPageLoadFailedListener(this);
            addView(layout);
        } else {
            // When offline, the tab falls back to the failure page.
            checkOrCreateFaildedView();
        }
    }

    public void checkOrCreateFaildedView() {
        // Hides the parser's content group when one exists with a content list. It then either
        // builds the failure page once, inserting it at index 0 so it sits on top, or shows the
        // existing one again. In both cases every other child is hidden.
        if (null != viewParser && viewParser.contentList != null) {
            viewParser.informationGroup.setVisibility(GONE);
        }
        if (findViewWithTag("failedView") == null) {
            failedPage = new CommonPage(getContext());
            failedPage.setRetryListener(new ICommonPageRetryListener() {
                @Override
                public void retry() {
                    // Retry repeats the load with toasts enabled.
                    loadContent(true);
                }

                @Override
                public void onLinkClick() {
                    CommonPageRetryNotifier.notifyRetry(this);
                }
            });
            failedPage.failed();
            failedPage.setTag("failedView");
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    getContext().getResources().getDimensionPixelOffset(R.dimen.istrategy_personal_commonpage_height));
            failedPage.setLayoutParams(params);
            addView(failedPage, 0);
            setContentViewVisibility(GONE);
        } else {
            setContentViewVisibility(GONE);
            failedPage.setVisibility(VISIBLE);
        }
    }

    public void clearFaildedView() {
        // Only hides the page; it stays a child so a later failure can show it again.
        if (failedPage != null) failedPage.setVisibility(GONE);
    }

    @Override
    public void successCompletedView() {
        // Only an empty result acts here: every child, the label included, is replaced by the
        // no-data layout at the commonpage height. A non-empty result leaves the loaded view as it
        // is.
        if (viewParser != null && viewParser.isEmpty()) {
            removeAllViews();
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    getContext().getResources().getDimensionPixelOffset(R.dimen.istrategy_personal_commonpage_height));
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.ifind_layout_personal_nodata, null);
            addView(rootView, params);
        }
    }

    public void setContentViewVisibility(int visibility) {
        // Applies to every child except one tagged "failedView", so untagged children such as the
        // label and content group take the given visibility.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view != null) {
                if (view.getTag() == null || !view.getTag().equals("failedView")) {
                    view.setVisibility(visibility);
                }
            }
        }
    }

    @Override
    public boolean getIsNeedHoldOn() {
        return needHoldOn;
    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }


    /**
     * The lifecycle and lock hooks are empty; this tab reacts only to parseRuntimeParam and its
     * parser callbacks.
     */
    @Override
    public void onBackground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void setHoldOnComponent(HoldOnComponent component) {
        this.holdOnComponent = component;

    }


    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void pageLoadFailed(int loadFailedTag, View view) {
        // This listener is registered in loadContent right after viewParser is assigned, so
        // viewParser is set here. The failure is passed on to the content group, and no failure
        // page is shown.
        viewParser.informationGroup.setRefreshCompleteWithData();
    }
}
