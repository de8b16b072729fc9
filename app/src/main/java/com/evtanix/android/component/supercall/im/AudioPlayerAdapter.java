/*
 * Binds one chat audio message to its play button and seek bar and drives playback through the
 * static AudioPlayerProxy. A click runs togglePlayback, which starts, pauses or resumes depending
 * on the proxy's play state and on whether this message's mid is the one playing. While a clip
 * plays, AudioHandler reposts a tick every 200 ms to refresh the bar from the proxy's position and
 * duration. The adapter registers as the proxy's play listener when it starts a message and
 * unregisters on stop, completion or error. Button and bar updates are skipped until bindView has
 * found those views.
 */
package com.evtanix.android.component.supercall.im;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.view.item.chat.ChatLeftAudView;
import com.evtanix.imsdk.msg.model.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class AudioPlayerAdapter implements AudioPlayerProxy.OnAudioPlayListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Message message;
    private ImageView playButton;
    private SeekBar seekBar;
    /**
     * Message 1 is the progress tick; each state change removes pending ticks before posting, so
     * only one tick chain is queued at a time.
     */
    private AudioHandler handler;
    /**
     * Optional; it is called only when playback completes.
     */
    private IPlayerListener playerListener;

    public AudioPlayerAdapter(Message msg, IPlayerListener listener) {
        this.message = msg;
        handler = new AudioHandler(this);
        this.playerListener = listener;
    }

    /**
     * Reached only through the play button's click listener set in bindView.
     */
    private void togglePlayback() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34797, new Class[0], Void.TYPE).isSupported) {
            // Play states as used here: 0 means idle and plays this message, 2 means playing and
            // pauses, 3 means paused and resumes. Another message's clip is replaced by this one.
            if (AudioPlayerProxy.getPlayState() == 0 || !AudioPlayerProxy.isPlayingMid(message.getMid())) {
                playMessage(message);
            } else if (AudioPlayerProxy.getPlayState() == 2) {
                pausePlayback();
            } else if (AudioPlayerProxy.getPlayState() == 3) {
                startPlayback();
            }
        }
    }

    /**
     * Converts the position to a percentage, e.g. 1500 of 6000 gives 25. With no bar, or a
     * duration of zero or less, the bar is left alone and 0 is returned.
     */
    private int updateProgress() {
        int progress = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34798, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (seekBar == null) {
            return 0;
        } else {
            int position = AudioPlayerProxy.getCurrentPosition();
            int duration = AudioPlayerProxy.getDuration();
            if (duration > 0) {
                // Integer division truncates, e.g. 1999 of 6000 gives 33.
                progress = (int) ((100 * position) / duration);
                seekBar.setProgress(progress);
            }
            return progress;
        }
    }

    /**
     * Looks up the button and bar by id in the given row view; when no button is found, no click
     * handler is attached. Calling it with another view rebinds both fields.
     */
    public void bindView(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34792, new Class[]{View.class}, Void.TYPE).isSupported) {
            playButton = (ImageView) view.findViewById(R.id.imageView_play);
            seekBar = (SeekBar) view.findViewById(R.id.audio_seekbar);
            if (playButton != null) {
                playButton.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34799, new Class[]{View.class}, Void.TYPE).isSupported) {
                            togglePlayback();
                        }
                    }
                });
            }
        }
    }

    /**
     * Resumes the paused clip and restarts the tick chain; unlike playMessage it does not register
     * this adapter as the listener again.
     */
    public void startPlayback() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34796, new Class[0], Void.TYPE).isSupported) {
            AudioPlayerProxy.resume();
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
            if (playButton != null) {
                playButton.setImageResource(R.drawable.im_drawable_stop);
            }
        }
    }

    /**
     * Stops the ticks so the bar freezes at the paused position; the listener stays registered.
     */
    public void pausePlayback() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34795, new Class[0], Void.TYPE).isSupported) {
            AudioPlayerProxy.pause();
            handler.removeMessages(1);
            if (playButton != null) {
                playButton.setImageResource(R.drawable.im_drawable_play);
            }
        }
    }

    /**
     * Registers this adapter as the listener before playback starts so that callbacks for this
     * clip reach it; ticks start at once and are restarted again in onPrepared.
     */
    public void playMessage(Message msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 34793, new Class[]{Message.class}, Void.TYPE).isSupported) {
            AudioPlayerProxy.setOnAudioPlayListener(this);
            ChatLeftAudView.playAudio(msg);
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
            if (playButton != null) {
                playButton.setImageResource(R.drawable.im_drawable_stop);
            }
        }
    }

    /**
     * Stops the shared player and clears the shared listener, so it also ends a clip that another
     * adapter started.
     */
    public void stopPlayback() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34794, new Class[0], Void.TYPE).isSupported) {
            AudioPlayerProxy.stop();
            AudioPlayerProxy.setOnAudioPlayListener(null);
            handler.removeMessages(1);
            if (playButton != null) {
                playButton.setImageResource(R.drawable.im_drawable_play);
            }
        }
    }

    @Override
    public void onPrepared() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34789, new Class[0], Void.TYPE).isSupported) {
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
            if (playButton != null) {
                playButton.setImageResource(R.drawable.im_drawable_stop);
            }
        }
    }

    @Override
    public void onCompletion() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34790, new Class[0], Void.TYPE).isSupported) {
            if (playButton != null) {
                playButton.setImageResource(R.drawable.im_drawable_play);
            }
            AudioPlayerProxy.setOnAudioPlayListener(null);
            if (playerListener != null) {
                playerListener.onComplete();
            }
            if (seekBar != null) {
                seekBar.setProgress(100);
            }
            handler.removeMessages(1);
        }
    }

    @Override
    public void onError(Exception e) {
        if (!PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 34791, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            handler.removeMessages(1);
            if (playButton != null) {
                playButton.setImageResource(R.drawable.im_drawable_play);
            }
            AudioPlayerProxy.setOnAudioPlayListener(null);
        }
    }

    public interface IPlayerListener {
        void onComplete();
    }

    /**
     * Holds the adapter only weakly, so queued ticks do not keep it alive; once it is collected, a
     * tick posts nothing further and the chain ends. It uses the looper of the thread that created
     * the adapter.
     */
    public static class AudioHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final int MSG_UPDATE_PROGRESS = 1;
        private WeakReference<AudioPlayerAdapter> adapterRef;

        public AudioHandler(AudioPlayerAdapter adapter) {
            this.adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 34800, new Class[]{android.os.Message.class}, Void.TYPE).isSupported) {
                super.handleMessage(msg);
                if (adapterRef != null && adapterRef.get() != null) {
                    AudioPlayerAdapter adapter = adapterRef.get();
                    if (msg.what == 1) {
                        adapter.updateProgress();
                        // Reposts every 200 ms until a removeMessages(1) call or collection of the
                        // adapter ends the chain.
                        sendEmptyMessageDelayed(1, 200L);
                    }
                }
            }
        }
    }
}
