/*
 * Full-screen page with a single text input, opened with a NomalEditPageDataModel as its
 * parameter. The calls must come in this order: onPageFinishInflate finds the child views,
 * parseRuntimeParam stores the model, and getTitleStruct builds the title bar and runs
 * refreshViews to copy the model into the views. After that, the view's own TextWatcher keeps the
 * length counter current. Tapping the right title view sends the current text back to the page id
 * stored in the model.
 */
package com.evtanix.common.component.editpage;

import android.app.ActionBar;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.istrategy.control.PublicInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description: 普通输入框界面编辑页面 可以用来重命名界面等功能 <br>
 */

public class NomalEditPageView extends LinearLayout implements ComponentContainer, Component, View.OnClickListener, TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View middleView;
    private View rightView;
    private TextView editTitleView;
    private EditText editText;
    private TextView numberCountView;
    private ImageView deleteImageView;
    /**
     * Set only by parseRuntimeParam; while it is null, refreshViews leaves every view at its
     * layout state and submit does nothing.
     */
    private NomalEditPageDataModel dataModel;

    /**
     * Denominator of the counter; refreshViews overwrites it from the model only when the counter
     * is shown.
     */
    private int maxLength = 200; // 默认编辑框中输入字符的最大长度为200

    public NomalEditPageView(Context context) {
        this(context, null);
    }

    public NomalEditPageView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50084, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // These lookups must run before getTitleStruct, because once a model is present
        // refreshViews dereferences these views without null checks.
        editTitleView = (TextView) findViewById(R.id.nomalEditPage_tv_editTitle);
        editText = (EditText) findViewById(R.id.nomalEditPage_edittext);
        numberCountView = (TextView) findViewById(R.id.nomalEditPage_tv_numberCount);
        deleteImageView = (ImageView) findViewById(R.id.nomalEditPage_img_delete);
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 50085, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eqParam == null) {
            return;
        }
        Object param = eqParam.getValue();
        // Any other value type is ignored, and a model stored by an earlier call stays in place.
        if (param == null || !(param instanceof NomalEditPageDataModel)) {
            return;
        }
        NomalEditPageDataModel model = (NomalEditPageDataModel) param;
        // Only stored here; nothing is shown until getTitleStruct calls refreshViews.
        dataModel = model;
    }

    @Override
    public void onRemove() {

    }

    @Override
    public int OnNotifyProcess(String paramString) {
        return 0;
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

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
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50086, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        // Each call builds a fresh pair of title views, and refreshViews writes into whichever
        // pair was built last.
        middleView = createTextView();
        rightView = createTextView();
        rightView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 50092, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Tapping the right title view is the only path to submit in this class.
                submit();
            }
        });
        titleBarStruct.setMiddleView(middleView);
        titleBarStruct.setRightView(rightView);
        // Runs after the title views exist, so the model's titles can be written into them.
        refreshViews(); // 刷新页面
        return titleBarStruct;
    }

    /**
     * 创建Textview
     */
    private View createTextView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50091, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 50090, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // 实时显示所输入字符长度
        int number = s.length(); 
        // Registered as a watcher only when the counter is shown; for example, five characters
        // with a limit of 200 display 5/200.
        numberCountView.setText(number + "/" + maxLength);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 50089, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int viewID = v.getId();
        // Only the delete image is given this listener, in refreshViews; clearing the text fires
        // afterTextChanged, so a shown counter drops to 0/max.
        if (viewID == R.id.nomalEditPage_img_delete) {
            // 设为""
            editText.setText("");
        }
    }

    private void refreshViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dataModel == null) {
            return;
        }
        // 页面title
        String title = dataModel.getComponentTitle();
        // createTextView always returns a TextView, so these checks pass for views built in
        // getTitleStruct.
        if (middleView != null && title != null && (middleView instanceof TextView)) {
            // 设置middletitle的内容
            ((TextView) middleView).setText(title);
        }
        // 右上角button文字
        String rightString = dataModel.getComponentRightString();
        if (rightView != null && rightString != null && (rightView instanceof TextView)) {
            // 设置rightButton的内容
            ((TextView) rightView).setText(rightString);
        }

        // 设置Edit的title
        String editTitle = dataModel.getEditTitle();
        if (editTitle == null) {
            editTitleView.setVisibility(View.GONE);
        } else {
            editTitleView.setVisibility(View.VISIBLE);
            editTitleView.setText(editTitle);
        }

        // 设置EditText的提示文字
        String editHintString = dataModel.getEditTextHint();
        if (editHintString != null) {
            editText.setHint(editHintString);
        }

        // 设置EditText的输入字符
        String editString = dataModel.getEditTextString();
        if (editString != null) {
            editText.setText(editString);
            editText.setSelection(editString.length()); // 光标放在text的最末端
        }

        // 计算EditText的字符长度
        if (dataModel.isShowTextCount()) {
            numberCountView.setVisibility(View.VISIBLE);
            String string = editText.getText().toString();
            int length = string.length(); // 当前输入字符个数
            // 设置EditText的最大输入字符长度
            maxLength = dataModel.getEditMaxLength();
            // Written directly because the watcher is attached only below, so setting the initial
            // text did not update the counter; for example, initial text abc with a limit of 50
            // shows 3/50.
            numberCountView.setText(length + "/" + maxLength);
            // Replaces any filters on the field; the model's limit is enforced only in this
            // branch, so a hidden counter means no limit is taken from the model.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)}); // 设置输入字符长度的最大值
            editText.addTextChangedListener(this); // 监听输入的文字变化
        } else {
            numberCountView.setVisibility(View.GONE);
        }

        // 设置是否显示删除按钮
        if (dataModel.isShowTextDelete()) {
            deleteImageView.setVisibility(View.VISIBLE);
            // The click listener is attached only when the button is visible.
            deleteImageView.setOnClickListener(this);
        } else {
            deleteImageView.setVisibility(View.GONE);
        }
    }

    /**
     * 输入完成 提交
     */
    private void submit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Held as the base type because only fromPageId is needed here.
        IJumpEditPageDataModel dataModel = this.dataModel;
        if (dataModel != null) {
            int fromPageId = dataModel.getFromPageId();
            // -1 means no opening page was recorded, so no action is sent.
            if (fromPageId != -1) {
                EQAction action = null;
                String editString = editText.getText().toString();
                action = new EQGotoFrameAction(-1, fromPageId);
                // The current text, possibly empty, goes back to the opening page as the value of
                // an EQParam built with 0x7e.
                EQParam param = new EQParam(0x7e, editString);
                action.setParam(param);
                PublicInterface.gotoFrameAction(action);
            }
        }

    }
}
