/*
 * Lets the user write a short verification message and send a friend application to one user
 * passed in through the page parameters. setParam reads a Map holding the target user, page ids to
 * remove, a go-back-remove flag and an optional prefilled message. It posts the message to the
 * input on the main thread. initViews applies the same message if it was already set, so the text
 * shows whichever of the two runs first. Tapping send disables the button, logs in through a
 * module event if there is no session, then sends an IM command; sendListener either re-enables
 * the button or removes pages, posts an EventBus event and goes back.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.flow.FlowBaseActivity;
import com.evtanix.android.component.supercall.im.ConnectManager;
import com.evtanix.android.component.supercall.model.msg.CmdFactory;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.android.component.supercall.util.loading.Loading;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.AbstractPage;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.supercallbean.IUserItem;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.ipc.exception.IpcExcption;
import com.evtanix.imsdk.ipc.listener.OnIpcActionListener;
import com.evtanix.imsdk.protocol.payload.MsgCommonParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 添加好友发送验证消息页面
 *
 */
public class AddNewFriendSendPage extends AbstractPage {

    /**
     * Redirect field read by the PatchProxy.proxy checks in this class; when a check reports
     * isSupported, the method returns at once (or returns the redirected result) without running
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared limit for the input's LengthFilter and for both places that cut a prefilled message
     * before setting it.
     */
    private static final int MAX_INPUT_LENGTH = 50;//最大输入字数

    /**
     * Keys looked up in the Map carried by the EQParam in setParam; for KEY_GO_BACK_REMOVE only
     * the key's presence matters.
     */
    public static final String KEY_USER = "user";
    public static final String KEY_NEED_REMOVE_PAGES = "need_remove_pages";
    public static final String KEY_GROUP_NAME_FROM = "group_name_from";
    public static final String KEY_SEND_MSG = "send_msg";
    public static final String KEY_GO_BACK_REMOVE = "go_back_remove";
    public static final String KEY_USER_ID = "userid";

    private ImageView deleteIcon;
    private EditText searchEditText;//输入框

    /**
     * Target of the application; stays null unless setParam finds an IUserItem, and
     * sendFriendApply sends nothing while it is null.
     */
    private IUserItem userItem;
    /**
     * Page ids removed through the module proxy after a successful send, and on cancel only when
     * goBackRemove is also true.
     */
    private int[] removePageIds;
    /**
     * Becomes true when the parameters hold any non-null value under KEY_GO_BACK_REMOVE, so a
     * Boolean false also turns it on.
     */
    private boolean goBackRemove = false;
    private String groupNameFrom;
    private String sendMsg;

    /**
     * Created in getTitleBarStruct and kept so the login-failure and send-failure paths can make
     * it clickable again.
     */
    private TextView sendView;

    @Override
    public int getLayoutResId() {
        return R.layout.im_layout_add_friend_send;
    }

    @Override
    public void onContentViewCreated(@NonNull View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 65627, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        initViews(contentView);
    }

    private void initViews(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 65629, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        deleteIcon = contentView.findViewById(R.id.search_iv_delete);
        searchEditText = (EditText) contentView.findViewById(R.id.search_et_input);
        // The watcher is added before the prefilled text is set below, so a prefilled message
        // makes the delete icon visible straight away.
        searchEditText.addTextChangedListener(new EditChangedListener());
        searchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_LENGTH)});
        // The stored field is replaced by its cut form, so a 70-character sendMsg becomes its
        // first 50 characters here and in later reads.
        if (!TextUtils.isEmpty(sendMsg)) {
            if (sendMsg.length() > MAX_INPUT_LENGTH) {
                sendMsg = sendMsg.substring(0, MAX_INPUT_LENGTH);
            }
            searchEditText.setText(sendMsg);
        }

        searchEditText.setTextColor(SkinManager.getInstance().getColor(R.color.im_text_color));
        // Clearing the input also hides the icon, via DelClickListenr and then via onTextChanged
        // on the empty text.
        deleteIcon.setOnClickListener(new DelClickListenr());
    }

    /**
     * 监听清除按钮显示
     */
    public class EditChangedListener implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;

        private EditChangedListener() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 65643, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Any non-empty text shows the icon; INVISIBLE rather than GONE keeps the icon's space
            // in the layout when it is hidden.
            if (!"".equals(s.toString())) {
                deleteIcon.setVisibility(View.VISIBLE);
            } else {
                deleteIcon.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    public class DelClickListenr implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private DelClickListenr() {
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65642, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Hides the icon at once; the setText("") that follows fires onTextChanged, which sets
            // INVISIBLE again for the empty text.
            v.setVisibility(View.INVISIBLE);
            searchEditText.setText("");
        }
    }

    @Override
    public TitleBarStruct getTitleBarStruct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65628, new Class[0], TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        // Builds a title bar with a cancel text on the left and a send text on the right, both
        // sized from global_14 and padded on their outer side by global_10.
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitle(getContext().getString(R.string.title_add_new_friend_send));
        TextView cancelView = (TextView) HxViewUtil.createTitleText(getContext(), getContext().getString(R.string.cancel));
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((int) getContext().getResources().getDimensionPixelSize(com.evtanix.ifind.istrategymodule.R.dimen.global_14)));
        cancelView.setPadding((int) getContext().getResources().getDimension(com.evtanix.ifind.istrategymodule.R.dimen.global_10), 0, 0, 0);
        titleBarStruct.setLeftView(cancelView);

        // The send view is stored in a field rather than a local so the listeners later in the
        // class can re-enable it.
        sendView = (TextView) HxViewUtil.createTitleText(getContext(), getContext().getString(R.string.im_send));
        sendView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((int) getContext().getResources().getDimensionPixelSize(com.evtanix.ifind.istrategymodule.R.dimen.global_14)));
        sendView.setPadding(0, 0, (int) getContext().getResources().getDimension(com.evtanix.ifind.istrategymodule.R.dimen.global_10), 0);
        titleBarStruct.setRightView(sendView);

        cancelView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65638, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancel removes the listed pages only when both the ids and the go-back-remove
                // flag were supplied; a missing proxy skips the removal but still goes back.
                if (removePageIds != null && goBackRemove) {
                    SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
                    if (proxy != null) {
                        proxy.removePages(removePageIds);
                    }
                }
                PublicInterface.goBack();
            }
        });
        sendView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65639, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Disabled so repeated taps cannot send duplicate applications. The send
                // listener's onFailure or a failed login turns it back on; on success the page
                // goes back instead.
                v.setClickable(false);
                checkLoginAndSend();
            }
        });
        return titleBarStruct;
    }


    @Override
    public void setParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 65625, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setParam(eqParam);
        // Only a Map value is read; any other value leaves the user, page ids, flag and message as
        // they were.
        Object msg = eqParam.getValue();
        if (msg != null && msg instanceof Map) {
            Map<String, Object> param = (Map<String, Object>) msg;
            Object user = param.get(KEY_USER);
            Object needRemovePages = param.get(KEY_NEED_REMOVE_PAGES);
            Object backRemove = param.get(KEY_GO_BACK_REMOVE);

            if (user != null && user instanceof IUserItem) {
                userItem = (IUserItem) user;
            }

            if (needRemovePages != null && needRemovePages instanceof int[]) {
                removePageIds = (int[]) needRemovePages;
            }
            if (backRemove != null) {
                goBackRemove = true;
            }

            final Object fromGroup = param.get(KEY_GROUP_NAME_FROM);
            groupNameFrom = String.valueOf(fromGroup);
            final Object send_msg = param.get(KEY_SEND_MSG);
            // A missing message stays null, so setSendMsgText's isEmpty check skips posting any
            // text.
            sendMsg = send_msg == null ? null : String.valueOf(send_msg);
            setSendMsgText(sendMsg);
        }
    }

    /**
     * The text is posted to the main looper, so setText runs on the UI thread whatever thread
     * calls setParam, and it is skipped if the input does not exist when the runnable runs.
     */
    private void setSendMsgText(final String send_msg) {
        if (PatchProxy.proxy(new Object[]{send_msg}, this, changeQuickRedirect, false, 65626, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(send_msg)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65635, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (searchEditText != null) {
                        String send = send_msg;
                        // The LengthFilter also caps text set in code at 50 characters. This cut
                        // keeps the first 50 characters of a longer message, for example 60
                        // characters become 50.
                        if (send_msg.length() > MAX_INPUT_LENGTH) {
                            send = send_msg.substring(0, MAX_INPUT_LENGTH);
                        }
                        searchEditText.setText(send);
                    }
                }
            });
        }
    }

    /**
     * 切到后台
     */
    @Override
    public void onBackground(int theme) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(theme)}, this, changeQuickRedirect, false, 65632, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The keyboard is hidden before the base class handles the move to the background.
        hideInputMethod();
        super.onBackground(theme);
    }

    @Override
    public void onForeground(int theme) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(theme)}, this, changeQuickRedirect, false, 65633, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onForeground(theme);
        // Reconnects only when the connection is neither up nor in progress and reconnecting is
        // allowed, so returning to the page does not start a second connection attempt.
        if (!ConnectManager.getInstance().isConnected() && !ConnectManager.getInstance().isConnecting() && ConnectManager.getInstance().isAllowReConnect()) {
            ConnectManager.getInstance().connectMqtt(null);
        }
    }

    /**
     * 收回软键盘
     */
    private void hideInputMethod() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65634, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Context context = getContext();
        if (context != null) {
            // The keyboard is hidden using the window token of the input field.
            InputMethodManager imm = (InputMethodManager) ((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            }
        }
    }

    // 验证登录状态
    private void checkLoginAndSend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An empty session id means login is needed first; a non-empty one sends at once.
        String sessionId = SuperCallSession.getInstance().getSessionId();
        if (TextUtils.isEmpty(sessionId)) {
            // Shows a loading label while the login request runs; it is dismissed in the request
            // callback whether login succeeds or fails.
            Loading.showWithLabel((FragmentActivity) PublicInterface.getCurrentActivity(), "正在登录SuperCall");
            int code = 4102;
            // The login is requested by dispatching a module event with code 4102 to the "ifind"
            // module; the result comes back through onRequestFinish.
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(code, new OnRequestFinishListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRequestFinish(String requestID, Object data, int statusCode) {
                    if (PatchProxy.proxy(new Object[]{requestID, data, new Integer(statusCode)}, this, changeQuickRedirect, false, 65640, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Dismissal of the login loading is posted through a Handler rather than run
                    // inline in the callback.
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65641, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            Loading.dismiss((FragmentActivity) PublicInterface.getCurrentActivity());
                        }
                    });
                    // Status 200 counts as a successful login and continues to the send; any other
                    // status shows a login-failed toast and re-enables send so the user can retry.
                    if (statusCode == 200) {
                        sendFriendApply();
                    } else {
                        ToastUtil.showToast(PublicInterface.getCurrentActivity(), com.evtanix.ifind.istrategymodule.R.string.logind_fail);
                        if (sendView != null) {
                            sendView.setClickable(true);
                        }
                    }
                }
            }));
        } else {
            //发送好友申请
            sendFriendApply();
        }
    }

    /**
     * Callback for the IM send: failure re-enables send and shows a failure toast, success removes
     * pages, posts an event and leaves the page; both dismiss the loading when a context is
     * available.
     */
    private OnIpcActionListener sendListener = new OnIpcActionListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onFailure(IpcExcption exception) {
            if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 65637, new Class[]{IpcExcption.class}, Void.TYPE).isSupported) {
                return;
            }
            // Re-enabling first lets the user tap send again even when the page's context is
            // already gone.
            if (sendView != null) {
                sendView.setClickable(true);
            }
            Context context = getContext();
            if (context != null) {
                ToastUtil.showToast(context, R.string.im_opera_send_failed);
                Loading.dismiss((FlowBaseActivity) context);
            }
        }

        @Override
        public void onSuccess(Bundle msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 65636, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                return;
            }
            // On success the listed pages are removed whether or not goBackRemove is set, unlike
            // the cancel path.
            if (removePageIds != null) {
                SuperCallModuleProxy.getProxy().removePages(removePageIds);
            }
            // Posts an EventResult carrying the target user so EventBus subscribers can react to
            // the sent application.
            EventBus.getDefault().post(new EventResult(31,1, userItem));

            Context context = getContext();
            if (context != null) {
                ToastUtil.showToast(getContext(), R.string.im_opera_send_done);
                Loading.dismiss((FlowBaseActivity) context);
            }
            // Goes back even when the context is null and no toast or loading dismissal happened.
            PublicInterface.goBack();
        }
    };

    private void sendFriendApply() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65631, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Context context = getContext();
        // When the context, target user or input field is missing, no loading is shown and nothing
        // is sent.
        if (context != null && userItem != null && searchEditText != null) {
            FlowBaseActivity activity = (FlowBaseActivity) context;
            Loading.showWithLabel(activity, context.getString(R.string.im_opera_send_ing));
            // The message goes to the target user's id as a private message; the command carries
            // that id and the input text as it is at this moment, which may be empty.
            MsgCommonParam param = new MsgCommonParam("private", userItem.getUserId());
            HXIMClient.get().sendMessage(activity, param, CmdFactory.getFriendApplyCmd(userItem.getUserId(), searchEditText.getText().toString()), sendListener);
        }
    }
}
