/*
 * Implements a page body with one text field for entering an institution name or a title or
 * full-text keyword. onFinishInflate records the current page node id and sets up the field, then
 * asks for the soft keyboard 200 ms later. parseRuntimeParam can switch the title, hint and
 * initial text when a type-54 parameter arrives. The confirm button sends the field's text to the
 * recorded page in a type-54 goto parameter. The back button and onInnerBack send an empty type-57
 * parameter there, and each of these three actions hides the keyboard first.
 */
package com.evtanix.android.component.researchReport;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DepartmentTitleAndContent extends LinearLayout implements ComponentContainer, Component {
    /**
     * Robust hook that PatchProxy consults at the top of each patched method; when the result
     * reports isSupported, the patch's result is used and the rest of the method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String titleText;
    private String departmentName;
    private EditText editText;
    private InputMethodManager inputMethodManager;
    private int targetIndex = 0;
    /**
     * Page node id captured in onFinishInflate; the confirm and back actions navigate to it, so
     * they target the page that was current at inflation, not at tap time.
     */
    private int pageId;
    private Handler handler;
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29116, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler = new Handler();
        editText = (EditText) findViewById(R.id.department_content);
        editText.setTextColor(Color.WHITE);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard request is deferred by 200 ms instead of made inline; the runnable only
        // calls setKeyBoardVisibility(true) if editText was found.
        handler.postDelayed(showKeyboardRunnable, 200);
    }
    private Runnable showKeyboardRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29122, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (editText != null) {
                setKeyBoardVisibility(true);
            }
        }
    };
    /**
     * Puts the caret at the end of the current text: with "abc" already in the field, the
     * selection becomes 3, so typing appends.
     */
    private void setEditTextCursorLocation(EditText mEditText) {
        if (PatchProxy.proxy(new Object[]{mEditText}, this, changeQuickRedirect, false, 29118, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }

        Editable text = mEditText.getText();
        if (text instanceof Spannable) {
            if (text != null) {
                Selection.setSelection(text, text.length());
            }
        }
    }
    public DepartmentTitleAndContent(Context context) {
        super(context);
        this.context = context;
    }
    private Context context;
    public DepartmentTitleAndContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }
    /**
     * Builds the title bar anew on each call, so a titleText set earlier by parseRuntimeParam is
     * picked up; the right button confirms and the left button goes back.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29119, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitle("研究机构");
        TextView rightTv = (TextView) TitleBarViewBuilder.buildTitleTextWithSize(
                getContext(), "确定", com.evtanix.form.R.dimen.titlebar_right_textview_textsize);
        rightTv.setClickable(true);
        rightTv.setPadding(20,0,20,0);
        rightTv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29123, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                MiddlewareProxy.reportBehavior("research_report_department_ok");
                setKeyBoardVisibility(false);
                // The text is read after the keyboard is hidden; an empty field is still sent, as
                // an empty string.
                String departmentName = editText.getText().toString();
                if (departmentName!=null) {
                    int targetIndex_ = targetIndex;
                    // Navigates to pageId with a type-54 goto parameter whose value is the entered
                    // text; the activity is resolved from this view's context.
                    EQAction m_EQGotoFrameAction = new EQGotoFrameAction(1,pageId);
                    EQParam m_EQParam = new EQGotoParam(54, departmentName);
                    m_EQGotoFrameAction.setParam(m_EQParam);
                    Activity activity = ActivityUtil.getActivity(getContext());
                    MiddlewareProxy.executeAction(activity, m_EQGotoFrameAction);

                }
            }
        });

        titleBarStruct.setRightView(rightTv);
        TextView leftTv = (TextView) TitleBarViewBuilder.buildTitleTextWithSize(getContext(), "返回", com.evtanix.form.R.dimen.titlebar_right_textview_textsize);
        leftTv.setClickable(true);
        leftTv.setPadding(20,0,20,0);
        leftTv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29124, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same steps as onInnerBack: hide the keyboard, then navigate to pageId with an
                // empty type-57 parameter, so no text is passed back.
                setKeyBoardVisibility(false);
                int targetIndex_ = targetIndex;
                EQAction m_EQGotoFrameAction = new EQGotoFrameAction(1,pageId);
                EQParam m_EQParam = new EQGotoParam(57, "");
                m_EQGotoFrameAction.setParam(m_EQParam);
                Activity activity = ActivityUtil.getActivity(getContext());
                MiddlewareProxy.executeAction(activity, m_EQGotoFrameAction);
            }
        });
        titleBarStruct.setLeftView(leftTv);
        // This replaces the fixed title set above. titleText is only set by parseRuntimeParam, so
        // the fixed title stays if no type-54 parameter has set it.
        if (titleText != null) {
            titleBarStruct.setTitle(titleText);
        }
        TitleBar titleBar = new TitleBar(getContext());
        titleBar.removeOnBackActionOnTopListener();
        return titleBarStruct;
    }

    /**
     * The lifecycle and container callbacks from here to OnNotifyProcess do nothing or return a
     * constant.
     */
    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public int OnNotifyProcess(String id) {
        return 0;
    }

    @Override
    public void onFinishInflate() {
        // Patch check, then super, then pageId, then initView; findViewById in initView needs the
        // children that inflation has just added.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        pageId = MiddlewareProxy.getCurrentPageNode().getNodeId();
        initView();
    }

    @Override
    public boolean onInnerBack() {
        // Handles the back press the same way as the left title button and returns true to report
        // it as handled.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29120, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        setKeyBoardVisibility(false);
        int targetIndex_ = targetIndex;
        EQAction m_EQGotoFrameAction = new EQGotoFrameAction(1,pageId);
        EQParam m_EQParam = new EQGotoParam(57, "");
        m_EQGotoFrameAction.setParam(m_EQParam);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), m_EQGotoFrameAction);
        return true;
    }

    @Override
    public void parseRuntimeParam(EQParam data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 29121, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only type-54 parameters are read; the value must be a String[] whose element 0 is the
        // mode, element 1 the target index and element 2 optional initial text. Example:
        // {"3","2","abc"} sets targetIndex to 2, the 标题 title, the title/keyword hint and the text
        // "abc". Modes other than 3 or 4 only update targetIndex, and a non-numeric element throws
        // NumberFormatException. editText must already exist, so this has to follow
        // onFinishInflate.
        if (data.getValueType() == 54 ){
            String[] targetIndexAndTitle = (String[]) data.getValue();
            targetIndex = Integer.parseInt(targetIndexAndTitle[1]);
            if (3 == Integer.parseInt(targetIndexAndTitle[0])) {
                titleText = "标题";
                this.editText.setHint("请输入标题/关键字");
                this.editText.setHintTextColor(Color.GRAY);
                // A null or empty element 2 leaves any existing text in place; modes 3 and 4 need
                // an array of at least three elements, while other modes need only two.
                if (targetIndexAndTitle[2] != null&&!targetIndexAndTitle[2].isEmpty()) {
                    this.editText.setText(targetIndexAndTitle[2]);
                }

            } else if (4 == Integer.parseInt(targetIndexAndTitle[0])) {
                titleText = "全文";
                this.editText.setHint("请输入全文关键字");
                this.editText.setHintTextColor(Color.GRAY);
                if (targetIndexAndTitle[2] != null&&!targetIndexAndTitle[2].isEmpty()) {
                    this.editText.setText(targetIndexAndTitle[2]);
                }

            }

        }
    }
    /**
     * Does nothing unless the current activity exists and has a focused view. Showing enables and
     * focuses the field, moves the caret to the end and forces the soft keyboard open. Hiding
     * disables the field and closes the keyboard through its window token. A null argument throws
     * when unboxed.
     */
    public void setKeyBoardVisibility(Boolean isdisplay) {
        if (PatchProxy.proxy(new Object[]{isdisplay}, this, changeQuickRedirect, false, 29117, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = MiddlewareProxy.getCurrentActivity2();
        if (activity != null) {
            if (activity.getCurrentFocus() != null) {
                if (isdisplay == true) {
                    if (editText != null) {
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        editText.setEnabled(true);
                        setEditTextCursorLocation(editText);
                        editText.setCursorVisible(true);
                        Log.info("clearText", "editview!=null");
                    }
                    if (inputMethodManager != null) {
                        // SHOW_FORCED keeps the keyboard open until it is explicitly hidden, which
                        // the hide branch below does.
                        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                        Log.info("clearText", "imm!=null");
                    }
                } else {
                    if (editText != null) {
                        // Disabling the field stops editing while the page is being left; the show
                        // branch re-enables it.
                        editText.setEnabled(false);
                        Log.info("clearText", "editview!=null&isdisplay=false");
                    }
                    EditText editView = editText;
                    if (editView != null) {
                        inputMethodManager.hideSoftInputFromWindow(editView.getWindowToken(), 0);
                        Log.info("clearText", "imm!=null&isdisplay=false");
                    }
                }
            }
        }
    }
}
