/*
 * Regroups a flat item source into list rows of colNum cells each. getCount reports rows, not
 * items. getView builds each row as a horizontal LinearLayout of the source's own views for raw
 * indexes row*colNum through row*colNum+colNum-1, and refills recycled rows child by child. With
 * colNum of 1 or less, positions pass through unchanged.
 */
package com.evtanix.hexinuilib.component.hexinview.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinViewDataListener;

public class MultiColListAdapter extends BaseAdapter {
    private IHexinViewDataListener dataListener;
    private Context context;
    /**
     * Cells per row, 1 by default; a value of 0 or below makes getCount return 0.
     */
    private int colNum = 1;

    public MultiColListAdapter(Context context, IHexinViewDataListener dataListener){
        this.dataListener = dataListener;
        this.context = context;
    }

    public int getColNum(){
        return colNum;
    }

    public void setColNum(int colNum){
        this.colNum = colNum;
    }

    /**
     * 假设原数据有R条，列数为C，则liv item数为 R/C取天花板
     * @return
     */
    @Override
    public int getCount() {
        if (dataListener != null && colNum > 0){
            int rawCount = dataListener.getCount();
            // Ceiling division: 7 items in 3 columns give 7/3 = 2 plus 1 for the remainder, so 3
            // rows, while 6 items give exactly 2.
            return rawCount / colNum + ((rawCount % colNum) != 0 ? 1 : 0);
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (dataListener != null){
            return dataListener.getItem(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        if (dataListener != null){
            return dataListener.getItemId(i);
        }
        return 0;
    }

    @Override
    public View getView(int liviIndex, View liviView, ViewGroup viewGroup) {
        View ret = null;
        if (liviView == null){
            if (colNum <= 1){
                ret = dataListener.getView(liviIndex, liviView, viewGroup);
            }else {
                ret = new LinearLayout(context);
                ret.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ((LinearLayout)ret).setOrientation(LinearLayout.HORIZONTAL);
                for (int i = 0; i < colNum; i++){
                    // With 3 columns, row 2 covers raw indexes 6, 7 and 8.
                    int rawIndex = i + (liviIndex * colNum);
                    // The source is asked for views past its count, so its getView has to handle
                    // such indexes; a null result leaves that cell out of the row.
                    View curRawView = dataListener.getView(rawIndex, null, (LinearLayout)ret);
                    if (curRawView != null){
                        // Zero width with weight 1/colNum shares the row width equally among the
                        // cells.
                        curRawView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f/colNum));
                        // Cells past the last item are INVISIBLE rather than GONE, so they keep
                        // their share of the width; with 7 items in 3 columns, indexes 7 and 8 are
                        // hidden.
                        if (i + (liviIndex * colNum) >= dataListener.getCount()){
                            curRawView.setVisibility(View.INVISIBLE);
                        }else{
                            curRawView.setVisibility(View.VISIBLE);
                        }
                        ((LinearLayout)ret).addView(curRawView);
                    }
                }
            }
        }else{
            if (colNum <= 1){
                ret = dataListener.getView(liviIndex, liviView, viewGroup);
            }else{
                if (liviView instanceof LinearLayout) {
                    for (int i = 0; i < ((LinearLayout) liviView).getChildCount(); i++) {
                        View curRawView = ((LinearLayout) liviView).getChildAt(i);
                        // The existing child goes back to the source as convertView, so it can be
                        // rebound in place instead of recreated.
                        curRawView = dataListener.getView(i + (liviIndex * colNum), curRawView, (LinearLayout) liviView);
                        if (i + (liviIndex * colNum) >= dataListener.getCount()) {
                            curRawView.setVisibility(View.INVISIBLE);
                        } else {
                            curRawView.setVisibility(View.VISIBLE);
                        }
                    }
                    ret = liviView;
                }else{
                    ret = dataListener.getView(liviIndex, liviView, viewGroup);
                }

            }
        }
        return ret;
    }
}
