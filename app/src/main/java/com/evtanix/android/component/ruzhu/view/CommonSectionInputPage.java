/*
 * Runs a full-page text editor for one titled section. The host first calls onPageFinishInflate to
 * bind the child views, then parseRuntimeParam. That copies settings from a
 * CommonSectionInputParam and calls initViews to wire the buttons, the live character counter, the
 * length filter and the keyboard. Finish either opens another frame carrying the title and typed
 * text or goes back and hands them to a callback, depending on backType, while cancel goes back
 * without passing anything. Going to the background or being removed hides the soft keyboard on a
 * later main-loop turn.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.supercall.util.SimpleInputMethodManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.common.component.edittext.FilterEditView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainerEx;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CommonSectionInputPage extends LinearLayout implements ComponentContainerEx, Component {
    /**
     * When a Robust patch claims a method in this class, PatchProxy reports isSupported and that
     * method's own body is skipped. Each anonymous listener carries its own field for the same
     * purpose.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Chooses what the finish button does. "NORMAL" opens another frame with the text, and
     * "LISTENER" goes back and calls callBack. Any other value leaves the click doing nothing
     * after the sendCbasJump call.
     */
    private String backType = "NORMAL";
    private String cbasId;
    /**
     * Consulted only in "LISTENER" mode. When null, going back still happens but nothing is
     * reported.
     */
    private RuZhuSectionInputCallBack callBack;
    /**
     * When true, finish starts greyed and unclickable, and a second text watcher toggles it as the
     * text changes.
     */
    private boolean titleRightWatch;
    /**
     * Passed to the length filter and shown as the counter's denominator, so 50 gives "0/50" for
     * empty text.
     */
    private int limitCount = 0;
    private String title = null;
    /**
     * Pre-filled text, whose length seeds the counter before any typing.
     */
    private String content = "";
    private String contentHint = "";
    /**
     * These views stay null until onPageFinishInflate binds them from the layout.
     */
    private FilterEditView editView = null;
    private TextView countView = null;
    private boolean inputCountShow = true;
    private TextView cancelView = null;
    private TextView finishView = null;
    private TextView titleView = null;

    public interface RuZhuSectionInputCallBack {
        /**
         * Receives the page title and the edited text after the back action has been requested.
         */
        void onInputResult(String title, String content);
    }

    /**
     * Does nothing before the views are bound. It clears focus before asking the input method
     * manager to hide the keyboard.
     */
    private void hideInputMethod() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29612, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FilterEditView filterEditView = this.editView;
        if (filterEditView != null) {
            if (filterEditView.hasFocus()) {
                this.editView.clearFocus();
            }
            SimpleInputMethodManager.getInstance(getContext()).showOrHideSoftInput(false, this.editView);
        }
    }

    /**
     * Relies on the views from onPageFinishInflate and the fields from parseRuntimeParam being in
     * place already; a null view here throws at the first setter.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.titleView.setText(this.title);
        this.finishView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29615, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reports the finish tap with tag "wc" before branching, whatever backType holds.
                MiddlewareProxy.sendCbasJump("wc", -1);
                if (CommonSectionInputPage.this.backType.equals("NORMAL")) {
                    // The text is read at click time. The result travels as a new param holding
                    // only the title and the text, wrapped under value type 211 in a goto-frame
                    // action for frame 10301.
                    CommonSectionInputParam commonSectionInputParam = new CommonSectionInputParam(CommonSectionInputPage.this.title, CommonSectionInputPage.this.editView.getText().toString());
                    EQParam eqParam = new EQParam(211, commonSectionInputParam);
                    EQAction gotoFrameAction = new EQGotoFrameAction(1, 10301);
                    gotoFrameAction.setParam(eqParam);
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(CommonSectionInputPage.this.getContext()), gotoFrameAction);
                } else if (CommonSectionInputPage.this.backType.equals("LISTENER")) {
                    // Back is requested first, and the callback runs afterwards with the title and
                    // the current text.
                    MiddlewareProxy.performBackAction(CommonSectionInputPage.this.getContext());
                    if (CommonSectionInputPage.this.callBack != null) {
                        CommonSectionInputPage.this.callBack.onInputResult(CommonSectionInputPage.this.title, CommonSectionInputPage.this.editView.getText().toString());
                    }
                }
            }
        });
        this.cancelView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29616, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reports the tap with tag "qx", then leaves without delivering the text.
                MiddlewareProxy.sendCbasJump("qx", -1);
                MiddlewareProxy.performBackAction(CommonSectionInputPage.this.getContext());
            }
        });
        this.editView.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 29617, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Recomputes the counter on every change; typing "abc" with limitCount 50 shows
                // "3/50".
                int length = editable.length();
                CommonSectionInputPage.this.countView.setText(String.valueOf(length) + "/" + String.valueOf(CommonSectionInputPage.this.limitCount));
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
        if (this.titleRightWatch) {
            // Sets the initial greyed, disabled state, which the watcher below lifts once the text
            // is non-empty.
            this.finishView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_666666_ee6861));
            this.finishView.setClickable(false);
            // the finish button is only enabled while the input is not empty
            this.editView.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void afterTextChanged(Editable editable) {
                    // Also stops when finishView is null or titleRightWatch has since been set
                    // false, leaving the button as it is.
                    if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 29618, new Class[]{Editable.class}, Void.TYPE).isSupported || CommonSectionInputPage.this.finishView == null || !CommonSectionInputPage.this.titleRightWatch) {
                        return;
                    }
                    if (!TextUtils.isEmpty(CommonSectionInputPage.this.editView.getText().toString())) {
                        CommonSectionInputPage.this.finishView.setTextColor(SkinManager.getInstance().getColor(R.color.search_voice_text_color1));
                        CommonSectionInputPage.this.finishView.setClickable(true);
                        return;
                    }
                    CommonSectionInputPage.this.finishView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_666666_ee6861));
                    CommonSectionInputPage.this.finishView.setClickable(false);
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }
            });
        }
        // Set from content directly, because the watchers fire only on changes.
        this.countView.setText(String.valueOf(this.content.length()) + "/" + String.valueOf(this.limitCount));
        this.countView.setVisibility(this.inputCountShow ? View.VISIBLE : View.GONE);
        this.editView.setHint(this.contentHint);
        // Setting the text after the watchers are attached fires them. Pre-filled content
        // therefore refreshes the counter and, in watch mode, enables finish when that content is
        // non-empty.
        this.editView.setText(this.content);
        // Installed after setText, so this filter limits later edits and does not cut the
        // pre-filled content.
        this.editView.setFilters(new InputFilter[]{new FilterEditView.MyLengthFilter(this.limitCount, getContext())});
        // Posted to a Handler on the current thread, so the keyboard is requested only after
        // initViews and the current message have finished.
        new Handler().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29619, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CommonSectionInputPage.this.showInputMethod();
            }
        });
    }

    private void showInputMethod() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29613, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FilterEditView filterEditView = this.editView;
        if (filterEditView != null) {
            filterEditView.requestFocus();
            // Moves the caret to the end, so pre-filled "hello" leaves it at index 5 before the
            // keyboard opens.
            Selection.setSelection(this.editView.getText(), this.editView.getText().toString().length());
            SimpleInputMethodManager.getInstance(getContext()).showOrHideSoftInput(true, this.editView);
        }
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    /**
     * Null until parseRuntimeParam finds a String under key 252.
     */
    @Override
    public String getCBASId() {
        return this.cbasId;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public String getSpecialId() {
        return null;
    }

    /**
     * Asks the framework to hide its own title bar. The page's layout supplies its own cancel,
     * title and finish views, bound in onPageFinishInflate.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29614, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitleBarVisible(false);
        return titleBarStruct;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    /**
     * Binds all five child views this page uses. It must run before parseRuntimeParam, because
     * initViews dereferences each of them.
     */
    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29607, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.editView = (FilterEditView) findViewById(R.id.ifind_edit_idea);
        this.countView = (TextView) findViewById(R.id.ifind_tv_count);
        this.cancelView = (TextView) findViewById(R.id.text_title_cancel);
        this.titleView = (TextView) findViewById(R.id.text_titlebar_middle);
        this.finishView = (TextView) findViewById(R.id.text_titlebar_finish);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    /**
     * Keyboard hiding is posted rather than run inline, so it happens on a later turn of the
     * current thread's looper; onBackground does the same.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29610, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new Handler().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29621, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CommonSectionInputPage.this.hideInputMethod();
            }
        });
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29609, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new Handler().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29620, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CommonSectionInputPage.this.hideInputMethod();
            }
        });
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void lock() {
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void unlock() {
    }

    /**
     * Settings are replaced only for value type 210 carrying a CommonSectionInputParam. Otherwise
     * the defaults stay: null title, empty content, limit 0 and "NORMAL". Key 252 is checked on
     * its own, and initViews runs in every case, including a null eqParam.
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 29611, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eqParam != null) {
            Object value = eqParam.getValue();
            if (eqParam.getValueType() == 210 && (value instanceof CommonSectionInputParam)) {
                CommonSectionInputParam commonSectionInputParam = (CommonSectionInputParam) value;
                this.title = commonSectionInputParam.getTitle();
                this.limitCount = commonSectionInputParam.getLimitCount();
                this.content = commonSectionInputParam.getContent();
                this.backType = commonSectionInputParam.getBackType();
                this.callBack = commonSectionInputParam.getCallBack();
                this.titleRightWatch = commonSectionInputParam.isTitleRightWatch();
                this.contentHint = commonSectionInputParam.getContentHint();
                this.inputCountShow = commonSectionInputParam.isInputCountShow();
            }
            if (eqParam.getValue(252) instanceof String) {
                this.cbasId = (String) eqParam.getValue(252);
            }
        }
        initViews();
    }

    /**
     * A settings bag read once by parseRuntimeParam. The finish button also builds one holding
     * just the title and the text to carry the result.
     */
    public static class CommonSectionInputParam {
        public static ChangeQuickRedirect changeQuickRedirect;
        private RuZhuSectionInputCallBack callBack;
        private String content;
        private int limitCount;
        private String title;
        /**
         * Defaults are "NORMAL" back handling, no finish watching and an empty hint.
         */
        private String backType = "NORMAL";
        private boolean titleRightWatch = false;
        private String contentHint = "";
        /**
         * Whether the "length/limit" counter shows under the editor; shown unless a caller turns it off.
         */
        private boolean inputCountShow = true;

        /**
         * Only this constructor sets the limit; the two-argument one leaves it at 0.
         */
        public CommonSectionInputParam(String title, String content, int limitCount) {
            this.title = title;
            this.content = content;
            this.limitCount = limitCount;
        }

        public String getBackType() {
            return this.backType;
        }

        public RuZhuSectionInputCallBack getCallBack() {
            return this.callBack;
        }

        public String getContent() {
            return this.content;
        }

        public String getContentHint() {
            return this.contentHint;
        }

        public int getLimitCount() {
            return this.limitCount;
        }

        public String getTitle() {
            return this.title;
        }

        public boolean isTitleRightWatch() {
            return this.titleRightWatch;
        }

        public void setBackType(String backType) {
            this.backType = backType;
        }

        public void setCallBack(RuZhuSectionInputCallBack callBack) {
            this.callBack = callBack;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentHint(String contentHint) {
            this.contentHint = contentHint;
        }

        public void setLimitCount(int limitCount) {
            this.limitCount = limitCount;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleRightWatch(boolean titleRightWatch) {
            this.titleRightWatch = titleRightWatch;
        }

        public boolean isInputCountShow() {
            return this.inputCountShow;
        }

        public void setInputCountShow(boolean inputCountShow) {
            this.inputCountShow = inputCountShow;
        }

        public CommonSectionInputParam(String title, String content) {
            this.title = title;
            this.content = content;
        }
    }

    /**
     * Construction does no setup. Views are bound in onPageFinishInflate and configured in
     * parseRuntimeParam.
     */
    public CommonSectionInputPage(Context context) {
        super(context);
    }

    public CommonSectionInputPage(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CommonSectionInputPage(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
