/*
 * Shows a draggable table of margin-trading liabilities and repayments, whose request and menu
 * depend on a mode read from TradeProxy each time the view comes to the foreground.
 * applyModeConfig turns that mode into a function id, a request template and a page type. It then
 * loads the pop-menu arrays for modes 2868 and 2870, or shows the time chooser for modes 2869 and
 * 2871. Time choices return through parseRuntimeParam, and request() formats the final string from
 * the mode, the preset-or-custom flag and the dates. onFinishInflate must run before any
 * foreground call, because applyModeConfig and initTheme use the views it looks up. Each method
 * first offers the call to PatchProxy and, if it reports isSupported, returns that result instead
 * of running its own body.
 */
package com.evtanix.ifind.weituo.rzrq;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.apply.model.DateModel;
import com.evtanix.ifind.weituo.rzrq.view.RZRQTimeSetView;
import com.evtanix.ifind.weituo.view.CommonRefreshClickHandler;
import com.evtanix.ifind.weituo.view.RefreshButtonContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 融资融券负债和还款列表
 */
public class RZRQLiabilityRepayList extends WeiTuoColumnDragableTable implements View.OnClickListener, ComponentContainer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The two templates differ only in ctrlvalue_2 (0 here, 1 in the next one). request() fills
     * %1$s and %2$s with the start and end dates after RZRQDateUtil.normalizeDateString. Modes
     * 2868 and 2870 use the 0 template; modes 2869 and 2871 use the 1 template.
     */
    private static final String requestTemplateFlagOff = "reqctrl=5113\nctrlcount=3\nctrlid_0=36633\nctrlvalue_0=%1$s\nctrlid_1=36634\nctrlvalue_1=%2$s\nctrlid_2=36647\nctrlvalue_2=0";
    private static final String requestTemplateFlagOn = "reqctrl=5113\nctrlcount=3\nctrlid_0=36633\nctrlvalue_0=%1$s\nctrlid_1=36634\nctrlvalue_1=%2$s\nctrlid_2=36647\nctrlvalue_2=1";

    /**
     * Used by request() for modes 2869 and 2871 when a preset range is active. Its one placeholder
     * takes timeSetMode as an integer, so timeSetMode 1 yields ctrlvalue_0=1.
     */
    private static final String multipleIndexRequestTemplate = "reqtype=262144\nctrlcount=1\nctrlid_0=36916\nctrlvalue_0=%1$s";

    /**
     * 融资融券-负债和还款-主界面-动态菜单
     */
    private static final String[] repayTypeLabels = new String[]{
            "直接还款",
            "卖券还款",
            "看行情"
    };
    /**
     * This and the arrays down to repayTypeExtraValues are index-aligned with repayTypeLabels, one
     * menu entry per index. For example, index 1 pairs 卖券还款 with action 2897, sub-frame 2844, its
     * stat key and extra key rzrq_multiple_index with value 2. initPopViewData hands all of them
     * to the base-class button fields, so their lengths must stay equal.
     */
    private static final int[] repayTypeFunctionIds = new int[]{
            2847,
            2897,
            5233
    };
    private static final int[] repayTypeParamIds = new int[]{
            0,
            2844,
            0
    };
    private static final String[] repayTypeStatKeys = new String[]{
            "hexintj_zhijiehuankuan",
            "hexintj_maiquanhuankuan",
            ""
    };
    private static final String[] repayTypeExtraKeys = new String[]{
            "",
            "rzrq_multiple_index",
            ""
    };
    private static final Object[] repayTypeExtraValues = new Object[]{
            null,
            2,
            null
    };
    /**
     * 还券的动态菜单文字
     */
    private static final String[] repayTypeLabelsAlt = new String[]{
            "直接还券",
            "买券还券",
            "看行情",
    };
    /**
     * Menu for mode 2870, aligned with repayTypeLabelsAlt. Compared with the primary menu, it
     * differs in the labels, the first action id (2851), the second sub-frame id (2843) and the
     * stat keys.
     */
    private static final int[] repayTypeFunctionIdsAlt = new int[]{
            2851,
            2897,
            5233
    };
    private static final int[] repayTypeParamIdsAlt = new int[]{
            0,
            2843,
            0
    }
            ;
    private static final String[] repayTypeStatKeysAlt = new String[]{
            "hexintj_zhijiehuanquan",
            "hexintj_maiquanhuanquan",
            ""
    };

    private static final String[] repayTypeExtraKeysAlt = new String[]{
            "",
            "rzrq_multiple_index",
            ""
    };

    private static final Object[] repayTypeExtraValuesAlt = new Object[]{
            null,
            2,
            null
    };

    /**
     * Shared by both menus and set as buttonGoBackFlags. Only the third entry, 看行情, is true.
     */
    private static final boolean[] repayTypeFlags = new boolean[]{
            false,
            false,
            true
    };

    /**
     * The four views are looked up in onFinishInflate and stay null before it runs.
     */
    private LinearLayout timeChoiceLayout;
    private RZRQTimeSetView timeSetView;
    private View emptyLayout;
    private ImageView emptyIcon;

    /**
     * Overwritten from TradeProxy.getIntEvent8 on every foreground. If the value matches none of
     * 2868 to 2871, the other request fields keep their previous values.
     */
    private int repayMode = 2868;
    private int requestFunctionId = 1975;
    private String requestParams = requestTemplateFlagOff;
    /**
     * startDate and endDate are set only when a DateModel arrives in parseRuntimeParam; until then
     * they stay null.
     */
    private String startDate;
    private String endDate;
    /**
     * Holds either the preset-range integer returned by the time view or 3 for a custom date
     * range.
     */
    private int timeSetMode = 1;
    /**
     * True after a preset range is chosen, false after a custom DateModel. request() uses it to
     * pick between the date template and the multiple-index template.
     */
    private boolean usePresetRange = true;

    /**
     * Both constructors replace the inherited requiredDataIds with the single id 2102.
     */
    public RZRQLiabilityRepayList(Context context, AttributeSet attrs) {
        super(context, attrs);
        requiredDataIds.clear();
        requiredDataIds.add(2102);
    }

    public RZRQLiabilityRepayList(Context context) {
        super(context);
        requiredDataIds.clear();
        requiredDataIds.add(2102);
    }

    /**
     * Creates the handler lazily and reuses it, so every title bar built by getTitleStruct shares
     * one instance. A refresh click re-runs request().
     */
    private CommonRefreshClickHandler getCommonRefreshClickHandler() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97198, new Class[0], CommonRefreshClickHandler.class);
        if (proxyResult.isSupported) {
            return (CommonRefreshClickHandler) proxyResult.result;
        }
        if (refreshClickHandler == null) {
            refreshClickHandler = new CommonRefreshClickHandler(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 97199, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RZRQLiabilityRepayList.this.request();
                }
            }) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean isRefreshEnabled() {
                    PatchProxyResult proxyResult2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97200, new Class[0], Boolean.TYPE);
                    if (proxyResult2.isSupported) {
                        return ((Boolean) proxyResult2.result).booleanValue();
                    }
                    // Refresh stays enabled once a reply has arrived, even if the base handler
                    // would disable it. request() clears hasReceivedData before each send.
                    return RZRQLiabilityRepayList.this.hasReceivedData || super.isRefreshEnabled();
                }
            };
        }
        return refreshClickHandler;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void initProperty() {

    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    /**
     * Returns false, so no menu item is consumed here.
     */
    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    /**
     * Example: mode 2869 selects function 1975, the ctrlvalue_2=1 template and pageType 8, and
     * shows the time chooser. Modes 2868 and 2870 instead get pageType 9 and load their pop-menu
     * arrays. timeChoiceLayout must already exist, so this relies on onFinishInflate having run.
     */
    private void applyModeConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int mode = TradeProxy.getIntEvent8();
        this.repayMode = mode;
        if (mode == 2868) {
            this.requestFunctionId = 1975;
            this.requestParams = requestTemplateFlagOff;
            this.pageType = 9;
            initPopViewData();
        } else if (this.repayMode == 2869) {
            this.requestFunctionId = 1975;
            this.requestParams = requestTemplateFlagOn;
            this.pageType = 8;
            this.timeChoiceLayout.setVisibility(View.VISIBLE);
        } else if (this.repayMode == 2870) {
            this.requestFunctionId = 1978;
            this.requestParams = requestTemplateFlagOff;
            this.pageType = 9;
            initPopViewData();
        } else if (this.repayMode == 2871) {
            this.requestFunctionId = 1978;
            this.requestParams = requestTemplateFlagOn;
            this.pageType = 8;
            this.timeChoiceLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public AbsColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97191, new Class[0], AbsColumnDragableTable.BaseDataCollect.class);
        if (proxyResult.isSupported) {
            return (AbsColumnDragableTable.BaseDataCollect) proxyResult.result;
        }
        // Header sorting is turned off. The descriptor reads requestFunctionId, repayMode and
        // pageType, so it reflects whatever applyModeConfig last set.
        setHeaderSortAble(false);
        return new AbsColumnDragableTable.BaseDataCollect(-1, this.requestFunctionId, this.repayMode, this.pageType, null, null, null);
    }

    @Override
    public TitleLabelListStruct onPopClick(int position, int listPosition, int subFrameId) {
        return null;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.timeChoiceLayout = (LinearLayout) findViewById(R.id.time_choice_layout);
        // The view is inflated without being attached and then added explicitly. Its click
        // listener is this class, whose onClick opens the time-setting frame.
        this.timeSetView = (RZRQTimeSetView) LayoutInflater.from(getContext()).inflate(R.layout.rzrq_view_time_set, this.timeChoiceLayout, false);
        this.timeChoiceLayout.addView(this.timeSetView);
        this.timeSetView.setOnClickListener(this);
        this.emptyLayout = findViewById(R.id.empty_layout);
        this.emptyIcon = (ImageView) findViewById(R.id.empty_icon);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 97189, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == this.timeSetView) {
            // Opens frame 2878 with the current mode and timeSetMode. The start and end dates are
            // added only in custom mode 3.
            EQAction eQGotoFrameAction = new EQGotoFrameAction(1, 2878);
            HistoryQueryParamModel historyQueryParamModel = new HistoryQueryParamModel(this.repayMode, this.timeSetMode);
            if (this.timeSetMode == 3) {
                historyQueryParamModel.setTimeRange(this.startDate, this.endDate);
            }
            eQGotoFrameAction.setParam(new EQParam(5, historyQueryParamModel));
            TradeProxy.runOnMainThread(eQGotoFrameAction);
        }
    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
        // Null parameters and any value type other than 95 are ignored.
        if (PatchProxy.proxy(new Object[]{eQParam}, this, changeQuickRedirect, false, 97190, new Class[]{EQParam.class}, Void.TYPE).isSupported || eQParam == null || eQParam.getValueType() != 95) {
            return;
        }
        // The time view returns an Integer for a preset range or a DateModel for a custom range.
        // Any other result leaves the state unchanged.
        Object handleParam = this.timeSetView.handleParam(eQParam);
        if (handleParam instanceof Integer) {
            this.timeSetMode = ((Integer) handleParam).intValue();
            this.usePresetRange = true;
        } else if (handleParam instanceof DateModel) {
            this.timeSetMode = 3;
            DateModel dateModel = (DateModel) handleParam;
            this.endDate = dateModel.getEndDisplay();
            this.startDate = dateModel.getStartDisplay();
            this.usePresetRange = false;
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The mode configuration runs before the superclass foreground handling, so the superclass
        // sees the updated function id, params and page type.
        applyModeConfig();
        super.onForeground();
        initTheme();
    }

    @Override
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initTheme();
        LinearLayout linearLayout = this.timeChoiceLayout;
        // A visibility of 0 is View.VISIBLE, so the time view is themed only when its layout is
        // shown, as in modes 2869 and 2871.
        if (linearLayout != null && linearLayout.getVisibility() == 0) {
            this.timeSetView.initTheme();
        }
        this.emptyIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_no_data_imge));
    }

    @Override
    public String createRequestStr(int startRow, int rowcount, String requestInfo, boolean isDefault) {
        // Returns null because request() below builds and sends the request string itself.
        return null;
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The date template is used when a custom range is chosen or the mode is 2868 or 2870.
        // Otherwise the multiple-index template is used. Example: mode 2869 with a preset range
        // and timeSetMode 1 sends reqtype=262144 with ctrlvalue_0=1, while mode 2871 with a custom
        // range sends the ctrlvalue_2=1 template filled with both dates. The result is stored back
        // into requestParams.
        if (!this.usePresetRange || this.repayMode == 2868 || this.repayMode == 2870) {
            this.requestParams = String.format(this.requestParams, RZRQDateUtil.normalizeDateString(this.startDate), RZRQDateUtil.normalizeDateString(this.endDate));
        } else {
            this.requestParams = String.format(multipleIndexRequestTemplate, Integer.valueOf(this.timeSetMode));
        }
        // Clearing this flag makes refresh fall back to the base handler's rule until a new reply
        // arrives.
        this.hasReceivedData = false;
        TradeProxy.sendSimpleRequest(this.repayMode, this.requestFunctionId, getInstanceId(), this.requestParams);
    }

    @Override
    public String getNoDataTipStr() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97195, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getResources().getString(R.string.rzrq_no_fuzhai);
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97197, new Class[0], TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        // The refresh image is square, using titlebar_left_height for both width and height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.titlebar_left_height), getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        View createTitleBarImageWithParams = HxViewUtil.createTitleBarImageWithParams(getContext(), R.drawable.trade_refresh_img, layoutParams);
        // The refresh handler is attached only if the image view was created. Otherwise the title
        // bar has no right view.
        if (createTitleBarImageWithParams != null) {
            RefreshButtonContainer.attach(createTitleBarImageWithParams, getCommonRefreshClickHandler());
            titleBarStruct.setRightView(createTitleBarImageWithParams);
        }
        return titleBarStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public void setContentViewVisible(boolean showNodata, String tipsStr) {
        // The boolean is boxed as a Byte, 1 or 0, to match the Boolean.TYPE signature passed to
        // PatchProxy.
        if (PatchProxy.proxy(new Object[]{new Byte(showNodata ? (byte) 1 : (byte) 0), tipsStr}, this, changeQuickRedirect, false, 97196, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The empty layout is shown or hidden to match showNodata before the superclass applies
        // its own handling of the same flag and tip.
        if (this.emptyIcon != null) {
            if (showNodata) {
                this.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                this.emptyLayout.setVisibility(View.GONE);
            }
        }
        super.setContentViewVisible(showNodata, tipsStr);
    }

    @Override
    public void initPopViewData() {
        // Mode 2868 loads the repayment menu and 2870 the alternate menu. Any other mode leaves
        // the button fields as they were.
        int i = this.repayMode;
        if (i == 2868) {
            this.buttonTexts = repayTypeLabels;
            this.buttonActionIds = repayTypeFunctionIds;
            this.buttonSubFrameIds = repayTypeParamIds;
            this.buttonTags = repayTypeStatKeys;
            this.buttonGoBackFlags = repayTypeFlags;
            this.extraKeys = repayTypeExtraKeys;
            this.extraValues = repayTypeExtraValues;
            return;
        }
        if (i == 2870) {
            this.buttonTexts = repayTypeLabelsAlt;
            this.buttonActionIds = repayTypeFunctionIdsAlt;
            this.buttonSubFrameIds = repayTypeParamIdsAlt;
            this.buttonTags = repayTypeStatKeysAlt;
            this.buttonGoBackFlags = repayTypeFlags;
            this.extraKeys = repayTypeExtraKeysAlt;
            this.extraValues = repayTypeExtraValuesAlt;
        }
    }
}
