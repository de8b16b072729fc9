/*
 * Shows a horizontal list picker of voice models, optionally followed by one extra item for
 * creating a new voice, and applies the chosen model to VoicePlayController. showDialog builds one
 * map per model (title, value, imgUrl) and preselects the row whose model name equals the
 * controller's current model. It wires row binding to bindVoiceItem and clicks to selectVoice.
 * Both of those methods treat index voiceModels.size() as the create item, so they must stay in
 * step with the array layout built in showDialog.
 */
package com.evtanix.b2c.android.voiceplayercomponent.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.core.VoicePlayController;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.UserVoiceModels;
import com.evtanix.b2c.android.voiceplayercomponent.report.ActionReportUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ClientJumpUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.UserUtils;
import com.evtanix.b2c.android.voiceplayercomponent.webjs.VoicePlayJsInterface;
import com.evtanix.ifind.bitmap.BitmapHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.b2c.android.hux.pickers.ListPicker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeVoiceDialogHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull private final Context context;
    @NonNull private final List<UserVoiceModels.VoiceModel> voiceModels;
    /**
     * When true, the picker array gets one extra slot, at index voiceModels.size(), for the create
     * item.
     */
    private final boolean showCreateItem;

    public ChangeVoiceDialogHelper(@NonNull Context context, @NonNull List<UserVoiceModels.VoiceModel> voiceModels, boolean showCreateItem) {
        this.context = context;
        this.voiceModels = voiceModels;
        this.showCreateItem = showCreateItem;
    }

    public void showDialog() {
        // As in every non-constructor method here, a PatchProxy result with isSupported set ends
        // the call before the method's own body runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String model = VoicePlayController.getInstance().getVoiceModel2();

        HashMap<String, String>[] hashMaps = new HashMap[showCreateItem ? voiceModels.size() + 1 : voiceModels.size()];

        // Defaults to row 0 when no model name matches. With duplicate names the last match wins,
        // because the loop keeps overwriting position.
        int position = 0;
        for (int i = 0; i < voiceModels.size(); i++) {
            // model is the receiver of equals, so getVoiceModel2 must return non-null here.
            if (model.equals(voiceModels.get(i).getModelName())) {
                position = i;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("title", voiceModels.get(i).getVoiceName());
            map.put("value", voiceModels.get(i).getModelName());
            map.put("imgUrl", voiceModels.get(i).getIcon());

            hashMaps[i] = map;
        }
        // Extra trailing item for creating a new voice
        if (showCreateItem) {
            HashMap<String, String> map = new HashMap<>();
            map.put("title", context.getString(R.string.create_voice));
            // The create map has only a title. bindVoiceItem recognises this row by its position
            // and never reads value or imgUrl for it.
            hashMaps[voiceModels.size()] = map;
        }

        final ListPicker picker = new ListPicker(context, hashMaps);
        picker.setCenterText(context.getString(R.string.title_change_voice_model));
        picker.setCenterTextSize(context.getResources().getDimensionPixelSize(R.dimen.dp_18));
        picker.setAntiDuplication(true);
        // Unlike the speed picker, rows are laid out side by side in one horizontal line.
        picker.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        picker.setLayoutResId(R.layout.voice_item_change_voice_model_item_view);
        picker.setSelectedPosition(position);

        // Binding calls bindVoiceItem directly. Clicks go through onVoiceItemClick, which adds the
        // PatchProxy check and passes on to selectVoice.
        picker.setBindViewListener((pos, holder, maps) -> bindVoiceItem(pos, holder, maps))
                .setOnItemClickListener((pos, v) -> onVoiceItemClick(picker, pos, v));

        picker.show();
        ActionReportUtils.reportActionWithData(32, null);
    }

    private void onVoiceItemClick(ListPicker MyListAdapter, int position, View view) {
        if (PatchProxy.proxy(new Object[]{MyListAdapter, new Integer(position), view}, this, changeQuickRedirect, false, 49286, new Class[]{ListPicker.class, int.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        selectVoice(MyListAdapter, position);
    }

    private void bindVoiceItem(int position, @NonNull ListPicker.MyListAdapter.MyViewHolder holder, Map<String, String> maps) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), holder, maps}, this, changeQuickRedirect, false, 49283, new Class[]{int.class, ListPicker.MyListAdapter.MyViewHolder.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Every row except index voiceModels.size() gets a dp_29 end margin, and the create item
        // gets 0. Without the create item, the last model row keeps its margin. The margin is set
        // on every bind because a recycled view may still carry the other value. This only happens
        // when the params are RecyclerView.LayoutParams.
        if (layoutParams instanceof RecyclerView.LayoutParams) {
            ((RecyclerView.LayoutParams) layoutParams).setMarginEnd(position != voiceModels.size()
                    ? context.getResources().getDimensionPixelSize(R.dimen.dp_29) : 0);
        }

        // For the create row this is the create_voice string put in by showDialog.
        String voiceModelText = maps.get("title");
        TextView textView = holder.itemView.findViewById(R.id.voice_model_text);
        if (textView != null) {
            textView.setText(voiceModelText);
        }

        ImageView imageView = holder.itemView.findViewById(R.id.voice_model_image);
        ImageView selectImageView = holder.itemView.findViewById(R.id.voice_model_selected);
        // The create row hides the check mark with GONE and shows the add icon. Model rows show
        // the check only when selected (INVISIBLE otherwise, keeping its space) and load their
        // icon from imgUrl. Both views are set in each branch, so a recycled view never shows the
        // other kind of row's state.
        if (position == voiceModels.size()) {
            selectImageView.setVisibility(View.GONE);
            imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_voice_add));
        } else {
            selectImageView.setVisibility(holder.isSelected() ? View.VISIBLE : View.INVISIBLE);
            loadVoiceIcon(imageView, maps.get("imgUrl"));
        }
    }

    private void selectVoice(@NonNull ListPicker picker, int position) {
        if (PatchProxy.proxy(new Object[]{picker, new Integer(position)}, this, changeQuickRedirect, false, 49285, new Class[]{ListPicker.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The create item reports action 131072 and opens the create-voice page only when
        // UserUtils.isLoginOrPrompt returns true. It closes the picker in either case.
        if (position == voiceModels.size()) {
            ActionReportUtils.reportActionWithData(131072, null);
            if(UserUtils.isLoginOrPrompt()){
                ClientJumpUtils.handleJump(context.getString(R.string.radio_voice_client_create_voice_mode), "");
            }
            picker.close();
        } else if (position >= 0 && position < voiceModels.size()) {
            String model = voiceModels.get(position).getModelName();
            String voiceName = voiceModels.get(position).getVoiceName();
            boolean isCustom = voiceModels.get(position).isCustom();

            String currentModel = VoicePlayController.getInstance().getVoiceModel2();
            // TextUtils.equals also treats two nulls as equal. Re-picking the current model does
            // nothing and reports nothing.
            if (TextUtils.equals(model, currentModel)) {
                return;
            }

            // The controller gets the model name, display name and custom flag. The web layer is
            // then told the display name, while the report below carries the model name.
            VoicePlayController.getInstance().setVoiceModel2(context, model, voiceName, isCustom);
            VoicePlayJsInterface.notifyVoiceModel(voiceName);

            Map<String, String> effectMap = new HashMap<String, String>();
            effectMap.put("key_selected_voice_model", String.valueOf(model));
            ActionReportUtils.reportActionWithData(64, effectMap);
        }
    }

    private void loadVoiceIcon(ImageView imageView, String imgUrl) {
        if (PatchProxy.proxy(new Object[]{imageView, imgUrl}, this, changeQuickRedirect, false, 49284, new Class[]{ImageView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.isEmpty is true for both null and "", so rows without an icon URL get
        // icon_voice_default.
        if (TextUtils.isEmpty(imgUrl)) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_voice_default);
            imageView.setImageDrawable(drawable);
        } else {
            Bitmap bitmap = BitmapHelper.loadBitmap(imgUrl, imageView);
            // A null or recycled bitmap also falls back to icon_voice_default, so every path of
            // this method sets an image on the view.
            if (bitmap != null && !bitmap.isRecycled()) {
                imageView.setImageBitmap(bitmap);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_voice_default);
                imageView.setImageDrawable(drawable);
            }
        }
    }
}
