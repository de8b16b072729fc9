/*
 * Runs a live-room chat panel. It loads the room detail, polls for messages that follow the last
 * one shown, puts older history in front on pull-down, and posts text or uploaded images as chat
 * messages. Every network reply arrives in NotifyHttpFinish, which tells the replies apart by the
 * request index that each send method stored. It parses the reply and passes the result to
 * LiveChatHandler as a message code. The handler changes msgList, the one list that getCount and
 * getView serve to EQListCtrl. A sent message is shown at once and is tracked in sendingMsgMap
 * until its reply settles it, then kept in sentMsgs until a polled copy replaces it.
 * onFinishInflate must run before the rest, because it creates msgList, the handler and the views
 * that later calls use.
 */
package com.evtanix.ifind.istrategymodule.component.live;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;

import com.evtanix.android.component.live.RealTimeLiveData;
import com.evtanix.android.component.live.VideoConstants;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.commonservice.approvider.provider.CommunicationStatusChangeListener;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.hexinlistview.HexinImageView;
import com.evtanix.hexinuilib.component.imageselect.CameraHelperListener;
import com.evtanix.hexinuilib.component.listctrl.EQListCtrl;
import com.evtanix.hexinuilib.component.text.MsgItemBean;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HXBitmapUtils;
import com.evtanix.hexinuilib.util.HexinGuideManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.live.video.PictureView;
import com.evtanix.ifind.istrategymodule.component.live.video.VideoDetailRequestManager;
import com.evtanix.ifind.istrategymodule.component.personalHome.PhotoModel;
import com.evtanix.ifind.istrategymodule.component.view.BitmapUtil;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.keyboard.SimpleInputMethodManager;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.request.BaseRequest;
import com.evtanix.request.GsonBaseRequestImp;
import com.evtanix.request.model.BaseResponseModel;
import com.evtanix.request.model.HttpRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.moshi.Types;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.PatternSyntaxException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * livechat ui等相关邏輯
 */
public class LiveChat extends RelativeLayout implements View.OnClickListener, EQListCtrl.SingleListListener, ComponentContainer, Component, IHttpNofity, View.OnTouchListener, CommunicationStatusChangeListener {

    /**
     * Message codes for LiveChatHandler. HMSG and LMSG send the history and polling requests. HCMP
     * and LCMP apply their parsed replies. ROOM starts polling. The SDMSG codes settle the sent
     * message carried in msg.obj.
     */
    public static final int ISTRATEGY_LIVECHAT_HMSG = 1;
    public static final int ISTRATEGY_LIVECHAT_LMSG = 2;
    public static final int ISTRATEGY_LIVECHAT_HCMP = 3;
    public static final int ISTRATEGY_LIVECHAT_LCMP = 4;
    public static final int ISTRATEGY_LIVECHAT_ROOM = 5;
    public static final int ISTRATEGY_LIVECHAT_SDMSG_COMP = 6;
    /**
     * Default failure code from updateSendStatus. NotifyHttpFinish passes 13 or 14 instead for
     * server error codes 2 and 4, and the handler then removes the message rather than keeping it
     * for resend.
     */
    public static final int ISTRATEGY_LIVECHAT_SDMSG_FAIL = 7;
    public static final int ISTRATEGY_LIVECHAT_SDMSG_FAIL_WITHDRAW = 13;
    public static final int ISTRATEGY_LIVECHAT_SDMSG_FAIL_WITH_JUMP_TO_BIND_MOBILE = 14;
    /**
     * Not a handler code. It is passed to setListViewOnTouchListener, and onTouch compares the
     * touched view's id with it, so a touch on the list hides the keyboard and the add panel.
     */
    public static final int ISTRATEGY_LIVECHAT_LISTID = 255;
    /**
     * JOIN, JOINFAIL and REQROOM all end in requestRoomDetail, whose reply restarts polling if it
     * is stopped. PULLHEAD only closes the pull-down header.
     */
    public static final int ISTRATEGY_LIVEROOM_JOIN = 8;
    public static final int ISTRATEGY_LIVEROOM_JOINFAIL = 9;
    public static final int ISTRATEGY_LIVEROOM_REQROOM = 10;
    public static final int ISTRATEGY_LIVEROOM_PULLHEAD = 11;
    public static final int ISTRATEGY_LIVECHAT_IMAGE = 12;
    /**
     * Compared with userType in updateAddButton. Only this user type sees the add button in place
     * of send while the input is empty.
     */
    private static final String HOST_USER_TYPE = "host";
    /**
     * Read by PatchProxy.proxy in each guarded method of the outer class. Every nested class
     * declares its own copy for the same purpose.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private LayoutInflater inflater;
    /**
     * Data behind the chat ListView, oldest first. History is inserted at index 0 and polled or
     * sent messages are appended. So the first element's pid is the cursor for history and the
     * last element's pid is the cursor for polling. It stays null until onFinishInflate.
     */
    private List<LiveMsg> msgList; // 所有消息
    /**
     * Index of the current polling request, which uses sort=up with the last shown cid.
     * requestOlderMsgs cancels the previous request first, so only the newest poll reply matches
     * this field.
     */
    private int olderRequestIndex; // 获取晚于 cid的数据
    /**
     * Index of the history request from requestNewerMsgs, which uses sort=down with the first
     * shown cid. Its reply is put in front of the list.
     */
    private int newerRequestIndex; // 获取早于 cid的数据
    private int roomInfoRequestIndex; // 详情请求
    /**
     * Replaced by each parsed history reply and emptied by the HCMP case once its items are in
     * front of msgList.
     */
    private List<LiveMsg> historyMsgs = new ArrayList<LiveMsg>(); // 存放历史消息缓存数据(用于PullToRefresh添加的历史数据)
    /**
     * Replaced by each parsed poll reply and emptied by the LCMP case after the items are
     * appended.
     */
    private List<LiveMsg> newMsgs = new ArrayList<LiveMsg>(); // 存放最新消息缓存数据
    /**
     * Size of the last history batch. HCMP scrolls to this index, which is where the message that
     * was first before the insert now sits.
     */
    private int historyAddedCount = 0; // 更多历史消息加载数量
    /**
     * Grows by each polled batch size and returns to 0 when marked read. onScroll subtracts it
     * from totalItemCount to tell whether the last row that was already read is on screen.
     */
    private int unreadCount = 0; // 未读消息数量
    /**
     * Timer period of 45,000 ms, so one poll every 45 seconds. Both timers schedule with a delay
     * of 0, so the first poll is immediate.
     */
    private int pollIntervalMs = 45 * 1000; // 轮询间隔
    private String circleId; // 圈子id
    private String courseId; //课程id 用于聊天
    /**
     * Set by switchChatMode to 1 or 0. editorActionListener reads it to decide whether a
     * non-member must leave mode 1 before sending.
     */
    private int chatMode = 0; // 聊天模式，1 为只看圈主
    /**
     * Set to false by an empty history reply, after which pull-down only closes its header.
     * switchChatMode and a non-empty history reply set it back to true.
     */
    private boolean canLoadMore = true;
    /**
     * Text held back while a forced mode switch refetches messages. The LCMP case sends it and
     * resets it. It is never null, since code compares it with "" directly.
     */
    private String pendingText = ""; // 切换模式后待发送的文本
    /**
     * Taken from RealTimeLiveData in parseRuntimeParam and posted as the "to" field of every chat
     * message.
     */
    private String toUserId; // 要回复的user id
    private LinearLayout noInfoLayout; // 无信息
    private EQListCtrl msgListCtrl; // 消息列表
    private Button newestButton; // 有新消息时置底按钮
    /**
     * Non-null while polling is active. startPolling and onStatusChange create a timer only when
     * this is null. onRemove and a status-1 change cancel it and set it back to null.
     */
    private Timer pollTimer; // 轮询定时器
    /**
     * The refresh view last passed to onPullDownToRefresh. It is null until the first pull, so
     * every completion call checks it.
     */
    private PullToRefreshBase pullToRefresh; // 下拉刷新ui
    private EditText sendEditText; // 输入聊天内容框
    private TextView sendTextView;// 发送
    /**
     * Created in onFinishInflate. NotifyHttpFinish ignores replies while it is still null.
     */
    private LiveChatHandler msgHandler; // 消息handler-更新界面
    /**
     * Null until the first room detail reply is parsed. sendMsg, switchChatMode and the editor
     * listener all check it before use.
     */
    private LiveRoom liveRoom; // 圈子数据
    private SimpleInputMethodManager inputMethodManager; // 软键盘管理类
    private String titleText; // 需要显示的圈子title
    private LinearLayout addLayout;//点击加号后显示的布局
    private LinearLayout endLuyanLayout;// 结束录制和直播
    private Button addSwitchButton;// 按钮内容 加号与发送切换
    /**
     * Taken from RealTimeLiveData and posted as "seq" by endLuyan.
     */
    private String sequenceSeq;// 直播流水号
    private LiveChatMask chatMask; // 聊天遮罩层
    private LiveChatModeSwitchButton modeSwitchButton; // 聊天模式切换按钮
    private PopupWindow popupWindow;//聊天复制窗口
    /**
     * Text of the last long-pressed message. The copy button puts it on the clipboard.
     */
    private String copiedText;
    /**
     * Created lazily by endLuyan and reused. A request still in flight is stopped before the next
     * one starts.
     */
    private GsonBaseRequestImp offlineRequest;
    private CustomDialog endLuyanDialog;//确认结束直播的dialog

    /**
     * Index of the pending image upload. NotifyHttpFinish matches it to turn the returned URL into
     * an image message.
     */
    private int uploadRequestIndex;
    /**
     * Set through setVideo. In video mode, mask initialisation and the soft-input mode changes are
     * skipped, and the send and mode-switch controls swap visibility.
     */
    private boolean isVideo;
    /**
     * Filled from the map that VideoDetailRequestManager passes to onSuccess. It is compared with
     * HOST_USER_TYPE.
     */
    private String userType;
    private PictureView pictureView;

    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Object> sendingMsgMap = new HashMap<Integer, Object>();
    /**
     * Messages confirmed by the server. The LCMP case drops one from both this list and msgList
     * when a polled message from the current user has the same content, so the message does not
     * appear twice.
     */
    private List<LiveMsg> sentMsgs = new ArrayList<LiveMsg>(); // 已发送成功的消息，用于与服务器返回的消息去重
    /**
     * 软键盘发送键发送
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 65000, new Class[]{TextView.class, int.class, KeyEvent.class}, boolean.class);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
            // Only the IME send action is handled. The input is cleared only for a logged-in user,
            // and empty text is dropped after clearing.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                String sendTextStr = sendEditText.getText().toString();
                if (PublicInterface.checkLogin(getContext())) {
                    sendEditText.setText(""); // 清空内容
                    if (sendTextStr.length() != 0) {
                        // A non-member in mode 1 cannot send directly. The text is held in
                        // pendingText, the switch goes to tab 2 and mode 0, and the refetch that
                        // switchChatMode triggers sends the text from the LCMP case.
                        if (liveRoom != null && !liveRoom.isMember() && chatMode == 1 && modeSwitchButton != null) {
                            // 先切换聊天模式，收到新消息后再发送
                            pendingText = sendTextStr;
                            modeSwitchButton.setSelectedTab(2);
                            switchChatMode(false);
                        } else {
                            sendText(sendTextStr);
                        }
                    }
                }
            }
            // Returns false, so the action is not reported as consumed and the editor keeps its
            // default handling.
            return false;
        }
    };

    /**
     * 申请加入直播间结果回调
     */
    private LiveRoomAccessManager.OnAccessFreeApplyComplete accessFreeApplyCompleteListener = new LiveRoomAccessManager.OnAccessFreeApplyComplete() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onResult(int result) {
            if (PatchProxy.proxy(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, 65012, new Class[]{int.class}, void.class).isSupported) {
                return;
            }
            // A result of 1 posts JOIN and any other value posts JOINFAIL. Both cases show a toast
            // and then request the room detail again on the handler's thread.
            if (result == 1) {// 加入成功
                msgHandler.sendEmptyMessage(ISTRATEGY_LIVEROOM_JOIN);
            } else {
                msgHandler.sendEmptyMessage(ISTRATEGY_LIVEROOM_JOINFAIL);
            }
        }

    };

    /**
     * 长按弹出框和复制
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onLongClick(View v) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65014, new Class[]{View.class}, boolean.class);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            // Does nothing until initPopupWindow has created the popup. It keeps the pressed
            // TextView's text for the copy button.
            if (popupWindow != null) {
                copiedText = ((TextView) (v)).getText().toString();
                int screenHeight = DpToPXUtil.getScreenHeight(getContext());
                int viewHeight = v.getHeight();
                int popupHeight = (popupWindow.getContentView().getHeight());
                int[] mLocation = new int[2];
                v.getLocationOnScreen(mLocation);
                // The view's tag goes onto the popup content, and onScroll reads it back as a list
                // position so it can dismiss the popup once that row scrolls off the top.
                if(null != v.getTag()){
                    popupWindow.getContentView().setTag(v.getTag());
                }
                // Example with a screen height of 2000, a view top of 500, a view height of 100
                // and a popup height of 80. 500 is below 1000 and 680 is below 2000, so the popup
                // drops under the view. With a top of 1200 it opens 180 px up, above the view.
                // With a top half row that does not fit below, it overlaps the view.
                if (mLocation[1] < (screenHeight / 2) && mLocation[1] + viewHeight + popupHeight < screenHeight) {
                    popupWindow.showAsDropDown(v, 0, 0);
                } else if (mLocation[1] >= screenHeight / 2) {
                    popupWindow.showAsDropDown(v, 0, -viewHeight - popupHeight);
                } else {
                    popupWindow.showAsDropDown(v, 0, -viewHeight);
                }
            }
            // Returns false, so the long press is not reported as consumed.
            return false;
        }
    };

    /**
     * item部分点击处理
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65015, new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            // Only image views react. The keyboard is hidden and the view's tag is read as an
            // index into msgList. A message with a null or empty big-image URL opens nothing.
            if (v instanceof HexinImageView) {
                inputMethodManager.setKeyboardVisible(false, sendEditText);
                int viewPosition = (int) v.getTag();
                LiveMsg mItem = msgList.get(viewPosition);
                if (mItem.getBigImgUrl() == null || mItem.getBigImgUrl().equals("")) {
                    return;
                }
                showPicturePreview(mItem.getBigImgUrl());
            }
        }
    };

    /**
     * 处理发送失败消息
     */
    private LiveChatItemView.OnResendLiveMsgListener resendListener = new LiveChatItemView.OnResendLiveMsgListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onResend(final LiveMsg liveMsg) {
            if (PatchProxy.proxy(new Object[]{liveMsg}, this, changeQuickRedirect, false, 65016, new Class[]{LiveMsg.class}, void.class).isSupported) {
                return;
            }
            // Asks for confirmation first. On OK, the failed entry is removed and sent again as a
            // new message appended at the end under a new request index.
            final CustomDialog dialog = DialogFactory.createTipDialog(getContext(), "提示", "发送失败，是否重新发送", "取消", "确定");
            dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65017, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    msgList.remove(liveMsg);
                    msgListCtrl.notifyDataChanged();
                    // Image messages are resent by URL and not uploaded again. sendMsg stores the
                    // uploaded URL as both the small and the big URL of a local image message.
                    if (liveMsg.isImage()) {
                        sendMsg(liveMsg.getSmallImgUrl(), true);
                    } else {
                        sendText(liveMsg.getContent());
                    }
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65018, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    };

    /**
     * Only passes the attributes to the parent. msgList, the handler and the views are set up in
     * onFinishInflate, which has to run before the other methods.
     */
    public LiveChat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 切换不同聊天对象
     */
    private void switchChatMode(boolean onlyMaster) {
        if (PatchProxy.proxy(new Object[]{new Byte(onlyMaster ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64954, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Mode, load-more flag and pull label reset even when the user is not logged in or the
        // room data is missing. The list is cleared and refetched only when both checks pass.
        chatMode = onlyMaster ? 1 : 0;
        canLoadMore = true; // 切换模式，重置是否可以加载更多消息
        msgListCtrl.setPullLabel(true, false, "下拉加载历史记录", "加载中...", "松开可以加载");
        if (!PublicInterface.checkLogin(getContext())) {
            return;
        }
        if (msgList == null || liveRoom == null) { // 未拿到room data
            return;
        }
        // With msgList empty, the LMSG case sends the poll request without a cid, so the panel
        // reloads from scratch instead of continuing from the old last message.
        msgList.clear();
        msgListCtrl.listDataSetChanged();
        ensureMaskInit();
        msgHandler.sendEmptyMessage(ISTRATEGY_LIVECHAT_LMSG);
    }

    /**
     * 更新未读数据ui状态
     *
     * @param markRead    是否标记为已读
     * @param alsoScroll  是否同时滚动到底部
     * @param forceScroll 不滚动时是否强制定位到最后一条
     */
    private void updateUnreadState(boolean markRead, boolean alsoScroll, boolean forceScroll) {
        if (PatchProxy.proxy(new Object[]{new Byte(markRead ? (byte) 1 : (byte) 0), new Byte(alsoScroll ? (byte) 1 : (byte) 0), new Byte(forceScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64953, new Class[]{boolean.class, boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (markRead) {// 标记为已读
            newestButton.setVisibility(View.INVISIBLE);
            unreadCount = 0;
            if (alsoScroll) {// 同时滚动置底部
                // Example with 30 rows and last visible row 20: 30 - 6 = 24 is greater than 20, so
                // the list jumps straight to row 29. With last visible row 25 the test fails and
                // the list scrolls smoothly instead. The jump avoids long smooth scrolls.
                if (msgListCtrl.getLocalListCount() - 6 > msgListCtrl
                        .getLastVisablePosition()) { // 消息太多，直接定位到最后
                    msgListCtrl.setLocalListSection(msgListCtrl
                            .getLocalListCount() - 1);
                } else {
                    msgListCtrl.smoothToSection(msgListCtrl
                            .getLocalListCount() - 1);
                }
            } else {// 单纯置底部，不滚动
                // Used by the LCMP case on the first load, where every row is new and a smooth
                // scroll is not wanted.
                if (forceScroll) {
                    msgListCtrl.setLocalListSection(msgListCtrl
                            .getLocalListCount() - 1);
                }
            }
        } else {
            // Marks as unread. The button shows the count that the LCMP case added, and nothing
            // happens while that count is 0.
            if (unreadCount == 0) {
                // 没有未读消息
                return;
            }
            // 标记为未读
            newestButton.setText("有" + unreadCount + "条新消息");
            newestButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 非视频模式下初始化遮罩层
     */
    private void ensureMaskInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64955, new Class[0], void.class).isSupported) {
            return;
        }
        // In video mode the chat mask is never initialised, so its init never sees a null liveRoom
        // there.
        if (!isVideo) {
            initChatMask();
        }
    }

    /**
     * 过滤文本中的图片字符串
     *
     * @param text
     * @return
     */
    private String stripImgTags(String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 64976, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Expects tags of the form <img title="...]" ... />. Each pass removes one <img title="
        // opener and then the part from just after ]" to the end of />. Example: a<img title="[x]"
        // src="u"/>b loses the opener, then " src="u"/>, leaving a[x]b.
        String stripped = text;
        if (stripped.contains("<img")) {
            while (stripped.contains("<img")) {//过滤掉图片
                stripped = stripped.replaceFirst("<img title=\"", "");
                int imgStartIndex = stripped.indexOf("]\"") + 1;
                int imgEndIndex = stripped.indexOf("/>") + 2;
                String imgUrl = stripped.substring(imgStartIndex, imgEndIndex);
                try {
                    // replaceFirst reads imgUrl as a regular expression. If the text is not a
                    // valid pattern, the PatternSyntaxException is caught and that pass changes
                    // nothing more.
                    stripped = stripped.replaceFirst(imgUrl, "");
                } catch (PatternSyntaxException localPatternSyntaxException) {
                }
            }
        }
        return stripped;
    }

    /**
     * 上传图片
     *
     * @param strImgPath
     */
    private void uploadPickedImage(String strImgPath) {
        if (PatchProxy.proxy(new Object[]{strImgPath}, this, changeQuickRedirect, false, 64987, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // First decodes only the bounds to choose a sample size, then decodes for real. Example
        // with a 4000x3000 photo on a 1080x1920 screen: the integer divisions give 3000/1920 = 1
        // and 4000/1080 = 3, so inSampleSize is 3.
        int degree = BitmapUtil.readPictureDegree(strImgPath);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(strImgPath, opt);
        int windowWidth = DpToPXUtil.getScreenWidth(getContext());
        int windowHeight = DpToPXUtil.getScreenHeight(getContext());
        int heightRatio = (int) Math.ceil(opt.outHeight / windowHeight);
        int widthRatio = (int) Math.ceil(opt.outWidth / windowWidth);
        if (heightRatio > 1 || widthRatio > 1) {
            if (heightRatio > widthRatio) {
                opt.inSampleSize = heightRatio;
            } else {
                opt.inSampleSize = widthRatio;
            }
        }
        opt.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeFile(strImgPath, opt);
        // Rotates by the degree read from the file, scales to half the screen width on both sides,
        // and hands the result to the JPEG upload.
        bmp = HxViewUtil.rotateBitmap(degree, bmp);
        Bitmap comporessBmp = HXBitmapUtils.scaleBitmap(bmp, windowWidth / 2, windowWidth / 2);
        uploadCompressedBitmap(comporessBmp);
    }


    /**
     * 開啟綁定手機頁
     */
    private void openBindPhone() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64997, new Class[0], void.class).isSupported) {
            return;
        }
        // Formats the bind_phone_url template with the user name and opens it in the simple
        // browser frame titled 手机号, naming a lifecycle listener class for that page.
        final EQAction action = new EQGotoFrameAction(1, 5000, false);
        String url = String.format(PublicInterface.getUrl("bind_phone_url"), PublicInterface.getUserName());
        SimpleBrowserParams params = new SimpleBrowserParams(url, "手机号");
        params.setLifeCycleListener("com.evtanix.ifind.istrategymodule.component.live.video.BindPhoneLifeCycleImp");
        action.setParam(new EQParam(101, params));
        PublicInterface.executeAction(action);
    }

    /**
     * Same as updateSendStatus with hcode -1, which keeps the default SDMSG_COMP or SDMSG_FAIL
     * code.
     */
    private void notifySendResult(boolean sucess, int nIndex) {
        if (PatchProxy.proxy(new Object[]{new Byte(sucess ? (byte) 1 : (byte) 0), new Integer(nIndex)}, this, changeQuickRedirect, false, 64977, new Class[]{boolean.class, int.class}, void.class).isSupported) {
            return;
        }
        updateSendStatus(sucess, nIndex, -1);
    }

    /**
     * Takes the message out of sendingMsgMap and posts the outcome with the LiveMsg in msg.obj.
     * Success also adds it to sentMsgs so a later polled copy can replace it. A failure posts
     * hcode in place of SDMSG_FAIL when hcode is not -1, for example 14 for the bind-mobile case.
     */
    private void updateSendStatus(boolean sucess, int nIndex, int hcode) {
        if (PatchProxy.proxy(new Object[]{new Byte(sucess ? (byte) 1 : (byte) 0), new Integer(nIndex), new Integer(hcode)}, this, changeQuickRedirect, false, 64978, new Class[]{boolean.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        Message msg = msgHandler.obtainMessage();
        LiveMsg sendingMsg = (LiveMsg) (msg.obj = (LiveMsg) sendingMsgMap.get(nIndex));
        sendingMsgMap.remove(nIndex);
        if (sucess) {
            sentMsgs.add(sendingMsg);
            msg.what = ISTRATEGY_LIVECHAT_SDMSG_COMP;
            msgHandler.sendMessage(msg);
        } else {
            msg.what = ISTRATEGY_LIVECHAT_SDMSG_FAIL;
            if (hcode != -1) {
                msg.what = hcode;
            }
            msgHandler.sendMessage(msg);
        }
    }

    /**
     * 初始化listview
     */
    private void initListView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64961, new Class[0], void.class).isSupported) {
            return;
        }
        msgListCtrl = (EQListCtrl) this.findViewById(R.id.livechatlist);
        // Registers this object as the SingleListListener. Its getCount and getView supply the
        // rows, and its scroll, touch and pull callbacks react to the list.
        msgListCtrl.setSingleListListener(this);
        msgListCtrl.show(null);
        msgListCtrl.setPullLabel(true, false, "下拉加载历史记录", "加载中...",
                "松开可以加载");
        msgListCtrl.setScollingCache(false);
        msgListCtrl.setSmoothScrollBar(false);
        msgListCtrl.setListViewForLocalOverScrollEnabled(false);
        msgListCtrl.setListViewOnTouchListener(ISTRATEGY_LIVECHAT_LISTID, this);
        // Reaches the inner ListView through the pull-to-refresh wrapper to set divider height 0.
        // Either level may be null, so both are checked.
        PullToRefreshBase pullView = msgListCtrl.getListViewForLocal();
        if (pullView != null) {
            ListView lv = (ListView) pullView.getRefreshableView();
            if (lv != null) {
                lv.setDividerHeight(0);
            }
        }
    }

    /**
     * 初始化遮罩层
     */
    private void initChatMask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64959, new Class[0], void.class).isSupported) {
            return;
        }
        // Hands the mask the current room and this handler. It is called through ensureMaskInit
        // after the room reply and on a mode switch.
        chatMask.init(liveRoom, msgHandler);
    }

    private void initPopupWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64960, new Class[0], void.class).isSupported) {
            return;
        }
        View view = inflater.inflate(R.layout.istrategy_live_popupwindow, null);
        // A focusable popup with a background drawable and outside touches enabled, so a touch
        // outside closes it. Its copy button is routed to onClick under btn_copy.
        popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        Button btn_copy = (Button) view.findViewById(R.id.btn_copy);
        btn_copy.setOnClickListener(this);
    }

    /**
     * 綁定手机
     */
    private void openMobileBind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64980, new Class[0], void.class).isSupported) {
            return;
        }
        // Opens the mobile_bind_web_url page from AppProvider. The bind-mobile failure case of the
        // handler uses this path, unlike openBindPhone.
        String bindUrl = AppProvider.INSTANCE.getWebUrl("mobile_bind_web_url");
        EQAction action = new EQGotoFrameAction(1, 5000, false);
        SimpleBrowserParams params = new SimpleBrowserParams(bindUrl, "Default");
        action.setParam(new EQParam(101, params));
        AppProvider.INSTANCE.executeAction(getContext(), action);
    }

    /**
     * 更新添加按钮状态
     *
     * @param isEmptyInput
     */
    private void updateAddButton(boolean isEmptyInput) {
        if (PatchProxy.proxy(new Object[]{new Byte(isEmptyInput ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64962, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Both views come from onFinishInflate. A call before that is ignored.
        if (sendTextView == null || addSwitchButton == null) {
            return;
        }
        // Example: a host with an empty input sees the add button and no send text. Any other user
        // type, or any typed text, shows send.
        boolean useAdd = isEmptyInput && HOST_USER_TYPE.equals(userType); // 主播且输入框为空时显示加号，隐藏发送
        sendTextView.setVisibility(useAdd ? INVISIBLE : VISIBLE);
        addSwitchButton.setVisibility(useAdd ? VISIBLE : INVISIBLE);
    }

    /**
     * 是否处于视频状态
     */
    private void updateVideoMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64985, new Class[0], void.class).isSupported) {
            return;
        }
        // Video mode shows the send text and hides the mode switch, and other modes do the
        // reverse. updateAddButton(true) then applies the empty-input state.
        if (isVideo) {
            VideoConstants.setVisible(sendTextView, true);
            VideoConstants.setVisible(modeSwitchButton, false);
        } else {
            VideoConstants.setVisible(sendTextView, false);
            VideoConstants.setVisible(modeSwitchButton, true);
        }
        updateAddButton(true);
    }

    /**
     * 开始轮巡
     */
    private void startPolling() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64958, new Class[0], void.class).isSupported) {
            return;
        }
        // Runs the mask init on every call. The timer is created only when none exists, so calls
        // that repeat after each room reply do not stack timers.
        ensureMaskInit();
        if (pollTimer == null) {
            pollTimer = new Timer();
            TimerTask timerTask = new TimerTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65003, new Class[0], void.class).isSupported) {
                        return;
                    }
                    msgHandler.sendEmptyMessage(ISTRATEGY_LIVECHAT_LMSG);
                }
            };
            // The TimerTask runs on the timer's own thread and only posts LMSG. The request and
            // all list changes therefore happen on the handler's thread.
            pollTimer.schedule(timerTask, 0, pollIntervalMs);
        }
    }

    /**
     * 请求历史消息
     *
     * @param cid
     */
    private void requestNewerMsgs(String cid) {
        if (PatchProxy.proxy(new Object[]{cid}, this, changeQuickRedirect, false, 64949, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Asks for up to 20 messages with sort=down, passing the first shown message's cid. The
        // reply is handled as history. A null cid leaves the parameter out.
        String url = PublicInterface.getUrl("livechat_get_circle_live_list");
        List<BasicNameValuePair> parms = new ArrayList<BasicNameValuePair>();
        parms.add(new BasicNameValuePair("method", "video.getCourseCommentFlow"));
        parms.add(new BasicNameValuePair("courseid", courseId));
        parms.add(new BasicNameValuePair("sort", "down")); // down 请求历史消息
        parms.add(new BasicNameValuePair("limit", "20"));
        if (cid != null) { // first msg id
            parms.add(new BasicNameValuePair("cid", cid));
        }
        parms.add(new BasicNameValuePair("cookie", PublicInterface.getCookie()));
        parms.add(new BasicNameValuePair("client", "android"));
        parms.add(new BasicNameValuePair("version", (String) HxModuleManager.getInstance().request(
                "ifind", new ModuleEvent(34))));
        // The index is kept for NotifyHttpFinish. Unlike the polling request, an earlier history
        // request is not cancelled first.
        newerRequestIndex = EQHttpManager
                .postRequest(new EQHttpReqContent(
                        "livechat_get_circle_live_list", url), parms,
                        8000, null, this);

    }

    /**
     * 请求详情
     */
    private void requestRoomDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64947, new Class[0], void.class).isSupported) {
            return;
        }
        // The URL comes from module request 4247 with key api_php_url and serves as both the
        // request name and the URL. fid is circleId from parseRuntimeParam.
        String url = (String) HxModuleManager.getInstance().request(
                "ifind", new ModuleEvent(4247, "api_php_url"));
        List<BasicNameValuePair> parms = new ArrayList<BasicNameValuePair>();
        parms.add(new BasicNameValuePair("method", "newcircle.getCircleDetail"));
        parms.add(new BasicNameValuePair("fid", circleId));
        String cookie = PublicInterface.getCookie();
        parms.add(new BasicNameValuePair("cookie", cookie));
        roomInfoRequestIndex = EQHttpManager.postRequest(new EQHttpReqContent(url, url), parms, 8000, null, this);
    }

    private List<String> getImageUrls() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64991, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Returns null when msgList does not exist yet. Otherwise it returns the big-image URLs of
        // image messages in list order, which is the order the preview pages through.
        List<String> imgs = null;
        if (msgList != null) {
            imgs = new ArrayList<String>();
            for (LiveMsg msg : msgList) {
                if (msg.isImage()) {
                    imgs.add(msg.getBigImgUrl());
                }
            }
        }
        return imgs;
    }

    /**
     * 请求最新消息（轮询）
     *
     * @param cid
     */
    private void requestOlderMsgs(String cid) {
        if (PatchProxy.proxy(new Object[]{cid}, this, changeQuickRedirect, false, 64948, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Asks for up to 20 messages with sort=up after the last shown message's cid. This is the
        // polling request, and its reply is appended. A null cid leaves the parameter out.
        String url = PublicInterface.getUrl("livechat_get_circle_live_list");
        List<BasicNameValuePair> parms = new ArrayList<BasicNameValuePair>();
        parms.add(new BasicNameValuePair("method", "video.getCourseCommentFlow"));
        parms.add(new BasicNameValuePair("courseid", courseId));
        parms.add(new BasicNameValuePair("sort", "up")); // up 请求 更多消息
        parms.add(new BasicNameValuePair("limit", "20"));
        if (cid != null) { // last msg id
            parms.add(new BasicNameValuePair("cid", cid));
        }
        parms.add(new BasicNameValuePair("cookie", PublicInterface.getCookie()));
        parms.add(new BasicNameValuePair("client", "android"));
        parms.add(new BasicNameValuePair("version", (String) HxModuleManager.getInstance().request(
                "ifind", new ModuleEvent(34))));
        // Cancels the previous poll before sending, so a slow reply cannot arrive after a newer
        // one and append the same messages twice.
        EQHttpManager.cancelHttpRequest(olderRequestIndex);
        olderRequestIndex = EQHttpManager
                .postRequestWithOption(new EQHttpReqContent(
                                "livechat_get_circle_live_list", url), parms,
                        8000, null, this, false);
    }

    private int uploadBitmapImage(Bitmap bmp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bmp}, this, changeQuickRedirect, false, 64989, new Class[]{Bitmap.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // The upload URL comes from module request 4247 with key live_chat_upload_img_url. The
        // reply is matched later through the returned index.
        String url = (String) HxModuleManager.getInstance().request("ifind",
                new ModuleEvent(4247, "live_chat_upload_img_url"));
        MultipartEntity mutipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        ByteArrayOutputStream byteoutStream = new ByteArrayOutputStream();
        // Compressed as JPEG at quality 70 into memory and sent as the multipart part "upfile"
        // named image.jpg, with the session cookie.
        bmp.compress(Bitmap.CompressFormat.JPEG, 70, byteoutStream);
        byte[] bytePic = byteoutStream.toByteArray();
        ByteArrayBody imageByteArrayBody = new ByteArrayBody(bytePic, "image.jpg");
        mutipartEntity.addPart("upfile", imageByteArrayBody);
        return EQHttpManager.uploadMultipart(new EQHttpReqContent(url), null, mutipartEntity, 8000, PublicInterface.getCookie(), this);
    }

    /**
     * post chat msg
     *
     * @param content
     * @return nIndex
     */
    private int postChatRequest(String content, boolean isImage) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, new Byte(isImage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64950, new Class[]{String.class, boolean.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // An image message sends the URL as "img" with an empty "content". A text message sends
        // only "content". Both carry courseId, the cookie and toUserId as "to".
        String url = PublicInterface.getUrl("video_live_chat");
        List<BasicNameValuePair> parms = new ArrayList<BasicNameValuePair>();
        parms.add(new BasicNameValuePair("method", "video.getCourseCommentFlow"));
        parms.add(new BasicNameValuePair("courseid", courseId));
        if (isImage) {
            parms.add(new BasicNameValuePair("img", content));
            parms.add(new BasicNameValuePair("content", ""));
        } else {
            parms.add(new BasicNameValuePair("content", content));
        }
        parms.add(new BasicNameValuePair("cookie", PublicInterface.getCookie()));
        parms.add(new BasicNameValuePair("to", toUserId));
        return EQHttpManager.postRequest(new EQHttpReqContent("video_live_chat", url), parms, 8000, null, this);
    }

    /**
     * 上传图片
     *
     * @param bmp
     */
    private void uploadCompressedBitmap(Bitmap bmp) {
        if (PatchProxy.proxy(new Object[]{bmp}, this, changeQuickRedirect, false, 64988, new Class[]{Bitmap.class}, void.class).isSupported) {
            return;
        }
        // Only one upload is tracked. If a second upload starts before the first reply, the first
        // reply no longer matches this index.
        uploadRequestIndex = uploadBitmapImage(bmp);
    }

    /**
     * 发送圈子消息
     *
     * @param content
     */
    private void sendText(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 64951, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        sendMsg(content, false);
    }

    private void sendMsg(String msg, boolean isImage) {
        if (PatchProxy.proxy(new Object[]{msg, new Byte(isImage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64952, new Class[]{String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // The request goes out first, and its index becomes the key that ties the reply to the
        // local copy built below.
        int reqIndex = postChatRequest(msg, isImage);
        String pid = null; // reply msg
        // The pid of the local copy is the last shown message's pid, or null when the list is
        // empty.
        if (msgList.size() == 0) {
            pid = null;
        } else { // find last valid cid
            LiveMsg lastMsg = msgList.get(msgList.size() - 1);
            pid = lastMsg.getPid();
        }
        String uid = PublicInterface.getUserId();
        // The timestamp is in seconds, to match the ctime strings the server sends.
        String ctime = String.valueOf(System.currentTimeMillis() / 1000);
        String isMaster = "0";
        // Marked as master ("1") only when the room is loaded and its creator equals the current
        // user id.
        if (liveRoom != null && liveRoom.getCreator().equals(uid))
            isMaster = "1";
        String name = PublicInterface.getUserName();
        String uidHead = uid;// 处理头像短id
        // The avatar path uses the last four characters of the uid as a folder. Example: uid
        // 123456 gives .../3456/123456.gif. A uid shorter than four characters is used whole.
        if (uid.length() >= 4) {
            uidHead = uid.substring(uid.length() - 4);
        }
        String avatar = AppProvider.INSTANCE.getConfigUrl("live_chat_url")
                + uidHead + "/" + uid + ".gif";
        LiveMsg sendMsg;
        if (isImage) {
            // The local copy starts with send status 2. The handler later sets 1 on success or 3
            // on failure. An image copy has null content and the URL as both small and big image.
            sendMsg = new LiveMsg(pid, uid, null, ctime, isMaster, name, avatar, "0", 2);
            sendMsg.setImage(true);
            sendMsg.setSmallImgUrl(msg);
            sendMsg.setBigImgUrl(msg);
        } else {
            sendMsg = new LiveMsg(pid, uid, msg, ctime, isMaster, name, avatar, "0", 2);
        }
        // Keyed by request index so that NotifyHttpFinish can find this message from the reply's
        // nIndex.
        sendingMsgMap.put(reqIndex, sendMsg);
        msgList.add(sendMsg);
        msgListCtrl.listDataSetChanged();
        updateEmptyView();
    }

    private void showBindPhoneDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64996, new Class[0], void.class).isSupported) {
            return;
        }
        // A dialog that cannot be cancelled. Cancel only records a stat event. OK records one and
        // opens the bind-phone page through openBindPhone.
        CustomDialog customDialog = new CustomDialog.Builder(getContext()).setMessage(getResources().getString(R.string.video_send_phone_tip)).setCancelable(false).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 65013, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                    return;
                }
                PublicInterface.sendStatEvent("af_kzb_bdsj_qx");
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.label_ok_key, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 65011, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                    return;
                }
                dialog.dismiss();
                PublicInterface.sendStatEvent("af_kzb_bdsj_qd");
                openBindPhone();
            }
        }).create();
        // Gives the message text a margin of global_20 on all sides, but only when its layout
        // params support margins.
        TextView tipTX = customDialog.getMessageView();
        if (tipTX != null) {
            ViewGroup.LayoutParams params = tipTX.getLayoutParams();
            if (params instanceof MarginLayoutParams) {
                MarginLayoutParams mParams = ((MarginLayoutParams) params);
                int margin = getResources().getDimensionPixelSize(R.dimen.global_20);
                mParams.setMargins(margin, margin, margin, margin);
                tipTX.setLayoutParams(mParams);
            }
        }
        customDialog.show();
    }

    private void showPicturePreview(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 64990, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Nothing opens while msgList is null.
        List<String> mImageUrlList = getImageUrls();
        if (mImageUrlList == null) {
            return;
        }
        // indexOf returns the first match, so with repeated URLs the preview starts at the first
        // copy.
        int clickId = mImageUrlList.indexOf(url);
        // One PictureView is created lazily and reused for every preview, and onRemove destroys
        // it.
        if (pictureView == null) {
            pictureView = new PictureView(getContext());
        }
        pictureView.setData(mImageUrlList, clickId);
        pictureView.show(this);
    }

    // 结束录制
    private void endLuyan() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64971, new Class[0], void.class).isSupported) {
            return;
        }
        // The request object is built once. Later calls stop any request still running before
        // starting the next one.
        if (offlineRequest == null) {
            ParameterizedType type = Types.newParameterizedType(BaseResponseModel.class, String.class);
            offlineRequest = new GsonBaseRequestImp("video_live_offline", type);
        } else {
            offlineRequest.stopRequest();
        }
        HttpRequestModel model = new HttpRequestModel();
        model.setUrlStr(PublicInterface.getUrl("video_live_offline"));
        model.setCookie(PublicInterface.getRequestCookie());
        model.addPostParam("seq", sequenceSeq);
        offlineRequest.startRequest(model, new BaseRequest.IOnParseFinishListener<BaseResponseModel<String>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onParseFinish(BaseResponseModel<String> data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 65008, new Class[]{BaseResponseModel.class}, void.class).isSupported) {
                    return;
                }
                // A successful response shows the success tip. Otherwise the server's data string
                // is shown if present, else the generic failure tip. A network failure shows the
                // tip only when canToast allows it.
                if (data != null && data.requestSuccess()) {
                    ToastUtil.showTextRes(PublicInterface.getAppContext(), R.string.luyan_end_success_tip, 2000);
                } else if (data != null && data.getData() != null) {
                    ToastUtil.showText(PublicInterface.getAppContext(), data.getData(), 2000);
                } else {
                    ToastUtil.showTextRes(PublicInterface.getAppContext(), R.string.luyan_close_mic_failed_tip, 2000);
                }
            }

            @Override
            public void onFailed(boolean canToast) {
                if (PatchProxy.proxy(new Object[]{new Byte(canToast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 65009, new Class[]{boolean.class}, void.class).isSupported) {
                    return;
                }
                if (canToast) {
                    ToastUtil.showTextRes(IMApplication.getHxApplication(), R.string.luyan_close_mic_failed_tip, 2000);
                }
            }
        });
    }

    private void openCameraForChat(boolean isCanEdit) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCanEdit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64986, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Sends module event 4152 with an edit flag and a callback. A non-null picture path from
        // the callback goes through the same resize and upload path as a picked image.
        ModuleEvent event = new ModuleEvent(4152, getContext());
        event.putParam("execute_camera_is_edit", isCanEdit);
        event.putParam("execute_camera_map", null);
        event.putParam("execute_camera_back_listener", new CameraHelperListener.OnCameraBackListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCameraBack(String picPath) {
                if (PatchProxy.proxy(new Object[]{picPath}, this, changeQuickRedirect, false, 65010, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                if (picPath != null) {
                    uploadPickedImage(picPath);
                }
            }
        });
        HxModuleManager.getInstance().sendEvent("ifind", event);
    }

    private void setLiveChatListPullable(Boolean pull){
        if (PatchProxy.proxy(new Object[]{pull}, this, changeQuickRedirect, false, 64999, new Class[]{Boolean.class}, void.class).isSupported) {
            return;
        }
        // Ignored before initListView has found the list control.
        if(msgListCtrl != null){
            msgListCtrl.setLocationPullable(pull);
        }
    }

    /**
     * 请求回调函数
     *
     * @param nIndex
     * @param response
     * @param nStatusCode
     */
    @Override
    public void NotifyHttpFinish(int nIndex, Object response, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), response, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 64979, new Class[]{int.class, Object.class, int.class}, void.class).isSupported) {
            return;
        }
        // Replies that arrive before onFinishInflate are dropped.
        if (msgHandler == null) {
            return;
        }
        String ret = null;
        // Any status other than 200 goes to the error branch. An empty or null body is ignored
        // without clearing pull or send state.
        if (nStatusCode == 200) {
            ret = (String) response;
            Log.i("LiveChat", "NotifyHttpFinish: ret:" + response);
            if (ret == null || ret.length() <= 0) {
                return;
            }
            // Branches are tested in a fixed order: poll, history, room, upload, then send. A
            // reply is matched by the first index equal to nIndex.
            if (nIndex == olderRequestIndex) { // 最新消息
                Object object = parseResponse(ret,
                        ISTRATEGY_LIVECHAT_LCMP);
                // parseResponse returns null or -1 on failure, so the type check is the only
                // failure test here.
                if (!(object instanceof List<?>)) {
                    updateEmptyView();
                    return;
                }
                newMsgs.clear();
                newMsgs = (List<LiveMsg>) object;
                // LCMP is posted even for an empty batch while pendingText is set, so held-back
                // text is still sent after a mode switch.
                if (newMsgs.size() != 0 || !pendingText.equals("")) {
                    msgHandler.sendEmptyMessage(ISTRATEGY_LIVECHAT_LCMP);
                } else {
                    updateEmptyView();
                }
            } else if (nIndex == newerRequestIndex) { // 历史消息
                // Closes the pull-down header before parsing, so it closes even when the reply
                // fails to parse.
                if (pullToRefresh != null) {
                    pullToRefresh.onRefreshComplete();
                }
                Object object = parseResponse(ret,
                        ISTRATEGY_LIVECHAT_HCMP);
                if (!(object instanceof List<?>)) {
                    return;
                }
                historyMsgs.clear();
                historyMsgs = (List<LiveMsg>) object;
                msgHandler.sendEmptyMessage(ISTRATEGY_LIVECHAT_HCMP);
            } else if (nIndex == roomInfoRequestIndex) { // 获取圈子信息
                Object object = parseResponse(ret,
                        ISTRATEGY_LIVECHAT_ROOM);
                if (!(object instanceof LiveRoom)) {
                    return;
                }
                // liveRoom is replaced here, on the calling thread, before ROOM is posted to start
                // polling.
                liveRoom = (LiveRoom) object;
                msgHandler.sendEmptyMessage(ISTRATEGY_LIVECHAT_ROOM);
            } else if (nIndex == uploadRequestIndex) {
                // The returned URL is posted at once as an image message. An empty URL means
                // parseUploadUrl rejected the reply and already showed any error.
                String url = parseUploadUrl(ret);
                if (!TextUtils.isEmpty(url)) {
                    sendMsg(url, true);
                }
            } else if (sendingMsgMap.containsKey(nIndex)) {
                JSONObject sendReslutJSONObject = null;
                try {
                    sendReslutJSONObject = new JSONObject(ret);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Unparseable JSON marks the message as failed so it can be resent.
                if (sendReslutJSONObject == null) {
                    notifySendResult(false, nIndex);
                    return;
                }
                // Reads errorCode, or errorcode when that key is missing. -1 means neither was
                // present.
                int errorCode = -1;
                if (sendReslutJSONObject.has("errorCode")) {
                    errorCode = sendReslutJSONObject.optInt("errorCode", -1);
                } else {
                    errorCode = sendReslutJSONObject.optInt("errorcode", -1);
                }
                String errorMsg = sendReslutJSONObject.optString("errorMsg", "发送失败");
                // Codes 0, -99 and -33 count as sent. -99 also prompts the user to bind a phone.
                if (errorCode == 0 || errorCode == -99 || errorCode == -33) {
                    notifySendResult(true, nIndex);
                    if (errorCode == -99) {
                        ToastManager.showToast(getContext(), "请绑定手机号码", 3000, null, true);
                        showBindPhoneDialog();
                    }
                } else {
                    // Code 4 removes the message and opens mobile binding. Code 2 removes the
                    // message. Any other code keeps it as failed so it can be resent. All three
                    // show the server's errorMsg, defaulting to 发送失败.
                    if (errorCode == 4) {
                        updateSendStatus(false, nIndex, ISTRATEGY_LIVECHAT_SDMSG_FAIL_WITH_JUMP_TO_BIND_MOBILE);
                        ToastManager.showToast(getContext(), errorMsg, 3000, null, true);
                    } else if (errorCode == 2) {
                        updateSendStatus(false, nIndex, ISTRATEGY_LIVECHAT_SDMSG_FAIL_WITHDRAW);
                        ToastManager.showToast(getContext(), errorMsg, 3000, null, true);
                    } else {
                        notifySendResult(false, nIndex);
                        ToastManager.showToast(getContext(), errorMsg, 3000, null, true);
                    }
                }
            }
        } else { // 请求出错
            // Failed history or poll requests refresh the empty view. A failed send marks its
            // message as failed. Every failure closes any open pull header and shows the
            // lhb_time_out text.
            if (nIndex == newerRequestIndex
                    || nIndex == olderRequestIndex) {
                updateEmptyView();
            }
            if (sendingMsgMap.containsKey(nIndex)) {
                notifySendResult(false, nIndex);
            }
            if (pullToRefresh != null && msgListCtrl != null) {
                pullToRefresh.onRefreshComplete();
            }
            ToastManager.showToast(getContext(), getResources().getString(R.string.lhb_time_out), 3000, null, true);
        }
    }

    /**
     * Progress callback, not used here. It always returns 0.
     */
    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    /**
     * The row count is the size of msgList, so it must not be called before onFinishInflate.
     */
    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64975, new Class[0], int.class);
        return result.isSupported ? (int) result.result : msgList.size();
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64963, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        TextView titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        titleView.setLayoutParams(textParams);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine(true);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.istrategy_titlebar_title_size));
        titleView.setTextColor(HxThemeManager.getSkinColor(getContext(),
                R.color.istrategy_titlebar_title_color));
        // The title is set only when parseRuntimeParam received a non-empty one under key 178.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
        titleBarStruct.setMiddleView(titleView);

        // left
        View leftView = inflater.inflate(R.layout.strategy_detail_left_title, null);
        ImageView leftImg = (ImageView) leftView.findViewById(R.id.leftImg);
        leftImg.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65004, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                PublicInterface.goBack();
            }
        });
        titleBarStruct.setLeftView(leftView);
        LinearLayout rightlayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.istrategy_live_topbar_btnmore, null, false);
        ImageView rightImg = (ImageView) rightlayout.findViewById(R.id.rightImg);
        rightImg.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65005, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // The more button does nothing for a user who is not logged in. Otherwise it opens
                // a frame with circleId as param type 91 and records a stat event.
                if (!PublicInterface.checkLogin(getContext())) {// 未登录
                    return;
                }
                EQAction action = new EQGotoFrameAction(7501, 10085);
                EQParam param = new EQParam(91, circleId);
                action.setParam(param);
                PublicInterface.executeAction(action);
                PublicInterface.sendStatEvent("af_zbj_gd");
            }
        });
        titleBarStruct.setRightView(rightlayout);

        return titleBarStruct;
    }

    /**
     * 开启页面创建
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64957, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        // In the layout editor the method stops after super, so none of the fields below exist
        // there.
        if (super.isInEditMode()) {
            return;
        }
        inflater = LayoutInflater.from(getContext());
        msgList = new ArrayList<LiveMsg>();
        // Created here, so it is bound to the thread that inflates the view. All handler cases run
        // on that thread.
        msgHandler = new LiveChatHandler();
        inputMethodManager = SimpleInputMethodManager.getInstance(getContext());
        newestButton = (Button) findViewById(R.id.btn_to_newest);
        modeSwitchButton = (LiveChatModeSwitchButton) findViewById(R.id.liveChatModeSwitchButton);
        sendEditText = (EditText) findViewById(R.id.edt_send);
        chatMask = (LiveChatMask) findViewById(R.id.live_chat_mask);
        newestButton.setOnClickListener(this);
        // The mode switch reports clicks to this onClick (imgbtn_left and imgbtn_right) and
        // touches to onTouch.
        modeSwitchButton.setSelectedListener(this, this);
        addSwitchButton = (Button) findViewById(R.id.input_add_switch);// 加号或键盘
        addSwitchButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65021, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Toggles between the add panel and the keyboard. Opening the panel jumps the list
                // to its last row so the newest message stays visible above it.
                sendEditText.clearFocus();
                if (addLayout.getVisibility() == View.VISIBLE) {
                    showKeyBoard();
                    hideAddLayout();
                } else {
                    hideKeyBoard();
                    showAddLayout();
                    msgListCtrl.setLocalListSection(msgListCtrl.getLocalListCount() - 1);
                }
            }
        });
        addLayout = (LinearLayout) findViewById(R.id.ll_add);
        endLuyanLayout = (LinearLayout) findViewById(R.id.ll_end_luyan);
        endLuyanLayout.setOnClickListener(this);
        sendEditText.setOnEditorActionListener(editorActionListener);
        sendEditText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 65022, new Class[]{CharSequence.class, int.class, int.class, int.class}, void.class).isSupported) {
                    return;
                }
                // Switches between the add button and send each time the trimmed text changes
                // between empty and non-empty.
                updateAddButton(s.toString().trim().length() == 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sendEditText.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 65001, new Class[]{View.class, MotionEvent.class}, boolean.class);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                // Pressing the input hides the add panel so it and the keyboard are not both open.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideAddLayout();
                }
                return false;
            }
        });

        inputMethodManager.hideKeyboard(sendEditText);
        // Sends module event 4149 with this view. onRemove sends 4150 with the same view.
        HxModuleManager.getInstance().sendEvent("ifind",
                new ModuleEvent(4149, this));
        sendTextView = (TextView) findViewById(R.id.textView_send);
        sendTextView.setOnClickListener(this);
        noInfoLayout = (LinearLayout) this.findViewById(R.id.layout_noInfo);
        initListView();
        initPopupWindow();
        // Applies the current isVideo value. setVideo runs this again whenever the value changes.
        updateVideoMode();
        VideoDetailRequestManager.getInstance().registerListener(new VideoDetailRequestManager.OnGetVideoDetailListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Map map) {
                if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 65002, new Class[]{Map.class}, void.class).isSupported) {
                    return;
                }
                // Only a String userType is taken. The add button is refreshed using whether the
                // input is currently empty.
                if (map != null && map.get("userType") instanceof String) {
                    userType = (String) map.get("userType");
                    updateAddButton(sendEditText != null && sendEditText.getText().toString().trim().length() == 0);
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * 页面置于前台
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64965, new Class[0], void.class).isSupported) {
            return;
        }
        // Outside video mode the window resizes for the keyboard while this page is shown.
        // onBackground restores pan mode.
        if (!isVideo) {
            Activity act = PublicInterface.getCurrentActivity();
            if (act != null)
                act.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Each return to the foreground refetches the room detail. Its reply calls startPolling,
        // which creates a timer only if none is running.
        if (msgHandler != null && PublicInterface.checkLogin(getContext())) {
            // 重新获取room信息
            msgHandler.sendEmptyMessage(ISTRATEGY_LIVEROOM_REQROOM);
        }
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * 页面置于后台
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64964, new Class[0], void.class).isSupported) {
            return;
        }
        // Restores pan mode for the keyboard outside video mode and hides the keyboard when the
        // page goes to the background.
        if (!isVideo) {
            Activity act = PublicInterface.getCurrentActivity();
            if (act != null) {
                act.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }
        inputMethodManager.setKeyboardVisible(false, this);// 隐藏键盘
    }

    /**
     * 是否是内部内容消耗返回事件
     */
    @Override
    public boolean onInnerBack() {
        // Never consumes the back event.
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 64970, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.btn_to_newest) { // 点击查看最新消息
            // Marks all as read and scrolls to the bottom, with a jump instead of a smooth scroll
            // when more than six rows remain.
            updateUnreadState(true, true, false);
        } else if (viewId == R.id.imgbtn_left) { //圈主
            switchChatMode(true);
            PublicInterface.sendStatEvent("af_zbj_qz");
        } else if (viewId == R.id.imgbtn_right) { //群聊
            switchChatMode(false);
            PublicInterface.sendStatEvent("af_zbj_ql");
        } else if (viewId == R.id.btn_copy) {
            // Copies only if a long press stored text. The popup is closed either way.
            if (copiedText != null) {
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text", copiedText));
                ToastUtil.showText(getContext(), "已复制到粘贴板", 0);
            }
            popupWindow.dismiss();
        } else if (viewId == R.id.textView_send) {//发送
            // Sending is skipped while the monkey test tool drives the UI.
            if (ActivityManager.isUserAMonkey()) {
                Log.i("LiveChat", "onClick(),textView_send,isUserAMonkey==true");
                return;
            }
            // The keyboard is hidden before the empty check. Stat events are recorded even when
            // the user is not logged in. The input is cleared and sent only after checkLogin
            // passes.
            inputMethodManager.setKeyboardVisible(false, sendEditText);
            if (sendEditText != null) {
                String sendTextStr = sendEditText.getText().toString();
                if (!TextUtils.isEmpty(sendTextStr)) {
                    PublicInterface.sendStatEvent("af_kzb_rytab_fs");
                    PublicInterface.sendStatEvent("af_kzb_rytab_pl");
                    if (PublicInterface.checkLogin(getContext())) {
                        sendEditText.setText(""); // 清空内容
                        sendText(sendTextStr);
                    }
                }
            }
        } else if (viewId == R.id.ll_end_luyan) {

            // The confirm dialog is built once and reused. OK calls endLuyan, and cancel only
            // closes it.
            if (endLuyanDialog == null) {
                endLuyanDialog = CustomDialog.createDialog(getContext(), null, ResFinder.getStringResource(getContext(), R.string.luyan_end_luyan_tip),
                        ResFinder.getStringResource(getContext(), R.string.label_ok_key),
                        ResFinder.getStringResource(getContext(), R.string.cacel), SkinManager.getInstance().getColor(R.color.new_blue),
                        SkinManager.getInstance().getColor(R.color.ifind_text_dark_color), new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 65006, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                                    return;
                                }
                                endLuyan();
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 65007, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                                    return;
                                }
                                dialog.dismiss();
                            }
                        }, false, null);
            }
            endLuyanDialog.show();
        }
    }

    /**
     * 获取listview 需要显示的item页面
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 64974, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Rows are rebuilt from msgList at the same position.
        LiveMsg chatMsg = msgList.get(position);
        if (convertView == null) {
            // A new row gets the resend listener once. Recycled rows already have it, and every
            // bind passes the current user id, both listeners and the position.
            convertView = new LiveChatItemView(getContext());
            ((LiveChatItemView) convertView)
                    .setOnResendListener(resendListener);
        }
        ((LiveChatItemView) convertView).setChatMsg(chatMsg, PublicInterface.getUserId(), longClickListener, itemClickListener, position);
        return convertView;
    }

    /**
     * singlelist点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 下拉加载历史消息
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 64973, new Class[]{PullToRefreshBase.class}, void.class).isSupported) {
            return;
        }
        // Kept so that later completion calls can close this header.
        pullToRefresh = refreshView;
        // A user who is not logged in, or a panel with no history left, only closes the header
        // through PULLHEAD.
        if (!PublicInterface.checkLogin(getContext()) || !canLoadMore) {
            msgHandler.sendEmptyMessage(ISTRATEGY_LIVEROOM_PULLHEAD);
            return;
        }
        msgHandler.sendEmptyMessage(ISTRATEGY_LIVECHAT_HMSG);
        // 获取历史消息
        if (msgList.size() != 0) {
            // History is requested from the first shown message's pid. An empty list sends no cid.
            requestNewerMsgs(msgList.get(0).getPid());
        } else {
            requestNewerMsgs(null); // first msg id
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * Only pull-down from the top is enabled, which is the history load.
     */
    @Override
    public PullToRefreshBase.Mode setMode() {
        return PullToRefreshBase.Mode.PULL_FROM_START;
    }

    /**
     * 页面销毁通知底层
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64966, new Class[0], void.class).isSupported) {
            return;
        }
        // Sends module event 4150 with this view and stops polling. It also releases the preview,
        // which showPicturePreview would create again if used.
        HexinGuideManager.clear();
        HxModuleManager.getInstance().sendEvent("ifind",
                new ModuleEvent(4150, this));
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        if (pictureView != null) {
            pictureView.destroy();
            pictureView = null;
        }
    }

    @Override
    public void lock() {
    }

    /**
     * 滚动停止时通知
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * listview 滚动事件
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 64972, new Class[]{AbsListView.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Example: total 30, unread 5, first 20, visible 5. 30 - 5 = 25 equals 20 + 5, so the last
        // row read before the new batch is on screen and the count resets.
        boolean isLast = (totalItemCount - unreadCount) == (firstVisibleItem + visibleItemCount);
        if (msgListCtrl.isAtListBottom() || isLast) {
            updateUnreadState(true, false, false);
        }
        // Closes the copy popup once the long-pressed row scrolls above the first visible
        // position. A popup without a tag is left open.
        if (popupWindow != null && popupWindow.isShowing()) {
            if (popupWindow.getContentView().getTag() == null) {
                return;
            }
            int copyPosition = (int) popupWindow.getContentView().getTag();
            if (firstVisibleItem > copyPosition)
                popupWindow.dismiss();
        }
    }

    /**
     * 解析消息列表
     *
     * @param ret
     * @param nMsgId
     * @return
     */
    private Object parseResponse(String ret, int nMsgId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ret, new Integer(nMsgId)}, this, changeQuickRedirect, false, 64981, new Class[]{String.class, int.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Skips anything before the first "{". A body with none gives null.
        int nJsonStartCount = 0;
        nJsonStartCount = ret.indexOf("{");
        if (nJsonStartCount == -1) {
            return null;
        }
        String jsonStr = ret.substring(nJsonStartCount);
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonStr);

            JSONObject iFNewsObject = jsonObj.optJSONObject("result");

            // Any errorCode other than 0, including a missing key, returns -1, which callers
            // reject by type.
            int errorCode = -1;
            errorCode = jsonObj.optInt("errorCode");
            switch (errorCode) {
                case 0:
                    break;
                default:
                    return -1;
            }
            // 获取到 圈子聊天 消息全文
            if (nMsgId == ISTRATEGY_LIVECHAT_LCMP
                    || nMsgId == ISTRATEGY_LIVECHAT_HCMP) {
                // The message list is read from the "result" array. Each cid becomes the message
                // pid, which the cursors use.
                List<LiveMsg> results = new ArrayList<LiveMsg>();
                JSONArray iFNewsArray = null;

                iFNewsArray = jsonObj.getJSONArray("result"); // messages

                for (int i = 0; i < iFNewsArray.length(); i++) {
                    JSONObject obj = iFNewsArray.optJSONObject(i);
                    String pid = obj.optString("cid"); // pid is cid
                    String uid = obj.optString("userid");
                    String content = obj.optString("content");
                    String ctime = obj.optString("ctime");
                    String isMaster = obj.optString("isMaster");
                    String name = obj.optString("name");
                    String avatar = obj.optString("userAvatar");
                    String isRecord = obj.optString("isace");
                    // A content_type other than 0 marks an image. Only text messages have their
                    // content parsed into items.
                    boolean isImage = obj.optInt("content_type") == 0 ? false : true;
                    String iSSmallImgUrl = obj.optString("img");//小图片
                    String iSBigImgUrl = obj.optString("bigImg");//大图片
                    LiveMsg chatMsg = new LiveMsg(pid, uid, content, ctime,
                            isMaster, name, avatar, isRecord);
                    chatMsg.setImage(isImage);
                    chatMsg.setSmallImgUrl(iSSmallImgUrl);
                    chatMsg.setBigImgUrl(iSBigImgUrl);
                    if (!isImage) {
                        chatMsg.setMsgItems(parseMsgItems(content));
                    }
                    results.add(chatMsg);
                }
                return results;
            } else if (nMsgId == ISTRATEGY_LIVECHAT_ROOM) {// 获取到圈子数据
                String roomName = iFNewsObject.optString("name");
                String roomDanzhuUid = iFNewsObject.optString("creator");
                String roomDesc = iFNewsObject.optString("introduction");
                String roomAvatar = iFNewsObject.optString("avatar");
                String roomDanzhuName = iFNewsObject.optString("nickname");
                String roomMemberNum = iFNewsObject.optString("membernum");
                // A missing or "null" member count becomes "0".
                if (roomMemberNum == null || roomMemberNum.equals("null")
                        || roomMemberNum.isEmpty()) { // null
                    roomMemberNum = "0";
                }
                String roomAccess = iFNewsObject.optString("joinaccess");
                String scanAccess = iFNewsObject.optString("scanaccess");
                String isMember = iFNewsObject.optString("ismember");
                String isApply = iFNewsObject.optString("isapply");
                LiveRoom room = new LiveRoom(circleId, roomName,
                        roomDanzhuUid, roomDesc, roomAvatar,
                        roomDanzhuName, roomMemberNum, roomAccess,
                        scanAccess, isMember, isApply);
                return room;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached on a JSONException or an unknown nMsgId.
        return -1;
    }

    /**
     * 解析文本消息
     *
     * @param svalue
     * @return
     */
    private List<MsgItemBean> parseMsgItems(String svalue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{svalue}, this, changeQuickRedirect, false, 64983, new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Text content is expected to be JSON with a "v" array. Plain text, or an error partway
        // through, returns the items parsed so far, which may be none.
        List<MsgItemBean> list = new ArrayList<MsgItemBean>();
        try {
            JSONObject jsonObject = new JSONObject(svalue);
            JSONArray responseJSON = jsonObject.optJSONArray("v");
            if (responseJSON != null && responseJSON.length() > 0) {
                for (int i = 0; i < responseJSON.length(); i++) {
                    MsgItemBean item = new MsgItemBean();
                    JSONObject dataObject = responseJSON.getJSONObject(i);
                    String cv = dataObject.optString("v");
                    if (cv != null) {
                        cv = stripImgTags(cv);
                    }
                    item.setContentV(cv);
                    item.setColor(dataObject.optString("c"));
                    item.setActionType(dataObject.optString("at"));
                    item.setRead(false);
                    String attrStr = dataObject.optString("a");
                    Map<String, String> buf = new HashMap<String, String>();
                    // "a" holds a JSON object as a string. Its keys are copied into a string map.
                    // An empty string gives an empty map.
                    if (!"".equals(attrStr)) {
                        JSONObject attrObj = new JSONObject(attrStr);
                        Iterator it = attrObj.keys();
                        while (it.hasNext()) {
                            String tkey = (String) it.next();
                            buf.put(tkey, attrObj.optString(tkey));
                        }
                    }
                    item.setAttion(buf);
                    list.add(item);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 解析接收到的图片
     *
     * @param respStr
     * @return
     */
    private String parseUploadUrl(String respStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{respStr}, this, changeQuickRedirect, false, 64982, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String url = null;
        try {
            JSONObject jsonResp = new JSONObject(respStr);
            // Accepts only errorcode "0" and reads result.url. Otherwise it shows errormsg if
            // present and returns null.
            final String errorCode = jsonResp.optString("errorcode");
            if ("0".equals(errorCode)) {
                JSONObject jsonResult = jsonResp.optJSONObject("result");
                url = jsonResult.optString("url");
            } else {
                final String errorMsg = jsonResp.optString("errormsg");
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showText(getContext(), errorMsg, 2000);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }


    /**
     * Not used by this page. It always returns null.
     */
    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    /**
     * Applies request results and send outcomes to msgList on the thread that created it. Timer
     * tasks and network callbacks post codes here instead of changing the list themselves.
     */
    public class LiveChatHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        LiveChatHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 65023, new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case ISTRATEGY_LIVECHAT_HMSG: // 请求历史消息
                    // History uses the first shown pid, or no cid when the list is empty.
                    if (msgList.size() != 0) {
                        requestNewerMsgs(msgList.get(0).getPid());
                    } else {
                        requestNewerMsgs(null); // first msg id
                    }
                    break;
                case ISTRATEGY_LIVECHAT_LMSG: // 请求最新消息
                    // Polling uses the last shown pid, or no cid when the list is empty.
                    if (msgList.size() != 0) {
                        requestOlderMsgs(msgList.get(msgList.size() - 1)
                                .getPid());
                    } else {
                        requestOlderMsgs(null);
                    }
                    break;
                case ISTRATEGY_LIVECHAT_HCMP: // 历史消息返回
                    // Example: 20 history messages go in front and the list jumps to index 20, the
                    // message that was first before. An empty batch turns off further loading and
                    // shows 没有更多历史消息 in every label.
                    historyAddedCount = historyMsgs.size();
                    msgList.addAll(0, historyMsgs);
                    msgListCtrl.listDataSetChanged();
                    if (pullToRefresh != null) {
                        if (historyMsgs.size() == 0) {
                            canLoadMore = false;
                            msgListCtrl.setPullLabel(true, false, "没有更多历史消息",
                                    "没有更多历史消息", "没有更多历史消息");
                        } else {
                            canLoadMore = true;
                            msgListCtrl.setPullLabel(true, false, "下拉加载历史记录", "加载中...",
                                    "松开可以加载");
                        }
                        pullToRefresh.onRefreshComplete();
                    }
                    updateEmptyView();
                    historyMsgs.clear();
                    msgListCtrl.setLocalListSection(historyAddedCount); // 滚动到历史数据上面一条
                    break;
                case ISTRATEGY_LIVECHAT_LCMP: // 最新消息返回

                    // update unread count
                    unreadCount += newMsgs.size();

                    // 移除已由服务器返回的本地已发送消息
                    for (LiveMsg serverMsg : newMsgs) {
                        // A sent message is dropped from the list and from sentMsgs when a polled
                        // message has the same content and comes from the current user. The
                        // server's copy then takes its place.
                        Iterator<LiveMsg> iterator = sentMsgs.iterator();
                        while (iterator.hasNext()) {
                            LiveMsg sentMsg = iterator.next();
                            if (serverMsg.getContent().equals(sentMsg.getContent()) && serverMsg.getUid().equals(PublicInterface.getUserId())) {
                                msgList.remove(sentMsg);
                                iterator.remove();// remove from sentMsg cache
                            }
                        }
                    }
                    msgList.addAll(newMsgs);
                    int addedCount = newMsgs.size();
                    newMsgs.clear();
                    // The bottom check runs before the list is refreshed, so it reflects the
                    // position before the new rows. When every row is new, the list jumps to the
                    // end instead of scrolling.
                    boolean atBottommost = msgListCtrl.isAtListBottom();
                    msgListCtrl.listDataSetChanged();

                    if (atBottommost) { // 在底部 则滚动到最新
                        if (msgList.size() != addedCount) {
                            updateUnreadState(true, true, false);
                        } else { // first, set to last msg, force
                            updateUnreadState(true, false, true);
                        }
                    } else { // 不在底部不滚动 显示更多
                        updateUnreadState(false, false, false);
                    }
                    // Held-back text is sent only after the refetch, so the local copy lands after
                    // the reloaded messages.
                    if (!pendingText.equals("")) { // 切换模式后待发送的消息
                        sendText(pendingText);
                        pendingText = "";
                    }
                    updateEmptyView();
                    break;
                case ISTRATEGY_LIVECHAT_ROOM: // 圈子信息请求完成
                    // Starts polling once room data exists. startPolling creates a timer only if
                    // none is running.
                    startPolling();
                    break;
                case ISTRATEGY_LIVECHAT_SDMSG_COMP: // 发送成功
                    LiveMsg sendMsg = (LiveMsg) msg.obj;
                    // Status 1 after a confirmed send.
                    sendMsg.setSendStatus(1);
                    msgListCtrl.listDataSetChanged();
                    break;
                case ISTRATEGY_LIVECHAT_SDMSG_FAIL: // 发送失败
                    LiveMsg failMsg = (LiveMsg) msg.obj;
                    // 将消息放到队尾
                    msgList.remove(failMsg);
                    // A failed message moves to the end of the list with status 3, so the resend
                    // prompt shows at the bottom.
                    failMsg.setSendStatus(3);
                    msgList.add(failMsg);
                    msgListCtrl.listDataSetChanged();
                    break;
                case ISTRATEGY_LIVECHAT_SDMSG_FAIL_WITH_JUMP_TO_BIND_MOBILE://发送失败，跳转绑定手机号码
                    final LiveMsg failMsgWithJumpToBindMobile = (LiveMsg) msg.obj;
                    msgList.remove(failMsgWithJumpToBindMobile);
                    msgListCtrl.listDataSetChanged();
                    // The message is removed first. Opening the mobile-bind page is posted to
                    // GlobalHandler so it runs after this message.
                    GlobalHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65024, new Class[0], void.class).isSupported) {
                                return;
                            }
                            openMobileBind();
                        }
                    });
                    break;
                case ISTRATEGY_LIVECHAT_SDMSG_FAIL_WITHDRAW://发送失败，移除该消息
                    LiveMsg failMsgWithdraw = (LiveMsg) msg.obj;
                    msgList.remove(failMsgWithdraw);
                    msgListCtrl.listDataSetChanged();
                    break;
                case ISTRATEGY_LIVEROOM_JOIN:
                    // Join and join-failure both refetch the room so membership and access come
                    // from the new detail.
                    ToastManager.showToast(getContext(), "加入成功！", 3000, null, true);
                    requestRoomDetail();
                    break;
                case ISTRATEGY_LIVEROOM_JOINFAIL:
                    ToastManager.showToast(getContext(), "加入失败！", 3000, null, true);
                    requestRoomDetail();
                    break;
                case ISTRATEGY_LIVEROOM_REQROOM:
                    requestRoomDetail();
                    break;
                case ISTRATEGY_LIVEROOM_PULLHEAD:
                    if (pullToRefresh != null) {
                        pullToRefresh.onRefreshComplete();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Param type 175 starts a session, 91 sets the circle and title, 12 shows a notice, and
        // 106 uploads a picked photo. Other types are ignored.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 64967, new Class[]{EQParam.class}, void.class).isSupported) {
            return;
        }
        if (param != null) {
            switch (param.getValueType()) {
                case 175:
                    Object value = param.getValue();
                    if (value instanceof RealTimeLiveData) {
                        RealTimeLiveData realTimeLiveData = (RealTimeLiveData) value;
                        // Stores all four ids before the request, because courseId is part of
                        // every chat request.
                        circleId = realTimeLiveData.getFid();
                        courseId = realTimeLiveData.getCourseId();
                        sequenceSeq = realTimeLiveData.getSeq();
                        toUserId = realTimeLiveData.getUserId();
                        // 获取最新消息
                        if (msgList.size() != 0) {
                            // Polling continues from the last shown pid, or has no cid when the
                            // list is empty.
                            requestOlderMsgs(msgList.get(msgList.size() - 1).getPid());
                        } else {
                            requestOlderMsgs(null);
                        }
                    }
                    break;
                case 91:
                    if (param.getValue() != null) {
                        circleId = (String) param.getValue();
                    }
                    // The title travels under key 178 and is used only if it is a String.
                    Object v = param.getValue(178);
                    if (v != null && v instanceof String) {
                        titleText = (String) v;
                    }
                    break;
                case 12:// 申请已提交提示
                    ToastUtil.showText(getContext(), "申请已提交", 0);
                    break;
                // Only the first photo under "images" is uploaded.
                case 106:
                    Map<String, List<PhotoModel>> imageMap = (Map<String, List<PhotoModel>>) param.getValue();
                    if (imageMap != null && imageMap.size() > 0) {
                        List<PhotoModel> photoModelList = imageMap.get("images");
                        if (photoModelList.size() > 0) {
                            uploadPickedImage(photoModelList.get(0).getOriginalPath());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * This variant with an error code is ignored here.
     */
    @Override
    public void onStatusChange(int sessionType, int status, int errorCode) {

    }

    @Override
    public void onStatusChange(int sessionType, int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(sessionType), new Integer(status)}, this, changeQuickRedirect, false, 64946, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Status 1 stops polling and drops any queued LMSG. checkLogin is called on the main
        // thread, posted there when the callback runs on another thread.
        if (status == 1) {
            if (pollTimer != null) {
                pollTimer.cancel();
                pollTimer = null;
                if (msgHandler != null) {
                    msgHandler.removeMessages(ISTRATEGY_LIVECHAT_LMSG);
                }
                if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                    post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65019, new Class[0], void.class).isSupported) {
                                return;
                            }
                            PublicInterface.checkLogin(getContext());
                        }
                    });
                } else {
                    PublicInterface.checkLogin(getContext());
                }
            }
        } else {
            // Any other status restarts polling when it is stopped. Unlike startPolling, this path
            // does not initialise the mask.
            if (pollTimer == null) {
                pollTimer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65020, new Class[0], void.class).isSupported) {
                            return;
                        }
                        if (msgHandler != null) {
                            msgHandler.sendEmptyMessage(ISTRATEGY_LIVECHAT_LMSG);
                        }
                    }
                };
                pollTimer.schedule(timerTask, 0, pollIntervalMs);
            }
        }
    }

    /**
     * 更新数据为空的页面
     */
    private void updateEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64998, new Class[0], void.class).isSupported) {
            return;
        }
        // A non-empty list hides the empty view and allows pull-down. An empty or missing list
        // shows it and blocks pull-down, since there is no first pid to load history from.
        if (msgList != null && msgList.size() > 0) {
            VideoConstants.setVisible(noInfoLayout, false);
            setLiveChatListPullable(true);
        } else {
            VideoConstants.setVisible(noInfoLayout, true);
            setLiveChatListPullable(false);
        }
    }

    /**
     * 软键盘显示状态变化
     */
    public void onKeyBoardChange(boolean openable) {
        if (PatchProxy.proxy(new Object[]{new Byte(openable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64968, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // While the keyboard is open the list always scrolls to new rows. When it closes, the list
        // returns to normal transcript behaviour.
        if (openable) { // keyboard opened
            // 始终滚动到底部
            msgListCtrl.setListViewTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        } else {
            msgListCtrl.setListViewTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void unlock() {
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 64969, new Class[]{View.class, MotionEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // A touch that ends on the input records a stat event. A touch on the list, reported under
        // ISTRATEGY_LIVECHAT_LISTID, hides the keyboard and the add panel. No touch is consumed.
        int viewId = v.getId();
        if (viewId == R.id.edt_send) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                PublicInterface.sendStatEvent("af_zbj_sr");
            }
        } else if (viewId == LiveChat.ISTRATEGY_LIVECHAT_LISTID) {
            inputMethodManager.setKeyboardVisible(false, this);
            hideAddLayout();
        }
        return false;
    }

    /**
     * 底侧栏允许点击
     *
     * @param enable
     */
    public void setBottomClick(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64956, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Does nothing before the views exist. When disabled, the hint colour changes and the send
        // text is dimmed to 30% alpha.
        if (sendEditText != null && sendTextView != null && addSwitchButton != null) {
            sendEditText.setEnabled(enable);
            sendTextView.setEnabled(enable);
            addSwitchButton.setEnabled(enable);
            if (enable) {
                sendEditText.setHintTextColor(SkinManager.getInstance().getColor(R.color.video_text_hint));
                sendTextView.setAlpha(1.0f);
            } else {
                sendEditText.setHintTextColor(SkinManager.getInstance().getColor(R.color.common_tips_text_color));
                sendTextView.setAlpha(0.3f);
            }
        }
    }

    public void setVideo(boolean isVideo) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVideo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64984, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Stores the flag before updateVideoMode, which reads it.
        this.isVideo = isVideo;
        updateVideoMode();
    }

    public void hideAddLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64995, new Class[0], void.class).isSupported) {
            return;
        }
        // addLayout comes from onFinishInflate, so this method must not run before it.
        addLayout.setVisibility(View.GONE);
    }

    public void hideKeyBoard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64993, new Class[0], void.class).isSupported) {
            return;
        }
        // Focus is cleared before the keyboard hides, so the field does not keep focus.
        if (sendEditText != null) {
            sendEditText.clearFocus();
            inputMethodManager.setKeyboardVisible(false, sendEditText);
        }
    }

    public void showAddLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64994, new Class[0], void.class).isSupported) {
            return;
        }
        addLayout.setVisibility(View.VISIBLE);
    }

    public void showKeyBoard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64992, new Class[0], void.class).isSupported) {
            return;
        }
        // The field requests focus first, because the keyboard is shown for this field.
        if (sendEditText != null) {
            sendEditText.requestFocus();
            inputMethodManager.setKeyboardVisible(true, sendEditText);
        }
    }

    @Override
    public void creatCustomTitleView(ActionBar actionbar) {
    }

    /**
     * No parsing is done here. It always returns null.
     */
    @Override
    public Object onParse(int flag, String packageXml) {
        return null;
    }

    @Override
    public Object onProcessControl(int flag) {
        return null;
    }
}
