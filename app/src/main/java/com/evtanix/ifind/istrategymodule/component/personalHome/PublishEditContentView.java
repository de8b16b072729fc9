/*
 * Lets the user edit a piece of text full-screen and hands the result back to the page that opened
 * it. parseRuntimeParam fills the field, hint, title and return frame from the opener's map.
 * getTitleStruct builds the bar: its right button runs finishEdit and its left button leaves.
 * finishEdit hides the keyboard, then either goes back plainly or dispatches a goto action to
 * backPageId carrying buildResultParam. onForeground and onBackground show and hide the soft
 * keyboard for contentEdit, and the remaining interface callbacks do nothing or return 0 or false.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.app.ActionBar;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.keyboard.SimpleInputMethodManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The full-screen content editor (pages 10098 and 5026, layout publish_edit_view) that the publish
 * pages open with value type 153: a map of "editContent" (the opener's text), "editHint",
 * "editTitle" and "pageid" (the opener's frame). "完成" goes back to that frame with value type 138:
 * "editable" (the edited text) and "content" (its string), which the opener's parseRuntimeParam reads.
 */
public class PublishEditContentView extends LinearLayout implements Component, ComponentContainer {

    /**
     * Bound in onFinishInflate, so parseRuntimeParam and the keyboard calls rely on the layout
     * having been inflated before they run.
     */
    private EditText contentEdit;
    private TextView titleView;
    /**
     * Kept apart from titleView because parseRuntimeParam may run before getTitleStruct has
     * created that view; getTitleStruct then applies the stored value.
     */
    private String title;
    /**
     * Frame of the opening page; 0 when the opener gave none, then finishing just goes back.
     */
    private int backPageId;

    public PublishEditContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentEdit = (EditText) findViewById(R.id.publish_edit_content);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Params of any other value type, or whose value is not a Map, are ignored entirely, and
        // the field keeps whatever it showed before.
        if (param == null || param.getValueType() != EQParam.PARAM_GOTO_PUBLISH_EDITVIEW
                || !(param.getValue() instanceof Map)) {
            return;
        }
        Map<?, ?> map = (Map<?, ?>) param.getValue();
        Object content = map.get(PersonalConstants.EDIT_CONTENT);
        Object hint = map.get(PersonalConstants.EDIT_HINT);
        Object editTitle = map.get(PersonalConstants.EDIT_TITLE);
        Object pageId = map.get(PersonalConstants.PAGE_ID);
        // Each key is applied only when its value has the expected type. A missing or differently
        // typed entry leaves the earlier state, so backPageId stays 0 unless an Integer page id
        // arrives.
        if (content instanceof CharSequence) {
            // A copy, so cancelling leaves the opener's text as it was.
            contentEdit.setText(new SpannableStringBuilder((CharSequence) content));
            // Puts the caret after the last character of the copied text, so typing continues at
            // the end.
            contentEdit.setSelection(contentEdit.length());
        }
        if (hint instanceof CharSequence) {
            contentEdit.setHint((CharSequence) hint);
        }
        if (editTitle instanceof String) {
            title = (String) editTitle;
            // When the bar already exists, the new title is shown at once instead of waiting for
            // the next getTitleStruct.
            if (titleView != null) {
                titleView.setText(title);
            }
        }
        if (pageId instanceof Integer) {
            backPageId = (Integer) pageId;
        }
    }

    /**
     * The result handed back to the opener: value type 138 with the edited "editable" and its
     * "content" string.
     */
    EQParam buildResultParam() {
        // A copy is taken so that the text handed back does not change if the field is edited
        // after finishing.
        Editable edited = new SpannableStringBuilder(contentEdit.getText());
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("editable", edited);
        result.put("content", edited.toString());
        return new EQParam(EQParam.PARAM_TYPE_PUBLISH_EDIT, result);
    }

    private void finishEdit() {
        // The keyboard is hidden before the page changes, in both the plain back and the result
        // branch.
        SimpleInputMethodManager.getInstance(getContext()).setKeyboardVisible(false, contentEdit);
        if (backPageId <= 0) {
            PublicInterface.goBack();
            return;
        }
        EQAction action = new EQGotoFrameAction(1, backPageId, false);
        action.setParam(buildResultParam());
        PublicInterface.dispatchAction(action);
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct struct = new TitleBarStruct();
        struct.setTitleBarVisible(true);
        // Fresh views are inflated on every call, so titleView always refers to the most recently
        // built bar.
        LinearLayout right = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.component_gg_remark_edit_navi_right, null);
        TextView finishView = (TextView) right.findViewById(R.id.tv_right_view);
        finishView.setText(getResources().getString(R.string.publish_edit_finish));
        finishView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishEdit();
            }
        });
        struct.setRightView(right);
        LinearLayout left = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_personal_left_title, null);
        TextView cancelView = (TextView) left.findViewById(R.id.leftTv);
        cancelView.setText(getResources().getString(R.string.strategy_detail_authority_dialog_cancel_text));
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves without handing anything back.
                SimpleInputMethodManager.getInstance(getContext()).setKeyboardVisible(false, contentEdit);
                PublicInterface.goBack();
            }
        });
        struct.setLeftView(left);
        View middle = LayoutInflater.from(getContext()).inflate(R.layout.view_personal_middle_title, null);
        titleView = (TextView) middle.findViewById(R.id.masterNameTx);
        // title may still be null when the bar is built before parseRuntimeParam; a later parse
        // then fills it in through titleView.
        titleView.setText(title);
        struct.setMiddleView(middle);
        return struct;
    }

    @Override
    public void onForeground() {
        // Focus is requested first, so the keyboard opens for contentEdit rather than for another
        // view.
        contentEdit.requestFocus();
        SimpleInputMethodManager.getInstance(getContext()).setKeyboardVisible(true, contentEdit);
    }

    @Override
    public void onBackground() {
        SimpleInputMethodManager.getInstance(getContext()).setKeyboardVisible(false, contentEdit);
    }

    @Override
    public int OnNotifyProcess(String message) {
        return 0;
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
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }
}
