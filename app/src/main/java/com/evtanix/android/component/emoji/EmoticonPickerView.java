package com.evtanix.android.component.emoji;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：第一页是表情（末尾是删除键），设置了带贴图时底部列出各贴图包，点选切换。
 * 选中的表情或贴图通过 {@link IEmoticonSelectedListener} 传出。
 */
public class EmoticonPickerView extends LinearLayout {

    static final String DELETE = "/DEL";
    private static final int EMOJI_COLUMNS = 7;
    private static final int STICKER_COLUMNS = 4;

    private final GridView gridView;
    private final LinearLayout tabBar;
    private boolean withSticker;
    private IEmoticonSelectedListener listener;
    private List<EmojiDirModule.EmojiDirItem> packages;

    public EmoticonPickerView(Context context) {
        this(context, null);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        gridView = new GridView(context);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
    }

    public void setWithSticker(boolean withSticker) {
        this.withSticker = withSticker;
    }

    /**
     * 显示表情页，之后的选择回调给 listener。
     */
    public void show(IEmoticonSelectedListener listener) {
        this.listener = listener;
        if (packages == null) {
            packages = EmojiDirModule.getDirModule().getPackages();
        }
        tabBar.removeAllViews();
        if (withSticker && packages.size() > 1) {
            for (int i = 0; i < packages.size(); i++) {
                final int index = i;
                TextView tab = new TextView(getContext());
                tab.setGravity(Gravity.CENTER);
                tab.setText(i == 0 ? "☺" : packages.get(i).getId());
                tab.setOnClickListener(v -> showPage(index));
                tabBar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            tabBar.setVisibility(VISIBLE);
        } else {
            tabBar.setVisibility(GONE);
        }
        showPage(0);
    }

    private void showPage(int index) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setBackgroundColor(i == index ? Color.LTGRAY : Color.TRANSPARENT);
        }
        List<Cell> cells = new ArrayList<>();
        if (index == 0) {
            for (int i = 0; i < EmojiManager.getCount(); i++) {
                cells.add(new Cell(null, EmojiManager.getText(i), null));
            }
            cells.add(new Cell(null, DELETE, null));
            gridView.setNumColumns(EMOJI_COLUMNS);
        } else {
            String id = packages.get(index).getId();
            String jsonName = EmojiManager.emojiDir + id + ".json";
            String json = jsonName.startsWith(File.separator)
                    ? FileUtil.readFileText(getContext(), jsonName) : FileUtil.readAssetText(getContext(), jsonName);
            EmojiJsonModel model = json == null ? null : FileUtil.getGson().fromJson(json, EmojiJsonModel.class);
            if (model != null && model.getEmotions() != null) {
                for (EmojiJsonItem item : model.getEmotions()) {
                    cells.add(new Cell(id, item.getChs(), item.getPng()));
                }
            }
            gridView.setNumColumns(STICKER_COLUMNS);
        }
        gridView.setAdapter(new CellAdapter(cells));
        gridView.setOnItemClickListener((parent, view, position, id) -> select(cells.get(position)));
    }

    private void select(Cell cell) {
        if (listener == null) {
            return;
        }
        if (cell.category == null) {
            listener.onEmojiSelected(cell.text);
        } else {
            listener.onStickerSelected(cell.category, cell.png, cell.text);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static class Cell {
        final String category;
        final String text;
        final String png;

        Cell(String category, String text, String png) {
            this.category = category;
            this.text = text;
            this.png = png;
        }
    }

    private class CellAdapter extends BaseAdapter {

        private final List<Cell> cells;

        CellAdapter(List<Cell> cells) {
            this.cells = cells;
        }

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            return cells.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Cell cell = cells.get(position);
            int size = cell.category == null ? dp(40) : dp(72);
            if (DELETE.equals(cell.text)) {
                TextView delete = new TextView(getContext());
                delete.setGravity(Gravity.CENTER);
                delete.setText("⌫");
                delete.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, size));
                return delete;
            }
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setPadding(dp(6), dp(6), dp(6), dp(6));
            imageView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, size));
            imageView.setImageDrawable(EmojiManager.loadDrawable(getContext(), cell.text));
            imageView.setContentDescription(cell.text);
            return imageView;
        }
    }
}
