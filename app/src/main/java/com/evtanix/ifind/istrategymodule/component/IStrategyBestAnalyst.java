/*
 * Shows a ranked list of analysts on the shared paged-list base, with the server query carrying a
 * sort field and order picked from a sort button in the title bar. Picking a sort stores the
 * field, order and button position, starts a reload and keeps the returned request index. If that
 * request succeeds, the choice is copied into the saved fields; if it fails, the saved choice is
 * restored and the button reselected. Runtime parameters can switch on a left title with two back
 * actions, and onForeground switches it off again, so a title struct built after that gets no left
 * view.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;

import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlView;
import com.evtanix.hexinuilib.component.hexinview.view.view.ProtocolPullToRefreshListView;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.view.CommonSortButton;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;

import java.util.HashMap;

/**
 * 优秀分析师排行
 */
public class IStrategyBestAnalyst extends IStrategyFirstPageJumpCommonList {
    
    /**
     * Delegates with null attributes, so only the layout defaults apply.
     */
    public IStrategyBestAnalyst(Context context) {
        this(context, null);
    }
    
    public IStrategyBestAnalyst(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Inflated once by getTitleRightView; pendingRequestIndex changes only inside this button's
     * listener, so requestFailed never reaches it before it exists.
     */
    private CommonSortButtonAnalystsAndInstitution sortButton;

    /**
     * Set together with needLeftTitle whenever runtime parameters mark a jump from ifind.
     */
    private boolean jumpedFromIfind = false;

    private boolean needLeftTitle = false;

    /**
     * Current sort, sent in every request URL; "1" is the starting order and 3 the starting button
     * position.
     */
    private String sortField = "totalrate";

    private String sortOrder = "1";

    private int sortPosition = 3;

    /**
     * Last sort whose tracked request succeeded; requestFailed copies these back into the current
     * sort.
     */
    private String savedSortField = "totalrate";

    private String savedSortOrder = "1";

    private int savedSortPosition = 3;

    /** 排序变更后发起的请求序号 */
    private int pendingRequestIndex = -1;

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    @Override
    public HexinCtrlView getHexinListView() {

        // View type 6 is mapped to the analyst item layout before the list view is taken out of
        // the control view.
        HexinCtrlView ctrlView = (HexinCtrlView) findViewById(R.id.analysts_hexinListView);
        ctrlView.inflateViewType(6,
                R.layout.istrategy_professional_analysts_item);
        listView = (ProtocolPullToRefreshListView) ctrlView.getHexinView();
        // Only pulling at the end of the list triggers loading, which serves paging rather than
        // pull-to-refresh at the top.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.getRefreshableView().setDividerHeight(1);
        listView.getRefreshableView().setSelector(R.drawable.transparent);
        listView.getRefreshableView().setFooterDividersEnabled(false);
        RefreshLoadingLayoutUtil.initLoadingLayout(listView);
        return ctrlView;
    }

    @Override
    public TextView getNumTextView() {
        TextView analystsTotal = (TextView) findViewById(R.id.analysts_total);
        return analystsTotal;
    }

    private TextView leftTextView;

    @Override
    public String getRequestUrl() {

        String pageUrl = PublicInterface.getPageUrl("istrategy_best_analysts");
        // Only the first two placeholders are filled, and "%s" is written back into the third, so
        // the result still holds one slot; e.g. a=%s&b=%s&c=%s becomes a=totalrate&b=1&c=%s.
        String requestUrl = String.format(pageUrl, sortField, sortOrder, "%s");
        return requestUrl;
    }

    /**
     * 通过页面参数传入的 tab 类型
     */
    private String gotoToTabType = null;


    public String getGotoToTabType() {
        return gotoToTabType;
    }


    @Override
    public TitleBarStruct getTitleStruct() {
        // The base may return no struct, so a new one is made; both side views are set again on
        // every call.
        TitleBarStruct titleStruct = super.getTitleStruct();
        if (titleStruct == null) {
            titleStruct = new TitleBarStruct();
        }
        titleStruct.setLeftView(getTitleLeftView());
        titleStruct.setRightView(getTitleRightView());
        return titleStruct;
    }

    @Override
    public void onForeground() {
        super.onForeground();
        needLeftTitle = false;
    }

    /**
     * Each call with the flag on inflates a new view and replaces leftTextView; with the flag off
     * the title has no left view.
     */
    public View getTitleLeftView() {
        if (needLeftTitle) {
            View view = LinearLayout.inflate(getContext(),
                    R.layout.strategy_detail_left_title, null);
            leftTextView = (TextView) view.findViewById(R.id.leftTv);
            ImageView leftImg = (ImageView) view.findViewById(R.id.leftImg);
            // The image steps back one page, while the text below returns to the default page.
            leftImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                   
                        PublicInterface.goBack();
                    
                }
            });
            leftTextView.setVisibility(View.VISIBLE);
            leftTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    PublicInterface.goBackToDefault();

                }
            });

            return view;
        } else {
            return null;
        }
    }

    public View getTitleRightView() {
        // Built only once so its listener, selection and black view survive repeated title
        // rebuilds.
        if (sortButton == null) {
            sortButton = (CommonSortButtonAnalystsAndInstitution) LinearLayout.inflate(getContext(),
                    R.layout.istrategy_common_sort_button_analyst_institution, null);

            // The black view comes from this list's own layout and is handed to the button.
            View blackView = findViewById(R.id.view_black);
            sortButton.setBlackView(blackView);

            CommonSortButton.OnSortChangedListener listener = new CommonSortButton.OnSortChangedListener() {

                @Override
                public void onSortChanged(int index, String sortIndex, String sortOrder,
                                          String totalRate) {
                    IStrategyBestAnalyst.this.sortField = sortIndex;
                    IStrategyBestAnalyst.this.sortOrder = sortOrder;
                    IStrategyBestAnalyst.this.sortPosition = index;

                    // A newer sort choice overwrites this index, so only the latest reload's
                    // outcome updates or restores the saved sort.
                    pendingRequestIndex = reLoadData();

                    // The button's label picks the behavior event to report; any other label
                    // reports nothing here.
                    if ("日收益".equals(totalRate)) {
                        PublicInterface.reportBehavior("af_fxspx_d");

                    } else if ("周收益".equals(totalRate)) {
                        PublicInterface.reportBehavior("af_fxspx_w");
                    } else if ("月收益".equals(totalRate)) {
                        PublicInterface.reportBehavior("af_fxspx_m");
                    }  else if ("总收益".equals(totalRate)) {
                        PublicInterface.reportBehavior("af_fxspx_t");
                    }

                }
            };
            sortButton.setOnSortChangedListener(listener);
            sortButton.setMaiDian("af_fxspx");
        }

        return sortButton;
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        super.parseRuntimeParam(eqParam);
        // A HashMap value whose jumpFrom is "ifind" turns on the left title.
        if ( eqParam.getValue() != null
                && (eqParam.getValue() instanceof HashMap)) {
            HashMap hashMap = (HashMap) eqParam.getValue();
            String jumpFrom = (String) hashMap.get("jumpFrom");
            if ("ifind".equals(jumpFrom)) {
                needLeftTitle = true;
                jumpedFromIfind = true;
            }
        }
        // Value type 171 turns on the left title whatever the value is, and a String value is kept
        // as the tab type returned by getGotoToTabType.
        if(eqParam.getValueType() == 171){
            needLeftTitle = true;
            jumpedFromIfind = true;
            Object value = eqParam.getValue();

            if (value != null && value instanceof String) {
                gotoToTabType = (String) value;
                if ("0".equals(gotoToTabType)) {

                } else if ("1".equals(gotoToTabType)) {
                    
                } else {

                }

            }
            
            
        }
    }
    
    @Override
    public void requestFailed(int transId) {
        super.requestFailed(transId);
        // Only the tracked sort request rolls back. For example, with saved totalrate, "1", 3 and
        // a failed request for position 0, the fields return to totalrate, "1", 3 and the button
        // reselects 3.
        if (pendingRequestIndex == transId) {
            sortField = savedSortField;
            sortOrder = savedSortOrder;
            sortPosition = savedSortPosition;
            sortButton.setSelection(sortPosition);
        }
    }

    @Override
    public void requestSuccess(int transId) {
        super.requestSuccess(transId);
        // Commits the sort that produced the data now shown, so a later failure rolls back to it.
        if (pendingRequestIndex == transId) {
            savedSortField = sortField;
            savedSortOrder = sortOrder;
            savedSortPosition = sortPosition;
        }
    }
}
