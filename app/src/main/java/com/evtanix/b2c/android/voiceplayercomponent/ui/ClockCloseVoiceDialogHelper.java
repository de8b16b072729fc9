/*
 * Shows a list picker of countdown choices in minutes, starts the chosen countdown through
 * VoicePlayController, and keeps a live remaining-time label on the selected row. showDialog pairs
 * countdownMinutes with countdownTitles by index and preselects the row matching the controller's
 * countdown time divided by 60. Binding the selected row registers a countdown listener that
 * rewrites that row's label on each tick. On finish, the listener pauses playback and closes the
 * picker when its activity is still active. A click starts a new countdown in seconds and notifies
 * the web layer and reporting.
 */
package com.evtanix.b2c.android.voiceplayercomponent.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.core.VoicePlayController;
import com.evtanix.b2c.android.voiceplayercomponent.core.VoicePlayerCountdown;
import com.evtanix.b2c.android.voiceplayercomponent.report.ActionReportUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ContextUtils;
import com.evtanix.b2c.android.voiceplayercomponent.webjs.VoicePlayJsInterface;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.b2c.android.hux.pickers.ListPicker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClockCloseVoiceDialogHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ClockCloseVoiceDialog";
    @NonNull
    private final Context context;
    @NonNull
    private final List<Integer> countdownMinutes;
    @NonNull
    private final List<String> countdownTitles;

    public ClockCloseVoiceDialogHelper(@NonNull Context context, @NonNull List<Integer> countdownMinutes, @NonNull List<String> countdownTitles) {
        this.context = context;
        this.countdownMinutes = countdownMinutes;
        this.countdownTitles = countdownTitles;
    }

    public void showDialog() {
        // Like each non-constructor method here, this returns at once when PatchProxy.proxy
        // reports isSupported for changeQuickRedirect.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49287, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Minutes and titles are paired by index, so lists of different sizes show no dialog.
        if (countdownMinutes.size() != countdownTitles.size()) {
            return;
        }

        HashMap<String, String>[] hashMaps = new HashMap[countdownMinutes.size()];
        for (int i = 0; i < countdownMinutes.size(); i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("title", countdownTitles.get(i));
            // value holds the minutes as text, so 30 becomes "30". selectCountdown reads
            // countdownMinutes directly, not this map.
            map.put("value", String.valueOf(countdownMinutes.get(i)));
            hashMaps[i] = map;
        }

        final ListPicker picker = new ListPicker(context, hashMaps);
        picker.setCenterText(context.getString(R.string.title_change_voice_countdown));
        picker.setCenterTextSize(context.getResources().getDimensionPixelSize(R.dimen.dp_18));
        picker.setAntiDuplication(true);
        picker.setLayoutResId(R.layout.voice_item_set_countdown_item_view);

        int selectedTime = VoicePlayController.getInstance().getCountdownTime();
        // Integer division turns the controller value into whole minutes: 1800 gives 30, and 1799
        // gives 29.
        int selectedMinutes = selectedTime / 60;
        // When no minute entry matches, indexOf's -1 is clamped to row 0, so the first row is
        // shown as selected.
        int selectedPosition = Math.max(0, countdownMinutes.indexOf(selectedMinutes));
        picker.setSelectedPosition(selectedPosition);

        // The bind lambda captures picker so the selected row's listener can close it later. The
        // click lambda needs only the position.
        picker.setBindViewListener((position, holder, maps) -> onBindCountdownItem(picker, position, holder, maps))
                .setOnItemClickListener((position, v) -> onCountdownItemClick(position, v));

        picker.show();
        ActionReportUtils.reportActionWithData(128, null);
    }

    private void onBindCountdownItem(ListPicker MyListAdapter, int position, ListPicker.MyListAdapter.MyViewHolder holder, Map maps) {
        if (PatchProxy.proxy(new Object[]{MyListAdapter, new Integer(position), holder, maps}, this, changeQuickRedirect, false, 49293, new Class[]{ListPicker.class, int.class, ListPicker.MyListAdapter.MyViewHolder.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        bindCountdownItem(MyListAdapter, holder, maps);
    }

    private void onCountdownItemClick(int position, View view) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), view}, this, changeQuickRedirect, false, 49292, new Class[]{int.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        selectCountdown(position);
    }

    /**
     * maps is read without a null check, so every row must carry a map with a title.
     */
    private void bindCountdownItem(@NonNull ListPicker picker, @NonNull ListPicker.MyListAdapter.MyViewHolder holder, Map<String, String> maps) {
        if (PatchProxy.proxy(new Object[]{picker, holder, maps}, this, changeQuickRedirect, false, 49289, new Class[]{ListPicker.class, ListPicker.MyListAdapter.MyViewHolder.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView = holder.itemView.findViewById(R.id.countdown_text);
        if (textView != null) {
            textView.setText(maps.get("title"));
            // Both colours are set in turn so a recycled row never keeps a stale highlight.
            if (holder.isSelected()) {
                textView.setTextColor(ThemeSkinManager.getInstance().getColor(R.color.hux_color_E93030_FD4332));
            } else {
                textView.setTextColor(ThemeSkinManager.getInstance().getColor(R.color.hux_color_323232_D2D2D3));
            }
        }

        TextView selectedTextView = holder.itemView.findViewById(R.id.countdown_selected);
        if (selectedTextView != null) {
            // Only the selected row gets the icon, the live time and the countdown listener. Other
            // rows drop the compound drawable and hide the label, because a recycled view may
            // still carry them from a selected row.
            if (holder.isSelected()) {
                showCountdownSelected(picker, selectedTextView);
            } else {
                selectedTextView.setCompoundDrawables(null, null, null, null);
                selectedTextView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void selectCountdown(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 49291, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Positions outside the minute list are ignored.
        if (position >= 0 && position < countdownMinutes.size()) {
            int minute = countdownMinutes.get(position);

            // This value is divided by 60 before it is compared with the picked minutes, as
            // showDialog does with the same call's result.
            int oldMinute = VoicePlayController.getInstance().getCountdownTime() / 60;
            // Picking the minute count already running does nothing: the countdown is not
            // restarted and nothing is reported.
            if (minute == oldMinute) {
                return;
            }

            // Minutes become seconds for both calls, so 15 gives 900. The web layer is told before
            // the controller starts counting.
            int second = minute * 60;
            VoicePlayJsInterface.notifyCountdownTime(second);
            VoicePlayController.getInstance().startCountdown(second);

            Map<String, String> effectMap = new HashMap<String, String>();
            effectMap.put("key_selected_timer_clock", String.valueOf(minute));
            ActionReportUtils.reportActionWithData(256, effectMap);
        }
    }

    private void showCountdownSelected(@NonNull ListPicker picker, TextView textView) {
        if (PatchProxy.proxy(new Object[]{picker, textView}, this, changeQuickRedirect, false, 49290, new Class[]{ListPicker.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        Drawable drawable = ThemeSkinManager.getInstance().getDrawable(R.drawable.icon_list_radio);
        // setCompoundDrawables uses the drawable's bounds as given, so they are set to its
        // intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
        textView.setVisibility(View.VISIBLE);

        int countdown = VoicePlayController.getInstance().getCountdownTime();
        // Zero or less means no timer is running. The label is emptied and resetCountdown is
        // called, so binding the selected row also changes controller state.
        if (countdown <= 0) {
            textView.setText("");
            VoicePlayController.getInstance().resetCountdown();
        } else {
            // The label is filled at once from getCountdownSeconds, so it shows a time before the
            // first onTick arrives.
            int second = VoicePlayController.getInstance().getCountdownSeconds();
            updateCountdownText(context, textView, second);

            // A listener is registered each time the selected row is bound. It captures this row's
            // textView and the picker, and each onTick rewrites that same label with the remaining
            // seconds.
            VoicePlayController.getInstance().setCountdownListener(new VoicePlayerCountdown.CountdownListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @SuppressLint("StringFormatMatches")
                @Override
                public void onTick(int second) {
                    if (PatchProxy.proxy(new Object[]{second}, this, changeQuickRedirect, false, 49294, new Class[]{int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    updateCountdownText(context, textView, second);
                }

                @Override
                public void onFinish() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49295, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Writing 0 seconds shows "00" and "00". The player is then paused, and the
                    // picker is closed only if ContextUtils reports the context's activity as
                    // still active.
                    updateCountdownText(context, textView, 0);

                    ElkLogUploadManager.logDebug("AM_VOICE_RADIO", TAG + ": onItemSelected, onFinish, call pauseVoicePlayer.");
                    VoicePlayController.getInstance().pauseVoicePlayer2();
                    if (ContextUtils.isActivityActive(context)) {
                        picker.close();
                    }
                }
            });
        }
    }

    /**
     * Splits seconds into zero-padded minute and second strings for the text_count_down format.
     * For example, 125 gives "02" and "05", and 59 gives "00" and "59". Minutes of 100 or more are
     * not cut short, so 6000 gives "100" and "00".
     */
    private void updateCountdownText(Context context, TextView textView, int second) {
        if (PatchProxy.proxy(new Object[]{context, textView, new Integer(second)}, this, changeQuickRedirect, false, 49288, new Class[]{Context.class, TextView.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        String format = context.getString(R.string.text_count_down);
        int minutes = second / 60;
        String minute = String.valueOf(minutes);
        if (minutes < 10) {
            minute = "0" + minute;
        }
        int seconds = second % 60;
        String sec = String.valueOf(seconds);
        if (seconds < 10) {
            sec = "0" + sec;
        }
        textView.setText(String.format(format, minute, sec));
    }
}
