/*
 * Hosts the research-report search screen. After inflation it finds its AdvanceReportSearch child,
 * and every lifecycle or parameter call that does real work is forwarded to that child.
 * getTitleStruct builds a title bar whose right-hand button clears
 * ResearchReportSearchPage.saveState and navigates back; onFinishInflate clears that same state
 * and the stored department when the page is built. parseRuntimeParam routes an EQParam by its
 * value type to one setter on the child, so inflation must finish before parameters or
 * foreground/background calls arrive. Each non-empty method first offers the call to PatchProxy
 * and returns early when the proxy reports it as supported.
 */
package com.evtanix.android.component.researchReport;

import android.app.ActionBar;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.keyboard.SimpleInputMethodManager;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportSearchFirstPage extends LinearLayout implements Component, ComponentContainer {
    private static final String logTag = "ReportSearchFirstPage";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in onFinishInflate, but hideKeyboard fetches its own manager through the static
     * getInputMethodManager instead of reading this field.
     */
    private SimpleInputMethodManager inputMethodManager;
    /**
     * Set only in onFinishInflate; onBackground, onForeground and parseRuntimeParam dereference it
     * with no null check, so they rely on inflation having completed.
     */
    private AdvanceReportSearch searchPage;

    public ReportSearchFirstPage(Context context) {
        this(context, null, 0);
    }

    public ReportSearchFirstPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportSearchFirstPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void hideKeyboard() {
        // When PatchProxy reports the call as supported, the replacement has already run and this
        // body is skipped; the same guard, each with its own integer id, opens the other
        // non-trivial methods.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses this view's window token, which is null until the page is attached to a window.
        SimpleInputMethodManager.getInputMethodManager(getContext()).hideSoftInputFromWindow(getWindowToken(), 0);
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29236, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        // A fresh title bar is built on every call: a cancel button on the right, a left area with
        // its text hidden, and the report-search title in the middle.
        TitleBarStruct titleBarStruct2 = new TitleBarStruct();
        titleBarStruct2.setTitleBarVisible(true);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.component_gg_remark_edit_navi_right, null);
        TextView textView = (TextView) linearLayout.findViewById(R.id.tv_right_view);
        textView.setText(getResources().getString(R.string.strategy_detail_authority_dialog_cancel_text));
        textView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29237, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clears the shared static saveState before the back action, matching the reset
                // done in onFinishInflate.
                ResearchReportSearchPage.saveState = null;
                MiddlewareProxy.performBackAction(ReportSearchFirstPage.this.getContext());
            }
        });
        // The button keeps its own width and fills the title bar height.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        titleBarStruct2.setRightView(linearLayout);
        // Only the leftTv text inside the inflated left layout is hidden; the rest of that view
        // stays in the bar.
        LinearLayout linearLayout2 = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_personal_left_title, null);
        ((TextView) linearLayout2.findViewById(R.id.leftTv)).setVisibility(View.GONE);
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        titleBarStruct2.setLeftView(linearLayout2);
        // The middle title is inflated without a parent, so it carries no layout params of its
        // own.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_personal_middle_title, null);
        ((TextView) inflate.findViewById(R.id.masterNameTx)).setText(getResources().getString(R.string.report_search));
        titleBarStruct2.setMiddleView(inflate);
        return titleBarStruct2;
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Forwarded straight to the search child; there is no background work of its own.
        this.searchPage.onBackground();
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29232, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The layout must contain an AdvanceReportSearch under rep_first_search_page, or this cast
        // fails.
        AdvanceReportSearch advanceReportSearch = (AdvanceReportSearch) findViewById(R.id.rep_first_search_page);
        this.searchPage = advanceReportSearch;
        // The child is handed to its own setter with itself as the argument.
        advanceReportSearch.setAdvanceReportSearch(advanceReportSearch);
        // Each inflation resets the shared static saveState and writes an empty "department"
        // string through SPConfig, so a newly built page starts from cleared values.
        ResearchReportSearchPage.saveState = null;
        this.inputMethodManager = SimpleInputMethodManager.getInstance(getContext());
        SPConfig.writeString(getContext(), "sp_research_report_department", "department", "");
    }

    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void lock() {
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The child is brought to the foreground before the soft keyboard is hidden.
        this.searchPage.onForeground();
        hideKeyboard();
    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
        Map map;
        String searchKey;
        if (PatchProxy.proxy(new Object[]{eQParam}, this, changeQuickRedirect, false, 29235, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        new HashMap();
        // A null parameter or a null value is ignored, so no setter is called.
        if (eQParam == null || eQParam.getValue() == null) {
            return;
        }
        int node = 0;
        // Each value type picks one setter and casts getValue() to what it expects: 140 a List,
        // 141 an Integer, 143, 144 and 145 a String, 142 a Map and 265 a JSON string; any other
        // type is ignored.
        if (eQParam.getValueType() == 140) {
            this.searchPage.setHyData((List) eQParam.getValue());
        } else if (eQParam.getValueType() == 141) {
            this.searchPage.setPageData((Integer) eQParam.getValue());
        } else if (eQParam.getValueType() == 143) {
            String researcher = (String) eQParam.getValue();
            this.searchPage.setResearcherData(researcher);
        } else if (eQParam.getValueType() == 144) {
            String code = (String) eQParam.getValue();
            this.searchPage.setCodeData(code);
        } else if (eQParam.getValueType() == 145) {
            String researchDepart = (String) eQParam.getValue();
            this.searchPage.setResearchDepartData(researchDepart);
        } else if (eQParam.getValueType() == 142) {
            // The map must hold an Integer under "type". whichLabel sets node: "3" gives 3, while
            // an empty, absent or non-numeric label such as "x" leaves node at 0, since the
            // exception is only printed.
            Map map2 = (Map) eQParam.getValue();
            int parseInt = (Integer) map2.get("type");
            String whichLabel = (String) map2.get("whichLabel");
            if (!TextUtils.isEmpty(whichLabel)) {
                try {
                    node = Integer.valueOf(whichLabel).intValue();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            this.searchPage.setCurrentSearchItem(parseInt);
            // The parsed node is written back into the caller's own map before the whole map goes
            // to setOtherParam.
            map2.put("node", Integer.valueOf(node));
            this.searchPage.setOtherParam(map2);
        } else if (eQParam.getValueType() == 265) {
            // Gson parses the string into a Map; {"searchKey":"abc"} calls
            // parseSearchReport("abc"), while a missing or empty searchKey starts no search.
            map = (Map) HexinUtils.getGson().fromJson((String) eQParam.getValue(), Map.class);
            if (map.containsKey("searchKey")) {
                searchKey = (String) map.get("searchKey");
            } else {
                searchKey = "";
            }
            if (!TextUtils.isEmpty(searchKey)) {
                this.searchPage.parseSearchReport(searchKey);
            }
        }
    }

    @Override
    public void unlock() {
    }
}
