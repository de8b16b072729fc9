/*
 * Shows and edits the parameters of one chart indicator, and writes the edits back when the page
 * is removed. parseRuntimeParam picks a strategy: MultipleTechSetting, created in onFinishInflate,
 * or MainIndicatorSetting when the "is_main_indicator" extra is true. Its applySetting resolves
 * the shared tech field and reaches showSettingModel, either directly, through showTechSettings,
 * or after an asynchronous detail load. showSettingModel inflates a fresh content view into
 * scrollView and refills paramItems. onClick adds rows or restores defaults, onFocusChange
 * range-checks edits, and onRemove calls resetSetting to save changed values. onFinishInflate must
 * run before parseRuntimeParam, because it creates techSetting, scrollView and restoreLayout.
 */
package com.evtanix.android.biz_quote.core.component;

import android.app.ActionBar;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_common_utils.runtimedata.QuoteRuntimeDataManager;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.uiframe.ComponentContainer;
import com.evtanix.android.biz_quote.indicator.systemtech.model.SystemIndicatorDataResponse;
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorDetailInfoRequestCallback;
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorInfoListService;
import com.evtanix.android.biz_quote.indicator.techframe.main.helper.MainIndicatorSettingUtil;
import com.evtanix.android.biz_quote.indicator.techframe.main.ui.edit.IndicatorEditDataManager;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.TechEditDataManager;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.KlineMAParamHelper;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech;
import com.evtanix.android.biz_quote.tech_api.ab.ITechSetting;
import com.evtanix.android.ui.listener.OnConponentCreateCbasId;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.uicomponents.toast.HXToast;
import com.evtanix.util.HexinCBASUtil;
import com.landevex.utils.CommonUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * The shared mutable state is tech, paramItems, addImage and addLayout, and each showSettingModel
 * call rebinds it. Several container callbacks below have empty bodies or return fixed values.
 */
public class IndexSetting extends RelativeLayout implements ComponentContainer, View.OnClickListener, Component, View.OnFocusChangeListener, OnConponentCreateCbasId {
    /**
     * Robust hot-patch hook. Each PatchProxy.proxy call below checks it, and when the result
     * reports isSupported, the patched result is returned in place of the method body. Each nested
     * and anonymous class declares its own copy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "IndexSetting";
    /**
     * 参数项集合
     */
    private ArrayList<IndexSettingParamItem> paramItems;
    // 说明种类,为了显示toast
    public boolean isShowToast = false;
    // 恢复默认按钮的视图
    private RelativeLayout restoreLayout;
    // 添加参数项视图
    private RelativeLayout addLayout;
    // 参数配置项的容器视图
    private ScrollView scrollView;
    // 技术方法接口
    private ITechSetting techSetting;
    // 当前选择的指标
    @Nullable
    private Tech tech;
    // 是否正在进行切换指标
    private boolean isSwitchingTech = false;
    // 添加参数项的图标
    private ImageView addImage;
    // 语音助手入口背景的透明度
    public static final int ENTRANCE_BACKGROUND_ALPHA = (int) (0.3 * 255);
    // 语音助手语音搜索点击事件对应的cbas埋点
    public static final String CBAS_VA_KLINE = "kxjx";
    /**
     * onComponentCreateCbasId appends this suffix for tech id 2002. The constant above is appended
     * for 7101.
     */
    public static final String CBAS_VA_QUEKOU = "quekou";
    /**
     * Question numbers put into the "yuyinzhushou." tag by jumpToVoiceAssistant, giving
     * "yuyinzhushou.1" or "yuyinzhushou.2".
     */
    public static final int CBAS_VA_FIRST_QUESTION = 0x1;
    public static final int CBAS_VA_SECOND_QUESTION = 0x2;
    // K线均线参数的最大数目
    public static final int KLINE_AVARGE_MAX_COUNT = 7;
    // 量能类指标增加参数个数的最大数目
    public static final int KVOL_AND_KCJE_MAX_COUNT = 5;

    /**
     * Each constructor creates it from the view's context. It inflates the parameter row layout.
     */
    LayoutInflater inflater;

    /**
     * The constructors only prepare the inflater. Child views are looked up later, in
     * onFinishInflate.
     */
    public IndexSetting(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(getContext());
    }

    public IndexSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(getContext());
    }

    public IndexSetting(Context context) {
        super(context);
        inflater = LayoutInflater.from(getContext());
    }


    /**
     * Ignores every event and always returns 0.
     */
    @Override
    public int OnNotifyProcess(String event) {
        return 0;
    }

    /**
     * Puts the restore-default view on the right of the title bar. Called before onFinishInflate,
     * it would hand over a null view.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11067, new Class[0], TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setRightView(restoreLayout);
        return titleBarStruct;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }


    @Override
    public void onActivity() {

    }


    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onComponentContainerRemove() {

    }

    // 获得组件容器收起视图状态
    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onPageFinishInflate() {

    }


    /**
     * Handles the add icon and the restore-default title view. The two identity checks run one
     * after the other, and a view matches at most one of them.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11050, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a tech, neither the row cap nor the default model can be resolved, so every
        // click is ignored.
        if (this.tech == null) {
            return;
        }

        if (view == addImage) {
            // 添加一个新的均线设置
            int maxCount = (7102 == tech.getTechId() || 7108 == tech.getTechId()) ? KVOL_AND_KCJE_MAX_COUNT : KLINE_AVARGE_MAX_COUNT;
            // The cap is 5 for tech ids 7102 and 7108, and 7 otherwise. For example, a 7102 tech
            // already showing 5 rows ignores the click. A null list means showSettingModel has not
            // run yet.
            if (paramItems == null || paramItems.size() >= maxCount) {
                return;
            }
            // Clears focus from whichever row edit holds it, so the new row's edit can take focus
            // below. Losing focus can trigger onFocusChange validation on rows that have that
            // listener.
            clearFocus();
            // Inflated without a parent, because the row is added to the table further down.
            IndexSettingParamItem indexSettingParamItem = (IndexSettingParamItem) inflater.inflate(com.evtanix.ifind.android.R.layout.view_index_setting_item, null);
            // The default model's index is the row count before this row is appended. With 3 rows,
            // the new one gets index 3.
            IndexSettingParamItemModel itemModel = createDefaultParamItemModel();
            indexSettingParamItem.setModel(itemModel);
            paramItems.add(indexSettingParamItem);
            clearFocus();
            // The row label shows the tech key; it stays unset when the key is null.
            itemModel.techKey = tech.getTechKey();

            EditText editText = indexSettingParamItem.findViewById(com.evtanix.ifind.android.R.id.index_param_edit);
            TextView txtKeyLabel = indexSettingParamItem.findViewById(com.evtanix.ifind.android.R.id.index_param_edit_label);
            String itemTechKey = itemModel.techKey;
            if (itemTechKey != null) {
                txtKeyLabel.setText(itemTechKey);
            }
            // Looks up the table inside the content view currently in scrollView. showSettingModel
            // removes older content views, so only one table exists to match.
            LinearLayout linearLayout = findViewById(com.evtanix.ifind.android.R.id.index_list_table);
            linearLayout.addView(indexSettingParamItem);
            // The new row becomes the last one, so its keyboard action is Done, and the previous
            // last row is switched to Next so that focus chains through the rows.
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            if (paramItems.size() > 1) {
                ((EditText) paramItems.get(paramItems.size() - 2).findViewById(com.evtanix.ifind.android.R.id.index_param_edit)).setImeOptions(EditorInfo.IME_ACTION_NEXT);
            }
            // Moves focus to the new edit and toggles the soft keyboard so the user can type at
            // once.
            editText.requestFocus();
            toggleSoftInput2();

            // 限制添加参数项的个数
            if (tech != null && 7101 == tech.getTechId()) {
                if (paramItems.size() == KLINE_AVARGE_MAX_COUNT) {
                    addLayout.setVisibility(View.GONE);
                }
            } else if (tech != null && (7102 == tech.getTechId() || 7108 == tech.getTechId())) {
                if (paramItems.size() == KVOL_AND_KCJE_MAX_COUNT) {
                    addLayout.setVisibility(View.GONE);
                }
            }
            // Raises the runtime change flag. MultipleTechSetting.resetSetting checks it before
            // calling syncEditData.
            CurveNeedProxyUtil.curveNeedProxyApi.RuntimeDataManager_setChangeTech(true);
        }

        // Rebuilds the view from the default model for the tech id, which replaces every row. The
        // defaults are saved on removal if they differ from the stored values.
        if (restoreLayout == view) {
            CurveNeedProxyUtil.curveNeedProxyApi.RuntimeDataManager_setChangeTech(true);
            if (tech != null) {
                IndexSettingModel defaultSettingModel = CreateIndexSettingParamModel.getSettingModelById(tech.getTechId());
                showSettingModel(defaultSettingModel);
            }
        }
    }

    /**
     * 页面创建
     */
    @Override
    public void onFinishInflate() {
        // Creates the default strategy and builds the restore-default title view. Both must exist
        // before parseRuntimeParam or getTitleStruct is used.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11049, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        techSetting = new MultipleTechSetting();
        setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.global_bg));
        addLayout = findViewById(com.evtanix.ifind.android.R.id.index_list_add);
        scrollView = (ScrollView) findViewById(com.evtanix.ifind.android.R.id.scroll_view_table);
        // Inflated without attaching, because the title bar hosts it through getTitleStruct rather
        // than this layout.
        restoreLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(com.evtanix.form.R.layout.view_title_left, null, false);
        TextView textView = restoreLayout.findViewById(com.evtanix.form.R.id.titlebar_leftview_text);
        // The label reads "restore default". The view stays hidden until showSettingModel receives
        // a custom model.
        textView.setText("恢复默认");
        restoreLayout.findViewById(com.evtanix.form.R.id.title_bar_fenlineright_iv).setVisibility(VISIBLE);
        restoreLayout.findViewById(com.evtanix.form.R.id.title_bar_fenline_iv).setVisibility(GONE);
        restoreLayout.setOnClickListener(this);
        restoreLayout.setVisibility(GONE);
        super.onFinishInflate();
    }


    /**
     * 元素焦点变化
     */
    @Override
    public void onFocusChange(View view, boolean focus) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(focus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11058, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (tech == null) {
            return;
        }
        int techType = tech.getTechId();
        // 只对常规指标增加校验逻辑
        if (focus || !needsSyncSetting() || techType == 7101 || techType == 7102 || techType == 7108) {
            return;
        }
        if (view instanceof EditText) {
            String paramValue = ((EditText) view).getText().toString();
            // Climbs four parents from the edit to reach its row, so this depends on the nesting
            // of the row layout. If the nesting changes, the cast check fails, indexOf returns -1,
            // and the range check is skipped.
            View parent = (View) ((EditText) view).getParent().getParent().getParent().getParent();
            IndexSettingParamItem paramItenView = null;
            if (parent instanceof IndexSettingParamItem) {
                paramItenView = (IndexSettingParamItem) parent;
            }

            // An empty value gets the "param is null" toast. Otherwise the value is range-checked
            // at the row's index; for example, the second row is checked as parameter 1.
            if ("".equals(paramValue)) {
                showToast(getResources().getString(R.string.param_is_null));
            } else {
                int paramIndex = paramItems.indexOf(paramItenView);
                if (paramIndex != -1) {
                    boolean paramIsValid = CreateIndexSettingParamModel.isParamInRange(techType, paramValue, paramIndex);
                    if (!paramIsValid) {
                        showToast(getResources().getString(R.string.param_is_wrongful));
                    }
                }
            }
        }
    }

    /**
     * 页面回到前台
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11052, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isShowToast) {
            showToast(getContext().getResources().getString(
                    R.string.auto_save_param));
        }
    }

    /**
     * 页面退后台
     */
    @Override
    public void onBackground() {

    }

    /**
     * 移除页面的时候
     */
    @Override
    public void onRemove() {
        // Delegates to the active strategy's resetSetting, which hides the keyboard and saves
        // changed parameters.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11053, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        techSetting.resetSetting();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Switches to MainIndicatorSetting only when the extra is Boolean true, and otherwise
        // keeps the current strategy. The strategy from onFinishInflate must already exist, or the
        // final call fails on null.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 11054, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        Object extra = param.getExtraValue("is_main_indicator");
        if (extra instanceof Boolean && (boolean) extra) {
            techSetting = new MainIndicatorSetting();
        }
        techSetting.applySetting(param);
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public String onComponentCreateCbasId(String defaultId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{defaultId}, this, changeQuickRedirect, false, 11068, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String cbasId;
        if (paramItems != null && paramItems.size() > 0) {
            cbasId = "func_setcs";
        } else {
            cbasId = "func_explain";
        }
        if (tech == null) {
            return cbasId;
        }
        if (7101 == tech.getTechId()) {
            cbasId += "_" + CBAS_VA_KLINE;
        } else if (2002 == tech.getTechId()) {
            cbasId += "_" + CBAS_VA_QUEKOU;
        } else {
            cbasId += "_" + tech.getTechKey();
        }
        return cbasId;
    }

    /**
     * 多指标设置
     */
    public class MultipleTechSetting implements ITechSetting {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Slot of the edited tech in TechEditDataManager, later passed to updateTech. It stays -1
         * until a type-0 parameter carries an Integer "subTechIndex" extra, or the id is 7101,
         * which sets it to 0.
         */
        private int subTechIndex = -1;

        private MultipleTechSetting() {
        }

        @Override
        public void applySetting(@NotNull EQParam param) {
            if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 11076, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
                return;
            }
            Object techIdParam = param.getValue();
            int techId = (int) techIdParam;
            int techType = param.getValueType();
            // For type 0, the tech is looked up by slot and id when the slot extra is present. For
            // type 81, the previously resolved tech is kept unless the id is 7101.
            if (techType == 0 || techType == 81) {
                /* 更改指标类型后需要重新请求数据，更新界面 */
                if (techType == 0) {
                    Object subIndexObj = param.getExtraValue("subTechIndex");
                    if (subIndexObj instanceof Integer) {
                        subTechIndex = (Integer) subIndexObj;
                        tech = TechEditDataManager.INSTANCE.findTech(subTechIndex, techId);
                    }
                }
                // Id 7101 always uses the helper's tech in slot 0, whatever the lookup above
                // returned.
                if (techId == 7101) {
                    subTechIndex = 0;
                    tech = KlineMAParamHelper.INSTANCE.getKlineTech();
                }
                // An indicator-type tech is swapped for the service's available tech and loaded
                // asynchronously. If the service has none, nothing is shown. Otherwise the
                // settings are built locally from the id.
                if (tech != null && tech.isIndicatorType()) {
                    Tech tempTech = SystemIndicatorInfoListService.INSTANCE.getAvailableTech(techId);
                    if (tempTech != null) {
                        loadTechConfig(tempTech);
                    }
                } else {
                    // 根据指标类型显示不同的设置界面
                    showTechSettings(techId);
                }
            }
            // Switching to id 7101 also turns on the moving-average display and saves "KLINE" as
            // the main indicator type.
            isSwitchingTech = techType == 81;
            if (isSwitchingTech && techId == 7101) {
                QuoteRuntimeDataManager.INSTANCE.setMovingAverageEnabled(true);
                MainIndicatorSettingUtil.saveMainIndicatorType("KLINE");
            }
        }

        @Override
        public void resetSetting() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11078, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(scrollView.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            if (tech == null) {
                return;
            }
            if (needsSyncSetting()) {
                /* 当用户退出的时候同步本地指标配置 */
                int techId = tech.getTechId();
                // Reads the current values out of the on-screen rows into a key-to-value map,
                // which is compared with the stored child map.
                HashMap<String, String> currentMap = CreateIndexSettingParamModel.collectTechParams(techId, paramItems);
                if (tech.getSystemTech() != null) {
                    Tech.SystemTech systemTech = tech.getSystemTech();
                    HashMap<String, String> oldMap = systemTech.getChildMap();
                    boolean paramModified = isParamChanged(oldMap, currentMap);
                    // When nothing changed, the method returns here, which also skips the
                    // syncEditData step at the end.
                    if (!paramModified) {
                        return;
                    }
                    // For id 7101, the map is saved through KlineMAParamHelper and the method
                    // returns, so the final sync step does not run for it.
                    if (tech.getTechId() == 7101) {
                        tech.getSystemTech().setChildMap(currentMap);
                        KlineMAParamHelper.INSTANCE.setAndSyncKlineMATech(tech);
                        return;
                    } else {
                        // Other techs store the map, mark the manager as modified, and update the
                        // tech in its slot.
                        tech.getSystemTech().setChildMap(currentMap);
                        TechEditDataManager.INSTANCE.setModified(true);
                        TechEditDataManager.INSTANCE.updateTech(subTechIndex, tech);
                    }
                }
            }
            // Runs only after a type-81 switch with the change flag raised: the flag is cleared
            // first, then the manager's edit data is synced.
            if (isSwitchingTech && CurveNeedProxyUtil.curveNeedProxyApi.RuntimeDataManager_isChangeTech()) {
                CurveNeedProxyUtil.curveNeedProxyApi.RuntimeDataManager_setChangeTech(false);
                TechEditDataManager.INSTANCE.syncEditData();
            }
        }

        /**
         * Makes the given tech current and requests its detail. The screen updates only when the
         * callback reports loaded data that has a description.
         */
        private void loadTechConfig(Tech metaTech) {
            if (PatchProxy.proxy(new Object[]{metaTech}, this, changeQuickRedirect, false, 11077, new Class[]{Tech.class}, Void.TYPE).isSupported) {
                return;
            }
            tech = metaTech;
            SystemIndicatorInfoListService.INSTANCE.requestIndicatorDetail(tech, metaTech.getVersion(), false, new SystemIndicatorDetailInfoRequestCallback() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onError(int errorCode, @Nullable String errorMsg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 11080, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Failures are only logged; the screen keeps whatever it showed before.
                    HXLog.indicatorLogger().e(TAG, "getTechConfig.onError();" + "type=" + errorCode + " msg=" + errorMsg);
                }

                @Override
                public void onFormulaFailed(@NotNull String errorCode, @NotNull String msg, @NotNull String formulaId, @NotNull String formulaName) {
                    if (PatchProxy.proxy(new Object[]{errorCode, msg, formulaId, formulaName}, this, changeQuickRedirect, false, 11079, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ElkLogUploadManager.logDebug(TAG, "getTechConfig.sendErrorLog();"
                            + "formulaId=" + formulaId + " formulaName=" + formulaName
                            + " errorCode=" + errorCode + " errorMessage:" + msg);
                }

                @Override
                public void onTechReady(@NonNull Tech tech) {
                }

                @Override
                public void onTechDataLoaded(@NonNull Tech tech, int dataOrigin) {
                    if (PatchProxy.proxy(new Object[]{tech, new Integer(dataOrigin)}, this, changeQuickRedirect, false, 11081, new Class[]{Tech.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The callback's tech parameter shadows the outer field, so the data lookup
                    // uses the key of the tech the service reports.
                    SystemIndicatorDataResponse.SystemIndicatorData techData = SystemIndicatorInfoListService.INSTANCE.getIndicatorData(tech.getTechKey());
                    if (techData != null && techData.getDescription() != null) {
                        // A description-only model has no rows, cannot be edited and is not
                        // custom. showSettingModel therefore hides the add row and the
                        // restore-default view.
                        IndexSettingModel settingModel = new IndexSettingModel();
                        // 先显示使用方法
                        settingModel.paramItems = null;
                        settingModel.isEditable = false;
                        settingModel.isCustom = false;
                        settingModel.title = techData.getDescription();
                        showSettingModel(settingModel);
                    }
                }
            });
        }
    }

    /**
     * Strategy used when the "is_main_indicator" extra is true. It reads a String chart key,
     * resolves the tech through IndicatorEditDataManager, and saves through it.
     */
    public class MainIndicatorSetting implements ITechSetting {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void applySetting(@NotNull EQParam param) {
            if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 11074, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
                return;
            }
            // Values that are not Strings, and value types other than 0, are ignored.
            Object techIdParam = param.getValue();
            if (techIdParam instanceof String) {
                String chartTypeKey = (String) techIdParam;
                int paramType = param.getValueType();
                if (paramType == 0) {
                    IndicatorEditDataManager dataManager = IndicatorEditDataManager.INSTANCE;
                    int techId = dataManager.getIndicatorTypeId(chartTypeKey);
                    // A type id of 0 is treated as an unknown key, and the panel is left
                    // unchanged.
                    if (techId == 0) {
                        return;
                    }
                    tech = dataManager.buildTechByKey(chartTypeKey);
                    // As in the other strategy, id 7101 uses KlineMAParamHelper's tech instead of
                    // the one built from the key.
                    if (techId == 7101) {
                        tech = KlineMAParamHelper.INSTANCE.getKlineTech();
                    }
                    // 根据指标类型显示不同的设置界面
                    showTechSettings(techId);
                }
            }
        }

        @Override
        public void resetSetting() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11075, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(scrollView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            if (tech == null) {
                return;
            }
            if (needsSyncSetting()) {
                /* 当用户退出的时候同步本地指标配置 */
                int techId = tech.getTechId();
                HashMap<String, String> currentMap = CreateIndexSettingParamModel.collectTechParams(techId, paramItems);
                if (tech.getSystemTech() != null) {
                    Tech.SystemTech systemTech = tech.getSystemTech();
                    HashMap<String, String> oldMap = systemTech.getChildMap();
                    boolean paramModified = isParamChanged(oldMap, currentMap);
                    if (!paramModified) {
                        return;
                    }
                    if (tech.getTechId() == 7101) {
                        tech.getSystemTech().setChildMap(currentMap);
                        KlineMAParamHelper.INSTANCE.setAndSyncKlineMATech(tech);
                    } else {
                        tech.getSystemTech().setChildMap(currentMap);
                        IndicatorEditDataManager iED = IndicatorEditDataManager.INSTANCE;
                        // 需要更新应用于图表的指标
                        iED.setChanged(true);
                        iED.updateTech(tech);
                    }
                }
            }
        }

        /**
         * Private, so only the enclosing view creates it, in parseRuntimeParam.
         */
        private MainIndicatorSetting() {
        }
    }

    /**
     * 显示不用的指标设置界面
     *
     * @param techId 指标编号
     */
    private void showTechSettings(int techId) {
        // Ids in the fixed no-sync map show their preset explanation model, and an id absent from
        // the map shows nothing. Otherwise the model is built from the tech, and focus moves to
        // the first row afterwards.
        if (PatchProxy.proxy(new Object[]{new Integer(techId)}, this, changeQuickRedirect, false, 11057, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // needsSyncSetting is also false when tech is null, so a null tech with an id from the
        // fixed map still shows that preset model.
        if (!needsSyncSetting()) {
            Map<Integer, IndexSettingModel> modelMap = getNotNeedSyncSettingModes();
            IndexSettingModel itemModel = modelMap.get(techId);
            if (itemModel != null) {
                showSettingModel(itemModel);
            }
            return;
        }

        if (tech == null) {
            return;
        }

        IndexSettingModel settingTypeModel = CreateIndexSettingParamModel.getSettingModelByTech(tech);

        showSettingModel(settingTypeModel);
        // 默认选中焦点在第一个编辑框上
        postDelayed(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11070, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (paramItems != null && paramItems.size() > 0) {
                    EditText editText = paramItems.get(0).findViewById(com.evtanix.ifind.android.R.id.index_param_edit);
                    editText.clearFocus();
                    if (!CommonUtils.isTalkBackEnabled(ApplicationUtil.getAppContext())) {
                        editText.requestFocus();
                    }
                }
            }
        }, 0);
    }

    /**
     * 根据设置model改变界面展示
     */
    private void showSettingModel(IndexSettingModel model) {
        // A null model leaves the screen unchanged. Otherwise a new content view is inflated and
        // filled, and it replaces the previous content in scrollView.
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 11056, new Class[]{IndexSettingModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model != null) {
            // 是否需要显示自动保存参数的toast
            ArrayList paramItemModels = model.paramItems;
            // For example, a model with 3 parameter rows sets the flag to true, and a null or
            // empty list sets it to false.
            isShowToast = paramItemModels != null && paramItemModels.size() > 0;
            // A fresh view on every call, so addImage and addLayout are rebound below. Click
            // handling and the row caps then act on the visible views.
            LinearLayout contextView = (LinearLayout) LayoutInflater.from(getContext()).inflate(com.evtanix.ifind.android.R.layout.view_index_param_setting_item, null);
            TextView txtControlName = (TextView) contextView.findViewById(com.evtanix.ifind.android.R.id.setparam_zbcs_text);
            txtControlName.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.text_dark_color));
            txtControlName.getPaint().setFakeBoldText(true);
            TextView txtControlDescription = (TextView) contextView.findViewById(com.evtanix.ifind.android.R.id.setparam_zbsm_text);
            txtControlDescription.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.text_dark_color));
            txtControlDescription.getPaint().setFakeBoldText(true);
            TextView benefitsText = (TextView) contextView.findViewById(com.evtanix.ifind.android.R.id.benifits);
            benefitsText.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
            TextView explain = (TextView) contextView.findViewById(com.evtanix.ifind.android.R.id.tip1);
            explain.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
            TextView addTip = (TextView) contextView.findViewById(com.evtanix.ifind.android.R.id.add_tip_text);
            addTip.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
            // 表格头部
            RelativeLayout indexSettingTableHead = (RelativeLayout) contextView.findViewById(com.evtanix.ifind.android.R.id.table_head);
            RelativeLayout explainLayout = (RelativeLayout) contextView.findViewById(com.evtanix.ifind.android.R.id.index_shuoming);
            TextView addTipTxt = (TextView) contextView.findViewById(com.evtanix.ifind.android.R.id.add_tip_text);
            //均线组表格
            LinearLayout indexSettingTable = (LinearLayout) contextView.findViewById(com.evtanix.ifind.android.R.id.index_list_table);
            // 添加设置项
            addImage = (ImageView) contextView.findViewById(com.evtanix.ifind.android.R.id.index_list_add_img);
            addImage.setBackgroundResource(
                    ThemeManager.getThemeResourceColor(getContext(), com.evtanix.ifind.android.R.drawable.set_param_edit_nomal));
            addImage.setOnClickListener(this);
            addLayout = (RelativeLayout) contextView.findViewById(com.evtanix.ifind.android.R.id.index_list_add);
            // 初始化先做隐藏
            benefitsText.setVisibility(View.INVISIBLE);
            if (indexSettingTableHead != null) {
                indexSettingTableHead.setVisibility(View.INVISIBLE);
            }
            if (explainLayout != null) {
                explainLayout.setVisibility(View.INVISIBLE);
            }
            // 根据模式是否显示添加参数项
            if (model.isEditable) {
                addLayout.setVisibility(View.VISIBLE);
                if (tech != null && 7101 == tech.getTechId()) {
                    addTipTxt.setText(getContext().getResources().getString(R.string.add_tip_text_kline));
                } else if (tech != null && (7102 == tech.getTechId() || 7108 == tech.getTechId())) {
                    addTipTxt.setText(getContext().getResources().getString(R.string.add_tip_text_vol));
                }
            } else {
                addLayout.setVisibility(View.GONE);
            }
            // 填充参数项数据
            ArrayList<IndexSettingParamItemModel> settingParamItemModels = model.paramItems;
            // The table and the row list are emptied before refilling. The list object is reused,
            // so other code holding paramItems sees the new rows.
            indexSettingTable.removeAllViews();
            if (paramItems == null) {
                paramItems = new ArrayList<>();
            } else {
                paramItems.clear();
            }

            addParamItems(settingParamItemModels, indexSettingTable, indexSettingTableHead);
            // A 7102 or 7108 model that already has 5 or more rows hides the add row right away.
            if (tech != null && (7102 == tech.getTechId() || 7108 == tech.getTechId()) && paramItems.size() >= KVOL_AND_KCJE_MAX_COUNT) {
                addLayout.setVisibility(View.GONE);
            }

            // 是否需要展示恢复默认设置
            restoreLayout.setVisibility(model.isCustom ? VISIBLE : GONE);

            if (explainLayout != null) {
                explainLayout.setVisibility(View.VISIBLE);
            }

            benefitsText.setVisibility(View.VISIBLE);
            // The title is rendered as HTML markup.
            benefitsText.setText(Html.fromHtml(model.title));

            // For 7103, an extra grey tip is shown in place of an add action.
            if (tech != null && 7103 == tech.getTechId()) {
                //特殊处理涨跌，涨跌指标没有添加按钮
                TextView addTipTxtOther = (TextView) contextView.findViewById(com.evtanix.ifind.android.R.id.add_tip_text_other);
                addTipTxtOther.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
                addTipTxtOther.setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.text_background_gray));
                addTipTxtOther.setVisibility(View.VISIBLE);
            }
            // 语音助手语音输入入口
            bindVoiceEntrance(contextView, model);
            // The new content replaces everything in scrollView. updateImeOptions runs last,
            // because it needs the rows that were just added.
            scrollView.removeAllViews();
            scrollView.addView(contextView);
            updateImeOptions();
        }
    }

    /**
     * 增加之前保存的参数
     */
    private void addParamItems(ArrayList<IndexSettingParamItemModel> paramItemModel, LinearLayout indexSettingTable, RelativeLayout indexSettingTableHead) {
        // Builds rows only when the list is non-null and the tech needs sync; otherwise the table
        // head is removed from the layout. The table stays invisible while rows are added, then is
        // shown together with its head.
        if (PatchProxy.proxy(new Object[]{paramItemModel, indexSettingTable, indexSettingTableHead}, this, changeQuickRedirect, false, 11062, new Class[]{ArrayList.class, LinearLayout.class, RelativeLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        if (paramItemModel != null && needsSyncSetting()) {
            indexSettingTable.setVisibility(INVISIBLE);
            for (IndexSettingParamItemModel itemModel : paramItemModel
            ) {
                final IndexSettingParamItem indexSettingParamItem = (IndexSettingParamItem) inflater.inflate(com.evtanix.ifind.android.R.layout.view_index_setting_item, null);
                indexSettingParamItem.setModel(itemModel);
                // Editing any row raises the runtime change flag that
                // MultipleTechSetting.resetSetting checks.
                indexSettingParamItem.setOnParamChangeListener(new IndexSettingParamItem.OnParamChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onParamChanged() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11071, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        CurveNeedProxyUtil.curveNeedProxyApi.RuntimeDataManager_setChangeTech(true);
                    }
                });
                paramItems.add(indexSettingParamItem);
                indexSettingTable.addView(indexSettingParamItem);
                // The focus-loss range check is attached to rows of every synced tech except 7101,
                // 7102 and 7108.
                if (tech != null && (7101 != tech.getTechId() && 7102 != tech.getTechId() && 7108 != tech.getTechId())) {  // 均线和量能不需要校验合法性
                    EditText editText = indexSettingParamItem.findViewById(com.evtanix.ifind.android.R.id.index_param_edit);
                    editText.setOnFocusChangeListener(this);
                }
            }
            indexSettingTableHead.setVisibility(VISIBLE);
            indexSettingTable.setVisibility(VISIBLE);
        } else {
            indexSettingTableHead.setVisibility(GONE);
        }
    }

    /**
     * 初始化空的均线数据
     */
    private IndexSettingParamItemModel createDefaultParamItemModel() {
        // Template for a row added by the user: its index is the current row count (0 when the
        // list is null), its unit label reads "day moving average", its value is empty, and it is
        // editable.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11051, new Class[0], IndexSettingParamItemModel.class);
        if (proxyResult.isSupported) {
            return (IndexSettingParamItemModel) proxyResult.result;
        }
        IndexSettingParamItemModel itemModel = new IndexSettingParamItemModel();
        if (paramItems != null) {
            itemModel.index = paramItems.size();
        } else {
            itemModel.index = 0;
        }
        itemModel.unitText = "日均线";
        itemModel.valueText = "";
        itemModel.editable = true;
        return itemModel;
    }


    /**
     * 当前技术指标是否需要同步设置
     */
    private boolean needsSyncSetting() {
        // A tech is synced when it exists and its id is not a key of the fixed no-sync map. The
        // map is rebuilt, with resource lookups, on every call.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11061, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return tech != null && !getNotNeedSyncSettingModes().containsKey(tech.getTechId());
    }

    /**
     * 获取不需要同步设置的模式
     *
     * @return 不需要同步设置的设置模式
     */
    @NonNull
    private Map<Integer, IndexSettingModel> getNotNeedSyncSettingModes() {
        // Builds preset explanation models for eight ids: 2001, 2006, 2007, 1000, 2002, 2003, 2004
        // and 2005. None sets parameter rows, and only 2002 carries default questions, so only it
        // shows the voice entrance.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11060, new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map<Integer, IndexSettingModel> notNeedSyncSettingModes = new HashMap<>();
        IndexSettingModel dkxSettingModel = new IndexSettingModel();
        dkxSettingModel.isCustom = false;
        dkxSettingModel.title = getResources().getString(R.string.index_setting_kline_dk);
        notNeedSyncSettingModes.put(2001, dkxSettingModel);

        IndexSettingModel dqkModel = new IndexSettingModel();
        dqkModel.isCustom = false;
        dqkModel.title = getResources().getString(R.string.index_cfxf_zyzs_content);
        notNeedSyncSettingModes.put(2006, dqkModel);


        IndexSettingModel sxjcSettingModel = new IndexSettingModel();
        sxjcSettingModel.isCustom = false;
        sxjcSettingModel.title = getResources().getString(R.string.index_cfxf_sxjc_content);
        notNeedSyncSettingModes.put(2007, sxjcSettingModel);


        IndexSettingModel jcmmSettingModel = new IndexSettingModel();
        jcmmSettingModel.isCustom = false;
        jcmmSettingModel.title = getResources().getString(R.string.index_explain_cfxf_kline);
        notNeedSyncSettingModes.put(1000, jcmmSettingModel);


        // 缺口
        IndexSettingModel queKouModel = new IndexSettingModel();
        // The first two entries of this array become the two voice-assistant questions in
        // bindVoiceEntrance.
        queKouModel.defaultValues = getResources().getStringArray(com.evtanix.ifind.android.R.array.quekou_question);
        queKouModel.isCustom = false;
        queKouModel.title = getResources().getString(R.string.index_setting_kline_gap);
        notNeedSyncSettingModes.put(2002, queKouModel);


        // K线成本线
        IndexSettingModel costModel = new IndexSettingModel();
        costModel.isCustom = false;
        costModel.title = getResources().getString(R.string.index_setting_kline_costline);
        notNeedSyncSettingModes.put(2003, costModel);


        IndexSettingModel xnzkmmSettingModel = new IndexSettingModel();
        xnzkmmSettingModel.isCustom = false;
        xnzkmmSettingModel.title = getResources().getString(com.evtanix.ifind.android.R.string.index_explain_cfxf_jcmm_kline);
        notNeedSyncSettingModes.put(2004, xnzkmmSettingModel);


        IndexSettingModel xnzkVolModel = new IndexSettingModel();
        xnzkVolModel.isCustom = false;
        xnzkVolModel.title = getResources().getString(com.evtanix.ifind.market.R.string.index_explain_virtual_vol);
        notNeedSyncSettingModes.put(2005, xnzkVolModel);
        return notNeedSyncSettingModes;
    }

    /**
     * 比较参数是否改变
     *
     * @param oldMap 旧数据
     * @param newMap 新数据
     * @return 是否参数被修改
     */
    private boolean isParamChanged(HashMap<String, String> oldMap, HashMap<String, String> newMap) {
        // Different sizes count as a change. Otherwise only keys whose old value is non-empty are
        // compared, and a null map on either side counts as no change. For example, old {a:"5"}
        // and new {a:"6"} give true, but old {a:"5", b:""} and new {a:"5", b:"10"} give false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{oldMap, newMap}, this, changeQuickRedirect, false, 11069, new Class[]{HashMap.class, HashMap.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean paramModified = false;
        if (oldMap != null && newMap != null) {
            if (oldMap.size() != newMap.size()) {
                return true;
            }
            for (String key : oldMap.keySet()) {
                String oldParam = oldMap.get(key);
                String newParam = newMap.get(key);
                if (!TextUtils.isEmpty(oldParam)) {
                    paramModified = !TextUtils.equals(oldParam, newParam);
                    if (paramModified) {
                        return paramModified;
                    }
                }
            }
        }
        return paramModified;
    }

    /**
     * 改变键盘确认键样式
     */
    private void updateImeOptions() {
        // Requires paramItems to be non-null, which showSettingModel guarantees before calling
        // this. The first edit gets focus unless TalkBack is on. Every row's action is Next except
        // the last, which is Done; with 3 rows that gives Next, Next, Done.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11063, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (paramItems.size() > 0) {
            EditText editText = paramItems.get(0).findViewById(com.evtanix.ifind.android.R.id.index_param_edit);
            // 聚焦第一个参数编辑框
            if (!CommonUtils.isTalkBackEnabled(ApplicationUtil.getAppContext())) {
                editText.requestFocus();
            }

            if (paramItems.size() == 1) {
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            } else {
                for (int i = 0; i < paramItems.size(); i++) {
                    EditText itemEditText = paramItems.get(i).findViewById(com.evtanix.ifind.android.R.id.index_param_edit);
                    if (i == paramItems.size() - 1) {
                        itemEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    } else {
                        itemEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    }
                }
            }
        }
    }

    /**
     * 绑定语音助手入口
     *
     * @param contentView 内容
     * @param model       当前的技术指标模型
     */
    private void bindVoiceEntrance(final LinearLayout contentView, IndexSettingModel model) {
        // Without default questions the entrance is hidden. With them, entries 0 and 1 are read,
        // so the array needs at least two items. The background alpha is set to 76 and each
        // question gets a click handler that opens the assistant.
        if (PatchProxy.proxy(new Object[]{contentView, model}, this, changeQuickRedirect, false, 11064, new Class[]{LinearLayout.class, IndexSettingModel.class}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout voiceAssistantLayout = contentView.findViewById(com.evtanix.ifind.android.R.id.voice_assistant_entrance);
        if (model.defaultValues != null) {
            voiceAssistantLayout.setBackgroundResource(
                    ThemeManager.getThemeResourceColor(getContext(), com.evtanix.ifind.android.R.drawable.voice_assistant_entrance_background));
            voiceAssistantLayout.getBackground().setAlpha(ENTRANCE_BACKGROUND_ALPHA);
            TextView entranceTitle = voiceAssistantLayout.findViewById(com.evtanix.ifind.android.R.id.entrance_title);
            entranceTitle.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.gray_666666));
            final TextView firstQuestion = voiceAssistantLayout.findViewById(com.evtanix.ifind.android.R.id.first_question);
            firstQuestion.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.gray_323232));
            firstQuestion.setText(model.defaultValues[0]);
            firstQuestion.setOnClickListener(new OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11072, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    jumpToVoiceAssistant(CBAS_VA_FIRST_QUESTION, getTextString(firstQuestion));
                }
            });
            final TextView secondQuestion = voiceAssistantLayout.findViewById(com.evtanix.ifind.android.R.id.second_question);
            secondQuestion.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.gray_323232));
            secondQuestion.setText(model.defaultValues[1]);
            secondQuestion.setOnClickListener(new OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11073, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    jumpToVoiceAssistant(CBAS_VA_SECOND_QUESTION, getTextString(secondQuestion));
                }
            });
        } else {
            voiceAssistantLayout.setVisibility(GONE);
        }
    }

    /**
     * 获取文本内容
     *
     * @param txtView 文本显示视图
     * @return 文本内容
     */
    private String getTextString(TextView txtView) {
        // Returns "" for a null view or null text, so the voice query is never null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{txtView}, this, changeQuickRedirect, false, 11065, new Class[]{TextView.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (txtView == null) {
            return "";
        }
        CharSequence textCS = txtView.getText();
        return (textCS == null) ? "" : textCS.toString();
    }

    /**
     * 跳转到语音助手
     *
     * @param questionNumber 第几个问题点击
     * @param question       问题文字内容
     */
    private void jumpToVoiceAssistant(int questionNumber, String question) {
        // Sends a page-jump tracking event tagged with the question number, such as
        // "yuyinzhushou.2", then stores the question as the first query before opening the
        // assistant with the default scene.
        if (PatchProxy.proxy(new Object[]{new Integer(questionNumber), question}, this, changeQuickRedirect, false, 11066, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String cbasTag = "yuyinzhushou." + questionNumber;
        CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel(String.valueOf(2719), null, null);
        HexinCBASUtil.sendJumpCbasWithPage(cbasTag, cbasJumpPageModel, true);
        //调用承载层的方法
        CurveNeedProxyUtil.curveNeedProxyApi.VoiceAssistantManager_setFirstQuery(question);
        String from = CurveNeedProxyUtil.curveNeedProxyApi.VoiceAssistantScene_FROM_DEFAULT();
        CurveNeedProxyUtil.curveNeedProxyApi.VoiceAssistantManager_jumpToVoiceAssistant(from);
    }

    /**
     * 弹出键盘
     */
    private void toggleSoftInput2() {
        // Toggles rather than forces the keyboard, so an already visible keyboard may be hidden.
        // Called after the new row's edit has requested focus.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11059, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 弹出toast
     *
     * @param toastString toast内容
     */
    private void showToast(String toastString) {
        // Builds a typed HXToast from the view's context and shows it at once.
        if (PatchProxy.proxy(new Object[]{toastString}, this, changeQuickRedirect, false, 11055, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HXToast hxToast = HXToast.makeTyped(getContext(), toastString, 2000, 0);
        hxToast.show();
    }
}
