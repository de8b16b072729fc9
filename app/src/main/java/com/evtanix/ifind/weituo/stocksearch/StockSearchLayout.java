/*
 * Container layout that reads frame and page ids from its XML attributes, hands them to the child
 * StockSearch once inflation finishes, and paints its background from the current skin.
 */
package com.evtanix.ifind.weituo.stocksearch;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;

public class StockSearchLayout extends LinearLayout {

    private StockSearch searchView;

    /**
     * Both stay -1 when no attributes are given or the attribute is absent.
     */
    private int frameId = -1;
    private int pageId = -1;

    public StockSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context,attrs);
    }

    /**
     * 从布局属性中读取frameid和pageid
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        if(context != null && attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StockSearch);
            frameId = typedArray.getInt(R.styleable.StockSearch_frameid, -1);
            pageId = typedArray.getInt(R.styleable.StockSearch_pageid, -1);
            typedArray.recycle();
        }
    }

    /**
     * The ids are pushed here rather than in the constructor because the stocksearch child exists
     * only after inflation; a layout without that child skips the call.
     */
    @Override
    public void onFinishInflate() {
        searchView = findViewById(R.id.stocksearch);
        if(searchView != null){
            searchView.setFrameIdAndPageId(frameId,pageId);
        }
        super.onFinishInflate();
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.search_global_bg));
    }
}
