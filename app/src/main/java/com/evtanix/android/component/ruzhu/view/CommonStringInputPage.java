/*
 * Shows a full-screen text editor with its own cancel, title and finish views, and returns the
 * typed text in one of two ways. onPageFinishInflate must run before parseRuntimeParam, which
 * copies a CommonStringInputParam into fields and applies the length limit. initViews then wires
 * the buttons, the optional counter and the finish-enable watcher, fills in the text and opens the
 * keyboard. On finish, NORMAL mode jumps to fromPageId with a new param holding the title and
 * text, while LISTENER mode goes back and hands the same pair to the callback. The keyboard is
 * hidden when the page goes to the background or is removed.
 */
package com.evtanix.android.component.ruzhu.view;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.supercall.util.SimpleInputMethodManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainerEx;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 通用文字输入页面
 */
public class CommonStringInputPage extends LinearLayout implements Component , ComponentContainerEx {
    public static ChangeQuickRedirect changeQuickRedirect;

    private EditText inputEdit;//输入框
    private TextView cancelView;//取消按钮
    private TextView inputCountView;//输入的数量显示

    private TextView titleView;//标题
    private TextView finishView;//标题完成

    /**
     * Null until a param is parsed, yet initViews still puts it into the title view.
     */
    private String title ;//标题
    private String content;// 当前的内容
    private String contentHint;
    /**
     * Target page for the NORMAL finish jump; stays 0 when the param does not set it.
     */
    private int fromPageId;//返回的页面id
    /**
     * Only "NORMAL" and "LISTENER" produce a result on finish; any other string makes finish send
     * the event and do nothing else.
     */
    private String backType = "NORMAL";
    private RuZhuStringCallBack callBack;
    /**
     * Stays 0 until a param is parsed, and the param class defaults it to 20. It is used both as
     * the LengthFilter limit and as the counter's base.
     */
    private int maxInputCount;//总字数
    private boolean inputCountShow;//非必须
    /**
     * When true, finish starts greyed and unclickable, and becomes clickable only while the text
     * is non-empty.
     */
    private boolean titleRightWatch;//非必须


    /**
     * 通用页面可能没有cbaid传递进来时
     * 默认用这个
     */
    private String cbasId = null;


    public CommonStringInputPage(Context context) {
        super(context);
    }

    public CommonStringInputPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonStringInputPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onRemove() {
        // Posted so the keyboard is hidden after the removal callback returns; hideKeyboard itself
        // checks inputEdit for null.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                hideKeyboard();
            }
        });
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {
        // Uses the same deferred hide as onRemove, so leaving the page to the background does not
        // leave the soft keyboard open.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                hideKeyboard();
            }
        });
    }

    @Override
    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public String getCBASId() {
        return cbasId;
    }

    /**
     * Hides the framework title bar, since the layout supplies its own cancel, title and finish
     * views found in onPageFinishInflate.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct struct = new TitleBarStruct();
        struct.setTitleBarVisible(false);
        return struct;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public void onPageFinishInflate() {
        inputEdit = findViewById(com.evtanix.form.R.id.et_input);
        inputCountView = findViewById(R.id.tv_input_length_count);

        cancelView = findViewById(R.id.text_title_cancel);
        titleView = findViewById(R.id.text_titlebar_middle);
        finishView = findViewById(R.id.text_titlebar_finish);

    }

    /**
     * Only value type 199 carrying a CommonStringInputParam updates the fields; other values keep
     * the previous fields but still set cbasId and run initViews. An exception while reading the
     * param returns before initViews, so no listeners are wired.
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (eqParam != null) {
            Object value = eqParam.getValue();
            if (eqParam.getValueType() == 199
                    && value instanceof CommonStringInputParam) {
                try {
                    CommonStringInputParam param = (CommonStringInputParam) value;
                    title = param.getTitle();
                    content = param.getContent();
                    contentHint = param.getContentHint();
                    fromPageId = param.getFromPageId();
                    backType = param.getBackType();
                    callBack = param.getCallBack();

                    maxInputCount = param.getMaxInputCount();
                    inputCountShow = param.isInputCountShow();
                    titleRightWatch = param.isTitleRightWatch();

                    // The limit can only be applied if inflation already found inputEdit, and it
                    // replaces any existing filters. Example: a maxInputCount of 20 blocks the
                    // 21st character.
                    if (inputEdit != null) {
                        inputEdit.setFilters(new InputFilter[] {
                                new InputFilter.LengthFilter(maxInputCount)
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Only a String in value slot 252 replaces the null cbasId, whatever the main value
            // holds.
            if (eqParam.getValue(252) instanceof String) {
                cbasId = (String) eqParam.getValue(252);
            }
        }
        initViews();
    }


    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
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
    public String getSpecialId() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * Must run after onPageFinishInflate, because it uses every view found there without null
     * checks.
     */
    private void initViews() {
        titleView.setText(title);
        finishView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each finish tap sends the "wc" jump event first, whatever backType is.
                MiddlewareProxy.sendCbasJump("wc",-1);
                if (backType.equals("NORMAL")) {
                    // The result is built with the two-argument constructor, so only the title and
                    // the current text travel back; the other fields take the param defaults.
                    CommonStringInputParam param = new CommonStringInputParam(title, inputEdit.getText().toString());
                    EQParam eqParam = new EQParam(200, param);
                    EQAction action = new EQGotoFrameAction(1, fromPageId);
                    action.setParam(eqParam);
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
                } else if (backType.equals("LISTENER")) {
                    // The back action is requested before the callback is notified with the title
                    // and text.
                    MiddlewareProxy.performBackAction(getContext());
                    if (callBack != null ) {
                        callBack.onResult(title, inputEdit.getText().toString());
                    }
                }
            }
        });


        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MiddlewareProxy.sendCbasJump("qx",-1);
                MiddlewareProxy.performBackAction(getContext());
            }
        });

        // Example: with maxInputCount 20 and content "abc", the counter starts at 17. Each later
        // edit recomputes 20 minus the current length, so the counter reaches 0 at the limit.
        if (inputCountShow) {
            inputCountView.setVisibility(VISIBLE);
            inputCountView.setText(String.valueOf(maxInputCount - (content != null ? content.length() : 0)));
            inputEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (inputCountView != null) {
                        inputCountView.setText(String.valueOf(maxInputCount - s.length()));
                    }
                }
            });
        }

        // Finish starts disabled. Its watcher is added before setText below, so prefilled content
        // re-enables it right away.
        if (titleRightWatch) {
            finishView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_666666_ee6861));
            finishView.setClickable(false);
            inputEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (finishView != null) {
                        if (titleRightWatch) {
                            if (!TextUtils.isEmpty(inputEdit.getText().toString())) {
                                finishView.setTextColor(SkinManager.getInstance().getColor(R.color.search_voice_text_color1));
                                finishView.setClickable(true);
                            } else {
                                finishView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_666666_ee6861));
                                finishView.setClickable(false);
                            }
                        }
                    }
                }
            });
        }

        inputEdit.setHint(contentHint);
        // Setting the text after the watchers are attached fires them once, which updates the
        // counter and the finish state for the prefilled content.
        inputEdit.setText(content);
        // Posted so focus and the keyboard request run after the current main-thread work, once
        // the text has been set.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        });

    }


    /**
     * Receives the title and the final text in LISTENER mode.
     */
    public interface RuZhuStringCallBack {
        void onResult(String title, String input);
    }

    /**
     * Moves focus to the field and places the cursor after the last character, for example at
     * index 3 for "abc", before asking the input method to show.
     */
    private void showKeyboard() {
        if (inputEdit != null) {
            inputEdit.requestFocus();
            Selection.setSelection(inputEdit.getText(), inputEdit.getText().toString().length());
            SimpleInputMethodManager.getInstance(getContext()).showOrHideSoftInput(true, inputEdit);
        }
    }

    /**
     * Clears focus only if the field holds it, then asks the input method to hide in every case.
     */
    private void hideKeyboard() {
        if (inputEdit != null) {
            if (inputEdit.hasFocus()) {
                inputEdit.clearFocus();
            }
            SimpleInputMethodManager.getInstance(getContext()).showOrHideSoftInput(false, inputEdit);
        }
    }

    /**
     * Carries setup into the page and, in NORMAL mode, carries the result back to fromPageId.
     * Defaults are an empty title and hint, NORMAL back type, a limit of 20, and both the counter
     * and the finish watch off.
     */
    public static class CommonStringInputParam {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int fromPageId;//返回的页面id
        private String title = "";//标题
        private String content;// 当前的内容
        private String contentHint = "";// 输入提示
        private String backType = "NORMAL";//返回类型 NORMAL和LISTENER两种

        private int maxInputCount = 20;//最大输入字数/默认20
        private boolean inputCountShow = false;//是否开启文本输入数字提示/默认关闭

        private boolean titleRightWatch = false;//标题右侧完成监听 默认不开启

        /**
         * LISTENER 模式下回调标题和已经输入的内容
         */
        private RuZhuStringCallBack callBack;

        /**
         * Used for the returned result; fromPageId stays 0 and callBack stays null.
         */
        public CommonStringInputParam(String title, String content) {
            this.title = title;
            this.content = content;
        }

        /**
         * Sets the routing fields; the limit, counter, watch and hint keep their defaults unless
         * set afterwards.
         */
        public CommonStringInputParam(int fromPageId, String title, String content, String backType, RuZhuStringCallBack callBack) {
            this.fromPageId = fromPageId;
            this.title = title;
            this.content = content;
            this.backType = backType;
            this.callBack = callBack;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContentHint() {
            return contentHint;
        }

        public void setContentHint(String contentHint) {
            this.contentHint = contentHint;
        }

        public int getFromPageId() {
            return fromPageId;
        }

        public String getBackType() {
            return backType;
        }

        public RuZhuStringCallBack getCallBack() {
            return callBack;
        }

        public void setBackType(String backType) {
            this.backType = backType;
        }

        public void setCallBack(RuZhuStringCallBack callBack) {
            this.callBack = callBack;
        }

        public int getMaxInputCount() {
            return maxInputCount;
        }

        public void setMaxInputCount(int maxInputCount) {
            this.maxInputCount = maxInputCount;
        }

        public boolean isInputCountShow() {
            return inputCountShow;
        }

        public void setInputCountShow(boolean inputCountShow) {
            this.inputCountShow = inputCountShow;
        }

        public boolean isTitleRightWatch() {
            return titleRightWatch;
        }

        public void setTitleRightWatch(boolean titleRightWatch) {
            this.titleRightWatch = titleRightWatch;
        }

        public void setFromPageId(int fromPageId) {
            this.fromPageId = fromPageId;
        }
    }


}
