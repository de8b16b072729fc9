/*
 * Builds the indicator settings screen. It has a draggable list of shown indicators headed by
 * fixed system indicator rows, a hidden-indicator list, an operations banner and an indicator
 * square entry. onFinishInflate creates an AddTechPresenter for this view, then calls initViews,
 * which adds the header rows, and then setupAdapters, which binds adapters over the presenter's
 * shown and hidden lists. Row clicks come back through the IAddTechView callbacks. These ask the
 * presenter to change the lists and then call onDataChanged to refresh red tips, adapters, the
 * count and the list heights. Container lifecycle calls go to the presenter.
 */
package com.evtanix.android.biz_quote.core.component.tech;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.biz_frame.uiframe.ComponentContainer;
import com.evtanix.android.biz_quote.charts.curve.tech.TechConfigManager;
import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.uicomponents.toast.HXToast;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.business.ClientHtmlJump;
import com.landevex.dialog.DialogFactory;
import com.landevex.dialog.HexinDialog;
import com.landevex.res.DimensHelper;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mobeta.android.dslv.DragSortListView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 指标设置的拖拽列表
 */
public class AddTech extends RelativeLayout implements ComponentContainer, AddTechContract.IAddTechView {

    /**
     * Patch hook read by every PatchProxy.proxy call below. When a call's result isSupported, the
     * method returns at once, with the patched result for non-void methods, and its own body does
     * not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in onFinishInflate before any adapter. The lists it returns back both adapters, and
     * the count and height updates read their sizes.
     */
    private AddTechContract.IAddTechPresenter presenter;
    /**
     * Adapter of hideListView, the list of indicators not currently shown.
     */
    private HideTechAdapter addTechSettingItems;
    private ShowTechAdapter showTechAdapter;

    /**
     * Draggable list of shown indicators. addSettingItems adds the system indicator rows to it as
     * header views.
     */
    private DragSortListView initOperatingBanner;
    private TextView showTechCountView;
    private ListView hideListView;

    public AddTech(Context context) {
        super(context);
    }

    public AddTech(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void creatCustomTitleView( ActionBar actionBar ) {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected( MenuItem item ) {
        return false;
    }

    /**
     * Answers from the shown adapter's getHasSpecialTech flag.
     */
    @Override
    public boolean hasSQDBMoved() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12777, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return showTechAdapter.getHasSpecialTech();
    }

    /**
     * Reads back the flag that setShowTechListMoved stores on the shown adapter.
     */
    @Override
    public boolean hasShowTechListMoved() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12775, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return showTechAdapter.getHasMoved();
    }


    /**
     * Colours the labels, headers and dividers through CommonThemeManager, wires the indicator
     * square row, then adds the system header rows and the operations banner. It uses neither the
     * presenter nor the adapters, so onFinishInflate can run it before setupAdapters.
     */
    @Override
    public void initViews() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12766, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // This highlight colour is also used for the indicator square row's background below.
        int color = CommonThemeManager.getColor(getContext(), R.color.mgkh_highlight_bg);
        this.setBackgroundColor(color);
        hideListView = (ListView) findViewById(R.id.hide_list);
        initOperatingBanner = (DragSortListView) findViewById(R.id.my_tech_drag_sort_list);

        int systemsettingStatusText = CommonThemeManager.getColor(getContext(), com.fennevex.R.color.systemsetting_status_text);

        showTechCountView = (TextView) findViewById(R.id.show_tech_count_tv);
        TextView hideTechTv = (TextView) findViewById(R.id.hide_tech_tv);
        hideTechTv.setTextColor(systemsettingStatusText);
        hideTechTv.setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.color_f5f5f5_171616));
        showTechCountView.setTextColor(systemsettingStatusText);
        showTechCountView.setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.color_f5f5f5_171616));
        ((ImageView) findViewById(R.id.indicator_square_iv)).setImageResource(
                CommonThemeManager.getDrawableRes(getContext(), R.drawable.indicator_square_2));
        ((TextView) findViewById(R.id.indicator_square_tv)).setTextColor(
                CommonThemeManager.getColor(getContext(), R.color.yyb_text_name_color));
        LinearLayout indicatorSquareTech = (LinearLayout) findViewById(R.id.indicator_square);
        indicatorSquareTech.setBackgroundColor(color);
        indicatorSquareTech.setOnClickListener( view -> onIndicatorSquareClick(view) );
        ((TextView) findViewById(R.id.header_name)).setTextColor(systemsettingStatusText);
        ((TextView) findViewById(R.id.header_setting)).setTextColor(systemsettingStatusText);
        ((TextView) findViewById(R.id.header_drag)).setTextColor(systemsettingStatusText);

        findViewById(com.fennevex.R.id.divide).setBackgroundColor(
                CommonThemeManager.getColor(getContext(), R.color.fenshi_bk_more_divide_line_color));
        findViewById(R.id.bottom_divide).setBackgroundColor(
                CommonThemeManager.getColor(getContext(), R.color.fenshi_bk_more_divide_line_color));

        // Headers are added here, before setupAdapters calls setAdapter. ListView on older Android
        // releases rejects addHeaderView once an adapter is set.
        addSettingItems();
        setupOperatingBanner();
    }

    /**
     * 初始化两个 ListView 的 Adapter
     */
    private void setupAdapters() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12780, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Both adapters get the lists returned by the presenter and this view as their callback,
        // so presenter must already be set. Later changes only need notifyDataSetChanged.
        showTechAdapter = new ShowTechAdapter(getContext(), presenter.getShowTechList(), this);
        addTechSettingItems = new HideTechAdapter(getContext(), presenter.getHideTechList(), this);
        initOperatingBanner.setAdapter(showTechAdapter);
        hideListView.setAdapter(addTechSettingItems);

        // The hidden list's item padding follows this layout's right padding.
        addTechSettingItems.setItemPadding(getPaddingRight());
    }

    /**
     * Ids that TechConfig treats as large open a web detail page after a jump report. All other
     * ids go to native frame 20005, with the id carried in an EQGotoParam.
     */
    @Override
    public void jumpToTechEditPage( int techId ) {

        if (PatchProxy.proxy(new Object[]{new Integer(techId)}, this, changeQuickRedirect, false, 12767, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (TechConfig.INSTANCE.isLargeTechId(techId)) {
            // Worked case: if 100123 is a large id it becomes 123. That gives resource
            // free_zbpt_zbxq_123, target ZBPT123, report des.ZBPT123 and a detail URL formatted
            // with 123.
            techId -= 100000;
            CbasJumpPageModel model = new CbasJumpPageModel();
            model.setmFrameId(String.valueOf(2804));
            model.setmWebResourceId("free_zbpt_zbxq_" + techId);
            model.setExtraTargid("ZBPT" + techId);
            HexinCBASUtil.sendJumpCbasWithPage("des.ZBPT" + techId, model, true);
            ClientHtmlJump.openBrowserPage(String.format(getResources().getString(R.string.indicator_square_detail_url), techId), "", 2804);
        } else {
            EQAction action = new EQGotoFrameAction(1, 20005);
            EQGotoParam eqGotoParam = new EQGotoParam(0, techId);
            action.setParam(eqGotoParam);

            // The action runs against the Activity found from this view's context.
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
        }
    }

    /**
     * The presenter moves to the background first, then the platform controller reloads the
     * current user's indicators.
     */
    @Override
    public void onComponentContainerBackground() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12784, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        presenter.onBackground();
        TechConfigManager.Companion.getInstance().getPlatformController().loadUserTechs(MiddlewareProxy.getUserId());
    }

    /**
     * The full refresh runs after presenter.onForeground, so red tips, counts and heights reflect
     * the state on return.
     */
    @Override
    public void onComponentContainerForeground() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12783, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        presenter.onForeground();
        onDataChanged();
    }

    @Override
    public void onComponentContainerRemove() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12785, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The done report is sent before the presenter's onRemove and carries getTechCbasStr, for
        // example func_zbset.done.a^b. Only the presenter call is guarded against null.
        HexinCBASUtil.sendOperateCbasWithPage(1, "func_zbset.done." + getTechCbasStr(), null, false);
        if (presenter != null) {
            presenter.onRemove();
        }
    }

    /**
     * Joins the CBAS names of TechConfigManager's type-1 indicators with ^. It skips any named
     * xianfeng and the one with id 1000. Names a and b give a^b, and the result is empty when
     * nothing remains.
     */
    private String getTechCbasStr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12786, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String str = "";
        LinkedList<Tech> shownTechs = TechConfigManager.Companion.getInstance().getTechListByType(1);
        int size = shownTechs.size();
        if (size > 0) {
            StringBuilder sb = new StringBuilder();
            Iterator<Tech> it = shownTechs.iterator();
            while (it.hasNext()) {
                Tech tech = it.next();
                String techCbasName = HexinCBASUtil.getTechCbasName(tech.getTechId());
                // Each kept name is followed by ^, so a non-empty builder always ends with one
                // that is cut below.
                if (!"xianfeng".equals(techCbasName) && 1000 != tech.getTechId()) {
                    sb.append(techCbasName);
                    sb.append("^");
                }
            }
            // 去掉末尾的 "^"
            if (sb.length() > 0) {
                str = str + sb.substring(0, sb.length() - 1);
            }
        }
        return str;
    }

    /**
     * Hands the current user's platform indicator ids to the shown adapter as its red-tip ids.
     */
    private void getTechListShouldShowRedTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12782, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<Integer> list = TechConfigManager.Companion.getInstance().getPlatformController().getUserTechIds(MiddlewareProxy.getUserId());
        showTechAdapter.setRedTipTechs(list);
    }

    /**
     * Red-tip ids are set before the adapters are notified, so redrawn rows see them. The count
     * text updates at once, while the heights are posted.
     */
    @Override
    public void onDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12774, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getTechListShouldShowRedTip();
        showTechAdapter.notifyDataSetChanged();
        addTechSettingItems.notifyDataSetChanged();
        
        updateShowTechCount();
        // Deferred through GlobalHandler, so the heights change in a later message rather than
        // during this call.
        postUpdateListHeight();
    }

    /**
     * The order matters: presenter first, then initViews to add headers, then setupAdapters, which
     * reads the presenter's lists and sets the adapters.
     */
    @Override
    public void onFinishInflate() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12765, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onFinishInflate();
        presenter = new AddTechPresenter(this);
        initViews();
        setupAdapters();
    }


    @Override
    public void onHidePlatFormTechUninstallClick( Tech data ) {

        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12773, new Class[]{Tech.class}, Void.TYPE).isSupported) {
            return;
        }
        
        // The unload report is sent on the click itself, before the user confirms or cancels the
        // dialog.
        HexinCBASUtil.sendOperateCbasWithPage(1, "unload." + HexinCBASUtil.getTechCbasName(data.getTechId()), null, true);
        showUninstallDialog(data);
    }

    @Override
    public void onHideTechListAddClick( Tech data ) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12772, new Class[]{Tech.class}, Void.TYPE).isSupported) {
            return;
        }
        
        // The presenter changes the lists, then this view refreshes so the red tips, count and
        // heights follow.
        presenter.addTech(data);
        onDataChanged();
    }

    @Override
    public void onShowTechListDeleteClick( Tech data ) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12771, new Class[]{Tech.class}, Void.TYPE).isSupported) {
            return;
        }
        
        // Same pattern as adding: presenter.removeShowTech, then a full onDataChanged.
        presenter.removeShowTech(data);
        onDataChanged();
    }

    @Override
    public void setShowTechListMoved( boolean moved ) {
        if (PatchProxy.proxy(new Object[]{new Byte(moved ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12776, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        
        // Only stores the flag on the shown adapter; nothing is redrawn here.
        showTechAdapter.setHasMoved(moved);
    }

    @Override
    public void showUninstallTip( boolean isSucess ) {

        if (PatchProxy.proxy(new Object[]{new Byte(isSucess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12778, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        
        // Success shows the centred uninstall toast. Failure shows the no-network text instead.
        if (isSucess) {
            HXToast.makeUninstallToast(getContext(),
                    getContext().getString(R.string.kline_indicator_uninstall),
                    2000, Gravity.CENTER, 0).show();
        } else {
            HXToast.makeText(getContext(),
                    getContext().getString(R.string.multiple_search_no_net),
                    2000).show();
        }
    }

    // ================================ 以下私有方法 ================================

    /**
     * 添加指标设置页系统自带的配置项
     */
    private void addSettingItems() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12769, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Each id that TechConfig can build becomes a fixed header row above the draggable rows.
        // These rows are headers, not adapter items. Ids for which createSystemTech returns null
        // add nothing.
        List<Integer> ids = TechConfig.INSTANCE.getSystemTechIds();
        for (int id : ids) {
            // 跳过 7051、7101 两个指标
            if (id != 7051 && id != 7101) {
                Tech tech = TechConfig.INSTANCE.createSystemTech(id);
                if (tech != null) {
                    // 得到view
                    View convertView = AddTech.inflate(getContext(), R.layout.view_mytech_setting_vol_item_temp, null);

                    // 显示必显指标
                    initOperatingBanner.addHeaderView(convertView);
                    // 显示设置按钮
                    ImageView settingIv = (ImageView) convertView.findViewById(R.id.image_setting);
                    settingIv.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.icon_list_settings));
                    // The lambda captures this row's tech and id, so each settings icon opens its
                    // own indicator's edit page.
                    settingIv.setOnClickListener(v -> onTechSettingClick(tech, id, v));
                    // The accessibility label is the indicator name followed by the setting text.
                    String contentDescription = tech.getTechName() + getContext().getString(com.fennevex.R.string.setting_set);
                    settingIv.setContentDescription(contentDescription);
                    TextView techName = (TextView) convertView.findViewById(R.id.view_touchinterceptor_techname);
                    techName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(R.dimen.setting_item_text_size));
                    techName.setText(tech.getTechName());
                    techName.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.systemsetting_text));
                    // 底部divide
                    View dividerLayout = convertView.findViewById(com.fennevex.R.id.divide);
                    dividerLayout.setVisibility(View.VISIBLE);
                    dividerLayout.setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.fenshi_bk_more_divide_line_color));
                }
            }
        }
    }

    /**
     * The operations banner stays visible until the current user closes it. The flag is stored per
     * user id under sp_name_operating_show and defaults to true.
     */
    private void setupOperatingBanner() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12770, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        
        // 适配运营句柄
        final RelativeLayout headerOperation = (RelativeLayout) findViewById(R.id.header_operation);
        boolean showHeaderOperation = SPUtils.getBooleanDefault(
                "sp_name_operating_show",
                MiddlewareProxy.getUserId(),
                true);

        if (!showHeaderOperation) {
            headerOperation.setVisibility(View.GONE);
        } else {
            // 运营链接
            TextView operatingText = (TextView) findViewById(R.id.operating_text);
            operatingText.setOnClickListener( v -> {
                if (PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 12794, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                
                // Opens the operating URL from UnifyUrlManager as a browser page for frame 2804.
                String url = UnifyUrlManager.getInstance().getUrl(R.string.indicator_operating_url);
                ClientHtmlJump.openBrowserPage(url, "", 2804);
            } );

            // 关闭按钮
            View close = findViewById(R.id.operating_close);
            close.setOnClickListener( v -> {
                if (PatchProxy.proxy(new Object[]{headerOperation, v}, null, changeQuickRedirect, true, 12793, new Class[]{RelativeLayout.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                
                // Hides the banner now and commits false, so setupOperatingBanner hides it on
                // later inflations for the same user.
                headerOperation.setVisibility(View.GONE);
                SPUtils.commitBooleanDefault(
                        "sp_name_operating_show",
                        MiddlewareProxy.getUserId(),
                        false);
            } );
        }

    }

    /**
     * 用于处理打开指标广场页面
     */
    private void openSquarePage() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12768, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        
        // The zbgc jump report is sent before the square page opens, with frame 2804 and resource
        // zbpt_gc.
        CbasJumpPageModel model = new CbasJumpPageModel();
        model.setmFrameId(String.valueOf(2804));
        model.setmWebResourceId("zbpt_gc");
        HexinCBASUtil.sendJumpCbasWithPage("zbgc", model, true);
        ClientHtmlJump.openBrowserPage(getResources().getString(R.string.indicator_square_url), "", 2804);
    }

    private void onTechSettingClick( Tech data, int techId, View v ) {
        
        if (PatchProxy.proxy(new Object[]{data, new Integer(techId), v}, this, changeQuickRedirect, false, 12795, new Class[]{Tech.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        
        // Reports the click with the indicator name, then opens the same edit page as
        // jumpToTechEditPage.
        HexinCBASUtil.reportFunctionPointsWithPage("zhibiaoshezhi.shezhi", data.getTechName());
        jumpToTechEditPage(techId);
    }

    private void onIndicatorSquareClick( View v ) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12796, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        
        openSquarePage();
    }

    /**
     * 更新两个 ListView 的高度
     */
    private void refreshListHeights() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12790, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Recomputes both list heights. Its only caller is postUpdateListHeight.
        updateShowListHeight();
        updateHideListHeight();
    }

    /**
     * 显示卸载指标确认弹窗 ( 平台指标 )
     *
     * @param tech 指标对象
     */
    private void showUninstallDialog( final Tech tech ) {

        if (PatchProxy.proxy(new Object[]{tech}, this, changeQuickRedirect, false, 12779, new Class[]{Tech.class}, Void.TYPE).isSupported) {
            return;
        }

        // Builds a style 3 confirm dialog with title, body, cancel and OK texts. When the factory
        // returns null, no dialog is shown and no later report is sent.
        final HexinDialog dialog = DialogFactory.getConfirmDialogWithTitleStyle(getContext() ,
                3 ,
                getResources().getString(R.string.uninstall_tech_title) ,
                getResources().getString(R.string.uninstall_tech_content) ,
                getResources().getString(R.string.uninstall_tech_cancle) ,
                getResources().getString(R.string.uninstall_tech_ok));
        if (dialog != null) {

            Button btOk = (Button) dialog.findViewById(com.fennevex.R.id.ok_btn);
            Button btCancel = (Button) dialog.findViewById(com.fennevex.R.id.cancel_btn);

            // OK goes through onUninstallConfirm. Cancel only sends the quxiao report and
            // dismisses the dialog.
            btOk.setOnClickListener(v -> onUninstallConfirm(tech, dialog, v));

            btCancel.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{tech, dialog, v}, null, changeQuickRedirect, true, 12791, new Class[]{Tech.class, HexinDialog.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                
                HexinCBASUtil.sendOperateCbasWithPage(1, "unload.quxiao." + HexinCBASUtil.getTechCbasName(tech.getTechId()), null, true);
                dialog.dismiss();
            });

            dialog.show();
        }
    }

    private void onUninstallConfirm( Tech data, HexinDialog dialog, View v ) {

        if (PatchProxy.proxy(new Object[]{data, dialog, v}, this, changeQuickRedirect, false, 12792, new Class[]{Tech.class, HexinDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        
        HexinCBASUtil.sendOperateCbasWithPage(1, "unload.ok." + HexinCBASUtil.getTechCbasName(data.getTechId()), null, true);
        // The dialog is dismissed before presenter.uninstallTech starts the uninstall.
        dialog.dismiss();
        presenter.uninstallTech(data);
    }

    /**
     * 更新隐藏指标 ListView 高度
     */
    private  void updateHideListHeight() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12788, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Returns early when the list view or its adapter has not been set up yet.
        if (hideListView == null || addTechSettingItems == null) {
            return;
        }

        // Height is rows times the fixed row height. For example, 3 hidden indicators at 120 px
        // give 360 px, and an empty list collapses to 0.
        int hideListCount = presenter.getHideTechList().size();
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.setting_item_height);
        ViewGroup.LayoutParams params = hideListView.getLayoutParams();
        params.height = hideListCount * itemHeight;
        hideListView.setLayoutParams(params);
    }

    private  void postUpdateListHeight() {
        
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12787, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        
        GlobalHandler.post( () -> refreshListHeights() );
    }

    /**
     * 更新已显示指标数量
     */
    private void updateShowTechCount() {
        
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12781, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        
        // Uses only the shown list size, so the system header rows are not counted here, unlike in
        // updateShowListHeight.
        String test = String.format(getResources().getString(R.string.show_tech_count), presenter.getShowTechList().size());
        showTechCountView.setText(test);
    }
    
    /**
     * 更新已显示指标 DragListView 高度
     */
    private void updateShowListHeight() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12789, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (initOperatingBanner == null || showTechAdapter == null) {
            return;
        }

        // Example: 4 shown indicators plus 2 system header rows at 120 px each give 6 × 120 = 720
        // px.
        int showListCount = presenter.getShowTechList().size() + initOperatingBanner.getHeaderViewsCount();
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.setting_item_height);
        ViewGroup.LayoutParams params = initOperatingBanner.getLayoutParams();
        // Shown-indicator rows and the system header rows added in addSettingItems are both
        // counted in this height.
        params.height = showListCount * itemHeight;
        initOperatingBanner.setLayoutParams(params);
    }
}
