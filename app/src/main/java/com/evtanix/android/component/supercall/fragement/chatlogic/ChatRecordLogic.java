/*
 * Turns voice-recorder callbacks into chat actions. onRecordProgress opens the recording screen on
 * action 1, passes duration to it on actions 2 and 4, and closes it after a short delay on actions
 * 0 and 5. onRecordFinished checks the finished clip, schedules a scroll and sends the clip as an
 * audio message to this conversation. The recordingFragment field is the only state these two
 * callbacks share, and only the start action sets it. Burn mode is read from the injected listener
 * at the moment of sending and passed along with the message.
 */
package com.evtanix.android.component.supercall.fragement.chatlogic;

import android.os.Bundle;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.im.AudioPlayerProxy;
import com.evtanix.android.component.supercall.im.HXIMClient2;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.android.component.supercall.util.audioing.Recording;
import com.evtanix.android.component.supercall.util.audioing.RecordingFragment;
import com.evtanix.android.component.supercall.view.adapter.ChatAdapter;
import com.evtanix.android.component.supercall.view.audio.AudioRecordView;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.imsdk.ipc.exception.IpcExcption;
import com.evtanix.imsdk.ipc.listener.OnIpcActionListener;
import com.evtanix.imsdk.msg.model.Conversation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

import java.io.File;

public class ChatRecordLogic implements AudioRecordView.OnRecordOpListener {
    /**
     * Patch hook checked at the top of each method; when it reports the call as supported, the
     * original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 录音组件界面
    private RecordingFragment recordingFragment;
    protected ListView listView = null;
    private FragmentActivity activity;
    private Conversation conversation;
    private ChatAdapter chatAdapter;
    /**
     * Supplies the group item and level that decide whether a message may be sent in this
     * conversation.
     */
    private ChatGroupInfoLogic groupInfoLogic;
    /**
     * May be null, in which case burn mode is treated as off.
     */
    private IGetBurnListener burnListener;

    /**
     * Only stores the collaborators; nothing happens until the recorder calls back.
     */
    public ChatRecordLogic(FragmentActivity activity, Conversation conversation, ChatAdapter chatAdapter, ListView listView
            , ChatGroupInfoLogic groupInfoLogic, IGetBurnListener burnListener) {
        this.activity = activity;
        this.conversation = conversation;
        this.chatAdapter = chatAdapter;
        this.groupInfoLogic = groupInfoLogic;
        this.listView = listView;
        this.burnListener = burnListener;
    }

    /**
     * Checks run in a fixed order: a zero length exits silently, a null or missing file shows a
     * toast, and a conversation that does not allow sending exits silently; only then is the
     * scroll scheduled and the clip sent.
     */
    @Override
    public void onRecordFinished(int length, final File mRecAudioFile) {
        if (!PatchProxy.proxy(new Object[]{new Integer(length), mRecAudioFile}, this, changeQuickRedirect, false, 34782, new Class[]{Integer.TYPE, File.class}, Void.TYPE).isSupported) {
            // A zero-length clip is dropped without any toast, unlike a missing file.
            if (length == 0) {
                return;
            }
            if (mRecAudioFile == null || !mRecAudioFile.exists()) {
                ToastUtil.showToastText(activity, "录制语音失败");
                return;
            }
            // When HexinUtils refuses, using the group item and level, nothing is sent and nothing
            // is shown from here.
            if (!HexinUtils.isMessageSendable(conversation, groupInfoLogic.getGroupItem(), groupInfoLogic.getLevel())) {
                return;
            }
            // The scroll runs on the main handler 510 ms later, after the send call below has
            // already been issued on this thread.
            HexinUtils.getMainHandler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34784, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (listView != null && chatAdapter != null) {
                        // Targets an index ten past the adapter's count, e.g. 40 when there are 30
                        // items, to move the list to its last rows.
                        listView.setSelection(chatAdapter.getCount() + 10);
                    }
                }
            }, 510);
            // Read once, so the same burn value drives both the user id switch and the send call.
            final boolean isBurn = burnListener != null && burnListener.isBurnMode();
            if (isBurn) {
                // In burn mode the module proxy's user id is set to a fixed string before sending;
                // a null proxy skips that step.
                SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
                if (proxy != null) {
                    proxy.setUserId("af_supercall_private");
                }
            }
            // The rtype and rid of the conversation pick the target, and the adapter and burn flag
            // go along with the file path and length.
            HXIMClient2.getInstance().sendAudioMessage(activity, conversation.getRtype(),
                    conversation.getRid(), mRecAudioFile.getAbsolutePath(), length,
                    chatAdapter, new OnIpcActionListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(Bundle bundle) {

                        }

                        @Override
                        public void onFailure(final IpcExcption e) {
                            if (!PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 34785, new Class[]{IpcExcption.class}, Void.TYPE).isSupported) {
                                e.printStackTrace();
                                HexinUtils.getMainHandler().post(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34786, new Class[0], Void.TYPE).isSupported) {
                                            ToastUtil.showToastText(IMApplication.getHxApplication(), IMApplication.getStringR(R.string.im_opera_send_failed_noconnect) + "\n" + e);
                                        }
                                    }
                                });
                            }
                        }
                    }, isBurn);
        }

    }

    @Override
    public void onRecordProgress(int action, int duration) {
        if (!PatchProxy.proxy(new Object[]{new Integer(action), new Integer(duration)}, this, changeQuickRedirect, false, 34783, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            switch (action) {
                case 2:
                case 4:
                    // Progress is dropped when no screen has been shown yet by action 1.
                    if (recordingFragment != null) {
                        recordingFragment.updateRecordState(action, duration);
                    }
                    break;
                case 0:
                case 5:
                    // 延迟关闭录音界面
                    HexinUtils.getMainHandler().postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34787, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Dismisses through the activity rather than the stored fragment,
                            // which stays referenced until the next start replaces it.
                            Recording.dismiss(activity);
                            EventBus.getDefault().post(new EventResult(99, 104));
                        }
                    }, 120);
                    break;
                case 1:
                    // Any clip playing through AudioPlayerProxy is stopped, and two events go out
                    // on the default EventBus, before the recording screen opens.
                    AudioPlayerProxy.stop();
                    EventBus.getDefault().post(new EventResult(21, 1));
                    EventBus.getDefault().post(new EventResult(99, 103));
                    // The returned fragment becomes the target of later progress updates for
                    // actions 2 and 4.
                    recordingFragment = Recording.show14(activity);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Lets the host report whether burn mode is on at the moment a clip is sent.
     */
    public interface IGetBurnListener {
        boolean isBurnMode();
    }
}
