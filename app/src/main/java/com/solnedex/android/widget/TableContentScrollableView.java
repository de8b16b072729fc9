/*
 * A scrollable table content row that reports clicks on its column item views. Each item view is
 * tagged with its column ID and sends its clicks to onClick. onClick passes the row position, that
 * ID and the row's text data to the listener.
 */
package com.solnedex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.solnedex.android.widget.data.TableItemTextData;

/**
 * 内置单行智能排列数据子项<br>
 */

public class TableContentScrollableView extends LinearLayoutScrollableView implements View.OnClickListener {

    /**
     * The row position reported with every click; it stays 0 until setPosition is called, so the
     * owner sets it when it binds the row.
     */
    private int position = 0;
    private OnItemColumnClickListener onItemColumnClickListener;

    public TableContentScrollableView(Context context) {
        this(context, null);
    }

    public TableContentScrollableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableContentScrollableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**在更新前的准备*/
    @Override
    public void beforeUpdateContentItemView(View itemView, int itemId){
        super.beforeUpdateContentItemView(itemView,itemId);
    }

    /**子View创建的方法*/
    @Override
    protected View createChildView(){
        return super.createChildView();
    }

    @Override
    public void afterUpdateContentItemView(View itemView, int itemId){
        super.afterUpdateContentItemView(itemView,itemId);
        // Views get a click handler only if a listener is already set; a listener set later takes
        // effect only after the items are updated again.
        if(onItemColumnClickListener!=null){
            itemView.setTag(itemId);
            itemView.setOnClickListener(this);
        }
    }

    public int getPosition() {
        return position;
    }

    /**设置Item列子项点击事件*/
    public void setOnItemColumnClickListener(OnItemColumnClickListener onItemColumnClickListener) {
        this.onItemColumnClickListener = onItemColumnClickListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Ignores views whose tag is not an Integer.
        if (v.getTag() instanceof Integer) {
            int itemId = (int) v.getTag();
            if (onItemColumnClickListener != null) {
                onItemColumnClickListener.onItemColumnClick(position, itemId, getItemTextData());
            }
        }
    }

    public interface OnItemColumnClickListener {
        public void onItemColumnClick(int position, int itemId, TableItemTextData itemTextData);
    }
}
