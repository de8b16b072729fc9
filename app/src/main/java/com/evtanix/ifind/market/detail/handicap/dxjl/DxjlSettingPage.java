/*
 * Settings page for the dxjl panel, with a top-mode switch and one on/off row per data id from the
 * current IDxjlSettingManager, grouped under tab titles. parseRuntimeParam picks the manager and
 * tab mode from the stock's market. onFinishInflate binds views, and onForeground rebuilds rows
 * and titles, then applies theme colours. A row toggle, onRemove and onComponentContainerRemove
 * each run reportAndSaveSettings, which rescans the rows, persists top mode and any changed opened
 * ids, and sends a CBAS event. Whenever PatchProxy reports a call as supported, the guarded method
 * returns at once or returns the proxied result.
 */
package com.evtanix.ifind.market.detail.handicap.dxjl;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.component.fenshitab.dxjl.setting.ShortTermElfManagerFactory;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.tabconfig.RedTipTextView;
import com.evtanix.hexinuilib.widget.textview.ThemeDrawableTextView;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.handicap.dxjl.interfaces.IDxjlSettingManager;
import com.evtanix.ifind.market.detail.handicap.dxjl.model.DxjlSettingModel;
import com.evtanix.ifind.market.detail.handicap.dxjl.util.DxjlSettingManagerFactory;
import com.evtanix.ifind.market.detail.handicap.dxjl.view.DxjlItemView;
import com.evtanix.ifind.market.detail.handicap.dxjl.view.DxjlItemViewWithText;
import com.evtanix.ifind.market.detail.handicap.util.DxjlSettingUtil;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class DxjlSettingPage extends LinearLayout implements Component, ComponentContainer, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Size of the first row group: in ordinary mode the sixth row (index 5) ends the order-monitor
     * group, and the deal-monitor title goes right after it.
     */
    private static final int SPLIT_POSITION = 6;
    private static final int MODE_ORDINARY = 0;//普通模式，成交监控，委托监控
    private static final int MODE_HK = 1;//港股模式
    private static final int MODE_US = 2;//美股模式

    public DxjlSettingPage(Context context) {
        super(context);
    }

    public DxjlSettingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    protected LinearLayout settingContainer;
    private DxjlItemViewWithText topModeItem;
    /**
     * Supplies the row data ids and their saved opened state, and is where changes are written; it
     * starts as the ordinary manager and parseRuntimeParam replaces it per market.
     */
    private IDxjlSettingManager settingManager = DxjlSettingManagerFactory.getInstance();
    private View bottomLayout;
    private RedTipTextView bottomTextLeft;
    /**
     * Chooses which titles refreshSettingList adds; only parseRuntimeParam changes it, so it stays
     * ordinary if that is never called.
     */
    private int tabMode = MODE_ORDINARY;

    /**
     * Opens the frame described by the EQGotoFrameAction through AppProvider; reached only from
     * onClick.
     */
    private void openDetailFrame() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73728, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EQGotoFrameAction eqGotoFrameAction = new EQGotoFrameAction(1, 11126);
        AppProvider.instance.startPage(getContext(), eqGotoFrameAction);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73718, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must run after inflation, because every view is looked up by id in this page's own
        // hierarchy; initTheme and reportAndSaveSettings use these fields without null checks.
        topModeItem = (DxjlItemViewWithText) findViewById(R.id.dxjl_topmode_item);
        bottomLayout = findViewById(R.id.bottom_layout);
        bottomLayout.setOnClickListener(this);
        settingContainer = (LinearLayout) findViewById(R.id.settingitemcontainer);
        bottomTextLeft = (RedTipTextView) findViewById(R.id.bottom_txt_left);
        bottomTextLeft.setDrawMid(true);
        // A true result from isShowDetailRed hides the red tip; onClick sets that flag and hides
        // the tip straight away.
        boolean hasClickedAITip = DxjlSettingUtil.isShowDetailRed();
        bottomTextLeft.setRedTipVisibility(hasClickedAITip ? GONE : VISIBLE);

        boolean isTopMode = DxjlSettingUtil.isTopMode();
        Resources resources = getResources();
        String string = resources.getString(R.string.dxjl_topmode);
        // The top-mode row is not a data-id row: it uses -1 as its id, is never level 2, and
        // starts from the saved top-mode flag, and reportAndSaveSettings reads its switch directly
        // instead of through the row scan.
        DxjlSettingModel topModeSettingModel = new DxjlSettingModel(string, false, isTopMode, -1);
        topModeSettingModel.setShowBottomLine(false);
        topModeItem.initData(topModeSettingModel);
        topModeItem.findViewById(R.id.line).setVisibility(View.GONE);
    }

    /**
     * 刷新设置项(不包括最上方的tab成交监控和委托监控的title)
     */
    private void refreshSettingItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each default data id becomes one model whose switch starts open when the id is in the
        // saved opened list.
        List<Integer> openedDataIds = getDxjlSettingOpendDataId();
        int[] dataids = getDxjlSettingDataids();
        List<DxjlSettingModel> models = new ArrayList();
        for (int i = 0; i < dataids.length; i++) {
            int customDataId = dataids[i];
            boolean isOpen = openedDataIds.contains(customDataId);
            String name = DxjlSettingUtil.getLabel(customDataId);
            boolean isLevel2 = isLevel2DataId(customDataId);
            DxjlSettingModel dxjlSettingModel = new DxjlSettingModel(name, isLevel2, isOpen, customDataId);
            // Hides the divider under the last row of each group: with 10 ids, rows 5
            // (SPLIT_POSITION - 1) and 9 lose their bottom line.
            if (i == SPLIT_POSITION - 1 || i == dataids.length - 1) {
                dxjlSettingModel.setShowBottomLine(false);
            }
            models.add(dxjlSettingModel);
        }
        //初始化视图，根据数据保持开关状态
        settingContainer.removeAllViews();
        // removeAllViews has already cleared old rows and old tab titles, so repeated foregrounds
        // do not stack duplicates; rows are inflated without a parent, so layout params with the
        // fixed DP_44 height are passed to addView.
        LayoutInflater from = LayoutInflater.from(getContext());
        int height = getResources().getDimensionPixelSize(R.dimen.DP_44);
        for (DxjlSettingModel dxjlSettingModel : models) {
            DxjlItemView itemView = (DxjlItemView) from.inflate(R.layout.view_dxjl_setting_item, null);
            itemView.initData(dxjlSettingModel);
            itemView.setOnButtonChangeListener(new DxjlItemView.OnButtonChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStateChanged(Boolean open) {
                    if (PatchProxy.proxy(new Object[]{open}, this, changeQuickRedirect, false, 73734, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // One toggle triggers a rescan and save of all rows, not just the changed one.
                    reportAndSaveSettings();
                }
            });
            settingContainer.addView(itemView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
    }

    /**
     * 添加普通模式（成交监控，委托监控）的tab标题的视图
     */
    private void addOrdinaryTabTitles() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73721, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater from = LayoutInflater.from(getContext());
        // Both titles are plain text views, so the instanceof check in reportAndSaveSettings skips
        // them.
        ThemeDrawableTextView dealMonitorTitleView = (ThemeDrawableTextView) from.inflate(R.layout.tab_dxjl_title, null);
        //成交监控的标题，位于第7行
        dealMonitorTitleView.setText("成交监控");
        dealMonitorTitleView.setTextColor(ThemeManager.getSkinColor(getContext(), R.color.common_main_text_color));

        ThemeDrawableTextView orderMonitorTitleView = (ThemeDrawableTextView) from.inflate(R.layout.tab_dxjl_title, null);
        //委托监控的标题，位于第一行
        orderMonitorTitleView.setText("委托监控");
        orderMonitorTitleView.setTextColor(ThemeManager.getSkinColor(getContext(), R.color.common_main_text_color));

        //委托监控位于首行，成交监控插入在第7行(第6个条目之后)
        settingContainer.addView(orderMonitorTitleView, 0);
        // Order matters: the first title inserted at 0 shifts item rows 0-5 to indices 1-6, so
        // index 7 (SPLIT_POSITION + 1) lands right after the sixth item; this needs at least six
        // item rows, or index 7 exceeds the child count.
        settingContainer.addView(dealMonitorTitleView, SPLIT_POSITION + 1);
    }

    /**
     * 添加港股、美股模式的设置项的标题
     */
    private void addSingleTabTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // HK and US modes get one title at index 0 above all rows, with no split after the sixth
        // row.
        LayoutInflater from = LayoutInflater.from(getContext());
        ThemeDrawableTextView titleView = (ThemeDrawableTextView) from.inflate(R.layout.tab_dxjl_title, null);
        titleView.setText("成交监控");
        titleView.setTextColor(ThemeManager.getSkinColor(getContext(), R.color.common_main_text_color));
        settingContainer.addView(titleView, 0);
    }

    /**
     * 刷新设置项列表，包含每个条目及其tab标题
     */
    private void refreshSettingList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73717, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Titles are inserted after the rows because their insert indices count the rows already
        // in the container.
        refreshSettingItems();
        switch (tabMode) {
            case MODE_ORDINARY:
                addOrdinaryTabTitles();
                break;
            case MODE_HK:
            case MODE_US:
                //港股、美股模式只有成交监控的标题
                addSingleTabTitle();
                break;
        }
    }

    /**
     * Reads live switch states rather than the original models, collects every opened id, and
     * saves that list only when some row differs from the stored one; top mode is saved on every
     * call.
     */
    private void reportAndSaveSettings() {
        // Set to 1 when any row's switch differs from the state currently saved; only then are
        // the opened ids written back.
        int needToRefresh = 0;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73727, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int count = settingContainer.getChildCount();
        List<Integer> savedOpenedDataIds = getDxjlSettingOpendDataId();
        List<Integer> allOpenedDataIds = new ArrayList();
        // With top mode on and opened rows whose stat names are A and B, this becomes
        // fenshi_pankou_dxjl_set.top^A^B once the trailing '^' is removed.
        StringBuffer cbasValues = new StringBuffer("fenshi_pankou_dxjl_set");
        boolean topMode = topModeItem.isOpened();
        DxjlSettingUtil.setTopMode(topMode);
        cbasValues.append(".");
        if (topMode) {
            cbasValues.append("top");
            cbasValues.append('^');
        } else {
            cbasValues.append("bottom");
            cbasValues.append('^');
        }
        // Title views fail the instanceof check, and a row without a model contributes nothing.
        for (int i = 0; i < count; i++) {
            View view = settingContainer.getChildAt(i);
            if (view instanceof DxjlItemView) {
                DxjlItemView settingView = (DxjlItemView) view;
                boolean isOpen = settingView.isOpened();
                DxjlSettingModel dxjlSettingModel = settingView.getDxjlSettingModel();
                if (dxjlSettingModel == null) {
                    continue;
                }
                if (isOpen) {
                    allOpenedDataIds.add(dxjlSettingModel.getCustomDataId());
                    cbasValues.append(DxjlSettingUtil.getStatName(dxjlSettingModel.getCustomDataId()));
                    cbasValues.append('^');
                }
                //if some open status was changed, we should save dxjl settings
                if (savedOpenedDataIds.contains(dxjlSettingModel.getCustomDataId()) != isOpen) {
                    // Example: stored opened ids {3} with row 3 now off gives true != false, so
                    // the whole current opened list is written back.
                    needToRefresh = 1;
                }
            }
        }
        // When nothing changed, the stored list is left untouched.
        if (needToRefresh != 0) {
            saveDxjlSettingOpenedDataIdToLocal(allOpenedDataIds);
        }
        if (cbasValues.length() > 0) {
            // Drops the trailing '^'; the string always holds at least the base name, so the
            // length check always passes.
            cbasValues.deleteCharAt(cbasValues.length() - 1);
            CBASUtil.sendCbas(cbasValues.toString());
        }
    }

    public int[] getDxjlSettingDataids() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73724, new Class[0], int[].class);
        // The manager's default ids decide which rows exist and in what order.
        return proxy.isSupported ? (int[]) proxy.result : settingManager.getDefaultDataIds();
    }

    public List<Integer> getDxjlSettingOpendDataId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73725, new Class[0], List.class);
        // Ids stored as opened; they set each row's starting switch and are compared with live
        // switches when saving.
        return proxy.isSupported ? (List<Integer>) proxy.result : settingManager.getOpenedDataIds();
    }

    /**
     * Needs initViews to have run, since it colours topModeItem, bottomLayout and bottomTextLeft;
     * onForeground calls it after each rebuild.
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73719, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(ThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        topModeItem.initTheme();
        bottomLayout.setBackgroundColor(ThemeManager.getSkinColor(getContext(), R.color.common_content_bg));
        bottomTextLeft.setTextColor(ThemeManager.getSkinColor(getContext(), R.color.common_main_text_color));
    }

    /**
     * Returns the manager's isOpened answer for the id, and that answer becomes the level-2 flag
     * of each row model.
     */
    public boolean isLevel2DataId(int dataid) {
        Boolean valueOf;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(dataid)}, this, changeQuickRedirect, false, 73723, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            valueOf = (Boolean) proxy.result;
        } else {
            valueOf = Boolean.valueOf(settingManager.isOpened(dataid));
        }
        return valueOf.booleanValue();
    }

    /**
     * The callbacks below that return null, false or 0, or have empty bodies, add no behaviour to
     * this page.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public int OnNotifyProcess(String message) {
        return 0;
    }

    /**
     * Only bottomLayout registers this listener: the click marks the red tip as seen, hides it,
     * sends the skills event and opens the detail frame.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 73730, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        DxjlSettingUtil.setShowDetailRed();
        bottomTextLeft.setRedTipVisibility(GONE);
        CBASUtil.sendCbas("skills");
        openDetailFrame();
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    /**
     * Runs the same save as onRemove when the container removes the page.
     */
    public void onComponentContainerRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73729, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        reportAndSaveSettings();
    }

    /**
     * Binds the child views once inflation completes; the rest of the page assumes these fields
     * are set.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
    }

    /**
     * Rows are rebuilt before theming, and the set of rows depends on the manager chosen by
     * parseRuntimeParam, so that call must come first to take effect.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refreshSettingList();
        initTheme();
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        reportAndSaveSettings();
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * param must not be null. Only a value of type 1 holding an EQBasicStockInfo is used, as a
     * clone; anything else leaves stockInfo null and falls through to ordinary mode.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        EQBasicStockInfo stockInfo = null;
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 73733, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param.getValueType() == 1) {
            if (param.getValue() instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) ((EQBasicStockInfo) param.getValue()).clone();
            }
        }
        // isMarket177Or178 is checked before isEtfMarket, so a market both accept gets HK mode.
        if (stockInfo != null && StockMarketUtils.isMarket177Or178(stockInfo.mMarket)) {
            // HK mode uses a single title and the HK_ORDINARY manager from
            // ShortTermElfManagerFactory.
            tabMode = MODE_HK;
            //港股
            settingManager = ShortTermElfManagerFactory.INSTANCE.getSetting(ShortTermElfType.HK_ORDINARY);
        } else if (stockInfo != null && StockMarketUtils.isEtfMarket(stockInfo.mMarket)) {
            // US mode, chosen when isEtfMarket accepts the market, uses the US_ALL manager.
            tabMode = MODE_US;
            //美股
            settingManager = ShortTermElfManagerFactory.INSTANCE.getSetting(ShortTermElfType.US_ALL);
        } else {
            // The default branch also restores the ordinary manager, so a reused page does not
            // keep a previous market's manager.
            tabMode = MODE_ORDINARY;
            //沪深
            settingManager = DxjlSettingManagerFactory.getInstance();
        }
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    /**
     * Writes go to whichever manager parseRuntimeParam last selected.
     */
    public void saveDxjlSettingOpenedDataIdToLocal(List<Integer> openedDataIds) {
        if (PatchProxy.proxy(new Object[]{openedDataIds}, this, changeQuickRedirect, false, 73726, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        settingManager.setOpenedDataIds(openedDataIds);
    }
}
