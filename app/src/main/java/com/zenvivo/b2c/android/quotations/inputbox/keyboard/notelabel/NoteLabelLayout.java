/*
 * Hosts the note label grid: once inflation finishes it finds recycler_view among its children and
 * gives it a three-column grid and a NoteLabelAdapter. Data, listener, count, type and sync calls
 * are then passed on to that adapter. Since the adapter is created in onFinishInflate, this view
 * has to be inflated from a layout that contains recycler_view before any setter runs; only
 * setNoteLabelSelectedCount checks for a missing adapter.
 */
package com.zenvivo.b2c.android.quotations.inputbox.keyboard.notelabel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvivo.b2c.android.quotations.inputbox.R;
import com.zenvivo.b2c.android.quotations.inputbox.config.NoteLabelConfig;

import java.util.ArrayList;
import java.util.List;

public class NoteLabelLayout extends LinearLayout {

    private RecyclerView recyclerView;
    private NoteLabelAdapter adapter;
    private static final int SPAN_COUNT = 3;
    private List<NoteLabelConfig> data = new ArrayList<>();

    public NoteLabelLayout(Context context) {
        super(context);
    }

    public NoteLabelLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoteLabelLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setupRecyclerView() {
        adapter = new NoteLabelAdapter();
        // The adapter starts with this same empty list instance until setData replaces both.
        adapter.init(data, getContext());
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        recyclerView.setAdapter(adapter);
    }

    public void gotoTop() {
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupRecyclerView();
    }

    // 初始化笔记标签数据供 adapter 使用
    public void setData(List<NoteLabelConfig> data) {
        // Keeps this field and the adapter pointing at the same list.
        this.data = data;
        adapter.setConfigList(data);
    }

    // 标签点击事件的监听器
    public void setEditNoteLabelClickListener(NoteLabelClickListener noteLabelClickListener) {
        adapter.setClickListener(noteLabelClickListener);
    }

    // 当前标签已选数量
    public void setNoteLabelSelectedCount(int selectedCount) {
        if (adapter != null) {
            adapter.setSelectedCount(selectedCount);
        }
    }

    private static final int INITIAL_TYPE = 0;
    // 设置当前标签类型
    public void setType(int type) {
        adapter.setType(type);
    }
    /**
     * 发帖内容同步笔记标签
     * @param titleList 已选标签列表
     */
    public void syncNoteLabelInPostContent(List<String> titleList) {
        adapter.syncNoteLabelInPostContent(titleList);
    }
}
