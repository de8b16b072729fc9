/*
 * Shows and edits the parameter list of one technical indicator, and writes the edits back to the
 * shared indicator config when the page is removed. parseRuntimeParam stores the tech id and looks
 * up techStruct. loadTechSettings then builds an IndexSettingModel, and bindModel inflates a fresh
 * item layout into the scroll view, filling paramItems through addParamItems. The add button
 * appends editable rows up to a cap. The title bar's reset action calls resetTechValues and binds
 * the model again. onRemove turns paramItems into a value map and saves it if the config manager
 * reports a change.
 */
package com.evtanix.ifind.market.detail.tech;

import android.app.ActionBar;
import android.content.Context;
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

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.manager.MyTechDataManager;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.ResFinder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as both Component and ComponentContainer for the page frame; most callbacks are empty or
 * return constants. Behavior lives in onFinishInflate, parseRuntimeParam, getTitleStruct, onClick
 * and onRemove. Each of these opens with a PatchProxy.proxy check that skips the body when the
 * result reports it as supported.
 */
public class IndexSetting extends RelativeLayout implements ComponentContainer, View.OnClickListener, Component, View.OnFocusChangeListener {

    /**
     * Passed to every PatchProxy.proxy call in this class and its anonymous listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // KVOL(成交量)和KCJE(成交额)均线最多能添加5条均线
    public static final int KVOL_AND_KCJE_MAX_COUNT = 5;
    // KLINE均线最多能添加7条均线
    public static final int KLINE_AVARGE_MAX_COUNT = 7;

    public IndexSetting(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IndexSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexSetting(Context context) {
        super(context);
    }

    /**
     * True exactly when the last bound model had at least one parameter row; a null or empty list
     * sets it false.
     */
    public boolean isShowToast = true;

    /**
     * Rebuilds the whole table from a model: it inflates a new item layout, styles its texts,
     * fills the rows and swaps the layout into scrollView. It does nothing when the model is null,
     * so the previous content stays in that case.
     */
    private void bindModel(IndexSettingModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 76377, new Class[]{IndexSettingModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model != null) {
            ArrayList<IndexSettingParamItemModel> paramItemModelList = model.paramItemModels;
            if (null != paramItemModelList && paramItemModelList.size() > 0) {
                isShowToast = true;
            } else {
                isShowToast = false;
            }
            LayoutInflater inflater = LayoutInflater.from(getContext());
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.ifind_view_index_param_setting_item, null);

            ((TextView) layout.findViewById(R.id.setparam_zbcs_text)).setTextColor(SkinManager.getInstance().getColor(R.color.ifind_text_dark_color));
            ((TextView) layout.findViewById(R.id.setparam_zbcs_text)).getPaint().setFakeBoldText(true);
            ((TextView) layout.findViewById(R.id.setparam_zbsm_text)).setTextColor(SkinManager.getInstance().getColor(R.color.ifind_text_dark_color));
            ((TextView) layout.findViewById(R.id.setparam_zbsm_text)).getPaint().setFakeBoldText(true);

            TextView aboutTv = (TextView) layout.findViewById(R.id.benifits);
            aboutTv.setTextColor(SkinManager.getInstance().getColor(R.color.hangqing_xuangu_rukou_textcolor));
            ((TextView) layout.findViewById(R.id.tip1)).setTextColor(SkinManager.getInstance().getColor(R.color.hangqing_xuangu_rukou_textcolor));
            ((TextView) layout.findViewById(R.id.add_tip_text)).setTextColor(SkinManager.getInstance().getColor(R.color.hangqing_xuangu_rukou_textcolor));

            RelativeLayout tableHead = (RelativeLayout) layout.findViewById(R.id.table_head);
            RelativeLayout tableTail = (RelativeLayout) layout.findViewById(R.id.index_shuoming);
            TextView addText = (TextView) layout.findViewById(R.id.add_tip_text);
            LinearLayout li = (LinearLayout) layout.findViewById(R.id.index_list_table);
            // addImage and addLayout are taken again from the new layout, replacing the views
            // onFinishInflate found. onClick compares the clicked view against addImage, so it
            // must point at the button that is actually shown.
            addImage = (ImageView) layout.findViewById(R.id.index_list_add_img);
            addImage.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_set_param_edit_nomal));
            addImage.setOnClickListener(this);
            addLayout = (RelativeLayout) layout.findViewById(R.id.index_list_add);
            // The title, header and tail start hidden and are shown only after the rows are added
            // below.
            aboutTv.setVisibility(View.INVISIBLE);

            if (null != tableHead)
                tableHead.setVisibility(View.INVISIBLE);

            if (null != tableTail)
                tableTail.setVisibility(View.INVISIBLE);

            boolean showAdd = model.showAddButton;
            if (showAdd) {
                addLayout.setVisibility(View.VISIBLE);
                // The add tip text depends on the tech id: 7101 gets the kline text, 7102 and 7108
                // get the vol text, and any other id keeps the text from the layout.
                if (null != techStruct && 7101 == techStruct.getTechId()) {
                    addText.setText(getContext().getResources().getString(R.string.add_tip_text_kline));
                } else if (null != techStruct && (7102 == techStruct.getTechId()
                        || 7108 == techStruct.getTechId())) {
                    addText.setText(getContext().getResources().getString(R.string.add_tip_text_vol));
                }
            } else {
                addLayout.setVisibility(View.GONE);
            }

            paramItemModelList = model.paramItemModels;
            // Both the view table and paramItems are emptied, so that binding again after a reset
            // leaves no old rows behind. paramItems is created here on first use and cleared in
            // place afterwards.
            li.removeAllViews();
            if (paramItems == null) {
                paramItems = new ArrayList<>();
            } else {
                paramItems.clear();
            }

            // This reads techStruct with a null check. It is reached from loadTechSettings,
            // which returns early when techStruct is null, and from the reset click, which binds
            // whatever techStruct is set.
            addParamItems(paramItemModelList, li, tableHead);
            // once a model hides the reset button it stays hidden
            if (!model.showResetButton) {
                resetEnabled = false;
            }
            if (null != tableTail) {
                tableTail.setVisibility(View.VISIBLE);
            }
            aboutTv.setText(model.title);
            aboutTv.setVisibility(View.VISIBLE);
            // This test reads the techId field, not techStruct's id; the extra tip shows only for
            // 7103 and only when techStruct is set.
            if (null != techStruct && 7103 == techId) {
                TextView tvAddTipTextOther = (TextView) layout.findViewById(R.id.add_tip_text_other);
                tvAddTipTextOther.setTextColor(SkinManager.getInstance().getColor(R.color.hangqing_xuangu_rukou_textcolor));
                tvAddTipTextOther.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_text_background_gray));
                tvAddTipTextOther.setVisibility(View.VISIBLE);
            }
            // The previous layout is removed first, because a ScrollView holds only one child.
            scrollView.removeAllViews();
            scrollView.addView(layout);
            // This must run after addParamItems, since it reads the rows that paramItems now
            // holds.
            updateImeOptions();
        }
    }

    private ImageView addImage;
    private ArrayList<IndexSettingParamItem> paramItems;
    private RelativeLayout addLayout;
    private ScrollView scrollView;
    private int techId;

    private MyTechStruct techStruct;

    /**
     * With no techStruct (for example an unknown id, or a value type other than 0), nothing is
     * bound and the page stays as inflated.
     */
    private void loadTechSettings(int techId) {
        if (PatchProxy.proxy(new Object[]{new Integer(techId)}, this, changeQuickRedirect, false, 76378, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (null == techStruct) {
            return;
        }
        // This binds the model built from the stored config for the tech id, through
        // getIndexSettingModel.
        IndexSettingModel settingParamtersModel = CreateIndexSettingParamModel.getIndexSettingModel(techId);
        bindModel(settingParamtersModel);
    }

    /**
     * This initializer runs after the RelativeLayout constructor, so getContext() already returns
     * the constructor's context here.
     */
    LayoutInflater inflater = LayoutInflater.from(getContext());

    /**
     * Builds the model for a blank row added by the user: a fixed unit text, an empty value, and
     * editable.
     */
    private IndexSettingParamItemModel createParamItemModel() {
        IndexSettingParamItemModel itemModel;

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76374, new Class[0], IndexSettingParamItemModel.class);
        if (proxyResult.isSupported) {
            return (IndexSettingParamItemModel) proxyResult.result;
        }
        itemModel = new IndexSettingParamItemModel();

        // The index is the row's position in paramItems; with three rows already present, the new
        // model gets index 3.
        if (paramItems != null)
            itemModel.index = paramItems.size();
        else
            itemModel.index = 0;

        itemModel.unit = "日均线";
        itemModel.value = "";
        itemModel.editable = true;
        return itemModel;
    }

    /**
     * Focuses the first field and chains the keyboard action so that each field moves to the next
     * one and the last finishes. With three rows the actions are NEXT, NEXT, DONE; with one row it
     * is DONE. With no rows nothing changes. paramItems must already exist.
     */
    private void updateImeOptions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EditText editText;
        if (paramItems.size() > 0) {
            editText = (EditText) paramItems.get(0).findViewById(R.id.index_param_edit);
            editText.requestFocus();
            if (paramItems.size() == 1) {
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            } else {
                for (int i = 0; i < paramItems.size(); i++) {
                    EditText edit = (EditText) paramItems.get(i).findViewById(R.id.index_param_edit);
                    if (i == paramItems.size() - 1) {
                        edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    } else {
                        edit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    }
                }
            }
        }
    }

    /**
     * Inflates one IndexSettingParamItem per model, appending each one to the table and to
     * paramItems in list order. A null list hides the header instead of adding rows, while an
     * empty list still shows the header and the table.
     */
    private void addParamItems(final ArrayList<IndexSettingParamItemModel> paramItemModel,
                               LinearLayout indexSettingTable, RelativeLayout indexSettingTableHead) {
        if (PatchProxy.proxy(new Object[]{paramItemModel, indexSettingTable, indexSettingTableHead}, this, changeQuickRedirect, false, 76380, new Class[]{ArrayList.class, LinearLayout.class, RelativeLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        if (paramItemModel != null) {
            // The table stays invisible while rows are added and is shown again once all are in
            // place.
            indexSettingTable.setVisibility(View.INVISIBLE);
            for (IndexSettingParamItemModel aParamItemModel : paramItemModel) {
                IndexSettingParamItem item = (IndexSettingParamItem) inflater.inflate(R.layout.ifind_view_index_setting_item, null);
                item.setModel(aParamItemModel);
                // The change listener does nothing; edits are read back from paramItems only in
                // onRemove.
                item.setOnParamChangeListener(new IndexSettingParamItem.OnParamChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onParamChanged() {
                    }
                });
                paramItems.add(item);
                indexSettingTable.addView(item);
                // This view becomes the focus listener only for tech ids other than 7101, 7102 and
                // 7108, and only when techStruct is set.
                if (null != techStruct && (7101 != techStruct.getTechId()) && (7102 != techStruct.getTechId()) && (7108 != techStruct.getTechId())) {
                    EditText paramEdit = (EditText) item.findViewById(R.id.index_param_edit);
                    paramEdit.setOnFocusChangeListener(this);
                }
            }
            indexSettingTableHead.setVisibility(View.VISIBLE);
            indexSettingTable.setVisibility(View.VISIBLE);

        } else {
            indexSettingTableHead.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the soft keyboard after a new field has taken focus. HIDE_IMPLICIT_ONLY means a
     * keyboard that is already showing is hidden only if it was shown implicitly.
     */
    private void toggleSoftInput3() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void creatCustomTitleView(ActionBar titleBar) {

    }

    /**
     * Adds the right-hand reset text and its click handler only while resetEnabled is true; the
     * flag is read when this method runs.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76382, new Class[0], TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        if (resetEnabled) {
            titleBarStruct.setRightTextView(ResFinder.getStringResource(MarketUtil.getContext(), R.string.ifind_string_tech_reset));
            titleBarStruct.setRightTextViewClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 76383, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Stored values are reset before the model is built, because
                    // getIndexSettingModel reads them back from the config. The rebind then
                    // replaces every row on screen.
                    TechConfigManager.Companion.getInstance().resetTechValues(techId);
                    IndexSettingModel settingModel = CreateIndexSettingParamModel.getIndexSettingModel(techId);
                    bindModel(settingModel);
                }
            });
        }
        return titleBarStruct;
    }

    /**
     * Starts true; bindModel sets it false for a model with showResetButton off, and nothing in
     * this class sets it true again.
     */
    private boolean resetEnabled = true;

    /**
     * Handles only the add button, and only after techStruct has been set.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 76373, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == techStruct) {
            return;
        }
        if (v == addImage) {
            // The size check always allows up to KLINE_AVARGE_MAX_COUNT (7) rows, whatever the
            // tech id; the smaller cap of 5 is applied only by hiding the add row below.
            if (null != paramItems && paramItems.size() < KLINE_AVARGE_MAX_COUNT) {
                clearFocus();
                IndexSettingParamItem newSettingParamItem = (IndexSettingParamItem)
                        inflater.inflate(R.layout.ifind_view_index_setting_item, null);

                IndexSettingParamItemModel indexSettingParamItemModel = createParamItemModel();
                newSettingParamItem.setModel(indexSettingParamItemModel);

                paramItems.add(newSettingParamItem);
                clearFocus();
                // The label comes from the indicator's name and is set on the model after
                // setModel, so it is also written straight to the label view.
                indexSettingParamItemModel.label = techStruct.getTechName();
                EditText paramEdit = (EditText) newSettingParamItem.findViewById(R.id.index_param_edit);
                TextView textLabel = (TextView) newSettingParamItem.findViewById(R.id.index_param_edit_label);
                if (indexSettingParamItemModel.label != null) {
                    textLabel.setText(indexSettingParamItemModel.label);
                }
                ((LinearLayout) findViewById(R.id.index_list_table)).addView(newSettingParamItem);
                // The new row becomes the last in the chain, so it gets DONE and the row before it
                // is switched to NEXT. For example, with two rows before the tap, row 2 goes from
                // DONE to NEXT and row 3 gets DONE.
                paramEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                if (paramItems.size() > 1) {
                    EditText edit = (EditText) paramItems.get(paramItems.size() - 2).findViewById(R.id.index_param_edit);
                    edit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
                // The focus request comes before the keyboard toggle, so the keyboard opens on the
                // new field.
                paramEdit.requestFocus();
                toggleSoftInput3();
                // The add row is hidden once the count reaches the cap: 7 rows for 7101, or 5 rows
                // for 7102 and 7108. For example, tech 7102 with 4 rows plus one tap gives 5, and
                // the row hides. For other ids the add row stays visible, but the size check still
                // stops adding at 7.
                if (null != techStruct && 7101 == techStruct.getTechId()) {
                    if (paramItems.size() == KLINE_AVARGE_MAX_COUNT) {
                        addLayout.setVisibility(View.GONE);
                    }
                } else if (null != techStruct && (7102 == techStruct.getTechId() || 7108 == techStruct.getTechId())) {
                    if (paramItems.size() == KVOL_AND_KCJE_MAX_COUNT) {
                        addLayout.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    /**
     * Runs when the page leaves. It hides the keyboard, then writes the current values back to the
     * config, and saves and notifies listeners only if something changed.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76375, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(scrollView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (null != techStruct) {

            // The values are put into the manager before isTechValueChanged is checked, so that
            // the edits on this page count as a change.
            HashMap<String, String> paramsValues = CreateIndexSettingParamModel.buildTechParams(techId, paramItems);
            TechConfigManager.Companion.getInstance().putTechValues(techId, paramsValues);
        }
        if (TechConfigManager.Companion.getInstance().isTechValueChanged()) {
            // Saving comes before notifyListChanged, so that listeners read the stored values.
            TechConfigManager.Companion.getInstance().saveTechValueMap();
            MyTechDataManager.getInstance().notifyListChanged();
        }

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public boolean onInnerBack() {
        return false;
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
    public void onPageFinishInflate() {

    }

    @Override
    public int OnNotifyProcess(String msg) {
        return 0;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void onBackground() {

    }

    /**
     * Finds the page-level add row and scroll view; scrollView must be set before bindModel or
     * onRemove use it.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_global_bg));

        addLayout = (RelativeLayout) findViewById(R.id.index_list_add);
        scrollView = (ScrollView) findViewById(R.id.scroll_view_table);

        super.onFinishInflate();
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 76376, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // The runtime value is unboxed to an int: a null value throws NullPointerException, and a
        // non-Integer value throws ClassCastException. techId is always stored, but techStruct is
        // looked up and settings are loaded only when the value type is 0.
        techId = (Integer) param.getValue();
        if (param.getValueType() == 0) {
            techStruct = TechConfigManager.Companion.getInstance().getTechStruct(techId);
            loadTechSettings(techId);
        }
    }
}
