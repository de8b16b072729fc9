/*
 * Lets the user edit and send a friend-application message to one user through the IM client.
 * createContentView reads the target user, a preset message, a source group name and a list of
 * page ids from the arguments. initView then fills the input box from those values, and
 * initTitleBar wires the cancel and send buttons. Pressing send disables the button, shows a
 * loading dialog and sends a friend-apply command. On success, sendListener removes the listed
 * pages, posts an event and navigates back; on failure it re-enables the button.
 */
package com.evtanix.android.component.supercall.fragement;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.im.ConnectManager;
import com.evtanix.android.component.supercall.info.IMUserInfo;
import com.evtanix.android.component.supercall.model.msg.CmdFactory;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.android.component.supercall.util.loading.Loading;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.supercallbean.IUserItem;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.ipc.exception.IpcExcption;
import com.evtanix.imsdk.ipc.listener.OnIpcActionListener;
import com.evtanix.imsdk.protocol.payload.MsgCommonParam;

import de.greenrobot.event.EventBus;

public class AddNewFriendSendFragment extends FlowBaseFragment {
    public static final String USER_KEY = "user";
    public static final String USER_ID_KEY = "userid";
    public static final String SEND_MSG_KEY = "send_msg";
    public static final String GROUP_NAME_FROM_KEY = "group_name_from";
    public static final String NEED_REMOVE_PAGES_KEY = "need_remove_pages";
    /**
     * Caps the message in two places: the input's length filter for typed text, and the truncation
     * of a preset message in initView.
     */
    private static final int MAX_MSG_LENGTH = 50;
    private IUserItem user;
    private String sendMsg;
    private String groupNameFrom;
    private TextView sendButton;
    private ImageView deleteIcon;
    private EditText searchInput;
    /**
     * Page ids passed to SuperCallModuleProxy.removePages once the send succeeds; when null, no
     * pages are removed.
     */
    private int[] pagesToRemove;

    @Override
    public String getTitle4() {
        return getString(R.string.title_add_new_friend_send);
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View messageView = inflater.inflate(R.layout.im_layout_add_friend_send, null);
        Bundle dataBundle = getArguments();
        // Without arguments these fields stay null, and initView falls back to the
        // self-introduction or an empty box.
        if (dataBundle != null) {
            user = (IUserItem) SecurityBundleUtils.getValue(dataBundle, USER_KEY);
            groupNameFrom = SecurityBundleUtils.getString(dataBundle, GROUP_NAME_FROM_KEY);
            sendMsg = SecurityBundleUtils.getString(dataBundle, SEND_MSG_KEY);
            pagesToRemove = SecurityBundleUtils.getIntArray(dataBundle, NEED_REMOVE_PAGES_KEY);
        }
        // initView must run after the arguments are read, because the prefill depends on sendMsg
        // and groupNameFrom.
        initView(messageView);
        // The title bar buttons are looked up in the container passed to createContentView, not in
        // the inflated message layout.
        initTitleBar(container);
        return messageView;
    }

    @Override
    public void initView(View containerView) {
        deleteIcon = containerView.findViewById(R.id.search_iv_delete);
        searchInput = containerView.findViewById(R.id.search_et_input);
        searchInput.addTextChangedListener(new EditChangedListener());
        InputFilter[] filters = {new InputFilter.LengthFilter(MAX_MSG_LENGTH)};
        searchInput.setFilters(filters);
        // Prefill priority: a preset message wins; otherwise an empty own name gives an empty box;
        // otherwise a self-introduction is built.
        if (!TextUtils.isEmpty(sendMsg)) {
            if (sendMsg.length() > MAX_MSG_LENGTH) {
                // A preset message longer than the limit keeps its first MAX_MSG_LENGTH
                // characters, the same as the length filter allows for typed text.
                sendMsg = sendMsg.substring(0, MAX_MSG_LENGTH);
            }
            searchInput.setText(sendMsg);
        } else if (TextUtils.isEmpty(IMUserInfo.getInstance().getName())) {
            searchInput.setText("");
        } else {
            String nick = HexinUtils.getDisplayName(IMUserInfo.getInstance().getName());
            String companyName = IMUserInfo.getInstance().getCompany();
            // A source group name replaces the company; for example, groupNameFrom "Alpha" gives
            // the company text "Alpha群".
            if (!TextUtils.isEmpty(groupNameFrom)) {
                companyName = groupNameFrom + "群";
            }
            // Both parts are needed; with nick "Lee" and company "Alpha群" the text becomes
            // "我是Alpha群的Lee", and if either part is empty the box is left blank.
            if (!TextUtils.isEmpty(nick) && !TextUtils.isEmpty(companyName)) {
                String msg = "我是" + companyName + "的" + nick;
                searchInput.setText(msg);
            } else {
                searchInput.setText("");
            }
        }

        searchInput.setTextColor(SkinManager.getInstance().getColor(R.color.im_text_color));
        // The delete icon's visibility is driven by EditChangedListener as the text changes, since
        // that listener is already attached above.
        deleteIcon.setOnClickListener(new DelClickListenr());
    }


    private void initTitleBar(ViewGroup view) {
        sendButton = view.findViewById(R.id.tv_titlebar_right);
        TextView cancelButton = view.findViewById(R.id.tv_titlebar_left);
        sendButton.setText(getString(R.string.im_send));
        cancelButton.setText(getString(R.string.tip_cancel));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays unclickable while the request is in flight, so repeated taps
                // cannot send duplicates. Only onFailure makes it clickable again; on success the
                // page navigates away.
                v.setClickable(false);
                sendFriendApply();
            }
        });

    }

    private void sendFriendApply() {
        // The loading dialog is dismissed in both sendListener callbacks.
        Loading.showForceCancelable(getActivity(), getString(R.string.im_opera_send_ing),
                true, true, true);

        // Builds a private conversation addressed by the user's id. The command carries that id
        // and whatever text is currently in the input, which may be empty.
        MsgCommonParam msgParam = new MsgCommonParam("private", user.getUserId());
        HXIMClient.get().sendMessage(getContext(),
                msgParam, CmdFactory.getFriendApplyCmd(user.getUserId(),
                        searchInput.getText().toString()), sendListener);
    }

    public class DelClickListenr implements View.OnClickListener {

        private DelClickListenr() {
        }

        @Override
        public void onClick(View v) {
            // Hides the icon immediately; clearing the text then also triggers the watcher, which
            // keeps it invisible for empty text.
            v.setVisibility(View.INVISIBLE);
            searchInput.setText("");
        }
    }


    public class EditChangedListener implements TextWatcher {

        private EditChangedListener() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The icon is shown whenever the input holds any text and hidden only when it is
            // empty.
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

    @Override
    public void onResume() {
        super.onResume();
        // Reconnects only when logged in and neither connected nor already connecting, so a second
        // connect is not started on top of a pending one.
        if (!ConnectManager.getInstance().isConnected() && !ConnectManager.getInstance().isConnecting()
                && ConnectManager.getInstance().isLoggedIn()) {
            ConnectManager.getInstance().connect(null);
        }
    }

    /**
     * 监听消息发送的结果
     */
    private OnIpcActionListener sendListener = new OnIpcActionListener() {
        @Override
        public void onSuccess(Bundle bundle) {
            if (pagesToRemove != null) {
                // Removes the listed pages before navigating back from this one.
                SuperCallModuleProxy.getProxy().removePages(pagesToRemove);
            }
            ToastUtil.showToast(getContext(), com.evtanix.android.component.supercall.R.string.im_opera_send_done);
            // Posts an EventResult carrying the user on the default EventBus, so subscribers learn
            // that an application was sent to this user.
            EventBus.getDefault().post(new EventResult(31, 1, user));
            Loading.dismiss(getActivity());
            navigateBack();

        }

        @Override
        public void onFailure(IpcExcption ipcExcption) {
            if (sendButton != null) {
                sendButton.setClickable(true);
            }
            ToastUtil.showToast(getContext(), com.evtanix.android.component.supercall.R.string.im_opera_send_failed);
            Loading.dismiss(getActivity());
        }
    };


    /**
     * Uses the input field's window token to close the soft keyboard; it is called from onStop.
     */
    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    @Override
    public void onStop() {
        hideKeyBoard();
        super.onStop();
    }

}
