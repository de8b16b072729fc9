/*
 * Shows a station's audio items with a number, title, relative release time and listen count, and
 * highlights the one that the shared VoicePlayController reports as current. Tapping a row while
 * the network is up registers the whole list under sourceId with the controller's list source and
 * starts playback at that index. Every append that leaves a non-empty list pushes the updated list
 * to the same source. Synthesis and playback callbacks are forwarded to static helper classes with
 * this adapter as an argument. stateChange rebinds every row so the playing marker follows the
 * controller.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.core.PlayCallbacks;
import com.evtanix.b2c.android.voiceplayercomponent.core.VoicePlayController;
import com.evtanix.b2c.android.voiceplayercomponent.core.adapters.CustomSynthesisStateChangeAdapter;
import com.evtanix.b2c.android.voiceplayercomponent.core.adapters.CustomSynthesisAdapterNotifier;
import com.evtanix.b2c.android.voiceplayercomponent.core.adapters.CustomSynthesisStateChangeHelper;
import com.evtanix.b2c.android.voiceplayercomponent.model.AudioInfo;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.evtanix.b2c.android.voiceplayercomponent.ui.view.anim.PlayingAnimView;
import com.evtanix.b2c.android.voiceplayercomponent.utils.FormatUtil;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ListUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.NetHelper;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.customSynthesize.library.SpeakListenerHelper;

import java.util.List;

public class PlayStationRecyclerAdapter extends BaseLoadMoreRecyclerAdapter<AudioInfo> implements CustomSynthesisStateChangeAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key used by both setPlayList and refreshPlayList, so taps and appends update the same
     * playlist entry in the controller.
     */
    private final String sourceId;

    public PlayStationRecyclerAdapter(String sourceId) {
        this.sourceId = sourceId;
    }

    private void onItemClick(int i, View view) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i), view}, this, changeQuickRedirect, false, 49025, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            // When offline, a toast is shown and neither the playlist nor playback is touched.
            if (!NetHelper.isNetworkAvailable(view.getContext())) {
                ToastUtils.showShort(R.string.network_not_connected);
                return;
            }
            // The list is registered before playThis2, so index i refers to this adapter's items
            // and not to a previously registered list.
            VoicePlayController.getInstance().getListHandlerSource().setPlayList(sourceId, i, getData());
            VoicePlayController.getInstance().playThis2(i, PlayCallbacks.retryCallback);
        }
    }

    @Override
    public void onDataAppended(List<AudioInfo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 49021, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDataAppended(list);
        // The list is the full accumulated list from the base appendData; an empty result, as from
        // setData with an empty list, skips the refresh.
        boolean hasItems = list != null && list.size() > 0;
        if (hasItems) {
            VoicePlayController.getInstance().getListHandlerSource().refreshPlayList(sourceId, getData());
        }
    }

    @Override
    public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 49019, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewHolder fromView = ViewHolder.fromView(viewHolder.itemView);
        final AudioInfo audioInfo = getData().get(i);
        // The shown number is 1-based: position 0 is labelled "1".
        fromView.setText(R.id.voice_item_num, String.valueOf(i + 1));
        fromView.setText(R.id.voice_item_title, audioInfo.audio_name);
        fromView.setText(R.id.voice_item_date, FormatUtil.formatRelativeTime(audioInfo.release_time));
        fromView.setText(R.id.voice_item_play_times, FormatUtil.formatCount(audioInfo.listen_num));
        updatePlayingState(fromView, audioInfo.audio_id);
        // The listener captures the position it was bound with, and any data change triggers
        // notifyDataSetChanged, which rebinds the row with its new position.
        fromView.setRootOnClickListener(view -> {
            onItemClick(i, view);
        });
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup viewGroup, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 49018, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.voice_item_play_station_list, viewGroup, false);
        return new RecyclerView.ViewHolder(inflate) {
        };
    }

    public int getPlayingPosition() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49023, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        VoicePlayData currentData = VoicePlayController.getInstance().getCurrentData();
        // The row matches when the controller's current seq equals the item's audio_id; null items
        // never match.
        return ListUtils.indexOf(getData(), currentData, (audioInfo, voicePlayData) -> {
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{audioInfo, voicePlayData}, null, changeQuickRedirect, true, 49024, new Class[]{AudioInfo.class, VoicePlayData.class}, Boolean.TYPE);
            if (proxy2.isSupported) {
                return ((Boolean) proxy2.result).booleanValue();
            }
            return audioInfo != null && TextUtils.equals(voicePlayData.seq, audioInfo.audio_id);
        });
    }

    void updatePlayingState(ViewHolder viewHolder, String str) {
        if (PatchProxy.proxy(new Object[]{viewHolder, str}, this, changeQuickRedirect, false, 49020, new Class[]{ViewHolder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Items without an audio_id return here and leave the title color, animation and number
        // visibility as the view already had them.
        boolean isEmpty = TextUtils.isEmpty(str);
        if (isEmpty) {
            return;
        }
        VoicePlayData currentData = VoicePlayController.getInstance().getCurrentData();
        boolean isVoicePlaying = VoicePlayController.getInstance().isVoicePlaying();
        // Example: if the current seq is "a1", only the row whose audio_id is "a1" is treated as
        // current, whether it is playing or paused.
        boolean isCurrent = currentData != null && TextUtils.equals(str, currentData.seq);
        TextView textView = (TextView) viewHolder.findView(R.id.voice_item_title);
        PlayingAnimView playingAnimView = (PlayingAnimView) viewHolder.findView(R.id.voice_item_playing_image);
        TextView numberView = (TextView) viewHolder.findView(R.id.voice_item_num);
        // The current row swaps its number for the accent-colored animation. The animation runs
        // only while playing, so a paused current track stays highlighted but still.
        if (isCurrent) {
            int color = ThemeSkinManager.getInstance().getColor(R.color.hux_color_E93030_FD4332);
            textView.setTextColor(color);
            playingAnimView.setColor(color);
            playingAnimView.setVisibility(View.VISIBLE);
            numberView.setVisibility(View.GONE);
            if (isVoicePlaying) {
                playingAnimView.startAnim();
            } else {
                playingAnimView.cancelAnim();
            }
        } else {
            // Non-current rows reset every property the current branch sets, because recycled
            // views may still carry the highlight from an earlier binding.
            textView.setTextColor(ThemeSkinManager.getInstance().getColor(R.color.hux_color_323232_D2D2D3));
            playingAnimView.cancelAnim();
            playingAnimView.setVisibility(View.GONE);
            numberView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void stateChange() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49022, new Class[0], Void.TYPE).isSupported) {
            // Rebinding all rows reruns updatePlayingState with the controller's latest current
            // item and play flag.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onAudioData(float f, int i, int i2, String str, com.zenvivo.customSynthesize.library.bean.AudioInfo costomAudioInfo) {
        // Unlike the other callbacks, audio data goes to the synthesis library's
        // SpeakListenerHelper rather than to this component's helper classes.
        SpeakListenerHelper.dispatchSpeakChange(this, f, i, i2, str, costomAudioInfo);
    }

    @Override
    public void onError2(int i, String str) {
        CustomSynthesisStateChangeHelper.handleError(this, i, str);
    }

    /**
     * The synthesis callbacks are dispatched to the helpers as written here. For example, onStart2
     * goes to handleSpeakFinish and onComplete to handleSpeakStart, so the handler names do not
     * match the callback names.
     */
    @Override
    public void onStart2() {
        CustomSynthesisStateChangeHelper.handleSpeakFinish(this);
    }

    @Override
    public void bind() {
        // Registers this adapter with CustomSynthesisAdapterNotifier; the other notifier calls
        // below also pass this adapter.
        CustomSynthesisAdapterNotifier.bindAdapter(this);
    }

    @Override
    public void onPause2() {
        CustomSynthesisStateChangeHelper.handleSpeakPause(this);
    }

    @Override
    public void onResume2() {
        CustomSynthesisStateChangeHelper.handleSpeakResume(this);
    }

    @Override
    public void onComplete() {
        CustomSynthesisStateChangeHelper.handleSpeakStart(this);
    }

    @Override
    public void release() {
        CustomSynthesisAdapterNotifier.notifySpeakStart(this);
    }

    @Override
    public void onAudioInfo(com.zenvivo.customSynthesize.library.bean.AudioInfo costomAudioInfo) {
        CustomSynthesisAdapterNotifier.notifyAudioInfo(this, costomAudioInfo);
    }

    @Override
    public void onText(String str) {
        CustomSynthesisAdapterNotifier.notifyMessage(this, str);
    }

    @Override
    public void onChooseDataChanged(VoicePlayData voicePlayData) {
        // Selection and playing-item changes are passed through unchanged, together with this
        // adapter, so any redraw is decided by the helper.
        CustomSynthesisStateChangeHelper.handleChooseDataChanged(this, voicePlayData);
    }

    @Override
    public void onPlayingDataChanged(VoicePlayData voicePlayData, boolean z) {
        CustomSynthesisStateChangeHelper.handlePlayingDataChanged(this, voicePlayData, z);
    }

    @Override
    public void onSpeakChane(float f, int i, int i2, String str) {
        // Speak progress values are forwarded in the same order they are received.
        CustomSynthesisAdapterNotifier.notifySpeakChange(this, f, i, i2, str);
    }

    @Override
    public void onSpeakStop() {
        CustomSynthesisStateChangeHelper.handleSpeakStop(this);
    }
}
