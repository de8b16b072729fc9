/*
 * Builds and runs a scrollable filter panel for a report table. updateUI turns each FormLabel in
 * labelsDatas, in insertion order, into a row, or into an instruction view when the last label has
 * no children, and records which model names belong to which row index and label. Taps on row
 * parts reach onClick, which opens a WheelViewPicker at the bottom of the panel or starts a list
 * page through ModuleProxy, with this panel as listener in both cases. Confirmed values come back
 * through onDataChangeConfirmed, which writes them into the matching model, redraws that row and
 * reports to the IRTFPanelDataListener. updateUI does nothing until setLabelsDatas supplies data,
 * and it relies on onFinishInflate having found rtPanelLayout.
 */
package com.evtanix.form.reporttablenew.view.filter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.form.R;
import com.evtanix.form.reporttablenew.control.reporttableview.ReportTableManager;
import com.evtanix.form.reporttablenew.model.FormBaseObject;
import com.evtanix.form.reporttablenew.model.FormButton;
import com.evtanix.form.reporttablenew.model.FormCheckBox;
import com.evtanix.form.reporttablenew.model.FormCheckComboBox;
import com.evtanix.form.reporttablenew.model.FormComboBox;
import com.evtanix.form.reporttablenew.model.FormDateTimeCtrl;
import com.evtanix.form.reporttablenew.model.FormEdit;
import com.evtanix.form.reporttablenew.model.FormLabel;
import com.evtanix.form.reporttablenew.model.FormRptButton;
import com.evtanix.form.reporttablenew.model.FormSpinEdit;
import com.evtanix.form.reporttablenew.model.firstpage.TreeNode;
import com.evtanix.form.reporttablenew.view.IBaseReportSelectView;
import com.evtanix.form.reporttablenew.view.filter.component.WheelViewPicker;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.widget.custom.ScrollFrameLayout;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.keyboard.SimpleInputMethodManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener and state-change listener for its own rows and pickers, so every
 * component event is routed back through this one object.
 */
public class ReportTableFilterPanel extends ScrollFrameLayout implements IRTFPanelRowComponentClickListener, IRTFPanelStateChangedListener {
    /**
     * Passed to PatchProxy.proxy at the top of most methods; when the returned result reports
     * isSupported, the method returns at once, using that result's value if it returns one, and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Insertion order matters: row indices and the choice of which label counts as last both
     * follow the iteration order of this map.
     */
    private LinkedHashMap<String, FormBaseObject>       labelsDatas;              //listModel数据 key-label
    private IRTFPanelDataListener                       dataListener;             //数据改变回调
    /**
     * Guarded by synchronizing on the list itself; duplicates are skipped on push, and the list is
     * emptied each time modelChangedNotification drains it.
     */
    private List<String>                                waitingRefreshViewNames;  //准备刷新view的视图对应模型的name
    /**
     * Keyed by the label index, which counts FormLabel entries only; an index whose label became
     * an instruction view, or whose row builder returned null, has no entry.
     */
    private Map<Integer, ReportTableFilterRow>          rows;                     //所有行 key-行坐标
    //FormLabel中的model_name 和 行索引的对应关系 key-模型名 value-行坐标
    private Map<String, Integer>                        rowPositions;
    //modelName和labelName的对应关系 key-model_name value-label
    private Map<String, String>                         labelNameByObjName;
    private View                                        lastLabelView;            //最后绘制的label视图
    private LinearLayout                                rtPanelLayout;            //整个面板（包含label+row）
    private RelativeLayout                              rtPanelLayoutContainer;   //整个面板（包含label+row）
    private View                                        okButton;
    private final int                                   animationDuration = 200;  //动画时长

    // content中的所有BaseReportSelectView的弱引用
    private ArrayList<WeakReference<IBaseReportSelectView>> baseReportSelectViewRefs;
    /**
     * Every constructor calls initCollections, so the maps exist before any callback or setter can
     * touch them.
     */
    public ReportTableFilterPanel(Context context) {
        super(context);
        initCollections();
    }

    public ReportTableFilterPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCollections();
    }

    public ReportTableFilterPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCollections();
    }

    /**
     * 弹出数值+下拉框的组合选择器
     *
     * @param spinName
     * @param comBoxName
     */
    private void showSpinComboPicker(String spinName, String comBoxName) {
        if (PatchProxy.proxy(new Object[]{spinName, comBoxName}, this, changeQuickRedirect, false, 52020, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        int max, min, curValue;
        //year
        int readySelIndex0;//基于组合的起始点的偏移量
        // Both names are resolved through the same label: the spin edit's label gives the children
        // map, and the combo box is looked up in that same map.
        String labelName = labelNameByObjName.get(spinName);
        Map<String, FormBaseObject> children = labelsDatas.get(labelName).getChildren();
        if (children == null) {
            return;
        }
        FormComboBox comBox = (FormComboBox) children.get(comBoxName);
        FormSpinEdit spin = (FormSpinEdit) children.get(spinName);

        Calendar.getInstance();
        String sMax = spin.getMax();
        String sMin = spin.getMin();
        String sValue = spin.getValue();
        // Only when all three strings are digits-only are they parsed; if any one fails, min, max
        // and value all fall back to 0.
        if (sMax != null && TextUtils.isDigitsOnly(sMax) && sMin != null && TextUtils.isDigitsOnly(sMin) && sValue != null && TextUtils.isDigitsOnly(sValue)) {
            max = Integer.valueOf(sMax);
            min = Integer.valueOf(sMin);
            curValue = Integer.valueOf(sValue);
        } else {
            max = 0;
            min = 0;
            curValue = 0;
        }
        // Keeps the range non-empty: for example min 5 and max 0 become the range 5 to 5.
        if (max < min) {
            max = min;
        }
        int[] YFromTo = new int[]{min, max};
        // The wheel index is relative to the range start: with min 1990 and value 1995 the first
        // wheel opens at index 5.
        readySelIndex0 = curValue - min;
        int readySelIndex1 = comBox.getReadySelIndex();

        // Only reachable when min and max were both parsed as 0 while the value is non-zero; the
        // offset would then point past the one-entry range, so index 0 is used instead.
        if (curValue != 0 && max == 0 && min == 0) { //特殊情况暂且兼容 只显示一个，直接用来显示
            readySelIndex0 = 0;
        }
        // Without combo content no picker is shown at all, so the tap has no visible effect.
        List<String> contentList = comBox.getContentList();
        if (contentList != null) {
            String[] scrollCtList = new String[contentList.size()];
            for (int i = 0; i < contentList.size(); i++) {
                scrollCtList[i] = contentList.get(i);
            }
            // The first wheel loops over the numeric range and the second does not loop over the
            // combo texts; objName is the spin name, so the result can be matched back through
            // rowPositions to the spin edit.
            WheelViewPicker picker = new WheelViewPicker.Builder(getContext())
                    .setPickType(WheelViewPicker.WheelPickType.YAndOther)
                    .setCyclicFlags(new boolean[]{true, false})
                    .setObjName(spinName)
                    .setFromToRanges(new int[][]{YFromTo})
                    .setData2(new String[][]{scrollCtList})
                    .setDefaultIndex(new int[]{readySelIndex0, readySelIndex1})
                    .setPanelListener(this)
                    .build();
            // The spin edit's class name becomes the picker type, which is the value that
            // onDataChangeConfirmed switches on.
            picker.setType(spin.getClassName());
            picker.showAtBottom(this);
        }
    }

    /**
     * 处理组合控件的相应
     *
     * @param spinEdit
     * @param comboBox
     * @param data
     */
    private boolean applySpinComboData(FormSpinEdit spinEdit, FormComboBox comboBox, Object data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{spinEdit, comboBox, data}, this, changeQuickRedirect, false, 52021, new Class[]{FormSpinEdit.class, FormComboBox.class, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Expects a two-element String array holding the spin value first and the combo text
        // second, for example {"12", "Q3"}; any other shape leaves both models untouched and
        // returns false.
        boolean isDatachanged = false;
        if (spinEdit != null && comboBox != null && data != null && (data instanceof String[])) {
            String[] dataArray = (String[]) data;
            if (dataArray.length == 2) {
                String value = dataArray[0];
                int selectedIndex = 0;
                // The spin value is written only when it and the spin's minimum are digits-only; a
                // rejected value does not stop the combo part below.
                if (value != null && TextUtils.isDigitsOnly(value) && TextUtils.isDigitsOnly(spinEdit.getMin())) {
                    isDatachanged = true;
                    spinEdit.setValue(value);
                }
                String comboValue = dataArray[1];
                // Matches by text, so with content {Q1, Q2, Q3, Q4} the text "Q3" selects index 2;
                // when nothing matches, index 0 is selected and the change flag is not set by this
                // part.
                for (int i = 0; i < comboBox.getContentList().size(); i++) {
                    if (comboValue != null && comboValue.equals(comboBox.getContentList().get(i))) {
                        selectedIndex = i;
                        isDatachanged = true;
                        break;
                    }
                }
                comboBox.setSelectedIndex(selectedIndex);
            }
        }
        return isDatachanged;
    }

    /**
     * 是否包含某个整数
     *
     * @param value
     * @param ints
     * @return
     */
    private boolean containsInt(int value, int[] ints) {
        // Linear scan; a null array never contains anything.
        if (ints != null) {
            for (int i : ints) {
                if (value == i) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * copyMap
     *
     * @param from
     * @param to
     * @param <T>
     */
    private <T> void copyMap(Map<String, T> from, Map<String, T> to) {
        if (PatchProxy.proxy(new Object[]{from, to}, this, changeQuickRedirect, false, 52016, new Class[]{Map.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copies entry by entry, so keys already in the target are overwritten and keys only in
        // the target are kept; if either map is null nothing happens.
        if (from != null && to != null) {
            Iterator<Map.Entry<String, T>> entryIterator = from.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry<String, T> entry = entryIterator.next();
                to.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 创建TreeNode
     *
     * @param content
     * @return
     */
    private TreeNode createTreeNode(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 52019, new Class[]{String.class}, TreeNode.class);
        if (result.isSupported) {
            return (TreeNode) result.result;
        }
        // Every node starts as an unselected, collapsed, childless level-1 node; callers mark the
        // preselected ones chosen afterwards.
        TreeNode node = new TreeNode();
        node.setRowName(content);
        node.setLeaf(false);
        node.setExpanded(false);
        node.setChose(false);
        node.setLevel(1);
        node.setChildren(null);
        return node;
    }

    private void hideSoftInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52011, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SimpleInputMethodManager.getInstance(getContext());
        InputMethodManager service = SimpleInputMethodManager.getInputMethodManager(getContext());
        // Hides the keyboard only when the input method manager reports it active, using this
        // panel's window token.
        if (service != null && service.isActive()) {
            SimpleInputMethodManager.getInstance(getContext());
            SimpleInputMethodManager.getInputMethodManager(getContext()).hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    private void initCollections() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52008, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // labelsDatas and dataListener are not created here; they arrive later through their
        // setters.
        rowPositions = new HashMap<>();
        rows = new HashMap<>();
        labelNameByObjName = new HashMap<>();
        waitingRefreshViewNames = new ArrayList<>();
        baseReportSelectViewRefs = new ArrayList<>();
    }

    /**
     * 通知子label监听器产生回调
     */
    private void notifyLabelChildren() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52012, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calls onShow on every child of every FormLabel; non-label entries and labels without a
        // children map are skipped. The OK button runs this before looking for a button to
        // trigger.
        if (this.labelsDatas == null) {
            return;
        }
        Iterator<Map.Entry<String, FormBaseObject>> iterator = this.labelsDatas.entrySet().iterator();
        while (iterator.hasNext()) {
            FormBaseObject next = iterator.next().getValue();
            if (next instanceof FormLabel) {
                Map<String, FormBaseObject> children = ((FormLabel) next).getChildren();
                if (children == null) {
                    continue;
                }
                Iterator<Map.Entry<String, FormBaseObject>> iterator1 = children.entrySet().iterator();
                while (iterator1.hasNext()) {
                    iterator1.next().getValue().onShow();
                }
            }
        }
    }

    /**
     * 根据某行视图构造相关数据
     *
     * @param involvedModels
     * @param position
     */
    private void mapModelNamesToRow(List<String> involvedModels, FormLabel label, int position) {
        if (PatchProxy.proxy(new Object[]{involvedModels, label, position}, this, changeQuickRedirect, false, 52015, new Class[]{List.class, FormLabel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // A later call overwrites earlier mappings, so a model name claimed by several rows ends
        // up pointing at the last row that registered it.
        if (involvedModels != null) {
            for (String involvedModel : involvedModels) {
                rowPositions.put(involvedModel, position);
                labelNameByObjName.put(involvedModel, label.getName());
            }
        }
    }

    public RelativeLayout getRt_panel_layout_container() {
        return rtPanelLayoutContainer;
    }

    /**
     * 模型数据更改
     */
    public void modelChangedNotification() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52013, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Drains the queue under its lock. Names that have no row or label mapping yet are skipped
        // and then dropped by the clear, so they are not retried later.
        if (this.waitingRefreshViewNames != null) {
            synchronized (waitingRefreshViewNames) {
                for (String viewName : waitingRefreshViewNames) {
                    if (!rowPositions.containsKey(viewName) || !labelNameByObjName.containsKey(viewName)) {
                        continue;            //不处理
                    }
                    int position = rowPositions.get(viewName);
                    ReportTableFilterRow row = rows.get(position);
                    String labelName = labelNameByObjName.get(viewName);
                    FormBaseObject labelObj = labelsDatas.get(labelName);
                    if (!(labelObj instanceof FormLabel)) {
                        continue;
                    }
                    // The row redraws from the label and returns the model names it now shows,
                    // which are registered again so later lookups find this row.
                    List<String> involvedModels = row.updateUI((FormLabel) labelObj, this);
                    if (involvedModels != null) {
                        mapModelNamesToRow(involvedModels, (FormLabel) labelObj, position);
                    }
                }
                waitingRefreshViewNames.clear();
            }
        }
    }

    @Override
    public void needKeepBaseReportSelectViewReference(IBaseReportSelectView view, String objName) {
        if (PatchProxy.proxy(new Object[]{view, objName}, this, changeQuickRedirect, false, 52010, new Class[]{IBaseReportSelectView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null views are ignored; the list is never pruned here, so cleared references stay in it.
        if (view != null) {
            baseReportSelectViewRefs.add(new WeakReference<>(view));
        }
    }

    @Override
    public void onClick(View view, FormBaseObject fbo) {
        if (PatchProxy.proxy(new Object[]{view, fbo}, this, changeQuickRedirect, false, 52017, new Class[]{View.class, FormBaseObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The soft keyboard is hidden for every component except a "CEdit" (also when the class
        // name is empty), so tapping a text field keeps its keyboard open.
        if (TextUtils.isEmpty(fbo.getClassName()) || !fbo.getClassName().equals("CEdit")) {
            hideSoftInput();
        }
        onClick(view, fbo, null);
    }

    @Override
    public void onDataChangeConfirmed(String objName, String objType, Object data) {
        if (PatchProxy.proxy(new Object[]{objName, objType, data}, this, changeQuickRedirect, false, 52025, new Class[]{String.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        FormBaseObject fbo = null;
        boolean isDataChanged = false;
        // Result sink for pickers, list pages and the direct confirm paths in onClick: the object
        // name must map to a row and to a child of its label, otherwise the call is ignored.
        if (objName == null || objType == null || data == null) {
            return;
        }
        if (rowPositions == null || !rowPositions.containsKey(objName)) {
            return;
        }
        int position = rowPositions.get(objName);
        String labelName = labelNameByObjName.get(objName);
        FormBaseObject labelObj = labelsDatas.get(labelName);
        if (labelObj != null && labelObj instanceof FormLabel) {
            Map<String, FormBaseObject> children = ((FormLabel) labelObj).getChildren();
            if (children != null) {
                fbo = children.get(objName);
            }
        }
        if (fbo == null) {
            return;
        }

        switch (objType) {
            case "CComboBox":
                if (fbo instanceof FormComboBox) {
                    FormComboBox comboBox = (FormComboBox) fbo;
                    String sMaxMinEdit = comboBox.getCspinEditName();
                    // A combo tied to a spin edit is updated together with that spin edit from the
                    // same two-value result.
                    if (sMaxMinEdit != null) {
                        isDataChanged = applySpinComboData((FormSpinEdit) labelObj.getChildren().get(sMaxMinEdit), comboBox, data);
                    } else if (data instanceof String) {
                        String value = (String) data;
                        // A digits-only string is used directly as the index, so "3" selects the
                        // fourth entry.
                        if (TextUtils.isDigitsOnly(value)) {
                            comboBox.setSelectedIndex(Integer.valueOf(value));
                            isDataChanged = true;
                        }
                    } else if (data instanceof String[]) {
                        String[] dataArray = (String[]) data;
                        if (dataArray.length == 1) {
                            String value = dataArray[0];
                            // A one-element array is matched by text; the change flag is set even
                            // when no entry matches and the index stays as it was.
                            if (!TextUtils.isEmpty(value)) {
                                List<String> contentList = comboBox.getContentList();
                                if (contentList != null) {
                                    for (int i = 0; i < contentList.size(); i++) {
                                        if (value.equals(contentList.get(i))) {
                                            comboBox.setSelectedIndex(i);
                                            break;
                                        }
                                    }
                                }
                                isDataChanged = true;
                            }
                        }
                    }
                    // Any combo with a hint passes that hint to onItemRemoved after the update,
                    // whether or not a value changed.
                    if (comboBox.getHint() != null) {
                        dataListener.onItemRemoved(comboBox.getHint());
                    }
                }
                break;
            case "CSpinEdit":
                if (fbo instanceof FormSpinEdit) {
                    FormSpinEdit spinEdit = (FormSpinEdit) fbo;
                    String sMaxMinCombo = spinEdit.getComboBoxName();
                    if (sMaxMinCombo != null) {
                        FormComboBox comboBox = (FormComboBox) labelObj.getChildren().get(sMaxMinCombo);
                        // When the linked combo is visible the combined two-value update is
                        // applied and the switch is left; otherwise the spin edit takes a single
                        // digits-only value below.
                        if (comboBox != null && comboBox.isVisible()) {
                            isDataChanged = applySpinComboData(spinEdit, comboBox, data);
                            break;
                        }
                    }
                    if (data instanceof String[]) {
                        String[] dataArray = (String[]) data;
                        if (dataArray.length == 1) {
                            String value = dataArray[0];
                            if (value != null && TextUtils.isDigitsOnly(value)) {
                                spinEdit.setValue(value);
                                isDataChanged = true;
                            }
                        }
                    }
                }
                break;
            case "CCheckComboBox":
                // The string is handed to the model unchanged as its selected-index value.
                if (data instanceof String) {
                    FormCheckComboBox boxCheckComboBox = (FormCheckComboBox) fbo;
                    boxCheckComboBox.setSelectedIndex((String) data);
                    isDataChanged = true;
                }
                break;
            case "CCheckBox":
                // The checkbox and edit cases update the model without setting the change flag, so
                // their rows are not redrawn here; only onItemValueSet reports them.
                if (data instanceof Boolean) {
                    FormCheckBox checkBox = (FormCheckBox) fbo;
                    checkBox.setChecked((Boolean) data);
                }
                break;
            case "CRptButton":
                if (data instanceof List) {
                    FormRptButton formRptButton = (FormRptButton) fbo;
                    formRptButton.setNodes((List<TreeNode>) data);
                    isDataChanged = true;
                }
                break;
            case "CEdit":
                if (data instanceof String) {
                    FormEdit formEdit = (FormEdit) fbo;
                    formEdit.setContent((String) data);
                }
                break;
            case "CDateTimeCtrl":
                if (data instanceof String[]) {
                    String[] dataArray = (String[]) data;
                    // Date results must have exactly three parts; they are joined with dashes, so
                    // {"Y", "M", "D"} is stored as "Y-M-D".
                    if (dataArray.length != 3) {
                        break;
                    }
                    if (fbo instanceof FormDateTimeCtrl) {
                        String year = dataArray[0];
                        String month = dataArray[1];
                        String day = dataArray[2];
                        FormDateTimeCtrl dateTimeCtrl = (FormDateTimeCtrl) fbo;
                        dateTimeCtrl.setDateStr(year + "-" + month + "-" + day);
                        isDataChanged = true;
                        if (dataListener != null) {
                            // Each function name registered for the data-changed event is passed
                            // to onItemRemoved once the date is stored.
                            List<String> funcList = fbo.getFuncList(FormBaseObject.FUNC_TYPE.FUNC_TYPE_DATA_CHANGED);
                            if (funcList != null) {
                                for (String tn : funcList) {
                                    dataListener.onItemRemoved(tn);
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }

        // The redraw may change which models the row shows, so the returned names are registered
        // again for this row position.
        if (isDataChanged) { //刷新该行
            ReportTableFilterRow filterRow = rows.get(position);
            FormLabel lm = (FormLabel) labelObj;
            List<String> involvedModels = filterRow.updateUI(lm, this);
            if (involvedModels != null) {
                mapModelNamesToRow(involvedModels, lm, position);
            }
        }
        // Reported for every object that was found, including cases whose value was rejected and
        // left unchanged.
        if (dataListener != null && fbo != null) {
            dataListener.onItemValueSet(objName, fbo);
        }
    }

    @Override
    public void onDataChanged(String objName, String objType, Object data) {
        if (PatchProxy.proxy(new Object[]{objName, objType, data}, this, changeQuickRedirect, false, 52024, new Class[]{String.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards values while they are still being chosen; models and rows are not touched until
        // the change is confirmed.
        if (dataListener != null) {
            dataListener.onItemValueChanged(objName, data);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52009, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super runs first so the inflated children exist before findViewById looks them up;
        // okButton must be present in the layout because it is used without a null check.
        super.onFinishInflate();
        rtPanelLayout = (LinearLayout) findViewById(R.id.rt_panel_layout);
        rtPanelLayoutContainer = (RelativeLayout) findViewById(R.id.rt_panel_layout_container);
        okButton = findViewById(R.id.rt_panel_ok_bn);

        // The empty listener makes the panel clickable, so taps on empty panel space are consumed
        // here.
        setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {

            }
        });
        okButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 52027, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Every label child is notified before the search below, so buttons are triggered
                // only after all children have run onShow.
                notifyLabelChildren();
                // 查找第一个带有执行内容的按钮
                FormBaseObject button = null;
                boolean found = false;
                // Looks for the first FormButton with a non-empty hint; if none has one, the data
                // map change is reported with null instead.
                Iterator<Map.Entry<String, FormBaseObject>> iterator = labelsDatas.entrySet().iterator();
                while (iterator.hasNext()) {
                    FormBaseObject value = iterator.next().getValue();
                    if (!(value instanceof FormButton)) {
                        continue;
                    }
                    button = value;
                    if (!TextUtils.isEmpty(button.getHint())) {
                        found = true;
                        break;
                    }
                }
                hideSoftInput();
                if (found && button != null) {
                    if (dataListener != null) {
                        dataListener.onDataCleared();
                        dataListener.onItemRemoved(button.getHint());
                    }
                } else if (dataListener != null) {
                    dataListener.onDataMapChanged(null);
                }
            }
        });

        // Both the enter and exit animations use the same duration as animationDuration.
        setDurationTimeIn(200);
        setDurationTimeOut(200);
    }

    public void pushRefreshViewNameIntoWaitingList(String modelName) {
        if (PatchProxy.proxy(new Object[]{modelName}, this, changeQuickRedirect, false, 52026, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A name already waiting is not added again; queued names are redrawn on the next
        // modelChangedNotification.
        if (waitingRefreshViewNames != null) {
            synchronized (waitingRefreshViewNames) {
                if (!waitingRefreshViewNames.contains(modelName)) {
                    waitingRefreshViewNames.add(modelName);
                }
            }
        }
    }

    /**
     * 设置监听器
     *
     * @param irtfPanelDataListener
     */
    public void setIrtfPanelDataListener(IRTFPanelDataListener irtfPanelDataListener) {
        this.dataListener = irtfPanelDataListener;
    }

    public void setLabelsDatas(LinkedHashMap<String, FormBaseObject> labelsDatas) {
        this.labelsDatas = labelsDatas;
    }

    @Override
    public void startIn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52022, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The panel is made visible before the enter animation starts, otherwise there would be
        // nothing to animate.
        setVisibility(VISIBLE);
        super.startIn();
    }

    @Override
    public void startOut() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52023, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.startOut();
        setVisibility(GONE);
    }

    /**
     * 数据变了，通知UI更新
     */
    public void updateUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rebuilds everything from scratch: all mappings, rows and child views are cleared first,
        // so earlier row indices are no longer valid afterwards.
        if (labelsDatas != null) {
            rowPositions.clear();
            rtPanelLayout.removeAllViews();
            rows.clear();
            labelNameByObjName.clear();
            ReportTableFilterRow row; //此行不一定有视图
            Iterator<Map.Entry<String, FormBaseObject>> iterator = labelsDatas.entrySet().iterator();
            // Counts only label entries, so the last-label checks match the last label.
            int rowCounts = 0;
            for (FormBaseObject value : labelsDatas.values()) {
                if (value instanceof FormLabel) {
                    rowCounts++;
                }
            }
            int labelIndex = 0;
            while (iterator.hasNext()) {
                FormBaseObject listModel = iterator.next().getValue();
                if (!(listModel instanceof FormLabel)) {
                    continue;//只处理label
                }
                // A last label whose only child is itself a label is merged into one: caption
                // "Note: " plus child caption "delayed" gives the title "Note: delayed", and the
                // children are cleared so the instruction view below is used.
                if (labelIndex == rowCounts - 1) {
                    if (listModel.getChildren().size() == 0 || listModel.getChildren().size() == 1) {
                        Iterator<Map.Entry<String, FormBaseObject>> childrenEntryIterator = listModel.getChildren().entrySet().iterator();
                        while (childrenEntryIterator.hasNext()) {
                            Map.Entry<String, FormBaseObject> childEntry = childrenEntryIterator.next();
                            FormBaseObject baseObject = childEntry.getValue();
                            if (baseObject == null) {
                                break;
                            }
                            if (baseObject instanceof FormLabel) {
                                listModel.setTitle(listModel.getCaption() + baseObject.getCaption());
                                listModel.getChildren().clear();
                            }
                            break;
                        }
                    }
                }
                // Only the last label, when it has no children, becomes an instruction view; every
                // other label goes through createFilterRow.
                if (labelIndex == rowCounts - 1 && listModel.getChildren().size() == 0) {
                    lastLabelView = RTFPanelLabelGenerator.getInstance().createInstructionView(getContext(), (FormLabel) listModel, this, rtPanelLayout);
                    rtPanelLayout.addView(lastLabelView);
                } else {
                    row = null;
                    //创建一个ReportTableFilterRow对象
                    RTFPanelLabelGenerator labelGenerator = RTFPanelLabelGenerator.getInstance();
                    // The builder returns a map whose "view" entry is the row and whose
                    // "model_name" entry lists the model names that row displays.
                    Map<String, Object> stringObjectMap =
                            labelGenerator.createFilterRow(this.getContext(), (FormLabel) listModel, this, dataListener, rtPanelLayout);
                    if (stringObjectMap != null) {
                        row = (ReportTableFilterRow) stringObjectMap.get("view");
                        rows.put(labelIndex, row);
                        List<String> byTheWay = (List<String>) stringObjectMap.get("model_name"); //顺带的模型名
                        if (byTheWay != null) {
                            mapModelNamesToRow(byTheWay, (FormLabel) listModel, labelIndex);
                        }
                        if (row != null) {
                            // Tapping row background hides the keyboard, which lets the user
                            // dismiss it by tapping outside a text field.
                            row.setOnClickListener(new OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View v) {
                                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 52028, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    SimpleInputMethodManager.getInstance(getContext());
                                    SimpleInputMethodManager.getInputMethodManager(getContext()).hideSoftInputFromWindow(getWindowToken(), 0);
                                }
                            });
                            rtPanelLayout.addView(row);
                        }
                    }
                    if (row != null) {
                        // Checks for any remaining entry, not only labels, so the divider stays
                        // visible when non-label entries follow the final row.
                        if (!iterator.hasNext()) { //是否是最后一个分割线不显示
                            row.setDividerVisiable(false);
                        } else {
                            row.setDividerVisiable(true);
                        }
                    }
                }
                labelIndex++;
            }
        }
    }

    @Override
    public void onClick(View view, FormBaseObject fbo, Object objData) {//根据不同的情况，跳转到下一个界面/或者弹窗
        if (PatchProxy.proxy(new Object[]{view, fbo, objData}, this, changeQuickRedirect, false, 52018, new Class[]{View.class, FormBaseObject.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Picks the reaction from the object's class name: a wheel picker, a list page, or an
        // immediate confirm through onDataChangeConfirmed.
        if (fbo == null) {
            return;
        }
        String className = fbo.getClassName();
        String labelName = labelNameByObjName.get(fbo.getName());
        FormBaseObject labelObj = labelsDatas.get(labelName);
        switch (className) {
            case "CComboBox":
                if (fbo instanceof FormComboBox) {
                    FormComboBox comBoxx = (FormComboBox) fbo;
                    //年月下拉框 和 下拉框
                    String sMaxMinEdit = comBoxx.getCspinEditName();
                    // When the linked spin edit is visible the combined picker opens; if it is
                    // hidden, control falls through into the list-page case below.
                    if (sMaxMinEdit != null) { //特殊类型
                        String labelNameSM = labelNameByObjName.get(sMaxMinEdit);
                        Map<String, FormBaseObject> childrenSM = labelsDatas.get(labelNameSM).getChildren();
                        if (childrenSM != null) {
                            FormBaseObject baseObject = childrenSM.get(sMaxMinEdit);
                            if (baseObject != null && baseObject.isVisible()) {
                                showSpinComboPicker(sMaxMinEdit, fbo.getName());
                                return;
                            }
                        }
                    } else if (!TextUtils.isEmpty(comBoxx.getSelectType()) && comBoxx.getSelectType().equals("pop")) {
                        List<String> contentList = comBoxx.getContentList();
                        String[] scrollCtList = null;
                        if (contentList != null) {
                            scrollCtList = new String[contentList.size()];
                            for (int i = 0; i < contentList.size(); i++) {
                                scrollCtList[i] = contentList.get(i);
                            }
                        }
                        int readySelectIndex = comBoxx.getReadySelIndex();
                        // No picker is opened when there is no content or the ready index lies
                        // outside it; with a valid index the combo returns here instead of falling
                        // through.
                        if (scrollCtList == null || readySelectIndex < 0 || readySelectIndex >= scrollCtList.length) {
                            return;
                        }
                        WheelViewPicker wheelViewPicker = new WheelViewPicker.Builder(getContext())
                                .setPickType(WheelViewPicker.WheelPickType.S)
                                .setCyclic3(false)
                                .setObjName(comBoxx.getName())
                                .setData2(new String[][]{scrollCtList})
                                .setDefaultIndex(new int[]{readySelectIndex})
                                .setPanelListener(this)
                                .build();
                        wheelViewPicker.setType(comBoxx.getClassName());
                        wheelViewPicker.showAtBottom(this);
                        return;
                    }
                }
            case "CCheckComboBox":
            case "CRptButton":
                // Collects the list page settings; the list is built from TreeNode entries, with
                // the current selection marked as chosen.
                HashMap<String, Object> params = new HashMap<>();
                if (fbo instanceof FormComboBox) {
                    FormComboBox comboBox = (FormComboBox) fbo;
                    ArrayList<String> contentList = comboBox.getContentList();
                    int readySelectIndex = comboBox.getReadySelIndex();
                    ArrayList<TreeNode> modelList = new ArrayList<>();
                    if (contentList != null) {
                        for (int i = 0; i < contentList.size(); i++) {
                            String content = contentList.get(i);
                            TreeNode treeNode = createTreeNode(content);
                            if (readySelectIndex != -1 && readySelectIndex == i) {
                                treeNode.setChose(true);
                            }
                            modelList.add(treeNode);
                        }
                    }
                    params.put("isMulti", false);
                    params.put("type", RTFPanelListPage.ListType.SINGLE_COM_BOX);
                    params.put("allowselrootvalue", true);
                    params.put("data", modelList);
                } else if (fbo instanceof FormCheckComboBox) {
                    FormCheckComboBox formCheckComboBox = (FormCheckComboBox) fbo;
                    params.put("type", RTFPanelListPage.ListType.SINGLE_CHECK_BOX);
                    List<String> contentList = formCheckComboBox.getBoxContentList();
                    ArrayList<TreeNode> modelList = new ArrayList<>();
                    if (contentList != null) {
                        int singleSelectIndex = -1;
                        int[] moreSelectIndex = null;
                        String readySelectIndexStr = formCheckComboBox.getReadySelIndex();
                        // An empty ready-index string opens no page at all.
                        if (TextUtils.isEmpty(readySelectIndexStr)) {
                            return;
                        }
                        // Dash-separated indices select several rows: "1-3-4" gives {1, 3, 4}. If
                        // any part is not digits-only, for example "1-x", the whole value falls
                        // back to the single index 0.
                        if (readySelectIndexStr.contains("-")) {
                            String[] strArray = readySelectIndexStr.split("-");
                            if (strArray != null) {
                                moreSelectIndex = new int[strArray.length];
                                for (int i = 0; i < strArray.length; i++) {
                                    if (strArray[i] != null && TextUtils.isDigitsOnly(strArray[i])) {
                                        moreSelectIndex[i] = Integer.valueOf(strArray[i]);
                                    } else {
                                        moreSelectIndex = null;
                                        singleSelectIndex = 0;
                                        break;
                                    }
                                }
                            }
                        } else if (TextUtils.isDigitsOnly(readySelectIndexStr)) {
                            singleSelectIndex = Integer.valueOf(readySelectIndexStr);
                        }

                        for (int i = 0; i < contentList.size(); i++) {
                            String content = contentList.get(i);
                            TreeNode treeNode = createTreeNode(content);
                            if (moreSelectIndex != null) {
                                if (containsInt(i, moreSelectIndex)) {
                                    treeNode.setChose(true);
                                }
                            } else if (singleSelectIndex != -1 && singleSelectIndex == i) {
                                treeNode.setChose(true);
                            }
                            modelList.add(treeNode);
                        }
                    }
                    params.put("isMulti", true);
                    params.put("allowselrootvalue", true);
                    params.put("data", modelList);
                } else if (fbo instanceof FormRptButton) {
                    FormRptButton reportTableFormRptButton = (FormRptButton) fbo;
                    if (reportTableFormRptButton.isSingleChoice()) {
                        params.put("type", RTFPanelListPage.ListType.MULTI_CHECK_BOX);
                        params.put("isMulti", true);
                    } else {
                        params.put("type", RTFPanelListPage.ListType.MULTI_COM_BOX);
                        params.put("isMulti", false);
                    }
                    params.put("allowselrootvalue", reportTableFormRptButton.isAllowSelRootValue());
                    params.put("data", reportTableFormRptButton.getNodes());
                }
                // The title comes from the owning label's caption when that is not empty,
                // otherwise from the component's own caption.
                if (labelObj != null && !TextUtils.isEmpty(labelObj.getCaption())) {
                    params.put("title", labelObj.getCaption());            //标题使用label的
                } else {
                    params.put("title", fbo.getCaption());            //标题
                }
                params.put("objName", fbo.getName());
                params.put("listener", this);
                EQAction action = new EQGotoFrameAction(1, 2925);
                EQGotoParam gotoParam = new EQGotoParam(50, params);
                action.setParam(gotoParam);
                ReportTableManager reportTableManager = ReportTableManager.getInstance();
                // The page opens in landscape only when a ReportTableManager instance exists and
                // reports landscape; otherwise portrait is requested.
                action.setLandscape(reportTableManager!=null?(reportTableManager.isLandscape()?true:false):false);
                ModuleProxy.executeAction(AppProvider.instance.findActivityFrom(getContext()), action);
                break;
            case "CSpinEdit":
                if (fbo instanceof FormSpinEdit) {
                    FormSpinEdit spinEdit = (FormSpinEdit) fbo;
                    String cComBoxName = spinEdit.getComboBoxName();
                    // A spin edit tied to a visible combo opens the combined two-wheel picker
                    // instead of the single numeric wheel.
                    if (cComBoxName != null) {
                        String labelName0 = labelNameByObjName.get(cComBoxName);
                        Map<String, FormBaseObject> children = labelsDatas.get(labelName0).getChildren();
                        if (children != null) {
                            FormBaseObject lm = children.get(cComBoxName);
                            if (lm != null && (lm.isVisible())) {
                                showSpinComboPicker(fbo.getName(), cComBoxName);
                                break;
                            }
                        }
                    }
                    String sMin = spinEdit.getMin();
                    String sMax = spinEdit.getMax();
                    String sValue = spinEdit.getValue();
                    // All three strings must be digits-only, otherwise no picker opens; the
                    // default index is relative to the minimum, so min 1, max 12 and value 5 open
                    // at index 4.
                    if (sMin != null && TextUtils.isDigitsOnly(sMin) && sMax != null && TextUtils.isDigitsOnly(sMax) && sValue != null && TextUtils.isDigitsOnly(sValue)) {
                        int min = Integer.valueOf(sMin);
                        int max = Integer.valueOf(sMax);
                        int readySelectIndex = Integer.valueOf(sValue) - min;
                        int[][] ranges = new int[][]{{min, max}};
                        WheelViewPicker wheelViewPicker = new WheelViewPicker.Builder(getContext())
                                .setPickType(WheelViewPicker.WheelPickType.YorM)
                                .setCyclic3(true)
                                .setObjName(spinEdit.getName())
                                .setFromToRanges(ranges)
                                .setDefaultIndex(new int[]{readySelectIndex})
                                .setPanelListener(this)
                                .build();
                        // The literal type matches the "CSpinEdit" case of onDataChangeConfirmed,
                        // which then expects a one-element array.
                        wheelViewPicker.setType("CSpinEdit");
                        wheelViewPicker.showAtBottom(this);
                    }
                }
                break;
            case "CDateTimeCtrl":
                if (fbo instanceof FormDateTimeCtrl) {
                    FormDateTimeCtrl formDateTimeCtrl = (FormDateTimeCtrl) fbo;
                    int[] defaultIndex = new int[3]; //关于滚轮选择器的位置问题，因为有最大值最小值的限制，所以位置是不定的
                    int[] dateParts = formDateTimeCtrl.getDateParts();
                    // The year index counts from the start of the first time range, so a range
                    // starting at 1990 with year 1995 gives index 5.
                    defaultIndex[0] = dateParts[0] - formDateTimeCtrl.getTimeRange()[0][0];
                    defaultIndex[1] = dateParts[1] - 1;
                    defaultIndex[2] = dateParts[2] - 1;//月份、日期从1开始，但是WheelViewPicker从0开始
                    WheelViewPicker wheelViewPicker = new WheelViewPicker.Builder(getContext())
                            .setPickType(WheelViewPicker.WheelPickType.YMD)
                            .setCyclic3(true)
                            .setObjName(formDateTimeCtrl.getName())
                            .setFromToRanges(formDateTimeCtrl.getTimeRange())
                            .setDefaultIndex(defaultIndex)
                            .setPanelListener(this)
                            .build();

                    wheelViewPicker.showAtBottom(this);
                }
                break;
            case "CEdit":
                if (fbo instanceof FormEdit) {
                    FormEdit formEdit = (FormEdit) fbo;
                    // No picker is needed here: the model's current value is sent straight to
                    // onDataChangeConfirmed, which stores it again and reports it to the listener.
                    onDataChangeConfirmed(fbo.getName(), fbo.getClassName(), formEdit.getContent());
                }
                break;
            case "CCheckBox":
                if (fbo instanceof FormCheckBox) {
                    FormCheckBox checkBox = (FormCheckBox) fbo;
                    onDataChangeConfirmed(fbo.getName(), fbo.getClassName(), checkBox.getChecked());
                }
                break;
        }
    }
}
