package com.evtanix.android.component.supercall.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.emoji.EmoticonPickerView;
import com.evtanix.android.component.emoji.IEmoticonSelectedListener;
import com.evtanix.android.component.emoji.MoonUtil;
import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.component.react.ImCallUtil;
import com.evtanix.android.component.supercall.im.HXIMClient2;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.util.SimpleInputMethodManager;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.android.component.supercall.util.photo.Photo;
import com.evtanix.android.component.supercall.view.adapter.ChatAdapter;
import com.evtanix.android.component.supercall.view.audio.AudioRecordView;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.supercallbean.IUserItem;
import com.evtanix.ifind.tool.log.IModuleLog;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.calllib.config.CallConstantData;
import com.evtanix.imsdk.ipc.exception.IpcExcption;
import com.evtanix.imsdk.ipc.listener.OnIpcActionListener;
import com.evtanix.imsdk.msg.model.Conversation;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.protocol.payload.MsgCommonParam;
import com.evtanix.permissionlibrary.SimpleCheckPermissions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

public class InputBottomComponent implements InputBottomInterface {
    private static final String TAG = "InputBottomComponent";
    /**
     * Passed to every PatchProxy.proxy call made by the outer class's own methods; each anonymous
     * class below declares its own field of the same name, and its callbacks pass that field
     * instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // text mode, show text edit
    public static final int TYPE_TEXT = 0;
    // voice mode, show voice button
    public static final int TYPE_VOICE = 1;
    /**
     * setInputMode's switch has no case for this value, so passing it there falls to default and
     * leaves every view as it was.
     */
    public static final int TYPE_NONE = 2;

    /**
     * Static, so one value is shared by all instances and outlives each screen; initVoiceSwitch
     * reads it to reopen in the last mode used. It is written by the audio switch click,
     * onBackResSet, setRecordMode and resetInputMode, but not by setInputMode itself.
     */
    private static int inputMode = TYPE_TEXT;

    /**
     * Null until setGroupItem runs; isRoadShow and setGroupItem's own check then treat the chat as
     * not a roadshow group. groupItem and groupLevel are handed to HexinUtils.isMessageSendable
     * before each send.
     */
    protected IMGroupItem groupItem;
    /**
     * Stored separately from groupItem.getLevel(); setGroupItem's visibility test reads the item's
     * level, not this value.
     */
    protected int groupLevel;
    protected Context context;
    protected Conversation conversation = null;
    /**
     * Set by bindList. The delayed scroll after a send checks both this and chatAdapter for null,
     * but opening the add panel calls listView.setSelection directly, so bindList has to run
     * before the add button is used.
     */
    protected ListView listView = null;
    protected ChatAdapter chatAdapter = null;
    /**
     * May be absent from the layout; each use is behind a null check, and its click handler is
     * attached only when it exists.
     */
    protected ImageView rightImageView;

    /**
     * Per instance and false at start; flipped only by toggleBurnMode. It is read through
     * isBurnMode to pick the burn or plain icon variants and to supply the burn flag passed to
     * sendTextMessage.
     */
    private boolean burnMode = false;
    /**
     * Optional sink for logMessage; while it is null, logMessage drops its text.
     */
    private IModuleLog moduleLog;
    /**
     * Receives the heights reported by updateKeyBoardHeight: 0 when panels close, and
     * HexinUtils.dip2px of 246 when the emoticon picker opens.
     */
    private OnChatKeyBoardListener keyBoardListener;

    /**
     * Stores only the context and the conversation; no view exists until setContainer. The context
     * is later cast to Activity for the voice permission request and the call dialogs, so those
     * paths need an Activity.
     */
    public InputBottomComponent(Context context, Conversation conversation) {
        this.context = context;
        this.conversation = conversation;
    }

    /**
     * Looks up each child view by id in the given container. A missing id leaves its field null,
     * but emoticonPicker, addPanel, addButton, sendButton, messageEdit, audioSwitchButton and
     * audioRecordView are used here or in the init calls without a check, so the layout must
     * contain them.
     */
    @Override
    public void setContainer(ViewGroup viewGroup) {
        // When PatchProxy reports isSupported the body is skipped; the same guard, each with its
        // own numeric id, opens most methods and callbacks in this class.
        if (PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 35971, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        burnImageView = viewGroup.findViewById(R.id.imageView_burn);
        audioSwitchButton = viewGroup.findViewById(R.id.input_audio_switch);
        messageEdit = viewGroup.findViewById(R.id.et_message);
        audioRecordView = viewGroup.findViewById(R.id.arv_message);
        addButton = viewGroup.findViewById(R.id.input_add_switch);
        sendButton = viewGroup.findViewById(R.id.btn_send);
        addPanel = viewGroup.findViewById(R.id.ll_add);
        addImageLayout = viewGroup.findViewById(R.id.input_add_img);
        addPhotoLayout = viewGroup.findViewById(R.id.input_add_photo);
        emojiButton = viewGroup.findViewById(R.id.input_emoji_switch);
        emoticonPicker = viewGroup.findViewById(R.id.ll_emoji_picker);
        emoticonPicker.setWithSticker(true);
        textLayout = viewGroup.findViewById(R.id.et_message_layout);
        rightImageView = viewGroup.findViewById(R.id.et_right_view);

        // Both callbacks treat the value "/DEL" as a delete key: they dispatch a KEYCODE_DEL
        // key-down event to messageEdit, which removes text before the cursor as the soft
        // keyboard's delete does. Any other value is appended to the end of the text, and the
        // TextWatcher added in initSendListeners then passes the inserted range to
        // MoonUtil.replaceEmoticons.
        emoticonSelectedListener = new IEmoticonSelectedListener() {
            // Each anonymous class keeps its own changeQuickRedirect, which its callbacks hand to
            // PatchProxy in place of the outer class's field.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStickerSelected(String categoryName, String emoticonName, String emoticonTip) {
                if (PatchProxy.proxy(new Object[]{
                        categoryName, emoticonName, emoticonTip
                }, this, changeQuickRedirect, false, 36018, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if ("/DEL".equals(emoticonTip)) {
                    messageEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    messageEdit.append(emoticonTip);
                }
            }

            @Override
            public void onEmojiSelected(String emoticonId) {
                if (PatchProxy.proxy(new Object[]{emoticonId}, this, changeQuickRedirect, false, 36017, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if ("/DEL".equals(emoticonId)) {
                    messageEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    messageEdit.append(emoticonId);
                }
            }
        };

        // The add panel starts hidden and is opened only by the add button in onSendOrAddClick.
        addPanel.setVisibility(View.GONE);

        // initVoiceSwitch runs last, after initBurnButton has set the audio switch icon, and it
        // registers onBackResSet only after its own setBackground call. Those earlier icon changes
        // therefore cannot write inputMode through that listener.
        initSendListeners();
        initBurnButton();
        initListeners();
        initCallButton();

        // A LuyanBottomComponent skips this setup, so in this class no onBackResSet listener is
        // registered for it and its audio switch keeps the icon set by initBurnButton.
        if (!(this instanceof LuyanBottomComponent)) {
            initVoiceSwitch();
        }
    }

    @Override
    public void bindList(ListView listView, ChatAdapter chatAdapter) {
        this.listView = listView;
        this.chatAdapter = chatAdapter;
    }

    @Override
    public void setSendClickListener(View.OnClickListener onClickListener) {
        // The listener goes to the two entries inside the add panel, addImageLayout and
        // addPhotoLayout, and not to sendButton, which initSendListeners wires to
        // onSendOrAddClick.
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 35986, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        addImageLayout.setOnClickListener(onClickListener);
        addPhotoLayout.setOnClickListener(onClickListener);
    }

    @Override
    public void setRecordOpListener(AudioRecordView.OnRecordOpListener onRecordOpListener) {
        if (PatchProxy.proxy(new Object[]{onRecordOpListener}, this, changeQuickRedirect, false, 35977, new Class[]{AudioRecordView.OnRecordOpListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards straight to the recorder view, so setContainer must have run first.
        audioRecordView.setOnRecordOpListener(onRecordOpListener);
    }

    /**
     * Stores the group, then decides whether the close-mic and end-roadshow entries in the add
     * panel are shown. addPanel must already be set, so setContainer has to run before this
     * method.
     */
    @Override
    public void setGroupItem(IMGroupItem groupItem, int groupLevel) {
        if (PatchProxy.proxy(new Object[]{groupItem, new Integer(groupLevel)}, this, changeQuickRedirect, false, 35970, new Class[]{IMGroupItem.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "setGroup: level=" + groupLevel);

        this.groupItem = groupItem;
        this.groupLevel = groupLevel;

        // input_close_mic is the same view that initCallButton turns into a call entry for private
        // chats, so the two methods compete for its visibility and its click listener.
        View closeMicButton = addPanel.findViewById(R.id.input_close_mic);
        View endRoadButton = addPanel.findViewById(R.id.input_end_luyan);
        // Both entries appear only for a roadshow item whose own getLevel() is 3. For example, a
        // roadshow item at level 5 fails this test even though isRoadShow returns true for it, so
        // in a group chat both entries become INVISIBLE.
        if (groupItem != null && (groupItem.isGisroadshow() && this.groupItem.getLevel() == 3)) {
            closeMicButton.setVisibility(View.VISIBLE);
            endRoadButton.setVisibility(View.VISIBLE);

            closeMicButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35999, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    logMessage(TAG, "user click close push");
                    SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
                    if (proxy != null) {
                        // Reports call state 0 to the module proxy; nothing happens when no proxy
                        // is registered.
                        int callState = 0;
                        proxy.setCallState(callState);
                    }
                }
            });

            endRoadButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36016, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    logMessage(TAG, "user click end roadshow");
                    SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
                    if (proxy != null) {
                        // Same path as the close-mic handler, but reports call state 888.
                        int callState = 888;
                        proxy.setCallState(callState);
                    }
                }
            });
        } else {
            // In a private chat with someone other than the signed-in user, the method returns
            // early, so the close-mic view keeps the call-entry setup from initCallButton instead
            // of being made INVISIBLE.
            if ("private".equals(conversation.getRtype())
                    && !conversation.getRid().equals(SuperCallSession.getInstance().getUserId())) {
                return;
            }
            // INVISIBLE keeps each entry's space in the panel's layout, whereas GONE would remove
            // it.
            int invisible = View.INVISIBLE;
            closeMicButton.setVisibility(invisible);
            endRoadButton.setVisibility(invisible);
        }
    }

    @Override
    public void hideKeyBoard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35981, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Focus is cleared before hiding, so the edit text no longer holds input focus once the
        // keyboard closes. Flag 0 sets neither HIDE_IMPLICIT_ONLY nor HIDE_NOT_ALWAYS on the hide
        // request for the edit text's window.
        if (context != null) {
            messageEdit.clearFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && messageEdit != null) {
                int flag = 0;
                imm.hideSoftInputFromWindow(messageEdit.getWindowToken(), flag);
            }
        }
    }

    @Override
    public void clearInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35984, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Collapses both the add panel and the emoticon picker and resets the emoji icons. Typed
        // text, the keyboard, voice mode and the height reported to the keyboard listener are left
        // untouched.
        addPanel.setVisibility(View.GONE);
        emoticonPicker.setVisibility(View.GONE);
        updateEmojiIcons();
    }

    /**
     * 请求焦点并打开键盘
     */
    public void showInputKeyBoard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35980, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posted to the main handler rather than run inline, so it can be called from any thread
        // and runs after whatever view changes the caller made in the same pass.
        HexinUtils.getMainHandler().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36012, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                messageEdit.requestFocus();
                // true asks SimpleInputMethodManager to show the soft input for messageEdit, which
                // has just been given focus.
                SimpleInputMethodManager.getInstance(context).showOrHideSoftInput(true, messageEdit);
            }
        });
    }

    public OnChatKeyBoardListener getKeyBoardListener() {
        return keyBoardListener;
    }

    public void hideEmoticonPicker(boolean reset) {
        if (PatchProxy.proxy(new Object[]{new Byte(reset ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35982, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // isShown() also requires every ancestor to be visible, so while the container is hidden
        // this call does nothing. Unlike the emoji button handlers, it never reports a height
        // change to the keyboard listener.
        if (emoticonPicker != null && emoticonPicker.isShown()) {
            if (reset) {
                updateEmojiIcons();
            }
            emoticonPicker.setVisibility(View.GONE);
        }
    }

    public void requestVoicePermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cast throws ClassCastException when the context is not an Activity; the null check
        // below covers only a null context.
        final Activity activity = (Activity) context;
        if (activity != null) {
            // Marks a permission request as running before the request is posted; onSuccess clears
            // the mark after switching modes.
            Photo.setPermissionRequesting(true);
            GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36013, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // On a granted record-audio permission, onSuccess calls setRecordMode(true),
                    // which writes inputMode, sets the keyboard icon and shows the recorder. This
                    // is the only path by which the audio switch enters voice mode.
                    SimpleCheckPermissions.Companion
                            .getInstance()
                            .requestRecordAudioPermission(activity,
                                    IMApplication
                                            .getStringR(R.string.voice_permission_tip),
                                    new SimpleCheckPermissions.OnRequestListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public boolean onSuccess(boolean isSync) {
                                            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isSync ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 36014, new Class[]{Boolean.TYPE}, Boolean.TYPE);
                                            if (result.isSupported) {
                                                return (Boolean) result.result;
                                            }
                                            setRecordMode(true);
                                            Photo.setPermissionRequesting(false);
                                            return true;
                                        }

                                        @Override
                                        public boolean onFailed(boolean isSync) {
                                            return false;
                                        }
                                    });
                }
            });
        }
    }

    /**
     * 设置输入框模式，纯粹的分离Text和Audio模式
     *
     * @param mode InputBottomComponent.TYPE_TEXT或InputBottomComponent.TYPE_VOICE
     */
    public void setInputMode(int mode) {
        if (PatchProxy.proxy(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 35998, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Returns quietly when called before setContainer or when any of the three views is
        // missing from the layout.
        if (messageEdit == null || audioRecordView == null || textLayout == null) {
            return;
        }
        // Only visibility changes: TYPE_TEXT shows textLayout and messageEdit and hides the
        // recorder, and TYPE_VOICE does the reverse. The static inputMode is not written, so
        // callers that want the mode remembered set it themselves, as the audio switch and
        // setRecordMode do.
        switch (mode) {
            case TYPE_TEXT: {
                textLayout.setVisibility(View.VISIBLE);
                messageEdit.setVisibility(View.VISIBLE);
                audioRecordView.setVisibility(View.GONE);
                break;
            }
            case TYPE_VOICE: {
                textLayout.setVisibility(View.GONE);
                messageEdit.setVisibility(View.GONE);
                audioRecordView.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }
    }

    public void setKeyBoardListener(OnChatKeyBoardListener listener) {
        keyBoardListener = listener;
    }

    /**
     * 初始化语音开关控件
     */
    private void initVoiceSwitch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Restores the mode kept in the static inputMode, so a new screen reopens in voice mode if
        // voice was last used. The voice branch first drops focus, the keyboard and the picker
        // before showing the recorder.
        if (inputMode == TYPE_TEXT) {
            setInputMode(TYPE_TEXT);
            audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_voice), R.drawable.im_drawable_voice);
        } else {
            messageEdit.clearFocus();
            hideKeyBoard();
            updateEmojiIcons();
            emoticonPicker.setVisibility(View.GONE);
            audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_keyboard), R.drawable.im_drawable_keyboard);
            setInputMode(TYPE_VOICE);
        }
        // onBackResSet derives inputMode from the id of the switch's background: the plain or burn
        // voice icon means text mode, and any other id, such as either keyboard icon, means voice
        // mode. Each setBackground call on this button passes the drawable's id as its second
        // argument. For example, setRecordMode sets im_drawable_keyboard, which maps to
        // TYPE_VOICE, the same value it writes directly.
        audioSwitchButton.setOnBackResSetListener(new HookResourceButton.OnBackResSetListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBackResSet(int resId) {
                if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 36019, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (resId == R.drawable.im_drawable_voice || resId == R.drawable.im_drawable_voice_burn) {
                    inputMode = TYPE_TEXT;
                } else {
                    inputMode = TYPE_VOICE;
                }
            }
        });
    }

    /**
     * 初始化通话控件
     */
    private void initCallButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35976, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Acts only in a private chat whose rid differs from the signed-in user's id. It then
        // turns the close-mic view in the add panel into a call entry with its own icon, text and
        // click handler.
        if ("private".equals(conversation.getRtype())
                && !conversation.getRid().equals(SuperCallSession.getInstance().getUserId())) {
            // A null cache entry does not stop the setup; only an entry whose getIsBorad() equals
            // "1" returns early and leaves the view untouched.
            IUserItem userItem = ContactsInfo.getInstance().getFriendCache(conversation.getRid());
            if (userItem != null && "1".equals(userItem.getIsBorad())) {
                return;
            }
            View typeCallButton = addPanel.findViewById(R.id.input_close_mic);
            // Set to GONE here. In this class only setGroupItem's roadshow branch makes this view
            // VISIBLE, and that branch also replaces its click listener.
            typeCallButton.setVisibility(View.GONE);
            ImageView typeIcon = (ImageView) typeCallButton
                    .findViewById(R.id.im_chat_third_opp_icon);
            TextView typeText = (TextView) typeCallButton
                    .findViewById(R.id.im_chat_third_opp_text);
            typeIcon.setImageResource(R.drawable.im_call_bttom_opp);
            typeText.setText(IMApplication.getStringR(R.string.im_chat_bottom_call));
            typeCallButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36005, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
                    if (proxy != null) {
                        // The proxy's user id is set to "af_phonecall" before the friend and
                        // network checks, so it changes even when the call is refused below.
                        proxy.setUserId("af_phonecall");
                    }
                    // Only friends can be called. A non-friend gets a dialog saying a friend must
                    // be added first.
                    if (ContactsInfo.getInstance().isFriend(
                            conversation.getRid())) {
                        if (proxy != null) {
                            // With no network an alert is shown whose button just dismisses it.
                            // Otherwise goToCallActivity2 opens the call screen for rid, passing
                            // HXIMCallStateStartCall's ordinal as the state.
                            if (!proxy.isNetworkAvailable()) {
                                proxy.showAlertDialog(
                                        (Activity) context,
                                        null,
                                        "当前网络不可用",
                                        IMApplication.getStringR(R.string.im_ok),
                                        new DialogInterface.OnClickListener() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                if (PatchProxy.proxy(new Object[]{
                                                        dialog, new Integer(which)
                                                }, this, changeQuickRedirect, false, 36006, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                dialog.dismiss();
                                            }
                                        }).show();
                            } else {
                                String rid = conversation.getRid();
                                ImCallUtil.goToCallActivity2((Activity) context,
                                        rid, false, -1,
                                        CallConstantData.HXIMCallState.HXIMCallStateStartCall
                                                .ordinal());
                            }
                        }
                    } else {
                        if (proxy != null) {
                            Dialog dialog = proxy.showAlertDialog((Activity) context, null, "添加为好友后才能发起语音通话", "知道了", new DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 36007, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dialog.dismiss();
                                }
                            });
                            // A dim amount of 0.4 darkens the content behind this dialog by 40
                            // percent; the network alert above keeps whatever showAlertDialog
                            // sets.
                            dialog.getWindow().setDimAmount(0.4f);
                            dialog.show();
                        }
                    }
                }
            });
        }
    }

    /**
     * 点击发送或添加按钮的处理
     */
    private void onSendOrAddClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 35978, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // 点击按钮判断，是添加按钮还是发送按钮
        if (view.getId() == R.id.input_add_switch || view.getId() == R.id.btn_send) {
            // The caller passes either the add button or the send button, and only btn_send makes
            // send true; any other id fails the check above and does nothing.
            boolean send = (view.getId() == R.id.btn_send);
            if (send) {
                // Trimmed before use, so whitespace-only input counts as empty and the click is
                // ignored. For example, "  hi " is sent as "hi".
                final String content = messageEdit.getText().toString().trim();
                logMessage(TAG, "user click send message button, text = " + content);
                if (TextUtils.isEmpty(content)) {
                    return;
                } else {
                    messageEdit.setText("");
                }
                // isMessageSendable decides from the conversation, groupItem and groupLevel
                // whether this chat may send; when it refuses, only a log line is written.
                if (!HexinUtils.isMessageSendable(conversation, groupItem, groupLevel)) {
                    logMessage(TAG, "current message can not send");
                    return;
                }
                //send listview delay select last
                HexinUtils.getMainHandler().postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36008, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (listView != null && chatAdapter != null) {
                            // Selects a position ten past the current count to move the list to
                            // its end. This runs 510 ms after the press, and both fields are
                            // checked for null because bindList may not have been called.
                            listView.setSelection(chatAdapter.getCount() + 10);
                        }
                    }
                }, 510);

                // Read once and captured, so the proxy user id and the last argument of
                // sendTextMessage both use the state at press time, even if burn mode is toggled
                // while the send is in flight.
                final boolean burn = isBurnMode();

                if (burn) {
                    logMessage(TAG, "user want to send burn message");
                    SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
                    if (proxy != null) {
                        proxy.setUserId("af_supercall_private");
                    }
                }
                logMessage(TAG, "send mqtt request");
                // onFailure moves its toast to the main handler. onSuccess touches only
                // persistence and EventBus, so it posts nothing to the main thread.
                HXIMClient2.getInstance().sendTextMessage(context, conversation.getRtype(), conversation.getRid(), content, false, new OnIpcActionListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailure(final IpcExcption ipcExcption) {
                        if (PatchProxy.proxy(new Object[]{ipcExcption}, this, changeQuickRedirect, false, 36010, new Class[]{IpcExcption.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ipcExcption.printStackTrace();
                        HexinUtils.getMainHandler().post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36011, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // The default toast is the send-failed string, a newline, then the
                                // exception's toString. For example, a code-3 failure shows both
                                // parts on two lines.
                                String msg = IMApplication.getStringR(R.string.im_opera_send_failed_noconnect)
                                        + "\n" + ipcExcption;
                                String toastStr = msg;
                                // Codes 2 and 4 replace that text with the exception's own
                                // message; code 4 also opens the page named by
                                // mobile_bind_web_url.
                                if (ipcExcption.getCode() == 2 || ipcExcption.getCode() == 4) {
                                    toastStr = ipcExcption.getMessage();
                                }
                                ToastUtil.showToastText(IMApplication.getHxApplication(), toastStr);
                                if (ipcExcption.getCode() == 4) {
                                    openMobileBindWeb();
                                }
                            }
                        });
                        logMessage(TAG, "send message fail, ipcExcption = " + ipcExcption.getMessage());
                    }

                    @Override
                    public void onSuccess(Bundle result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 36009, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        logMessage(TAG, "send message success");
                        // A null Bundle skips storage and the event. Otherwise the "message"
                        // parcel is inserted and the conversation updated before EventResult(29,
                        // 1, message) is posted, so the event goes out only after both persistence
                        // calls return.
                        if (result != null) {
                            Message importMsg = result.getParcelable("message");
                            HXIMClient.get().getPersistence().insertMessage(context, importMsg);
                            HXIMClient.get().getPersistence().updateConversation(context, conversation);
                            // 发送message
                            EventBus.getDefault()
                                    .post(new EventResult(29, 1, importMsg));
                        }
                    }
                }, burn);
            } else {
                // 点击加号
                messageEdit.clearFocus();
                // Pressing the add button resets the emoji icons, hides the picker and forces text
                // mode. setInputMode does not write inputMode; the voice icon set next is what
                // reports text mode through onBackResSet when that listener is registered.
                updateEmojiIcons();
                emoticonPicker.setVisibility(View.GONE);
                setInputMode(TYPE_TEXT);
                if (!(this instanceof LuyanBottomComponent)) {
                    if (isBurnMode()) {
                        audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_voice_burn), R.drawable.im_drawable_voice_burn);
                    } else {
                        audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_voice), R.drawable.im_drawable_voice);
                    }
                } else {
                    // After setInputMode(TYPE_TEXT) the recorder is GONE, so this test passes
                    // unless audioRecordView is missing. setMode(0) is then applied to the switch,
                    // and setBurnIcon is called through the LuyanBottomComponent cast.
                    if (!isVoiceHidden()) {
                        audioSwitchButton
                                .setMode(0);
                    }
                    ((LuyanBottomComponent) this).setBurnIcon(isBurnMode());
                }
                // Toggle: an open panel is closed, and because the recorder is hidden at this
                // point the keyboard is brought back. A closed panel opens after the keyboard is
                // hidden, and the list is scrolled to its last row, count - 1.
                if (addPanel.getVisibility() == View.VISIBLE) {
                    if (isVoiceHidden()) {
                        showInputKeyBoard();
                    }
                    addPanel.setVisibility(View.GONE);
                } else {
                    hideKeyBoard();
                    addPanel.setVisibility(View.VISIBLE);
                    listView.setSelection(chatAdapter.getCount() - 1);
                }
                // Reports height 0 whether the panel opened or closed, so the listener is never
                // given the add panel's height.
                updateKeyBoardHeight(0);
            }
        }
    }

    public void logMessage(String moduleName, String data) {
        if (PatchProxy.proxy(new Object[]{moduleName, data}, this, changeQuickRedirect, false, 35996, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without setModuleLog every call here is a no-op, including the send-path messages that
        // contain the typed text.
        if (moduleLog != null) {
            moduleLog.logEvent(moduleName, data);
        }
    }

    public void setModuleLog(IModuleLog moduleLog) {
        this.moduleLog = moduleLog;
    }

    /**
     * 通知键盘区域高度变化
     *
     * @param height 高度
     */
    public void updateKeyBoardHeight(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 35985, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Goes through the getter and skips the call when no listener is set. Callers in this
        // class pass either 0 or the dip2px(246) value used when the emoticon picker opens.
        OnChatKeyBoardListener listener = getKeyBoardListener();
        if (listener != null) {
            listener.onKeyboardStateChanged(height);
        }
    }

    /**
     * The view fields below are filled only by setContainer; they stay null until it runs, and
     * views absent from the layout stay null for good.
     */
    protected LinearLayout textLayout;
    protected EditText messageEdit;
    protected LinearLayout addPanel;
    protected LinearLayout addImageLayout;
    protected LinearLayout addPhotoLayout;
    protected Button addButton;
    /**
     * Its two-argument setBackground takes a drawable plus that drawable's resource id, which
     * onBackResSet uses to keep inputMode in step with the icon.
     */
    protected HookResourceButton audioSwitchButton;
    protected AudioRecordView audioRecordView;
    protected Button emojiButton;
    protected Button sendButton;
    /**
     * Created once in setContainer and handed to emoticonPicker.show each time the picker opens.
     */
    protected IEmoticonSelectedListener emoticonSelectedListener;
    protected EmoticonPickerView emoticonPicker;
    protected ImageView burnImageView;

    /**
     * 聊天室的简单输入模式：只留文字和表情，收起并隐藏语音、更多（加号面板）和阅后即焚入口
     */
    public void applySimpleMode() {
        // Has no PatchProxy guard. Every step is null-checked and setInputMode returns early
        // without views, so calling this before setContainer does nothing. Text entry and emoji
        // stay available, and the static inputMode is not changed.
        setInputMode(TYPE_TEXT);
        if (audioSwitchButton != null) {
            audioSwitchButton.setVisibility(View.GONE);
        }
        if (addButton != null) {
            addButton.setVisibility(View.GONE);
        }
        if (addPanel != null) {
            addPanel.setVisibility(View.GONE);
        }
        if (burnImageView != null) {
            burnImageView.setVisibility(View.GONE);
        }
    }

    /**
     * 重置为文字输入模式
     */
    public void resetInputMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35997, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Writes the static inputMode as well as the views, so the next screen's initVoiceSwitch
        // also opens in text mode; the audio switch icon is not changed here.
        inputMode = TYPE_TEXT;
        setInputMode(TYPE_TEXT);
    }

    /**
     * Wires the audio switch, the emoji button, the small right-side icon and the edit box's touch
     * handler; it needs the view lookups from setContainer.
     */
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 语音开关按钮
        audioSwitchButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36026, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Every press reports height 0 first. A visible recorder means voice mode is
                // active, so the handler returns to text mode, writes inputMode and shows the
                // voice icon in the burn or plain variant.
                updateKeyBoardHeight(0);
                if (audioRecordView.getVisibility() == View.VISIBLE) {
                    inputMode = TYPE_TEXT;
                    setInputMode(TYPE_TEXT);
                    if (isBurnMode()) {
                        audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_voice_burn), R.drawable.im_drawable_voice_burn);
                    } else {
                        audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_voice), R.drawable.im_drawable_voice);
                    }
                } else {
                    // Voice mode is not entered here. requestVoicePermission switches only after
                    // the permission succeeds, while the add panel, the keyboard and the picker
                    // are closed at once.
                    requestVoicePermission();
                    addPanel.setVisibility(View.GONE);
                    messageEdit.clearFocus();
                    hideKeyBoard();
                    updateEmojiIcons();
                    emoticonPicker.setVisibility(View.GONE);
                }
            }
        });
        initEmojiButton();

        if (rightImageView != null) {
            rightImageView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36000, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Toggles between the emoticon picker and the keyboard, and the picker's
                    // isShown() state picks the direction. Closing restores the emoji icon,
                    // reports height 0 and reopens the keyboard.
                    if (emoticonPicker.isShown()) {
                        if (isBurnMode()) {
                            rightImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_emoji_small_burned));
                        } else {
                            rightImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_emoji_small));
                        }
                        emoticonPicker.setVisibility(View.GONE);
                        updateKeyBoardHeight(0);
                        showInputKeyBoard();
                    } else {
                        // Opening first drops focus and the keyboard, forces text mode, closes the
                        // add panel and sets the keyboard icon on this view; the picker itself
                        // appears 300 ms later.
                        messageEdit.clearFocus();
                        hideKeyBoard();
                        setInputMode(TYPE_TEXT);
                        addPanel.setVisibility(View.GONE);
                        if (isBurnMode()) {
                            audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_voice_burn), R.drawable.im_drawable_voice_burn);
                        } else {
                            audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_voice), R.drawable.im_drawable_voice);
                        }
                        if (isBurnMode()) {
                            rightImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_keyboard_small_burned));
                        } else {
                            rightImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_keyboard_small));
                        }
                        HexinUtils.getMainHandler().postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36001, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                emoticonPicker.setVisibility(View.VISIBLE);
                                emoticonPicker.show(emoticonSelectedListener);
                                // The picker height is reported only once the picker has been made
                                // visible and shown with the shared listener.
                                updateKeyBoardHeight(HexinUtils.dip2px(IMApplication.getHxApplication(), 246));
                            }
                        }, 300);
                    }
                }
            });
        }
        // 编辑框
        messageEdit.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 36002, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // ACTION_DOWN in the edit box closes both panels without reporting a height.
                // Returning false leaves the touch unconsumed, so EditText still handles it for
                // focus and the cursor.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    addPanel.setVisibility(View.GONE);
                    emoticonPicker.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    /**
     * 获取语音按钮状态，录音控件存在且不可见时为true
     *
     * @return 录音控件是否隐藏
     */
    public boolean isVoiceHidden() {
        boolean bl = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35994, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A missing recorder counts as not hidden: the result is true only when audioRecordView
        // exists and is GONE or INVISIBLE, and false when it is null.
        if (audioRecordView != null && audioRecordView.getVisibility() != View.VISIBLE) {
            return true;
        }
        return bl;
    }

    /**
     * 判断发送和添加按钮
     */
    public void initSendListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both buttons share onSendOrAddClick, which tells them apart by view id.
        addButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36020, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSendOrAddClick(view);
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36021, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSendOrAddClick(view);
            }
        });
        sendButton.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36022, new Class[]{View.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Only when Log.debuggable and flagR2 are both set, a long press starts a
                // background loop sending "TEST MESSAGE 1000" down to "TEST MESSAGE 1", one every
                // 800 ms, about 800 seconds in all. It sends through HXIMClient with a null
                // listener, skips the store and event steps of the normal path, and stops early if
                // context or conversation becomes null.
                if (Log.debuggable && com.evtanix.ifind.tool.util.HexinUtils.flagR2) {
                    // send many messages for test
                    HexinThreadPool.getInstance().execute(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36023, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            for (int i = 1000; i > 0; i--) {
                                try {
                                    // An interrupted sleep is swallowed and the loop simply goes
                                    // on to the next message.
                                    Thread.sleep(800);
                                } catch (InterruptedException exception) {
                                }
                                if (context == null || conversation == null) {
                                    break;
                                }
                                MsgCommonParam commonParam = new MsgCommonParam(
                                        conversation.getRtype(), conversation.getRid());
                                HXIMClient.get().sendTextMessage(context, commonParam,
                                        "TEST MESSAGE " + i, false, null);
                            }
                        }
                    });
                }
                // Returning false leaves the long press unconsumed in both the test and normal
                // cases.
                return false;
            }
        });

        messageEdit.addTextChangedListener(new TextWatcher() {
            // Carry the changed range from onTextChanged to afterTextChanged, which the platform
            // calls in that order for each edit.
            private int lastStart, lastCount;

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 36025, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // replaceEmoticons receives the start and length of the text just inserted, with
                // size 26. For example, pasting 7 characters at index 2 passes start 2 and count
                // 7.
                int faceSize = 26;
                MoonUtil.replaceEmoticons(IMApplication.getHxApplication(), s, lastStart, lastCount, faceSize);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (PatchProxy.proxy(new Object[]{
                        s, new Integer(start), new Integer(before), new Integer(count)
                }, this, changeQuickRedirect, false, 36024, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Non-blank text shows the send button and tags addButton 1. Blank text hides the
                // send button as INVISIBLE, keeping its space, restores the add icon in its burn
                // or plain variant, and tags addButton 0. The add button stays visible in both
                // cases.
                if (s.toString().trim().length() > 0) {
                    sendButton.setVisibility(View.VISIBLE);
                    addButton.setTag(1);
                } else {
                    sendButton.setVisibility(View.INVISIBLE);
                    if (isBurnMode()) {
                        addButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_add_burn));
                    } else {
                        addButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_add));
                    }
                    addButton.setTag(0);
                }

                lastStart = start;
                lastCount = count;
            }
        });
    }

    public boolean isRoadShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35969, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True for a roadshow item at level 3 or 5, and false when groupItem is null.
        // setGroupItem's test for showing the close-mic and end entries accepts only level 3.
        if (groupItem != null
                && groupItem.isGisroadshow() && (groupItem.getLevel() == 3 || groupItem.getLevel() == 5)) {
            return true;
        }
        return false;
    }

    private void openMobileBindWeb() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35979, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the URL stored under "mobile_bind_web_url", wraps it in SimpleBrowserParams with
        // "Default", and asks AppProvider to start that page; this runs only after a send fails
        // with code 4.
        AppProvider.Companion appProvider = AppProvider.INSTANCE;
        String url = appProvider.getServer("mobile_bind_web_url");
        EQAction action = new EQGotoFrameAction(
                1,
                5000, false);
        SimpleBrowserParams param = new SimpleBrowserParams(url, "Default");
        action.setParam(new EQParam(101,
                param));
        appProvider.startPage(context, action);
    }

    private void initEmojiButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35975, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The emoji button may be absent, and then no handler is set. Closing sets the
        // im_emoji_selete background, hides the picker and reports height 0, but unlike the
        // right-side icon it does not reopen the keyboard.
        if (emojiButton != null) {
            emojiButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36003, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (emoticonPicker.isShown()) {
                        emojiButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_emoji_selete));
                        emoticonPicker.setVisibility(View.GONE);
                        updateKeyBoardHeight(0);
                    } else {
                        // Opening mirrors the right-side icon's path: focus, keyboard and add
                        // panel are dropped, text mode is forced, and after 300 ms the picker is
                        // shown and its height reported.
                        messageEdit.clearFocus();
                        hideKeyBoard();
                        setInputMode(TYPE_TEXT);
                        addPanel.setVisibility(View.GONE);

                        audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_voice), R.drawable.im_drawable_voice);
                        emojiButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_emoji_selete));
                        HexinUtils.getMainHandler().postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36004, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                emoticonPicker.setVisibility(View.VISIBLE);
                                emoticonPicker.show(emoticonSelectedListener);
                                updateKeyBoardHeight(HexinUtils.dip2px(IMApplication.getHxApplication(), 246));
                            }
                        }, 300);
                    }
                }
            });
        }
    }

    /**
     * set record mode
     *
     * @param isShow 录音态
     */
    @Override
    public void setRecordMode(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35983, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // false is ignored, so this method only enters voice mode; leaving it goes through the
        // audio switch or resetInputMode.
        if (!isShow) {
            return;
        }
        // Writes inputMode first, then picks the burn or plain keyboard icon, and finally shows
        // the recorder.
        inputMode = TYPE_VOICE;
        if (isBurnMode()) {
            audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_keyboard_burn), R.drawable.im_drawable_keyboard_burn);
        } else {
            audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_keyboard), R.drawable.im_drawable_keyboard);
        }

        setInputMode(TYPE_VOICE);
    }

    /*************** begin burn ******************/

    /**
     * 初始化焚烧功能
     */
    private void initBurnButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35988, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Applies the current burn state to the views before wiring the toggle. With burnImageView
        // missing, no toggle is attached, but toggleBurnMode can still be called directly.
        refreshBurnState();
        if (burnImageView != null) {
            burnImageView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36015, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    toggleBurnMode();
                }

            });
        }
    }

    /**
     * 重新设置焚毁模式和 Icons
     */
    private void refreshBurnState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35989, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both branches pass the value isBurnMode() returns. Backgrounds are set first, then
        // icons, which also depend on inputMode and on whether the picker is shown.
        if (isBurnMode()) {
            updateBurnBackground(true);
        } else {
            updateBurnBackground(false);
        }
        updateBurnIcons(isBurnMode());
    }

    /**
     * 刷新表情按钮图标
     */
    private void updateEmojiIcons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35995, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns both emoji controls to their emoji look; callers run it whenever they hide the
        // picker, so the icons do not keep showing the keyboard image.
        if (rightImageView != null) {
            if (isBurnMode()) {
                rightImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_emoji_small_burned));
            } else {
                rightImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_emoji_small));
            }
        }
        if (emojiButton != null) {
            emojiButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_emoji_selete));
        }
    }

    /**
     * 切换焚毁模式
     */
    public void toggleBurnMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35991, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Flips the flag, shows a toast for the new state, then restyles the bar. The flag is read
        // at the next send press in onSendOrAddClick.
        burnMode = !burnMode;
        if (!burnMode) {
            ToastUtil.showToast(IMApplication.getHxApplication(),
                    R.string.im_chat_burn_msg_close_tip);
        } else {
            ToastUtil.showToast(IMApplication.getHxApplication(),
                    R.string.im_chat_burn_msg_open_tip1);

        }
        refreshBurnState();
    }

    /**
     * 设置焚毁时的背景切换
     */
    public void updateBurnBackground(boolean burnMode) {
        if (PatchProxy.proxy(new Object[]{new Byte(burnMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35990, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The parameter shadows the field, so the views follow the argument. audioRecordView and
        // addButton are used without null checks, so both must be in the layout. The TextWatcher
        // later sets the same add icon variant whenever the text becomes blank.
        if (burnMode) {
            if (burnImageView != null) {
                setBurnIcon(true);
            }
            if (textLayout != null) {
                textLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_shape_text_burn));
            }
            audioRecordView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_shape_text_burn));
            addButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_add_burn));
        } else {
            if (burnImageView != null) {
                setBurnIcon(false);
            }
            if (textLayout != null) {
                textLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_shape_text));
            }
            audioRecordView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_shape_text));
            addButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_add));
        }
    }

    /**
     * 设置焚毁的图标
     */
    public void updateBurnIcons(boolean burnMode) {
        if (PatchProxy.proxy(new Object[]{new Byte(burnMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35992, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The parameter shadows the field. inputMode chooses the keyboard icon for voice mode or
        // the voice icon for text mode, and burnMode chooses the burn variant; for example,
        // TYPE_VOICE with burn true gives im_drawable_keyboard_burn.
        if (inputMode == TYPE_VOICE) {
            if (burnMode) {
                audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(
                        R.drawable.im_drawable_keyboard_burn), R.drawable.im_drawable_keyboard_burn);
            } else {
                audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(
                        R.drawable.im_drawable_keyboard), R.drawable.im_drawable_keyboard);
            }
        } else {
            if (burnMode) {
                audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(
                        R.drawable.im_drawable_voice_burn), R.drawable.im_drawable_voice_burn);
            } else {
                audioSwitchButton.setBackground(SkinManager.getInstance().getDrawable(
                        R.drawable.im_drawable_voice), R.drawable.im_drawable_voice);
            }
        }
        // The right-side icon shows the keyboard image while the picker is shown and the emoji
        // image otherwise, again in the burn or plain variant.
        if (rightImageView != null) {
            if (burnMode) {
                if (emoticonPicker.isShown()) {
                    rightImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_keyboard_small_burned));
                } else {
                    rightImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_emoji_small_burned));
                }
            } else {
                if (emoticonPicker.isShown()) {
                    rightImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_keyboard_small));
                } else {
                    rightImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_drawable_emoji_small));
                }
            }
        }
    }

    /**
     * 设置焚毁图标
     */
    public void setBurnIcon(boolean burn) {
        if (PatchProxy.proxy(new Object[]{new Byte(burn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35993, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Shows im_drawable_burn when burn is true and im_drawable_normal otherwise; without
        // burnImageView it does nothing. onSendOrAddClick also calls it through a
        // LuyanBottomComponent cast.
        if (burnImageView != null) {
            burnImageView.setImageResource(burn ? R.drawable.im_drawable_burn : R.drawable.im_drawable_normal);
        }
    }

    public boolean isBurnMode() {
        return burnMode;
    }
    /*************** end burn ******************/


}
