/*
 * Shows one conversation's messages in a ListView backed by ChatAdapter, loads history through
 * MessageLogic2, and keeps the list in step with new messages, status updates and EventBus events.
 * Creation runs in order: onCreate registers EventBus and the image-picker launcher, then
 * createContentView reads the conversation and group data, inflates the layout, wires the adapter,
 * input bar and scroll listener in initView, and finally fills the title bar. History pages arrive
 * in onMessageList and are prepended with time separators, while onNewMessage appends live
 * messages and decides between auto-scrolling and showing the unread tip. Images from the system
 * picker, the older multi-photo picker or the camera all end in HXIMClient2.sendImageMessage after
 * canSendMessage approves. The fields lastShowTime, lastTimeMark, unreadCount, loadingMore,
 * hasMoreMessages and initialLoad hold the paging, separator and unread state that these callbacks
 * share.
 */
package com.evtanix.android.component.supercall.fragement;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.component.imagepickermodule.picker.PickImageHelper;
import com.evtanix.android.component.imagepickermodule.picker.model.PhotoInfo;
import com.evtanix.android.component.imagepickermodule.picker.model.PickerContract;
import com.evtanix.android.component.imagepickermodule.util.file.FileUtil;
import com.evtanix.android.component.imagepickermodule.util.media.ImageUtil;
import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.activity.BurnReadingActivity;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.component.react.ImCallUtil;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.flow.stack.StackManager;
import com.evtanix.android.component.supercall.fragement.chatlogic.ChatGroupInfoLogic;
import com.evtanix.android.component.supercall.fragement.chatlogic.ChatMsgLongClickLogic;
import com.evtanix.android.component.supercall.fragement.chatlogic.ChatRecordLogic;
import com.evtanix.android.component.supercall.im.AudioPlayerProxy;
import com.evtanix.android.component.supercall.im.ConnectManager;
import com.evtanix.android.component.supercall.im.GroupInfoUpdateCallBack;
import com.evtanix.android.component.supercall.im.HXIMClient2;
import com.evtanix.android.component.supercall.im.MessageLogic2;
import com.evtanix.android.component.supercall.im.NewMessageCenter;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.info.IMUserInfo;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.supercall.model.msg.BurnMsgUtil;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.BitmapHelper;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.android.component.supercall.util.bottomsheet.BottomSheet;
import com.evtanix.android.component.supercall.util.bottomsheet.SheetDialog;
import com.evtanix.android.component.supercall.util.loading.Loading;
import com.evtanix.android.component.supercall.util.photo.Photo;
import com.evtanix.android.component.supercall.util.photo.PhotoResult;
import com.evtanix.android.component.supercall.view.InputBottomComponent;
import com.evtanix.android.component.supercall.view.adapter.ChatAdapter;
import com.evtanix.android.component.supercall.view.adapter.superadapter.SuperItemView;
import com.evtanix.android.component.supercall.view.item.chat.AvatarClick;
import com.evtanix.android.component.supercall.view.item.chat.BurnTimerHandler;
import com.evtanix.android.component.supercall.view.item.chat.ChatCenterView;
import com.evtanix.android.component.supercall.view.item.chat.ChatCmdView;
import com.evtanix.android.component.supercall.view.item.chat.ChatLeftAudView;
import com.evtanix.android.component.supercall.view.item.chat.ChatLeftBurnView;
import com.evtanix.android.component.supercall.view.item.chat.ChatLeftCallView;
import com.evtanix.android.component.supercall.view.item.chat.ChatLeftFileView;
import com.evtanix.android.component.supercall.view.item.chat.ChatLeftImgView;
import com.evtanix.android.component.supercall.view.item.chat.ChatLeftShareUrlView;
import com.evtanix.android.component.supercall.view.item.chat.ChatLeftTextView;
import com.evtanix.android.component.supercall.view.item.chat.ChatRightAudView;
import com.evtanix.android.component.supercall.view.item.chat.ChatRightBurnView;
import com.evtanix.android.component.supercall.view.item.chat.ChatRightCallView;
import com.evtanix.android.component.supercall.view.item.chat.ChatRightFileView;
import com.evtanix.android.component.supercall.view.item.chat.ChatRightImgView;
import com.evtanix.android.component.supercall.view.item.chat.ChatRightShareUrlView;
import com.evtanix.android.component.supercall.view.item.chat.ChatRightTextView;
import com.evtanix.android.component.supercall.view.item.chat.ChatTimeView;
import com.evtanix.android.component.supercall.view.item.chat.MessageItemView;
import com.evtanix.android.component.supercall.view.item.chat.OnBurnMsgClickListener;
import com.evtanix.android.component.supercall.view.item.chat.OnImageViewClickListener;
import com.evtanix.android.component.supercall.view.item.chat.OnPushTipListener;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.supercallbean.IMFriendItem;
import com.evtanix.ifind.tool.bean.supercallbean.IUserItem;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.calllib.config.CallConstantData;
import com.evtanix.imsdk.ipc.exception.IpcExcption;
import com.evtanix.imsdk.ipc.listener.OnIpcActionListener;
import com.evtanix.imsdk.logic.MessageLogic;
import com.evtanix.imsdk.msg.listener.OnUpdateMessageListener;
import com.evtanix.imsdk.msg.model.Conversation;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.permission.requester.PermissionBranch;
import com.evtanix.permissionlibrary.HeXinCheckPermissions;
import com.evtanix.permissionlibrary.SimpleCheckPermissions;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 聊天界面
 */
public class ChatFragment extends FlowBaseFragment implements MessageLogic.I, OnUpdateMessageListener,
        ChatMsgLongClickLogic.OnMessageActionListener, ChatRecordLogic.IGetBurnListener , OnPushTipListener {
    /**
     * Log tag used by the Log.e calls in onMessageList and onNewMessage.
     */
    private static final String TAG = "ChatFragment";
    /**
     * Passed as maxSelectCount to the older PickImageHelper picker, which is used below Android
     * 10.
     */
    private static final int MAX_PICK_COUNT = 9;

    /**
     * Argument key read into finishOnBack in initView. The same value is forwarded to
     * GroupSettingFragment when the group settings button is tapped.
     */
    public static final String FINISH_ACTIVITY_KEY = "finishActivity";
    /**
     * Parcelable read from the "conversation" argument in initConversation. When it is null,
     * initView leaves the page and the message logic is never created.
     */
    protected Conversation conversation = null;
    protected InputBottomComponent inputComponent;
    protected ChatGroupInfoLogic groupInfoLogic;
    /**
     * 消息长按操作项
     */
    protected ChatMsgLongClickLogic msgLongClickLogic;
    /**
     * Inflated in createContentView. initView casts it to ViewGroup and hands it to the input
     * component as its container.
     */
    private RelativeLayout rootView;
    private AvatarClick avatarClick;
    /**
     * Created in initView once a conversation exists. Its nextPage calls lead to onMessageList,
     * and onDestroyView detaches it.
     */
    private MessageLogic2 messageLogic = null;
    private ChatAdapter chatAdapter = null;
    /**
     * Cleared when a page returns fewer than pageSize messages or none at all. Once false, the
     * scroll listener stops requesting older pages.
     */
    private boolean hasMoreMessages = true;
    private ListView listView = null;
    private RelativeLayout swipeLayout = null;
    private LinearLayout containerLayout = null;
    //关联的群信息
    protected IMGroupItem groupItem = null;

    /**
     * Send time used as the reference while onMessageList walks a history page to decide where
     * separators go. Starts at 0, which means no reference yet.
     */
    private long lastShowTime = 0;
    /**
     * Time of the last separator that onNewMessage compares against. -1 means none, and any value
     * at or below 0 makes the next new message start a fresh separator. The adapter's remove-time
     * callback resets it to -1.
     */
    private long lastTimeMark = -1;

    /**
     * Read only when initView builds ChatMsgLongClickLogic, so setSupportForward has an effect
     * only if it is called before the view is created.
     */
    private boolean supportForward = true;
    /**
     * Built ahead of time in initView from the proxy. onEventMainThread shows or cancels it for
     * event types 21 and 25, depending on the audio play state.
     */
    private Dialog callDialog = null;
    /**
     * 标题
     */
    private TextView titleText;
    /**
     * 底部的未读消息提示
     */
    private TextView unreadTip;
    /**
     * 去录演布局
     */
    private View goLuyanView;
    /**
     * Five minutes in milliseconds (5 × 60 × 1000 = 300000). Messages further apart than this get
     * a time separator between them.
     */
    private final int timeGap = 5 * 60 * 1000;
    /**
     * Stays true until the first onMessageList has posted its final selection. While true, the
     * scroll listener does not start loading older pages, so the scroll that positions the list at
     * first does not trigger a load.
     */
    private boolean initialLoad = true;
    /**
     * Latest state reported by onScrollStateChanged, where 0 is AbsListView's idle state. The
     * scroll listener sets it back to 0 when it starts a load, so one gesture triggers at most one
     * page request.
     */
    private int scrollState = 0;
    /**
     * Number of messages requested per history page when paging is switched on. A page shorter
     * than this marks the end of the history.
     */
    private final int pageSize = 20;
    /**
     * When true, tryNavigateBack closes this page through navigateBack. When false, the back paths
     * here do not navigate.
     */
    protected boolean finishOnBack = false;
    /**
     * Set when a top-of-list load starts and cleared at the end of onMessageList, so a second
     * request cannot start while one is pending.
     */
    private boolean loadingMore = false;
    /**
     * Time of the last accepted tap on a burn-after-reading message, used to drop repeated taps
     * within 500 ms.
     */
    private long lastBurnClickTime;
    private SuperCallModuleProxyInterface superCallProxy = SuperCallModuleProxy.getProxy();
    /**
     * 未读消息数
     */
    private int unreadCount = 0;

    /**
     * Kept so onDestroy can dismiss the delete confirmation sheet if it is still open.
     */
    private SheetDialog sheetDialog;
    private ActivityResultLauncher<String> imagePickerLauncher;
    /**
     * Click handling for image message items, which the adapter receives through setListeners in
     * initView.
     */
    private OnImageViewClickListener imageClickListener = new OnImageViewClickListener() {
        @Override
        public void onImageClick(Message msg) {
            hideKeyBoard();

            // The viewer gets every image message from the adapter under "all_msg" and the tapped
            // one under "cur_msg", so it can page through the whole set starting at the tapped
            // image.
            Bundle bundle = new Bundle();
            if (null != chatAdapter) {
                bundle.putSerializable("all_msg", chatAdapter.getImageMessages());
            }
            bundle.putSerializable("cur_msg", msg);

            pushFragment(new ImageViewerFragment().withArguments(bundle));


        }

        @Override
        public void onImageDismiss() {
            // After the viewer closes, the list jumps to the last item only when there are no
            // unread messages waiting. Otherwise the reading position and the unread tip stay as
            // they were.
            if (unreadCount == 0) {
                if (listView != null && chatAdapter != null && chatAdapter.getCount() > 0) {
                    listView.setSelection(chatAdapter.getCount() - 1);
                }
            }
        }
    };

    public ChatFragment() {
    }

    /**
     * 处理命令消息
     *
     * @param cmdExt
     */
    private void handleCmdExt(Map cmdExt) {
        // Reads "notification", "command_type" and "param" from a command message's parsed ext map
        // and updates group state, the title or the road-show entry. Then it calls the onCmdNotify
        // hook. A null map is ignored entirely.
        if (cmdExt == null) {
            return;
        }
        String notification = (String) cmdExt.get("notification");
        String commandType = (String) cmdExt.get("command_type");
        Map param = (Map) cmdExt.get("param");
        if ("group_cmd".equals(commandType)) {

            // A talk-forbid change is copied onto the cached group item only when this chat has
            // one.
            if ("talk_forbid_changed".equals(notification) && groupItem != null) {
                String talkForbidFlag = (String) param.get("talk_forbid_flag");
                groupItem.setForbid(talkForbidFlag);

            } else if ("member_level_changed".equals(notification)) {
                // A member level change scans member_level_list for the signed-in user's entry.
                // Its level string is parsed to int and pushed to groupInfoLogic and the input
                // bar. A level that does not parse is caught and printed, and the loop stops at
                // the first matching user id.
                List<Map> level_list = (List<Map>) param.get("member_level_list");
                if (level_list != null) {
                    String userId = SuperCallSession.getInstance().getUserId();
                    //更新自己身份
                    for (Map info : level_list) {
                        String uid = (String) info.get("userid");
                        String level = (String) info.get("level");
                        if (userId.equals(uid)) {
                            try {
                                int lev = Integer.parseInt(level);
                                groupInfoLogic.setLevel(lev);
                                if (inputComponent != null) {
                                    inputComponent.setGroupItem(groupItem, groupInfoLogic.getLevel());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }
            } else if ("name_changed".equals(notification)) {
                // A group rename updates the title text only when param carries a non-null
                // group_name.
                if (param != null && param.get("group_name") != null) {
                    String name = (String) param.get("group_name");
                    if (name != null) {
                        titleText.setText(name);
                    }
                }
            }
        } else if ("message_cmd".equals(commandType)) {
            // A road-show start reveals the "go to road show" entry when the gid in param matches
            // this chat's group. It also stores the road-show id on the group item, which the
            // entry's click handler in initView needs.
            if ("roadshow_start".equals(notification) && groupItem != null) {
                String gid = (String) param.get("gid");
                String roadshowId = (String) param.get("roadshowid");
                SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
                if (proxy != null) {
                    // Skipped when this fragment is an instance of the class the proxy returns
                    // from getDialogClass(null, -1).
                    if (!proxy.getDialogClass(null, -1).isInstance(this)) {
                        if (groupItem != null && gid.equals(groupItem.getGid())) {
                            groupItem.setRoadshowid(roadshowId);
                            if (goLuyanView != null) {
                                goLuyanView.setVisibility(View.VISIBLE);

                            }
                        }
                    }
                }
            }
        }
        // 各个功能的监听
        onCmdNotify(notification, commandType, param);
    }

    /**
     * 命令通知
     *
     * @param notification 子类型,例如：name_changed,member_join
     * @param commandType  主类型，例如：group_cmd
     * @param param        参数集合
     */
    public void onCmdNotify(String notification, String commandType, Map param) {

    }

    /**
     * 如果有，顶部的中心布局信息就移除
     */
    private void removeCenterView() {
        // Removes the loading ChatCenterView that the scroll listener inserts at index 0, if it is
        // still the first item. Any other first item is left in place.
        if (chatAdapter.getCount() > 0) {
            SuperItemView firstItem = chatAdapter.getItem(0);
            if (firstItem != null && firstItem instanceof ChatCenterView) {
                chatAdapter.remove(0);
            }
        }
    }

    /**
     * Looks up the unread tip, list, swipe layout, road-show entry and content container in the
     * inflated layout.
     */
    private void bindViews(View rootView) {
        int layId = R.id.tv_chat_unread_tip;
        unreadTip = rootView.findViewById(layId);
        unreadTip = rootView.findViewById(layId);
        int viewId = R.id.base_default_listview;
        listView = (ListView) rootView.findViewById(viewId);
        viewId = R.id.base_default_swipe_layout;
        swipeLayout = rootView.findViewById(viewId);
        layId = R.id.fl_im_goto_luyan;
        //去录演布局
        goLuyanView = rootView.findViewById(layId);

        //内容布局
        layId = R.id.ll_container;
        containerLayout = rootView.findViewById(layId);

    }

    /**
     * 初始化会话数据
     */
    private void initConversation(View rootView) {
        // A missing conversation returns early and leaves groupInfoLogic null. createContentView
        // checks for this before binding views to groupInfoLogic.
        conversation = (Conversation) SecurityBundleUtils.getParcelable(getArguments(), "conversation");
        if (conversation == null) {
            return;
        }

        // Starts an MQTT connection when the connection manager reports it is disconnected and
        // allows reconnecting.
        if (!ConnectManager.getInstance().isConnected()) {
            if (ConnectManager.getInstance().isAllowReConnect()) {
                ConnectManager.getInstance().connectMqtt(null);
            }

        }
        String rtype = conversation.getRtype();
        String rid = conversation.getRid();
        // When the group is not cached yet, a callback is registered with NewMessageCenter to pick
        // up its info once it arrives. onDestroy clears that callback.
        groupItem = ContactsInfo.getInstance().getGroup(rid);
        if (groupItem == null) {
            NewMessageCenter.getInstance().setGroupInfoUpdateCallBack(new GroupInfoUpdateCallBack() {
                @Override
                public void onGroupInfoUpdate(IMGroupItem item) {
                    // groupInfoLogic is assigned a few lines below this registration, so the check
                    // covers a callback that comes first.
                    if (groupInfoLogic == null) {
                        return;
                    }
                    if (item != null) {
                        // Updates from other groups are ignored. Only an item whose gid equals
                        // this conversation's rid is applied and re-requested.
                        if (!TextUtils.isEmpty(rid) && rid.equals(item.getGid())) {
                            groupInfoLogic.setGroupItem(item);
                            groupInfoLogic.requestGroupInfo(rid);
                        }
                    }
                }
            });
        }
        String gtype = SecurityBundleUtils.getString(getArguments(), "gtype");
        groupInfoLogic = new ChatGroupInfoLogic();
        groupInfoLogic.setGroupItem(groupItem);
        groupInfoLogic.setGroupType(gtype);
        // On a group refresh, the new item replaces groupItem and is pushed, together with the
        // current level, to the input bar that initView creates.
        groupInfoLogic.setRefreshListener(new ChatGroupInfoLogic.OnGroupRefreshListener() {
            @Override
            public void onGroupRefresh(IMGroupItem item) {
                groupItem = item;
                inputComponent.setGroupItem(item, groupInfoLogic.getLevel());
            }
        });
        // Only group conversations request group info and member lists and set the proxy
        // environment to the group id. Private chats skip all three.
        if ("group".equals(rtype)) {
            groupInfoLogic.setGroupId(rid);
            groupInfoLogic.requestGroupInfo(rid);
            //获取群成员信息
            groupInfoLogic.refreshGroupMembers(rid);
            SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
            if (proxy != null) {
                proxy.setEnvironment(rid);
            }
        }
    }

    /**
     * 判断ifind模块当前页面是否为本页面
     */
    private boolean isIfindModuleOpen() {
        // Asks HxModuleManager for the "ifind" module's result to ModuleEvent(5), unboxes it as an
        // Integer and compares it with pageId.
        return ((Integer) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(5))).intValue() == pageId;
    }

    /**
     * 通过路径获取图片并发送
     *
     * @param picPath
     */
    private void sendImageByPath(String picPath) {
        // Scales the picked file through ImageUtil, keeping its extension. When scaling fails, a
        // picker error toast is shown unless the activity is finishing, and nothing is sent.
        File imageFile = ImageUtil.getScaledImageFile(new File(picPath), FileUtil.getExtensionName(picPath));
        if (imageFile == null) {
            if (!getFlowActivity().isFinishing()) {
                ToastUtil.showToast(getFlowActivity(), R.string.picker_image_error);
            }
            return;
        }
        sendImageMessage(imageFile);
    }

    /**
     * Called from the delayed task in sendPickedUris with a file that has already been copied into
     * app storage.
     */
    private void sendImageFile(File imageFile) {
        sendImageMessage(imageFile);
    }

    /**
     * 打开相册
     */
    private void openImagePicker() {
        // Requests storage permission first. The picker opens only in onSuccess, and a refusal
        // leaves nothing opened.
        if (getContext() == null) {
            return;
        }
        SimpleCheckPermissions.Companion.getInstance().requestStoragePermission(getContext(), PermissionBranch.STORAGE_DEFAULT, new SimpleCheckPermissions.OnRequestListener() {
            @Override
            public boolean onSuccess(boolean isRationale) {
                // Android 10及以上使用系统内容选择器，低版本使用老的照片选择器
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    imagePickerLauncher.launch("image/*");
                } else {
                    // Marks Photo as processing a result before the older picker starts.
                    // onActivityResult for request code 4 sets it back to false.
                    Photo.setProcessResult(true);
                    PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                    option.titleResId = R.string.title_chat;
                    option.multiSelect = true;
                    option.maxSelectCount = MAX_PICK_COUNT;
                    option.crop = false;
                    option.outputWidth = 720;
                    option.outputHeight = 720;
                    // Request code 4 is matched in onActivityResult, which sends the chosen photos
                    // through sendPickedIntent.
                    PickImageHelper.pickImage(ChatFragment.this, 4, option);
                }
                return true;
            }

            @Override
            public boolean onFailed(boolean isRationale) {
                return false;
            }

        });

    }

    private void openPhotoPicker() {
        // Requests camera permission and then opens the camera with request code 1102. The result
        // comes back through the else branch of onActivityResult and Photo.handleResult.
        SimpleCheckPermissions.Companion.getInstance().requestCameraPermission2(getContext(), PermissionBranch.CAPTURE, new SimpleCheckPermissions.OnRequestListener() {
            @Override
            public boolean onSuccess(boolean isRationale) {
                Photo.getInstance().openCamera(ChatFragment.this, 1102, false);
                return true;
            }

            @Override
            public boolean onFailed(boolean isRationale) {
                return false;
            }

        });
    }

    /**
     * 解析uri进行发送
     *
     * @param uriList
     */
    private void sendPickedUris(List<Uri> uriList) {
        // Copies each picked content URI into the app's files directory and sends the copies as
        // image messages. Nothing is copied when there is no context or when canSendMessage
        // refuses.
        if (getContext() == null) {
            ToastUtil.showToast(getFlowActivity(), R.string.picker_image_error);
            return;
        }
        if (!canSendMessage()) return;
        if (uriList.size() > 9) {
            ToastUtil.showToast(getFlowActivity(), R.string.picker_image_count_tip);
        }
        // Each send is posted 10 ms after the previous one, so three URIs are sent at 10, 20 and
        // 30 ms, in the order they were picked.
        int sendDelay = 0;
        for (int i = 0; i < uriList.size(); i++) {
            sendDelay += 10;
            Uri uri = uriList.get(i);
            // The copied file name is built from the current millisecond and the list index, so
            // copies made in the same millisecond get distinct paths.
            File destFile = new File(getContext().getFilesDir(), System.currentTimeMillis() + "_" + i + "jpg");
            try {
                // A URI is sent only if copyStream reports success. An IOException while opening
                // or copying one URI is printed, and the loop moves on to the next URI.
                InputStream inputStream = getContext().getContentResolver().openInputStream(uri);
                if (FileUtils.copyStream(new FileOutputStream(destFile), inputStream)) {
                    GlobalHandler.postDelayed(() -> sendImageFile(destFile), sendDelay);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void sendImageMessage(File imageFile) {
        if (imageFile == null) {
            return;
        }
        // In burn-after-reading mode, the proxy's user id is set to "af_supercall_private" before
        // sending, and the burn flag goes along with the message.
        boolean needBurn = isBurnMode();
        if (needBurn) {
            SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
            if (proxy != null) {
                proxy.setUserId("af_supercall_private");
            }
        }
        //只解析图片的宽高
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight without
        // allocating pixels, so the size costs no bitmap memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

        // The image is sent to the conversation's rtype and rid with its measured width and
        // height. The adapter is passed in and no result listener is given.
        HXIMClient2.getInstance().sendImageMessage(getContext(), conversation.getRtype(), conversation.getRid(), imageFile.getAbsolutePath(),
                options.outWidth, options.outHeight, chatAdapter, null, needBurn);
    }

    /**
     * 是否处于阅后即焚的模式
     */
    @Override
    public boolean isBurnMode() {
        // Reports the input bar's burn mode, and false before initView has created the input bar.
        if (inputComponent != null) {
            return inputComponent.isBurnMode();
        }
        return false;
    }

    /**
     * 转发
     *
     * @param message
     */
    @Override
    public void onForward(Message message) {
        // Only a message still in the adapter can be forwarded. The message itself is not put in
        // the bundle. When the user picker later reports targets as event 22 or 23,
        // onEventMainThread takes the message from msgLongClickLogic.getSelectedMessage.
        this.hideKeyBoard();
        if (!chatAdapter.containsMessage(message)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("mode", "mode_chat_forward");
        pushFragmentWithArgs(new ChoiseUserFragment(), bundle);
    }

    /**
     * 显示删除确认
     *
     * @param msg
     */
    @Override
    public void onDelete(final Message msg) {
        // A message that is no longer in the adapter, or a fragment that is detached, gets no
        // confirmation sheet.
        if (!chatAdapter.containsMessage(msg)) {
            return;
        }
        if (!isAdded()) {
            return;
        }

        sheetDialog = BottomSheet.showConfirmSheet(getFlowActivity(), getString(R.string.im_chat_del_tip), getString(R.string.im_ok), getString(R.string.tip_cancel), new BottomSheet.OnSheetSelectListener() {
            @Override
            public void onSheetSelect(int btnIndex) {
                // Button index 1 deletes the message from persistence and the adapter, then posts
                // EventResult(33, 1). This fragment also receives that event, which redraws the
                // list and refreshes the title.
                if (btnIndex == 1) {
                    HXIMClient.get().getPersistence()
                            .delateMessage(getActivity().getApplicationContext(), msg);
                    chatAdapter.removeMessage(msg);
                    chatAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new EventResult(33, 1));
                }
                // The sheet is dismissed on a later pass of the handler's looper for every button,
                // including cancel.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        BottomSheet.dismiss(getFlowActivity());
                    }
                });
            }
        });
    }

    @Override
    public void onLeftButtonClick() {
        // Navigates away only when finishOnBack is set, since tryNavigateBack does nothing
        // otherwise.
        tryNavigateBack();
    }

    @Override
    public void onAfterLeftClick() {
        // Hides the keyboard before the base class handles the click, so the keyboard is not left
        // open over the next page.
        hideKeyBoard();
        super.onAfterLeftClick();
    }

    /**
     * 默认内容的布局
     *
     * @return
     */
    @Override
    public int getContainerLayoutId() {
        // Layout that createContentView inflates and initView binds.
        return R.layout.fragment_chat;
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //初始化消息
        initConversation(rootView);
        // Inflated with no parent, so it is not attached to container here.
        rootView = (RelativeLayout) inflater.inflate(getContainerLayoutId(), null);
        initView(rootView);
        // The title views are looked up in container, not in the inflated chat layout.
        initTitleBar(container);

        //处理去录演功能显示
        if (groupInfoLogic != null) {
            // groupInfoLogic is null when no conversation was passed, and then there is nothing to
            // bind.
            groupInfoLogic.bindViews(goLuyanView, inputComponent, titleText);
        }
        return rootView;
    }

    @Override
    public String getTitle4() {
        // The title is chosen in this order: the user's own name for a chat with themselves, then
        // the friend, then the friend cache for private chats, then the cached group, then the
        // group contact for group chats, and finally the conversation's rname. Without a
        // conversation it returns null.
        if (conversation == null) {
            return null;
        }
        String selfId = SuperCallSession.getInstance().getUserId();
        if (selfId != null && selfId.equals(conversation.getRid())) {
            return HexinUtils.getUserDisplayName(IMUserInfo.getInstance().toFriendItem());
        }
        if ("private".equals(conversation.getRtype())) {
            IMFriendItem friendItem = ContactsInfo.getInstance().getFriend(conversation.getRid());
            if (friendItem != null) {
                return HexinUtils.getUserDisplayName(friendItem);
            }
            IUserItem userItem = ContactsInfo.getInstance().getFriendCache(conversation.getRid());
            if (userItem != null) {
                return HexinUtils.getUserDisplayName(userItem);
            }
        } else if ("group".equals(conversation.getRtype())) {
            IMGroupItem item = ContactsInfo.getInstance().getGroup(conversation.getRid());
            String roadShowPrefix = getResources().getString(R.string.im_string_road_show_type);
            if (item != null) {
                // Groups whose road-show type is 2 or 4 get the road-show prefix string in front
                // of the group name.
                if (item.getRoadShowType() == 2 || item.getRoadShowType() == 4) {
                    return roadShowPrefix + item.getGname();
                }
                return item.getGname();
            }

            IMGroupItem storeItem = ContactsInfo.getInstance().getGroupContact(conversation.getRid());
            if (storeItem != null) {
                if (storeItem.getRoadShowType() == 2 || storeItem.getRoadShowType() == 4) {
                    return roadShowPrefix + storeItem.getGname();
                }
                return storeItem.getGname();
            }
        }
        return conversation.getRname();
    }

    /**
     * 设置系统环境的输入法改变是否可以调整
     *
     * @param change
     */
    public void setSoftInputResize(boolean change) {
        // true selects ADJUST_RESIZE, so the window shrinks above the keyboard. false selects
        // ADJUST_PAN, so the window shifts instead. onResume passes true.
        int mode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        if (!change) {
            mode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        }
        Activity activity = getFlowActivity();
        if (activity != null) {
            activity.getWindow().setSoftInputMode(mode);
        }
    }

    public void initTitleBar(View rootView) {
        //添加title内容左右按钮
        titleText = rootView.findViewById(R.id.tv_titlebar_middle);
        if (conversation == null) {
            return;
        }
        String rtype = conversation.getRtype();
        String rid = conversation.getRid();
        // Group chats get a settings button. Private chats get a friend-settings button and, for
        // anyone but the user themselves, a call button.
        if ("group".equals(rtype)) {
            ImageView btn = rootView.findViewById(R.id.iv_titlebar_right);
            btn.setImageResource(R.drawable.im_chat_group_set);
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group is read from ContactsInfo at tap time, so the settings page gets
                    // the latest cached data. A tap does nothing while the group is not cached.
                    IMGroupItem info = ContactsInfo.getInstance().getGroup(rid);
                    if (info == null) {
                        return;
                    }
                    hideKeyBoard();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(FINISH_ACTIVITY_KEY, finishOnBack);
                    bundle.putSerializable("groupinfo", info);
                    pushFragmentWithArgs(new GroupSettingFragment(), bundle);
                }
            });
        } else {
            // Private chats open FriendSettingFragment with the other party's id stored as
            // "userid".
            String selfId = SuperCallSession.getInstance().getUserId();
            ImageView btn = rootView.findViewById(R.id.iv_titlebar_right);
            btn.setImageResource(R.drawable.im_chat_friend_set);
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyBoard();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userid", rid);
                    pushFragmentWithArgs(new FriendSettingFragment(), bundle);
                }
            });
            //如果不是自己聊天，则添加电话按钮
            if (!selfId.equals(rid)) {
                IUserItem item = ContactsInfo.getInstance().getFriend(rid);
                if (item != null && "1".equals(item.getIsBorad())) {
                    //圈子助手不添加电话按钮
                } else {
                    //添加电话按钮
                    ImageView btn2 = rootView.findViewById(R.id.iv_titlebar_right0);
                    btn2.setImageResource(R.drawable.im_call_go_call);
                    btn2.setVisibility(View.GONE);
                    btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A call needs the other party to be a friend and an available
                            // network. Each failed check shows an alert dialog instead, and only
                            // when both pass does goToCallActivity2 start the call.
                            SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
                            if (proxy != null) {
                                proxy.setUserId("af_phonecall");
                            }
                            if (ContactsInfo.getInstance().isFriend(rid)) {
                                hideKeyBoard();
                                if (proxy != null) {
                                    if (!proxy.isNetworkAvailable()) {
                                        Dialog dialog = proxy.showAlertDialog(getFlowActivity(), null, "当前网络不可用", IMApplication.getStringR(R.string.im_ok),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        dialog.show();
                                        return;
                                    }
                                    ImCallUtil.goToCallActivity2(getFlowActivity(), rid, false, -1, CallConstantData.HXIMCallState.HXIMCallStateStartCall.ordinal());
                                }

                            } else {
                                if (proxy != null) {
                                    Dialog dialog = proxy.showAlertDialog(getFlowActivity(), null, "添加为好友后才能发起语音通话", "知道了", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                                    // The not-a-friend alert dims the screen behind it to 0.3.
                                    dialog.getWindow().setDimAmount(0.3f);
                                    dialog.show();
                                }

                            }
                        }
                    });
                }
            }
        }

    }

    /**
     * 复制消息内容
     *
     * @param msg
     */
    @Override
    public void onCopy(Message msg) {
        // Copies the message body's content to the clipboard as plain text labelled "TextMsg".
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("TextMsg", msg.getBody().getContent());
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public void initView(View rootView) {
        // Binds views, then wires the long-click logic, the adapter with its listeners and item
        // types, scroll paging, the first history request and the input bar. Everything after the
        // conversation check depends on a non-null conversation.
        bindViews(rootView);
        if (goLuyanView != null) {
            //回到录演的功能
            goLuyanView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
                    // The road-show entry opens the road show through the proxy only when the
                    // group has a road-show id. It runs onAfterLeftClick first.
                    if (groupItem != null && !TextUtils.isEmpty(groupItem.getRoadshowid())) {
                        ChatFragment.this.onAfterLeftClick();
                        proxy.openCallUrl(groupItem.getGid(), groupItem.getRoadshowid(), groupItem.getGname(), getFlowActivity(), true);
                    }
                }
            });
        }
        // supportForward is read here, when the long-click menu is built.
        msgLongClickLogic = new ChatMsgLongClickLogic(getFlowActivity(), supportForward, listView);
        msgLongClickLogic.setActionListener(this);
        //创建头像点击的逻辑监听
        avatarClick = new AvatarClick(this);
        // Taps within 500 ms of the last accepted one are dropped. A tap at 1000 ms followed by
        // one at 1300 ms starts the reading screen once.
        OnBurnMsgClickListener burnMsgClickListener = new OnBurnMsgClickListener() {
            @Override
            public void onBurnMsgClick(Message message) {
                hideKeyBoard();
                long now = System.currentTimeMillis();
                if (now - lastBurnClickTime < 500L) {
                    return;
                }
                lastBurnClickTime = now;
                // 启动阅后即焚界面
                BurnReadingActivity.isActive = true;
                Intent intent = new Intent(getActivity(), BurnReadingActivity.class);
                intent.putExtra("message", (Parcelable) message);
                getActivity().startActivity(intent);
            }
        };
        chatAdapter = new ChatAdapter();
        chatAdapter.setListeners(imageClickListener, msgLongClickLogic, avatarClick, burnMsgClickListener, this);
        // When the adapter removes a time item, lastTimeMark is cleared so the next new message
        // gets its own separator.
        chatAdapter.setRemoveTimeListener(new ChatAdapter.IOnRemoveTimeMessageListener() {
            @Override
            public void onRemoveTimeMessage(boolean needRemove) {
                if (needRemove) {
                    lastTimeMark = -1;
                }
            }
        });
        // Seventeen item view classes are registered with the adapter by class name through
        // setViewTypes.
        List<String> typeList = new ArrayList<>();
        typeList.add(ChatCmdView.class.getName());
        typeList.add(ChatLeftAudView.class.getName());
        typeList.add(ChatLeftImgView.class.getName());
        typeList.add(ChatLeftTextView.class.getName());
        typeList.add(ChatLeftFileView.class.getName());
        typeList.add(ChatRightFileView.class.getName());
        typeList.add(ChatRightAudView.class.getName());
        typeList.add(ChatRightImgView.class.getName());
        typeList.add(ChatRightTextView.class.getName());
        typeList.add(ChatTimeView.class.getName());
        typeList.add(ChatLeftBurnView.class.getName());
        typeList.add(ChatRightBurnView.class.getName());
        typeList.add(ChatRightShareUrlView.class.getName());
        typeList.add(ChatLeftShareUrlView.class.getName());
        typeList.add(ChatCenterView.class.getName());
        typeList.add(ChatRightCallView.class.getName());
        typeList.add(ChatLeftCallView.class.getName());

        chatAdapter.setViewTypes(typeList);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                ChatFragment.this.scrollState = scrollState;

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Reaching the last item counts as having read everything, so the unread count and
                // tip are cleared.
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    unreadCount = 0;
                    unreadTip.setVisibility(View.GONE);
                }
                //监听是否滑动到顶部
                // 有滚动才进行处理 && 不是第一次滚动 && 不在加载中  && 还有加载的历史
                if (CodeSwitch.getSwitchFlag("supercall_page_config_switch")) {
                    if (scrollState != 0 && !loadingMore && !initialLoad && hasMoreMessages) {
                        // When the top row is visible during a user scroll, a loading row is
                        // inserted at index 0 and the next page is requested 500 ms later.
                        // onMessageList removes the loading row again through removeCenterView and
                        // clears loadingMore.
                        if (firstVisibleItem == 0 && visibleItemCount <= totalItemCount) {
                            scrollState = 0;
                            loadingMore = true;
                            //顶部添加一条显示旋转Loading的条目
                            chatAdapter.insertItem(0, new ChatCenterView(null));
                            chatAdapter.notifyDataSetChanged();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    messageLogic.nextPage(getContext(), pageSize);
                                }
                            }, 500L);
                        }
                    }
                }
            }
        });
        // Attaching the adapter after the listeners are set means the first layout already has
        // click and scroll handling.
        listView.setAdapter(chatAdapter);

        // Gives BurnTimerHandler the adapter and activity for burn-message timing. onDestroy
        // detaches it.
        BurnTimerHandler.getInstance().attach(chatAdapter, getFlowActivity());
        // Read before the conversation check, so the value is set even on the early exit.
        finishOnBack = SecurityBundleUtils.getBooleanOrDefault(getArguments(), FINISH_ACTIVITY_KEY, false);
        // Without a conversation, the page is left through onAfterLeftClick. messageLogic and
        // inputComponent then stay null, and the methods that use them check for that.
        if (conversation == null) {
            onAfterLeftClick();
            return;
        }
        // Pull-to-refresh is disabled. Older pages come only from the scroll listener above.
        swipeLayout.setEnabled(false);
        messageLogic = new MessageLogic2(conversation);
        messageLogic.onAttach(this);

        // With the switch on, history is fetched 20 messages at a time. With it off, a single
        // request asks for 10000 messages and the scroll listener never pages.
        if (CodeSwitch.getSwitchFlag("supercall_page_config_switch")) {
            messageLogic.nextPage(getContext(), pageSize);
        } else {
            //取10000条，差不多就是全部数据
            messageLogic.nextPage(getContext(), 10000);
        }

        unreadTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the unread tip jumps toward the end of the list by passing a very large
                // position.
                listView.setSelection(100000);
            }
        });
        // Overridable factory, so a subclass can supply its own input bar.
        inputComponent = createInputComponent(getFlowActivity(), conversation);
        inputComponent.setContainer((ViewGroup) rootView);
        // groupInfoLogic is non-null here because initConversation assigns it whenever the
        // conversation exists.
        inputComponent.setGroupItem(groupItem, groupInfoLogic.getLevel());
        inputComponent.bindList(listView, chatAdapter);
        // The recorder logic receives this fragment as its burn-mode source, so recordings follow
        // the same burn setting as images.
        ChatRecordLogic chatRecordLogic = new ChatRecordLogic(getFlowActivity(), conversation, chatAdapter, listView,
                groupInfoLogic, this);
        inputComponent.setRecordOpListener(chatRecordLogic);
        inputComponent.setSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input bar's add buttons are told apart by view id: one opens the gallery and
                // the other opens the camera.
                if (R.id.input_add_img == view.getId()) {
                    openImagePicker();
                } else if (R.id.input_add_photo == view.getId()) {
                    openPhotoPicker();
                }

            }
        });
        // Touching the list clears the input, hides the keyboard and reports a keyboard height of
        // 0. Returning false lets the list still scroll.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputComponent.clearInput();
                hideKeyBoard();
                onKeyboardHeightChanged(0);
                return false;
            }
        });

        SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
        if (proxy != null) {
            // 提前创建通话弹窗
            callDialog = proxy.createDialog(getFlowActivity(), -1, null);
        }

    }

    /**
     * Reports whether older history pages are still expected.
     */
    public boolean isLoadMoreEnabled() {
        return hasMoreMessages;
    }

    /**
     * Delegates to isMessageSendable with the conversation, group and member level. When sending
     * is allowed, it scrolls past the last item immediately and again 510 ms later on the main
     * looper, so items added meanwhile still end up in view.
     */
    public boolean canSendMessage() {
        boolean yes = com.evtanix.android.component.supercall.util.HexinUtils.isMessageSendable(conversation, groupItem,
                groupInfoLogic.getLevel());
        if (yes) {
            listView.setSelection(chatAdapter.getCount() + 10);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listView != null && chatAdapter != null) {
                        listView.setSelection(chatAdapter.getCount() + 10);
                    }
                }
            }, 510L);
        }
        return yes;
    }

    /**
     * 隐藏掉键盘
     */
    public void hideKeyBoard() {
        // No-op before initView has created the input bar.
        if (inputComponent != null) {
            inputComponent.hideKeyBoard();
        }

    }

    /**
     * 创建输入框布局管理
     *
     * @param context      上下文
     * @param conversation 会话内容
     */
    public InputBottomComponent createInputComponent(Context context, Conversation conversation) {
        // Default input bar. Subclasses override this to customise it.
        return new InputBottomComponent(context, conversation);
    }

    /**
     * Returns false here. Subclasses can override it.
     */
    public boolean hasCustomTitle() {
        return false;
    }

    /**
     * 是否显示左侧按钮
     *
     * @return false:隐藏
     */
    @Override
    public boolean showLeftIcon() {
        return true;
    }

    /**
     * 处理照片
     *
     * @param intent
     */
    public void sendPickedIntent(Intent intent) {
        // Sends every photo from the older picker's result intent. Nothing is sent when
        // canSendMessage refuses, and a missing photo list shows a picker error toast.
        if (!canSendMessage()) return;

        List<PhotoInfo> photoList = PickerContract.getPhotos(intent);
        if (photoList == null) {
            ToastUtil.showToast(getFlowActivity(), R.string.picker_image_error);
            return;
        }
        int sendDelay = 0;
        // Each path is posted 10 ms after the previous one on a Handler bound to the calling
        // thread's looper, so two photos are sent at 10 and 20 ms.
        for (PhotoInfo photo : photoList) {
            sendDelay += 10;
            String picPath = photo.getAbsolutePath();
            new Handler().postDelayed(() -> sendImageByPath(picPath), sendDelay);
        }

    }

    public void setSupportForward(boolean supportForward) {
        this.supportForward = supportForward;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 is the older picker from openImagePicker. All other codes go to
        // Photo.handleResult, which handles the camera request 1102.
        if (4 == requestCode) {
            Photo.getInstance();
            //返回之后继续设置 processResult 为 false
            Photo.setProcessResult(false);
            if (data == null) {
                // A missing result shows an error toast unless the user cancelled.
                if (resultCode != Activity.RESULT_CANCELED) {
                    ToastUtil.showToast(getFlowActivity(), R.string.picker_image_error);
                }
                return;
            }
            // Only results flagged "from_local" are sent. Other results are ignored.
            if (!SecurityIntentUtils.getBooleanExtra(data, "from_local", false)) {
                return;
            }
            //本地相册回来，处理图片发送
            sendPickedIntent(data);
        } else {
            Photo.getInstance().handleResult(1102, 0, 0, this, requestCode, resultCode, data, new PhotoResult.Listener() {
                @Override
                public void onResult(PhotoResult result) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(result.getPath(), options);
                    // Sending permission is checked only once the camera result has arrived, so a
                    // refused send discards the photo.
                    if (!canSendMessage()) return;

                    String userId = SuperCallSession.getInstance().getUserId();
                    // The file goes in the user's images directory, named "MSG" followed by the
                    // server time and ".jpg".
                    String fileName = com.evtanix.android.component.supercall.util.FileUtils.getImagesDir(getContext(),
                            userId).getAbsoluteFile() + File.separator + "MSG"
                            + com.evtanix.android.component.supercall.util.HexinUtils.getServerTime() + ".jpg";

                    // 压缩图片（长宽各限制1280px）
                    Bitmap bitmap = BitmapHelper.scaleBitmap(result.getBitmap(), 1280, 1280, true);
                    // The scaled bitmap is stored as JPEG at quality 60 before sending.
                    BitmapHelper.saveBitmap(fileName, bitmap, Bitmap.CompressFormat.JPEG, 60);

                    boolean needBurn = isBurnMode();
                    if (needBurn) {
                        SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
                        if (proxy != null) {
                            proxy.setUserId("af_supercall_private");
                        }
                    }
                    // The width and height sent come from the scaled bitmap, not from the original
                    // photo.
                    HXIMClient2.getInstance().sendImageMessage(getContext(), conversation.getRtype(), conversation.getRid(), fileName,
                            bitmap.getWidth(), bitmap.getHeight(), chatAdapter, new OnIpcActionListener() {
                                @Override
                                public void onSuccess(Bundle resultData) {

                                }

                                @Override
                                public void onFailure(IpcExcption exception) {

                                }
                            }, needBurn);

                }
            });

        }

    }

    @Override
    public boolean onBackPressed() {
        // Hides the keyboard and may close the page through tryNavigateBack before the base class
        // handles back.
        hideKeyBoard();
        tryNavigateBack();
        return super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration makes onEventMainThread receive EventBus posts. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        AudioPlayerProxy.registerSensor(getFlowActivity());

        // Registered in onCreate because the activity-result API requires launchers to be
        // registered before the fragment is started.
        imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.GetMultipleContents(), uriList -> ChatFragment.this.sendPickedUris(uriList));
    }

    @Override
    public void onDestroy() {
        // Dismisses any open sheet and unregisters the EventBus, burn timer, audio sensor and
        // group callback set up in onCreate, initView and initConversation.
        if (sheetDialog != null) {
            sheetDialog.dismiss();
        }
        HeXinCheckPermissions.clearResultInterface();
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        BurnTimerHandler.getInstance().detach();
        AudioPlayerProxy.unregisterSensor(getFlowActivity());
        AudioPlayerProxy.switchToSpeaker();

        // Removes the callback that initConversation registers when the group was not cached.
        NewMessageCenter.getInstance().clearGroupInfoUpdateCallBack();
    }

    @Override
    public void onDestroyView() {
        // Stops audio and detaches the long-click listener and message logic, so callbacks do not
        // reach views that no longer exist.
        hideKeyBoard();
        AudioPlayerProxy.stop();
        if (msgLongClickLogic != null) {
            msgLongClickLogic.removeActionListener(this);
        }
        super.onDestroyView();
        if (messageLogic != null) {
            messageLogic.onDettach();
        }
    }


    /**
     * With greenrobot EventBus, a method with this name is invoked on the main thread for each
     * posted EventResult. The branches below are chosen by resultType.
     */
    public void onEventMainThread(EventResult eventResult) {
        Log.d("ImCallSdk", "ChatFragment onEventMainThread eventResult type: " + eventResult.resultType);
        if (eventResult.resultObj != null) {
            Log.d("ImCallSdk", "ChatFragment onEventMainThread eventResult message: " + eventResult.resultObj.toString());
        }
        // For types 25 and 21, the call dialog is shown while audio play state is 1 and cancelled
        // otherwise, but only if its current visibility differs.
        if (eventResult.resultType == 25 || eventResult.resultType == 21) {
            boolean playing = AudioPlayerProxy.getPlayState() == 1;

            if (callDialog != null && playing && !callDialog.isShowing()) {
                callDialog.show();
            } else if (callDialog != null && !playing && callDialog.isShowing()) {
                callDialog.cancel();
            }
        }
        // The long-pressed message is read once, for the forward branches 22 and 23 and the
        // withdraw check in 24.
        Message msg = msgLongClickLogic.getSelectedMessage();
        if (eventResult.resultType == 21) {
            if (null != chatAdapter) {
                chatAdapter.notifyDataSetChanged();
            }
        } else if (eventResult.resultType == 22) {
            // Type 22 carries the chosen users. Type 23 carries a group and forwards only when a
            // message is selected.
            List<IUserItem> users = (List<IUserItem>) eventResult.resultObj;
            HXIMClient2.getInstance().showForwardConfirmUsers(getFlowActivity(), msg, users, 1);
        } else if (eventResult.resultType == 23) {
            if (msg != null) {
                IMGroupItem item = (IMGroupItem) eventResult.resultObj;
                HXIMClient2.getInstance().showForwardConfirm(getFlowActivity(), msg, item, 1);
            }
        } else if (eventResult.resultType == 32) {
            // Type 32 clears the list when the event carries no id or carries this conversation's
            // rid.
            boolean needRefresh = true;
            if (eventResult.resultObj != null && conversation != null) {
                needRefresh = conversation.getRid().equals(eventResult.resultObj);
            }

            if (messageLogic != null && chatAdapter != null && needRefresh) {
                chatAdapter.clear();
                chatAdapter.notifyDataSetChanged();
            }

        } else if (eventResult.resultType == 24) {
            if (messageLogic != null) {
                if (chatAdapter != null) {
                    Message resultMsg = (Message) eventResult.resultObj;
                    // Type 24 removes the message when resultCode is 2 and otherwise replaces it
                    // with its withdrawn form. If it is the selected message, an open forward
                    // chooser is closed, or the loading indicator is dismissed when a chat page is
                    // on top.
                    if (eventResult.resultCode == 2) {
                        chatAdapter.removeMessage(resultMsg);
                    } else {
                        chatAdapter.replaceWithDrawnMessage(resultMsg);
                    }
                    chatAdapter.notifyDataSetChanged();
                    if (msg != null && msg.getMid().equals(resultMsg.getMid())) {
                        StackManager stackManager = getStackManager();
                        if (stackManager == null) {
                            return;
                        }
                        FlowBaseFragment topFragment = stackManager.getTopFragment();
                        if (topFragment instanceof ChoiseUserFragment) {
                            ChoiseUserFragment choiseUserFragment = (ChoiseUserFragment) topFragment;
                            if ("mode_chat_forward".equals(choiseUserFragment.getMode())) {
                                stackManager.removeFragment(topFragment);
                            }
                        } else if (topFragment instanceof ChatFragment) {
                            Loading.dismiss(getFlowActivity());
                        }
                    }
                }
            }

        } else if (eventResult.resultType == 27) {
            //拉取到的消息已读
            Message resultMsg = (Message) eventResult.resultObj;
            // Type 27 updates the ext of group messages. With resultCode 1, it also marks the
            // message read and restarts its burn timer after the redraw.
            if ("group".equals(resultMsg.getRtype())) {
                chatAdapter.updateMessageExt(resultMsg);
            }
            if (eventResult.resultCode == 1) {
                resultMsg.setUnread(false);
                chatAdapter.updateMessageStatus(resultMsg);
            }

            chatAdapter.notifyDataSetChanged();
            //将已读的阅后即焚重置时间
            if (eventResult.resultCode == 1) {
                BurnTimerHandler.getInstance().refreshItemDelayed(resultMsg);
            }

        } else if (eventResult.resultType == 25) {
            if (messageLogic != null) {
                if (chatAdapter != null) {
                    String mid = (String) eventResult.resultObj;
                    // Type 25 plays the next unplayed audio after the one with this mid. When
                    // there is none, output switches back to the speaker.
                    Message message = chatAdapter.getNextUnplayedAudio(mid);
                    if (message != null) {
                        ChatLeftAudView.playAudio(message);
                    } else {
                        AudioPlayerProxy.switchToSpeaker();
                    }
                    chatAdapter.notifyDataSetChanged();
                }
            }
        } else if (eventResult.resultType == 26) {
            if (messageLogic != null) {
                if (chatAdapter != null) {
                    // Type 26 redraws only when the adapter reports that marking the burn message
                    // changed something.
                    if (chatAdapter.markBurnClicked((Message) eventResult.resultObj)) {
                        chatAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (eventResult.resultType == 35) {
            // Type 35 re-requests group info for group conversations.
            if (conversation != null && "group".equals(conversation.getRtype())) {
                groupInfoLogic.requestGroupInfo(conversation.getRid());
            }
        } else {
            //其他类型
            //消息状态更新
            if (eventResult.resultType == 29) {
                if (chatAdapter != null) {
                    //当状态发送改变时，更新 chatAdapter 中消息的状态
                    if (chatAdapter != null) {
                        Message mg = (Message) eventResult.resultObj;
                        Log.i("onUpdateMessage", "update state  " + mg);
                        chatAdapter.updateMessageStatus(mg);
                        //刷新UI界面
                        chatAdapter.notifyDataSetChanged();
                    }
                }
            } else if (eventResult.resultType == 51) {
                // Type 51 just redraws the list.
                if (chatAdapter != null) {
                    chatAdapter.notifyDataSetChanged();
                }
            } else if (eventResult.resultType == 33) {
                //刷新内容,设置标题
                Log.d("ImCallSdk", "ChatFragment onEventMainThread TYPE_FRIEND_REFRESH_MSG");
                // Type 33 redraws the list and resets the title from getTitle4 when that returns a
                // name.
                if (chatAdapter != null) {
                    Log.d("ImCallSdk", "ChatFragment onEventMainThread TYPE_FRIEND_REFRESH_MSG notifyDataSetChanged");
                    chatAdapter.notifyDataSetChanged();
                }
                String title = getTitle4();
                if (title != null) {
                    titleText.setText(title);
                }
            }
        }

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The keyboard is hidden whenever the fragment is shown or hidden.
        hideKeyBoard();
    }

    @Override
    public void onMessageList(List<Message> msgList) {
        Log.e(TAG, "onMessageList_0");
        Log.e(TAG, "" + msgList);
        //显示消息列表
        removeCenterView();
        // A short page means the history is exhausted, so the scroll listener stops paging.
        if (msgList.size() < pageSize) {
            hasMoreMessages = false;
        }

        try {
            // Burn messages are handed to the timer before display. A failure is printed and then
            // rethrown.
            BurnTimerHandler.getInstance().processBurnMessages(msgList);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        // The count is taken after the loading row is removed, so the difference below counts only
        // the new items.
        int oldCount = chatAdapter.getCount();
        long now = com.evtanix.android.component.supercall.util.HexinUtils.getServerTime();
        for (int i = 0; i < msgList.size(); i++) {
            Message msg = msgList.get(i);
            // An own message that is neither received nor at status 1 or -1 and was sent more than
            // 90 s ago is shown as failed. A send time of 100000 ms with a server time of 200000
            // ms is 100000 ms old, which exceeds 90000, so its status is set to -1.
            if (!msg.isReceived() && Math.abs(msg.getStatus()) != 1) {
                //发送超过90s仍未完成的消息标记为失败
                long delay = now - msg.getStime();
                if (delay > 90 * 1000) {
                    msg.setStatus(-1);
                }
            }
            MessageItemView itemView = chatAdapter.createMessageItem(msg);
            if (itemView != null) {
                chatAdapter.insertItem(0, itemView);
            }

            if (msg.getMtype().equals("cmd") && ChatCmdView.isDisplayable(msg)) {
                chatAdapter.insertItem(0, new ChatCmdView(msg));
            } else if (msg.getMtype().equals("cmd") && !ChatCmdView.isDisplayable(msg)) {
                // A command message that cannot be displayed gets no separator handling and does
                // not move lastShowTime.
                continue;
            }
            boolean hasTime = false;
            long check = msg.getStime();
            if (lastShowTime - check > timeGap) {
                long time = check;
                //前面插入一条时间提示
                if (i >= 1) {
                    Message timeMsg = msgList.get(i - 1);
                    if (timeMsg != null) {
                        time = timeMsg.getStime();
                    }
                }
                chatAdapter.insertItem(1, new ChatTimeView(null, time));
                hasTime = true;
                lastShowTime = check;
            } else if (i == msgList.size() - 1) {
                //最后一条
                chatAdapter.insertItem(0, new ChatTimeView(null, check));
                hasTime = true;
                lastShowTime = check;
            } else {
                if (lastShowTime <= 0) {
                    //第一条
                    lastShowTime = check;
                }

            }
            // lastTimeMark is set once, from the first separator this method creates, and
            // onNewMessage measures its five-minute gaps from it.
            if (lastTimeMark <= 0 && hasTime) {
                long markTime = lastShowTime;
                if (i >= 1) {
                    Message timeMsg = msgList.get(i - 1);
                    if (timeMsg != null) {
                        markTime = timeMsg.getStime();
                    }
                }
                lastTimeMark = markTime;
            }

        }

        if (msgList.size() <= 0) {
            hasMoreMessages = false;
        }
        chatAdapter.notifyDataSetChanged();
        loadingMore = false;
        int newCount = chatAdapter.getCount();
        // Selecting newCount − oldCount keeps the previous top item in place. With 40 items before
        // and 63 after, position 23 is the item that was first before the insert.
        listView.setSelection(newCount - oldCount);
        // The selection is repeated after the pending layout pass, and only then is initialLoad
        // cleared so paging can start.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(newCount - oldCount);
                initialLoad = false;
            }
        });


    }

    @Override
    public boolean onMessageIntercept(Message message) {
        // Returns false here. Subclasses can override it.
        return false;
    }

    @Override
    public void onNewMessage(Message message) {
        if (message != null) {
            Log.e(TAG, "onNewMessage: message = " + message.toString());
        }
        // Offline messages already in the list are dropped before any separator or item is added.
        if (isDuplicateOfflineMessage(message)) {
            Log.e(TAG, "onNewMessage: already contains message. message = " + message.toString());
            return;
        }
        //新消息
        long currentTime = message.getStime();

        // A separator is due when there is no mark or the gap exceeds five minutes, so 12:06 after
        // a 12:00 mark qualifies. It is added only for displayable messages, but the mark moves
        // either way.
        if (lastTimeMark <= 0 || currentTime - lastTimeMark > timeGap) {
            if (ChatCmdView.isDisplayable(message)) {
                chatAdapter.addItem(new ChatTimeView(null, currentTime));
            }
            lastTimeMark = currentTime;
        }

        MessageItemView itemView = chatAdapter.createMessageItem(message);
        if (itemView != null) {
            Log.e(TAG, "onNewMessage_0");
            chatAdapter.addItem(itemView);
        }

        // For command messages, the body ext is parsed with Gson into a Map and passed to
        // handleCmdExt. Parse errors are printed and the message stays in the list.
        if (message.getMtype().equals("cmd")) {
            Log.e(TAG, "onNewMessage_1");
            if (ChatCmdView.isDisplayable(message)) {
                Log.e(TAG, "onNewMessage_2");
                chatAdapter.addItem(new ChatCmdView(message));
            }
            try {
                Log.e(TAG, "onNewMessage_3");
                Map cmdExt = com.evtanix.android.component.supercall.util.HexinUtils.getGson()
                        .fromJson(message.getBody().getExt(), Map.class);
                handleCmdExt(cmdExt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        chatAdapter.notifyDataSetChanged();

        //显示最新的消息,如果离底部只有一条如下时，就自动滚到最底部
        //如果与底部 > 1条消息，则显示提示条
        if (listView.getLastVisiblePosition() >= chatAdapter.getCount() - 2) {
            Log.e(TAG, "onNewMessage_4");
            listView.setSelection(chatAdapter.getCount() - 1);
            unreadCount = 0;
            unreadTip.setVisibility(View.GONE);
        } else {
            // Only messages from others raise the unread count. The user's own messages away from
            // the bottom change nothing.
            if (message.isReceived()) {
                Log.e(TAG, "onNewMessage_5");
                unreadCount++;
                unreadTip.setVisibility(View.VISIBLE);
                unreadTip.setText(String.format(getString(R.string.im_chat_unread_tip), unreadCount));
            }
        }
    }

    /**
     * 检查离线消息是否已在消息列表里（按消息id比对）
     */
    private boolean isDuplicateOfflineMessage(Message message) {
        // A message counts as a duplicate only when it is offline, has a non-empty mid and an item
        // with the same mid is already in the adapter.
        if (chatAdapter == null || message == null) {
            return false;
        }

        if (!BurnMsgUtil.isOfflineMessage(IMApplication.getHxApplication(), message)) {
            return false;
        }

        //离线消息过滤重复
        SuperItemView itemView = chatAdapter.getItem(chatAdapter.getCount() - 1);
        if (itemView != null) {
            Object obj = itemView.getData();
            // A message newer than the last list item cannot already be in the list, so the full
            // scan is skipped.
            if ((obj instanceof Message) && message.getStime() > ((Message) obj).getStime()) {
                // 比列表最后一条还新，不需要比对了
                return false;
            }
        }

        List<SuperItemView<?>> listData = chatAdapter.getItems();
        String mid = message.getMid();
        if (listData == null || TextUtils.isEmpty(mid)) {
            return false;
        }
        // Linear scan over all items, comparing message ids.
        for (SuperItemView itemView1 : listData) {
            Object obj = itemView1.getData();
            if (obj instanceof Message && mid.equals(((Message) obj).getMid())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // When the audio type is 1, mode changes are blocked. Active playback is stopped and
        // EventResult(21, 102) is posted, which this fragment receives to sync the call dialog and
        // redraw.
        if (AudioPlayerProxy.getAudioType() == 1) {
            AudioPlayerProxy.setCanChangeMode(false);
            if (AudioPlayerProxy.isActive()) {
                AudioPlayerProxy.stop();
                EventBus.getDefault().post(new EventResult(21, 102));
            }
        }

        hideKeyBoard();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only forwards to the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Allows audio mode changes again after onPause blocked them.
        AudioPlayerProxy.setCanChangeMode(true);

        // The title bar is shown only when back is enabled, a chat page is on top and the ifind
        // module reports this page.
        if (isBackEnabled() && isCurrentChatPage() && isIfindModuleOpen()) {
            setTitleBarVisible(true);
        }
        setSoftInputResize(true);
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onUpdateMessage(final Message message) {
        //消息的更新
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (chatAdapter != null) {
                    Log.i("onUpdateMessage", "update state  " + String.valueOf(message));
                    chatAdapter.updateMessageStatus(message);
                    chatAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public boolean isCurrentChatPage() {
        // True only when the stack manager exists and its top fragment is a ChatFragment, which
        // can be a different chat.
        StackManager stackManager = getStackManager();
        if (stackManager != null) {
            FlowBaseFragment topFragment = stackManager.getTopFragment();
            return topFragment instanceof ChatFragment;
        }

        return false;
    }

    /**
     * 尝试返回
     */
    public void tryNavigateBack() {
        // Without finishOnBack, this method does nothing.
        if (finishOnBack) {
            //外层关闭当前聊天页面
            navigateBack();
        }
    }

    public String getSubtitle() {
        // Returns null here. Subclasses can override it.
        return null;
    }

    @Override
    public boolean handlePushTip(DialogInterface.OnClickListener onClickListener) {
        // Returns false here. Subclasses can override it.
        return false;
    }

    /**
     * 键盘高度改变的回调
     *
     * @param keyboardHeight 0:关闭
     */
    public void onKeyboardHeightChanged(int keyboardHeight) {
    }
}
