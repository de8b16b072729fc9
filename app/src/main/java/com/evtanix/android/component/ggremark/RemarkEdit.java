/*
 * Lets the user edit the remark for the stock code carried by a RemarkResult and upload it. The
 * host hands that RemarkResult in through parseRuntimeParam; onFinishInflate wires the input
 * views, and onForeground hops through the thread pool to the handler, which fills the field with
 * the saved text, focuses it and raises the keyboard. Tapping the title bar's right view runs
 * saveRemark, which checks login, trims the text and either shows a yes/no dialog when it is empty
 * or posts it to the server. A TextWatcher caps input at 100 characters and keeps the counter and
 * clear icon in step.
 */
package com.evtanix.android.component.ggremark;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.market.detail.model.RemarkResult;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.keyboard.SimpleInputMethodManager;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RemarkEdit extends LinearLayout implements Component, ComponentContainer, View.OnClickListener, onBackActionOnTopListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by parseRuntimeParam; the handler skips filling the field while it is null, and
     * sendSaveRemarkRequest reads its stock code.
     */
    private RemarkResult remarkResult;
    /**
     * Message what-code that the pool task in onForeground sends and handleMessage checks for.
     */
    private final int startType = 1;
    private SimpleInputMethodManager inputMethodManager;
    private TextView numberView;
    private EditText editText;
    private RemarkTextWatcher textWatcher;
    /**
     * Character limit handed to RemarkTextWatcher; the counter reads as n/100.
     */
    private final int maxWords = 100;
    /**
     * The dialog while one is open; showDialog builds a new one only when this is null, and the
     * yes, no and cancel paths all set it back to null.
     */
    private CustomDialog dialog;
    /**
     * Trimmed text from the last saveRemark call; sendSaveRemarkRequest sends this value, not the
     * live field contents.
     */
    private String remarkText;
    private ImageView deleteImage;
    /**
     * Built with the no-argument Handler constructor, so messages and posted runnables run on the
     * looper of the thread that created the view, where the views may be touched.
     */
    private Handler handler = new Handler() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 22958, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // Does nothing unless parseRuntimeParam already supplied a RemarkResult.
            if (msg.what == startType && remarkResult != null) {
                String remarkContent = remarkResult.source;
                // A null or empty saved remark leaves the field as it is and hides the clear icon.
                if (remarkContent != null && !remarkContent.equals("")) {
                    deleteImage.setVisibility(View.VISIBLE);
                    editText.setText(remarkContent);
                    // Puts the cursor after the last character, e.g. index 5 for a five-character
                    // remark.
                    editText.setSelection(remarkContent.length());
                } else {
                    deleteImage.setVisibility(View.INVISIBLE);
                }
                // Focus is enabled and requested before the keyboard is asked to appear, which the
                // input manager does 300 ms later.
                editText.setFocusableInTouchMode(true);
                editText.setFocusable(true);
                editText.requestFocus();
                inputMethodManager.setKeyboardVisibleDelayed(true, 300, editText);
            }
        }

    };

    /**
     * The only constructor takes attributes, so the view comes from a layout; child views are
     * looked up later in onFinishInflate.
     */
    public RemarkEdit(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    /**
     * Gives the title bar a custom right view labelled 完成 whose clicks come back to onClick, where
     * its id tv_right_view leads to saveRemark.
     */
    @Override
    public TitleBarStruct getTitleStruct() {

        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22954, new Class[0], TitleBarStruct.class);
        if (patch.isSupported) {
            return (TitleBarStruct) patch.result;
        }
        TitleBarStruct ts = new TitleBarStruct();
        // Inflated without a parent, so no layout params come from the XML root; they are set by
        // hand below.
        LinearLayout navi = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.component_gg_remark_edit_navi_right, null);
        TextView view = navi.findViewById(R.id.tv_right_view);
        view.setText("完成");
        view.setOnClickListener(this);
        // LayoutParams resolves to LinearLayout.LayoutParams here: wrapped width and the full
        // height of the title bar.
        navi.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        ts.setRightView(navi);
        return ts;
    }

    @Override
    public void onForeground() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22953, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The task only sends a message, so the field is filled on the handler's thread after
        // onForeground has returned.
        HexinThreadPool.getThreadPool().execute(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22963, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Message msg = new Message();
                msg.what = startType;
                handler.sendMessage(msg);
            }
        });
        // Registers this view for title bar back presses while it is in the foreground;
        // onBackground removes it again.
        if (MiddlewareProxy.getTitleBar(getContext()) != null) {
            MiddlewareProxy.getTitleBar(getContext()).setOnBackActionOnTopListener(this);
        }
    }

    /**
     * Needs init to have set inputMethodManager and editText before it is called.
     */
    public void hideSystemKeyBoard() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inputMethodManager.setKeyboardVisible(false, editText);
    }

    /**
     * Handles a back press from the title bar: the keyboard hide is requested first, and the back
     * action runs from the handler 300 ms later rather than at once.
     */
    @Override
    public void onBackAction() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22955, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideSystemKeyBoard();
        handler.postDelayed(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22964, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                EQBackAction backAction = new EQBackAction(1);
                // The hosting Activity is resolved from the view's context because executeAction
                // takes an Activity.
                Activity activity = ActivityUtil.getActivity(getContext());
                MiddlewareProxy.executeAction(activity, backAction);
            }
        }, 300);
    }

    /**
     * Unregisters the back listener so the title bar stops calling this view once the page leaves
     * the foreground.
     */
    @Override
    public void onBackground() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22957, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (MiddlewareProxy.getTitleBar(getContext()) != null) {
            MiddlewareProxy.getTitleBar(getContext()).setOnBackActionOnTopListener(null);
        }
    }

    /**
     * Serves both the title bar's right view and the clear icon; any other id falls through the
     * switch and does nothing.
     */
    @Override
    public void onClick(View v) {

        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22948, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_right_view:
                // The behavior report goes out before saveRemark, so it is sent even when the
                // login check stops the save.
                MiddlewareProxy.reportBehavior("af_bjbz_wc");
                saveRemark();
                break;
            case R.id.img_delete_remark:
                // Setting empty text also fires RemarkTextWatcher, which resets the counter to
                // 0/100 and hides the icon as well.
                editText.setText("");
                deleteImage.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onFinishInflate() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // init looks up the inflated children, so it must run after super.onFinishInflate.
        init();
    }

    /**
     * Looks up the clear icon, counter and edit field by id and attaches the watcher; all three
     * ids must exist in the inflated layout, since the results are used without null checks.
     */
    public void init() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inputMethodManager = SimpleInputMethodManager.getInstance(getContext());
        deleteImage = (ImageView) findViewById(R.id.img_delete_remark);

        deleteImage.setOnClickListener(this);
        numberView = (TextView) findViewById(R.id.tv_input_number);
        editText = (EditText) findViewById(R.id.et_remark);
        // The watcher receives the same views and the limit message, so it can cut input and
        // update the counter on its own.
        textWatcher = new RemarkTextWatcher(maxWords, editText, numberView, getResources().getString(com.evtanix.ifind.market.R.string.ggbzbj_max_words), deleteImage);
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * Keeps the value only when it is a RemarkResult; any other value, or null, leaves
     * remarkResult unchanged.
     */
    @Override
    public void parseRuntimeParam(EQParam p) {

        if (PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 22947, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        Object param = p.getValue();
        if (param instanceof RemarkResult) {
            remarkResult = (RemarkResult) param;
        }
    }

    /**
     * Example: "  buy  " trims to "buy" and is sent 300 ms after the keyboard hide is requested,
     * while "   " trims to empty and opens the dialog instead.
     */
    public void saveRemark() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22949, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When checkLoginOrGoto returns false, nothing is trimmed, hidden or sent.
        if (!MiddlewareProxy.checkLoginOrGoto(getContext())) {
            return;
        }
        String value = editText.getText().toString();
        remarkText = value;
        remarkText = remarkText.trim();
        // The trimmed text decides the branch, so whitespace-only input counts as empty.
        if (remarkText.equals("")) {
            hideSystemKeyBoard();
            showDialog(getResources().getString(com.evtanix.ifind.market.R.string.ggbzbj_no_input));
        } else {
            hideSystemKeyBoard();
            // The upload runs on the handler 300 ms later, after the keyboard hide has been
            // requested.
            handler.postDelayed(new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22959, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    sendSaveRemarkRequest();
                }
            }, 300);
        }
    }

    /**
     * Shows a yes/no dialog with the given message; at most one is open, because a dialog is
     * created only while the dialog field is null.
     */
    public void showDialog(String message) {

        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 22950, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitleText(null);
        builder.setMessage(message);
        builder.setPositiveColorHex("#8e8e8e");
        // Yes uploads remarkText as it stands, even when saveRemark found it empty.
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 22960, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clears the outer field, not the dialog parameter, so a later showDialog can open
                // a new one.
                RemarkEdit.this.dialog = null;
                sendSaveRemarkRequest();
            }
        });
        builder.setNegativeColorHex("#8e8e8e");
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                if (PatchProxy.proxy(new Object[]{arg0, Integer.valueOf(arg1)}, this, changeQuickRedirect, false, 22961, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clearing the field lets the next showDialog call build a fresh dialog.
                dialog = null;
                // No returns the user to editing by raising the keyboard again after 300 ms.
                inputMethodManager.setKeyboardVisibleDelayed(true, 300, editText);
            }
        });
        // The builder is set up on every call, but a call made while a dialog is open changes
        // nothing on screen.
        if (dialog == null) {
            dialog = builder.create();
            // A cancel also clears the field, so the one-dialog rule never blocks later dialogs.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface arg0) {
                    dialog = null;
                }
            });
            dialog.show();
            // Taps outside do not dismiss it, leaving the two buttons or a cancel as the ways to
            // close it.
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Posts hqcode and remark to the URL registered as gg_remark_update with the login cookie,
     * then leaves the page at once; the reply is handled in NotifyHttpFinish whenever it arrives.
     */
    public void sendSaveRemarkRequest() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22951, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String url = MiddlewareProxy.getUrlByName("gg_remark_update");
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // Reads remarkResult.stockInfo, so a RemarkResult must have been supplied through
        // parseRuntimeParam before any save.
        pairs.add(new BasicNameValuePair("hqcode", remarkResult.stockInfo.mStockCode));
        pairs.add(new BasicNameValuePair("remark", remarkText));

        String token = MiddlewareProxy.getLoginCookie();
        EQHttpReqContent request = new EQHttpReqContent("gg_remark_update", url);
        // Only NotifyHttpFinish does work; the other three callbacks return null.
        EQHttpManager.sendPostEntity(request, pairs, null, 15000, token, new IHttpNofity() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object onProcessControl(int index) {
                return null;
            }

            @Override
            public HttpEntity getRequestParams(int param) {
                return null;
            }

            @Override
            public Object onParse(int index, String jsonData) {
                return null;
            }

            @Override
            public void NotifyHttpFinish(int index, Object jsonObj, int code) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(index), jsonObj, Integer.valueOf(code)}, this, changeQuickRedirect, false, 22962, new Class[]{int.class, Object.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Status 200 passes the reply's text form to parseResult; any other code shows the
                // ggbzbj_time_out string as a toast.
                if (code == 200) {
                    parseResult(jsonObj.toString());
                } else {
                    ToastManager.showToast(getContext(), getResources().getString(com.evtanix.ifind.market.R.string.ggbzbj_time_out), 3000, null, true);
                }
            }
        });
        Activity activity = ActivityUtil.getActivity(getContext());
        // Runs right after the request is handed to EQHttpManager, without waiting for the reply.
        MiddlewareProxy.executeAction(activity, new EQBackAction(7504));
    }

    /**
     * Turns the server reply into a toast, e.g. {"errno":"3","error":"x"} shows "x", while errno
     * "0" shows the success string instead.
     */
    public void parseResult(String revertInfo) {

        if (PatchProxy.proxy(new Object[]{revertInfo}, this, changeQuickRedirect, false, 22952, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty reply shows nothing.
        if (!revertInfo.equals("")) {
            try {
                JSONObject json = new JSONObject(revertInfo);
                String errno = json.getString("errno");
                String error = json.getString("error");
                // errno is compared as a string, and on "0" the server's own error text is
                // replaced.
                if (errno.equals("0")) {
                    error = getResources().getString(com.evtanix.ifind.market.R.string.ggbzbj_save_sucess);
                }
                ToastManager.showToast(getContext(), error, 3000, null, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the remark within maxLength characters, shows the count as current/max and shows the
     * clear icon only while there is text.
     */
    public class RemarkTextWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;

        private int maxLength;
        /**
         * Cursor range read at the start of each afterTextChanged, marking where the newest text
         * went in.
         */
        private int selectionStart;
        private int selectionEnd;
        private TextView numberView;
        private String message;
        private EditText editText;
        private ImageView deleteView;

        public RemarkTextWatcher(int maxLength, EditText editText, TextView number, String message, ImageView deleteView) {

            this.maxLength = maxLength;
            this.editText = editText;
            this.numberView = number;
            this.message = message;
            this.deleteView = deleteView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 22965, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            selectionStart = editText.getSelectionStart();
            selectionEnd = editText.getSelectionEnd();

            // Overflow is cut from just before the cursor. Example: limit 100, a paste leaves 105
            // characters with the cursor at 60, so len is 5 and characters 55 to 60 are deleted.
            // Deleting changes the Editable, so afterTextChanged runs again; that pass finds 100
            // characters and only updates the counter.
            if (s.toString().length() > maxLength) {
                int len = s.toString().length() - maxLength;
                s.delete(selectionStart - len, selectionEnd);
                ToastManager.showToast(getContext(), message, 3000, null, true);
            }
            int currentLen = s.toString().length();
            // Caps the shown count at maxLength, so the counter never reads above 100/100.
            currentLen = currentLen > maxLength ? maxLength : currentLen;
            StringBuilder builder = new StringBuilder();
            builder.append(currentLen).append("/").append(maxLength);
            numberView.setText(builder.toString());

            // Icon visibility follows the length after cutting, so an empty field hides it.
            if (currentLen > 0) {
                deleteView.setVisibility(View.VISIBLE);
            } else {
                deleteView.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * The remaining Component and ComponentContainer callbacks are empty or return 0 or false, so
     * the host's calls to them have no effect on this view.
     */
    @Override
    public int OnNotifyProcess(String jsonContent) {

        return 0;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public boolean onInnerBack() {

        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public boolean getBottomVisiable() {

        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {

        return false;
    }

    @Override
    public void onActivity() {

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
    public void creatCustomTitleView(ActionBar ab) {

    }


}
