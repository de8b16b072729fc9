/*
 * Shows a list picker for choosing the playback speed and applies the choice to the shared
 * VoicePlayController. showDialog turns each speed and its title into one map row and preselects
 * the speed currently in use. It sends row binding to bindSpeedItem and row clicks to selectSpeed,
 * each through a small forwarding method. selectSpeed sets the new speed, tells the web layer
 * through VoicePlayJsInterface and reports the change. When the speed cannot be set, it shows a
 * toast and moves the picker's selection back to the speed in use.
 */
package com.evtanix.b2c.android.voiceplayercomponent.ui;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.core.VoicePlayController;
import com.evtanix.b2c.android.voiceplayercomponent.report.ActionReportUtils;
import com.evtanix.b2c.android.voiceplayercomponent.webjs.VoicePlayJsInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.b2c.android.hux.pickers.ListPicker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeSpeedDialogHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull private final Context context;
    @NonNull private final List<Float> speeds;
    @NonNull private final List<String> speedTitles;

    public ChangeSpeedDialogHelper(@NonNull Context context, @NonNull List<Float> speeds, @NonNull List<String> speedTitles) {
        this.context = context;
        this.speeds = speeds;
        this.speedTitles = speedTitles;
    }

    public void showDialog() {
        // Each method here other than the constructor first calls PatchProxy.proxy with
        // changeQuickRedirect and returns at once when isSupported is true, skipping its own body.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49277, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Titles and speeds are paired by index, so lists of different lengths show no dialog at
        // all.
        if (speedTitles.size() != speeds.size()) {
            return;
        }

        // One map per row: title is the text bindSpeedItem shows, and value is the speed as a
        // string, so 1.5f becomes "1.5".
        HashMap<String, String>[] hashMaps = new HashMap[speeds.size()];

        for (int i = 0; i < speeds.size(); i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("title", speedTitles.get(i));
            map.put("value", String.valueOf(speeds.get(i)));
            hashMaps[i] = map;
        }

        final ListPicker picker = new ListPicker(context, hashMaps);
        picker.setCenterText(context.getString(R.string.title_change_voice_play_speed));
        picker.setCenterTextSize(context.getResources().getDimensionPixelSize(R.dimen.dp_18));
        picker.setAntiDuplication(true);
        picker.setLayoutResId(R.layout.voice_item_change_speed_item_view);

        float speed = VoicePlayController.getInstance().getPlayerSpeed();
        // The current speed is found by Float equality in speeds. indexOf returns -1 when that
        // speed is not in the list.
        picker.setSelectedPosition(speeds.indexOf(speed));

        // onSpeedBind and onSpeedItemClick only add the PatchProxy check before passing on to
        // bindSpeedItem and selectSpeed.
        picker.setBindViewListener((position, holder, maps) -> onSpeedBind(position, holder, maps))
                .setOnItemClickListener((position, v) -> onSpeedItemClick(picker, position, v));

        picker.show();
        ActionReportUtils.reportActionWithData(8, null);
    }

    private void onSpeedBind(int position, ListPicker.MyListAdapter.MyViewHolder holder, Map maps) {
        if (PatchProxy.proxy(new Object[]{position, holder, maps}, this, changeQuickRedirect, false, 49281, new Class[]{int.class, ListPicker.MyListAdapter.MyViewHolder.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        bindSpeedItem(holder, maps);
    }

    private void onSpeedItemClick(ListPicker MyListAdapter, int position, View view) {
        if (PatchProxy.proxy(new Object[]{MyListAdapter, new Integer(position), view}, this, changeQuickRedirect, false, 49280, new Class[]{ListPicker.class, int.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        selectSpeed(MyListAdapter, position);
    }

    private void bindSpeedItem(@NonNull ListPicker.MyListAdapter.MyViewHolder holder, Map<String, String> maps) {
        if (PatchProxy.proxy(new Object[]{holder, maps}, this, changeQuickRedirect, false, 49278, new Class[]{ListPicker.MyListAdapter.MyViewHolder.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing text view or a null map leaves the title untouched, but the icon below is
        // still updated.
        TextView textView = holder.itemView.findViewById(R.id.speed_text);
        if (textView != null) {
            if (maps != null) {
                textView.setText(maps.get("title"));
                // The colour is set on every bind, in both branches, so a recycled row never keeps
                // the other state's colour.
                if (holder.isSelected()) {
                    textView.setTextColor(ThemeSkinManager.getInstance().getColor(R.color.hux_color_E93030_FD4332));
                } else {
                    textView.setTextColor(ThemeSkinManager.getInstance().getColor(R.color.hux_color_323232_D2D2D3));
                }
            }
        }

        ImageView imageView = holder.itemView.findViewById(R.id.speed_selected);
        if (imageView != null) {
            // INVISIBLE hides the radio icon but keeps its space, so titles stay aligned whether a
            // row is selected or not.
            if (holder.isSelected()) {
                imageView.setImageResource(ThemeSkinManager.getInstance().resolveResourceId(R.drawable.icon_list_radio));
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void selectSpeed(@NonNull ListPicker picker, int position) {
        if (PatchProxy.proxy(new Object[]{picker, new Integer(position)}, this, changeQuickRedirect, false, 49279, new Class[]{ListPicker.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Positions outside the speeds list are ignored.
        if (position >= 0 && position < speeds.size()) {
            Float selectedSpeed = speeds.get(position);

            final float currentSpeed = VoicePlayController.getInstance().getPlayerSpeed();
            // The Float is unboxed for the comparison. Picking the speed already in use does
            // nothing and reports nothing.
            if (selectedSpeed == currentSpeed) {
                return;
            }

            // A change is attempted only on API 23 (M) and later. Older versions always get the
            // no_support_speed_play toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // setPlayerSpeed's boolean picks the branch. On true, the web layer gets the new
                // speed, action 16 is reported with it, and the method returns before the
                // selection reset below. On false, a toast appears and the code falls through to
                // the reset.
                if (VoicePlayController.getInstance().setPlayerSpeed(selectedSpeed)) {
                    VoicePlayJsInterface.notifySpeed(selectedSpeed);

                    Map<String, String> effectMap = new HashMap<>();
                    effectMap.put("key_selected_speed", String.valueOf(selectedSpeed));
                    ActionReportUtils.reportActionWithData(16, effectMap);
                    return;
                } else {
                    Toast.makeText(context, context.getString(R.string.no_support_speed), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, context.getString(R.string.no_support_speed_play), Toast.LENGTH_SHORT).show();
            }

            // Speed change failed: move the selection back to the speed actually in use
            int count = speeds.indexOf(VoicePlayController.getInstance().getPlayerSpeed());
            // If the speed in use is not in the list, the picker's selection is left as it is.
            if (count >= 0) {
                picker.setSelectedPosition(count);
            }
        }
    }
}
