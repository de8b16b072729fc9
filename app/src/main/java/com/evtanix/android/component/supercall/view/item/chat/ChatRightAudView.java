/*
 * Renders an outgoing voice message in a chat row. bindView styles the bubble by the burn flag and
 * shows a send-state icon and the read state. It syncs the playing animation with AudioPlayerProxy
 * by message id and shows the duration from the ext "length". A tap plays from the cached file
 * under the audio directory named after the message id; otherwise it starts a download and plays
 * from the URL, stopping any current playback first. Tapping the message that is already playing
 * stops it instead of restarting it.
 */
package com.evtanix.android.component.supercall.view.item.chat;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.im.AudioPlayerProxy;
import com.evtanix.android.component.supercall.model.msg.BurnMsgUtil;
import com.evtanix.android.component.supercall.request.download.ImDownloader;
import com.evtanix.android.component.supercall.util.FileUtils;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.imsdk.msg.model.Message;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 聊天显示右侧语音聊天的View
 */
public class ChatRightAudView extends MessageItemView {
    private View audioContainer;
    private TextView durationText;
    private ImageView stateIcon;
    private ImageView audioIcon;
    private TextView burnReadedView;
    private OnMsgLongClickListener msgLongClickListener = null;

    public ChatRightAudView(Message entity, OnAvatarClickListener listener, OnMsgLongClickListener longClickListener) {
        super(entity);
        avatarClickListener = listener;
        this.msgLongClickListener = longClickListener;
    }

    @Override
    public View inflateView(LayoutInflater inflater,
                            ViewGroup viewGroup) {
        return inflater.inflate(R.layout.item_chat_right_aud_view, null);
    }

    @Override
    public void bindView(View convertView,
                         final Message message) {
        super.bindUserInfo(convertView, message);
        durationText = (TextView) convertView.findViewById(R.id.tv_text);
        stateIcon = (ImageView) convertView.findViewById(R.id.iv_state);
        audioContainer = convertView.findViewById(R.id.ll_audio);
        audioIcon = (ImageView) convertView.findViewById(R.id.iv_chat_audio_ing);
        burnReadedView = (TextView) convertView.findViewById(R.id.tv_burn_readed);

        View iv_auido_frame = convertView.findViewById(R.id.iv_auido_frame);
        // Padding is saved and restored around setBackground because the new drawable can override
        // the frame's padding.
        int[] paddings = HexinUtils.getPaddings(iv_auido_frame);
        Drawable rightIconDrawable;
        if(BurnMsgUtil.isBurnMsg(message)){
            rightIconDrawable = SkinManager.getInstance().getDrawable(R.drawable.im_icon_burn_right);
        }else {
            rightIconDrawable = SkinManager.getInstance().getDrawable(R.drawable.im_icon_right);
        }
        iv_auido_frame.setBackground(rightIconDrawable);
        HexinUtils.setPaddings(iv_auido_frame, paddings);

        // Each status picks one branch: 0 gives the spinning waiting icon, -3 the failed icon, and
        // 1 hides the icon while keeping its space (INVISIBLE).
        int status = message.getStatus();
        // 0: 发送中，-1 及以下: 发送失败
        if (status == 0) {

            // One full turn about the icon's centre every 500 ms, at constant speed, repeated
            // until cleared.
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lin = new LinearInterpolator() ;
            rotate.setDuration(500);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(lin);

            // The animation is cleared in every branch so a row reused from a sending message
            // stops spinning once its new status is not 0.
            stateIcon.clearAnimation();
            stateIcon.startAnimation(rotate);
            stateIcon.setImageResource(R.drawable.im_waiting);
            stateIcon.setVisibility(View.VISIBLE);

        } else if (status <= -1) {

            stateIcon.clearAnimation();
            stateIcon.setImageResource(R.drawable.im_chat_failed);
            stateIcon.setVisibility(View.VISIBLE);

        } else {

            stateIcon.clearAnimation();
            stateIcon.setVisibility(View.INVISIBLE);

        }
        BurnMsgUtil.setChatViewReadedState(burnReadedView, message);

        final String mid = message.getMid();
        // The cast needs the audio icon's drawable to be an AnimationDrawable; any other drawable
        // throws ClassCastException.
        final AnimationDrawable audioAnim = (AnimationDrawable) audioIcon.getDrawable();
        // On rebind the animation follows the player: it runs only for the message id now playing,
        // and otherwise rests on frame 0.
        if (AudioPlayerProxy.isPlayingMid(mid)) {
            audioAnim.start();
        } else {
            audioAnim.stop();
            audioAnim.selectDrawable(0);
        }

        if (message.getMtype().equals("aud")) {
            try {
                JSONObject bodyobj = new JSONObject(message.getBody().getExt());
                String durationStr = bodyobj.getString("length");
                // A "length" of "12" is shown as 12''; a missing key or bad JSON leaves the text
                // empty.
                durationText.setText(durationStr + "''");
            } catch (JSONException e) {
                durationText.setText("");
            }
        }
        audioContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AnimationDrawable chatAudioIcon = (AnimationDrawable) audioIcon.getDrawable();
                if (!message.getMtype().equals("aud")) {
                    return;
                }
                final String mid = message.getMid();
                // Read before stop() below, which would otherwise change whether this message
                // counts as playing.
                boolean isPlayingSame = AudioPlayerProxy.isPlayingMid(mid);
                try {
                    JSONObject bodyobj = new JSONObject(message.getBody().getExt());
                    String fileurl = bodyobj.getString("fileUrl");
                    // The cache path is the audio directory plus the message id, e.g. id "m1" maps
                    // to "<audioDir>/m1".
                    String filename = FileUtils.getAudioDir(IMApplication.getHxApplication()).getAbsolutePath() + File.separator + mid;
                    File file = new File(filename);
                    // A cached file replaces the URL for playback; after starting a download,
                    // fileurl still holds the remote URL, and a non-http value is only logged and
                    // then passed to play as it is.
                    if (file.exists()) {
                        fileurl = filename;
                    } else if (fileurl == null || !fileurl.startsWith("http")) {
                        Log.e("ChatRightAudView", "url is " + fileurl);
                    } else {
                        ImDownloader.download(fileurl, filename, null);
                    }

                    // Any active playback is stopped first, and only this row's icon is reset to
                    // frame 0.
                    if (AudioPlayerProxy.isActive()) {
                        AudioPlayerProxy.stop();
                        chatAudioIcon.stop();
                        chatAudioIcon.selectDrawable(0);
                    }


                    // A tap on a different message starts it; a tap on the one already playing
                    // leaves it stopped and posts EventResult(21, 102).
                    if (!isPlayingSame) {
                        AudioPlayerProxy.play(v.getContext(), mid, fileurl);
                        chatAudioIcon.start();
                    } else {
                        EventBus.getDefault().post(new EventResult(21, 102));
                    }
                } catch (JSONException e) {
                    // Bad ext JSON or a missing "fileUrl" makes the tap do nothing apart from this
                    // log.
                    Log.e("ChatRightAudView", "invalid audio ext", e);
                }
            }
        });

        if (null != msgLongClickListener) {
            audioContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    msgLongClickListener.onMsgLongClick(v, getData());
                    // True consumes the long press so no click follows.
                    return true;
                }
            });
        } else {
            audioContainer.setOnLongClickListener(null);
        }

    }

}
