/*
 * Shows a friend-request page: setParam reads the target user, a prefilled message and
 * page-removal options from a Map, and the layout's EditText holds the message, capped at 50
 * characters. The title bar offers cancel and send. Send first makes sure a SuperCall session
 * exists, dispatching a login event when the session id is empty, then sends a friend-apply
 * command through HXIMClient, and ipcActionListener handles the reply. Success removes the listed
 * pages, posts an EventResult, shows a toast and goes back, while failure re-enables send. Coming
 * to the foreground reconnects MQTT when allowed, and going to the background hides the keyboard.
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
import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.AbstractPageFragment;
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
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 申请好友发送页面Fragment
 * <p>
 * 初始参数为Map
 * */
@RouterUri(path = "ifind.id/10400")
@FragmentInfo(cbasId = "shenqinghaoyou", title = "申请好友")
public class AddNewFriendSendPageFragment extends AbstractPageFragment {
    /**
     * Consulted by the PatchProxy.proxy guard at the top of most methods; when the guard reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Upper bound in characters for the request message, applied both by the EditText's
     * LengthFilter and by trimming prefilled text; for example an 80-character send_msg is cut to
     * its first 50.
     */
    private static final int MAX_INPUT_LENGTH = 50;
    //接受数据的传入key
    public static final String USER_KEY = "user";
    public static final String USER_ID_KEY = "userid";
    public static final String SEND_MSG_KEY = "send_msg";
    public static final String GROUP_NAME_FROM_KEY = "group_name_from";
    /**
     * The value under this key is used only when it is an int[] of page ids.
     */
    public static final String NEED_REMOVE_PAGES_KEY = "need_remove_pages";
    /**
     * Any non-null value under this key turns goBackRemove on, even Boolean.FALSE, because
     * setParam checks only for presence.
     */
    public static final String GO_BACK_REMOVE_KEY = "go_back_remove";

    private ImageView clearIcon;//清空按钮
    private EditText inputEdit;
    /**
     * Kept as a field so a failed login and onFailure can re-enable the send button after its
     * click handler disabled it.
     */
    private TextView sendView;
    private IUserItem userItem;
    /**
     * Page ids handed to SuperCallModuleProxy.removePages: they are removed after a successful
     * send, but on cancel only when goBackRemove is also set.
     */
    private int[] needRemovePages;
    private boolean goBackRemove = false;
    private String groupNameFrom;
    private String sendMsg;//申请的信息

    @Override
    public TitleBarStruct getTitleBarStruct() {
        // Creates fresh title views on every call and stores the new send view in sendView, so
        // later re-enabling acts on whichever send view was built last.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65647, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitle(this.getContext().getString(R.string.title_add_new_friend_send));
        TextView leftView = (TextView) HxViewUtil.createTitleText(this.getContext(), this.getContext().getString(R.string.cancel));
        // COMPLEX_UNIT_PX is used because getDimensionPixelSize has already converted the dimen to
        // pixels; passing that number as sp would scale it a second time.
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getContext().getResources().getDimensionPixelSize(com.evtanix.ifind.istrategymodule.R.dimen.global_14));
        leftView.setPadding((int) this.getContext().getResources().getDimension(com.evtanix.ifind.istrategymodule.R.dimen.global_10), 0, 0, 0);
        titleBarStruct.setLeftView(leftView);

        sendView = (TextView) HxViewUtil.createTitleText(this.getContext(), this.getContext().getString(R.string.im_send));
        sendView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getContext().getResources().getDimensionPixelSize(com.evtanix.ifind.istrategymodule.R.dimen.global_14));
        sendView.setPadding(0, 0, (int) this.getContext().getResources().getDimension(com.evtanix.ifind.istrategymodule.R.dimen.global_10), 0);
        titleBarStruct.setRightView(sendView);

        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 65657, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Requiring both values means a page list alone is acted on only after a
                // successful send, not when the user cancels.
                if(needRemovePages != null && goBackRemove){//从添加好友页面发起，则返回时直接移除掉中间的所有页面
                    SuperCallModuleProxyInterface supercallProxy = SuperCallModuleProxy.getProxy();
                    if(supercallProxy != null){
                        supercallProxy.removePages(needRemovePages);
                    }
                }
                // Runs whether or not pages were removed, so cancel always leaves this page.
                PublicInterface.goBack();
            }
        });

        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 65658, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Disables the button so repeated taps cannot send twice while the request is
                // pending; only a failed login or onFailure turns it back on, because success
                // leaves the page.
                view.setClickable(false);
                checkLoginAndSend();
            }
        });

        return titleBarStruct;
    }

    @Override
    public void onContentViewCreated(@NonNull View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 65646, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        initViews(contentView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.im_layout_add_friend_send;
    }

    @Override
    public void setParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 65644, new Class[]{EQParam.class}, void.class).isSupported) {
            return;
        }
        super.setParam(param);

        // The message reaches the EditText by two paths: initViews reads sendMsg if the views are
        // created after this call, and fillInputText posts a write that only takes effect if
        // inputEdit already exists when the post runs.
        Object value = param.getValue();
        if (value == null) {
            return;
        }

        // Values that are not a Map are ignored, leaving every field at its default.
        if (value instanceof Map) {
            Map paramMap = (Map) value;
            Object back = paramMap.get(USER_KEY);//用户数据
            Object needRemovePagesObj = paramMap.get(NEED_REMOVE_PAGES_KEY);
            Object goBackRemoveObj = paramMap.get(GO_BACK_REMOVE_KEY);
            // Entries of the wrong type are skipped without error, so userItem stays null and
            // sendFriendRequest then sends nothing.
            if (back != null && back instanceof IUserItem) {
                userItem = (IUserItem) back;
            }
            if(needRemovePagesObj != null && needRemovePagesObj instanceof int[]){
                needRemovePages = (int[]) needRemovePagesObj;
            }
            if(goBackRemoveObj != null){
                goBackRemove = true;
            }

            // groupNameFrom is built with String.valueOf, so a missing key gives the text of a
            // null value rather than null; a missing send message leaves sendMsg null.
            groupNameFrom = String.valueOf(paramMap.get(GROUP_NAME_FROM_KEY));
            sendMsg = paramMap.get(SEND_MSG_KEY) == null ? null : String.valueOf(paramMap.get(SEND_MSG_KEY));

            fillInputText(sendMsg);

        }
    }

    /**
     * 填充到EditText
     * */
    private void fillInputText(final String text){
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 65645, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Null or empty text posts nothing, so whatever the EditText already holds is kept.
        if(!TextUtils.isEmpty(text)){
            // Posting to the main looper makes the EditText write happen on the UI thread, after
            // anything already queued there.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65654, new Class[0], void.class).isSupported) {
                        return;
                    }
                    if (inputEdit != null) {
                        String txt = text;
                        if(text.length() > MAX_INPUT_LENGTH){//超过最大长度，进行裁剪
                            txt = text.substring(0, MAX_INPUT_LENGTH);
                        }

                        inputEdit.setText(txt);
                    }
                }
            });
        }
    }

    private void initViews(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 65648, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        clearIcon = (ImageView) contentView.findViewById(R.id.search_iv_delete);
        inputEdit = (EditText) contentView.findViewById(R.id.search_et_input);
        // The watcher is attached before the setText below, so prefilled text also makes the clear
        // icon visible.
        inputEdit.addTextChangedListener(new EditChangedListener());
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_LENGTH)});
        if(!TextUtils.isEmpty(sendMsg)){
            if(sendMsg.length() > MAX_INPUT_LENGTH){//超过最大长度，进行裁剪
                sendMsg = sendMsg.substring(0, MAX_INPUT_LENGTH);
            }
            inputEdit.setText(sendMsg);
        }
        inputEdit.setTextColor(SkinManager.getInstance().getColor(R.color.im_text_color));
        clearIcon.setOnClickListener(new DelClickListenr());
    }

    private void checkLoginAndSend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65649, new Class[0], void.class).isSupported) {
            return;
        }
        // An empty session id leads to a login first: ModuleEvent 4102 is dispatched to the ifind
        // module with a callback, and a loading label stays up until that callback arrives.
        if (TextUtils.isEmpty(SuperCallSession.getInstance().getSessionId())) {
            Loading.showWithLabel((FragmentActivity) PublicInterface.getCurrentActivity(), "正在登录SuperCall");
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4102, new OnRequestFinishListener() {
                @Override
                public void onRequestFinish(String s, Object o, int i) {
                    if (PatchProxy.proxy(new Object[]{s, o, i}, this, changeQuickRedirect, false, 65659, new Class[]{String.class, Object.class, int.class}, void.class).isSupported) {
                        return;
                    }
                    // new Handler() takes the looper of the thread that delivers this callback, so
                    // the dismissal is queued there and runs after the branch below.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {// 关闭登录进度框
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65660, new Class[0], void.class).isSupported) {
                                return;
                            }
                            Loading.dismiss((FragmentActivity) PublicInterface.getCurrentActivity());
                        }
                    });
                    // Only result code 200 goes on to send; any other code shows the login failure
                    // and re-enables the send button.
                    if (i == 200) {
                        sendFriendRequest();
                    } else {
                        ToastUtil.showToast(PublicInterface.getCurrentActivity(), com.evtanix.ifind.istrategymodule.R.string.logind_fail);
                        if (sendView != null) {
                            sendView.setClickable(true);
                        }
                    }
                }
            }));
        }else{
            sendFriendRequest();
        }
    }

    private void sendFriendRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65650, new Class[0], void.class).isSupported) {
            return;
        }
        Context context = getContext();
        // A null context means the fragment is detached, and then nothing is sent.
        if (context == null) {
            return;
        }
        if(userItem != null && inputEdit != null){
            // The context is cast to FlowBaseActivity, so the host activity has to be of that
            // type.
            FlowBaseActivity activity = ((FlowBaseActivity) context);
            Loading.showWithLabel(activity, context.getString(R.string.im_opera_send_ing));
            MsgCommonParam param = new MsgCommonParam("private", userItem.getUserId());
            // The message text is read from the EditText at send time, so edits made up to the tap
            // are included; the result arrives later through ipcActionListener.
            HXIMClient.get().sendMessage(activity, param, CmdFactory.getFriendApplyCmd(userItem.getUserId(), inputEdit.getText().toString()), ipcActionListener);
        }
    }

    @Override
    public void onForeground(int enterType) {
        if (PatchProxy.proxy(new Object[]{enterType}, this, changeQuickRedirect, false, 65652, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        super.onForeground(enterType);
        // A new MQTT connection starts only when none is open or in progress and reconnecting is
        // allowed, so returning to the page does not start a second attempt.
        if (!ConnectManager.getInstance().isConnected() && !ConnectManager.getInstance().isConnecting() && ConnectManager.getInstance().isAllowReConnect()) {// 未连接且允许重连时，重新发起连接
            ConnectManager.getInstance().connectMqtt(null);
        }
    }

    @Override
    public void onBackground(int exitType) {
        if (PatchProxy.proxy(new Object[]{exitType}, this, changeQuickRedirect, false, 65651, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The keyboard is hidden before super.onBackground runs.
        hideKeyBoard();
        super.onBackground(exitType);
    }

    private void hideKeyBoard(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65653, new Class[0], void.class).isSupported) {
            return;
        }
        Context context = this.getContext();
        if(context != null) {
            // The context is cast to Activity, and the keyboard is dismissed using inputEdit's
            // window token.
            InputMethodManager imm = (InputMethodManager) ((Activity)context).getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);   //隐藏键盘
            }
        }
    }

    /**
     * Receives the outcome of the message sent in sendFriendRequest.
     */
    private OnIpcActionListener ipcActionListener = new OnIpcActionListener() {
        @Override
        public void onSuccess(Bundle retBundle) {
            if (PatchProxy.proxy(new Object[]{retBundle}, this, changeQuickRedirect, false, 65655, new Class[]{Bundle.class}, void.class).isSupported) {
                return;
            }
            if (needRemovePages != null) {
                // Clears the listed pages before going back, so leaving after a successful send
                // skips them regardless of goBackRemove.
                SuperCallModuleProxy.getProxy().removePages(needRemovePages);
            }
            // Posts an EventResult carrying the applied user to the default EventBus for
            // subscribers elsewhere in the app.
            EventBus.getDefault().post(new EventResult(31, 1, userItem));
            Context context = getContext();
            if (context != null) {
                ToastUtil.showToast(getContext(), R.string.im_opera_send_done);
                Loading.dismiss(((FlowBaseActivity) context));
            }
            // Called even when the context is null, so a success always leaves the page.
            PublicInterface.goBack();
        }

        @Override
        public void onFailure(IpcExcption exception) {
            if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 65656, new Class[]{IpcExcption.class}, void.class).isSupported) {
                return;
            }
            // Failure keeps the page open with the typed text and lets the user tap send again.
            if(sendView != null){
                sendView.setClickable(true);
            }
            Context context = getContext();
            if (context != null) {
                ToastUtil.showToast(context, R.string.im_opera_send_failed);
                Loading.dismiss(((FlowBaseActivity) context));
            }
        }
    };

    /**
     * Shows the clear icon while the input has text and hides it when the input is empty; the
     * private constructor means only this fragment creates it.
     */
    public class EditChangedListener implements TextWatcher {

        private EditChangedListener() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (PatchProxy.proxy(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, 65662, new Class[]{CharSequence.class, int.class, int.class, int.class}, void.class).isSupported) {
                return;
            }

            if (!"".equals(s.toString())) {
                clearIcon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the input does not shift
                // as the icon toggles.
                clearIcon.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    public class DelClickListenr implements View.OnClickListener {

        private DelClickListenr() {
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65661, new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            // setText("") below also fires the watcher, which sets INVISIBLE again; hiding here
            // first makes the icon disappear at once.
            v.setVisibility(View.INVISIBLE);
            inputEdit.setText("");
        }
    }

}
