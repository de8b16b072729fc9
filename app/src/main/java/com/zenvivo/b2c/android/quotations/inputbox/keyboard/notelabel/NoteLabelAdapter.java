/*
 * Shows note labels in a RecyclerView and toggles whether each is chosen on click, keeping the
 * chosen count within each config's limit. onBindViewHolder gives every ItemViewHolder the shared
 * config list, and bind styles the cell and routes its click through itemClickListener to
 * handleItemClick. The last item is treated as an edit entry: it never shows the check icon, and
 * clicking it while unchosen reports an edit instead of selecting it. init must run before the
 * list is counted or cells are created, and setClickListener before any click, because both are
 * used without null checks.
 */
package com.zenvivo.b2c.android.quotations.inputbox.keyboard.notelabel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.zenvivo.b2c.android.quotations.inputbox.R;
import com.zenvivo.b2c.android.quotations.inputbox.component.AutoAdaptContentTextView;
import com.zenvivo.b2c.android.quotations.inputbox.config.NoteLabelConfig;
import com.zenvivo.b2c.android.quotations.inputbox.utils.HxLogUtils;
import com.zenvivo.b2c.android.quotations.inputbox.utils.Utils;

import java.util.List;

public class NoteLabelAdapter extends RecyclerView.Adapter<NoteLabelAdapter.ItemViewHolder> {
    private static final String TAG = "NoteLabelAdapter";

    /**
     * Chosen state lives in these config objects, not in the adapter, so the owner of the list
     * sees every change.
     */
    private List<NoteLabelConfig> configList;
    private Context context;
    /**
     * Supplied only through setSelectedCount; selecting or clearing here never changes it, so the
     * caller must keep it current from the callbacks.
     */
    private int selectedCount;
    /**
     * Passed back unchanged in every listener callback so the receiver can tell which label set
     * was clicked.
     */
    private int type;
    private NoteLabelClickListener clickListener;

    public static final int TYPE_NOTE_LABEL = 2;

    /**
     * item条目的点击监听
     */
    private OnItemClickListener itemClickListener = this::handleItemClick;

    /**
     * A chosen label is unchosen. An unchosen last item reports an edit. Any other unchosen label
     * goes through trySelect, and the method returns early with no refresh if the limit was hit,
     * since nothing changed.
     */
    private void handleItemClick(NoteLabelConfig config, boolean hasEdit) {
        if (!config.isChoose()) {
            if (hasEdit) {
                clickListener.onEditNoteLabelClickListener(type);
            } else if (trySelect(config)) return;
        } else {
            // The listener is called before the flag is cleared, so it still sees the config as
            // chosen.
            clickListener.onNormalNoteLabelClickListener(config, false, type);
            config.setChoose(false);
        }
        // Refreshes every cell because a flag change can affect any position's styling.
        notifyDataSetChanged();
    }

    /**
     * 尝试选择
     * @param config 笔记标签配置项
     * @return true：已达到选中上限, false：成功选中
     */
    private boolean trySelect(NoteLabelConfig config) {
        // The limit comes from the clicked config, not from one adapter-wide value; with maxCount
        // 3 and selectedCount 3 the tip shows 3 and nothing is chosen.
        int maxCount = config.getMaxCount();
        if (selectedCount >= maxCount) {
            Utils.showToast(String.format(context.getString(R.string.input_box_note_label_max_note_label_tip), maxCount));
            return true;
        }
        clickListener.onNormalNoteLabelClickListener(config, true, type);
        config.setChoose(true);
        return false;
    }

    /**
     * 清除所有标签的选中状态
     */
    private void clearSelection() {
        // Only resets flags; no listener is told and selectedCount is untouched.
        for (NoteLabelConfig config : configList) {
            config.setChoose(false);
        }
    }

    /**
     * 同步已选标签
     * @param titleList 笔记标题合集
     */
    private void selectByTitles(List<String> titleList) {
        // Every config whose non-empty title equals a non-empty entry is chosen, so duplicate
        // titles just set the flag again and empty titles never match.
        for (String title : titleList) {
            for (NoteLabelConfig config : configList) {
                String configTitle = config.getTitle();
                if (!TextUtils.isEmpty(configTitle) && !TextUtils.isEmpty(title) && TextUtils.equals(title, configTitle)) {
                    config.setChoose(true);
                }
            }
        }
    }

    /**
     * 初始化方法
     */
    public void init(List<NoteLabelConfig> configList, Context context) {
        // Keeps the caller's list by reference, so later edits to it appear on the next bind.
        this.configList = configList;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int pos) {
        // Set on each bind so the holder reads the current list even after setConfigList has
        // swapped it.
        holder.setConfigs(configList);
        holder.bind(pos);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View convertView = inflater.inflate(R.layout.view_item_note_label, parent, false);
        return new ItemViewHolder(convertView);
    }

    @Override
    public int getItemCount() {
        return configList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout contentLayout;
        private ImageView checkIcon;
        private AutoAdaptContentTextView textView;
        private List<NoteLabelConfig> configs;

        public ItemViewHolder(View convertView) {
            super(convertView);
            initViews(convertView);
        }

        /**
         * 设置item数据 - 根据数据更新视图
         */
        private void bind(int pos) {
            NoteLabelConfig config = configs.get(pos);
            // Stores a 1-based position, so pos 0 becomes 1; it is rewritten on every bind.
            config.setPosition(pos + 1);
            // Only the last index counts as the edit entry, for example pos 3 in a list of 4.
            boolean hasEdit = (pos == (configs.size() - 1));
            // A new listener per bind captures this position's config and edit flag, so recycled
            // holders never report a stale item.
            contentLayout.setOnClickListener(view -> onLabelClick(config, hasEdit, view));
            if (hasEdit) {
                // The edit entry uses the chosen text color on the unselected background whatever
                // its flag says.
                textView.setTextColor(ThemeSkinManager.getInstance().getColor(R.color.hux_note_label_text_choose_color));
                textView.setBackgroundResource(ThemeSkinManager.getInstance().resolveResourceId(R.drawable.note_label_background_unselect));
                checkIcon.setVisibility(View.GONE);
            } else {
                if (config.isChoose()) {
                    textView.setTextColor(ThemeSkinManager.getInstance().getColor(R.color.hux_note_label_text_choose_color));
                    textView.setBackgroundResource(ThemeSkinManager.getInstance().resolveResourceId(R.drawable.note_label_background_select));
                    checkIcon.setVisibility(View.VISIBLE);
                } else {
                    textView.setTextColor(ThemeSkinManager.getInstance().getColor(R.color.hux_note_label_text_not_choose_color));
                    textView.setBackgroundResource(ThemeSkinManager.getInstance().resolveResourceId(R.drawable.note_label_background_unselect));
                    checkIcon.setVisibility(View.GONE);
                }
            }
            textView.setText(config.getTitle());
        }

        /**
         * 初始化子视图
         */
        private void initViews(@NonNull View view) {
            contentLayout = view.findViewById(R.id.note_label_content);
            textView = view.findViewById(R.id.note_label_text);
            checkIcon = view.findViewById(R.id.note_label_image);
            checkIcon.setImageResource(ThemeSkinManager.getInstance().resolveResourceId(R.drawable.ic_icon_item_select_red));
        }

        /**
         * 标签点击回调
         */
        private void onLabelClick(NoteLabelConfig config, boolean hasEdit, View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(config, hasEdit);
            }
        }

        /**
         * 为viewHolder绑定数据
         */
        private void setConfigs(List<NoteLabelConfig> configs) {
            this.configs = configs;
        }
    }

    public void setClickListener(NoteLabelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces the list and redraws everything, since all positions may differ.
     */
    public void setConfigList(List<NoteLabelConfig> configList){
        this.configList = configList;
        notifyDataSetChanged();
    }

    public void setSelectedCount(int selectedCount) {
        // Takes effect only at the next trySelect check.
        this.selectedCount = selectedCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 发帖内容同步帖子标签
     * @param titleList 已选标签列表
     */
    public void syncNoteLabelInPostContent(List<String> titleList) {
        // Clears all flags first, so a null or empty titleList leaves nothing chosen; no listener
        // is called and selectedCount is not changed.
        HxLogUtils.getLogger().i(TAG, "syncNoteLabelInPostContent");
        if (configList != null) {
            clearSelection();
        }

        if (configList != null && configList.size() > 0 && titleList != null && titleList.size() > 0) {
            HxLogUtils.getLogger().i(TAG, "noteLabelConfigList is " + configList.toString());
            HxLogUtils.getLogger().i(TAG, "noteLabelInContentList is " + titleList.toString());
            selectByTitles(titleList);
        }

        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(NoteLabelConfig config, boolean hasEdit);
    }
}
