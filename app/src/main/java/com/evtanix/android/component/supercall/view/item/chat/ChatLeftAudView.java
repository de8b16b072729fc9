/*
 * Renders an incoming voice message row and drives its playback through AudioPlayerProxy. bindView
 * reads the clip length from the message's ext JSON. It runs the playing animation only when the
 * player reports this mid with play state 2. It shows an unread marker until a cached audio file
 * named by the mid exists or the body content is "readed". A tap, or binding an unread burn
 * message, calls playAudio, which plays the cached file or first downloads the ext fileUrl into
 * that cache path and then hands off to togglePlay.
 */
package com.evtanix.android.component.supercall.view.item.chat;

import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.im.AudioPlayerProxy;
import com.evtanix.android.component.supercall.model.msg.BurnMsgUtil;
import com.evtanix.android.component.supercall.request.download.ImDownloader;
import com.evtanix.android.component.supercall.util.FileUtils;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.msg.model.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatLeftAudView extends MessageItemView {
    /**
     * Checked by PatchProxy at the start of each method; when a hot patch takes the call,
     * isSupported is true and the method returns the patched result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View audioLayout;
    private TextView textView;
    private View stateView;
    private ImageView loadingView;
    private ImageView playingView;
    private TextView burnTimeView;
    private String audioMid = "";
    private int audioIndex = 0;
    /**
     * bindView and isReaded() can set this to true, and nothing in this class clears it, so a view
     * that has once seen its cache file or the "readed" content stays read for its lifetime.
     */
    private boolean isReaded = false;
    /**
     * May be null; bindView then removes any long-press handler from the audio bubble.
     */
    private OnMsgLongClickListener longClickListener = null;

    public ChatLeftAudView(Message msg, OnAvatarClickListener avatarClickListener, OnMsgLongClickListener longClickListener) {
        super(msg);
        this.avatarClickListener = avatarClickListener;
        this.longClickListener = longClickListener;
    }

    /**
     * Static, so both a tap and burn auto-play can start it with only the message; messages whose
     * mtype is not "aud" are ignored.
     */
    public static void playAudio(final Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 36266, new Class[]{Message.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (msg.getMtype().equals("aud")) {
            final String mid = msg.getMid();
            // Captured before any download starts, so togglePlay later decides with the playing
            // state as it was at the tap, not when the download ends.
            final boolean isPlaying = AudioPlayerProxy.isPlayingMid(mid);
            try {
                JSONObject extObj = new JSONObject(msg.getBody().getExt());
                String url = extObj.getString("fileUrl");
                // Cache path is the app's audio directory plus the mid, e.g. <audioDir>/m42 for
                // mid "m42", so each message has its own file.
                String dirPath = FileUtils.getAudioDir(IMApplication.getHxApplication()).getAbsolutePath() + File.separator + mid;
                File file = new File(dirPath);
                // A cached file wins over the remote URL, so a message is downloaded once and
                // later taps play the local path.
                if (file.exists()) {
                    url = dirPath;
                } else {
                    // A URL that is null or does not start with "http" is only logged, and no
                    // download is started.
                    if (null == url || !url.startsWith("http")) {
                        Log.e("ChatLeftAudView", "url is " + url);
                    } else {
                        // A second tap while this mid is still buffering returns here, so the same
                        // clip is not downloaded twice at once.
                        if (AudioPlayerProxy.isBufferingMid(mid)) { // 正在缓冲中
                            return;
                        }
                        // Play state 1 and the current mid are set, and event 21/1 is posted,
                        // before the download starts; the listener resets them to 0 and an empty
                        // mid when it ends.
                        AudioPlayerProxy.setPlayState(1);
                        EventBus.getDefault().post(new EventResult(21, 1));
                        AudioPlayerProxy.setCurrentMid(mid);
                        // 点击但是里面没有文件, 开始下载
                        ImDownloader.download(url, dirPath, new ImDownloader.ImDownloadListener() {
                            @Override
                            public void onDownloadFinished(int state, String url) {
                                if (PatchProxy.proxy(new Object[]{state, url}, this, changeQuickRedirect, false, 36270, new Class[]{Integer.TYPE, String.class},
                                        Void.TYPE).isSupported) {
                                    return;
                                }
                                AudioPlayerProxy.setCurrentMid("");
                                AudioPlayerProxy.setPlayState(0);
                                EventBus.getDefault().post(new EventResult(21, 1));
                                if (1 == state) {
                                    togglePlay(isPlaying, mid, url);
                                } else {
                                    ToastUtil.showToast(IMApplication.getHxApplication(), R.string.im_aud_download_failed);
                                }
                            }
                        });
                        // Playback continues in the listener, so nothing more happens on this path
                        // now.
                        return;
                    }
                }
                togglePlay(isPlaying, mid, url);
            } catch (JSONException e) {
                Log.e("playAudioMessage", "  error " + e);
            }
        }
    }

    /**
     * An active player is stopped first. If this mid was not playing, it is then played; if it
     * was playing, event 21/102 is posted instead.
     */
    private static void togglePlay(boolean isPlaying, String mid, String url) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isPlaying ? (byte) 1 : (byte) 0), mid, url}, null, changeQuickRedirect, true, 36267, new Class[]{Boolean.TYPE, String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Stopping any active clip first keeps playback to one clip: tapping message B while A
        // plays stops A and then plays B.
        if (AudioPlayerProxy.isActive()) {
            AudioPlayerProxy.stop();
        }
        if (!isPlaying) {
            AudioPlayerProxy.play(IMApplication.getHxApplication(), mid, url);
        } else {
            EventBus.getDefault().post(new EventResult(21, 102));
        }
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup viewGroup) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, viewGroup}, this, changeQuickRedirect, false, 36263, new Class[]{LayoutInflater.class, ViewGroup.class},
                View.class);
        // Inflated with a null parent, so the root's layout_* attributes are not resolved against
        // the list here.
        return proxy.isSupported ? (View) proxy.result : inflater.inflate(R.layout.item_chat_left_aud_view, (ViewGroup) null);
    }

    @Override
    public void bindView(View view, final Message msg) {
        // Runs on each bind, possibly on a recycled view, so every view reference, text and
        // listener is fetched or set again here.
        if (PatchProxy.proxy(new Object[]{view, msg}, this, changeQuickRedirect, false, 36265, new Class[]{View.class, Message.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.bindUserInfo(view, msg);
        textView = (TextView) view.findViewById(R.id.tv_text);
        audioLayout = view.findViewById(R.id.ll_audio);
        stateView = view.findViewById(R.id.iv_state);
        loadingView = (ImageView) view.findViewById(R.id.iv_loading);
        playingView = (ImageView) view.findViewById(R.id.iv_chat_audio_ing);
        burnTimeView = (TextView) view.findViewById(R.id.tv_burn_time);

        View audioBg = view.findViewById(R.id.iv_auido_frame);
        // Burn messages get the burn bubble background from the current skin, and all other
        // messages get the normal left bubble.
        audioBg.setBackground(SkinManager.getInstance().getDrawable(BurnMsgUtil.isBurnMsg(msg) ? R.drawable.im_icon_burn_left
                : R.drawable.im_icon_left));
        if (msg.getMtype().equals("aud")) {
            try {
                final JSONObject extObj = new JSONObject(msg.getBody().getExt());
                // Shows the ext "length" value followed by '', e.g. "8''" for length "8"; a
                // missing key or bad JSON blanks the text.
                textView.setText(extObj.getString("length") + "''");
            } catch (JSONException e) {
                textView.setText("");
            }

        }
        // playing animation
        final String mid = msg.getMid();
        // The cast expects iv_chat_audio_ing to hold an AnimationDrawable.
        final AnimationDrawable animationDrawable = (AnimationDrawable) playingView.getDrawable();
        // This mid playing in state 2 starts the animation and counts as read; otherwise the
        // animation stops and selectDrawable(0) resets it to its first frame.
        if (AudioPlayerProxy.isPlayingMid(mid) &&
                AudioPlayerProxy.getPlayState() == 2) {
            animationDrawable.start();
            isReaded = true;
        } else {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }

        // A read message gets its content set to "readed" and is written back through HXIMClient
        // persistence on each bind, so it stays read even without its cache file.
        if (isReaded) {
            stateView.setVisibility(View.INVISIBLE);
            msg.getBody().setContent("readed");
            HXIMClient.get().getPersistence().updateMessage(IMApplication.getHxApplication(), msg);
        } else {
            String dirPath = FileUtils.getAudioDir(IMApplication.getHxApplication()).getAbsolutePath() + File.separator
                    + mid;
            final File file = new File(dirPath);
            boolean hasReaded = "readed".equals(msg.getBody().getContent());
            // The marker shows only when neither the cache file nor the "readed" content exists;
            // either one alone marks the row read.
            if (!file.exists() && !hasReaded) {
                stateView.setVisibility(View.VISIBLE);
            } else {
                isReaded = true;
                stateView.setVisibility(View.INVISIBLE);
            }
        }

        audioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36268, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // Hides the unread marker at once, before any download or playback finishes.
                stateView.setVisibility(View.INVISIBLE);
                playAudio(msg);
            }
        });
        // 阅后即焚 自动播放
        if (BurnMsgUtil.isBurnMsg(msg) && !isReaded) {
            stateView.setVisibility(View.INVISIBLE);
            playAudio(msg);
        }
        // Burning messages show "已读", then the time left from BurnMsgUtil, then ''; other messages
        // clear the text so a recycled row shows none.
        if (BurnMsgUtil.isBurningMsg(msg)) {
            burnTimeView.setText("已读" + BurnMsgUtil.burnTimeLeft(msg) + "''");
        } else {
            burnTimeView.setText("");
        }
        // Without a listener the handler is removed, so a recycled row cannot keep a previous
        // message's long-press action.
        if (null != longClickListener) {
            audioLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                            36269, new Class[]{View.class}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return ((Boolean) proxyResult.result).booleanValue();
                    }
                    longClickListener.onMsgLongClick(v, getData());
                    // Returning true consumes the long press, so the normal click does not follow.
                    return true;
                }
            });
        } else {
            audioLayout.setOnLongClickListener(null);
        }
    }

    /**
     * Applies the bind-time rule to the held message: a cached file or "readed" content turns the
     * flag on, and this method never turns it off.
     */
    public boolean isReaded() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36264, new Class[0],
                Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        Message msg = getData();
        String mid = msg.getMid();
        if (!isReaded) {
            String dirPath = FileUtils.getAudioDir(IMApplication.getHxApplication()).getAbsolutePath() + File.separator + mid;
            final File file = new File(dirPath);
            boolean hasReaded = "readed".equals(msg.getBody().getContent());
            if (file.exists() || hasReaded) {
                isReaded = true;
            }
        }
        return isReaded;
    }
}
