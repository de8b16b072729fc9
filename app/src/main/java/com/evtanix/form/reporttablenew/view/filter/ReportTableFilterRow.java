/*
 * Builds one row of a report filter panel from a FormLabel model: a caption on the left, and on
 * the right one view per visible child object, plus an optional data icon. After inflation,
 * onFinishInflate looks up the fixed child views; initParams or updateUI then supplies the model
 * and click listener, and initView turns every child object into a CLabel, CEdit or CCheckBox. Two
 * maps keyed by object name, formObjects and viewMap, are shared by the builders and the click,
 * text and check handlers, which find the current model object from the tag on each view. The list
 * returned by initView and updateUI names the caption label and every child object, so the caller
 * can tell which objects this row consumed.
 */
package com.evtanix.form.reporttablenew.view.filter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.form.reporttablenew.model.FormBaseObject;
import com.evtanix.form.reporttablenew.model.FormCheckBox;
import com.evtanix.form.reporttablenew.model.FormComboBox;
import com.evtanix.form.reporttablenew.model.FormEdit;
import com.evtanix.form.reporttablenew.model.FormLabel;
import com.evtanix.form.reporttablenew.model.FormSpinEdit;
import com.evtanix.form.reporttablenew.view.CCheckBox;
import com.evtanix.form.reporttablenew.view.CEdit;
import com.evtanix.form.reporttablenew.view.CLabel;
import com.evtanix.form.reporttablenew.view.IBaseReportSelectView;
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReportTableFilterRow extends RelativeLayout  {

    private static final String NUMERIC_CHARS = "1234567890.";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Callback that takes the clicked view and the form object behind it.
     */
    public interface IRTFrowComponentClickListener {
        void onClick(View v, FormBaseObject formBaseObject);
    }

    /**
     * Shows the panel caption; initView registers it in viewMap under the panel label's name.
     */
    private CLabel titleLabel;
    private LinearLayout valueLayout;
    /**
     * Shown only when the panel label reports other controls; its click target is the last object
     * bound to it in createComponentView.
     */
    private ImageView dataIcon;
    /**
     * Slot 0 is always valueLayout; its length is the panel's row count, clamped to at least 1.
     */
    private LinearLayout[] rowLayouts;

    private FormLabel panelLabel;

    private ImageView dividerView;

    /**
     * Name-to-model map that the view listeners use to turn a view's tag back into its
     * FormBaseObject, so edits land on the object of the current build.
     */
    private Map<String, FormBaseObject> formObjects;
    /**
     * Name-to-view map; it holds the caption label and each visible child's view, or null when a
     * class name has no view.
     */
    private Map<String, IBaseReportSelectView> viewMap;
    private List<IBaseReportSelectView> selectViews;
    private IRTFPanelRowComponentClickListener clickListener;
    private IRTFPanelDataListener dataListener;

    /**
     * Each constructor creates the collections first, so updateUI can clear them and
     * addComponentViews can fill them without null checks.
     */
    public ReportTableFilterRow(Context context) {
        super(context);
        initCollections();
    }

    public ReportTableFilterRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCollections();
    }

    public ReportTableFilterRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCollections();
    }

    private void initCollections() {
        // When the changeQuickRedirect hook reports the call as supported, the method returns at
        // once instead of running the body below; every method guarded this way follows the same
        // rule.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52029, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        formObjects = new HashMap();
        viewMap = new HashMap();
        selectViews = new ArrayList();
    }

    /**
     * Only stores the model and listener; nothing is built until initView runs.
     */
    public void initParams(FormLabel formLabel, IRTFPanelRowComponentClickListener iRTFPanelRowComponentClickListener) {
        this.panelLabel = formLabel;
        this.clickListener = iRTFPanelRowComponentClickListener;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52030, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // These lookups must run before initView or updateUI, because both use titleLabel,
        // valueLayout and dataIcon without null checks.
        this.titleLabel = (CLabel) findViewById(R.id.rt_panel_title);
        this.valueLayout = (LinearLayout) findViewById(R.id.rt_panel_tv_layout);
        this.dataIcon = (ImageView) findViewById(R.id.rt_panel_data_icon);
        this.dividerView = (ImageView) findViewById(R.id.my_page_item_divider);
    }

    public List<String> initView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52032, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Stays null when there is no panel label; that null is returned and also hides the row.
        List arrayList = null;
        boolean hasTitle = false;
        boolean hasComponentView = false;
        if (this.panelLabel != null) {
            arrayList = new ArrayList();
            if (this.panelLabel.getCaption() != null) {
                this.titleLabel.setText(this.panelLabel.getCaption());
                this.viewMap.put(this.panelLabel.getName(), this.titleLabel);
                arrayList.add(this.panelLabel.getName());
                hasTitle = true;
            }
            if (!this.panelLabel.containsOtherControls()) {
                this.dataIcon.setVisibility(View.GONE);
            } else {
                this.dataIcon.setVisibility(View.VISIBLE);
            }
            // A row count of 0 or 1 yields one row, which is filled from getChildren(); for
            // example, a count of 3 gives three slots, and each row's objects come from
            // getRowObjects(i).
            int rowCount = this.panelLabel.getRowCount() <= 1 ? 1 : this.panelLabel.getRowCount();
            this.rowLayouts = new LinearLayout[rowCount];
            this.rowLayouts[0] = this.valueLayout;
            // Builds full-width, right-aligned, vertically centred layouts for the middle slots.
            for (int i = 1; i < rowCount - 1; i++) {
                this.rowLayouts[i] = new LinearLayout(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                this.rowLayouts[i].setLayoutParams(layoutParams);
            }
            if (rowCount != 1) {
                boolean anyRowAdded = false;
                int i = 0;
                while (true) {
                    LinearLayout[] linearLayoutArr = this.rowLayouts;
                    if (i >= linearLayoutArr.length) {
                        break;
                    }
                    // A call that adds nothing does not clear anyRowAdded, so one row with a view
                    // is enough to mark the panel as having components.
                    if (addComponentViews(linearLayoutArr[i], this.panelLabel.getRowObjects(i), arrayList)) {
                        anyRowAdded = true;
                    }
                    i++;
                }
                hasComponentView = anyRowAdded;
            } else {
                hasComponentView = addComponentViews(this.rowLayouts[0], this.panelLabel.getChildren(), arrayList);
            }
        }
        // The row is hidden when there is no panel label, when it has neither a caption nor any
        // added view, or when the panel label is not visible; for example, a visible label with a
        // caption and no children still shows.
        if (arrayList == null || !((hasTitle || hasComponentView) && this.panelLabel.isVisible())) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
        return arrayList;
    }

    public void setDividerVisiable(boolean visible) {
        // The boolean is boxed as a byte, 1 or 0, for the redirect call.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 52035, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ImageView imageView = this.dividerView;
        // The divider is looked up at inflation and may be absent from the layout, so the null
        // check lets callers toggle it in any case.
        if (imageView != null) {
            imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Rebuilds the row for a new model: state from the last build is cleared first, so stale names
     * cannot resolve to old objects or views.
     */
    public List<String> updateUI(FormLabel formLabel, IRTFPanelRowComponentClickListener iRTFPanelRowComponentClickListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{formLabel, iRTFPanelRowComponentClickListener}, this, changeQuickRedirect, false, 52031, new Class[]{FormLabel.class, IRTFPanelRowComponentClickListener.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        initParams(formLabel, iRTFPanelRowComponentClickListener);
        this.formObjects.clear();
        this.viewMap.clear();
        // Only the first row's container is emptied here.
        this.valueLayout.removeAllViews();
        this.selectViews.clear();
        return initView();
    }

    /**
     * Returns true when at least one view was attached to viewGroup; a null map yields false and
     * adds nothing.
     */
    private boolean addComponentViews(ViewGroup viewGroup, Map<String, FormBaseObject> map, List<String> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, map, list}, this, changeQuickRedirect, false, 52033, new Class[]{ViewGroup.class, Map.class, List.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean anyViewAdded = false;
        if (map != null) {
            String spinEditName = null;
            Iterator<Map.Entry<String, FormBaseObject>> it2 = map.entrySet().iterator();
            // Armed by each visible CSpinEdit and disarmed by the next visible CComboBox, so a
            // spin edit is paired only with the combo box that follows it in iteration order; for
            // example, spin s1 then combos c1 and c2 pairs s1 with c1 only.
            boolean pairingArmed = false;
            while (it2.hasNext()) {
                FormBaseObject value = it2.next().getValue();
                // Every child name is reported, visible or not; only visible children get models
                // stored and views built.
                list.add(value.getName());
                if (value.isVisible()) {
                    if (value.getClassName() != null && value.getClassName().equals("CSpinEdit")) {
                        spinEditName = value.getName();
                        pairingArmed = true;
                    }
                    if (pairingArmed && value.getClassName().equals("CComboBox")) {
                        if (spinEditName != null) {
                            ((FormSpinEdit) map.get(spinEditName)).setComboBoxName(value.getName());
                            ((FormComboBox) value).setCspinEditName(spinEditName);
                        }
                        pairingArmed = false;
                    }
                    this.formObjects.put(value.getName(), value);
                    // True only for the single entry of a one-entry map; createComponentView then
                    // gives the label wider, symmetric padding.
                    boolean isOnlyObject = !it2.hasNext() && map.size() == 1;
                    IBaseReportSelectView createComponentView = createComponentView(value, this.clickListener, isOnlyObject);
                    this.viewMap.put(value.getName(), createComponentView);
                    // A null view, from an unknown class name, is still put in viewMap under the
                    // object's name but is not attached.
                    if (!(viewGroup == null || createComponentView == null || !(createComponentView instanceof View))) {
                        viewGroup.addView((View) createComponentView);
                        anyViewAdded = true;
                    }
                }
            }
        }
        return anyViewAdded;
    }

    /**
     * Builds the view for one object by its class name. Date-time, check-combo and report-button
     * objects first point the data icon at themselves, then fall through like a combo box; combo
     * boxes, spin edits and labels all end as a tappable CLabel showing the title. CEdit and
     * CCheckBox get their own views, and any other class name returns null.
     */
    private IBaseReportSelectView createComponentView(final FormBaseObject formBaseObject, final IRTFPanelRowComponentClickListener iRTFPanelRowComponentClickListener, boolean isOnlyObject) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{formBaseObject, iRTFPanelRowComponentClickListener, Byte.valueOf(isOnlyObject ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 52034, new Class[]{FormBaseObject.class, IRTFPanelRowComponentClickListener.class, Boolean.TYPE}, IBaseReportSelectView.class);
        if (proxy.isSupported) {
            return (IBaseReportSelectView) proxy.result;
        }
        IBaseReportSelectView view = null;
        // Class names are first mapped to a case index so that the second switch can share code
        // through fall-through.
        String className = formBaseObject.getClassName();
        int c = -1;
        switch (className) {
            case "CDateTimeCtrl":
                c = 0;
                break;
            case "CComboBox":
                c = 1;
                break;
            case "CCheckComboBox":
                c = 2;
                break;
            case "CEdit":
                c = 3;
                break;
            case "CCheckBox":
                c = 4;
                break;
            case "CRptButton":
                c = 5;
                break;
            case "CSpinEdit":
                c = 6;
                break;
            case "CLabel":
                c = 7;
                break;
            default:
                break;
        }
        switch (c) {
            case 0:
            case 2:
            case 5:
                // The icon keeps one tag and one listener, so a later object in the same row
                // replaces this binding.
                this.dataIcon.setTag(formBaseObject.getName());
                this.dataIcon.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 52036, new Class[]{View.class}, Void.TYPE).isSupported || iRTFPanelRowComponentClickListener == null) {
                            return;
                        }
                        // The tag is resolved through formObjects at click time, so the listener
                        // receives the model held for that name at that moment.
                        iRTFPanelRowComponentClickListener.onClick(view, (FormBaseObject) ReportTableFilterRow.this.formObjects.get((String) view.getTag()));
                    }
                });
                // falls through
            case 1:
                if (formBaseObject instanceof FormComboBox) {
                    FormComboBox formComboBox = (FormComboBox) formBaseObject;
                    // Only an unpaired combo box whose select type is not "pop" takes over the
                    // data icon; an empty or null select type counts as not "pop".
                    if (formComboBox.getCspinEditName() == null && (TextUtils.isEmpty(formComboBox.getSelectType()) || !formComboBox.getSelectType().equals("pop"))) {
                        this.dataIcon.setTag(formBaseObject.getName());
                        this.dataIcon.setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View view) {
                                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 52037, new Class[]{View.class}, Void.TYPE).isSupported || iRTFPanelRowComponentClickListener == null) {
                                    return;
                                }
                                iRTFPanelRowComponentClickListener.onClick(view, (FormBaseObject) ReportTableFilterRow.this.formObjects.get((String) view.getTag()));
                            }
                        });
                    }
                }
                // falls through
            case 6:
            case 7: {
                CLabel cLabel = new CLabel(getContext());
                cLabel.setTag(formBaseObject.getName());
                cLabel.setEllipsize(TextUtils.TruncateAt.END);
                // The label shows the object's title, not its current value.
                cLabel.setDate(formBaseObject.getTitle());
                // Tapping the label passes its object, found through the tag, to the row listener;
                // a null listener makes the tap do nothing.
                cLabel.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 52038, new Class[]{View.class}, Void.TYPE).isSupported || iRTFPanelRowComponentClickListener == null) {
                            return;
                        }
                        iRTFPanelRowComponentClickListener.onClick(view, (FormBaseObject) ReportTableFilterRow.this.formObjects.get((String) view.getTag()));
                    }
                });
                // Button and check-combo labels get a small left inset; when isOnlyObject is set, the padding
                // below replaces it.
                if (formBaseObject.getClassName().equals("CRptButton") || formBaseObject.getClassName().equals("CCheckComboBox")) {
                    cLabel.setPadding((int) getResources().getDimension(R.dimen.report_global_4), 0, 0, 0);
                }
                cLabel.setSingleLine();
                // With single-line mode and end ellipsis, text beyond 12 ems is cut with an
                // ellipsis.
                cLabel.setMaxEms(12);
                cLabel.setTextColor(SkinManager.getInstance().getColor(R.color.report_table_new_filter_right_text_color));
                if (isOnlyObject) {
                    int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.report_global_10);
                    cLabel.setPadding(dimensionPixelSize, 0, dimensionPixelSize, 0);
                }
                view = cLabel;
                break;
            }
            case 3: {
                final CEdit cEdit = new CEdit(getContext());
                view = cEdit;
                cEdit.init();
                cEdit.setTag(formBaseObject.getName());
                FormEdit formEdit = (FormEdit) formBaseObject;
                final String content = formEdit.getContent();
                String boxEdit = formEdit.getBoxEdit();
                // An empty content, or one equal to the box-edit text, is shown as an empty field
                // with the box-edit text as a grey hint; any other content is shown as typed text.
                if (TextUtils.isEmpty(content) || content.equals(formEdit.getBoxEdit())) {
                    cEdit.setDate("");
                    cEdit.getInnerEditText().setHint(boxEdit);
                    cEdit.setInputTextHintColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color));
                } else {
                    cEdit.setDate(content);
                }
                String validInput = formBaseObject.getValidInput();
                // Only the exact string "1234567890." switches the keyboard to numeric input.
                if (!TextUtils.isEmpty(validInput) && validInput.equals("1234567890.")) {
                    cEdit.getInnerEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                cEdit.getInnerEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        List<String> funcList;
                        // Runs only when focus is lost, a data listener is set and the object has
                        // a lose-focus function list; each function name is then passed to
                        // onItemRemoved in list order.
                        if (PatchProxy.proxy(new Object[]{view, Byte.valueOf(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 52039, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported || hasFocus || ReportTableFilterRow.this.dataListener == null || (funcList = formBaseObject.getFuncList(FormBaseObject.FUNC_TYPE.FUNC_TYPE_LOSE_FOCUSE)) == null) {
                            return;
                        }
                        for (String funcName : funcList) {
                            ReportTableFilterRow.this.dataListener.onItemRemoved(funcName);
                        }
                    }
                });
                cEdit.getInnerEditText().addTextChangedListener(new TextWatcher() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 52040, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The model is fetched by the edit's tag, so a rebuild that registered a
                        // new FormEdit under the same name receives the text.
                        FormEdit formEdit2 = (FormEdit) ReportTableFilterRow.this.formObjects.get((String) cEdit.getTag());
                        if (iRTFPanelRowComponentClickListener == null) {
                            return;
                        }
                        String text = editable.toString();
                        // Real text is stored and reported to the listener; empty text, or text
                        // equal to the box-edit text, clears the content without notifying. With
                        // no listener, nothing is stored.
                        if (!TextUtils.isEmpty(text) && !text.equals(formEdit2.getBoxEdit())) {
                            formEdit2.setContent(text);
                            iRTFPanelRowComponentClickListener.onClick(cEdit, formEdit2);
                            return;
                        }
                        formEdit2.setContent("");
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    }
                });
                // Hands the edit view and its object name to the listener so the caller can keep a
                // reference to the input outside this row.
                iRTFPanelRowComponentClickListener.needKeepBaseReportSelectViewReference(cEdit, formBaseObject.getName());
                cEdit.setPadding((int) getResources().getDimension(R.dimen.DP_10), 0, (int) getResources().getDimension(R.dimen.DP_10), 0);
                cEdit.setShowClearBn(true);
                // A rounded background in the skin's translucent table colour, with a 3dp corner
                // radius, marks the field as editable.
                cEdit.setBackground(HxDrawableUtil.createShapeDrawable(SkinManager.getInstance().getColor(R.color.common_table_out_data_alpha_4_color), getResources().getDimensionPixelSize(com.evtanix.hexinuilib.R.dimen.DP_3), 0, 0));
                cEdit.getInnerEditText().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.report_table_new_filter_row_title_size));
                // Minimum width on the wrapper and maximum width on the inner text bound the field
                // between the two dimension values.
                cEdit.setMinimumWidth((int) getResources().getDimension(R.dimen.report_table_new_cedit_min_width));
                cEdit.getInnerEditText().setMaxWidth((int) getResources().getDimension(R.dimen.report_table_new_cedit_max_width));
                cEdit.getInnerEditText().setSingleLine();
                cEdit.getInnerEditText().setEllipsize(TextUtils.TruncateAt.END);
                cEdit.getInnerEditText().setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color));
                // Keeps the soft keyboard from switching to full-screen extract mode, for example
                // in landscape.
                cEdit.getInnerEditText().setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
                break;
            }
            case 4: {
                CCheckBox cCheckBox = new CCheckBox(getContext());
                cCheckBox.setTag(formBaseObject.getName());
                if (formBaseObject instanceof FormCheckBox) {
                    // Only a FormCheckBox supplies an initial checked state; any other object
                    // starts unchecked.
                    cCheckBox.setChecked(((FormCheckBox) formBaseObject).getChecked());
                }
                cCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (PatchProxy.proxy(new Object[]{compoundButton, Byte.valueOf(isChecked ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 52041, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported || iRTFPanelRowComponentClickListener == null) {
                            return;
                        }
                        // The new state is written back to the model before the listener is told,
                        // so the listener reads the updated value.
                        FormCheckBox formCheckBox = (FormCheckBox) ReportTableFilterRow.this.formObjects.get((String) compoundButton.getTag());
                        formCheckBox.setChecked(isChecked);
                        iRTFPanelRowComponentClickListener.onClick(compoundButton, formCheckBox);
                    }
                });
                // The skinned drawable replaces the platform check mark so the box follows the
                // current theme.
                cCheckBox.setButtonDrawable(SkinManager.getInstance().getDrawable(R.drawable.report_table_check_box_style));
                view = cCheckBox;
                break;
            }
            default:
                break;
        }
        return view;
    }

    /**
     * Needed only for CEdit lose-focus handling; without it, focus loss triggers nothing.
     */
    public void setIrtfPanelDataListener(IRTFPanelDataListener iRTFPanelDataListener) {
        this.dataListener = iRTFPanelDataListener;
    }

    public boolean onPanelOkBnClicked() {
        // Always reports success; the row keeps no pending state that could block the panel's OK
        // action.
        return true;
    }
}
