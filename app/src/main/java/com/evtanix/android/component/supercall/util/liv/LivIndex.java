package com.evtanix.android.component.supercall.util.liv;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

/**
 * 把字母索引条和列表连起来：触到某个字母时，列表跳到该字母分组的第一行，并在提示框中显示该字母。
 * 分组位置来自 indexes（字母 -> 在数据中的位置），列表头部行数会被计入。
 */
public class LivIndex {

    private final ListView listView;
    private final LetterIndexView letterIndexView;
    private final TextView letterHintView;
    private final ImageView letterHintBackground;
    private final Map<String, Integer> indexes;

    public LivIndex(ListView listView, LetterIndexView letterIndexView, TextView letterHintView,
                    ImageView letterHintBackground, Map<String, Integer> indexes) {
        this.listView = listView;
        this.letterIndexView = letterIndexView;
        this.letterHintView = letterHintView;
        this.letterHintBackground = letterHintBackground;
        this.indexes = indexes;
        letterIndexView.setOnTouchingLetterChangedListener(new LetterIndexView.OnTouchingLetterChangedListener() {
            @Override
            public void onHit(String letter) {
                showHint(letter, true);
                Integer position = LivIndex.this.indexes == null ? null : LivIndex.this.indexes.get(letter);
                if (position != null) {
                    LivIndex.this.listView.setSelection(position + LivIndex.this.listView.getHeaderViewsCount());
                }
            }

            @Override
            public void onCancel() {
                showHint(null, false);
            }
        });
    }

    /**
     * 设置索引条上显示的字母。
     */
    public void setLetters(String[] letters) {
        letterIndexView.setLetters(letters);
    }

    /**
     * 按当前字母重绘索引条。
     */
    public void refresh() {
        letterIndexView.requestLayout();
        letterIndexView.invalidate();
    }

    private void showHint(String letter, boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        if (letterHintView != null) {
            letterHintView.setText(letter);
            letterHintView.setVisibility(visibility);
        }
        if (letterHintBackground != null) {
            letterHintBackground.setVisibility(visibility);
        }
    }
}
