/*
 * Shows the screen after a conditional order is submitted and lets the user write a short note to
 * share with it. onFinishInflate binds the views, wires the listeners and applies theme colours.
 * parseRuntimeParam then reads a PostModel to set targetId and fill the share title. It uses
 * shareTitleView, which is only bound during inflation, so inflation must come first. An input
 * filter and a text watcher keep the title plus the note within 140 characters and report typing
 * once. Share checks the length and the network, then shows a blocking progress dialog; cancel
 * reports a finish event and jumps to the trade frame.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.component;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.component.HXProgressDialogWithoutCloseBtn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 条件单提交成功页面
 */
public class NewOrderCommitSuccessPage extends ScrollView implements Component, ComponentContainer, View.OnClickListener, OnThemeChangeListener {
    /**
     * Patch hook consulted by the guarded methods below: when a redirect is installed and reports
     * the call as supported, its result is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 分享中
    private static final int STATE_SHARING = 0;
    // 分享
    private static final int STATE_SHARED = 1;

    // 文章内容输入限制
    private static final int MAX_TEXT_LENGTH = 140;

    /**
     * A negated character class, so a match anywhere in the inserted text means it holds at least
     * one character outside the allowed set, and the input filter then rejects the insertion.
     */
    private static final String INPUT_FILTER_REGEX = "[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;\u2026~\\-\"/@*+'()<>{}\\[\\]=%&$|\u2640\u2642#\u00a5\u00a3\u00a2\u20ac^` \uff0c\u3002\uff1f\uff01\uff1a\uff1b\uff5e\u201c\u201d\u3001\uff08\uff09\u2014\u2018\u2019\uff20\u00b7\uff06\uff0a\uff03\u300a\u300b\uffe5\u3008\u3009\uff04\uffe1\uff3b\uff3d\uff5b\uff5d\uffe0\u3010\u3011\uff05\u3016\u3017\uff0f\u3014\u3015\uff3c\u300e\u300f\uff3e\u300c\u300d\uff5c\ufe41\ufe42\uff40\uff0e]";

    /**
     * Number of text lines the note box is sized to; adjustInputHeight multiplies the measured
     * line height by this.
     */
    private static final int CONTENT_LINE_COUNT = 6;

    /**
     * Delay before focus is moved from the note box to the submit button after the box gains
     * focus.
     */
    private static final int FOCUS_DELAY_MS = 200;

    /**
     * Event codes for trackCbasAction; each one selects a different event id suffix and send path.
     */
    private static final int ACTION_SHARE_SUCCESS = 1;

    private static final int ACTION_SHARE_FAILED = 2;

    private static final int ACTION_TYPING = 3;

    private static final int ACTION_FINISH = 4;

    private ImageView successImage;

    private TextView tipView;

    private TextView shareTitleView;

    private EditText contentEditText;

    private TextView submitShareView;

    private TextView cancelShareView;

    private Dialog progressDialog;

    /**
     * Taken from PostModel in parseRuntimeParam; shown in the share title and sent with the tj_
     * prefix as the extra target id of each tracked event.
     */
    private String targetId;

    private String content;

    /**
     * True once the length-limit toast has shown for the current overflow; any edit that fits
     * clears it, so the toast appears again on the next overflow.
     */
    private boolean maxLengthToastShown;

    /**
     * Limits the typing event to one report per initViews call, which resets it.
     */
    private boolean hasReportedTyping;

    public NewOrderCommitSuccessPage(Context context) {
        super(context);
    }

    public NewOrderCommitSuccessPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewOrderCommitSuccessPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rejects the typed or pasted text as a whole if it holds any disallowed character.
     */
    private InputFilter inputFilter = new InputFilter() {
        public static ChangeQuickRedirect changeQuickRedirect;
        Pattern pattern = Pattern.compile(INPUT_FILTER_REGEX);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source, start, end, dest, dstart, dend}, this, changeQuickRedirect, false, 90965, new Class[]{CharSequence.class, int.class, int.class, Spanned.class, int.class, int.class}, CharSequence.class);
            if (proxy.isSupported) {
                return (CharSequence) proxy.result;
            }
            Matcher matcher = pattern.matcher(source);
            // Returning null keeps the insertion as typed; returning an empty string drops the
            // whole inserted chunk, so a paste with one disallowed character inserts nothing at
            // all.
            if (!matcher.find()) {
                return null;
            } else {
                return "";
            }
        }
    };

    /**
     * 清空输入框
     */
    private void clearInput() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90956, new Class[]{}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        // Null-checked because contentEditText is bound only once the layout has been inflated.
        if (contentEditText != null) {
            contentEditText.setText("");
        }
    }

    /**
     * 设置分享按钮显示内容
     *
     * @param state 按钮状态(正在分享 分享)
     */
    private void setShareButtonText(int state) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 90960, new Class[]{int.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        // Any other state value leaves the button text unchanged.
        switch (state) {
            case STATE_SHARING:
                if (submitShareView != null) {
                    submitShareView.setText(getResources().getString(R.string.new_order_commit_success_sharing));
                }
                break;

            case STATE_SHARED:
                if (submitShareView != null) {
                    submitShareView.setText(getResources().getString(R.string.new_order_commit_success_share));
                }
                break;
        }
    }

    @Override
    public void creatCustomTitleView(ActionBar bar) {

    }

    /**
     * Resolves a colour resource through the theme manager so the value follows the active skin;
     * applyTheme gets all of its colours this way.
     */
    private int getThemeColor(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 90952, new Class[]{int.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        return HxThemeManager.getSkinColor(getContext(), id);
    }

    @Override
    public void unlock() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 90963, new Class[]{EQParam.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        // A null param leaves targetId unset, so later events would carry the string tj_null.
        if (param == null) {
            return;
        }
        // Only value type 229 with a PostModel value is accepted; any other param is ignored.
        int type = 229;
        if (type == param.getValueType() && param.getValue() instanceof PostModel) {
            PostModel postModel = (PostModel) param.getValue();
            targetId = postModel.targetId;
            // The title template takes the target id as its format argument. Its length counts
            // against the 140-character budget shared with the note.
            shareTitleView.setText(String.format(getContext().getString(R.string.new_order_commit_success_share_title), postModel.targetId));
            content = postModel.content;
        }
    }

    @Override
    public void onRemove() {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90964, new Class[]{}, TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        // The left side of the title bar is hidden on this page.
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitleBarLeftVisible(false);
        return titleBarStruct;
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90962, new Class[]{}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        // Closes a showing progress dialog when the page goes to the background, so it is not left
        // up over another page.
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivity() {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public int OnNotifyProcess(String curr) {
        return 0;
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
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90954, new Class[]{View.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        // Submit path: check the combined length, build the share text, check the network, and
        // only then show the progress dialog.
        if (v.getId() == R.id.tv_submit_share) {
            String articalContent;
            if (TextUtils.isEmpty(contentEditText.getText().toString())) {
                articalContent = "";
            } else {
                articalContent = contentEditText.getText().toString();
            }
            String shareTitleContent = shareTitleView.getText().toString();
            // Worked example: a 20-character title and a 125-character note give 145, which is
            // over 140, so a 2000 ms toast is shown and the method returns.
            int length = articalContent.length() + shareTitleContent.length();
            if (length > MAX_TEXT_LENGTH) {
                ToastUtil.showToast(getContext(), getContext().getString(R.string.max_length_toast_test), 2000);
                return;
            }

            // 将标题和内容组合在一起作为分享内容
            String shareContent = shareTitleContent + "\n" + articalContent.replaceAll("\n", "");

            // 当前无网络
            if (!HXNetworkManager.isNetworkAvailable()) {
                // Without a network, a short toast is shown and no dialog appears.
                showToast(getResources().getString(R.string.conditionorder_new_network_error));
                return;
            }
            showProgressDialog();
        } else if (v.getId() == R.id.tv_submit_share_cancel) {
            // The finish event is reported before leaving for the trade frame.
            trackCbasAction(ACTION_FINISH);
            jumpToTradeHome();
        }
    }

    private void jumpToTradeHome() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90955, new Class[]{}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        // Builds a goto action for frame 3026 with a param naming 229 and 3028, and hands it to
        // TradeProxy.runOnMainThread.
        EQAction action = new EQGotoFrameAction(1, 3026);
        action.setParam(new EQGotoParam(229, 3028));
        TradeProxy.runOnMainThread(action);
    }

    @Override
    public void notifyThemeChanged() {

    }

    private void trackCbasAction(int action) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 90957, new Class[]{int.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        // Each event first sends the tj_ target id as an extra. It then builds an event id from
        // the shared prefix plus a suffix. Success and finish go out as jump events tied to frame
        // 3028; failed and typing go out as standard function events.
        String cbasBaseId = TradeCBASUtil.getCbasPrefix();
        String extracbas = "tj_" + targetId;
        TradeCBASUtil.sendExtraTargidCbas(extracbas);
        switch (action) {
            case ACTION_SHARE_SUCCESS:
                reportCbasJump(cbasBaseId + ".share.success", extracbas);
                break;

            case ACTION_SHARE_FAILED:
                TradeCBASUtil.sendStandardFunctionCbas(1, cbasBaseId + ".share.failed", null, false);
                break;

            case ACTION_TYPING:
                TradeCBASUtil.sendStandardFunctionCbas(1, cbasBaseId + ".type", null, false);
                break;

            case ACTION_FINISH:
                // An unknown action code sends only the extra target id.
                reportCbasJump(cbasBaseId + ".finish", extracbas);
        }
    }

    private void reportCbasJump(String cbasid, String extraCbas) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cbasid, extraCbas}, this, changeQuickRedirect, false, 90958, new Class[]{String.class, String.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        CbasJumpPageModel cbasPageModel = new CbasJumpPageModel();
        // The jump model records frame 3028 as a string, along with the tj_ extra target id.
        cbasPageModel.setmFrameId(String.valueOf(3028));
        cbasPageModel.setExtraTargid(extraCbas);
        TradeCBASUtil.sendJumpModelCbas(cbasid, cbasPageModel, false);
    }

    @Override
    public void onFinishInflate() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90948, new Class[]{}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        // super runs first so the child views exist before initViews looks them up; applyTheme
        // then styles the views that initViews bound.
        super.onFinishInflate();
        initViews();
        applyTheme();
    }

    private void initViews() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90949, new Class[]{}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        successImage = (ImageView) findViewById(R.id.iv_tjd_commit_success_image);
        tipView = (TextView) findViewById(R.id.tv_tjd_commit_success_tip);
        shareTitleView = (TextView) findViewById(R.id.tv_share_title);
        contentEditText = (EditText) findViewById(R.id.et_content);
        submitShareView = (TextView) findViewById(R.id.tv_submit_share);
        cancelShareView = (TextView) findViewById(R.id.tv_submit_share_cancel);

        hasReportedTyping = false;
        // setFilters replaces any filters set on the box by the layout, so this filter is the only
        // one applied.
        contentEditText.setFilters(new InputFilter[]{inputFilter});
        contentEditText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 90967, new Class[]{Editable.class}, Void.TYPE);
                    if (proxy.isSupported) {
                        return;
                    }
                }
                if (contentEditText == null || contentEditText.getText() == null) {
                    return;
                }
                int titleLength = shareTitleView.getText().length();
                String content = contentEditText.getText().toString();
                // Worked example: with a 20-character title, a note that grows to 125 characters
                // gives 145, so the note is cut to its first 120 characters. This relies on the
                // title being at most 140 characters, since the end index is 140 minus the title
                // length.
                if (content.length() + titleLength > MAX_TEXT_LENGTH) {
                    // Calling setText inside afterTextChanged triggers this watcher again. The
                    // second pass fits within the limit, so it resets maxLengthToastShown to
                    // false. The flag is therefore read before setText and set again afterwards.
                    boolean toastShown = maxLengthToastShown;
                    contentEditText.setText(content.substring(0, MAX_TEXT_LENGTH - titleLength));
                    // setText resets the cursor, so it is put back at the end of the shortened
                    // text.
                    contentEditText.setSelection(contentEditText.getText().length());
                    if (!toastShown) {
                        ToastUtil.showToast(getContext(), getContext().getString(R.string.max_length_toast_test), 4000);
                    }
                    // 只弹一次吐司
                    maxLengthToastShown = true;
                } else {
                    maxLengthToastShown = false;
                }

                // The first edit of any kind reports the typing event; later edits do not.
                if (!hasReportedTyping) {
                    trackCbasAction(ACTION_TYPING);
                    hasReportedTyping = true;
                }
            }
        });

        contentEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90968, new Class[]{}, Void.TYPE);
                    if (proxy.isSupported) {
                        return;
                    }
                }
                // The listener is removed on its first call, so sizing runs once, after the first
                // layout pass when the line height is known.
                contentEditText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                adjustInputHeight(contentEditText.getLineHeight());
            }
        });

        contentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, hasFocus ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 90969, new Class[]{View.class, boolean.class}, Void.TYPE);
                    if (proxy.isSupported) {
                        return;
                    }
                }
                if (hasFocus) {
                    // Each time the box gains focus, the focus move is posted for 200 ms later.
                    GlobalHandler.postDelayed(focusSubmitRunnable, FOCUS_DELAY_MS);
                }
            }
        });

        // Both buttons share onClick, which tells them apart by view id.
        submitShareView.setOnClickListener(this);
        cancelShareView.setOnClickListener(this);
    }

    private void adjustInputHeight(int lineHeight) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{lineHeight}, this, changeQuickRedirect, false, 90950, new Class[]{int.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        // The cast assumes the note box sits inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentEditText.getLayoutParams();
        // Worked example: a 40 px line height gives a fixed height of 240 px.
        layoutParams.height = lineHeight * CONTENT_LINE_COUNT;
        contentEditText.setLayoutParams(layoutParams);
    }

    private Runnable focusSubmitRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90966, new Class[]{}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
            }
            focusSubmitButton();
        }
    };

    /**
     * 输入框获得焦点后，将焦点移到提交按钮上
     */
    private void focusSubmitButton() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90953, new Class[]{}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        if (submitShareView != null) {
            submitShareView.clearFocus();
            // The button is made focusable before requestFocus, because a view that cannot take
            // focus ignores the request; this moves focus off the note box.
            submitShareView.setFocusable(true);
            submitShareView.requestFocus();
        }
    }

    private void applyTheme() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90951, new Class[]{}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        // Colours go through getThemeColor and drawables through the skin manager. In this file it
        // runs only from onFinishInflate.
        setBackgroundColor(getThemeColor(R.color.ifind_white_FFFFFF));
        successImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ic_tjd_commit_succeed));

        tipView.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        shareTitleView.setTextColor(getThemeColor(R.color.gray_666666));
        contentEditText.setTextColor(getThemeColor(R.color.gray_666666));
        contentEditText.setHintTextColor(getThemeColor(R.color.ifind_gray_CCCCCC));

        submitShareView.setTextColor(getThemeColor(R.color.ifind_white_FFFFFE));
        submitShareView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.wt_tjd_btn_share));

        cancelShareView.setTextColor(getThemeColor(R.color.gray_666666));

        // These decorative views are looked up by id here rather than kept in fields, since
        // nothing else uses them.
        findViewById(R.id.line_start).setBackgroundColor(getThemeColor(R.color.ifind_red_E93030));
        findViewById(R.id.line_space).setBackgroundColor(getThemeColor(R.color.ifind_gray_F5F5F5));

        ((TextView) findViewById(R.id.tv_share_tip_title)).setTextColor(getThemeColor(R.color.ifind_gray_323232));
        findViewById(R.id.line_share_tip).setBackgroundColor(getThemeColor(R.color.ifind_gray_EEEEEE));
    }

    private void showProgressDialog() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90959, new Class[]{}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        // The dialog is built once and kept; later taps only reapply the flags and show it again.
        if (progressDialog == null) {
            Activity activity = TradeProxy.getCurrentActivity();
            // With no live activity, nothing is shown and progressDialog stays null, so the next
            // tap tries again.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // The page is passed as parent only to get layout params; false keeps the view
            // detached from the page.
            final HXProgressDialogWithoutCloseBtn dialogView = (HXProgressDialogWithoutCloseBtn) LayoutInflater.from(activity).inflate(R.layout.dialog_view_without_close, this, false);
            dialogView.setDialogContent(getResources().getString(R.string.new_order_confirm_submit_wait));
            progressDialog = HXProgressDialogWithoutCloseBtn.createDialog(dialogView);
            // If createDialog returns null, nothing is shown and the next tap retries the build.
            if (progressDialog == null) {
                return;
            }
            progressDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onShow(DialogInterface dialog) {
                    if (changeQuickRedirect != null) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 90970, new Class[]{DialogInterface.class}, Void.TYPE);
                        if (proxy.isSupported) {
                            return;
                        }
                    }
                    // The submit button reads as sharing while the dialog is up.
                    setShareButtonText(STATE_SHARING);
                    dialogView.showWaitingView();
                }
            });
            // 窗体消失时隐藏对话框视图
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (changeQuickRedirect != null) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 90971, new Class[]{DialogInterface.class}, Void.TYPE);
                        if (proxy.isSupported) {
                            return;
                        }
                    }
                    dialogView.hideDialogView();
                }
            });
        }
        // Neither the back key nor a touch outside can close the dialog; onBackground dismisses
        // it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void showToast(String content) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 90961, new Class[]{String.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        // Short toast shown for 1000 ms, used for the network error.
        ToastUtil.showToast(getContext(), content, 1000);
    }

    /**
     * Runtime payload read by parseRuntimeParam. targetId feeds the share title and the events,
     * and content is copied into the page's content field.
     */
    public static class PostModel {
        String content;

        String targetId;

        PostModel() {}
    }
}
